/*
 * Sets up a leave-form creation step as a NODE with its creation editor id, no persons, and a
 * one-slot transition list that is kept if present. Its properties hold approved documents, note
 * info and a NUMBER-typed duration.
 */
package com.inet.wfe.misc.graphic.property.node;

import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.misc.graphic.property.node.utils.NodeConstants;
import com.inet.wfe.persistence.base.DataType;
import com.inet.wfe.persistence.base.NodeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

public class LeaveFormCreationNode extends NodePropertyBase {

	private static final long serialVersionUID = -2059012218940982261L;

	public LeaveFormCreationNode() {
		super("", -1, -1, 1, 1);
	}

	@Override
	protected void initNode() {
		setGuiid("com.inet.documentum.ui.process.editor.lf.LeaveFormCreationEditor");
		setType(NodeType.NODE);
		if (getTransitions() == null) {
			setTransitions(new ArrayList<>(1));
		}
		// Persons is null here, while the approval step gets a fresh Attender.
		setPersons(null);
		final Hashtable<String, VariableInfo<?>> properties = getProperties();
		
		// Duration is the only NUMBER entry among these nodes, and no default data is set on it,
		// unlike the boolean flags on other nodes.
		final VariableInfo<Serializable> duration = new VariableInfo<Serializable>(
				NodeConstants.DURATION,
				DataType.NUMBER, true, false, true);
		
		final VariableInfo<Serializable> documentInfo = new VariableInfo<Serializable>(
				NodeConstants.APPROVED_DOCUMENTS,
				DataType.DOCUMENTS, false, true, true);
		
		final VariableInfo<Serializable> noteInfo = new VariableInfo<Serializable>(
				NodeConstants.TASK_NOTE_INFO,
						DataType.NOTE_INFO, false, false, true);

		properties.put("wfe.documents", documentInfo);
		properties.put("wfe.note_info", noteInfo);
		properties.put("wfe.duration", duration);
	}

}
