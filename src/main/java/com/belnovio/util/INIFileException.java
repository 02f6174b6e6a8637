/*
 * Carries one of the numeric codes below, so callers can tell a missing key, a missing file or an
 * I/O failure apart through getCode.
 */
package com.belnovio.util;

public class INIFileException extends Exception
{

    public static final int KEYNOTDEFINED = 0;
    public static final int HEADERNOTDEFINED = 1;
    public static final int FILENOTFOUND = 2;
    public static final int IOEXCEPTION = 3;
    private int code;

    public INIFileException(int errcode)
    {
        code = errcode;
    }

    public final int getCode()
    {
        return code;
    }
}
