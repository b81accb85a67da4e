package com.inet.wfe.util;

import com.inet.base.logging.INetLogger;
import com.inet.base.service.HexService;
import com.inet.base.service.StringService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * The Class ChecksumUtils.
 * This class doesn't create a Class instance.
 * All the methods are static methods.
 */
public final class ChecksumUtils
{
    /** log the events */
    private final static INetLogger LOG = INetLogger.getLogger( ChecksumUtils.class );
    
    /**
     * Instantiates a new checksum utils.
     */
    private ChecksumUtils(){}
    
    /**
     * Calculates the MD5 checksum of the given stream.
     *
     * @param stream the stream
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    public static String md5Checksum( InputStream stream ) throws ChecksumException
    {
        // The stream is read to its end but not closed; the caller keeps ownership. An empty
        // stream gives the digest of no input.
        if ( stream == null )
        {
            LOG.error( "Could not create checksum value of null stream." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null stream." ); //$NON-NLS-1$
        }
        
        try
        {
            // A new MessageDigest per call, so calls share no digest state. A missing MD5 provider
            // is turned into a ChecksumException.
            return createChecksum( MessageDigest.getInstance( "MD5" ), stream ); //$NON-NLS-1$
        }
        catch ( NoSuchAlgorithmException e )
        {
            LOG.error( "no Provider supports a MessageDigest implementation for the MD5 " //$NON-NLS-1$
                + " algorithm.", e ); //$NON-NLS-1$
            throw new ChecksumException(
                "no Provider supports a MessageDigest implementation for the MD5 " //$NON-NLS-1$
                + " algorithm.", //$NON-NLS-1$
                e );
        }
    }
    
    /**
     * Calculates the MD5 checksum of the given data.
     *
     * @param data the data
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    public static String md5Checksum( byte[] data ) throws ChecksumException
    {
        // Unlike the stream variant, an empty array is rejected too, with the same message as for
        // null.
        if ( data == null || data.length == 0 )
        {
            LOG.error( "Could not create checksum value of null data." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null data." ); //$NON-NLS-1$
        }
        
        try
        {
            // The whole array is digested in one update.
            return createChecksum( MessageDigest.getInstance( "MD5" ), data ); //$NON-NLS-1$
        }
        catch ( NoSuchAlgorithmException e )
        {
            LOG.error( "no Provider supports a MessageDigest implementation for the MD5 " //$NON-NLS-1$
                + " algorithm.", e ); //$NON-NLS-1$
            throw new ChecksumException(
                "no Provider supports a MessageDigest implementation for the MD5 " //$NON-NLS-1$
                + " algorithm.", //$NON-NLS-1$
                e );
        }
    }
    
    /**
     * Verify the given checksum with content of the given stream.
     *
     * @param stream the stream
     * @param checksum the checksum
     * @return true, if successful
     * @throws ChecksumException the checksum exception
     */
    public static boolean verifyMd5Checksum( InputStream stream, String checksum ) throws ChecksumException
    {
        if ( stream == null )
        {
            LOG.error( "Could not create checksum value of null stream." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null stream." ); //$NON-NLS-1$
        }
        // Checked before any data is read. The later comparison is String.equals, which is
        // case-sensitive, so the expected value must be in exactly the form md5Checksum returns.
        if ( !StringService.hasLength( checksum ) )
        {
            LOG.error( "The given checksum must not be null or empty." ); //$NON-NLS-1$
            throw new ChecksumException( "The given checksum must not be null or empty." ); //$NON-NLS-1$
        }
        
        try
        {
            // The stream is read to its end and left open for the caller.
            return verifyChecksum( MessageDigest.getInstance( "MD5" ), stream, checksum ); //$NON-NLS-1$
        }
        catch ( NoSuchAlgorithmException e )
        {
            LOG.error( "no Provider supports a MessageDigest implementation for the MD5 " //$NON-NLS-1$
                + " algorithm.", e ); //$NON-NLS-1$
            throw new ChecksumException(
                "no Provider supports a MessageDigest implementation for the MD5 " //$NON-NLS-1$
                + " algorithm.", //$NON-NLS-1$
                e );
        }
    }
    
    /**
     * Checksum of the given file.
     *
     * @param file the file
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    public static String md5Checksum( File file ) throws ChecksumException
    {
        if ( file == null )
        {
            LOG.error( "Could not create checksum value of null file." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null file." ); //$NON-NLS-1$
        }
        
        InputStream stream = null;
        try
        {
            // FileInputStream also throws FileNotFoundException for a directory or a file that
            // cannot be opened for reading. All of these become a ChecksumException carrying the
            // absolute path.
            stream = new FileInputStream( file );
            return md5Checksum( stream );
        }
        catch ( FileNotFoundException e )
        {
            String msg = "The file {" + file.getAbsolutePath() + "} could not be found."; //$NON-NLS-1$ //$NON-NLS-2$
            LOG.error( msg, e );
            throw new ChecksumException( msg, e );
        }
        finally
        {
            if ( stream != null )
            {
                try
                {
                    // A close failure is only logged at info level; the checksum already computed
                    // is still returned.
                    stream.close();
                }
                catch ( IOException e )
                {
                    // ignored - the error is logged but otherwise not handled
                    LOG.info( "Could not close the file stream {" + file.getAbsolutePath() + "}.", e ); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
    }
    
    /**
     * Verify the given checksum with content of the given file.
     *
     * @param file the file
     * @param checksum the checksum
     * @return true, if successful
     * @throws ChecksumException the checksum exception
     */
    public static boolean verifyMd5Checksum( File file, String checksum ) throws ChecksumException
    {
        if ( file == null )
        {
            LOG.error( "Could not create checksum value of null file." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null file." ); //$NON-NLS-1$
        }
        
        InputStream stream = null;
        try
        {
            // The file is opened before the checksum argument is checked. It is closed in finally
            // on every path, including when that check throws.
            stream = new FileInputStream( file );
            return verifyMd5Checksum( stream, checksum );
        }
        catch ( FileNotFoundException e )
        {
            String msg = "The file {" + file.getAbsolutePath() + "} could not be found."; //$NON-NLS-1$ //$NON-NLS-2$
            LOG.error( msg, e );
            throw new ChecksumException( msg, e );
        }
        finally
        {
            if ( stream != null )
            {
                try
                {
                    // As in md5Checksum(File), a close failure does not change the result.
                    stream.close();
                }
                catch ( IOException e )
                {
                    // ignored - the error is logged but otherwise not handled
                    LOG.info( "Could not close the file stream {" + file.getAbsolutePath() + "}.", e ); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
    }
    
    /**
     * Checksum of the given file.
     *
     * @param path the path
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    public static String md5Checksum( String path ) throws ChecksumException
    {
        // Null or empty is rejected here. Whether the path exists or is readable is only found out
        // when the file is opened.
        if ( !StringService.hasLength( path ) )
        {
            LOG.error( "Could not create checksum value of null file path." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null file path." ); //$NON-NLS-1$
        }
        return md5Checksum( new File( path ) );
    }
    
    /**
     * Verify the given checksum with content of the given file.
     *
     * @param path the path
     * @param checksum the checksum
     * @return true, if successful
     * @throws ChecksumException the checksum exception
     */
    public static boolean verifyMd5Checksum( String path, String checksum ) throws ChecksumException
    {
        // The path is checked before the expected checksum, so a bad path is reported even when
        // the checksum is also empty.
        if ( !StringService.hasLength( path ) )
        {
            LOG.error( "Could not create checksum value of null file path." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null file path." ); //$NON-NLS-1$
        }
        return verifyMd5Checksum( new File( path ), checksum );
    }
    
    /**
     * Calculate Security Hash Algorithm1 (SHA-1).
     * This algorithm is considered to be less secure than SHA-256/384/512.
     *
     * @param in the in
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    public static String sha1Checksum( InputStream in ) throws ChecksumException
    {
        if ( in == null )
        {
            LOG.error( "Could not create checksum value of null stream." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null stream." ); //$NON-NLS-1$
        }
        
        try
        {
            // The algorithm is requested as "SHA1". If no provider offers it, a ChecksumException
            // is thrown. The stream is not closed here.
            return createChecksum( MessageDigest.getInstance( "SHA1" ), in ); //$NON-NLS-1$
        }
        catch ( NoSuchAlgorithmException e )
        {
            LOG.error( "no Provider supports a MessageDigest implementation for " //$NON-NLS-1$
                + "the SHA1 algorithm.", e ); //$NON-NLS-1$
            throw new ChecksumException( "no Provider supports a MessageDigest implementation for " //$NON-NLS-1$
                + "the SHA1 algorithm.", e ); //$NON-NLS-1$
        }
    }
    
    /**
     * Checks if is sHA1 Checksum verified.
     *
     * @param in the in
     * @param checksum the checksum
     * @return true, if is sHA1 Checksum verified
     * @throws ChecksumException the checksum exception
     */
    public static boolean verifySha1Checksum( InputStream in, String checksum ) throws ChecksumException
    {
        if ( in == null )
        {
            LOG.error( "Could not create checksum value of null stream." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null stream." ); //$NON-NLS-1$
        }
        // Same rule as for MD5: non-empty, compared case-sensitively against the hex form
        // sha1Checksum returns.
        if ( !StringService.hasLength( checksum ) )
        {
            LOG.error( "The given checksum must not be null or empty." ); //$NON-NLS-1$
            throw new ChecksumException( "The given checksum must not be null or empty." ); //$NON-NLS-1$
        }
        
        try
        {
            return verifyChecksum( MessageDigest.getInstance( "SHA1" ), in, checksum ); //$NON-NLS-1$
        }
        catch ( NoSuchAlgorithmException e )
        {
            LOG.error( "no Provider supports a MessageDigest implementation for " //$NON-NLS-1$
                + "the SHA1 algorithm.", e ); //$NON-NLS-1$
            throw new ChecksumException( "no Provider supports a MessageDigest implementation for " //$NON-NLS-1$
                + "the SHA1 algorithm.", e ); //$NON-NLS-1$
        }
    }
    
    /**
     * Calculate Security Hash Algorithm1 (SHA-1).
     * This algorithm is considered to be less secure than SHA-256/384/512.
     *
     * @param file the file
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    public static String sha1Checksum( File file ) throws ChecksumException
    {
        if ( file == null )
        {
            LOG.error( "Could not create checksum value of null file." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null file." ); //$NON-NLS-1$
        }
        
        InputStream stream = null;
        try
        {
            // Opened here and closed in finally; sha1Checksum(InputStream) itself leaves the
            // stream open.
            stream = new FileInputStream( file );
            
            return sha1Checksum( stream );
        }
        catch ( FileNotFoundException e )
        {
            String msg = "The file {" + file.getAbsolutePath() + "} could not be found."; //$NON-NLS-1$ //$NON-NLS-2$
            LOG.error( msg, e );
            throw new ChecksumException( msg, e );
        }
        finally
        {
            if ( stream != null )
            {
                try
                {
                    stream.close();
                }
                catch ( IOException e )
                {
                    // ignored - the error is logged but otherwise not handled
                    LOG.info( "Could not close the file stream {" + file.getAbsolutePath() + "}.", e ); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
    }
    
    /**
     * Checks if is sHA1 Checksum verified.
     *
     * @param file the file
     * @param checksum the checksum
     * @return true, if is sHA1 Checksum verified
     * @throws ChecksumException the checksum exception
     */
    public static boolean verifySha1Checksum( File file, String checksum ) throws ChecksumException
    {
        if ( file == null )
        {
            LOG.error( "Could not create checksum value of null file." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null file." ); //$NON-NLS-1$
        }
        
        InputStream stream = null;
        try
        {
            stream = new FileInputStream( file );
            
            // The stream variant checks the expected checksum; this file is already open by then
            // and is closed in finally.
            return verifySha1Checksum( stream, checksum );
        }
        catch ( FileNotFoundException e )
        {
            String msg = "The file {" + file.getAbsolutePath() + "} could not be found."; //$NON-NLS-1$ //$NON-NLS-2$
            LOG.error( msg, e );
            throw new ChecksumException( msg, e );
        }
        finally
        {
            if ( stream != null )
            {
                try
                {
                    stream.close();
                }
                catch ( IOException e )
                {
                    // ignored - the error is logged but otherwise not handled
                    LOG.info( "Could not close the file stream {" + file.getAbsolutePath() + "}.", e ); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
    }
    
    /**
     * Calculate Security Hash Algorithm1 (SHA-1) of a file.
     * This algorithm is considered to be less secure than SHA-256/384/512.
     *
     * @param path the path
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    public static String sha1Checksum( String path ) throws ChecksumException
    {
        // Only null or empty is rejected; other path errors surface as FileNotFoundException from
        // the File variant.
        if ( !StringService.hasLength( path ) )
        {
            LOG.error( "Could not create checksum value of null/empty path." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null/empty path." ); //$NON-NLS-1$
        }
        return sha1Checksum( new File( path ) );
    }
    
    /**
     * Checks if is sHA1 Checksum verified.
     *
     * @param path the path
     * @param checksum the checksum
     * @return true, if is sHA1 Checksum verified
     * @throws ChecksumException the checksum exception
     */
    public static boolean verifySha1Checksum( String path, String checksum ) throws ChecksumException
    {
        if ( !StringService.hasLength( path ) )
        {
            LOG.error( "Could not create checksum value of null/empty path." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null/empty path." ); //$NON-NLS-1$
        }
        return verifySha1Checksum( new File( path ), checksum );
    }
    
    /**
     * Generate check-sum values for the content of a stream.
     * The long check-sum value is turned into a hex string.
     *
     * @param inputStream the input stream
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    public static String crc32Checksum( InputStream inputStream ) throws ChecksumException
    {
        if ( inputStream == null )
        {
            LOG.error( "Could not create checksum value of null stream." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null stream." ); //$NON-NLS-1$
        }
        
        // A fresh CRC32 per call. The result is its value as lower-case hex without leading zeros,
        // e.g. a value 0x0000ABCD gives "abcd".
        return createChecksum( new CRC32(), inputStream );
    }
    
    /**
     * Verify the given checksum with content of the given stream.
     *
     * @param stream the stream
     * @param checksum the checksum
     * @return true, if successful
     * @throws ChecksumException the checksum exception
     */
    public static boolean verifyCrc32Checksum( InputStream stream, String checksum ) throws ChecksumException
    {
        if ( stream == null )
        {
            LOG.error( "Could not create checksum value of null stream." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null stream." ); //$NON-NLS-1$
        }
        if ( !StringService.hasLength( checksum ) )
        {
            LOG.error( "The given checksum must not be null or empty." ); //$NON-NLS-1$
            throw new ChecksumException( "The given checksum must not be null or empty." ); //$NON-NLS-1$
        }
        
        // The expected string must be in that same unpadded lower-case form; "0000abcd" or "ABCD"
        // do not match "abcd".
        return verifyChecksum( new CRC32(), stream, checksum );
    }
    
    /**
     * Checksum of the given file.
     *
     * @param file the file
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    public static String crc32Checksum( File file ) throws ChecksumException
    {
        if ( file == null )
        {
            LOG.error( "Could not create checksum value of null file." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null file." ); //$NON-NLS-1$
        }
        
        InputStream stream = null;
        try
        {
            stream = new FileInputStream( file );
            
            // The file stream is closed in finally after the CRC is computed.
            return crc32Checksum( stream );
        }
        catch ( FileNotFoundException e )
        {
            String msg = "The file {" + file.getAbsolutePath() + "} could not be found."; //$NON-NLS-1$ //$NON-NLS-2$
            LOG.error( msg, e );
            throw new ChecksumException( msg, e );
        }
        finally
        {
            if ( stream != null )
            {
                try
                {
                    stream.close();
                }
                catch ( IOException e )
                {
                    // ignored - the error is logged but otherwise not handled
                    LOG.info( "Could not close the file stream {" + file.getAbsolutePath() + "}.", e ); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
    }
    
    /**
     * Verify the given checksum with content of the given file.
     *
     * @param file the file
     * @param checksum the checksum
     * @return true, if successful
     * @throws ChecksumException the checksum exception
     */
    public static boolean verifyCrc32Checksum( File file, String checksum ) throws ChecksumException
    {
        if ( file == null )
        {
            LOG.error( "Could not create checksum value of null file." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null file." ); //$NON-NLS-1$
        }
        
        InputStream stream = null;
        try
        {
            stream = new FileInputStream( file );
            
            // The expected checksum is checked only after the file has been opened.
            return verifyCrc32Checksum( stream, checksum );
        }
        catch ( FileNotFoundException e )
        {
            String msg = "The file {" + file.getAbsolutePath() + "} could not be found."; //$NON-NLS-1$ //$NON-NLS-2$
            LOG.error( msg, e );
            throw new ChecksumException( msg, e );
        }
        finally
        {
            if ( stream != null )
            {
                try
                {
                    stream.close();
                }
                catch ( IOException e )
                {
                    // ignored - the error is logged but otherwise not handled
                    LOG.info( "Could not close the file stream {" + file.getAbsolutePath() + "}.", e ); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        }
    }
    
    /**
     * Checksum of the given file.
     *
     * @param path the path
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    public static String crc32Checksum( String path ) throws ChecksumException
    {
        // Null or empty is rejected here; a missing file fails later when it is opened.
        if ( !StringService.hasLength( path ) )
        {
            LOG.error( "Could not create checksum value of null file path." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null file path." ); //$NON-NLS-1$
        }
        return crc32Checksum( new File( path ) );
    }
    
    /**
     * Verify the given checksum with content of the given file.
     *
     * @param path the path
     * @param checksum the checksum
     * @return true, if successful
     * @throws ChecksumException the checksum exception
     */
    public static boolean verifyCrc32Checksum( String path, String checksum ) throws ChecksumException
    {
        if ( !StringService.hasLength( path ) )
        {
            LOG.error( "Could not create checksum value of null file path." ); //$NON-NLS-1$
            throw new ChecksumException( "Could not create checksum value of null file path." ); //$NON-NLS-1$
        }
        return verifyCrc32Checksum( new File( path ), checksum );
    }
    
    /**
     * Creates the checksum.
     *
     * @param messageDigest the message digest
     * @param stream the stream
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    private static String createChecksum( MessageDigest messageDigest, InputStream stream ) throws ChecksumException
    {
        try
        {
            // The buffer size only sets how much is read per call; the resulting digest is the
            // same for any size.
            byte[] buffer = new byte[getChecksumBlockSize()];
            int n = -1;
            // read returns -1 only at end of stream, and only the n bytes of each read are
            // digested, so short reads are handled.
            while ( ( n = stream.read( buffer ) ) != -1 )
            {
                messageDigest.update( buffer, 0, n );
            }
            
            // digest() also resets the MessageDigest. The bytes are turned into hex with an empty
            // separator.
            return HexService.toHexString( messageDigest.digest(), "" ); //$NON-NLS-1$
        }
        catch ( IOException e )
        {
            LOG.error( "Could not read data to create checksum value.", e ); //$NON-NLS-1$
            throw new ChecksumException( "Could not read data to create checksum value.", e ); //$NON-NLS-1$
        }
    }
    
    /**
     * Creates the checksum.
     *
     * @param messageDigest the message digest
     * @param content the content
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    private static String createChecksum( MessageDigest messageDigest, byte[] content ) throws ChecksumException
    {
        try
        {
            // Any exception while digesting, not only IOException, is caught and turned into a
            // ChecksumException.
            messageDigest.update( content );
            
            return HexService.toHexString( messageDigest.digest(), "" ); //$NON-NLS-1$
        }
        catch ( Exception e )
        {
            LOG.error( "Could not read data to create checksum value.", e ); //$NON-NLS-1$
            throw new ChecksumException( "Could not read data to create checksum value.", e ); //$NON-NLS-1$
        }
    }
    
    /**
     * Creates the checksum.
     *
     * @param checksum the checksum
     * @param stream the stream
     * @return the string
     * @throws ChecksumException the checksum exception
     */
    private static String createChecksum( Checksum checksum, InputStream stream ) throws ChecksumException
    {
        try
        {
            byte[] buffer = new byte[getChecksumBlockSize()];
            int n = -1;
            while ( ( n = stream.read( buffer ) ) != -1 )
            {
                checksum.update( buffer, 0, n );
            }
            
            // Long.toHexString gives lower case and no leading zeros, so a CRC32 value gives 1 to
            // 8 characters: 0 gives "0", 0xFFFFFFFF gives "ffffffff".
            return Long.toHexString( checksum.getValue() );
        }
        catch ( IOException e )
        {
            LOG.error( "Could not read data to create checksum value.", e ); //$NON-NLS-1$
            throw new ChecksumException( "Could not read data to create checksum value.", e ); //$NON-NLS-1$
        }
    }
    
    /**
     * Verify checksum.
     *
     * @param messageDigest the message digest
     * @param in the in
     * @param checksum the checksum
     * @return true, if successful
     * @throws ChecksumException the checksum exception
     */
    private static boolean verifyChecksum( MessageDigest messageDigest, InputStream in, String checksum )
        throws ChecksumException
    {
        String checksum2 = createChecksum( messageDigest, in );
        // checksum is not null here because every public caller rejects null or empty first.
        return checksum.equals( checksum2 );
    }
    
    /**
     * Verify checksum.
     *
     * @param checksum the check sum
     * @param stream the stream to create new check sum again
     * @param checksum2 the checksum2 string to compared with created checksum1
     * @return true, if successful
     * @throws ChecksumException the checksum exception
     */
    private static boolean verifyChecksum( Checksum checksum, InputStream stream, String checksum2 )
        throws ChecksumException
    {
        String checksum1 = createChecksum( checksum, stream );
        // checksum2 is not null here because the public callers reject null or empty before
        // calling.
        return checksum2.equals( checksum1 );
    }
    
    /**
     * Gets the size of the buffer to be able to read a part of the stream as byte array at once
     *
     * @return the size of the buffer
     */
    private static int getChecksumBlockSize()
    {
        // Read size in bytes for the stream variants of createChecksum; it has no effect on the
        // resulting value.
        return 8192;
    }
}
