/*
 * Sets up a review step as an attached NODE with a review editor id, a fresh Attender, and a
 * transition list that is kept if one already exists. initNode then registers five property
 * entries: reviewed documents, note info, and three boolean flags. The flags default to
 * auto-complete false, internal processing true and signable false.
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

public class DocumentReviewNode extends NodePropertyBase {

	private static final long serialVersionUID = -4443345392435695170L;

	public DocumentReviewNode() {
		super("", -1, -1, 2, 
				1);
	}

	@Override
	protected void initNode() {
		setGuiid("com.inet.documentum.ui.process.editor.document.ReviewDocumentEditor");
		setType(NodeType.NODE);
		setAttached(true);
		setPersons(new Attender());
		// The null check keeps an existing transition list. The capacity of 2 is only an initial
		// size and does not cap how many transitions the list may hold.
		if (getTransitions() == null) {
			setTransitions(new ArrayList<>(2));
		}
		final Hashtable<String, VariableInfo<?>> properties = getProperties();
		final VariableInfo<Serializable> documentInfo = new VariableInfo<Serializable>(
				NodeConstants.REVIEWED_DOCUMENTS,
						DataType.DOCUMENTS, true, true, true);
		final VariableInfo<Serializable> noteInfo = new VariableInfo<Serializable>(
				NodeConstants.TASK_NOTE_INFO,
						DataType.NOTE_INFO, false, true, true);
		final VariableInfo<Boolean> complete = new VariableInfo<Boolean>(
				NodeConstants.AUTO_COMPLETE_TASK,
				DataType.BOOLEAN, false, false, false);
		complete.setData(Boolean.FALSE);
		
		final VariableInfo<Boolean> intProcess = new VariableInfo<Boolean>(
				NodeConstants.INTERNAL_PROCESSING,
				DataType.BOOLEAN, false, false, false);
		intProcess.setData(Boolean.TRUE);
		
		final VariableInfo<Boolean> signable = new VariableInfo<Boolean>(
				NodeConstants.SIGNABLE,
				DataType.BOOLEAN, false, false, false);
		signable.setData(Boolean.FALSE);
		
		// The keys are fixed strings, so a second initNode call overwrites these five entries with
		// fresh defaults instead of adding more.
		properties.put("wfe.documents", documentInfo);
		properties.put("wfe.note_info", noteInfo);
		properties.put("wfe.auto_completed", complete);
		properties.put("wfe.internal_processing", intProcess);
		properties.put("wfe.signable", signable);

	}

}
