/*
 * Configures a workflow node whose property table describes a message: a sender, a list of
 * recipients, and numeric delay, priority and secret values. initNode sets an empty GUI id, the
 * NODE type, a fresh Attender and the attached flag. It creates a one-slot transition list only
 * when none exists, then puts five VariableInfo entries under "wfe.comm_*" keys.
 */
package com.inet.wfe.misc.graphic.property.node;

import com.inet.wfe.data.Attender;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.misc.graphic.property.node.utils.NodeConstants;
import com.inet.wfe.persistence.base.DataType;
import com.inet.wfe.persistence.base.NodeType;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * CommunicationNode
 */
public class CommunicationNode extends NodePropertyBase
{
    /** serialVersionUID */
    private static final long serialVersionUID = 6998807042057083212L;

    /**
     * CommunicationNode
     */
    public CommunicationNode()
    {
        super( "", -1, 1, 1, 1 );
    }

    @Override
    protected void initNode()
    {
        this.setGuiid( "" );
        this.setType( NodeType.NODE );
        this.setPersons( new Attender() );
        this.setAttached( true );
        if( this.getTransitions() == null )
        {
            this.setTransitions( new ArrayList<>( 1 ) );
        }
        // Writes into the table returned by getProperties, so that table must already exist; each
        // put replaces any earlier entry under the same key.
        Hashtable properties = this.getProperties();
        // Only the sender entry is flagged selected. All five entries are required and none is
        // marked as output.
        VariableInfo<String> from = new VariableInfo<String>( NodeConstants.COMMUNICATION_NODE_FROM, DataType.STRING,
            true, true, false );
        properties.put( "wfe.comm_from", from );
        VariableInfo<String[]> to = new VariableInfo<String[]>( NodeConstants.COMMUNICATION_NODE_TO,
            DataType.STRING_ARRAY, true, false, false );
        properties.put( "wfe.comm_to", to );
        VariableInfo<Number> delay = new VariableInfo<Number>( NodeConstants.COMMUNICATION_NODE_DELAY, DataType.NUMBER,
            true, false, false );
        properties.put( "wfe.comm_delay", delay );
        VariableInfo<Number> priority = new VariableInfo<Number>( NodeConstants.COMMUNICATION_NODE_PRIORITY,
            DataType.NUMBER, true, false, false );
        properties.put( "wfe.comm_priority", priority );
        VariableInfo<Number> secret = new VariableInfo<Number>( NodeConstants.COMMUNICATION_NODE_SECRET,
            DataType.NUMBER, true, false, false );
        properties.put( "wfe.comm_secret", secret );
    }
}
