package com.zentelio.cr.rms;

/**
 * <p>Title: RmsDownloadServices</p>
 * <p>Description: Base for the RMS download processing services.</p>
 */
public abstract class RmsDownloadServices
{
    /**
     * Runs the whole download processing.
     *
     * @throws Exception
     */
    public abstract Object[] processAll() throws Exception;
}
