/*
 * Describes a join node of type JOIN with no persons or properties and a one-slot transition list
 * created only when missing. Its markup is a join element whose node-enter event runs
 * AutoRunNodeController, the same event text ForkNode emits.
 */
package com.inet.wfe.misc.graphic.property.node;

import com.inet.base.service.IOService;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.persistence.base.NodeType;

import java.util.ArrayList;
import java.util.List;

public class JoinNode extends NodePropertyBase {

	private static final long serialVersionUID = -1287884301470923749L;

	public JoinNode() {
		super("",
				-1, -1, 1, 1);
	}

	@Override
	protected void initNode() {
		if (getTransitions() == null) {
			setTransitions(new ArrayList<>(1));
		}
		setType(NodeType.JOIN);
		setPersons(null);
		setProperties(null);
	}
	
	@Override
	protected String toJbpmNode(final List<String> declars,
			final List<String> trans) {
		// Ignores both list arguments and returns fixed text, so every join produces identical
		// event markup.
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
        return "join"; //$NON-NLS-1$
	}
}
