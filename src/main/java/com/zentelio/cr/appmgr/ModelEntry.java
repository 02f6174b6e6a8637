/*
 * Pairs a FileEntry with a display status that starts as "Waiting" and is moved on by the setters
 * during download and verification.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.download.update.FileEntry;

public class ModelEntry 
{
	public FileEntry fileEntry;
	public String status;
	
	public ModelEntry(FileEntry aFileEntry)
	{
		status = "Waiting";
		fileEntry = aFileEntry;
	}
	
	public void setDownloadInProgress()
	{
		status = "Download In Progress";
	}
	
	public void setFailedVerification()
	{
		status = "Verification Failed";
	}
	
	public void setVerified()
	{
		status = "File Verfified";
	}
	
}
