/*
 * Adds one-token lookahead to StringTokenizer. A token taken early by peekNextToken is stored in
 * cache, and each query method counts or returns it before asking the superclass, so peeking never
 * loses a token.
 */
package com.zentelio.cr.util;

import java.util.StringTokenizer;

/**
 * This Class adds the peek capability to java.util.StringTokenizer
 *
 */
public class PeekableStringTokenizer extends StringTokenizer {
    /**
     * Holds at most one token that the superclass has already used up; null means no token is
     * waiting.
     */
    private String cache;

    public PeekableStringTokenizer(String str) {
        super(str);
    }

    public PeekableStringTokenizer(String str, String delim) {
        super(str, delim);
    }

    public PeekableStringTokenizer(String str, String delim, boolean returnTokens) {
        super(str, delim, returnTokens);
    }

    public String nextToken() {
        String string = null;
        if (cache != null) {
            string = cache;
            cache = null;
        } else {
            string = super.nextToken();
        }
        return string;
    }

    /**
     * Calling this repeatedly returns the same token. With no tokens left, the superclass call
     * throws NoSuchElementException.
     */
    public String peekNextToken() {
        String string = null;
        if (cache != null) {
            string = cache;
        } else {
            cache = super.nextToken();
            string = cache;
        }
        return string;
    }

    public boolean hasMoreTokens() {
        return cache != null || super.hasMoreTokens();
    }

    /**
     * Adds one for a waiting token, since the superclass no longer counts it.
     */
    public int countTokens() {
        return super.countTokens() + (cache != null ? 1 : 0);
    }

}
