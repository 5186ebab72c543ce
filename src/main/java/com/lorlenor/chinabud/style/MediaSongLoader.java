/*
 * Builds SongEntry objects from the external audio media store. loadSongs queries ten columns for
 * rows whose MIME type equals one of the two selection arguments, walks the cursor once, copies
 * each row into a new entry, and returns the list after closing the cursor. The numeric cursor
 * indexes below follow the order of the projection array, so changing that array means changing
 * every index.
 */
package com.lorlenor.chinabud.style;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class MediaSongLoader {
    public static ArrayList loadSongs(Context context) {
    	ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media._ID,MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
                		MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM ,
                		MediaStore.Audio.Media.YEAR,MediaStore.Audio.Media.MIME_TYPE,
                		MediaStore.Audio.Media.SIZE,MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.MIME_TYPE+"=? or "+MediaStore.Audio.Media.MIME_TYPE+"=?",new String[]{("audio/mpeg"),("")},
        		null);
        ArrayList<SongEntry> list=new ArrayList<SongEntry>();
        // moveToFirst is false for an empty result, so a query with no rows yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                SongEntry song=new SongEntry();
                song.setDisplayName(cursor.getString(1));
                song.setTitle(cursor.getString(2));
                song.setDuration(cursor.getInt(3));
                song.setArtist(cursor.getString(4));
                song.setAlbum(cursor.getString(5));
                
                if(cursor.getString(6)!=null){
                	song.setYear(cursor.getString(6));
                }else{
                	song.setYear("");
                }
             
                //mp3
                if("audio/mpeg".equals(cursor.getString(7).trim())){
                	song.setType("");
                }else if("".equals(cursor.getString(7).trim())){
                	song.setType("");
                }
                
                if(cursor.getString(8)!=null){
                
              
                // Bytes become megabytes, e.g. 3145728 / 1024 / 1024 = 3.0.
                float size=   cursor.getInt(8)/1024F/1024F;  
                
                String sizeText = size + "";
                // The text is cut to at most four characters, e.g. 3.1415927 is kept as 3.14 while
                // 3.0 stays as it is.
                song.setSize(sizeText.substring(0, Math.min(4, sizeText.length()))+"");
              
                }else{
                	song.setSize("");
                }
                // A null DATA value leaves the entry's path unset.
                if(cursor.getString(9)!=null){
                song.setPath( cursor.getString(9));
                }
                list.add(song);
            } while (cursor.moveToNext());
        }
        cursor.close();
		return list;
    }
}
