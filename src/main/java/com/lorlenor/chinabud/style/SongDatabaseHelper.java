/*
 * Makes sure the bundled song database exists on disk. initDatabase sets the shared dbPath to
 * songs_1.db under GlobalState.dataPath and copies the raw resource there only if no file exists
 * yet, so an existing file is never overwritten.
 */
package com.lorlenor.chinabud.style;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SongDatabaseHelper { 
	 public final static String dataRoot="/data" + Environment.getDataDirectory().getAbsolutePath() + ""; 
    public static String dbPath; 
    /**
     * Copy chunk size in bytes; it only sets how many read calls the copy takes.
     */
    private final int bufferSize = 400000; 
    private Context context; 

    public SongDatabaseHelper(Context context) { 
        this.context = context; 
    } 
   
    // copies the bundled database to the given path if it is not there yet
    private void copyRawDatabase(String dbFilename) { 
 
        try { 
            File path= new File(dbFilename); 
               if(!path.exists()) {
            // try-with-resources closes both streams even when a read or write throws.
            try (InputStream inStream = context.getResources().openRawResource(R.raw.songs_1); 
            FileOutputStream outStream = new FileOutputStream(dbFilename)) { 
            byte[] buffer = new byte[bufferSize]; 
            int length; 
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = inStream.read(buffer)) > 0) { 
                outStream.write(buffer, 0, length); 
            } 
            } 
               }
            // Also creates the external storage directory when it is missing; the result of mkdir
            // is not checked.
            File path1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()  + "" );  
            if(!path1.exists()){
            	path1.mkdir();
            }
        } catch (FileNotFoundException e) { 
            Log.e("Database", "File not found"); 
            e.printStackTrace(); 
        } catch (IOException e) { 
            Log.e("Database", "IO exception"); 
            e.printStackTrace(); 
            // a copy cut short is removed, so that the next start copies it again
            new File(dbFilename).delete(); 
        } 
    } 

    public void initDatabase(String tablename) {
    	 
         dbPath= GlobalState.dataPath+"/"+"songs_1.db";
        
         
        copyRawDatabase(dbPath); 
    } 

   
    
}
