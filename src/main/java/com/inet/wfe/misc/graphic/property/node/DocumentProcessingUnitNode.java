/*
 * Sets up a document processing task node with a fresh Attender, the attached flag, a transition
 * list with room for ten created only when none exists, and four properties. The prepared
 * documents entry is optional here but selected and output, and note info matches the other
 * document nodes. The auto-complete and internal-processing switches are preset to false and true.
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
 * DocumentProcessingUnitNode
 */
public class DocumentProcessingUnitNode extends NodePropertyBase
{

    /** serialVersionUID */
    private static final long serialVersionUID = -2816118798358517413L;

    /**
     * DocumentProcessingUnitNode
     */
    public DocumentProcessingUnitNode()
    {
        super( "", -1, -1, -1, 1 );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initNode()
    {
        this.setGuiid( "com.inet.documentum.ui.process.editor.document.RequireFuctionDocumentEditor" );
        this.setType( NodeType.NODE );
        this.setAttached( true );
        this.setPersons( new Attender() );
        if( this.getTransitions() == null )
        {
            // Ten is only the initial capacity of the ArrayList; the list grows past it if more
            // transitions are added.
            this.setTransitions( new ArrayList<>( 10 ) );
        }
        Hashtable properties = this.getProperties();
        VariableInfo<Object> preparedDocument = new VariableInfo<Object>( NodeConstants.PREPARED_DOCUMENT,
            DataType.DOCUMENTS, false, true, true );
        VariableInfo<Object> noteInfo = new VariableInfo<Object>( NodeConstants.TASK_NOTE_INFO, DataType.NOTE_INFO,
            false, true, true );
        VariableInfo<Boolean> autoComplete = new VariableInfo<Boolean>( NodeConstants.AUTO_COMPLETE_TASK,
            DataType.BOOLEAN, false, false, false );
        autoComplete.setData( Boolean.FALSE );
        VariableInfo<Boolean> internalProcessing = new VariableInfo<Boolean>( NodeConstants.INTERNAL_PROCESSING,
            DataType.BOOLEAN, false, false, false );
        internalProcessing.setData( Boolean.TRUE );

        // "wfe.documents" holds the prepared documents, under the same key that the other document
        // nodes use for their own document entries.
        properties.put( "wfe.documents", preparedDocument );
        properties.put( "wfe.note_info", noteInfo );
        properties.put( "wfe.internal_processing", internalProcessing );
        properties.put( "wfe.auto_completed", autoComplete );
    }

}
