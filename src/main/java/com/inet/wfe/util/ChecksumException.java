package com.inet.wfe.util;

import java.io.IOException;

/**
 * The Class ChecksumException throws on Checksum error.
 */
public class ChecksumException extends IOException
{
    
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 6093404187190677714L;
    
    /**
     * Instantiates a new checksum exception.
     */
    public ChecksumException(){}
    
    /**
     * Instantiates a new checksum exception.
     *
     * @param message the message
     */
    public ChecksumException( String message )
    {
        // Extends IOException so it can pass through the read, write and close signatures of the
        // checksum streams, and any handler for IOException also catches it.
        super( message );
    }
    
    /**
     * Instantiates a new checksum exception.
     *
     * @param throwable the throwable
     */
    public ChecksumException( Throwable throwable )
    {
        super( throwable );
    }
    
    /**
     * Instantiates a new checksum exception.
     *
     * @param message the message
     * @param throwable the throwable
     */
    public ChecksumException( String message, Throwable throwable )
    {
        super( message, throwable );
    }
}
