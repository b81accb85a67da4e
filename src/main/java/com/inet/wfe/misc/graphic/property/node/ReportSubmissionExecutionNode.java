/*
 * Sets up the report-submission execution step as a NODE using the PEA editor id, a fresh
 * Attender, and a one-slot transition list that is kept if present. Its properties hold approved
 * documents, note info and an internal-processing flag that defaults to true.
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

public class ReportSubmissionExecutionNode extends NodePropertyBase {

	private static final long serialVersionUID = -3256665945228782885L;

	public ReportSubmissionExecutionNode() {
		super("", -1, -1, 1, 1);
	}

	@Override
	protected void initNode() {
		setGuiid("com.inet.documentum.ui.process.editor.rs.ReportSubmissionPEAEditor");
		setType(NodeType.NODE);
		setPersons(new Attender());
		// Only a missing list is created, and capacity 1 does not limit later additions.
		if (getTransitions() == null) {
			setTransitions(new ArrayList<>(1));
		}
		final Hashtable<String, VariableInfo<?>> properties = getProperties();
		final VariableInfo<Serializable> documentInfo = new VariableInfo<Serializable>(
				NodeConstants.APPROVED_DOCUMENTS,
				DataType.DOCUMENTS, true, true, true);
		final VariableInfo<Serializable> noteInfo = new VariableInfo<Serializable>(
				NodeConstants.TASK_NOTE_INFO,
						DataType.NOTE_INFO, false, true, true);
		final VariableInfo<Boolean> internalProcessing = new VariableInfo<Boolean>(
				NodeConstants.INTERNAL_PROCESSING,
						DataType.BOOLEAN, false, false, false);
		// Unlike the processing and auxiliary nodes, this node adds no signable entry, so a lookup
		// of wfe.signable in its map finds nothing.
		internalProcessing.setData(Boolean.TRUE);
		properties.put("wfe.documents", documentInfo);
		properties.put("wfe.note_info", noteInfo);
		properties.put("wfe.internal_processing", internalProcessing);
	}

}
