/*
 * Orders File entries for the browser so that a directory always sorts before a plain file, while
 * every other pair is ordered by String.compareTo on the name; compare only casts both raw
 * arguments to File and delegates.
 */
package com.lorlenor.chinabud.style;

import java.io.File;
import java.util.Comparator;

class ActivityBrowserFileComparator implements Comparator{
 
 final Activity_browser owner;
	
	ActivityBrowserFileComparator(Activity_browser owner) {	
       this.owner=owner;


	} 

	public int compareFiles(File file1, File file2) {
		if (file1.isDirectory() && file2.isFile()) {
			return -1;
		} else if (file1.isFile() && file2.isDirectory()) {
			return 1;
		} else {
			return file1.getName().compareTo(file2.getName());
		}
	}

	@Override
	public int compare(Object one, Object two) {
		return compareFiles((File) one, (File) two);
	}
}
