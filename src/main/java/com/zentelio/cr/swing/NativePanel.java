/*
 * Runs an external command while the panel is being built and shows each non-blank line of its
 * standard output in a read-only text area with both scroll bars always visible. The constructor
 * blocks until the command's output ends and the process exits. A daemon thread drains the error
 * stream meanwhile, so a full error pipe cannot stall the process while standard output is read.
 * Any failure to start or read the command replaces the text with a fixed message.
 */
package com.zentelio.cr.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class NativePanel extends JPanel
{
      BorderLayout borderLayout1 = new BorderLayout();
      /**
       * The four plain panels fill the border edges around the scroll pane; nothing is added to
       * them, including jPanel1 with its left-aligned flow layout.
       */
      JPanel jPanel1 = new JPanel();
      JPanel jPanel2 = new JPanel();
      JPanel jPanel3 = new JPanel();
      JPanel jPanel4 = new JPanel();
      FlowLayout flowLayout1 = new FlowLayout();
      JTextArea txtOutput = new JTextArea();
      JScrollPane pane = new JScrollPane(txtOutput);
      /**
       * Constructor
       */
      public NativePanel(String command)
      {
            try
            {
                  jbInit();
                  loadNative(command);
            }
            catch (Exception ex)
            {
                  ex.printStackTrace();
            }
      }

      private void jbInit() throws Exception
      {
            this.setLayout(borderLayout1);
            jPanel1.setLayout(flowLayout1);
            flowLayout1.setAlignment(FlowLayout.LEFT);
            txtOutput.setEditable(false);
            this.add(jPanel1,BorderLayout.NORTH);
            this.add(jPanel2,BorderLayout.WEST);
            this.add(jPanel3,BorderLayout.SOUTH);
            this.add(jPanel4,BorderLayout.EAST);
            this.add(pane,BorderLayout.CENTER);
            pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
      }

      private void loadNative(String command)
      {
            try
            {
                  // Runtime.exec splits the string on whitespace into program and arguments
                  // without a shell, so pipes, redirection and quoting are not interpreted.
                  final Process process = Runtime.getRuntime().exec(command);
                  final InputStream err = process.getErrorStream();
                  Thread drain = new Thread()
                  {
                        public void run()
                        {
                              try
                              {
                                    byte[] buf = new byte[4096];
                                    // The bytes are discarded; reading them only keeps the error
                                    // pipe from filling.
                                    while (err.read(buf) != -1)
                                          ;
                              }
                              catch (IOException e)
                              {
                              }
                              finally
                              {
                                    try
                                    {
                                          err.close();
                                    }
                                    catch (IOException e)
                                    {
                                    }
                              }
                        }
                  };
                  // Daemon, so this thread never keeps the JVM running on its own.
                  drain.setDaemon(true);
                  drain.start();
                  InputStream in = process.getInputStream();
                  // Decodes with the platform default charset.
                  BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                  try
                  {
                        String sLine;
                        while ((sLine = reader.readLine()) != null)
                              if (sLine.length() != 0)
                                    txtOutput.append(sLine + "\n");
                        // Standard output has reached its end before this wait, so the process
                        // cannot block on a full output pipe here.
                        process.waitFor();
                  }
                  finally
                  {
                        // Runs even when reading fails: closes the reader and the process's input,
                        // then destroys the process.
                        reader.close();
                        process.getOutputStream().close();
                        process.destroy();
                  }
            }
            catch (Exception ex)
            {
                  System.out.println("Exception loadNative()->"+ex);
                  // setText replaces any lines already appended.
                  txtOutput.setText("Unable to execute command");
            }
      }

}
