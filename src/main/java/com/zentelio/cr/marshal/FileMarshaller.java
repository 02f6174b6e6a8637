/*
 * Writes the string a Mapping produces for an object to a file, either overwriting it or
 * appending, depending on the append flag. Also keeps a running line counter, starting at 1, for
 * callers to draw on.
 */
package com.zentelio.cr.marshal;

import com.zentelio.cr.config.FileMgr;

import java.io.FileWriter;
import java.io.IOException;

public class FileMarshaller extends Marshaller {

    private String fileName = null;
    private boolean append = false;
    protected long nextLineNumber = 1;


    public FileMarshaller() {
    }

    public FileMarshaller(Mapping mapper, String fileName) {
        this(mapper, fileName, false);
    }

    public FileMarshaller(Mapping mapper, String fileName, boolean append) {
        super(mapper);
        // The constructor resolves the name through FileMgr, while setFileName stores its argument
        // unchanged.
        this.fileName = FileMgr.getLocalFile(fileName);
        this.append = append;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String filename) {
        this.fileName = filename;
    }

    public boolean getAppendFlag() {
        return append;
    }

    public void setAppendFlag(boolean append) {
        this.append = append;
    }

    public long getNextLineNumber() {
        return nextLineNumber;
    }

    public long consumeNextLineNumber() {
        // Post-increment: returns the current number and then advances it, so on a fresh instance
        // the first call returns 1 and leaves 2.
        return this.nextLineNumber++;
    }

    public void incrementNextLineNumber() {
        this.nextLineNumber++;
    }

    public void decrementNextLineNumber() {
        this.nextLineNumber--;
    }

    public void marshalObject(Object sourceObject)
            throws IOException, MappingException {
        // A new writer is opened on each call; with append false, each call replaces whatever the
        // file held before.
        FileWriter writer = new FileWriter(fileName, append);
        try {
            writer.write(getMarshalledObject(sourceObject));
            writer.flush();
        } finally {
            writer.close();
        }
    }
}
