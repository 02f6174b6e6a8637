/*
 * Gathers six-field, tab-separated update log lines from local files or from remote servers found
 * through the naming service. It files them by manifest name and then by "storeId.registerId"
 * client key, and builds a report of each client's status history plus a per-manifest count of
 * latest statuses. tmManifests accumulates across every parse and lookup call until clear() is
 * called. Both map levels are TreeMaps, so the report lists manifests and client keys in natural
 * string order.
 */
package com.zentelio.cr.download.update;

import com.zentelio.cr.config.ConfigMgr;
import com.belnovio.naming.NamingService;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.TreeMap;

/** 
  This class parses the update log file on all of the application servers and
  displays installation statuses for all of the clients for the application server.<p>
 */
public class UpdateAppServerLogFileParser {

    /**
     * KEY_DELIM joins store and register id into the client key, ENTRY_DELIM separates status
     * number, description and date within one entry, and LINE_DELIM separates successive entries
     * for the same client.
     */
    public static final char KEY_DELIM = '.';
    public static final String ENTRY_DELIM = "|";
    public static final char LINE_DELIM = ';';
    public static final char CARRAIGE_RETURN = '\n';
    public static final String LOG_DELIM = "\t";


    private String updateServicesRemoteName;
    /**
     * Maps each manifest name to a TreeMap that maps a client key to that client's history string,
     * with the newest entry first.
     */
    private TreeMap tmManifests = new TreeMap();
    


    public UpdateAppServerLogFileParser() {

        ConfigMgr configMgr = new ConfigMgr("update.cfg");
        updateServicesRemoteName = configMgr.getString("REMOTE_NAME");
    }

    /**
     * A history's first "|" token is its newest status, because addEntryToMap puts new entries in
     * front. For "3|desc|t2;1|desc|t1" the token is "3", so counts[3] goes up by one. counts has
     * six slots, so a status outside 0 to 5 throws ArrayIndexOutOfBoundsException and a
     * non-numeric one throws NumberFormatException.
     */
    public String getStatusReport() {

        StringBuffer buff = new StringBuffer();
        Object[] manifestNames = tmManifests.keySet().toArray();
        for (int i=0; i < manifestNames.length; i++) {
            buff.append(manifestNames[i]);
            buff.append(CARRAIGE_RETURN);
            buff.append("-----------------");
            buff.append(CARRAIGE_RETURN);

            TreeMap tmEntries = (TreeMap)tmManifests.get(manifestNames[i]);
            Object[] keys = tmEntries.keySet().toArray();
            int[] counts = new int[6];
            for (int j=0; j < keys.length; j++) {
                String key = (String)keys[j];
                // Keys starting with "unknown" or "Unknown" are left out of both the listing and
                // the counts.
                if (key.startsWith("unknown") || key.startsWith("Unknown"))
                    continue;
                buff.append(key);
                buff.append(": ");
    
                String activity = (String)tmEntries.get(key);
                StringTokenizer tokens = new StringTokenizer(activity,ENTRY_DELIM);
                String lastActivity = tokens.nextToken();
                counts[Integer.parseInt(lastActivity)]++;
                
                buff.append(activity);
                buff.append(CARRAIGE_RETURN);
            }

            buff.append(CARRAIGE_RETURN);
            // All six counts are printed for each manifest, zeros included, each labelled by
            // ManifestHelper.getManifestStatusDescription for that index.
            for (int j=0; j < counts.length; j++) {
                buff.append(ManifestHelper.getManifestStatusDescription(j));
                buff.append(": ");
                buff.append(Integer.toString(counts[j]));
                buff.append(CARRAIGE_RETURN);
            }

            buff.append(CARRAIGE_RETURN);
        }
        return buff.toString();
    }


    public static String getUsage() {

        StringBuffer buff = new StringBuffer();
        buff.append("Usage: java " + UpdateAppServerLogFileParser.class.getName() + " [-options]").append(CARRAIGE_RETURN);
        buff.append("").append(CARRAIGE_RETURN);
        buff.append("where options include:").append(CARRAIGE_RETURN);
        buff.append("    <list of files to parse> If no names are used, then this process will").append(CARRAIGE_RETURN);
        buff.append("              default to the file name found in \"../files/prod/config/update.cfg\"").append(CARRAIGE_RETURN);
        buff.append("              with key \"UPDATE_FILE\", usually \"../update/store.log\".").append(CARRAIGE_RETURN);
        buff.append("              If no other options are specified, any other arguments will be").append(CARRAIGE_RETURN);
        buff.append("              assumed to be file names.").append(CARRAIGE_RETURN);
        buff.append("    -a <list of address>  IP addresses with port number of where to locate ISO").append(CARRAIGE_RETURN);
        buff.append("              application servers running an instance of UpdateRMIServerImpl.").append(CARRAIGE_RETURN);
        buff.append("    -? -help  print this help message").append(CARRAIGE_RETURN);
        buff.append("").append(CARRAIGE_RETURN);
        buff.append("Example: java UpdateAppServerLogFileParser -a 10.1.1.101:3001 10.1.1.102:3001").append(CARRAIGE_RETURN);
        return buff.toString();
    }
    
    /**
     * Drops everything gathered so far, so the next parse or lookup starts an empty report.
     */
    public void clear() {
        
        if (tmManifests != null)
            tmManifests.clear();
    }

    public void lookup(String ipaddress) throws Exception {

        // Look it up
        IUpdateRMIServer updateServer = (IUpdateRMIServer)NamingService.lookup("rmi://"+ipaddress+"/" + updateServicesRemoteName);
        String[] logging = updateServer.getManifestLogging();

        if (logging != null) {
            for (int i=0; i < logging.length; i++) {
                parseLogEntry(logging[i]);
            }
        }
    }

    public static void main(String[] args) {

        try {
            UpdateAppServerLogFileParser parser = new UpdateAppServerLogFileParser();

            ConfigMgr configMgr = new ConfigMgr("update.cfg");
            String defaultUpdateLogFileName = configMgr.getString("UPDATE_FILE");

            // With no arguments, the UPDATE_FILE file from update.cfg is parsed instead.
            if (args != null && args.length > 0) {

                for (int i=0; i < args.length; i++) {
                	
                	if (args[i].equals("-f")) {
                		// "-f" and "-a" must be followed by an argument that does not start with
                		// "-". Otherwise the IllegalArgumentException reaches the outer catch,
                		// which prints the usage text and no report.
                		if (i >= args.length - 1 || args[i+1].startsWith("-"))
                			throw new IllegalArgumentException("no files specified");
                		// The inner loop consumes every argument left on the line, so all
                		// arguments after "-f" are parsed as files, even ones that start with "-".
                		for (; i < args.length - 1;) {
                			try {
                				parser.parse(args[++i]);
                			} catch (IOException iox) {
                				iox.printStackTrace();
                			}
                		}
                		
                	} else if (args[i].equals("-a")) {
                		if (i >= args.length - 1 || args[i+1].startsWith("-"))
                			throw new IllegalArgumentException("no addresses specified");
                		// Every remaining argument is looked up as an address. Only an IOException
                		// is caught per address; any other exception from lookup ends the run in
                		// the outer catch without a report.
                		for (; i < args.length - 1;) {
                			try {
                				parser.lookup(args[++i]);
                			} catch (IOException iox) {
                				iox.printStackTrace();
                			}
                		}
                		
                	} else {
                		// An argument that is not a flag is treated as a file name, and a file
                		// that fails to read is reported while the rest still run.
                		try {
                			parser.parse(args[i]);
                		} catch (IOException iox) {
                			iox.printStackTrace();
                		}
                	}
                }
            }
            
            else {
            
                try {
                    parser.parse(defaultUpdateLogFileName);
                } catch (IOException iox) {
                    iox.printStackTrace();
                }
            }
                
            System.out.println(parser.getStatusReport());
            
        } catch (Exception exc) {
        	exc.printStackTrace();
        	System.out.print(getUsage());
        }
    }
    
    
    /**
     * FileReader uses the platform default charset. The finally block closes the reader even if
     * reading a line throws, while a missing file throws FileNotFoundException before the try is
     * entered.
     */
    public void parse(String updateLogFileName) throws IOException {

        // Read from the log file
        BufferedReader br = new BufferedReader(new FileReader(updateLogFileName));
        try {
        String readln = br.readLine();
        while (readln != null) {

            parseLogEntry(readln);

            // get the next log entry
            readln = br.readLine();
        } // END of WHILE
        } finally {
            br.close();
        }
    }

    /**
     * Creates the manifest's inner map the first time the manifest is seen. If client "12.3"
     * already holds "1|a|t1", a new status 3 line makes it "3|b|t2;1|a|t1".
     */
    private void addEntryToMap(String key,
        String manifestName,
        String status_int,
        String status_desc,
        String date) {

        TreeMap tmEntries = (TreeMap)tmManifests.get(manifestName);
        if (tmEntries == null) {
            tmEntries = new TreeMap();
            tmManifests.put(manifestName, tmEntries);
        }
        String newEntry = status_int + ENTRY_DELIM +
            status_desc + ENTRY_DELIM +
            date;
        String entry = (String)tmEntries.get(key);
        if (entry != null) {
            newEntry = newEntry + LINE_DELIM + entry;
        }
        tmEntries.put(key,newEntry);
    }



    /**
     * Only lines with exactly six tokens are kept, and all others are dropped silently.
     * StringTokenizer merges adjacent tabs, so a line with an empty field has fewer than six
     * tokens and is dropped too.
     */
    private void parseLogEntry(String entry) {

        StringTokenizer tokens = new StringTokenizer(entry, LOG_DELIM);
        int count = tokens.countTokens();
        if (count == 6) {

            String storeId = tokens.nextToken();
            String registerId = tokens.nextToken();
            String manifestName = tokens.nextToken();
            String status_int = tokens.nextToken();
            String status_desc = tokens.nextToken();
            String date = tokens.nextToken();

            addEntryToMap(storeId+KEY_DELIM+registerId,
                manifestName,
                status_int,
                status_desc,
                date);
        }
    }



}
