/*
 * Value object describing one workflow error tied to a node, which toString renders as an XML-like
 * element. Identity rests only on the node code and the message code. Two messages that differ
 * only in node name or text are therefore equal and hash alike, so a Set or List.contains treats
 * them as the same entry.
 */
package com.inet.wfe.business.util;

import java.io.Serializable;

public class ErrorMessage implements Serializable {

	private static final long serialVersionUID = -5425437420133183033L;

	private String nodeCode;

	private String nodeName;

	private String messageCode;

	private String message;

	/**
	 * The nodeKey argument is stored as nodeCode.
	 */
	public ErrorMessage(String nodeKey, String nodeName, String msgCode, String msg) {
		this.nodeCode = nodeKey;
		this.nodeName = nodeName;
		this.message = msg;
		this.messageCode = msgCode;
		this.message = msg;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ErrorMessage)) {
			return false;
		}
		ErrorMessage newMsg = (ErrorMessage) obj;
		// This object's nodeCode and messageCode must be non-null here, since equals is called on
		// them directly.
		return nodeCode.equals(newMsg.nodeCode) && messageCode.equals(newMsg.messageCode);
	}

	@Override
	public int hashCode() {
		int result = nodeCode == null ? 0 : nodeCode.hashCode();
		// Mirrors equals, counting a null field as 0. For example, nodeCode "A" (hash 65) with a
		// null messageCode gives 31*65+0 = 2015.
		return 31 * result + (messageCode == null ? 0 : messageCode.hashCode());
	}

	@Override
	public String toString() {
		StringBuffer bufNode = new StringBuffer();
		// Values are appended as they are, so a null field prints as the text null inside its
		// quotes.
		bufNode.append("<workflow-error code='").append(nodeCode).append("' ").append("name='").append(nodeName)
		        .append("' ").append("message-code='").append(messageCode).append("' ").append("message='")
		        .append(message).append("'/>");
		return bufNode.toString();

	}
}
