/*
 * Configures a workflow node: initNode sets an empty GUI id, the FORK_EXTEND type, a fresh
 * Attender, an empty transition list, and two property entries (documents and note info). When
 * markup is generated, generateBeginNode emits a task-node containing a MessageController task and
 * a transition, then opens a fork element. generateTransition supplies the node-enter event placed
 * inside that element. The transition target and the opened element get the same name, built from
 * the code and the type, which links the task-node to the fork that follows it.
 */
package com.inet.wfe.misc.graphic.property.node;

import com.inet.base.service.IOService;
import com.inet.wfe.data.Attender;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.misc.graphic.property.node.utils.NodeConstants;
import com.inet.wfe.persistence.base.DataType;
import com.inet.wfe.persistence.base.NodeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@SuppressWarnings("deprecation")

@Deprecated
public class DocumentRequestExecutionNode extends NodePropertyBase {
	private static final long serialVersionUID = 8850870311468943460L;

	public DocumentRequestExecutionNode() {
		super("", -1, 1, -1);
	}

	@Override
	protected void initNode() {
		setGuiid("");
		setType(NodeType.FORK_EXTEND);
		setPersons(new Attender());
		// Unlike the nodes that check for null first, this replaces the transition list on every
		// call, so any earlier transitions are dropped.
		setTransitions(new ArrayList<>());
		final Hashtable<String, VariableInfo<?>> properties = getProperties();

		final VariableInfo<Serializable> noteInfo = new VariableInfo<Serializable>(
				NodeConstants.TASK_NOTE_INFO,
				DataType.NOTE_INFO, false, true, true);
		
		final VariableInfo<Serializable> documents = new VariableInfo<Serializable>(
				NodeConstants.PREPARED_DOCUMENT,
				DataType.DOCUMENTS, false, true, true);
		
		// Both entries use fixed keys, so calling initNode again replaces them instead of adding
		// duplicates.
		properties.put("wfe.documents", documents);
		properties.put("wfe.note_info", noteInfo);
	}
	
	@Override
	protected String generateBeginNode() {
		final StringBuffer doc = new StringBuffer();
		doc.append("<task-node name=\"");
		doc.append(this.getCode());
		doc.append("\">");
		doc.append(IOService.LINE_SEPARATOR);
		doc.append("<task name=\"");
		doc.append(this.getCode());
		doc.append("\" swimlane=\"workflow\">");
		doc.append(IOService.LINE_SEPARATOR);
		doc.append("<controller class=\"com.inet.jbpm.node.MessageController\" config-type=\"bean\"></controller>");
		doc.append(IOService.LINE_SEPARATOR);
		doc.append("</task>");
		doc.append(IOService.LINE_SEPARATOR);
		// The target is the code, then "#", then the type text, which is the same string used as
		// the name of the element opened below. For code N1 it reads N1# followed by the type
		// text.
		doc.append("<transition name =\"");
		doc.append(this.getDefaultTransition());
		doc.append("\" to=\"");
		doc.append(this.getCode());
		doc.append("#");
		doc.append(this.getType().toString());
		doc.append("\"></transition>");
		doc.append(IOService.LINE_SEPARATOR);
		doc.append("</task-node>");
		doc.append(IOService.LINE_SEPARATOR);

		// This method does not close the element it opens here; its tag comes from getTaskNode,
		// which returns fork.
		doc.append("<");
		doc.append(this.getTaskNode());
		doc.append(" name=\"");
		doc.append(this.getCode());
		doc.append("#");
		doc.append(this.getType().toString());
		doc.append("\">");
		doc.append(IOService.LINE_SEPARATOR);
		
		return doc.toString();
	}
	
	@Override
	protected String generateTransition(final List<String> declars,
			final List<String> trans) {
		// Neither list argument is read, so each call returns the same node-enter event that runs
		// AutoRunNodeController.
		final StringBuffer doc = new StringBuffer();
		doc.append("<event type=\"node-enter\">");
		doc.append(IOService.LINE_SEPARATOR);
		doc.append("<action name=\"clasify\" class=\"com.inet.jbpm.node.AutoRunNodeController\" config-type=\"bean\"></action>");
		doc.append(IOService.LINE_SEPARATOR);
		doc.append("</event>");
		doc.append(IOService.LINE_SEPARATOR);
		return doc.toString();
	}
	
	@Override
	protected String getTaskNode() {
        return "fork"; //$NON-NLS-1$
	}
}
