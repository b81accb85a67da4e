/*
 * Configures an email step of type EMAIL with a send-email editor id, a fresh Attender, and two
 * properties: attachment documents and note info. Its toJbpmNode override produces a single task
 * element named by the node code, with MessageController as its controller bean, and returns it as
 * a string.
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

public class EmailNode extends NodePropertyBase {

	private static final long serialVersionUID = -1695149907510812402L;

	public EmailNode() {
		super("", -1, -1, 1, 1);
	}

	@Override
	protected void initNode() {
		setGuiid("com.inet.documentum.ui.process.unitwork.editor.SendEmailEditor");
		// The list is created only when absent, so transitions set before initNode runs are kept.
		if (getTransitions() == null) {
			setTransitions(new ArrayList<>(1));
		}
		setType(NodeType.EMAIL);
		setPersons(new Attender());
		final Hashtable<String, VariableInfo<?>> properties = getProperties();
		
		final VariableInfo<Serializable> documentInfo = new VariableInfo<Serializable>(
				NodeConstants.EMAIL_ATTACH,
				DataType.DOCUMENTS, false, true, true);
		
		final VariableInfo<Serializable> noteInfo = new VariableInfo<Serializable>(
				NodeConstants.TASK_NOTE_INFO,
						DataType.NOTE_INFO, false, true, true);
		
		properties.put("wfe.documents", documentInfo);
		properties.put("wfe.note_info", noteInfo);
	}
	
	@Override
	protected String toJbpmNode(final List<String> declars,
			final List<String> trans) {
		// Reads the code field directly and does not read the declars or trans lists, so the
		// output depends only on the code. For code Mail1 the first line is <task name="Mail1"
		// swimlane="workflow">.
		final StringBuffer doc = new StringBuffer();		
		doc.append("<task name=\"");
		doc.append(this.code);
		doc.append("\" swimlane=\"workflow\">");
		doc.append(IOService.LINE_SEPARATOR);
		doc.append("<controller class=\"com.inet.jbpm.node.MessageController\" config-type=\"bean\"></controller>");
		doc.append(IOService.LINE_SEPARATOR);
		doc.append("</task>");
		doc.append(IOService.LINE_SEPARATOR);

		return doc.toString();
	}
}
