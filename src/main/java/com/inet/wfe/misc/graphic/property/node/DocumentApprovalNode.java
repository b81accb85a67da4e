/*
 * Sets up an approval task node with a fresh Attender, the attached flag, a two-slot transition
 * list created only when none exists, and five properties. The documents to approve are required,
 * selected and output. The note info is selected and output but optional. The auto-complete,
 * signable and internal-processing switches are optional plain booleans with preset data.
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
 * DocumentApprovalNode
 */
public class DocumentApprovalNode extends NodePropertyBase
{

    /** serialVersionUID */
    private static final long serialVersionUID = -5024855825895954353L;

    /**
     * DocumentApprovalNode
     */
    public DocumentApprovalNode()
    {
        super( "", -1, -1, 2, 1 );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initNode()
    {
        this.setGuiid( "com.inet.documentum.ui.process.editor.document.ApproveDocumentEditor" );
        this.setType( NodeType.NODE );
        this.setPersons( new Attender() );
        this.setAttached( true );

        if( this.getTransitions() == null )
        {
            this.setTransitions( new ArrayList<>( 2 ) );
        }

        // Assumes getProperties already returns a table. The keys "wfe.documents" and
        // "wfe.note_info" are also used by the other document nodes in this package.
        Hashtable properties = this.getProperties();
        VariableInfo<Object> approvedDocuments = new VariableInfo<Object>( NodeConstants.APPROVED_DOCUMENTS,
            DataType.DOCUMENTS, true, true, true );
        properties.put( "wfe.documents", approvedDocuments );

        VariableInfo<Object> noteInfo = new VariableInfo<Object>( NodeConstants.TASK_NOTE_INFO,
            DataType.NOTE_INFO, false, true, true );
        properties.put( "wfe.note_info", noteInfo );

        VariableInfo<Boolean> autoComplete = new VariableInfo<Boolean>( NodeConstants.AUTO_COMPLETE_TASK,
            DataType.BOOLEAN, false, false, false );
        // Auto-complete and signing start off, while internal processing below starts on.
        autoComplete.setData( Boolean.FALSE );
        properties.put( "wfe.auto_completed", autoComplete );

        VariableInfo<Boolean> docsigned = new VariableInfo<Boolean>( NodeConstants.SIGNABLE, DataType.BOOLEAN, false,
            false, false );
        docsigned.setData( Boolean.FALSE );
        properties.put( "wfe.signable", docsigned );

        VariableInfo<Boolean> internalProcessing = new VariableInfo<Boolean>( NodeConstants.INTERNAL_PROCESSING,
            DataType.BOOLEAN, false, false, false );
        internalProcessing.setData( Boolean.TRUE );
        properties.put( "wfe.internal_processing", internalProcessing );
    }

}
