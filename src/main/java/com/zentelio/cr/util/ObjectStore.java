/*
 * Reads and writes one Java-serialized object in the file given at construction; each write
 * replaces the whole file, and any failure either way is wrapped in ObjectStoreException naming
 * the file.
 */
package com.zentelio.cr.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One serialized object in one file. Writing makes the parent directories.
 */
public class ObjectStore {

  private File file;

  public ObjectStore(String path) {
    this(new File(path));
  }

  public ObjectStore(File file) {
    this.file = file;
  }

  public boolean exists() {
    return file.exists();
  }

  public Object read() throws ObjectStoreException {
    try {
      FileInputStream fin = new FileInputStream(file);
      try {
        ObjectInputStream in = new ObjectInputStream(fin);
        return in.readObject();
      } finally {
        fin.close();
      }
    } catch (Exception ex) {
      // Catching Exception also wraps a missing file and a ClassNotFoundException for a stored
      // class not on the class path.
      throw new ObjectStoreException("Unable to read " + file + ": " + ex, ex);
    }
  }

  public void write(Object obj) throws ObjectStoreException {
    try {
      // The result of mkdirs is not checked; if the directory is still absent, the
      // FileOutputStream below throws and that is wrapped.
      if (file.getParentFile() != null) {
        file.getParentFile().mkdirs();
      }
      ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
      try {
        out.writeObject(obj);
      } finally {
        out.close();
      }
    } catch (Exception ex) {
      throw new ObjectStoreException("Unable to write " + file + ": " + ex, ex);
    }
  }
}
