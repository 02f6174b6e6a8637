/*
 * Class loader that asks the system loader first and otherwise reads class bytes from directories
 * and zip archives, searched in the order they were added. loadClass turns the class name into an
 * entry path, loadClassData returns the bytes from the first source holding that path, and
 * defineClass turns them into a class.
 */
package com.zentelio.cr.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*
	Description:  A Zip File Class Loader.  Loads a Named Class from the added Zip Files or directories.
*/

public class ZipClassLoader extends ClassLoader {
    private String root;
	private Vector vZipFile = new Vector();

    public void addZipFile(File file){
		vZipFile.addElement(file);
	}

    public Class loadClass(String name, boolean resolve)  throws ClassNotFoundException{
        // Returning an already defined class first avoids defining the same name twice, which
        // defineClass rejects.
        Class c = findLoadedClass(name);

        if (c == null) {
            // Any failure from the system loader is ignored so the added sources are tried next.
            try {
              c = findSystemClass(name);
            }
            catch (Exception e) {}
        }

        // The dotted name becomes an entry path, so com.a.Foo is looked up as com/a/Foo.class.
        if (c == null) {
            // Not loaded by the system - read the data
            // from the named class file.
            String filename = name.replace('.', '/') + ".class";

            try {
                byte[] data = loadClassData(filename);
                if (data == null)
                    throw new ClassNotFoundException(name);
                c = defineClass(name, data, 0, data.length);
                if (c == null)
                    throw new ClassNotFoundException(name);
            } catch (IOException e) {
                throw new ClassNotFoundException("Error reading file: " + filename);
            }
        }
        if (resolve)
            resolveClass(c);
        return c;
    }

    private byte[] loadClassData(String filename) throws IOException {
      System.out.println("LoadClass: " + filename);

		InputStream inStream = null;
		byte[] buff = null;

		Enumeration enm = vZipFile.elements();
		while(enm.hasMoreElements()){

  			File f = (File)enm.nextElement();
  			ZipFile zip = null;
  			// Missing paths are skipped; a directory is searched as a file tree, and anything else
  			// is opened as a zip archive.
  			if(!f.exists())
  				continue;

  			if(f.isDirectory()){
    				File classFile = new File(f.getAbsolutePath(), filename);
    				if(!classFile.isFile())
      					continue;
    				int size = (int)classFile.length();
    				buff = new byte[size];
    				inStream = new FileInputStream(classFile);
  			}

  			else{

    				zip = new ZipFile(f);
    				ZipEntry entry = zip.getEntry(filename);
    				if(entry == null){
      					zip.close();
      					continue;
    				}

    				int size = (int)entry.getSize();
    				buff = new byte[size];
    				inStream = zip.getInputStream(entry);
  			}

  			DataInputStream dis = new DataInputStream(inStream);
  			try {
  				// readFully fills exactly the recorded size, and the stream and archive are closed
  				// even when reading fails.
  				dis.readFully(buff);
  			} finally {
  				dis.close();
  				if(zip != null)
  					zip.close();
  			}
  			return buff;
		}
		return null;
    }

    public static void main(String[] args){
    	try{
    		// Every argument but the last is a zip file or directory; the last names the class.
    		ZipClassLoader loader = new ZipClassLoader();
    		for (int i = 0; i < args.length - 1; i++) loader.addZipFile(new File(args[i]));
    		Class cls = loader.loadClass(args[args.length - 1], true);
    		// newInstance needs an accessible no-argument constructor, so the named class must
    		// have one.
    		cls.newInstance();
    	} catch (Exception ex){
    		ex.printStackTrace();
      		System.out.println("Exception()->" + ex);
    	}
    }
}
