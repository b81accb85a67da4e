package com.inet.wfe.util;

import com.inet.base.logging.INetLogger;
import com.inet.base.service.BinService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * The Class ChecksumOutputStream.
 */
public class ChecksumOutputStream extends FilterOutputStream
{
    private static final INetLogger LOG = INetLogger.getLogger( ChecksumOutputStream.class );
    
    /**
     * Represents the version of data.
     */
    private static final byte[] CRC_VERSION = new byte[] { 'c', 'r', 'c', 0 };
    
    /**
     * The default number of bytes per checksum.
     */
    private static final int DEFAULT_BYTES_PER_SUM = 512;
    
    /** The crc file stream. */
    private final OutputStream checksumStream;
    
    /**
     * The max number of bytes to create a checksum.
     */
    private final int bytesPerSum;
    
    /** The cur pos. */
    private int pos = -1;
    
    /** The cur block. */
    private final byte[] block;
    
    private final Checker checker;
    
    /**
     * Instantiates a new checksum output stream.
     *
     * @param file the file
     * @throws FileNotFoundException the file not found exception
     * @throws ChecksumException the checksum exception
     */
    public ChecksumOutputStream( File file ) throws FileNotFoundException, ChecksumException
    {
        super( new FileOutputStream( file ) );
        
        // Uses the same name the reader expects: "." + name + ".crc" in the data file's directory.
        // FileOutputStream replaces any existing file of that name.
        File checksum = new File( file.getParent(), "." + file.getName() + ".crc" ); //$NON-NLS-1$ //$NON-NLS-2$
        try
        {
            checksumStream = new FileOutputStream( checksum );
        }
        catch ( FileNotFoundException e )
        {
            closeQuietly( out );
            throw e;
        }
        
        try
        {
            // The header is 4 version bytes, then the block size. ChecksumInputStream reads it
            // back in this order and uses that size for every block.
            checksumStream.write( CRC_VERSION, 0, 4 );
            bytesPerSum = DEFAULT_BYTES_PER_SUM;
            
            byte[] bo = new byte[4];
            BinService.intToByteArray( bytesPerSum, bo, 0 );
            checksumStream.write( bo, 0, 4 );
            block = new byte[bytesPerSum];
            pos = 0;
        }
        catch ( IOException e )
        {
            String msg = "Could not create checksum for file {" + file.getAbsolutePath() + "}."; //$NON-NLS-1$ //$NON-NLS-2$
            LOG.error( msg, e );
            closeQuietly( checksumStream );
            closeQuietly( out );
            throw new ChecksumException( msg, e );
        }
        
        checker = new Checker( new CRC32() );
    }
    
    /*
     * (non-Javadoc)
     * @see java.io.FilterOutputStream#write(int)
     */
    @Override
    public void write( int b ) throws IOException
    {
        // A full block is written only when the next byte arrives. The final block, full or
        // partial, is therefore written by close.
        if ( pos >= bytesPerSum )
        {
            writeAndChecksum();
        }
        block[pos++] = (byte)( b & 0xFF );
    }
    
    /*
     * (non-Javadoc)
     * @see java.io.FilterOutputStream#write(byte[], int, int)
     */
    @Override
    public void write( byte[] b, int off, int len ) throws IOException
    {
        if ( pos > bytesPerSum )
        {
            writeAndChecksum();
        }
        // The data does not fit in the rest of the block. If the block is already full (pos ==
        // bytesPerSum), the copy below moves nothing and only writes that block out.
        if ( len > bytesPerSum - pos )
        {
            if ( pos > 0 )
            {
                System.arraycopy( b, off, block, pos, bytesPerSum - pos );
                len -= bytesPerSum - pos;
                off += bytesPerSum - pos;
                writeAndChecksum();
            }
            
            // i is the number of blocks the remaining len spans, rounded up. All but the last are
            // written now and the last stays buffered. Example with 512: pos 100 and len 1500 fill
            // 412 bytes and write; len 1088 gives i = 3, two blocks are written, 64 bytes stay and
            // pos becomes 64.
            int i = len / bytesPerSum + ( len % bytesPerSum > 0 ? 1 : 0 );
            for ( int j = 0; j < ( i - 1 ); j++ )
            {
                System.arraycopy( b, off, block, 0, bytesPerSum );
                writeAndChecksum();
                off += bytesPerSum;
                len -= bytesPerSum;
            }
            // The tail is 1 to bytesPerSum bytes. An exact multiple leaves a full block buffered,
            // as write(int) does.
            System.arraycopy( b, off, block, 0, len );
            pos = len;
        }
        else
        {
            System.arraycopy( b, off, block, pos, len );
            pos += len;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see java.io.FilterOutputStream#write(byte[])
     */
    @Override
    public void write( byte[] b ) throws IOException
    {
        write( b, 0, b.length );
    }
    
    /*
     * (non-Javadoc)
     * @see java.io.FilterOutputStream#close()
     */
    @Override
    public void close() throws IOException
    {
        // Writes the buffered tail and its entry before the streams close. An empty file leaves
        // only the 8-byte header in the checksum file.
        try
        {
            try
            {
                flushStream();
            }
            finally
            {
                super.close();
            }
        }
        finally
        {
            checksumStream.close();
        }
    }
    
    /**
     * Flush stream.
     *
     * @throws IOException
     *                 Signals that an I/O exception has occurred.
     */
    private void flushStream() throws IOException
    {
        if ( pos > 0 )
        {
            // The data goes out before its checksum entry, so each entry follows the block it
            // covers.
            out.write( block, 0, pos );
            byte[] chk = checker.createChecksum( block, 0, pos );
            try
            {
                // Only bytes 4 to 7 are stored; the reader puts four zeros in front again.
                checksumStream.write( chk, 4, 4 );
            }
            catch ( IOException e )
            {
                LOG.error( "Could not write checksum to file.", e ); //$NON-NLS-1$
                throw new ChecksumException( "Could not write checksum to file.", e ); //$NON-NLS-1$
            }
            pos = 0;
        }
    }
    
    /**
     * Write and checksum.
     *
     * @throws IOException
     *                 Signals that an I/O exception has occurred.
     * @throws ChecksumException the checksum exception
     */
    private void writeAndChecksum() throws IOException, ChecksumException
    {
        // Every caller fills the whole block first, so the full bytesPerSum bytes are written and
        // summed.
        out.write( block, 0, bytesPerSum );
        byte[] chk = checker.createChecksum( block, 0, bytesPerSum );
        try
        {
            checksumStream.write( chk, 4, 4 );
        }
        catch ( IOException e )
        {
            LOG.error( "Could not write checksum to file.", e ); //$NON-NLS-1$
            throw new ChecksumException( "Could not write checksum to file.", e ); //$NON-NLS-1$
        }
        pos = 0;
    }
    
    /**
     * Closes the given stream and ignores any error while closing.
     *
     * @param stream the stream to close
     */
    private static void closeQuietly( OutputStream stream )
    {
        try
        {
            stream.close();
        }
        catch ( IOException e )
        {
            // ignored
        }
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
        return CRC_VERSION;
    }
}
