/*
 * Static graph checks and lookups over a WorkflowMap, whose getMaps() maps each node code to a
 * NodePropertyBase whose getTransitions() connectors point at target codes. getBackLink builds a
 * reverse adjacency table. getDeadEnd walks that table backwards from the end node, and
 * getVariables walks it backwards from a target node to gather upstream outputs. getAllBadNode
 * instead searches forward from the START nodes. The remaining checks scan each node on its own
 * for connectors without targets, empty required variables, SYSTEM persons or incomplete decision
 * rules. Most of them return null for an absent or empty node map and a list otherwise.
 */
package com.inet.wfe.business.util;

import com.inet.base.service.StringService;
import com.inet.wfe.business.WorkflowUserType;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.property.ConnectorProperty;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.RuleData;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.misc.graphic.property.node.DecisionNode;
import com.inet.wfe.persistence.base.NodeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public abstract class WorkflowPath
{
    /**
     * get all deadend node (nodes from which the end node can't be reached; if there is no end node, all node are deadend)
     * @param wm
     * @return
     *        List<String>, deadend node code
     */
    public static List<String> getDeadEnd( WorkflowMap wm )
    {
        // wm itself is not tested for null here, so callers must pass a map. An absent or empty
        // node map gives null rather than an empty list.
        if( wm.getMaps() == null || wm.getMaps().size() == 0 )
        {
            return null;
        }
        // Every node starts as a dead end and is removed once the backward walk from the end node
        // reaches it.
        List<String> deadEndList = new ArrayList<String>();
        for( String code: wm.getMaps().keySet() )
        {
            deadEndList.add( code );
        }
        // getEndNode returns the first END node in key iteration order, so with several END nodes
        // only that one counts as the goal. With none, every node stays in the list.
        String endCode = getEndNode( wm ) == null ? null : getEndNode( wm ).getCode();
        if( endCode == null )
            return deadEndList;
        // backLinks maps each node code to the codes of nodes that have a connector into it, so
        // walking it from the end visits exactly the nodes that can reach the end.
        Hashtable<String, List<String>> backLinks = getBackLink( wm );
        if( backLinks == null || backLinks.size() == 0 )
        {
            return deadEndList;
        }

        List<String> processingNode = new ArrayList<String>( 10 );

        processingNode.add( endCode );
        while( processingNode.size() > 0 )
        {
            // Taking from the front makes the walk breadth-first. The loop ends because a node is
            // queued only while it is still in deadEndList, and it is removed from that list when
            // taken. Example: with A to B, B to End and C looping to itself, the walk removes End,
            // B and A, leaving [C].
            String parentNode = processingNode.remove( 0 );
            deadEndList.remove( parentNode );
            List<String> children = backLinks.get( parentNode );
            if( children != null && children.size() > 0 )
            {
                for( String childNode: children )
                {
                    // only queue nodes not yet reached and not already queued
                    if( !processingNode.contains( childNode ) && deadEndList.contains( childNode ) )
                    {
                        processingNode.add( childNode );
                    }
                }
            }
        }
        return deadEndList;
    }

    /**
     * collect the output variables of all nodes that lead to the target node
     * 
     * @param wm
     * @param targetNodeCode
     * @return
     */
    public static HashMap<String, VariableInfo<?>> getVariables( WorkflowMap wm, String targetNodeCode )
    {
        // Returns null for an absent or empty node map, and an empty map when the target has no
        // predecessors.
        if( wm.getMaps() == null || wm.getMaps().size() == 0 )
        {
            return null;
        }
        Hashtable<String, List<String>> backLinks = getBackLink( wm );
        if( backLinks == null || backLinks.size() == 0 )
        {
            return null;
        }
        // Only nodes with a path into the target contribute. The target's own outputs are added
        // only if it lies on a cycle back to itself.
        HashMap<String, VariableInfo<?>> variables = new HashMap<String, VariableInfo<?>>();
        List<String> processingNode = new ArrayList<String>();
        List<String> processedNode = new ArrayList<String>();
        processingNode.add( targetNodeCode );

        while( processingNode.size() > 0 )
        {
            // processedNode and the contains check below stop a node from being queued twice, so
            // cycles end. A node's outputs may still be merged more than once when it feeds
            // several visited nodes.
            String node = processingNode.remove( 0 );
            processedNode.add( node );
            List<String> parentNodes = backLinks.get( node );
            if( parentNodes != null && parentNodes.size() > 0 )
            {
                for( String parentName: parentNodes )
                {
                    // parentName always comes from the node map's key set in getBackLink, so this
                    // lookup finds a node unless the map stores a null value.
                    Hashtable<String, VariableInfo<?>> nodeVariables = wm.getMaps().get( parentName ).getOutput();
                    if( nodeVariables != null )
                    {
                        // When two ancestors output a variable with the same name, the one merged
                        // last wins. That order follows the breadth-first visit order and each
                        // node's predecessor order.
                        variables.putAll( nodeVariables );
                    }
                    if( !processingNode.contains( parentName ) && !processedNode.contains( parentName ) )
                    {
                        processingNode.add( parentName );
                    }
                }
            }
        }
        return variables;
    }

    /**
     * find a child with parent list
     * 
     * @param wm
     *            workflow map .
     * @return L<code>Hashtable<String, List<String>></code> .
     */
    public static Hashtable<String, List<String>> getBackLink( WorkflowMap wm )
    {
        // Returns null for a null or empty map. Otherwise every node code is a key, even with no
        // predecessors, so callers get an empty list rather than null for such nodes.
        if( wm == null || wm.getMaps() == null || wm.getMaps().size() == 0 )
        {
            return null;
        }
        Hashtable<String, List<String>> backLink = new Hashtable<String, List<String>>();
        for( String code: wm.getMaps().keySet() )
        {
            // The key may already exist because an earlier node's connector pointed here, and the
            // list it has collected must not be replaced.
            if( !backLink.containsKey( code ) )
            {
                backLink.put( code, new ArrayList<String>() );
            }
            
            //find which node to me
            List<ConnectorProperty> outputs = wm.getMaps().get( code ).getTransitions();
            if( outputs != null && outputs.size() > 0 )
            {
                for( ConnectorProperty output: outputs )
                {
                    List<String> tmp = null;
                    // Connectors without a target are ignored here; getMissingLink reports them.
                    if( output.getTargetCode() == null )
                        continue;
                    // Targets that are not nodes in the map still get a key, holding the codes of
                    // the nodes that point to them.
                    if( backLink.containsKey( output.getTargetCode() ) )
                    {
                        tmp = backLink.get( output.getTargetCode() );
                    }
                    else
                    {
                        tmp = new ArrayList<String>();
                    }
                    // Several connectors from the same node to the same target are recorded once.
                    // Example: A with two connectors to B and one to C yields B to [A] and C to
                    // [A].
                    if( !tmp.contains( code ) )
                    {
                        tmp.add( code );
                        backLink.put( output.getTargetCode(), tmp );
                    }
                }
            }
        }
        return backLink;
    }

    /**
     * get all missing output link from node
     * 
     * @param wm
     * @return
     */
    public static List<String> getMissingLink( WorkflowMap wm )
    {
        if( wm == null || wm.getMaps() == null || wm.getMaps().size() == 0 )
        {
            return null;
        }
        List<String> mBad = new ArrayList<String>();
        for( String code: wm.getMaps().keySet() )
        {
            NodePropertyBase nodeProperty = wm.getMaps().get( code );
            List<ConnectorProperty> connectors = nodeProperty.getTransitions();
            if( connectors == null )
                continue;
            for( ConnectorProperty connector: connectors )
            {
                if( connector.getTargetCode() == null )
                {
                    // Reports the node's name, not its code. The break lists each node at most
                    // once however many of its connectors lack a target, and nodes with null
                    // transitions are skipped above.
                    mBad.add( nodeProperty.getName() );
                    break;
                }
            }
        }
        return mBad;
    }

    /**
     * get all bad node, such as: dead loop, disconnected and so on.
     * 
     * @param wm
     *            workflow map.
     * @return
     */
    public static List<String> getAllBadNode( WorkflowMap wm )
    {
        if( wm == null || wm.getMaps() == null || wm.getMaps().size() == 0 )
        {
            return null;
        }
        // Every node except END nodes starts as suspect. A node leaves the list only when the
        // forward search from the START nodes takes it from the queue and it has at least one
        // outgoing connector.
        List<String> badNodes = new ArrayList<String>(); // get possible bad node
        List<String> startNodes = new ArrayList<String>();
        String endCode = null;
        for( String code: wm.getMaps().keySet() )
        {
            badNodes.add( code );
            if( NodeType.START.equals( wm.getMaps().get( code ).getType() ) )
            {
                startNodes.add( code ); //get start node list
            }
            else if( NodeType.END.equals( wm.getMaps().get( code ).getType() ) )
            {
                // With several END nodes, all are excluded from the result, but only the last one
                // seen is remembered as endCode.
                endCode = code;
                badNodes.remove( code );
            }
        }
        while( startNodes.size() > 0 )
        {
            // startNodes doubles as the breadth-first queue. Example: Start to A, A to End and A
            // to C, with C having no connectors and B isolated. Start and A are removed, and C is
            // reached but kept because it has no outputs, giving C and B.
            String parentCode = startNodes.remove( 0 );
            NodePropertyBase parentNodeProperty = wm.getMaps().get( parentCode );
            List<ConnectorProperty> children = null;
            if( ( children = parentNodeProperty.getTransitions() ) != null && children.size() > 0 )
            {
                // A START node with no connectors is never removed and so is reported.
                badNodes.remove( parentCode );
                for( ConnectorProperty child: children )
                {
                    if( ( endCode != null && endCode.equals( child.getTargetCode() ) ) || startNodes.contains( child.getTargetCode() ) )
                    {
                        continue;
                    } //avoid circle deadloop
                    // Only targets still in badNodes are queued, so a node already cleared is not
                    // walked again, which ends cycles. Null targets are never in badNodes and are
                    // skipped.
                    if( badNodes.contains( child.getTargetCode() ) )
                    {
                        startNodes.add( child.getTargetCode() ); //next level search
                    }
                }
            }
        }
        return badNodes;
    }
    
    
    /**
     * get all required but unassigned variables, each entry is the node's name and the variable name joined by ':'
     * 
     * @param wm
     * @return
     */
    public static List<String> getUnassignedVaribales( WorkflowMap wm )
    {
        if( wm == null || wm.getMaps() == null || wm.getMaps().size() == 0 )
        {
            return null;
        }
        // Each entry joins the node name and the variable key. Example: a node named Review with a
        // required, null approver gives Review:approver. The order follows the iteration of the
        // node and property tables.
        List<String> unassignedVariables = new ArrayList<String>();
        for( String code: wm.getMaps().keySet() )
        {
            Hashtable<String, VariableInfo<?>> vas = wm.getMaps().get( code ).getProperties();
            if( vas != null && vas.size() > 0 )
            {
                for( String vaName: vas.keySet() )
                {
                    VariableInfo<?> info = vas.get( vaName );
                    // isEmpty decides what counts as unassigned. A required value of any other
                    // type, such as a number, always counts as assigned.
                    if( info.isRequired() && isEmpty( info.getData() ) )
                    {
                        unassignedVariables.add( wm.getMaps().get( code ).getName() + ":" + vaName );
                    }
                }
            }
        }
        return unassignedVariables;
    }

    /**
     * get the names of all nodes whose persons are still of type SYSTEM
     * 
     * @param wm
     * @return
     */
    public static List<String> getUnassignedAuthor( WorkflowMap wm )
    {
        if( wm == null || wm.getMaps() == null || wm.getMaps().size() == 0 )
        {
            return null;
        }
        List<String> unassignedAuthors = new ArrayList<String>();
        for( String code: wm.getMaps().keySet() )
        {
            NodePropertyBase nodeProperty = wm.getMaps().get( code );
            // Nodes with no persons object are not reported; only a persons type equal to
            // WorkflowUserType.SYSTEM is.
            if( nodeProperty.getPersons() != null && nodeProperty.getPersons().getType() == WorkflowUserType.SYSTEM )
            {
                unassignedAuthors.add( nodeProperty.getName() );
            }
        }
        return unassignedAuthors;
    }

    /**
     * get the names of decision nodes whose conditions don't match their outputs or are empty
     * 
     * @param wm
     * @return
     */
    public static List<String> getUnassignedConditions( WorkflowMap wm )
    {
        if( wm == null || wm.getMaps() == null || wm.getMaps().size() == 0 )
        {
            return null;
        }
        List<String> unassignedConditions = new ArrayList<String>();
        for( String code: wm.getMaps().keySet() )
        {
            NodePropertyBase np = wm.getMaps().get( code );
            // Decision nodes are picked by class here, not by NodeType.DECISION as getDecisionNode
            // does.
            if( np instanceof DecisionNode )
            {
                int outputCount = np.getTransitions() == null ? 0 : np.getTransitions().size();
                int conditionCount = ( (DecisionNode) np ).getConditions() == null
                        ? 0
                        : ( (DecisionNode) np ).getConditions().size();
                // A count mismatch reports the node, and continue skips the rule check, so each
                // node is listed at most once. Example: two transitions and one RuleData report
                // the node, while zero of both passes.
                if( outputCount != conditionCount )
                {
                    unassignedConditions.add( np.getName() );
                    continue;
                }
                // Reached only when the counts match, so null conditions here means there are also
                // no transitions.
                if( ( (DecisionNode) np ).getConditions() == null )
                {
                    continue;
                }

                for( RuleData rd: ( (DecisionNode) np ).getConditions() )
                {
                    // One rule with a null or empty condition list is enough to report the node.
                    if( rd.getConditions() == null || rd.getConditions().size() == 0 )
                    {
                        unassignedConditions.add( np.getName() );
                        break;
                    }
                }
            }
        }
        return unassignedConditions;
    }

    /**
     * get start node
     * 
     * @param wm
     *            workflow mape.
     * @return L<code>NodePropertyBase</code> .
     */
    public static NodePropertyBase getStartNode( WorkflowMap wm )
    {
        // Returns the first START node in key iteration order, or null when there is none or the
        // map is null or empty.
        return getNodeByType( wm, NodeType.START );
    }

    /**
     * get end node
     * 
     * @param wm
     * @return
     */
    public static NodePropertyBase getEndNode( WorkflowMap wm )
    {
        return getNodeByType( wm, NodeType.END );
    }
    
    /**
     * get all decision node
     * @param wm
     * @return
     */
    public static List<NodePropertyBase> getDecisionNode( WorkflowMap wm )
    {
        // Never null; gives an empty list when the map is absent or has no decision nodes.
        return getAllNodeByType( wm, NodeType.DECISION );
    }

    /**
     * get node by its code
     * 
     * @param wm
     * @param code
     * @return
     */
    public static NodePropertyBase getNode( WorkflowMap wm, String code )
    {
        // Returns null for a null wm or node map, and otherwise whatever the map holds for code.
        if( wm == null || wm.getMaps() == null )
        {
            return null;
        }
        return wm.getMaps().get( code );
    }

    /**
     * get node base on type
     * 
     * @param wm
     *            workflow map
     * @param type
     *            node type. such as start, decision, end ...
     * @return L<code>List<NodePropertyBase></code> .
     */
    private static List<NodePropertyBase> getAllNodeByType( WorkflowMap wm, NodeType type )
    {
        // Returns an empty list rather than null for a missing map, which getNodeByType relies on
        // to call size safely. A null type matches nothing.
        List<NodePropertyBase> nodes = new ArrayList<NodePropertyBase>();
        if( wm == null || wm.getMaps() == null || wm.getMaps().size() == 0 )
        {
            return nodes;
        }

        for( String code: wm.getMaps().keySet() )
        {
            if( type != null && type.equals( wm.getMaps().get( code ).getType() ) )
            {
                nodes.add( wm.getMaps().get( code ) );
            }
        }
        return nodes;
    }
    
    private static NodePropertyBase getNodeByType( WorkflowMap wm, NodeType type )
    {
        List<NodePropertyBase> nodes = getAllNodeByType( wm, type );
        if( nodes.size() == 0 )
        {
            return null;
        }
        // Returns the first match in key iteration order; other nodes of the same type are
        // ignored.
        return nodes.get( 0 );
    }

    /**
     * get all connectors leading to the target node
     * 
     * @param wm
     *            workflow map.
     * @param targetNodeCode
     *            target node code .
     * @return <code>List<ConnectorProperty></code> .
     */
    public static List<ConnectorProperty> getInputConnectors( WorkflowMap wm, String targetNodeCode )
    {
        // targetNodeCode must not be null once any node has connectors, since equals is called on
        // it. The list holds the nodes' own connector objects.
        if( wm == null || wm.getMaps() == null || wm.getMaps().size() == 0 )
        {
            return null;
        }

        List<ConnectorProperty> inputConnectors = new ArrayList<ConnectorProperty>();
        for( String code: wm.getMaps().keySet() )
        {
            List<ConnectorProperty> outputs = wm.getMaps().get( code ).getTransitions();
            if( outputs != null && outputs.size() > 0 )
            {
                for( ConnectorProperty output: outputs )
                {
                    if( targetNodeCode.equals( output.getTargetCode() ) )
                    {
                        inputConnectors.add( output );
                    }
                }
            }
        }
        return inputConnectors;
    }

    /**
     * check whether all node's properties valid
     * 
     * @param wm
     * @param tm
     */
    public static void checkNodesValidate( WorkflowMap wm, TransferMessage tm )
    {
        // Nothing is returned. Each node reports through the shared TransferMessage, and null node
        // entries are skipped.
        if( wm == null )
            return;
        Map<String, NodePropertyBase> maps = wm.getMaps();
        if( maps == null )
            return;
        for( String code: maps.keySet() )
        {
            NodePropertyBase np = maps.get( code );
            if( np == null )
                continue;
            np.validate( tm );            
        }
    }
    
    private static boolean isEmpty( Object data )
    {
        // Null, a String that StringService.isEmpty judges empty, an empty List and an empty Map
        // count as empty. Every other object, including an empty array or set, counts as filled.
        if( data == null )
        {
            return true;
        }
        if( data instanceof String )
        {
            return StringService.isEmpty( (String) data );
        }
        else if( data instanceof List )
        {
            return ( (List<?>) data ).size() == 0;
        }
        else if( data instanceof Map )
        {
            return ( (Map<?, ?>) data ).size() == 0;
        }
        return false;
    }
}
