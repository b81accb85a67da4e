package com.inet.wfe.util;

import com.inet.base.service.StringService;

import java.util.Date;

/**
 *
 * Service format for reference ID on worflow entity information and others variable
 * This format is similar with defined in print format getReferenceId
 * formatter : {reportId}:{code}:{userID}:{timestamp}
 * 11:pack_test:#1:3
 *
 */
public abstract class ReferenceService
{
    /**
     * Fields must not contain this separator. The getters split on its first and last occurrence,
     * and a fifth part stops the timestamp from being stripped.
     */
    private static final char REFERENCE_SEPARATOR = ':';

    /**
     * Create a reference ID for return to printing format string
     * @param reportId : reportId
     * @param nodeId : nodeId or code
     * @param userId : user User ID against to this reference ID
     * @param date : time that create this reference ID
     * @return a Reference ID String
     */
    public static String getReferenceId( long reportId, String nodeId, String userId, Date date )
    {
        // The date must be non-null. Report 11, code pack_test, user #1 and a time of 3 ms give
        // 11:pack_test:#1:3.
        return String.valueOf( reportId ) +
            REFERENCE_SEPARATOR +
            nodeId +
            REFERENCE_SEPARATOR +
            userId +
            REFERENCE_SEPARATOR +
            String.valueOf( date.getTime() );
    }

    /**
     * get Report Id from the given Reference Id
     * @param referenceId : reference id
     * @return report Id, default return 0
     */
    public static long getReportId( String referenceId )
    {
        if( !StringService.hasLength( referenceId ) )
        {
            return 0;
        }
        referenceId = parseReferences( referenceId );
        // Takes the text before the first separator, so 11:pack_test:#1:3 gives 11. The input
        // needs at least one separator, because this substring runs before the try is reached.
        referenceId = referenceId.substring( 0, referenceId.indexOf( REFERENCE_SEPARATOR ) );
        try
        {
            // A first part that is not a number gives 0, the same as empty input.
            return Long.parseLong( referenceId );
        }
        catch( Exception ex )
        {
            return 0;
        }
    }

    /**
     * get Node Id (is pack code / node code) from the given Reference Id
     * @param referenceId : reference id
     * @return nodeId, default return empty string
     */
    public static String getLocalId( String referenceId )
    {
        if( !StringService.hasLength( referenceId ) )
        {
            return "";
        }
        referenceId = parseReferences( referenceId );
        // Needs two separators after stripping. 11:pack_test:#1:3 is cut to 11:pack_test:#1, which
        // gives pack_test.
        referenceId =
            referenceId.substring( referenceId.indexOf( REFERENCE_SEPARATOR ) + 1, referenceId.lastIndexOf( REFERENCE_SEPARATOR ) );
        return referenceId;
    }

    /**
     * get sequence of the given Reference Id
     * @param referenceId : reference id
     * @return sequence, default return empty string
     */
    public static String getSequence( String referenceId )
    {
        if( !StringService.hasLength( referenceId ) )
        {
            return "";
        }
        referenceId = parseReferences( referenceId );
        // Returns everything after the first separator, so 11:pack_test:#1:3 gives pack_test:#1.
        referenceId = referenceId.substring( referenceId.indexOf( REFERENCE_SEPARATOR ) + 1 );
        return referenceId;
    }

    /**
     * get user code from the given Reference Id
     * @param referenceId : reference id
     * @return userId, default return empty string
     */
    public static String getUserCode( String referenceId )
    {
        if( !StringService.hasLength( referenceId ) )
        {
            return "";
        }
        referenceId = parseReferences( referenceId );
        referenceId = referenceId.substring( referenceId.lastIndexOf( REFERENCE_SEPARATOR ) + 1 );
        return referenceId;
    }

    /**
     * Strips the trailing timestamp part from a full reference ID
     * ({reportId}:{code}:{user}:{time} becomes {reportId}:{code}:{user}).
     * Other strings are returned unchanged.
     */
    public static String parseReferences( String referenceId )
    {
        // Only a four-part string loses its last part, so the getters accept both the full form
        // and the already stripped form.
        if( isReferenceId( referenceId ) )
        {
            return referenceId.substring( 0, referenceId.lastIndexOf( REFERENCE_SEPARATOR ) );
        }
        return referenceId;
    }

    /**
     * Check that the given reference Id is correct format
     * @param referenceId : reference id
     * @return true - using correct format, otherwise - false
     */
    private static boolean isReferenceId( String referenceId )
    {
        // split drops trailing empty strings, so 11:a:b: counts three parts and is not taken as a
        // reference ID.
        String[] arrString = referenceId.split( "[" + REFERENCE_SEPARATOR + "]" );
        return arrString.length == 4;
    }
}
