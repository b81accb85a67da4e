/*
 * Sets up a document creation task node with a fresh Attender, the attached flag, a one-slot
 * transition list created only when none exists, and three properties. The templates entry under
 * "wfe.documents" is optional, unlike the required document entries of the approval and
 * distribution nodes. Note info is selected and output, and internal processing is a switch preset
 * to true.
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
 * DocumentCreationNode
 */
public class DocumentCreationNode extends NodePropertyBase
{

    /** serialVersionUID */
    private static final long serialVersionUID = -2816118798358517413L;

    /**
     * DocumentCreationNode
     */
    public DocumentCreationNode()
    {
        super( "", -1, -1, 1, 1 );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initNode()
    {
        this.setGuiid( "com.inet.documentum.ui.process.editor.document.CreateDocumentEditor" );

        this.setType( NodeType.NODE );
        this.setAttached( true );
        this.setPersons( new Attender() );

        if( this.getTransitions() == null )
        {
            this.setTransitions( new ArrayList<>( 1 ) );
        }

        // Assumes getProperties already returns a table; each put replaces any earlier entry with
        // the same key.
        Hashtable properties = this.getProperties();
        VariableInfo<Object> templates = new VariableInfo<Object>( NodeConstants.TEMPLATES, DataType.DOCUMENTS,
            false, true, true );
        VariableInfo<Object> noteInfo = new VariableInfo<Object>( NodeConstants.TASK_NOTE_INFO, DataType.NOTE_INFO,
            false, true, true );
        VariableInfo<Boolean> internalProcessing = new VariableInfo<Boolean>( NodeConstants.INTERNAL_PROCESSING,
            DataType.BOOLEAN, false, false, false );
        internalProcessing.setData( Boolean.TRUE );
        properties.put( "wfe.documents", templates );
        properties.put( "wfe.note_info", noteInfo );
        properties.put( "wfe.internal_processing", internalProcessing );
    }
}
