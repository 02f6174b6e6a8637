/*
 * Manages one named update manifest on disk, which is kept in three places: a files directory
 * under the parent's root holding the payload files, manifest.dat, install.bat and install.sh; a
 * file-list INI in the parent's manifest directory with a comma-separated FILES list and a SIZE
 * per file; and a section in the parent's main manifest dat holding FILE, STATUS and DATE. The
 * install scripts also serve as the record of where each file is copied, because destination
 * lookups parse install.bat lines back. Every change to a script re-records its size in the file
 * list, so completeness checks, which compare sizes on disk against that list, stay consistent. A
 * manifest can be packed into a zip relative to the root directory and rebuilt from those bytes.
 */
package com.zentelio.cr.download.update;

import com.zentelio.cr.util.FileUtil;
import com.zentelio.cr.util.INIFile;
import com.zentelio.cr.util.INIFileException;
import com.zentelio.cr.util.ResourceManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ServerManifest {
	/**
	 * Values stored under STATUS; setStatus lets WAIT change to anything, but INSTALL and REMOVE
	 * can only be rewritten with the same value.
	 */
	public static final String WAIT = "WAIT";
	public static final String INSTALL = "INSTALL";
	public static final String REMOVE = "REMOVE";
	private static ResourceBundle res = ResourceManager.getResourceBundle();
	public static final String MANIFEST_DOWNLOAD_DATE_FORMAT = "MM/dd/yyyy";
	/**
	 * The date pattern comes from the resource bundle, using the constant as its key; the same
	 * formatter writes and parses every DATE entry in the main manifest dat.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(res.getString(MANIFEST_DOWNLOAD_DATE_FORMAT));
	private File datFile;
	private File fileListFile;
	private File filesDir;
	private File installBatFile;
	private File installShFile;
	private ServerManifestDirectory parent;
	private String name;

	/**
	 * Only derives paths and touches no disk: the payload, dat and scripts sit in root/name, while
	 * the file list is manifestDir/name.dat, outside the files directory.
	 */
	public ServerManifest(ServerManifestDirectory parent, String name) {
		this.parent = parent;
		this.name = name;
		this.filesDir = new File(parent.getRootDir(), name);
		this.datFile = new File(this.filesDir, "manifest.dat");
		this.installBatFile = new File(this.filesDir, "install.bat");
		this.installShFile = new File(this.filesDir, "install.sh");
		this.fileListFile = new File(parent.getManifestDir(), name + ".dat");
	}

	public void setActivationDate(Date date) throws IOException, INIFileException {
		INIFile rootIniFile = new INIFile(parent.getManifestDat().getCanonicalPath(), true);
		rootIniFile.writeEntry(name, "DATE", DATE_FORMAT.format(date));
	}

	/**
	 * A missing or empty DATE yields null; text the formatter cannot parse becomes an
	 * IllegalStateException, so callers see no checked ParseException.
	 */
	public Date getActivationDate() throws IOException, INIFileException {
		INIFile rootIniFile = new INIFile(parent.getManifestDat().getCanonicalPath(), true);
		String date = rootIniFile.getValue(name, "DATE", "");
		if (date.equals("")) {
			return null;
		}
		try {
			return DATE_FORMAT.parse(date);
		}
		catch (ParseException ex) {
			throw new IllegalStateException("Main manifest.dat has an invalid entry for " + name + ".DATE");
		}
	}

	/**
	 * The zip built here stays at root/name.zip after its bytes are returned; deleteZipFile or
	 * delete removes it.
	 */
	public byte[] getAsZipFileBytes() throws IOException {
		// Create the zip file and read its contents into a byte array.
		byte[] zipContents = getFileContents(this.createZipFile());
		return zipContents;
	}

	/**
	 * Checks every listed file without stopping at the first mismatch; a listed file missing from
	 * disk makes isFileComplete throw, so this throws instead of returning false.
	 */
	public boolean isComplete() throws IOException, INIFileException {
		String[] fileNames = this.getFileNames();
		boolean complete = true;
		for (int index = 0; index < fileNames.length; index++) {
			if (!this.isFileComplete(fileNames[index])) {
				complete = false;
			}
		}
		return complete;
	}

	public boolean isFileComplete(String fileName) throws IOException, INIFileException {
		File file = new File(this.getFilesDir(), fileName);
		if (!file.exists()) {
			throw new IllegalArgumentException("Requested file does not exist on disk for this manifest.");
		}
		INIFile fileListIni = new INIFile(this.fileListFile.getCanonicalPath(), true);
		// A file with no SIZE entry counts as size 0, so only an empty file on disk is complete in
		// that case; e.g. a recorded SIZE of 1024 with 512 bytes on disk gives false.
		long entrySize = Long.parseLong(fileListIni.getValue(fileName, "SIZE", "0"));
		return (file.length() == entrySize);
	}

	public byte[] getFileContents(String fileName) throws IOException {
		File file = new File(this.getFilesDir(), fileName);
		if (!file.exists()) {
			throw new IllegalArgumentException("Requested file does not exist on disk for this manifest.");
		}
		return getFileContents(file);
	}

	/**
	 * The current primary destination is read before the install lines are removed, because
	 * removal erases the lines it is parsed from.
	 */
	public void setFileCopyToTraining(String fileName, boolean copyToTraining) throws IOException, INIFileException {
		if (!this.fileExists(fileName)) {
			throw new IllegalArgumentException("File does not exist in this manifest.");
		}
		String fileDestinationDir = this.getFileDestinationDir(fileName);
		this.removeFromInstall(fileName);
		this.addToInstall(fileName, fileDestinationDir, copyToTraining);
	}

	/**
	 * True only when install.bat copies the file to both a prod and a training destination; with
	 * fewer than two destinations this cannot hold.
	 */
	public boolean getFileCopyToTraining(String fileName) throws IOException {
		String[] destinationDirs = this.getFileDestinationDirs(fileName);
		if (destinationDirs.length < 2) {
			return false;
		} else {
			boolean inProd = false;
			boolean inTraining = false;
			for (int index = 0; index < destinationDirs.length; index++) {
				String destinationDir = destinationDirs[index];
				if (destinationDir.startsWith("..\\files\\prod\\")) {
					inProd = true;
				} else if (destinationDir.startsWith("..\\files\\training\\")) {
					inTraining = true;
				}
				if (inProd && inTraining) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads the training flag before removing the install lines, since that flag is also parsed
	 * from those lines and would read as false afterwards.
	 */
	public void setFileDestinationDir(String fileName, String destinationDir) throws IOException, INIFileException {
		if (!this.fileExists(fileName)) {
			throw new IllegalArgumentException("File does not exist in this manifest.");
		}
		boolean fileCopyToTraining = this.getFileCopyToTraining(fileName);
		this.removeFromInstall(fileName);
		this.addToInstall(fileName, destinationDir, fileCopyToTraining);
	}

	/**
	 * Prefers the first destination that does not begin with the training prefix and falls back to
	 * the first entry; returns null when the file has no install lines.
	 */
	public String getFileDestinationDir(String fileName) throws IOException {
	  String retVal = null;
	  String[] destinationDirs = this.getFileDestinationDirs(fileName);
	  if (destinationDirs.length > 0) {
	  	for (int index = 0; index < destinationDirs.length; index++) {
				if (!destinationDirs[index].startsWith("files" + File.separator + "training" + File.separator)) {
					retVal = destinationDirs[index];
					break;
				}
			}

			if (retVal == null) {
				retVal = destinationDirs[0];
			}
			return retVal;
	  }
	  return retVal;
	}

	/**
	 * Builds one entry per FILES token, with the size from the file list or 0 when no SIZE is
	 * recorded.
	 */
	public FileEntry[] getFileEntries() throws IOException, INIFileException {
		INIFile fileListIni = new INIFile(this.fileListFile.getCanonicalPath(), true);
    StringTokenizer fileNameTokenizer = new StringTokenizer(fileListIni.getValue("FILES"), ",");
		FileEntry[] fileEntries = new FileEntry[fileNameTokenizer.countTokens()];
    int index = 0;
    while (fileNameTokenizer.hasMoreTokens()) {
			String fileName = fileNameTokenizer.nextToken();
			fileEntries[index] = new FileEntry(fileName);
			fileEntries[index].setFileSize(Long.parseLong(fileListIni.getValue(fileName, "SIZE", "0")));
			index++;
		}
    return fileEntries;
	}

	public FileEntry getFileEntry(String fileName) throws IOException, INIFileException {

		FileEntry entry = new FileEntry(fileName);
		INIFile fileListIni = new INIFile(this.fileListFile.getCanonicalPath(), true);
		// -1 is used as a marker for "no SIZE entry", which is how this method tells a file that
		// is not in the list and returns null.
		entry.setFileSize(Long.parseLong(fileListIni.getValue(fileName, "SIZE", "-1")));
		if (entry.getFileSize() == -1)
			return null;
		else
			return entry;
	}
	public String[] getFileNames() throws IOException, INIFileException {

		INIFile fileListIni = new INIFile(this.fileListFile.getCanonicalPath(), true);
		StringTokenizer fileNameTokenizer = new StringTokenizer(fileListIni.getValue("FILES"), ",");
		String[] fileNames = new String[fileNameTokenizer.countTokens()];
		int index = 0;
		while (fileNameTokenizer.hasMoreTokens()) {
			fileNames[index] = fileNameTokenizer.nextToken();
			index++;
		}
		return fileNames;
	}


	public File getFilesDir() {
		return this.filesDir;
	}

	public String getName() {
		return this.name;
	}

	public ServerManifestDirectory getParent() {
		return this.parent;
	}

	/**
	 * A missing STATUS is treated as unset and may be set freely; e.g. INSTALL to REMOVE throws
	 * ManifestUpdateException, INSTALL to INSTALL and WAIT to REMOVE succeed.
	 */
	public void setStatus(String status) throws IOException, INIFileException, ManifestUpdateException {
		INIFile rootIniFile = new INIFile(parent.getManifestDat().getCanonicalPath(), true);
		String old_status = rootIniFile.getValue(name, "STATUS", null);
		if (old_status != null && !old_status.equals(ServerManifest.WAIT) && !old_status.equals(status)) {
			throw new ManifestUpdateException("Once status is set to REMOVE or INSTALL it cannot be changed.");
		}
		rootIniFile.writeEntry(name, "STATUS", status);
	}

	public String getStatus() throws IOException, INIFileException {
		INIFile rootIniFile = new INIFile(parent.getManifestDat().getCanonicalPath(), true);
		String status = rootIniFile.getValue(name, "STATUS", "");
		if (status.equals("")) {
			return null;
		}
		return status;
	}

	public void addFile(FileEntry fileEntry, byte[] contents, String destinationDir, boolean copyToTraining) throws IOException, INIFileException {
		// addToFilesList reports whether the name was already listed; in that case only its SIZE
		// entry is refreshed and neither the stored contents nor the install lines change.
		boolean alreadyExists = this.addToFilesList(fileEntry);
		//If file is already in manifest no need to add it.
		if (!alreadyExists) {
			this.addToFilesDir(fileEntry, contents);
			this.addToInstall(fileEntry.getFileName(), destinationDir, copyToTraining);
		}
	}

	/**
	 * The file list must exist before createDatFile and createInstallFiles run, because both
	 * record their sizes through addToFilesList.
	 */
	public void create() throws IOException, INIFileException {
		if (!this.filesDir.exists()) {
			this.filesDir.mkdir();
		}

		this.createFileList();
		this.createDatFile();

		this.createInstallFiles();

		// Register this manifest in the main manifest dat.
		this.createMainManifestDatEntry();
	}

	/**
	 * Registration comes first, so the manifest is listed with status WAIT and today's date even
	 * if extraction later fails.
	 */
	public void createFromZipBytes(byte[] zipFileContents) throws IOException, INIFileException {
		if (!this.filesDir.exists()) {
			this.filesDir.mkdir();
		}
		// Register this manifest in the main manifest dat.
		this.createMainManifestDatEntry();
		// Create a temp file to save the contents of the zip file.
		File rootDir = parent.getRootDir();
		// The bytes go to a temporary zip in the root directory because ZipFile reads from a file;
		// deleteOnExit is a fallback to the delete in the finally block.
		File file = new File(rootDir, this.name + "_temp.zip");
		file.createNewFile();
		file.deleteOnExit();
		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(file);
			outStream.write(zipFileContents);
		}
		finally {
			if (outStream != null) {
				try {
					outStream.close();
				}
				catch (IOException ex) {
				}
			}
		}
		// A trailing separator is added so the prefix test below needs a real subdirectory: with
		// root /data/root, a path in /data/rootx no longer starts with the prefix.
		String rootPath = rootDir.getCanonicalPath();
		if (!rootPath.endsWith(File.separator)) {
			rootPath = rootPath + File.separator;
		}
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(file);
			Enumeration enm = zipFile.entries();
			while (enm.hasMoreElements()) {
				ZipEntry entry = (ZipEntry)enm.nextElement();
				InputStream zipInStream = null;
				String fileName = entry.getName();
				// Entry names are relative to the root directory, as writeZipEntry produces them,
				// so the file list lands in the manifest directory and payload files land in
				// root/name.
				File outFile = new File(rootDir, FileUtil.convertFileSeperators(fileName));
				// Any entry whose canonical path falls outside the root directory ends extraction
				// with an IOException; files extracted before it stay on disk.
				if (!outFile.getCanonicalPath().startsWith(rootPath)) {
					throw new IOException("Zip entry is outside of the manifest root directory: " + fileName);
				}
				FileOutputStream fileOutStream = null;
				try {
					zipInStream = zipFile.getInputStream(entry);
					fileOutStream = new FileOutputStream(outFile);
					// Copies one byte per read call until the stream reports end of data with -1.
					for (int readByte = zipInStream.read(); readByte != -1; readByte = zipInStream.read()) {
						fileOutStream.write(readByte);
					}
				}
				finally {
					if (zipInStream != null) {
						try {
							zipInStream.close();
						}
						catch (IOException ex) {
						}
					}
					if (fileOutStream != null) {
						try {
							fileOutStream.close();
						}
						catch (IOException ex) {
						}
					}
				}
			}
		}
		finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				}
				catch (IOException ex) {
				}
			}
			file.delete();
		}
	}

	/**
	 * The file list goes in first, followed by everything directly inside the files directory,
	 * including manifest.dat and both scripts.
	 */
	public File createZipFile() throws IOException {
		File file = new File(this.parent.getRootDir(), this.name + ".zip");
		file.createNewFile();
		ZipOutputStream zipStream = null;
		try {
			zipStream = new ZipOutputStream(new FileOutputStream(file));
			this.writeZipEntry(zipStream, this.fileListFile);
			File[] fileList = this.filesDir.listFiles();
			for (int index = 0; index < fileList.length; index++) {
				this.writeZipEntry(zipStream, fileList[index]);
			}
			// Closing inside the try lets a failure while finishing the zip reach the caller; the
			// finally block only closes again quietly if an earlier step threw.
			zipStream.close();
		}
		finally {
			if (zipStream != null) {
				try {
					zipStream.close();
				}
				catch (IOException ex) {
				}
			}
		}
		return file;
	}

	/**
	 * Only direct children are deleted before the directory itself, since File.delete cannot
	 * remove a non-empty directory.
	 */
	public void delete() throws IOException, INIFileException {
		// Remove all files in the files dir.
		File[] files = this.filesDir.listFiles();
		for (int index = 0; index < files.length; index++) {
			files[index].delete();
		}

		// Remove files and dirs.
		this.filesDir.delete();
		this.fileListFile.delete();
		this.datFile.delete();
    this.installBatFile.delete();
    this.installShFile.delete();

		// Remove entry from main manifest dat.
		this.deleteMainManifestDatEntry();

		this.deleteZipFile();
	}

	public void deleteZipFile() throws IOException {
		File file = new File(this.parent.getRootDir(), this.name + ".zip");
		file.delete();
	}

	/**
	 * True only when all five locations exist: the files directory, manifest.dat, both scripts and
	 * the file list.
	 */
	public boolean exists() {
		return (this.filesDir.exists() && this.datFile.exists() &&
			this.installBatFile.exists() && this.installShFile.exists() && this.fileListFile.exists());
	}

	/**
	 * A payload file counts only when it has an install line, a SIZE entry and a copy on disk;
	 * install.bat, install.sh and manifest.dat never count, because they have no destinations.
	 */
	public boolean fileExists(String fileName) throws IOException, INIFileException {
		boolean inInstall = (this.getFileDestinationDir(fileName) != null);
		boolean inManifestDat = (this.getFileEntry(fileName) != null);
		boolean inFilesDir = (new File(this.filesDir, fileName)).exists();
		return (inInstall && inManifestDat && inFilesDir);
	}

	/**
	 * Each step works on its own record, so a name missing from one of them does not stop the
	 * others from being cleared.
	 */
	public void removeFile(String fileName) throws IOException, INIFileException {
		this.removeFromFilesDir(fileName);
		this.removeFromFilesList(fileName);
		this.removeFromInstall(fileName);
	}

	private byte[] getFileContents(File file) throws IOException {
		FileInputStream inStream = null;
		byte[] contents;
		try {
			inStream = new FileInputStream(file);
			// The array is sized from the file length and filled by one read call.
			contents = new byte[(int)file.length()];
			inStream.read(contents);
		}
		finally {
			if (inStream != null) {
				try {
					inStream.close();
				}
				catch (IOException ex) {
				}
			}
		}
		return contents;
	}

	private String[] getFileDestinationDirs(String fileName) throws IOException {
		// The manifest's own control files are never copied by the scripts, so they report no
		// destinations.
		if (fileName.equals(this.installBatFile.getName()) ||
			fileName.equals(this.installShFile.getName()) || fileName.equals(this.datFile.getName())) {
			return new String[0];
		}
		ArrayList destinations = new ArrayList(3);
		BufferedReader installReader = null;
		try {
			installReader = new BufferedReader(new FileReader(this.installBatFile));
			// Matches the exact line shape addToInstall writes into install.bat, up to the opening
			// quote of the destination path.
			String searchString = "copy \"..\\download\\" + this.name + "\\" + fileName + "\" \"";
			for (String line = installReader.readLine(); line != null; line = installReader.readLine()) {
				if (line.indexOf(searchString) != -1) {
					int beginIndex = searchString.length();
					// Assumes the match starts the line; e.g. for name m1 and a.jar, the line copy
					// "..\download\m1\a.jar" "..\files\prod\lib\a.jar" yields ..\files\prod\lib\,
					// dropping a.jar and the closing quote but keeping the backslash.
					int endIndex = line.length() - fileName.length() - 1;
					String destination = line.substring(beginIndex, endIndex);
					// A one-character result gets a backslash appended, matching the trailing
					// separator that longer results keep.
					if (destination.length() == 1) {
						destination = destination.concat("\\");
					}
					destinations.add(destination);
				}
			}
		}
		finally {
			if (installReader != null) {
				try {
					installReader.close();
				}
				catch (IOException ex) {
				}
			}
		}

		String[] destinationDirs = new String[destinations.size()];
		destinationDirs = (String[])destinations.toArray(destinationDirs);
		return destinationDirs;
	}

	/**
	 * Creates or overwrites the file named by the entry in the files directory with the given
	 * bytes.
	 */
	private void addToFilesDir(FileEntry fileEntry, byte[] contents) throws IOException {

		File file = new File(this.filesDir, fileEntry.getFileName());
		FileOutputStream outStream = null;
		outStream = new FileOutputStream(file);

		try {
			outStream.write(contents);
		}
		finally {
			if (outStream != null) {
				try {
					outStream.close();
				}
				catch (IOException ex) {
				}
			}
		}
	}

	private boolean addToFilesList(FileEntry fileEntry) throws INIFileException, IOException {

		INIFile fileListIni = new INIFile(this.fileListFile.getCanonicalPath(), true);
		String currentFiles = fileListIni.getValue("FILES");
		boolean alreadyExists = false;
		// Names are compared as whole comma-separated tokens, so a.jar does not match a.jar.bak.
		StringTokenizer currentFilesTokenizer = new StringTokenizer(currentFiles, ",");
		while (currentFilesTokenizer.hasMoreTokens()) {
			if (currentFilesTokenizer.nextToken().equals(fileEntry.getFileName())) {
				alreadyExists = true;
			}
		}
		// If already listed, no need to add it to the list.
		if (!alreadyExists) {
			// e.g. FILES install.bat,manifest.dat plus a.jar becomes
			// install.bat,manifest.dat,a.jar.
			StringBuffer buffy = new StringBuffer(currentFiles);
			buffy.append(",");
			buffy.append(fileEntry.getFileName());
			fileListIni.writeEntry("FILES", buffy.toString());
		}
		// The size is updated even when the file is already listed.
		fileListIni.writeEntry(fileEntry.getFileName(), "SIZE", Long.toString(fileEntry.getFileSize()));
	  return alreadyExists;

	}

	/**
	 * Appends one line to each script, plus one more to each when copyToTraining applies, then
	 * records both new script sizes in the file list.
	 */
	private void addToInstall(String fileName, String destinationDir, boolean copyToTraining) throws IOException, INIFileException {
		// One trailing slash or backslash is removed so the separator written before the file name
		// is not doubled.
		if (destinationDir.endsWith("\\") || destinationDir.endsWith("/")) {
			destinationDir = destinationDir.substring(0, destinationDir.length() - 1);
		}
		// The prefix closes the source quote and opens the destination quote; e.g. m1, a.jar and
		// ../files/prod/lib/ give copy "..\download\m1\a.jar" "..\files\prod\lib\a.jar" in
		// install.bat and the same path with forward slashes after cp in install.sh.
		String fixedDestinationDir = "\" \"" + destinationDir.replace('/', '\\');
		BufferedWriter installBatWriter = null;
		BufferedWriter installShWriter = null;
		try {
			installBatWriter = new BufferedWriter(new FileWriter(this.installBatFile.getCanonicalPath(), true));
			installShWriter = new BufferedWriter(new FileWriter(this.installShFile.getCanonicalPath(), true));
			installBatWriter.write("copy \"..\\download\\" + this.name + "\\" + fileName +
				fixedDestinationDir + "\\" + fileName + "\"\r\n");
			installShWriter.write("cp \"../download/" + this.name + "/" + fileName +
				fixedDestinationDir.replace('\\', '/') + "/" + fileName + "\"\n");
			// The training copy is written only for destinations under ..\files\prod; the rest of
			// the path is kept, so ..\files\prod\lib becomes ..\files\training\lib, and any other
			// destination gets no training line.
			if (copyToTraining) {
				String prodString = "\" \"..\\files\\prod";
				if (fixedDestinationDir.startsWith(prodString)) {
					StringBuffer trainingDestDir = new StringBuffer("\" \"..\\files\\training");
					int prodStringLength = prodString.length();
					if (fixedDestinationDir.length() > prodStringLength) {
						trainingDestDir.append(fixedDestinationDir.substring(prodStringLength));
					}
					installBatWriter.write("copy \"..\\download\\" + this.name + "\\" + fileName +
						trainingDestDir.toString() + "\\" + fileName + "\"\r\n");
					installShWriter.write("cp \"../download/" + this.name + "/" + fileName +
						trainingDestDir.toString().replace('\\', '/') + "/" + fileName + "\"\n");
				}
			}
		}
		finally {
			if (installBatWriter != null) {
				try {
					installBatWriter.close();
				}
				catch (IOException ex) {
				}
			}
			if (installShWriter != null) {
				try {
					installShWriter.close();
				}
				catch (IOException ex) {
				}
			}
		}
		// Update the file list.
		FileEntry installEntry = new FileEntry(this.installBatFile.getName());
		installEntry.setFileSize(this.installBatFile.length());
		this.addToFilesList(installEntry);
		installEntry = new FileEntry(this.installShFile.getName());
		installEntry.setFileSize(this.installShFile.length());
		this.addToFilesList(installEntry);
	}

	/**
	 * Writes a comment line with the creation time and MANIFEST=name, replacing any existing
	 * contents, and then records the file's size.
	 */
	private void createDatFile() throws IOException, INIFileException {
		this.datFile.createNewFile();
		StringBuffer contentsBuffer = new StringBuffer("#");
		contentsBuffer.append(new Date());
		contentsBuffer.append("\n");
		contentsBuffer.append("MANIFEST");
		contentsBuffer.append("=");
		contentsBuffer.append(this.name);
		contentsBuffer.append("\n");
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(this.datFile));
			writer.write(contentsBuffer.toString());
		}
		finally {
			if (writer != null) {
				try {
					writer.close();
				}
				catch (IOException ex) {
				}
			}
		}
		FileEntry datEntry = new FileEntry(this.datFile.getName());
		datEntry.setFileSize(this.datFile.length());
		this.addToFilesList(datEntry);
	}

	private void createFileList() throws IOException, INIFileException {
		this.fileListFile.createNewFile();
		// Starts the list with install.bat and manifest.dat; install.sh is appended later when
		// createInstallFiles records its size.
		INIFile manifestIniFile = new INIFile(this.fileListFile.getCanonicalPath(), false);
		manifestIniFile.writeEntry("NAME", this.name);
		manifestIniFile.writeEntry("FILES", "install.bat,manifest.dat");
	}

	/**
	 * Opening a FileWriter without append truncates, so an existing script is emptied; the first
	 * writer is closed in the try, the second in finally.
	 */
	private void createInstallFiles() throws IOException, INIFileException {
		this.installBatFile.createNewFile();
		this.installShFile.createNewFile();

		// Close both files so that they are initially empty.
		Writer writer = null;

		try {
			writer = new FileWriter(this.installBatFile);
			writer.close();
			writer = new FileWriter(this.installShFile);
		}
		finally {
			if (writer != null) {
				try {
					writer.close();
				}
				catch (IOException ex) {
				}
			}
		}

		// Update the file list.
		FileEntry installEntry = new FileEntry(this.installBatFile.getName());
		installEntry.setFileSize(this.installBatFile.length());
		this.addToFilesList(installEntry);
		installEntry = new FileEntry(this.installShFile.getName());
		installEntry.setFileSize(this.installShFile.length());
		this.addToFilesList(installEntry);
	}

	/**
	 * Adds the name to the MANIFEST list only if it is absent, putting a comma only after a
	 * non-empty list, e.g. a,b becomes a,b,m1 and an empty list becomes m1.
	 */
	private void createMainManifestDatEntry() throws IOException, INIFileException {
		INIFile rootIniFile = new INIFile(this.parent.getManifestDat().getCanonicalPath(), true);
		String manifestList = rootIniFile.getValue("MANIFEST");
		StringTokenizer manifestTokenizer = new StringTokenizer(manifestList, ",");
		boolean found = false;
		while (manifestTokenizer.hasMoreTokens()) {
			if (manifestTokenizer.nextToken().equals(this.name)) {
				found = true;
				break;
			}
		}
		if (!found) {
			StringBuffer newListBuffer = new StringBuffer(manifestList);
			if (newListBuffer.length() > 0) {
				newListBuffer.append(",");
			}
			newListBuffer.append(this.name);
			rootIniFile.writeEntry("MANIFEST", newListBuffer.toString());
		}
		// These entries are rewritten even when the name was already listed, so registering again
		// resets STATUS to WAIT and DATE to today.
		rootIniFile.writeEntry(this.name, "FILE", this.name);
		rootIniFile.writeEntry(this.name, "STATUS", WAIT);
		rootIniFile.writeEntry(this.name, "DATE", DATE_FORMAT.format(new Date()));
	}

	private void deleteMainManifestDatEntry() throws IOException, INIFileException {
		INIFile rootIniFile = new INIFile(this.parent.getManifestDat().getCanonicalPath(), true);
		// Rebuilds the list without this name, e.g. a,m1,b becomes a,b, then clears the manifest's
		// three entries.
		String manifestList = rootIniFile.getValue("MANIFEST");
		StringTokenizer manifestTokenizer = new StringTokenizer(manifestList, ",");
		StringBuffer newManifestList = new StringBuffer();
		while (manifestTokenizer.hasMoreTokens()) {
			String nextName = manifestTokenizer.nextToken();
			if (!nextName.equals(this.name)) {
				if (newManifestList.length() > 0) {
					newManifestList.append(",");
				}
				newManifestList.append(nextName);
			}
		}
		rootIniFile.writeEntry("MANIFEST", newManifestList.toString());
		rootIniFile.deleteEntry(this.name, "FILE");
		rootIniFile.deleteEntry(this.name, "STATUS");
		rootIniFile.deleteEntry(this.name, "DATE");
	}

	private void removeFromFilesDir(String fileName) {
		File file = new File(this.filesDir, fileName);
		file.delete();
	}

	private void removeFromFilesList(String fileName) throws INIFileException, IOException {
	  INIFile fileListIni = new INIFile(fileListFile.getCanonicalPath(), true);
	  // e.g. removing manifest.dat from install.bat,manifest.dat,a.jar gives install.bat,a.jar,
	  // once the trailing comma is trimmed.
	  StringTokenizer currentFilesTokenizer = new StringTokenizer(fileListIni.getValue("FILES"), ",");
	  StringBuffer newFileListBuffer = new StringBuffer();
		while (currentFilesTokenizer.hasMoreTokens()) {
			String nextFileName = currentFilesTokenizer.nextToken();
      if (!nextFileName.equals(fileName)) {
        newFileListBuffer.append(nextFileName);
        newFileListBuffer.append(",");
      }
		}
		// Remove last comma.
		if (newFileListBuffer.length() > 0) {
			newFileListBuffer.deleteCharAt(newFileListBuffer.length() - 1);
		}

		fileListIni.writeEntry("FILES", newFileListBuffer.toString());
		fileListIni.deleteEntry(fileName, "SIZE");
	}

	/**
	 * The search string ends with the closing quote and a space, so lines for a.jar.bak are kept
	 * when removing a.jar; both the prod and the training line of the file are removed.
	 */
	private void removeFromInstall(String fileName) throws IOException, INIFileException {
		this.removeLinesStartingWith(this.installBatFile, "copy \"..\\download\\" + this.name +
			"\\" + fileName + "\" ", "\r\n");
		this.removeLinesStartingWith(this.installShFile, "cp \"../download/" + this.name +
			"/" + fileName + "\" ", "\n");
	}

	/**
	 * Reads the whole file, keeps the lines that do not start with the search string, rewrites
	 * them with the given line ending, then records the new size in the file list.
	 */
	private void removeLinesStartingWith(File file, String searchString, String endOfLineString)
		throws IOException, INIFileException {
		BufferedReader installReader = null;
		StringBuffer installBuffer = null;
		try {
			installReader = new BufferedReader(new FileReader(file));
			installBuffer = new StringBuffer();
			for (String line = installReader.readLine(); line != null; line = installReader.readLine()) {
				if (!line.startsWith(searchString)) {
					installBuffer.append(line);
					installBuffer.append(endOfLineString);
				}
			}
		}
		finally {
			if (installReader != null) {
				try {
					installReader.close();
				}
				catch (IOException ex) {
				}
			}
		}
		FileWriter installWriter = null;
		try {
			installWriter = new FileWriter(file);
			installWriter.write(installBuffer.toString());
		}
		finally {
			if (installWriter != null) {
				try {
					installWriter.close();
				}
				catch (IOException ex) {
				}
			}
		}
		FileEntry installEntry = new FileEntry(file.getName());
		installEntry.setFileSize(file.length());
		this.addToFilesList(installEntry);
	}

	private void writeZipEntry(ZipOutputStream stream, File file) throws IOException {
		// The entry name is the canonical path with the root's canonical path cut off, e.g. root
		// /r and file /r/m1/a.jar give /m1/a.jar, which createFromZipBytes resolves again under
		// the root directory.
		int beginIndex = this.parent.getRootDir().getCanonicalPath().length();
		String fileName = file.getCanonicalPath().substring(beginIndex);
		ZipEntry entry = new ZipEntry(fileName);
		entry.setMethod(ZipEntry.DEFLATED);
		stream.putNextEntry(entry);
    stream.write(getFileContents(file));
		stream.closeEntry();
	}
}
