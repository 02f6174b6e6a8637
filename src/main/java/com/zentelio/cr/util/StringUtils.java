/*
 * Static string helpers: text between delimiter pairs, replacement of non-overlapping matches, and
 * the segment after the last dot of a qualified name.
 */
package com.zentelio.cr.util;

import java.util.ArrayList;

public class StringUtils {

    public static String[] getSubstrings(String targetString, String beginsWith, String endsWith) {
        ArrayList<String> strings = new ArrayList<String>();
        int begin = targetString.indexOf(beginsWith);
        while (begin != -1) {
            // The end search starts after the begin delimiter, and the next begin search starts
            // after that end, so pairs never overlap; "[a][b" yields {"a"} because the last pair
            // has no end.
            int end = targetString.indexOf(endsWith, begin + beginsWith.length());
            if (end == -1) {
                break;
            }
            strings.add(targetString.substring(begin + beginsWith.length(), end));
            begin = targetString.indexOf(beginsWith, end + endsWith.length());
        }
        return strings.toArray(new String[0]);
    }

    public static String searchAndReplace(String targetString, String match, String replace) {
        // Replaces from the rightmost match backwards so earlier buffer offsets stay valid;
        // stepping back by the match length skips overlaps, so "aaa" with match "aa" replaces only
        // the match at 1.
        int index = targetString.lastIndexOf(match);
        if (index != -1) {
            StringBuffer buffer = new StringBuffer(targetString);
            while (index != -1) {
                buffer.replace(index, index + match.length(), replace);
                index = targetString.lastIndexOf(match, index - Math.max(match.length(), 1));

            }
            targetString = buffer.toString();
        }
        return targetString;
    }


    public static String getLastDotDelimitedToken(String delimitedString) {
        int lastIndex = delimitedString.lastIndexOf(".");
        if(lastIndex != -1){
            return delimitedString.substring(lastIndex + 1);
        }
        return null;
    }


    public static String getDequalifiedClassName(String fullyQualifiedClassName){
        String token = getLastDotDelimitedToken(fullyQualifiedClassName);
        return token != null ? token : fullyQualifiedClassName;
    }
}
