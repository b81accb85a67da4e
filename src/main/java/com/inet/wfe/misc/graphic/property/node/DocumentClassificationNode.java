/*
 * Defines a classification step that is written to jBPM as two elements: a task node that runs a
 * message controller, and a fork named after this node's code and type that the task node moves
 * to. generateBeginNode writes the task node and opens the fork. toJbpmNode adds a node-enter
 * event that runs an auto-run controller, and getTaskNode supplies the fork element name. initNode
 * replaces the transition list with an empty one and registers the classified documents and the
 * note info.
 */
package com.inet.wfe.misc.graphic.property.node;

import com.inet.base.service.IOService;
import com.inet.wfe.data.Attender;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.misc.graphic.property.node.utils.NodeConstants;
import com.inet.wfe.persistence.base.DataType;
import com.inet.wfe.persistence.base.NodeType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * DocumentClassificationNode
 */
public class DocumentClassificationNode extends NodePropertyBase
{

    /** serialVersionUID */
    private static final long serialVersionUID = -8784862667168052442L;

    /**
     * classification node
     */
    public DocumentClassificationNode()
    {
        super( "__FINISH", -1, 1, -1 );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initNode()
    {
        this.setGuiid( "com.inet.documentum.ui.process.unitwork.editor.ClassifyDocumentEditor" );
        // Unlike the other document nodes, this replaces the transition list unconditionally
        // instead of only when it is null.
        this.setTransitions( new ArrayList<>() );
        this.setType( NodeType.FORK_EXTEND );
        this.setAttached( true );
        this.setPersons( new Attender() );

        Hashtable properties = this.getProperties();
        VariableInfo<Object> docs = new VariableInfo<Object>( NodeConstants.CLASSIFIED_DOCUMENTS,
            DataType.DOCUMENTS, true, true, true );
        VariableInfo<Object> noteInfo = new VariableInfo<Object>( NodeConstants.TASK_NOTE_INFO, DataType.NOTE_INFO,
            false, true, true );
        properties.put( "wfe.documents", docs );
        properties.put( "wfe.note_info", noteInfo );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String generateBeginNode()
    {
        // Example: with code "C1" the output is a task-node and a task, both named "C1". They are
        // followed by a transition, named after the default transition, that leads to "C1#" plus
        // the type's string. Last comes an opening fork tag with that same name, which is left
        // open here.
        StringBuffer taskNode = new StringBuffer();

        // task node that hands over to the fork node "<code>#<type>"
        taskNode.append( "<task-node name=\"" ).append( this.getCode() ).append( "\">" ).append( IOService.LINE_SEPARATOR ).append(
            "<task name=\"" ).append( this.getCode() ).append( "\" swimlane=\"workflow\">" ).append( IOService.LINE_SEPARATOR )
            .append( "<controller class=\"com.inet.jbpm.node.MessageController\" config-type=\"bean\"></controller>" )
            .append( IOService.LINE_SEPARATOR ).append( "</task>" ).append( IOService.LINE_SEPARATOR ).append(
                "<transition name =\"" + this.getDefaultTransition() ).append( "\" to=\"" ).append( this.getCode() )
            .append( '#' ).append( this.getType().toString() ).append( "\"></transition>" ).append( IOService.LINE_SEPARATOR )
            .append( "</task-node>" ).append( IOService.LINE_SEPARATOR );

        // The fork name must match the transition target above, so both are built from getCode,
        // '#' and getType in the same way.
        taskNode.append( '<' ).append( this.getTaskNode() ).append( " name=\"" ).append( this.getCode() ).append( '#' )
            .append( this.getType().toString() ).append( "\">" ).append( IOService.LINE_SEPARATOR );

        return taskNode.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String toJbpmNode( List<String> lines, List<String> initVars )
    {
        StringBuffer sb = new StringBuffer();

        sb.append( "<event type=\"node-enter\">" ).append( IOService.LINE_SEPARATOR );
        sb.append( "<action name=\"clasify\" " + "class=\"com.inet.jbpm.node.AutoRunNodeController\" "
            + "config-type=\"bean\"></action>" ).append( IOService.LINE_SEPARATOR );
        sb.append( "</event>" ).append( IOService.LINE_SEPARATOR );
        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getTaskNode()
    {
        return "fork";
    }

}
