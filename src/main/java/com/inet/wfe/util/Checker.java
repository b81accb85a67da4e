package com.inet.wfe.util;

import com.inet.base.service.BinService;

import java.util.zip.Checksum;

/**
 * The Class Checker.
 * This class does Do Verify checksum and create checksum.
 */
class Checker
{
    
    /** The checksum. */
    private final Checksum checksum;
    
    /**
     * Instantiates a new checker.
     *
     * @param checksum the checksum
     */
    Checker( Checksum checksum )
    {
        this.checksum = checksum;
    }
    
    /**
     * Verify checksum.
     *
     * @param b the b
     * @param off the off
     * @param len the len
     * @param chk the chk
     * @throws ChecksumException the checksum exception
     */
    void verifyChecksum( byte[] b, int off, int len, byte[] chk ) throws ChecksumException
    {
        // The same Checksum serves every block, so it is reset first. Without the reset, each
        // value would also cover all earlier blocks and no stored entry would match.
        checksum.reset();
        checksum.update( b, off, len );
        // The streams use CRC32, whose value fits in the low 32 bits. Readers pass 8 bytes: four
        // zeros, then the four stored bytes.
        if ( checksum.getValue() != BinService.byteArrayToLong( chk, 0 ) )
        {
            throw new ChecksumException( "The block data is bad." ); //$NON-NLS-1$
        }
    }
    
    /**
     * Creates the checksum.
     *
     * @param b the b
     * @param off the off
     * @param len the len
     * @return the byte[]
     * @throws ChecksumException the checksum exception
     */
    byte[] createChecksum( byte[] b, int off, int len ) throws ChecksumException
    {
        checksum.reset();
        checksum.update( b, off, len );
        byte[] chk = new byte[8];
        // Callers store only bytes 4 to 7 of this array.
        BinService.longToByteArray( checksum.getValue(), chk, 0 );
        return chk;
    }
    
}
