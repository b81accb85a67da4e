package com.inet.wfe.util;

import com.inet.base.service.StringService;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;
import com.inet.wfe.persistence.paperwork.UnitSystem;
import com.inet.wfe.persistence.process.ComponentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class UserUtil
{
    /**
     * One match is a name followed by a code in angle brackets. Whitespace around the entry is
     * part of the match.
     */
    private static final String USER_PATTERN = "(\\s*[a-zA-Z0-9²-₂_[ ]]+\\s*<[a-zA-Z0-9_-[-]]+>\\s*)";

    public static final char BEGIN_SEPARATOR = '<';

    public static final char END_SEPARATOR = '>';

    /**
     * Separates entries in worker and receiver strings. The 1024-character cap only cuts at this
     * separator.
     */
    public static final String USER_SEPARATOR = ",";

    /**
     * build a assignee string from the given user name ang user code
     * @param userName : name of the user, force to have
     * @param userCode : user code, optional
     * @return string of assignee, only the user name if no user code is given
     */
    public static String getAssignee( String userName, String userCode )
    {
        // Name N with code c1 gives N<c1>. A null code gives just N, and an empty code gives N<>.
        return userCode == null ? userName : userName + BEGIN_SEPARATOR + userCode + END_SEPARATOR;
    }

    /**
     * get display name of the given assignee string that can display on UI
     * @param assignee : string representing assignee
     * @return name of user if not, return empty string intended null
     */
    public static String getDisplayName( String assignee )
    {
        if( !StringService.hasLength( assignee ) )
        {
            return "";
        }
        int beginPos = assignee.indexOf( BEGIN_SEPARATOR );
        // beginPos > 0 means a string that starts with the bracket is returned whole, not as an
        // empty name.
        return beginPos > 0 ? assignee.substring( 0, beginPos ) : assignee;
    }

    /**
     * retrieves an user code from the given string assignee
     * @param assignee : String assignee want to get the corresponding assignee
     * @return user code, NULL if user code not set
     */
    public static String getCode( String assignee )
    {
        if( !StringService.hasLength( assignee ) )
        {
            return null;
        }
        int beginPos = assignee.indexOf( BEGIN_SEPARATOR );
        String userCode = null;
        // A code is only taken when a name precedes the bracket and the string ends with the
        // closing one. N<c1> gives c1, while <c1> gives null.
        if( beginPos > 0 && assignee.endsWith( ">" ) )
        {
            userCode = assignee.substring( beginPos + 1, assignee.length() - 1 );
        }
        return userCode;
    }

    /**
     * standard of the group string type
     * @param groupName : name of the group
     * @param groupCode : code of the group
     * @return string of standard group
     */
    public static String getGroupAssignee( String groupName, String groupCode )
    {
        return groupName + BEGIN_SEPARATOR + groupCode + END_SEPARATOR;
    }

    /**
     * retrieves user group code from the given string assignee
     * @param assignee : String assignee want to get the corresponding assignee
     * @return string group code, NULL if user code not set
     */
    public static String getFullName( String assignee )
    {
        if( !StringService.hasLength( assignee ) )
        {
            return null;
        }
        int beginPos = assignee.indexOf( BEGIN_SEPARATOR );
        String groupCode = null;
        // Unlike getCode, this accepts a bracket at position 0, so <g1> gives g1. The value
        // returned is the bracketed code, not a name.
        if( beginPos >= 0 && assignee.endsWith( ">" ) )
        {
            groupCode = assignee.substring( beginPos + 1, assignee.length() - 1 );
        }
        return groupCode;
    }

    /**
     * convert user code of component info to be string worker
     * @param workers : current worker
     * @param components :list of component information
     * @return a string worker for processing information store
     */
    public static String convertWorkersCP( String workers, List<ComponentInfo> components )
    {
        return convertWorkersList( workers, CReceiver, components );
    }

    /**
     * convert user code of component info to be string worker
     * @param workers : current worker
     * @param info : a component information
     * @return string of worker, optimize if current worker is not empty and not contain in new worker code
     */
    public static String convertWorkersCP( String workers, ComponentInfo info )
    {
        return convertWorkersItem( workers, CReceiver, info );
    }

    /**
     * convert user code of processing information to be string worker
     * @param workers : current worker
     * @param PInfo : a processing information
     * @return string of worker, optimize if current worker is not empty and not contain in new worker code
     */
    public static String convertWorkersPI( String workers, ProcessingInfo PInfo )
    {
        return convertWorkersItem( workers, PReceiver, PInfo );
    }

    /**
     * convert user code of processing information to be string worker
     * @param workers : current worker
     * @param processes :list of processing information
     * @return a string worker for processing information store
     */
    public static String convertWorkersPI( String workers, List<ProcessingInfo> processes )
    {
        return convertWorkersList( workers, PReceiver, processes );
    }

    /**
     * Convert workers to string format
     * <p>Attaches name and code:
     * <p>{worker code},{worker code}
     * <p>Sample 
     * 
     * <p><i>UserUtil.convertWorkers(nodeInfo.getWorker(), worker);</i>
     * @param workers : worker
     * @param code : code string
     * @return string of worker.
     */
    public static String convertWorkers( String workers, String code )
    {
        // Appends the code unless the workers already contain it. Empty workers always get the
        // code.
        StringBuffer workerValue = new StringBuffer();
        if( StringService.hasLength( workers ) )
        {
            workerValue.append( workers );
            workerValue.append( USER_SEPARATOR );
        }
        // The duplicate check is a whole-entry match between separators: code c1 is not
        // skipped when the workers only hold c11.
        if( !StringService.hasLength( workers ) || (StringService.hasLength( code ) && !holdsWorker( workers, code )) )
        {
            workerValue.append( code );
            workerValue.append( USER_SEPARATOR );
        }
        int workerSize = workerValue.length();
        // Keeps the result under 1024 characters by dropping whole entries from the front. For a
        // 1100-character buffer the search starts at 76; with a separator at 80, the kept text
        // runs from 81 to 1098, which is 1018 characters.
        int posEnd = workerSize < 1024 ? 0 : workerValue.indexOf( USER_SEPARATOR, workerSize - 1024 ) + 1;
        // Dropping the last character removes the trailing separator. An empty buffer gives an
        // empty string.
        return workerSize == 0 ? "" : workerValue.substring( posEnd, workerSize - 1 );
    }

    /**
     * @param workers : worker codes separated by USER_SEPARATOR
     * @param code : code to look for
     * @return true when code is a whole entry of the workers, not only part of a longer code
     */
    private static boolean holdsWorker( String workers, String code )
    {
        return (USER_SEPARATOR + workers + USER_SEPARATOR).indexOf( USER_SEPARATOR + code + USER_SEPARATOR ) >= 0;
    }

    /**
     * Replaces the first whole entry code of the workers with newCode; a longer code that
     * contains code stays as it is.
     * @param workers : worker codes separated by USER_SEPARATOR
     * @param code : code to replace
     * @param newCode : code put in its place
     * @return string of worker.
     */
    public static String replaceWorker( String workers, String code, String newCode )
    {
        return workers.replaceFirst( "(?<=^|" + USER_SEPARATOR + ")" + Pattern.quote( code ) + "(?=" + USER_SEPARATOR + "|$)",
            Matcher.quoteReplacement( newCode ) );
    }

    /**
     * Convert workers to string format
     * <p>Attaches name and code:
     * <p>{worker code},{worker code}
     * <p>Sample 
     * 
     * <p><i>UserUtil.convertWorkers(nodeInfo.getWorker(), worker);</i>
     * @param workers : worker
     * @param code : a list of code (string)
     * @return string of worker.
     */
    public static String convertWorkersList( String workers, List<String> code )
    {
        StringBuffer workerValue = new StringBuffer();
        if( StringService.hasLength( workers ) )
        {
            workerValue.append( workers );
            workerValue.append( USER_SEPARATOR );
        }
        for( String itemCode : code )
        {
            // Each code is checked against the original workers, not the growing buffer, so a code
            // repeated in the list is appended each time.
            if( !StringService.hasLength( workers ) || (StringService.hasLength( itemCode ) && !holdsWorker( workers, itemCode )) )
            {
                workerValue.append( itemCode );
                workerValue.append( USER_SEPARATOR );
            }
        }
        int workerSize = workerValue.length();
        int posEnd = workerSize < 1024 ? 0 : workerValue.indexOf( USER_SEPARATOR, workerSize - 1024 ) + 1;
        return workerSize == 0 ? "" : workerValue.substring( posEnd, workerSize - 1 );
    }

    /**
     * accumulate recipients to other sender if changes
     * 
     * <p><i>UserUtil.convertReceivers(Current receivers, new sender).</i>
     * @param strReceivers : intended recipients information
     * @param senderCode : code of sender
     * @param senderName : name of sender
     * @return accumulate recipients
     */
    public static String convertReceivers( String strReceivers, String senderCode, String senderName )
    {
        StringBuffer receiverValue = new StringBuffer();
        if( StringService.hasLength( strReceivers ) )
        {
            receiverValue.append( strReceivers );
            receiverValue.append( USER_SEPARATOR );
        }
        // Only the code is looked up, in brackets. The new entry is written as name<code>.
        if( !StringService.hasLength( strReceivers ) || strReceivers.indexOf( BEGIN_SEPARATOR + senderCode + END_SEPARATOR ) < 0 )
        {
            receiverValue.append( senderName ).append( BEGIN_SEPARATOR ).append( senderCode ).append( END_SEPARATOR ).append(
                USER_SEPARATOR );
        }
        int receiverSize = receiverValue.length();
        int posEnd = receiverSize < 1024 ? 0 : receiverValue.indexOf( USER_SEPARATOR, receiverSize - 1024 ) + 1;
        return receiverSize == 0 ? "" : receiverValue.substring( posEnd, receiverSize - 1 );
    }

    /**
     * get recipient/sender from a component information
     * @param strReceivers : recipient in advance
     * @param components :list of component information
     * @return recipient string representing sender.
     */
    public static String convertReceiversCP( String strReceivers, List<ComponentInfo> components )
    {
        return convertReceiversList( strReceivers, CReceiver, components );
    }

    /**
     * get recipient/sender from a component information
     * @param strReceivers : recipient in advance
     * @param component : a component information
     * @return recipient string representing sender.
     */
    public static String convertReceiversCP( String strReceivers, ComponentInfo component )
    {
        return convertReceiversItem( strReceivers, CReceiver, component );
    }

    /**
     * get recipient/sender from a list unit system information
     * @param strReceivers : recipients in advance
     * @param units :list of unit system information
     * @return recipient string representing sender.
     */
    public static String convertReceiversUS( String strReceivers, List<UnitSystem> units )
    {
        return convertReceiversList( strReceivers, UReceiver, units );
    }

    /**
     * get the recipient/sender from a unit system information
     * @param strReceivers : recipient in advance
     * @param unit : unit system information
     * @return recipient string representing sender.
     */
    public static String convertReceiversUS( String strReceivers, UnitSystem unit )
    {
        return convertReceiversItem( strReceivers, UReceiver, unit );
    }

    /**
     * get the recipient/sender from a list processes information
     * @param strReceivers : recipient in advance
     * @param processes :list of process information
     * @return recipient string representing sender.
     */
    public static String convertReceiversPI( String strReceivers, List<ProcessingInfo> processes )
    {
        return convertReceiversList( strReceivers, PReceiver, processes );
    }

    /**
     * get the recipient/sender from a processing information
     * @param strReceivers : recipient in advance
     * @param process :processing information
     * @return recipient string representing sender.
     */
    public static String convertReceiversPI( String strReceivers, ProcessingInfo process )
    {
        return convertReceiversItem( strReceivers, PReceiver, process );
    }

    /**
     * get the recipient/sender from a list item / user
     * @param strReceivers : recipient in advance
     * @param receiver : custom receiver required has name, code user
     * @param listItem : list of type
     * @return recipient string representing sender.
     */
    public static <T> String convertReceiversList( String strReceivers, IReceiver<T> receiver, List<T> listItem )
    {

        // Builds name<code> entries separated by commas, skipping codes already present in
        // brackets, with the same length cap as convertReceivers.
        StringBuffer receiverValue = new StringBuffer();
        if( StringService.hasLength( strReceivers ) )
        {
            receiverValue.append( strReceivers );
            receiverValue.append( USER_SEPARATOR );
        }
        for( T iList : listItem )
        {
            // Checked against the original string only, so an item code repeated in the list is
            // appended once per occurrence.
            if( !StringService.hasLength( strReceivers ) || strReceivers.indexOf( BEGIN_SEPARATOR + receiver.getCode( iList ) + END_SEPARATOR ) < 0 )
            {
                receiverValue.append( receiver.getName( iList ) ).append( BEGIN_SEPARATOR ).append( receiver.getCode( iList ) ).append(
                    END_SEPARATOR ).append( USER_SEPARATOR );
            }
        }
        int receiverSize = receiverValue.length();
        int posEnd = receiverSize < 1024 ? 0 : receiverValue.indexOf( USER_SEPARATOR, receiverSize - 1024 ) + 1;
        return receiverSize == 0 ? "" : receiverValue.substring( posEnd, receiverSize - 1 );
    }

    /**
     * get the recipient/sender from a item / user
     * @param strReceivers : recipient in advance
     * @param receiver : custom receiver required has name, code user
     * @param Item : a single item
     * @return recipient string representing sender.
     */
    public static <T> String convertReceiversItem( String strReceivers, IReceiver<T> receiver, T Item )
    {
        StringBuffer receiverValue = new StringBuffer();
        if( StringService.hasLength( strReceivers ) )
        {
            receiverValue.append( strReceivers );
            receiverValue.append( USER_SEPARATOR );
        }
        if( !StringService.hasLength( strReceivers ) || strReceivers.indexOf( BEGIN_SEPARATOR + receiver.getCode( Item ) + END_SEPARATOR ) < 0 )
        {
            receiverValue.append( receiver.getName( Item ) )
                .append( BEGIN_SEPARATOR )
                .append( receiver.getCode( Item ) )
                .append( END_SEPARATOR )
                .append( USER_SEPARATOR );
        }
        int receiverSize = receiverValue.length();
        int posEnd = receiverSize < 1024 ? 0 : receiverValue.indexOf( USER_SEPARATOR, receiverSize - 1024 ) + 1;
        return receiverSize == 0 ? "" : receiverValue.substring( posEnd, receiverSize - 1 );
    }

    /**
     * Convert workers to string format
     * <p>Attaches name and code:
     * <p>{worker code},{worker code}
     * <p>Sample 
     * 
     * <p><i>UserUtil.convertWorkers(nodeInfo.getWorker(), worker);</i>
     * @param workers : worker
     * @param receiver : object of list user process
     * @param list : list want to convert receiver
     * @return string of worker.
     */
    public static <T> String convertWorkersList( String workers, IReceiver<T> receiver, List<T> list )
    {
        StringBuffer workerValue = new StringBuffer();
        if( StringService.hasLength( workers ) )
        {
            workerValue.append( workers );
            workerValue.append( USER_SEPARATOR );
        }
        for( T iList : list )
        {
            // Unlike the receiver variants, only codes are written here, without names.
            if( !StringService.hasLength( workers ) || !holdsWorker( workers, receiver.getCode( iList ) ) )
            {
                workerValue.append( receiver.getCode( iList ) ).append( USER_SEPARATOR );
            }
        }
        int workerSize = workerValue.length();
        int posEnd = workerSize < 1024 ? 0 : workerValue.indexOf( USER_SEPARATOR, workerSize - 1024 ) + 1;
        return workerSize == 0 ? "" : workerValue.substring( posEnd, workerSize - 1 );
    }

    /**
     * Convert workers to string format
     * <p>Attaches name and code:
     * <p>{worker code},{worker code}
     * <p>Sample 
     * 
     * <p><i>UserUtil.convertWorkers(nodeInfo.getWorker(), worker);</i>
     * @param workers : worker
     * @param receiver : object of list user process
     * @param term : information term want to convert
     * @return string of worker.
     */
    public static <T> String convertWorkersItem( String workers, IReceiver<T> receiver, T term )
    {
        StringBuffer workerValue = new StringBuffer();
        if( StringService.hasLength( workers ) )
        {
            workerValue.append( workers );
            workerValue.append( USER_SEPARATOR );
        }
        if( !StringService.hasLength( workers ) || !holdsWorker( workers, receiver.getCode( term ) ) )
        {
            workerValue.append( receiver.getCode( term ) ).append( USER_SEPARATOR );
        }
        int workerSize = workerValue.length();
        int posEnd = workerSize < 1024 ? 0 : workerValue.indexOf( USER_SEPARATOR, workerSize - 1024 ) + 1;
        return workerSize == 0 ? "" : workerValue.substring( posEnd, workerSize - 1 );
    }

    /**
     * Maps code to name for every name<code> entry in content. Null content gives an empty map.
     */
    public static HashMap<String, String> getUsers( String content )
    {
        HashMap<String, String> users = new HashMap<String, String>();

        if( content == null )
        {
            return users;
        }
        Pattern p = Pattern.compile( USER_PATTERN );
        Matcher m = p.matcher( content );
        while( m.find() )
        {
            String item = m.group();

            int startPos = item.indexOf( BEGIN_SEPARATOR );
            int endPos = item.indexOf( END_SEPARATOR );
            // Skips matches that have no name before the bracket or no closing bracket.
            if( startPos <= 0 || endPos <= 0 )
            {
                continue;
            }
            // The name is not trimmed, so whitespace taken into the match stays in it.
            String userName = item.substring( 0, startPos );
            String userCode = item.substring( startPos + 1, endPos );
            // A later entry with the same code overwrites the earlier name.
            users.put( userCode, userName );
        }
        return users;
    }

    public static String getNames( String content )
    {
        return getNames( content, USER_SEPARATOR );
    }

    public static String getNames( String content, String separator )
    {
        StringBuffer users = new StringBuffer();
        HashMap<String, String> userSet = getUsers( content );
        List<String> names = new ArrayList<String>();
        // Names come out in HashMap order, not input order. A name shared by several codes appears
        // once.
        for( String key : userSet.keySet() )
        {
            String user = userSet.get( key );
            if( names.contains( user ) )
            {
                continue;
            }
            users.append( user ).append( separator );
            names.add( user );
        }
        int size = users.length();
        // Cuts by the separator's length, so a separator of several characters is removed whole.
        return size == 0 ? "" : users.substring( 0, size - separator.length() );
    }

    public static List<String> getCodes( String content )
    {
        List<String> codes = new ArrayList<String>();
        HashMap<String, String> userSet = getUsers( content );
        // One entry per distinct code, in HashMap order.
        for( String key : userSet.keySet() )
        {
            codes.add( key );
        }
        return codes;
    }

    /** List unit convert to recipient */
    public static IReceiver<UnitSystem> UReceiver = new IReceiver<UnitSystem>()
    {
        @Override
        public String getCode( UnitSystem t )
        {
            // The domain unit is the code matched against, and written into, receiver strings.
            return t.getDomainUnit();
        }

        @Override
        public String getName( UnitSystem t )
        {
            return t.getNameUnit();
        }
    };

    /** List process convert to recipient*/
    public static IReceiver<ProcessingInfo> PReceiver = new IReceiver<ProcessingInfo>()
    {
        @Override
        public String getCode( ProcessingInfo t )
        {
            return t.getReceiverCode();
        }

        @Override
        public String getName( ProcessingInfo t )
        {
            return t.getReceiverName();
        }
    };

    /** List component convert to recipient */
    public static IReceiver<ComponentInfo> CReceiver = new IReceiver<ComponentInfo>()
    {
        @Override
        public String getCode( ComponentInfo t )
        {
            return t.getUcode();
        }

        @Override
        public String getName( ComponentInfo t )
        {
            return t.getUname();
        }
    };
}
