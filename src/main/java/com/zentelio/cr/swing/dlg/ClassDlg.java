/*
 * Scans the classpath once, when the class initializes, into two shared tree models and shows one
 * of them in a modal picker. The class model holds package branches with class leaves, and the
 * package model holds directory branches only. Each classpath entry is either a directory walked
 * by searchDirectory or an existing file read as an archive by loadZipClasses. Both add nodes
 * under the same root, so entries with the same package merge. OK joins the chosen path into a
 * dotted name for getSelection; both buttons dispose the dialog.
 */
package com.zentelio.cr.swing.dlg;

import com.zentelio.cr.util.Trace;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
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
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog that lets the user pick a class or a package from the classpath,
 * shown as a tree.
 */
public class ClassDlg extends JDialog {

    /**
     * Selection types; configureDialog treats any value other than PACKAGES as CLASSES.
     */
    public static final int CLASSES = 0;
    public static final int PACKAGES = 1;
    /**
     * getClassPath reads this property in preference to java.class.path when it is set.
     */
    public static final String USER_CLASSPATH = "user.classpath";
    /**
     * Static, so every dialog shares the same models; init replaces both fields.
     */
    public static DefaultTreeModel modelClasses;
    public static DefaultTreeModel modelPackages;
    protected static char fileSep = File.separatorChar;
    protected static char jarSep = '/';
    protected JTree treeClass = new JTree();
    JButton btnCancel = new JButton();
    JButton btnOK = new JButton();
    private String selectedClass;

    static {
        // The classpath is scanned once, when the class first initializes, not per dialog.
        init();
    }

    public ClassDlg(Dialog owner) {

        this(owner, "Select Class", CLASSES);
    }

    public ClassDlg(Dialog owner, String title, int selectionType) {

        super(owner, title, true);
        configureDialog(selectionType);
    }

    public ClassDlg(Frame owner) {

        this(owner, "Select Class", CLASSES);
    }

    public ClassDlg(Frame owner, String title, int selectionType) {

        super(owner, title, true);
        configureDialog(selectionType);
    }

    /**
     * The root is hidden, so row 0 is the first top-level node; row 1 is whatever row follows once
     * row 0 has been expanded.
     */
    public void setModel(TreeModel m) {

        treeClass.setModel(m);
        treeClass.expandRow(0);
        treeClass.expandRow(1);
    }

    private void configureDialog(int selectionType) {

        try {
            // jbInit sets the 300x500 size before centring. Example: an owner at (100,100) sized
            // 800x600 places the dialog at (350,150).
            jbInit();
            Dimension d = this.getOwner().getSize();
            Point p = this.getOwner().getLocation();
            this.setLocation((d.width - getSize().width) / 2 + p.x,
                             (d.height - getSize().height) / 2 + p.y);

            DefaultTreeCellRenderer r = (DefaultTreeCellRenderer) treeClass.
                    getCellRenderer();
            // Package leaves are directories with no subdirectories, so they get the closed-folder
            // icon rather than the file icon.
            if (selectionType == PACKAGES) {
                this.setModel(modelPackages);
                r.setLeafIcon(r.getDefaultClosedIcon());
            } else {
                this.setModel(modelClasses);
                r.setLeafIcon(r.getDefaultLeafIcon());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dialogs built before a rebuild keep the models they were given.
     */
    public static void init() {

        DefaultMutableTreeNode rootNodeClasses = new DefaultMutableTreeNode(
                "root", true);
        modelClasses = new DefaultTreeModel(rootNodeClasses);
        loadClasses(rootNodeClasses, CLASSES);

        DefaultMutableTreeNode rootNodePackages = new DefaultMutableTreeNode(
                "root", true);
        modelPackages = new DefaultTreeModel(rootNodePackages);
        loadClasses(rootNodePackages, PACKAGES);
    }

    public String getSelection() {

        return (selectedClass);
    }

    /**
     * Non-directory entries that exist are read as archives, and missing entries are only traced
     * and skipped.
     */
    protected static void loadClasses(DefaultMutableTreeNode rootNode, int type) {

        File[] flsClasspath = getClassPath();
        for (int i = 0; i < flsClasspath.length; i++) {
            if (flsClasspath[i].isDirectory()) {
                searchDirectory(flsClasspath[i], rootNode, type);

            } else if (flsClasspath[i].exists()) {
                loadZipClasses(flsClasspath[i], rootNode, type);
            } else {
                Trace.out("unable to load classes for " + flsClasspath[i]);
            }
        }
    }

    protected static void loadZipClasses(File zipFile,
                                         DefaultMutableTreeNode rootNode,
                                         int type) {

        // Keeps only .class entries whose names contain neither "META" nor '$', which drops nested
        // classes.
        ArrayList aList = new ArrayList();
        ZipFile zf = null;
        try {
            zf = new ZipFile(zipFile);
            // collect the top-level class entries of the archive
            Enumeration enm = zf.entries();
            while (enm.hasMoreElements()) {
                ZipEntry ze = (ZipEntry) enm.nextElement();
                if (ze.getName().indexOf("META") < 0 &&
                    (ze.getName().endsWith(".class") && ze.getName().
                     indexOf('$') < 0)) {
                    aList.add(ze.getName());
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

        // Sorting keeps entries of the same package together before they are inserted into the
        // tree.
        Collections.sort(aList);

        DefaultMutableTreeNode currentNode = rootNode;
        int size = aList.size();
        for (int i = 0; i < size; i++) {
            String str = (String) aList.get(i);

            // Every token but the last is a directory. For "com/acme/Foo.class", the code walks or
            // creates "com" and then "acme", and the last token becomes the leaf "Foo".
            StringTokenizer tok = new StringTokenizer(str, "/");
            nextToken:
            while (tok.hasMoreTokens()) {
                String sToken = tok.nextToken();
                if (tok.hasMoreTokens()) {
                    Enumeration enm = currentNode.children();
                    while (enm.hasMoreElements()) {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode) enm.
                                nextElement();
                        if (node.getUserObject().equals(sToken)) {
                            currentNode = node;
                            // Reusing an existing branch jumps to the next token without resetting
                            // currentNode to the root.
                            continue nextToken;
                        }
                    }
                    DefaultMutableTreeNode dirNode = new DefaultMutableTreeNode(
                            sToken, true);
                    int j;
                    // New branches go before the first leaf or the first branch that sorts after
                    // them, so branches stay ahead of leaves and in order.
                    for (j = 0; j < currentNode.getChildCount(); j++) {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode)
                                currentNode.getChildAt(j);
                        if (node.getAllowsChildren()) {
                            if (sToken.compareTo( (String) node.getUserObject()) <
                                0) {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    currentNode.insert(dirNode, j);
                    currentNode = dirNode;
                    // This skips the reset at the end of the loop, so the next token descends from
                    // the new branch.
                    continue;
                } else if (sToken.endsWith(".class") && type == CLASSES) {
                    // The 6 removed characters are ".class".
                    String userValue = sToken.substring(0,
                            sToken.length() - 6);
                    // check if the node exists
                    boolean exists = false;
                    Enumeration enm = currentNode.children();
                    while (enm.hasMoreElements()) {
                        DefaultMutableTreeNode aChildNode = (DefaultMutableTreeNode) enm.
                                nextElement();
                        if (aChildNode.getUserObject().equals(userValue)) {
                            exists = true;
                            break;
                        }
                    }
                    // The same class found in several archives or directories yields a single
                    // leaf.
                    if (!exists) {
                        DefaultMutableTreeNode leafNode = new DefaultMutableTreeNode(
                                userValue, false);
                        currentNode.add(leafNode);
                    }
                }
                // Runs after the last token of a name, so the next archive entry starts again from
                // the root.
                currentNode = rootNode;
            }
        }
    }

    /**
     * Returns true only when this call added at least one child to node. The caller uses that to
     * drop directories that hold no classes.
     */
    protected static boolean searchDirectory(File aDir,
                                             DefaultMutableTreeNode node,
                                             int type) {

        String[] files = aDir.list();
        if (files != null && files.length > 0) {
            ArrayList aList = new ArrayList();
            nextFile:
            for (int i = files.length - 1; i >= 0; i--) {
                String file = aDir.getAbsoluteFile() + File.separator + files[i];
                if (files[i].endsWith(".class") || files[i].endsWith(".java")) {
                    // Both .class and .java files count, and the check below merges them. Example:
                    // Foo.class and Foo.java give one leaf "Foo"; names with '$' are skipped.
                    if (type == CLASSES && files[i].indexOf('$') < 0) {
                        String name = files[i].endsWith(".class") ? files[i].
                                substring(0, files[i].length() - 6)
                                : files[i].substring(0, files[i].length() - 5);
                        for (int k = 0; k < aList.size(); k++) {
                            DefaultMutableTreeNode n = (DefaultMutableTreeNode) aList.get(k);
                            if (!n.getAllowsChildren() && n.getUserObject().equals(name)) {
                                continue nextFile;
                            }
                        }
                        DefaultMutableTreeNode leafNode = new
                                                          DefaultMutableTreeNode(
                                name, false);
                        aList.add(leafNode);
                    }
                } else {
                    File anotherDir = new File(file);
                    if (anotherDir.isDirectory()) {
                        // check if node has been loaded
                        Enumeration enm = node.children();
                        while (enm.hasMoreElements()) {
                            DefaultMutableTreeNode childNode = (
                                    DefaultMutableTreeNode) enm.nextElement();
                            if (childNode.getUserObject().equals(files[i])) {
                                // found it
                                searchDirectory(anotherDir, childNode, type);
                                continue nextFile;
                            }
                        }
                        DefaultMutableTreeNode branchNode = new
                                DefaultMutableTreeNode(files[i], true);
                        // The recursion always runs; in CLASSES mode a directory tree with no
                        // classes is then dropped, while in PACKAGES mode every subdirectory is
                        // kept.
                        if (searchDirectory(anotherDir, branchNode, type) ||
                            type == PACKAGES) {
                            aList.add(branchNode);
                        }
                    }
                }
            }

            // sort the items
            Collections.sort(aList, new ClassNodeComparator());
            int size = aList.size();
            for (int i = 0; i < size; i++) {
                node.add( (DefaultMutableTreeNode) aList.get(i));
            }
            // Merges into existing branches do not count toward this result.
            return (size > 0);
        }
        return (false);
    }

    private static File[] getClassPath() {

        ArrayList aFile = new ArrayList();
        // Entries are split on the platform path separator.
        StringTokenizer tok = new StringTokenizer(System.getProperty(
                USER_CLASSPATH) != null ?
                                                  System.getProperty(
                USER_CLASSPATH) :
                                                  System.getProperty("java.class." +
                "path"), File.pathSeparator);
        while (tok.hasMoreElements()) {
            String path = (String) tok.nextElement();
            File file = new File(path);
            aFile.add(file);
        }
        return ( (File[]) aFile.toArray(new File[aFile.size()]));
    }

    void jbInit() throws Exception {

        this.setSize(300, 500);
        JPanel pnlToolBar = new JPanel();
        JPanel pnlCenter = new JPanel();
        JPanel pnlSouth = new JPanel();
        JPanel pnlLine = new JPanel();
        JScrollPane paneList = new JScrollPane();

        pnlToolBar.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));
        btnCancel.setMnemonic('C');
        btnCancel.setText("Cancel");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        btnOK.setMnemonic('O');
        btnOK.setText("OK");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Element 0 is the hidden root, so the name is built from index 1. Example:
                // root/com/acme/Foo gives "com.acme.Foo". With no selection, selectedClass is left
                // unchanged.
                TreePath tp = treeClass.getSelectionPath();
                if (tp != null) {
                    Object[] array = tp.getPath();
                    if (array.length > 0) {
                        StringBuffer buf = new StringBuffer(
                                array[1].toString());
                        for (int i = 2; i < array.length; i++) {
                            buf.append("." + array[i]);
                        }
                        selectedClass = buf.toString();
                    }
                }
                dispose();
            }
        });
        pnlCenter.setLayout(new BorderLayout());
        pnlCenter.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pnlSouth.setLayout(new BorderLayout());
        pnlLine.setBorder(BorderFactory.createEtchedBorder());
        pnlLine.setPreferredSize(new Dimension(2, 2));
        treeClass.setRootVisible(false);
        treeClass.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treeClass.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A double-click on a selected row acts as OK.
                if (e.getClickCount() == 2) {
                    if (treeClass.isRowSelected(treeClass.getRowForLocation(
                            e.getX(), e.getY()))) {
                        btnOK.doClick();
                    }
                }
            }
        });
        this.getContentPane().add(pnlCenter, BorderLayout.CENTER);
        pnlCenter.add(paneList, BorderLayout.CENTER);
        paneList.getViewport().add(treeClass, null);
        this.getContentPane().add(pnlSouth, BorderLayout.SOUTH);
        pnlSouth.add(pnlLine, BorderLayout.NORTH);
        pnlSouth.add(pnlToolBar, BorderLayout.CENTER);
        pnlToolBar.add(btnOK, null);
        pnlToolBar.add(btnCancel, null);
        this.getRootPane().setDefaultButton(btnOK);
    }

    /**
     * Nodes with children are compared upper-cased, and String.compareTo puts uppercase letters
     * before lowercase. Example: branch "util" becomes "UTIL", so it sorts after the leaf "Alpha"
     * ('A' < 'U') but before the leaf "alpha".
     */
    private static class ClassNodeComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            DefaultMutableTreeNode n1 = (DefaultMutableTreeNode) o1;
            DefaultMutableTreeNode n2 = (DefaultMutableTreeNode) o2;
            String s1 = n1.getUserObject().toString();
            String s2 = n2.getUserObject().toString();
            if (n1.getChildCount() > 0) {
                s1 = s1.toUpperCase();
            }
            if (n2.getChildCount() > 0) {
                s2 = s2.toUpperCase();
            }
            return s1.compareTo(s2);
        }

    }
}
