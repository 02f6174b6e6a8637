/*
 * Command-line and GUI entry point for generating marshaller and transform source. Arguments
 * become system properties that choose what to generate, where to start and whether to overwrite.
 * The batch path then walks directories, hands each candidate file to a Delegate and generates
 * code for classes that implement ITransaction. With no arguments, or with -gui, it opens a
 * MainFrame whose last-used settings are loaded from an INI file in the working directory and
 * saved back to it.
 */
package com.zentelio.cr.marshal.codegen;

import com.zentelio.cr.swing.CMSSwingUtilities;
import com.zentelio.cr.util.INIFile;
import com.zentelio.cr.util.INIFileException;
import com.zentelio.cr.util.Trace;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Properties;

public class Main {

  public static final String MARSHALLERGENERATOR_INI_FILE_NAME = "marshallergenerator.ini";

  public static void main(String[] args) {
    Trace.out("started...");
    try {

      if(args.length > 0) {

        // if an '/' is first, handle the settings.
        if(args[0].startsWith("/")) {
          String options = args[0].toUpperCase();
          if(options.indexOf("M") != -1) {
            System.setProperty("generate.marshaller", "true");
          }
          if(options.indexOf("T") != -1) {
            System.setProperty("generate.transform", "true");
          }
          if(options.indexOf("O") != -1) {
            System.setProperty("generate.file.overwrite", "true");
          }
        }
        else {
          // No options: '/mt'.
          System.setProperty("generate.marshaller", "true");
          System.setProperty("generate.transform", "true");
        }

        // populate the properties based on args.
        for(int i = 0; i < args.length; i++) {
          if(args[i].equals("-gui")) {
            // Launching the GUI ends main at once, and flags already set by earlier arguments stay
            // set.
            execute();
            return;
          }
          else if(args[i].equals("-dir")) {
            // A value is required and may not start with '-', so "-dir -gui" fails with
            // IllegalArgumentException and ends in the usage message and exit code 1.
            if ((i + 1 == args.length) || args[i + 1].startsWith("-")) {
              throw new IllegalArgumentException("no directory specified");
            }
            System.setProperty("generate.dir.default", args[i + 1]);
          }
          else if(args[i].equals("-redirect")) {
            if ((i + 1 == args.length) || args[i + 1].startsWith("-")) {
              throw new IllegalArgumentException("no redirect directory specified");
            }
            System.setProperty("generate.dir.redirect", args[i + 1]);
          }
          else if(args[i].equals("-help")) {
            System.out.println(getUsage());
            // Returns only when -help is the sole argument; alongside other arguments, the batch
            // run still happens.
            if(args.length == 1) return;
          }
        }
        execute(new Delegate());
      }
      else {
        execute();
      }
    }
    catch(Exception ex) {
      // Any exception from argument handling or from the batch run lands here: stack trace, usage
      // text, exit code 1.
      ex.printStackTrace();
      System.out.println(getUsage());
      System.exit(1);
    }
  }

  public static String getUsage() {
    StringBuffer buff = new StringBuffer("\n");
    buff.append("Usage: java com.zentelio.cr.marshal.codegen.Main [/options] [args...]\n");
    buff.append("\n");
    buff.append("Example: java com.zentelio.cr.marshal.codegen.Main /t -dir ../../pos\n");
    buff.append("\n");
    buff.append("where options include:\n");
    buff.append("    m             Generate Marshaller\n");
    buff.append("    t             Generate Transform\n");
    buff.append("    Not including options will default to '/mt'.\n");
    buff.append("where args include:\n");
    buff.append("    -dir <directory to begin>\n");
    buff.append("                  To specify directory to begin search.\n");
    buff.append("                  If no directory is specified, the present\n");
    buff.append("                  working directory will be used.\n");
    buff.append("    -gui          launch the gui (can just use zero arguments.)\n");
    buff.append("    -help         To display this message.\n");
    return buff.toString();
  }

  // launch GUI
  private static void execute() {
    try {
      // The settings file sits in the directory the JVM was started from.
      final INIFile iniFile = new INIFile(System.getProperty("user.dir").concat(File.separator +
                                                  Main.MARSHALLERGENERATOR_INI_FILE_NAME), true);

      // Copies saved choices into system properties, with defaults when a key is absent; the close
      // handler reads these same properties back, so whatever they hold at close time is what gets
      // saved.
      System.setProperty(Constants.LAST_SOURCE_CODE_FILE_KEY,
        iniFile.getValue(Constants.LAST_SOURCE_CODE_FILE_KEY, ""));
      System.setProperty(Constants.LAST_SELECTED_TRANSFORM_OPTION_KEY,
        iniFile.getValue(Constants.LAST_SELECTED_TRANSFORM_OPTION_KEY,
                         Constants.TRANSFORM_OPTION_BASE_XML.toString()));
      System.setProperty(Constants.LAST_SELECTED_GENERATE_OPTION_KEY,
        iniFile.getValue(Constants.LAST_SELECTED_GENERATE_OPTION_KEY,
                         Constants.GENERATE_MARSHALLER_AND_TRANSFORM));

      final MainFrame frame = new MainFrame("Marshaller and Transform Generator");
      frame.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            int exitCode = 0;
            try {
              Properties properties = iniFile.getProperties();
              properties.setProperty(Constants.LAST_SOURCE_CODE_FILE_KEY,
                System.getProperty(Constants.LAST_SOURCE_CODE_FILE_KEY));
              properties.setProperty(Constants.LAST_SELECTED_TRANSFORM_OPTION_KEY,
                System.getProperty(Constants.LAST_SELECTED_TRANSFORM_OPTION_KEY));
              properties.setProperty(Constants.LAST_SELECTED_GENERATE_OPTION_KEY,
                System.getProperty(Constants.LAST_SELECTED_GENERATE_OPTION_KEY));
              CMSSwingUtilities.setWindowSizeAndLocationProperties(frame, properties);
              iniFile.saveProperties();
            }
            catch(IOException ex) {
              Trace.ex(ex);
              exitCode = 1;
            }
            finally {
              // Placed in finally so the process exits whether or not saving succeeded, with code
              // 1 after an IOException.
              System.exit(exitCode);
            }
          }
      });
      CMSSwingUtilities.initializeWindowSizeAndLocation(frame, iniFile.getProperties());
      frame.show();
    }
    catch(INIFileException ex) {
      // An INI failure is printed and no frame is shown; main then returns normally.
      ex.printStackTrace();
    }
  }

  // no gui
  private static void execute(Delegate delegate) throws Exception {
    // Starts from the -dir value or the current directory, and exits with 0 once the whole tree
    // has been processed.
    File root = new File(System.getProperty("generate.dir.default", "."));
    searchDirectoryForSourceCode(root, delegate);
    System.exit(0);
  }

  private static void searchDirectoryForSourceCode(File directory, Delegate delegate) throws Exception {
    File[] files = directory.listFiles(new FileFilter() {
     public boolean accept(File file) {
        if(file.isDirectory()) return true;
        // Candidates are directories and .java files whose name contains "Transaction":
        // "SaleTransaction.java" passes, "Sale.java" does not.
        if(file.getName().endsWith(".java") && file.getName().indexOf("Transaction") != -1) return true;
        return false;
      }
   });
   for(int i = files.length - 1; i >= 0; i--) {
     if(files[i].isDirectory()) {
       // Depth-first: a subdirectory is fully processed before the next entry.
       searchDirectoryForSourceCode(files[i], delegate);
     }
     else {
       try {
         delegate.parseSource(files[i]);
         // Name filtering is only a first pass; code is generated only for classes that directly
         // implement ITransaction, and the system properties decide which outputs are produced.
         if(delegate.isTransaction()) {
           if(Boolean.getBoolean("generate.marshaller")) {
             delegate.generateMarshaller(files[i]);
           }
           if(Boolean.getBoolean("generate.transform")) {
             delegate.generateTransform(files[i], Constants.TRANSFORM_OPTION_BASE_XML);
           }
         }
       }
       catch(ClassNotFoundException ex) {
         // skip source files whose class cannot be loaded
       }
     }
   }
  }
}
