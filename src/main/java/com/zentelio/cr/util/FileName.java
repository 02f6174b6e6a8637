/*
 * Builds a path one directory above the current one, using the platform's separator character.
 */
package com.zentelio.cr.util;

import java.io.File;

public class FileName {
	
	FileName () {
		
	}
	
	public static String prependUpOneDirectory(String file, String directory) {
		char separator = File.separatorChar;
		StringBuffer fileName = new StringBuffer("..");
		fileName.append(separator);
		// A null or empty directory gives "../file"; otherwise the result is "../directory/file"
		// (shown here with '/').
		if(directory != null && directory.length() > 0) {
			fileName.append(directory).append(separator).append(file);
		} else {
			fileName.append(file);
		}
		return fileName.toString();
	}
}
