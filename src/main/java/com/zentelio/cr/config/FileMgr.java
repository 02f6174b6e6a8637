/*
 * Builds platform paths for files kept in a "files" tree next to the working directory, which is
 * split into a training branch and a production branch. It also turns absolute paths back into
 * paths relative to that directory. rootDir and sDir are set once when the class loads, and
 * setTraining later swaps the branch for every caller.
 */
package com.zentelio.cr.config;

import java.io.File;

public class FileMgr
    {

	// picks the training or production file directory
    static
    	{
    		boolean isTraining = false;
    		
    		// check to see if the system property is set
        	String sTraining = System.getProperty("TRAINING");
        	if (sTraining != null)
        		{
        			// Boolean(String) is true only for "true" in any letter case, so any other
        			// value keeps production selected.
        			Boolean bTrain = new Boolean(sTraining);
        			if (bTrain.booleanValue())
        				isTraining = true;
        		}
    		
        	if (isTraining)
        		sDir  	= "training";
        	else
        		sDir = "prod";
        	
    		rootDir = System.getProperty("user.dir");
    	}
    	
	/**
	 * Switches to the training or production file directory, for a choice made after start.
	 */
	public static void setTraining(boolean isTraining)
		{
			sDir = isTraining ? "training" : "prod";
		}

	public static String getAbsoluteFile(String fileName)
		{
		    // Both slash kinds become the platform separator: on Unix, "/opt/app" plus
		    // "..\files\prod\a.dat" gives "/opt/app/../files/prod/a.dat".
		    String file = rootDir + "\\" + fileName;
			file = file.replace('/',File.separatorChar);
		    return file.replace('\\', File.separatorChar);
		}

	public static String getLocalDirectory(String directory)
		{
			return getAbsoluteFile("..\\files\\" + sDir + "\\" + directory);
		}
		
	public static String getLocalFile(String directory, String fileName)
		{
			return getAbsoluteFile("..\\files\\" + sDir + "\\" + directory + "\\" + fileName);
		}

	public static String getLocalFile(String fileName)
		{
			return getAbsoluteFile("..\\files\\" + sDir + "\\" + fileName);
		}
	public static String parseAbsoluteFile(String file)
	{
		if (rootDir.equals(file)) return "";
		String relativeFile = file;
		if (file != null){
			int matchLength = getMatchingLength(rootDir,file);
			// Cuts at the last separator inside the common prefix: root "/a/b/c" and file
			// "/a/b/x/y.txt" share 5 characters, so index is 4 and the result is "../" plus
			// "x/y.txt".
			int index = file.lastIndexOf(File.separatorChar,matchLength);
			if (index > 0){
				relativeFile = buildDirectoryDereference(rootDir,index);
				relativeFile = relativeFile + file.substring(index+1);
			}
		}
        return relativeFile;
    }
private final static int getMatchingLength(String one, String two)
		{
			// Shrinks the candidate length from the shorter string's size until the prefixes
			// match, giving the longest common prefix length, or 0.
			int matchLength = Math.min(one.length(),two.length());
			while (matchLength > 0){
				if (two.regionMatches(0,one.substring(0,matchLength),0,matchLength)) break;
				matchLength--;
			}
			return matchLength;
		}

private final static String buildDirectoryDereference(String rootDir,int after)
		{
			StringBuffer dereferenceBuffer = new StringBuffer();
			while (after < rootDir.length()&&rootDir.charAt(after) != File.separatorChar){
				after++;
			}
			// Adds one ".." for the separator found and for each one after it in rootDir; when
			// none is left, the file lies under rootDir and the prefix stays empty.
			if (after < rootDir.length()){
				int separatorIndex = after;
				do{
					dereferenceBuffer.append("..");
					dereferenceBuffer.append(File.separator);
				}while((separatorIndex = rootDir.indexOf(File.separatorChar,separatorIndex+1)) != -1);
			}
			return dereferenceBuffer.toString();
		}
static String sDir;
static String rootDir;
}
