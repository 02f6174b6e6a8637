/*
 * Keeps a manifest folder under a root directory, whose manifest.dat INI file lists manifest names
 * as one comma-separated MANIFEST value. getManifestNames reads that list, getManifests wraps each
 * name in a ServerManifest bound to this directory, and getCurrentInstalledManifest chooses among
 * those wrapped manifests. create builds the folder and file and makes sure the MANIFEST key is
 * present, and exists checks that both the folder and the file are there.
 */
package com.zentelio.cr.download.update;

import com.zentelio.cr.util.INIFile;
import com.zentelio.cr.util.INIFileException;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;

public class ServerManifestDirectory {
    private File manifestDat = null;
    private File manifestDir = null;
    private File rootDir = null;

    public ServerManifestDirectory(File rootDir){
    
        this.rootDir = rootDir;
        manifestDir = new File(rootDir, "manifest");
        manifestDat = new File(manifestDir, "manifest.dat");
    }

    /**
     * Keeps only manifests whose status equals ServerManifest.INSTALL and whose activation date is
     * strictly before now, then returns the one with the latest date, or null if none qualifies.
     * For example, INSTALL manifests activated on day 5 and day 9, checked on day 10, give the
     * day-9 one. Because after() is strict, two equal dates keep whichever comes first in the
     * MANIFEST list.
     */
    public ServerManifest getCurrentInstalledManifest() throws Exception{
        
        ServerManifest retVal = null;
        Date now = new Date();

        ServerManifest[] arr = getManifests();
        
        for(int i=0; i < arr.length; i++){
            
            Date activationDate = arr[i].getActivationDate();
            
            if(arr[i].getStatus().equals(ServerManifest.INSTALL)
                    && activationDate.before(now))
            {
                
                if (retVal == null)
                {
                    retVal = arr[i];
                }
                else if (activationDate.after(retVal.getActivationDate()))
                {
                    retVal = arr[i];
                }
            }
        }
        
        return retVal;
        
    }

    public ServerManifest getManifest(String name){
        return new ServerManifest(this, name);
    }

    public File getManifestDat(){
        return manifestDat;
    }
    
    public File getManifestDir(){
        return manifestDir;
    }
    
    /**
     * StringTokenizer drops empty tokens, so "a,,b" gives {"a","b"} and an empty value gives an
     * empty array. Any INIFileException from getValue is passed on to the caller.
     */
    public String[] getManifestNames() throws IOException, INIFileException{
    	String[] retVal;
    	INIFile mfDat = new INIFile(getManifestDat().getCanonicalPath(), false);
    	if (mfDat == null)
    		retVal = new String[0];
    	else
    	{		
    		//parse 'MANIFEST=name1,name2' string
    		StringTokenizer st = new StringTokenizer(mfDat.getValue("MANIFEST"), ",");
    		retVal = new String[st.countTokens()];
    		int cntr = 0;
    		while (st.hasMoreTokens()) {
    			retVal[cntr] = st.nextToken();
    			cntr ++;
    		}
    	}
        return retVal;
    }

    /**
     * Each call re-reads manifest.dat and builds new ServerManifest objects, so the result
     * reflects the file at the moment of the call.
     */
    public ServerManifest[] getManifests() throws IOException, INIFileException {
        
    	String[] names = getManifestNames();
    	ServerManifest[] retVal = new ServerManifest[names.length];
    		
        for (int i=0; i < names.length; i++)
        {
            retVal[i] = new ServerManifest(this, names[i]);
        }
        
    	return retVal;
    	
    }
    
    public File getRootDir(){
        return rootDir;
    }

    /**
     * createNewFile leaves an existing manifest.dat untouched. A MANIFEST entry is written only
     * when reading it throws, so a list that is already stored is kept.
     */
    public void create() throws IOException, INIFileException{
        
        if(!manifestDir.exists())
            manifestDir.mkdirs();
        
        manifestDat.createNewFile();
        INIFile mfDat = new INIFile(getManifestDat().getCanonicalPath(), false);
        try {
            // just want to check if this key exists
            mfDat.getValue("MANIFEST");
        } catch (INIFileException ex) {
            mfDat.writeEntry("MANIFEST", "");
        }

    }

    public boolean exists(){
        return manifestDir.exists() && manifestDat.exists();
    }
}
