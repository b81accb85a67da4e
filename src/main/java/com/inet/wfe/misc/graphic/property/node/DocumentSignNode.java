/*
 * Sets up a signing step as an attached NODE with an empty GUI id, a fresh Attender, and a
 * one-slot transition list created only when none exists. Its properties hold signed documents,
 * note info and an auto-complete flag.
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

@SuppressWarnings("deprecation")

@Deprecated
public class DocumentSignNode extends NodePropertyBase {
	private static final long serialVersionUID = -462248625218333264L;

	public DocumentSignNode() {
		super("", -1, -1, 1, 1);
	}

	@Override
	protected void initNode() {
		setGuiid("");
		setType(NodeType.NODE);
		setAttached(true);
		setPersons(new Attender());
		// An existing transition list survives re-initialisation; only a null one is replaced.
		if (getTransitions() == null) {
			setTransitions(new ArrayList<>(1));
		}
		final Hashtable<String, VariableInfo<?>> properties = getProperties();
		final VariableInfo<Serializable> documentInfo = new VariableInfo<Serializable>(
				NodeConstants.SIGNED_DOCUMENTS,
				DataType.DOCUMENTS, true, true, true);
		final VariableInfo<Serializable> noteInfo = new VariableInfo<Serializable>(
				NodeConstants.TASK_NOTE_INFO,
						DataType.NOTE_INFO, false, true, true);

		final VariableInfo<Boolean> complete = new VariableInfo<Boolean>(
				NodeConstants.AUTO_COMPLETE_TASK,
						DataType.BOOLEAN, false, false, false);
		// Auto-complete defaults to true here, whereas the review node sets it to false.
		complete.setData(Boolean.TRUE);
		
		properties.put("wfe.documents", documentInfo);
		properties.put("wfe.note_info", noteInfo);
		properties.put("wfe.auto_completed", complete);
	}

}
