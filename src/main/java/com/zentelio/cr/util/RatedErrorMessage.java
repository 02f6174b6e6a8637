/*
 * Holds a message with an integer severity rating. The inner classes are matchers: their equals
 * returns true for any RatedErrorMessage with the matching rating. Because List.contains and
 * indexOf call the argument's equals, passing a matcher to them finds a message with that rating.
 */
package com.zentelio.cr.util;

/**
 * An error message with a severity rating.
 */
public class RatedErrorMessage {
    int rating;
    /**
     * Rating of a hard error.
     */
    public static final int HARD_ERROR = 9;
    /**
     * Rating of a soft error.
     */
    public static final int SOFT_ERROR = 1;
    /**
     * This is not an error. Merely information.
     */
    public static final int INFO = 0;

    String message;

    /**
     * Leaves rating at 0, which equals INFO, and message null.
     */
    public RatedErrorMessage() {

    }
    public RatedErrorMessage(int rating, String message) {
        this.rating = rating;
        this.message = message;
    }
    public String getMessage() {
        return message;
    }
    public int getRating() {
        return rating;
    }

    // Matches any RatedErrorMessage rated as a hard or soft error
    public class AnyError {
        /**
         * Ratings other than 9 or 1, such as 0 or 5, do not match.
         */
        public boolean equals(Object compareTo) {
            if (compareTo instanceof RatedErrorMessage && (((RatedErrorMessage)compareTo).getRating() == HARD_ERROR||((RatedErrorMessage)compareTo).getRating() == SOFT_ERROR)) {
                return true;
            }
            return false;
        }
    }

    /**
     * Inner, non-static class, so an instance needs an enclosing message, as in msg.new
     * HardError(). It matches only rating 9.
     */
    public class HardError {
        public boolean equals(Object compareTo) {
            if (compareTo instanceof RatedErrorMessage && ((RatedErrorMessage)compareTo).getRating() == HARD_ERROR) {
                return true;
            }
            return false;
        }
    }

    public class SoftError {
        public boolean equals(Object compareTo) {
            if (compareTo instanceof RatedErrorMessage && ((RatedErrorMessage)compareTo).getRating() == SOFT_ERROR) {
                return true;
            }
            return false;
        }
    }
    /**
     * Also matches messages built with the default constructor, whose rating is 0.
     */
    public class Info {
        public boolean equals(Object compareTo) {
            if (compareTo instanceof RatedErrorMessage && ((RatedErrorMessage)compareTo).getRating() == INFO) {
                return true;
            }
            return false;
        }
    }
}
