package com.inet.wfe.util;

import com.inet.base.service.ErrorService;
import com.inet.base.service.IOService;
import com.inet.base.service.StringService;
import com.inet.wfe.business.WorkflowUserType;
import com.inet.wfe.data.Attender;
import com.inet.wfe.data.NodeInfo;
import com.inet.wfe.data.NoteInfo;
import com.inet.wfe.data.ProcessMessage;
import com.inet.wfe.data.WorkflowDocument;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.property.ConnectorProperty;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.persistence.base.NodeType;
import com.inet.wfe.persistence.process.ComponentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WorkflowHelper
{
    /**
     * Separates node code from variable. getCode and getNodeVariable split on its first
     * occurrence.
     */
    private static final char SEPARATOR_CHAR = ':';

    /**
     * Gets variable name of { nodeInfo.getCode => variable}
     * @param code of nodeInfo type
     * @param variable name
     * @return variable name of {node code=>variable}
     */
    public static String getVariableName( String code, String variable )
    {
        // Code n1 and variable doc give n1:doc.
        return code + SEPARATOR_CHAR + variable;
    }

    /**
     * Gets variable name of {nodeproperties => variable}
     * @param np node property base type want to get variable
     * @param variable name
     * @return variable name of {node code=>variable}
     */
    public static String getVariableName( NodePropertyBase np, String variable )
    {
        return np.getCode() + SEPARATOR_CHAR + variable;
    }

    public static String getNodeVariable( String variableName )
    {
        if( !isValid( variableName ) )
        {
            return null;
        }
        // Returns the text after the first separator, so n1:a:b gives a:b.
        return variableName.substring( variableName.indexOf( SEPARATOR_CHAR ) + 1 );
    }

    public static String getCode( String variableName )
    {
        if( !isValid( variableName ) )
        {
            return null;
        }
        // Returns the text before the first separator: n1:doc gives n1, and :doc gives an empty
        // code.
        return variableName.substring( 0, variableName.indexOf( (int)SEPARATOR_CHAR ) );
    }

    /**
     * check that the information source and destination is valid
     */
    public static boolean isValid( ConnectorProperty conInfo )
    {
        // A blank or whitespace-only source or target code makes the connector invalid.
        if( conInfo == null )
        {
            return false;
        }
        else if( conInfo.getSourceCode() == null || "".equals( conInfo.getSourceCode().trim() ) )
        {
            return false;
        }
        else if( conInfo.getTargetCode() == null || "".equals( conInfo.getTargetCode().trim() ) )
        {
            return false;
        }
        return true;
    }

    public static boolean isValid( String variableName )
    {
        if( variableName == null || "".equals( variableName.trim() ) )
        {
            return false;
        }
        // Any non-blank string holding the separator counts, including one made only of it.
        return variableName.indexOf( (int)SEPARATOR_CHAR ) >= 0;
    }

    /**
     * Get the default transition for the given node. It's first item from transitions. <br>
     * @param node : node want to get the default transition
     * @return default transition code.
     */
    public static String getDefaultTransition( NodePropertyBase node )
    {
        if( node == null )
        {
            return "";
        }
        List<ConnectorProperty> transitions = node.getTransitions();
        if( transitions == null || transitions.size() == 0 )
        {
            return "";
        }
        else
        {
            // The first transition in list order is the default. Its function, not its target, is
            // returned.
            return (transitions.get( 0 )).getFunction();
        }
    }

    public static synchronized String generateForwardTransition( NodePropertyBase node )
    {
        StringBuffer tran = new StringBuffer();
        // For a node with code n1 this produces <transition name ="__FORWARD" to="n1"/> plus a
        // line separator.
        tran.append( "<transition" );
        tran.append( " name =\"" ).append( "__FORWARD" ).append( "\"" );
        tran.append( " to=\"" ).append( node.getCode() ).append( "\"/>" ).append( IOService.LINE_SEPARATOR );
        return tran.toString();
    }

    /**
     * Get the ConnectionInfo represents the given tranisition (function).
     * @param node : node want to get transition
     * @param function : function of the transition
     * @return Information of the transitions.
     */
    public static ConnectorProperty getTransition( NodePropertyBase node, String function )
    {
        if( node == null || !StringService.hasLength( function ) )
        {
            return null;
        }
        ConnectorProperty trans = null;
        List<ConnectorProperty> transitions = node.getTransitions();
        if( transitions == null || transitions.size() == 0 )
        {
            return null;
        }
        else
        {
            for( ConnectorProperty tran : transitions )
            {
                // The first match wins. Every transition's function must be non-null for this
                // comparison.
                if( tran.getFunction().equals( function ) )
                {
                    trans = tran;
                    break;
                }
            }
        }
        return trans;
    }

    /**
     * get the referenced node of the given node with name reference by Code.
     * @param nodeCode : node code want to find documents based on referenced value
     * @param wfMap : workflow map
     * @param map : process message contains node information
     * @return document of the given node code.
     */
    public static Map<String, List<WorkflowDocument>> getReferenceDocs( String nodeCode, WorkflowMap wfMap, ProcessMessage map )
    {
        if( !StringService.hasLength( nodeCode ) )
        {
            return null;
        }
        if( wfMap == null )
        {
            return null;
        }
        if( map == null )
        {
            return null;
        }
        // An unknown code gives a null node, which the overload answers with null.
        NodePropertyBase node = wfMap.getMaps().get( nodeCode );
        return getReferenceDocs( node, wfMap, map );
    }

    /**
     * get the referenced node of the given node
     * Note : It is done using react backward.
     * @param node : node want to find documents based on referenced value
     * @param wfMap : workflow map
     * @param map : process message contains node information
     * @return Map of documents.
     */
    public static Map<String, List<WorkflowDocument>> getReferenceDocs( NodePropertyBase node, WorkflowMap wfMap, ProcessMessage map )
    {
        if( node == null )
        {
            return null;
        }
        if( wfMap == null )
        {
            return null;
        }
        if( map == null )
        {
            return null;
        }
        // find referencing node
        List<String> referenceNodes = getReferenceNodeFromDocVariables( node, wfMap );
        // The node's own code goes last, so its own documents are included. The helper returns
        // an empty list for a node without properties.
        referenceNodes.add( node.getCode() );
        // Only nodes with at least one document get an entry. No documents gives an empty map, not
        // null.
        Map<String, List<WorkflowDocument>> refDocs = new HashMap<String, List<WorkflowDocument>>( 10 );
        for( String nodeCode : referenceNodes )
        {
            List<WorkflowDocument> nodeDocs = map.getDocuments( nodeCode );
            if( nodeDocs != null && nodeDocs.size() > 0 )
            {
                refDocs.put( nodeCode, nodeDocs );
            }
        }
        return refDocs;
    }

    /**
     * get all of the existing documents in process message.
     * @param map : process message contains node information
     * @return List documents for the given procress message.
     */
    public static List<WorkflowDocument> getReferenceDocs( ProcessMessage map )
    {
        if( map == null )
        {
            return null;
        }
        Map<String, NodeInfo> nodeInfos = map.getNodes();
        List<WorkflowDocument> refDocs = new ArrayList<WorkflowDocument>( 10 );
        // A document found in several nodes is merged into one entry by filterDocuments, matched
        // by equals.
        for( NodeInfo nodeInfo : nodeInfos.values() )
        {
            List<WorkflowDocument> nodeDocs = nodeInfo.getDocuments();
            if( nodeDocs != null && nodeDocs.size() > 0 )
            {
                filterDocuments( refDocs, nodeDocs );
            }
        }
        return refDocs;
    }

    /**
     * get all of the existing notes in process message.
     * @param message : process message contains node information
     * @return List notes for the given procress message.
     */
    public static List<NoteInfo> getReferenceNotes( ProcessMessage message )
    {
        if( message == null )
        {
            return null;
        }
        Map<String, NodeInfo> nodeInfos = message.getNodes();
        List<NoteInfo> refInfos = new ArrayList<NoteInfo>( 10 );
        for( NodeInfo nodeInfo : nodeInfos.values() )
        {
            List<NoteInfo> nodeNotes = nodeInfo.getNotes();
            if( nodeNotes != null && nodeNotes.size() > 0 )
            {
                for( NoteInfo noteInfo : nodeNotes )
                {
                    // Notes are deduplicated by equals, and the first occurrence keeps its
                    // position.
                    if( !refInfos.contains( noteInfo ) )
                    {
                        refInfos.add( noteInfo );
                    }
                }
            }
        }
        return refInfos;
    }

    /**
     * get all of the existing notes in process message.
     * @param nodeCode : node code
     * @param wfMap : workflow map
     * @param map : process message contains node information
     * @return Note information for the given procress message
     */
    public static List<NoteInfo> getReferenceNotes( String nodeCode, WorkflowMap wfMap, ProcessMessage map )
    {
        if( !StringService.hasLength( nodeCode ) )
        {
            return null;
        }
        if( wfMap == null )
        {
            return null;
        }
        if( map == null )
        {
            return null;
        }
        NodePropertyBase node = wfMap.getMaps().get( nodeCode );
        return getReferenceNotes( node, wfMap, map );
    }

    /**
     * get note information of the given node
     * Note : It is done using react backward.
     * @param node : node want to find node based on referenced value
     * @param wfMap : workflow map
     * @param map : process message contains node information
     * @return note information.
     */
    public static List<NoteInfo> getReferenceNotes( NodePropertyBase node, WorkflowMap wfMap, ProcessMessage map )
    {
        if( node == null )
        {
            return null;
        }
        if( wfMap == null )
        {
            return null;
        }
        if( map == null )
        {
            return null;
        }
        // find referencing node
        List<String> referenceNodes = getReferenceNodeFromNoteVariables( node, wfMap );
        // As with documents, the node's own notes are included.
        referenceNodes.add( node.getCode() );
        List<NoteInfo> refInfos = new ArrayList<NoteInfo>( 10 );
        for( String nodeCode : referenceNodes )
        {
            List<NoteInfo> nodeNotes = map.getNotes( nodeCode );
            if( nodeNotes != null && nodeNotes.size() > 0 )
            {
                for( NoteInfo noteInfo : nodeNotes )
                {
                    if( !refInfos.contains( noteInfo ) )
                    {
                        refInfos.add( noteInfo );
                    }
                }
            }
        }
        return refInfos;
    }

    /**
     * Merge document privileges.
     * If one of the documents is null, a copy of the other one is returned.
     * If both are set, a copy of inDoc is returned, keeping the higher privilege per user.
     * @param inDoc : document to a process
     * @param documents : referenced document
     * @return Document merge
     */
    public static WorkflowDocument mergeDocumentPrivileged( WorkflowDocument inDoc, WorkflowDocument documents )
    {
        try
        {
            if( inDoc == null && documents == null )
            {
                return null;
            }
            else if( inDoc != null && documents == null )
            {
                return (WorkflowDocument)inDoc.clone();
            }
            else if( inDoc == null && documents != null )
            {
                return (WorkflowDocument)documents.clone();
            }
            // The clone of inDoc is the base. For users in both maps, the value later in
            // case-insensitive string order wins, and ties keep inDoc's value.
            WorkflowDocument retDoc = (WorkflowDocument)inDoc.clone();
            Map<String, String> inDocPers = retDoc.getPermissions();
            Map<String, String> documentPers = documents.getPermissions();
            for( String userCode : documentPers.keySet() )
            {
                if( !inDocPers.containsKey( userCode ) )
                {
                    inDocPers.put( userCode, documentPers.get( userCode ) );
                }
                else
                {
                    String privilege = inDocPers.get( userCode );
                    String refPrivilege = documentPers.get( userCode );
                    if( refPrivilege.compareToIgnoreCase( privilege ) > 0 )
                    {
                        inDocPers.put( userCode, refPrivilege );
                    }
                }
            }
            return retDoc;
        }
        catch( Exception ex )
        {
            // Any failure, including a failed clone, yields null.
            return null;
        }
    }

    /**
     * Get referenced node from document variables.
     * @param node : node need to get referenced nodes
     * @param wfMap : workflow map
     * @return list of code to get document referenced.
     */
    private static List<String> getReferenceNodeFromDocVariables( NodePropertyBase node, WorkflowMap wfMap )
    {
        if( node == null || node.getProperties() == null )
        {
            return new ArrayList<String>();
        }
        List<String> refNodes = new ArrayList<String>();
        List<NodePropertyBase> elements = new ArrayList<NodePropertyBase>();
        elements.add( node );
        // Breadth-first walk over the nodes reached through document variables. refNodes also
        // serves as the visited set, so reference cycles end.
        while( elements.size() > 0 )
        {
            NodePropertyBase element = elements.remove( 0 );
            VariableInfo documents = null;
            // START nodes list their documents under wfe.ext_documents; all other nodes use
            // wfe.documents.
            if( NodeType.START.equals( element.getType() ) )
            {
                documents =
                    (VariableInfo)element.getProperties().get( "wfe.ext_documents" );
            }
            else
            {
                documents = (VariableInfo)element.getProperties().get( "wfe.documents" );
            }

            if( documents != null && documents.getData() != null )
            {
                List<String> docRef = null;
                // The variable's data is expected to be a list of strings; this cast is unchecked.
                docRef = (List<String>)documents.getData();

                for( String nodeRef : docRef )
                {
                    NodePropertyBase rNodeProp = null;
                    // An entry without the separator is a node code. With it, the part before the
                    // separator names the node.
                    if( !isValid( nodeRef ) )
                    {
                        rNodeProp = wfMap.getMaps().get( nodeRef );
                    }
                    else
                    {
                        // root scope
                        String oNodeCode = getCode( nodeRef );
                        rNodeProp = wfMap.getMaps().get( oNodeCode );
                    }
                    // Unknown codes are skipped. The start node is not in refNodes at first, so a
                    // reference back to it adds it once.
                    if( rNodeProp != null && !refNodes.contains( rNodeProp.getCode() ) )
                    {
                        elements.add( rNodeProp );
                        refNodes.add( rNodeProp.getCode() );
                    }
                }
            }
        }
        return refNodes;
    }

    /**
     * Get referenced node from note variables
     * @param node : node need to get referenced nodes
     * @param wfMap : workflow map
     * @return list of code to get note referenced.
     */
    private static List<String> getReferenceNodeFromNoteVariables( NodePropertyBase node, WorkflowMap wfMap )
    {
        if( node == null || node.getProperties() == null )
        {
            return new ArrayList<String>();
        }
        List<String> refNodes = new ArrayList<String>();
        List<NodePropertyBase> elements = new ArrayList<NodePropertyBase>();
        elements.add( node );
        while( elements.size() > 0 )
        {
            NodePropertyBase element = elements.remove( 0 );
            VariableInfo variableDef = null;
            // Unlike the document walk, every node type reads the same key here.
            variableDef = (VariableInfo)element.getProperties().get( "wfe.note_info" );
            if( variableDef != null && variableDef.getData() != null )
            {
                List<String> notes = null;
                notes = (List<String>)variableDef.getData();
                for( String nodeRef : notes )
                {
                    NodePropertyBase rNodeProp = null;
                    if( !isValid( nodeRef ) )
                    {
                        rNodeProp = wfMap.getMaps().get( nodeRef );
                    }
                    else
                    {
                        // root scope
                        String oNodeCode = getCode( nodeRef );
                        rNodeProp = wfMap.getMaps().get( oNodeCode );
                    }
                    if( rNodeProp != null && !refNodes.contains( rNodeProp.getCode() ) )
                    {
                        elements.add( rNodeProp );
                        refNodes.add( rNodeProp.getCode() );
                    }
                }
            }
        }
        return refNodes;
    }

    /**
     * Merge document
     * @param docs : documents
     * @param refDocs : referenced document want to merge them
     */
    private static void filterDocuments( List<WorkflowDocument> docs, List<WorkflowDocument> refDocs )
    {
        for( WorkflowDocument doc : refDocs )
        {
            // Matching uses equals. The merged result goes to the end of the list, so order
            // changes, and the incoming document is the merge base.
            if( docs.contains( doc ) )
            {
                int index = docs.indexOf( doc );
                WorkflowDocument existedDoc = docs.remove( index );
                WorkflowDocument resultDoc = mergeDocumentPrivileged( doc, existedDoc );
                docs.add( resultDoc );
            }
            else
            {
                docs.add( doc );
            }
        }
    }

    /**
     * Converts an assignee based on its type, if supported.
     * @param map : process message
     * @param attender : Attender needs to be converted
     */
    public static void processUser( ProcessMessage map, Attender attender )
    {
        // Only GROUP attenders are changed; null and other types are left as they are.
        if( attender == null || !WorkflowUserType.GROUP.equals( attender.getType() ) )
        {
            // no group type, no process
            return;
        }
        // TODO : get data for group type
        ComponentInfo assignee = null;
        if( assignee == null )
        {
            ErrorService.logError( "Could not retrieved data", WorkflowHelper.class, null );
            // fall back to the process owner
            attender.setCode( map.getOwnerCode() );
            attender.setFullName( map.getOwnerName() );
        }
        else
        {
            attender.setCode( assignee.getUcode() );
            attender.setFullName( assignee.getName() );
        }
    }
}
