/*
 * Sets up the report-submission creation step as a NODE with its creation editor id, a fresh
 * Attender, and a one-slot transition list that is kept if present. Only two properties are
 * registered, approved documents and note info, with no boolean flags.
 */
package com.inet.wfe.misc.graphic.property.node;

import com.inet.wfe.data.Attender;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.misc.graphic.property.node.utils.NodeConstants;
import com.inet.wfe.persistence.base.DataType;
import com.inet.wfe.persistence.base.NodeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

public class ReportSubmissionCreationNode extends NodePropertyBase {

	private static final long serialVersionUID = 8246732239358036386L;

	public ReportSubmissionCreationNode() {
		super("", -1 ,-1, 1, 1);
	}

	@Override
	protected void initNode() {
		setGuiid("com.inet.documentum.ui.process.editor.rs.ReportSubmissionCreationEditor");
		setType(NodeType.NODE);
		if (getTransitions() == null) {
			setTransitions(new ArrayList<>(1));
		}
		setPersons(new Attender());
		final Hashtable<String, VariableInfo<?>> properties = getProperties();
		final VariableInfo<Serializable> documentInfo = new VariableInfo<Serializable>(
				NodeConstants.APPROVED_DOCUMENTS,
				DataType.DOCUMENTS, true, true, true);
		final VariableInfo<Serializable> noteInfo = new VariableInfo<Serializable>(
				NodeConstants.TASK_NOTE_INFO,
						DataType.NOTE_INFO, false, true, true);
		// Every node here that registers properties uses these same wfe.documents and
		// wfe.note_info key strings for these two entries.
		properties.put("wfe.documents", documentInfo);
		properties.put("wfe.note_info", noteInfo);
	}

}
