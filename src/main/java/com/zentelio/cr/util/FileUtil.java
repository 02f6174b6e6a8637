package com.zentelio.cr.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class FileUtil {
	 
    /**
     * This routine reads a file into a byte array.
     * @param file the File (model) object
     * @return byte[] the file converted to a byte array
     */
    public static byte[] getFileBytes(File file) throws IOException
    {
        FileInputStream inStream = null;
        try
        {
            inStream = new FileInputStream(file);
            byte[] contents = new byte[(int)file.length()];
            inStream.read(contents);
            return contents;
        }
        finally
        {
            // Close failures are ignored so they cannot replace the result or an earlier
            // exception.
            if (inStream != null)
                try { inStream.close(); } catch (IOException ioex) {}
        }
    }
	
	 /**
     * Return the file path between two (2) <code>File</code> objects.
     * @param fromDir the directory the path should be relative from
     * @param to the <code>File</code> the path should be relative to
     */
    public static String getPathBetween(File fromDir, File to)
    {
        // A fromDir that is not a directory, including one that does not exist, is replaced by its
        // parent.
        if (!fromDir.isDirectory())
            fromDir = fromDir.getParentFile();
        if (fromDir == null)
            return to.toString();

        StringBuffer bufBack = new StringBuffer();
        File _fromDir = fromDir, _to = null;
		String parentDirName = null;
		int index;
		// Climbs from fromDir one level at a time, adding ".." and a separator per level, until it
		// reaches an ancestor of to. For example, from /a/b to /a/c/d.txt gives "../c/d.txt".
		do
        {
            _to = to;
            while ((_to = _to.getParentFile()) != null)
            {
                if (_fromDir.equals(_to))
                {
					parentDirName = _to.toString();
					// The cut skips the separator after the ancestor, unless the ancestor already
					// ends in one, as a root such as "/" does.
					index = parentDirName.length();
					if (!parentDirName.endsWith(File.separator))
						index++;

                    return bufBack + to.toString().substring(index);
                }
            }
            bufBack.append(".." + File.separator);
        } while ((_fromDir = _fromDir.getParentFile()) != null);

        // With no common ancestor, such as different drive roots, the full path of to is returned
        // unchanged.
        return to.toString();
    }
	
	/**
	* Replaces both '/' and '\\' in the given string with the
	* separator char used by the OS.
	* @param aString the path to convert
	* @see java.io.File#separatorChar
	*/
    public static String convertFileSeperators(String aString)
    {
	   //replace '/' -> separatorChar (IN CASE IT WAS TYPPED IN FORWARD VERSION)
	   String sTemp = aString.replace( '/' ,  File.separatorChar);
	   return sTemp.replace( '\\' , File.separatorChar);
    }
	
  /**Reads lines from the file starting at the given byte position*/
  public static String[] readLogFile(File file,String[] resultArray,int startAtPos) throws IOException
  {
  	// A null resultArray means every line is read into a new array. Otherwise at most
  	// resultArray.length lines are stored, and unused slots keep their old contents.
  	boolean  readEntireFile = (resultArray==null);
	// A missing file gives null rather than an exception.
	if (!file.exists())
   		return null;
	
	int currentRow = 0;
	String readln = null;
	ArrayList aList = new ArrayList();
	RandomAccessFile rFile = new RandomAccessFile(file,"r");
	try
	{
	// startAtPos is a byte offset. readLine turns each byte into one char, so multi-byte
	// characters are not decoded.
	rFile.seek(startAtPos);
	while((readln = rFile.readLine()) != null)
	{	
	  if(readEntireFile)
	  {
        aList.add(readln);
	  } else
	    if(currentRow < resultArray.length)
	  	  resultArray[currentRow++] = readln;
	  	else
	  	  break;
	}  //end while
	}
	finally
	{
	rFile.close();
	}
	
	if(readEntireFile) //pass back arraylist as String[] if nessary
		resultArray = (String[]) aList.toArray(new String[aList.size()]);
	
	return resultArray;
  } //end readLogFile()	

	
}
