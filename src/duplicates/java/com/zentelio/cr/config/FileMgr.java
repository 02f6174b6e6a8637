package com.zentelio.cr.config;

import java.io.File;

/**
 * This is the file manager for the instore store applications
 */
public class FileMgr {
    /**
     * Set once at class load to "training" or "prod" and never changed afterwards.
     */
    static String sDir;

    static {
        // the TRAINING system property selects the training file set instead of prod
        boolean isTraining = false;

        String sTraining = System.getProperty("TRAINING");

        if (sTraining != null) {
            // Only "true", in any case, turns training on; "yes" or "1" select prod.
            Boolean bTrain = new Boolean(sTraining);
            if (bTrain.booleanValue()) { isTraining = true; }
        }

        if (isTraining) { sDir = "training"; }
        else { sDir = "prod"; }
    }

    /** can be training dir or prod dir based on above */
    public static String getLocalFile(String directory, String fileName) {
        // Example: with sDir "prod", ("cfg", "a.xml") gives rootDir\..\files\prod\cfg\a.xml, with
        // separators then converted to the platform's.
        return getAbsoluteFile("..\\files\\" + sDir + "\\" + directory + "\\" + fileName);
    }

    /** file directly under the training or prod dir */
    public static String getLocalFile(String fileName) {
        return getAbsoluteFile("..\\files\\" + sDir + "\\" + fileName);
    }

    /** directory under the training or prod dir */
    public static String getLocalDirectory(String directory) {
        return getAbsoluteFile("..\\files\\" + sDir + "\\" + directory);
    }

    /*
     *  Utility methods
     */

    static String rootDir = System.getProperty("user.dir");

    /** given a path relative to the working dir, returns the absolute path */
    public static String getAbsoluteFile(String fileName) {
        String file = rootDir + "\\" + fileName;

        // Both slash kinds become the platform separator, so on Unix the backslashes built above
        // turn into '/'.
        file = file.replace('/', File.separatorChar);
        file = file.replace('\\', File.separatorChar);
        return file;
    }

    /**
     * Given a file path, returns the path relative to the working directory.
     *
     * @param file  the file path to be parsed
     * @return      the relative path
     */
    public static String parseAbsoluteFile(String file) {
        // A null file skips the parsing below and comes back as null.
        if (rootDir.equals(file))
            return "";

        String relativeFile = file;

        if (file != null) {
            int matchLength = getMatchingLength(rootDir, file);
            // Backs up to the last separator inside the common prefix, so "/a/bx" is not treated
            // as lying under "/a/b". Example: rootDir "/a/b/c", file "/a/b/x/f" gives prefix
            // length 5, index 4, result "../x/f". For a file "/a/b/c/f" the index is 6 and the
            // result is "f".
            int index = file.lastIndexOf(File.separatorChar, matchLength);

            // With no separator in the prefix, or only one at position 0, the file is returned
            // unchanged.
            if (index > 0) {
                relativeFile = buildDirectoryDereference(rootDir, index);
                relativeFile += file.substring(index + 1);
            }
        }

        return relativeFile;
    }

    /**
     * Given two strings, determine the length of the longest match
     * beginning from their first characters.
     * <p>
     * <strong>Example:</strong><br>
     * Strings "abcde" and "abcxy" are identical for the first three characters.<br>
     * Therefore, <code>getMatchingLength("abcde","abcxy")</code> will return a value of 3.
     *
     * @param one   first string
     * @param two   second string
     * @return      the number of characters matching in both strings, counting from the first character
     */
    private static final int getMatchingLength(String one, String two) {
        // Tries the longest prefix first and shrinks it; 0 means even the first characters differ.
        int matchLength = Math.min(one.length(), two.length());
        boolean matching = false;

        for ( ; matchLength > 0; --matchLength ) {
            matching = two.regionMatches(0, one.substring(0, matchLength), 0, matchLength);
            if (! matching)
                continue;
            break;
        }

        return matchLength;
    }

    /**
     * Build a relative directory "dereference" string (e.g. "../../")
     * by looking at the directory hierarchy of the passed-in <code>rootDir</code> variable,
     * from part way to the end of this string (passed in as the <code>after</code> argument.
     * Each time another occurrence of <code>File.separatorChar</code> is found, the derefernce
     * string is expanded by another "../" pair.
     * <p>
     * <strong>Example:</strong><br>
     * If <code>rootDir</code> is "z:\dira\dirb\dirc". and <code>after</code> is 2,<br>
     * the search will for a separator char will start looking from <code>rootDir.charAt(2)</code>.
     * <br>
     * If <code>file</code> is "abc" then the relative file would be "../../../abc".
     *
     * @param rootDir   the working directory
     * @param after     start looking for <code>File.separatorChar</code> from this file character position
     * @return          the dereference string consisting of a series of "../" pairs, one for each occurrence of <code>File.separatorChar</code> in the string
     */
    private static final String buildDirectoryDereference(
            String rootDir,
            final int after) {

        // everywhere there appears a FileSeparatorChar, add one '../'

        StringBuffer dereferenceBuffer = new StringBuffer();

        int afterSlash = after;

        // A separator exactly at position after is counted too. One "../" is added for it and for
        // each later separator in rootDir.
        while (afterSlash < rootDir.length() && rootDir.charAt(afterSlash) != File.separatorChar) {
            ++afterSlash;
        }

        int separatorIndex = 0;

        // No separator from position after onwards means no "../" at all, so the file lies under
        // rootDir.
        if (afterSlash < rootDir.length()) {
            separatorIndex = afterSlash;

            do {
                dereferenceBuffer.append("..");
                dereferenceBuffer.append(File.separator);
            } while ((separatorIndex = rootDir.indexOf(File.separatorChar, separatorIndex + 1)) != -1);
        }

        return dereferenceBuffer.toString();
    }
}
