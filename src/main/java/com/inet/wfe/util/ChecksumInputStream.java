package com.inet.wfe.util;

import com.inet.base.logging.INetLogger;
import com.inet.base.service.BinService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * The Class ChecksumInputStream.
 */
public class ChecksumInputStream extends FilterInputStream
{
    private static final INetLogger LOG = INetLogger.getLogger( ChecksumInputStream.class );
    
    /** The Constant EMPTY_BYTES. */
    private static final byte[] EMPTY_BYTES = new byte[] { 0, 0, 0, 0 };
    
    /** The checksum stream. */
    private final InputStream checksumStream;
    
    /**
     * The number of bytes per checksum.
     */
    private final int bytesPerSum;
    
    /** The crc version. */
    private final byte[] version;
    
    /** The cur block. */
    private final byte[] block;
    
    /** The available byte in a block. */
    private int available = -1;
    
    /** The current position in a block. */
    private int position = -1;
    
    /** The checker. */
    private final Checker checker;
    
    /**
     * Instantiates a new checksum input stream.
     *
     * @param file the file
     * @throws FileNotFoundException the file not found exception
     * @throws ChecksumException the checksum exception
     */
    public ChecksumInputStream( File file ) throws FileNotFoundException, ChecksumException
    {
        super( new FileInputStream( file ) );
        
        // The checksum file sits next to the data file, e.g. "a.txt" gives ".a.txt.crc". Its
        // layout is 4 version bytes, 4 bytes block size, then one 4-byte CRC entry per data block,
        // in order.
        File checksum = new File( file.getParent(), "." + file.getName() + ".crc" ); //$NON-NLS-1$ //$NON-NLS-2$
        if ( !checksum.exists() )
        {
            String msg = "The checksum of the given file {" + file.getAbsolutePath() + "} does not exist."; //$NON-NLS-1$ //$NON-NLS-2$
            LOG.error( msg );
            try
            {
                in.close();
            }
            catch ( IOException e )
            {
                LOG.info( "Could not close the file stream {" + file.getAbsolutePath() + "}.", e ); //$NON-NLS-1$ //$NON-NLS-2$
            }
            throw new ChecksumException( msg );
        }
        
        checksumStream = new FileInputStream( checksum );
        
        try
        {
            version = new byte[4];
            // The header is read in the order ChecksumOutputStream writes it: version first, then
            // block size.
            checksumStream.read( version, 0, 4 );
            
            byte[] bo = new byte[4];
            checksumStream.read( bo, 0, 4 );
            bytesPerSum = BinService.byteArrayToInt( bo, 0 );
            
            // The block size comes from the header, so data is checked in the same block size the
            // writer used.
            block = new byte[bytesPerSum];
        }
        catch ( IOException e )
        {
            LOG.error( "Invalid checksum format.", e ); //$NON-NLS-1$
            throw new ChecksumException( "Invalid checksum format.", e ); //$NON-NLS-1$
        }
        
        checker = new Checker( new CRC32() );
    }
    
    /*
     * (non-Javadoc)
     * @see java.io.FilterInputStream#read()
     */
    @Override
    public int read() throws IOException
    {
        // Both fields start at -1, so the first call loads a block. A new block is also loaded
        // once every byte of the current one has been returned.
        if ( position >= available )
        {
            available = nextBlock();
            position = 0;
        }
        // End of data. Later calls reach nextBlock again and get -1 again.
        if ( available == -1 )
        {
            return -1;
        }
        
        // Masked to 0..255 so a data byte 0xFF is never returned as -1, which means end of stream.
        return block[position++] & 0xFF;
    }
    
    /*
     * (non-Javadoc)
     * @see java.io.FilterInputStream#read(byte[], int, int)
     */
    @Override
    public int read( byte[] b, int off, int len ) throws IOException
    {
        if ( b == null )
        {
            throw new IOException( "The data buffer is null." ); //$NON-NLS-1$
        }
        if ( off + len > b.length )
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        
        int i = 0;
        int readByte;
        for ( i = 0; i < len; i++ )
        {
            readByte = read();
            // Returns the bytes copied so far, or -1 if the end came before the first one. A len
            // of 0 returns 0 without reading.
            if ( available == -1 )
            {
                return i == 0 ? -1 : i;
            }
            b[off + i] = (byte)( readByte & 0xFF );
        }
        
        return len;
    }
    
    /*
     * (non-Javadoc)
     * @see java.io.FilterInputStream#read(byte[])
     */
    @Override
    public int read( byte[] b ) throws IOException
    {
        if ( b == null )
        {
            throw new IOException( "The data buffer is null." ); //$NON-NLS-1$
        }
        
        return read( b, 0, b.length );
    }
    
    /*
     * (non-Javadoc)
     * @see java.io.FilterInputStream#close()
     */
    @Override
    public void close() throws IOException
    {
        super.close();
        checksumStream.close();
    }
    
    /**
     * Next block.
     *
     * @return the number of bytes that have been read, or -1 if all data is read
     * @throws IOException the IO exception
     * @throws ChecksumException the checksum exception
     */
    private int nextBlock() throws IOException, ChecksumException
    {
        // Each data block pairs with the next 4-byte entry of the checksum file.
        int len = in.read( block, 0, bytesPerSum );
        
        int checksumIndex = -1;
        byte[] tmp = new byte[8];
        // The first four bytes stay zero and the stored entry fills bytes 4 to 7, giving the
        // 8-byte form Checker compares against.
        System.arraycopy( EMPTY_BYTES, 0, tmp, 0, 4 );
        try
        {
            checksumIndex = checksumStream.read( tmp, 4, 4 );
        }
        catch ( IOException e )
        {
            LOG.error( "Invalid checksum format.", e ); //$NON-NLS-1$
            throw new ChecksumException( "Invalid checksum format.", e ); //$NON-NLS-1$
        }
        // The data ended while the checksum file still holds an entry, so the two files do not
        // match.
        if ( len == -1 && checksumIndex != -1 )
        {
            LOG.error( "Invalid checksum format." ); //$NON-NLS-1$
            throw new ChecksumException( "Invalid checksum format." ); //$NON-NLS-1$
        }
        // If the checksum file ran out first, tmp stays all zero and the block is compared against
        // 0.
        if ( len != -1 )
        {
            checker.verifyChecksum( block, 0, len, tmp );
        }
        
        return len;
    }
    
    /**
     * Gets the bytes per sum.
     *
     * @return the int
     */
    public int getBytesPerSum()
    {
        return bytesPerSum;
    }
    
    /**
     * Gets the version.
     *
     * @return the version
     */
    public byte[] getVersion()
    {
        return version;
    }
}
