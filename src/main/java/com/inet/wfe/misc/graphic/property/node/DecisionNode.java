/*
 * Models a decision node that picks its outgoing transition from an ordered list of RuleData, one
 * per outgoing connector. Adding or removing a transition adds or removes the RuleData named after
 * that connector's function, so the rule list follows the transitions. At run time getTransition
 * asks each RuleData in list order and takes the first non-null answer, falling back to the
 * default transition. initNode clears persons and properties and starts an empty rule list. The
 * jBPM output is a single handler element.
 */
package com.inet.wfe.misc.graphic.property.node;

import com.inet.base.service.IOService;
import com.inet.wfe.business.EngineContext;
import com.inet.wfe.misc.graphic.property.ConnectorProperty;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.RuleData;
import com.inet.wfe.misc.graphic.property.UnitDecision;
import com.inet.wfe.persistence.base.NodeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * DecisionNode
 */
public class DecisionNode extends NodePropertyBase
{

    /** serialVersionUID */
    private static final long     serialVersionUID = -1922075649411043915L;

    /**
     * Rule list that getTransition walks in order. addItem and removeItem re-sort it, while
     * addRuleData only appends to it.
     */
    private List<RuleData>        conditions;

    /**
     * DecisionNode
     */
    public DecisionNode()
    {
        super( "", -1, -1, -1, 1 );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeTransition( ConnectorProperty connProp )
    {
        super.removeTransition( connProp );
        // Drops the rule keyed by this connector's function name; if no rule has that name,
        // nothing is removed.
        this.removeItem( connProp.getFunction() );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addTransition( ConnectorProperty connProp )
    {
        super.addTransition( connProp );
        this.addRuleData( connProp.getFunction() );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeUnusedData( String identNodeName )
    {
        super.removeUnusedData( identNodeName );
        for( RuleData data : conditions )
        {
            List<UnitDecision> toRemoves = new LinkedList<UnitDecision>();
            for( UnitDecision decision : data.getConditions() )
            {
                String variable = decision.getVariable();
                // Variables are expected in the form "node:name". For example, "approve1:status"
                // splits into two parts and is removed when identNodeName is "approve1", while
                // "status" or "a:b:c" are skipped.
                String[] tuples = variable.split( ":" );
                if( tuples.length != 2 )
                {
                    continue;
                }
                if( identNodeName.equals( tuples[0] ) )
                {
                    toRemoves.add( decision );
                }
            }
            // Removal waits until the inner loop ends, so the list is not changed while the
            // for-each is still walking it.
            data.getConditions().removeAll( toRemoves );
        }
    }

    /**
     * get transition name
     * 
     * @param ctx
     * @return transition
     */
    public String getTransition( EngineContext ctx )
    {
        // A null rule list, which setConditions(null) can leave behind, goes straight to the
        // default transition.
        if( conditions != null )
        {
            RuleData theRuleData = null;
            for( Iterator<RuleData> it = conditions.iterator(); it.hasNext(); )
            {
                RuleData data = it.next();
                String tmp = data.getTransition( ctx );
                if( tmp != null )
                {
                    return tmp;
                }
            }
        }

        return getDefaultTransition();
    }

    /**
     * add a rule data
     * 
     * @param data RuleData
     */
    public void addItem( RuleData data )
    {
        conditions.add( data );
        // Keeps the list in RuleData's natural order, which is the order in which getTransition
        // checks the rules.
        Collections.sort( conditions );
    }

    /**
     * remove a rule data
     * 
     * @param data RuleData
     */
    public void removeItem( RuleData data )
    {
        conditions.remove( data );
        Collections.sort( conditions );
    }

    /**
     * remove a rule data by name
     * 
     * @param name RuleData
     */
    public void removeItem( String name )
    {
        RuleData toRemove = null;
        for( RuleData data : conditions )
        {
            // Only the first rule with a matching name is taken. When none matches, removeItem
            // receives null.
            if( data.getName().equals( name ) )
            {
                toRemove = data;
                break;
            }
        }
        removeItem( toRemove );
    }

    /**
     * add rule data
     * 
     * @param name
     */
    public void addRuleData( String name )
    {
        // New rules get 0 as the first RuleData constructor argument and are appended without
        // re-sorting.
        conditions.add( new RuleData( 0, name ) );
    }

    /**
     * get rule data
     * 
     * @param name
     * @return rule data
     */
    public RuleData getRuleData( String name )
    {
        for( RuleData data : conditions )
        {
            if( data.getName().equals( name ) )
            {
                return data;
            }
        }
        return null;
    }

    /**
     * get rule datas
     * 
     * @return a list of rule datas
     */
    public List<RuleData> getConditions()
    {
        return conditions;
    }

    /**
     * set rule datas
     * 
     * @param conds
     */
    public void setConditions( List<RuleData> conds )
    {
        conditions = conds;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initNode()
    {
        this.setTransitions( new ArrayList<ConnectorProperty>() );
        this.setType( NodeType.DECISION );
        this.setPersons( null );
        this.setProperties( null );
        conditions = new ArrayList<RuleData>();
    }

    @Override
    protected String toJbpmNode( List<String> lines, List<String> initVars )
    {
        // Emits a single handler element naming the decision controller class, followed by a line
        // separator.
        StringBuffer sb = new StringBuffer();

        sb.append( "<handler class=\"com.inet.jbpm.node.DecisionController\"/>" ).append( IOService.LINE_SEPARATOR );
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getTaskNode()
    {
        return "decision";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateDefaultTransition()
    {
        // do nothing
    }

}
