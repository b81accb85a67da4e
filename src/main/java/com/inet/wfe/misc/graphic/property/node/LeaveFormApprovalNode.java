/*
 * Sets up a leave-form approval step as a NODE with its approval editor id, a fresh Attender, and
 * a two-slot transition list that is kept if already present. Its properties hold approved
 * documents and note info.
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

public class LeaveFormApprovalNode extends NodePropertyBase {

	private static final long serialVersionUID = 6390182729999269221L;

	public LeaveFormApprovalNode() {
		super("", -1, -1, 2,
				2);
	}

	@Override
	protected void initNode() {
		setGuiid("com.inet.documentum.ui.process.editor.lf.LeaveFormApprovalEditor");
		setType(NodeType.NODE);
		setPersons(new Attender());
		if (getTransitions() == null) {
			setTransitions(new ArrayList<>(2));
		}
		final Hashtable<String, VariableInfo<?>> properties = getProperties();
		
		final VariableInfo<Serializable> documentInfo = new VariableInfo<Serializable>(
				NodeConstants.APPROVED_DOCUMENTS,
				DataType.DOCUMENTS, false, true, true);
		
		// Note info is built with false, false, true, whereas the review and report nodes pass
		// false, true, true for the same constant. The meaning of each flag is defined in
		// VariableInfo.
		final VariableInfo<Serializable> noteInfo = new VariableInfo<Serializable>(
				NodeConstants.TASK_NOTE_INFO,
						DataType.NOTE_INFO, false, false, true);

		properties.put("wfe.documents", documentInfo);
		properties.put("wfe.note_info", noteInfo);
	}

}
