/*
 * Sets up an auxiliary report-submission step as a NODE with a fresh Attender, sharing the PEA
 * editor id with the execution and processing nodes. When no transition list exists, it starts one
 * with capacity 5. Its properties hold approved documents, note info, a signable flag defaulting
 * to false, and an internal-processing flag defaulting to true.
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

public class ReportSubmissionAuxiliaryProcessingNode extends NodePropertyBase {

	private static final long serialVersionUID = -5549541639951067891L;

	public ReportSubmissionAuxiliaryProcessingNode() {
		super("", -1 , -1, -1,
				1);
	}

	@Override
	protected void initNode() {
		setGuiid("com.inet.documentum.ui.process.editor.rs.ReportSubmissionPEAEditor");
		setType(NodeType.NODE);
		setPersons(new Attender());
		// Capacity 5 is only an initial size, and an existing list is left untouched.
		if (getTransitions() == null) {
			setTransitions(new ArrayList<>(5));
		}
		final Hashtable<String, VariableInfo<?>> properties = getProperties();
		final VariableInfo<Serializable> documentInfo = new VariableInfo<Serializable>(
				NodeConstants.APPROVED_DOCUMENTS,
				DataType.DOCUMENTS, true, true, true);
		final VariableInfo<Serializable> noteInfo = new VariableInfo<Serializable>(
				NodeConstants.TASK_NOTE_INFO,
						DataType.NOTE_INFO, false, true, true);
		final VariableInfo<Boolean> signable = new VariableInfo<Boolean>(
				NodeConstants.SIGNABLE,
						DataType.BOOLEAN, false, false, false);
		signable.setData(Boolean.FALSE);
		final VariableInfo<Boolean> internalProcessing = new VariableInfo<Boolean>(
				NodeConstants.INTERNAL_PROCESSING,
						DataType.BOOLEAN, false, false, false);
		internalProcessing.setData(Boolean.TRUE);
		// Each value is set on its VariableInfo before the put, so the map receives entries that
		// already carry their defaults.
		properties.put("wfe.documents", documentInfo);
		properties.put("wfe.note_info", noteInfo);
		properties.put("wfe.signable", signable);
		properties.put("wfe.internal_processing", internalProcessing);
	}

}
