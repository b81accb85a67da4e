/*
 * Sets up a deprecated document preparation task node with a fresh Attender, a one-slot transition
 * list created only when none exists, and two properties. These are optional note info and the
 * required prepared document, both selected and output. Unlike the other document nodes here,
 * initNode does not set the attached flag, and its GUI id is empty.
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
 * DocumentPreparationNode
 * 
 */
@Deprecated
public class DocumentPreparationNode extends NodePropertyBase
{

    /** serialVersionUID */
    private static final long serialVersionUID = -7016447353471739014L;

    /**
     * DocumentPreparationNode
     */
    public DocumentPreparationNode()
    {
        super( "", -1, -1, 1, 1 );
    }

    /**
     * the initialize node
     * 
     */
    @Override
    protected void initNode()
    {
        this.setGuiid( "" );
        this.setType( NodeType.NODE );
        this.setPersons( new Attender() );
        if( this.getTransitions() == null )
        {
            this.setTransitions( new ArrayList<>( 1 ) );
        }
        // Assumes getProperties already returns a table to put into.
        Hashtable properties = this.getProperties();
        VariableInfo<Object> noteInfo = new VariableInfo<Object>( NodeConstants.TASK_NOTE_INFO, DataType.NOTE_INFO,
            false, true, true );
        VariableInfo<Object> preparedDocument = new VariableInfo<Object>( NodeConstants.PREPARED_DOCUMENT,
            DataType.DOCUMENTS, true, true, true );
        properties.put( "wfe.note_info", noteInfo );
        properties.put( "wfe.documents", preparedDocument );
    }

}
