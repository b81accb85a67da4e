/*
 * Sets up a document distribution task node with a fresh Attender, the attached flag, a one-slot
 * transition list created only when none exists, and four properties. These are note info, the
 * documents to distribute, and the auto-complete and internal-processing switches. The documents
 * entry is required and selected but, unlike the approval node's, not flagged as output.
 * removeUnusedData only defers to the base class.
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
 * DocumentDistributionNode
 */
public class DocumentDistributionNode extends NodePropertyBase
{

    /** serialVersionUID */
    private static final long serialVersionUID = -5024855825895954353L;

    /**
     * DocumentDistributionNode
     */
    public DocumentDistributionNode()
    {
        super( "", -1, -1, 1, 1 );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeUnusedData( String identNodeName )
    {
        super.removeUnusedData( identNodeName );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initNode()
    {
        this.setGuiid( "com.inet.documentum.ui.process.editor.document.DistributeDocumentEditor" );
        this.setType( NodeType.NODE );
        this.setPersons( new Attender() );

        this.setAttached( true );
        if( this.getTransitions() == null )
        {
            this.setTransitions( new ArrayList<>( 1 ) );
        }

        // Hashtable keeps no insertion order, so the order of the puts below does not matter for
        // lookups by key.
        Hashtable properties = this.getProperties();
        VariableInfo<Object> noteInfo = new VariableInfo<Object>( NodeConstants.TASK_NOTE_INFO, DataType.NOTE_INFO,
            false, true, true );
        VariableInfo<Object> distributedDocuments = new VariableInfo<Object>(
            NodeConstants.DISTRIBUTED_DOCUMENTS, DataType.DOCUMENTS, true, true, false );
        VariableInfo<Boolean> autoComplete = new VariableInfo<Boolean>( NodeConstants.AUTO_COMPLETE_TASK,
            DataType.BOOLEAN, false, false, false );
        // Auto-complete starts off and internal processing starts on, the same defaults that the
        // approval and processing-unit nodes use.
        autoComplete.setData( Boolean.FALSE );
        VariableInfo<Boolean> internalProcessing = new VariableInfo<Boolean>( NodeConstants.INTERNAL_PROCESSING,
            DataType.BOOLEAN, false, false, false );
        internalProcessing.setData( Boolean.TRUE );
        properties.put( "wfe.note_info", noteInfo );
        properties.put( "wfe.documents", distributedDocuments );
        properties.put( "wfe.internal_processing", internalProcessing );
        properties.put( "wfe.auto_completed", autoComplete );
    }

}
