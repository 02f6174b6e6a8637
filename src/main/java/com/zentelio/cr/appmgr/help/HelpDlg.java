/*
 * Builds a modal dialog that shows, as a tree, the HTML help pages packed in a help jar on the
 * classpath, and reports which page the user picked. The constructor lays out the widgets with
 * jbInit, installs a model rooted at "cms_help", and then calls loadHTML. loadHTML reads the jar
 * entries found through getClassPath, adds one node per path segment, and has sortTree order every
 * level. OK, or a double-click on a row below the root, turns the selected path into a
 * slash-joined string that getSelection returns after the dialog closes.
 */
package com.zentelio.cr.appmgr.help;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class HelpDlg extends JDialog {

    /**
     * Written only by btnOK_actionPerformed, so it stays null when the dialog is cancelled before
     * OK is ever pressed.
     */
    private String selectedHTML;
    private char sep = File.separatorChar;
    private DefaultTreeModel model;

    JButton btnCancel = new JButton();
    JButton btnOK = new JButton();
    JScrollPane paneList = new JScrollPane();
    JTree treeClass = new JTree();

    /**
     * Sole HelpDialog Constructor
     */
    public HelpDlg(Frame owner) {
        // Because the dialog is modal, setVisible(true) blocks until dispose, so the caller can
        // read getSelection right after that call returns.
        super(owner, "Select Help HTML", true);
        setResizable(false);
        try {
            jbInit();
            pack();
            // The fixed 300x500 size replaces whatever size pack computed from the still-empty
            // tree.
            setSize(300, 500);
            // populate with the help HTML pages found on the classpath
            DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("cms_help", true);
            model = new DefaultTreeModel(rootNode);
            treeClass.setModel(model);
            // The tree is filled only after the model is installed, because loadHTML ends with
            // expandRow(0), which acts on the tree's current model.
            loadHTML(rootNode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Component initialization
     */
    void jbInit() throws Exception {

        JPanel pnlToolBar = new JPanel();
        JPanel pnlCenter = new JPanel();
        JPanel pnlSouth = new JPanel();
        JPanel pnlLine = new JPanel();

        pnlToolBar.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));
        btnCancel.setMnemonic('C');
        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnCancel_actionPerformed(e);
            }
        });
        btnOK.setMnemonic('O');
        btnOK.setText("OK");
        btnOK.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnOK_actionPerformed(e);
            }
        });
        pnlCenter.setLayout(new BorderLayout());
        pnlCenter.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlSouth.setLayout(new BorderLayout());
        pnlLine.setBorder(BorderFactory.createEtchedBorder());
        pnlLine.setPreferredSize(new Dimension(2, 2));
        treeClass.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeClass.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // getRowForLocation gives -1 outside any row and 0 for the root row, so clicks
                    // on empty space or on the root never confirm.
                    if (treeClass.getRowForLocation(e.getX(), e.getY()) > 0) {
                        btnOK.doClick();
                    }
                }
            }
        });

        getContentPane().add(pnlCenter, BorderLayout.CENTER);
        pnlCenter.add(paneList, BorderLayout.CENTER);
        paneList.getViewport().add(treeClass, null);

        getContentPane().add(pnlSouth, BorderLayout.SOUTH);

        pnlSouth.add(pnlLine, BorderLayout.NORTH);
        pnlSouth.add(pnlToolBar, BorderLayout.CENTER);

        pnlToolBar.add(btnOK, null);
        pnlToolBar.add(btnCancel, null);
        // Makes Enter act like OK.
        getRootPane().setDefaultButton(btnOK);
    }

    public String getSelection() {
        return this.selectedHTML;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension d = toolkit.getScreenSize();
            // Centres the dialog using its current size; for example, a 1920x1080 screen and a
            // 300x500 dialog give the location (810, 290).
            setLocation((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
        }
        super.setVisible(visible);
    }

    void btnCancel_actionPerformed(ActionEvent e) {
        dispose();
    }

    void btnOK_actionPerformed(ActionEvent e) {
        TreePath tp = treeClass.getSelectionPath();
        if (tp != null) {
            // The path runs from the root down to the selected node, so element 0 is the
            // "cms_help" root.
            Object[] array = tp.getPath();
            if (array.length > 0) {
                StringBuffer buf = new StringBuffer();
                // Starting at 1 leaves the root out: root, "docs", "intro.htm" becomes
                // "/docs/intro.htm", and a selected root alone gives an empty string.
                for (int i = 1; i < array.length; i++) {
                    buf.append('/');
                    buf.append(array[i]);
                }
                selectedHTML = buf.toString();
            }
        }
        dispose();
    }

    /**
     * method to load tree
     */
    private void loadHTML(DefaultMutableTreeNode rootNode) {
        File[] fls = getClassPath();
        for (int i = 0; i < fls.length; i++) {
            // Only classpath entries whose file name ends with "retek_help.jar" are opened; all
            // others are ignored.
            if (fls[i].getName().endsWith("retek_help.jar")) {
                ZipFile zf = null;
                try {
                    zf = new ZipFile(fls[i]);
                    Enumeration enm = zf.entries();

                    while (enm.hasMoreElements()) {
                        ZipEntry ze = (ZipEntry) enm.nextElement();
                        // Keeps directory entries outside META-INF and any entry ending in .htm or
                        // .html, so other files in the jar never appear in the tree.
                        if ((ze.isDirectory() && !ze.getName().startsWith("META-INF")) || ze.getName().endsWith(".htm")
                                || ze.getName().endsWith(".html")) {
                            // Zip names use '/' on every platform, and the tokenizer drops empty
                            // tokens, so the trailing slash of a directory entry adds no extra
                            // node.
                            StringTokenizer tok = new StringTokenizer(ze.getName(), "/");
                            DefaultMutableTreeNode currentNode = rootNode;
                            while (tok.hasMoreTokens()) {
                                String key = tok.nextToken();
                                // Scans the current node's children from last to first for one
                                // whose label equals this segment; j ends below zero only when
                                // none matched.
                                int j = currentNode.getChildCount() - 1;
                                for (; j >= 0; j--) {
                                    if (((DefaultMutableTreeNode) currentNode.getChildAt(j)).getUserObject().equals(key)) {
                                        currentNode = (DefaultMutableTreeNode) currentNode.getChildAt(j);
                                        break;
                                    }
                                }
                                // With no match, a new child is appended and the walk descends
                                // into it, so "a/" and "a/b.htm" share a single "a" node.
                                if (j < 0) {
                                    DefaultMutableTreeNode aChild = new DefaultMutableTreeNode(key);
                                    currentNode.add(aChild);
                                    currentNode = aChild;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (zf != null) {
                        try {
                            zf.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
        // Sorting happens once, after every matching jar has been merged into the same tree.
        sortTree(rootNode);
        treeClass.expandRow(0);
    }

    /**
     * method to sort the tree nodes
     */
    private void sortTree(DefaultMutableTreeNode aNode) {
        // Each child's subtree is sorted first; the children are then detached and re-added in
        // comparator order, and nodes without children are left untouched.
        ArrayList aList = new ArrayList();
        Enumeration enm = aNode.children();
        while (enm.hasMoreElements()) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) enm.nextElement();
            sortTree(child);
            aList.add(child);
        }
        if (aList.size() > 0) {
            Collections.sort(aList, new NodeComparator());
            aNode.removeAllChildren();
            for (int i = 0; i < aList.size(); i++)
                aNode.add((DefaultMutableTreeNode) aList.get(i));
        }
    }

    /**
     * This method is to figure out the classpath from the java.class.path
     * system property
     */
    public static final File[] getClassPath() {
        try {
            ArrayList aFile = new ArrayList();
            String classPath = System.getProperty("java.class.path");
            // The class path is split on the platform path separator, and any exception while
            // doing so makes the method return null instead of an array.
            StringTokenizer tok = new StringTokenizer(classPath, File.pathSeparator);
            while (tok.hasMoreElements()) {
                String path = (String) tok.nextElement();
                File file = new File(path);
                aFile.add(file);
            }
            File[] result = new File[aFile.size()];
            return (File[]) aFile.toArray(result);
        } catch (Exception ex) {
            System.out.println("HelpDlg.getClassPath()->" + ex);
            return null;
        }
    }

    /**
     * Inner Class to set the order of the sorted HTML paths
     */
    private class NodeComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            String s1 = (String) ((DefaultMutableTreeNode) o1).getUserObject();
            String s2 = (String) ((DefaultMutableTreeNode) o2).getUserObject();
            // Names ending in ".htm" sort ahead of all other names, and ties are broken by
            // String.compareTo. A name ending in ".html" does not end with ".htm", so "guide",
            // "b.htm" and "a.html" sort as "b.htm", "a.html", "guide".
            if (s1.endsWith(".htm") && !s2.endsWith(".htm"))
                return -1;
            else if (!s1.endsWith(".htm") && s2.endsWith(".htm"))
                return 1;
            return s1.compareTo(s2);
        }
    }
}
