/*
 * Describes a fork node of type FORK with no persons or properties. It contributes a fork element
 * whose node-enter event runs AutoRunNodeController.
 */
package com.inet.wfe.misc.graphic.property.node;

import com.inet.base.service.IOService;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.persistence.base.NodeType;

import java.util.ArrayList;
import java.util.List;

public class ForkNode extends NodePropertyBase {

	private static final long serialVersionUID = -8784862667168052442L;

	public ForkNode() {
		super("", -1, 1, -1, 1);
	}

	/**
	 * An empty override, so the inherited default-transition update logic does not run for this
	 * node.
	 */
	@Override
	protected void updateDefaultTransition() {
		// do nothing
	}
	
	@Override
	protected void initNode() {
		// A new empty list always replaces any earlier transitions, unlike the nodes that keep an
		// existing list.
		setTransitions(new ArrayList<>());
		setType(NodeType.FORK);
		setPersons(null);
		setProperties(null);
	}
	
	@Override
	protected String toJbpmNode(final List<String> declars,
			final List<String> trans) {
		final StringBuffer doc = new StringBuffer();
		doc.append("<event type=\"node-enter\">");
		doc.append(IOService.LINE_SEPARATOR);
		doc.append("<action name=\"enter\" class=\"com.inet.jbpm.node.AutoRunNodeController\" config-type=\"bean\"></action>");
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
