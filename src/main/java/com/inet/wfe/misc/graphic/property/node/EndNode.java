/*
 * Represents the terminal node. initNode sets transitions, persons and properties to null and sets
 * the END type. The markup it contributes is an end-state element whose node-enter event runs
 * EndWorkflowContext.
 */
package com.inet.wfe.misc.graphic.property.node;

import com.inet.base.service.IOService;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.persistence.base.NodeType;

import java.util.List;

public class EndNode extends NodePropertyBase {
	private static final long serialVersionUID = -8164397816576871615L;

	public EndNode() {
		super("", 1, -1, 0);
	}

	@Override
	protected void initNode() {
		setTransitions(null);
		setType(NodeType.END);
		setPersons(null);
		setProperties(null);
	}

	@Override
	protected String toJbpmNode(final List<String> declars,
			final List<String> trans) {
		// The argument lists are not read, so each call yields the same fixed event text.
		final StringBuffer doc = new StringBuffer();
		doc.append("<event type=\"node-enter\">");
		doc.append(IOService.LINE_SEPARATOR);
		doc.append("<action name=\"enter\" class=\"com.inet.jbpm.node.EndWorkflowContext\" config-type=\"bean\"></action>");
		doc.append(IOService.LINE_SEPARATOR);
		doc.append("</event>");
		doc.append(IOService.LINE_SEPARATOR);
		return doc.toString();
	}

	@Override
	protected String getTaskNode() {
        return "end-state"; //$NON-NLS-1$
	}
}
