/*
 * Extends the flow TaskNode with a time value, a reserve time and a required link to one
 * administrative procedure, stored in OGM_TASK_NODE. The queries load nodes by code, by procedure,
 * by procedure and node type, or for several procedures at once, and they bulk-delete a
 * procedure's nodes.
 */
package com.inet.wfe.persistence.onegate;

import com.inet.wfe.persistence.flow.TaskNode;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "OGM_TASK_NODE")
@NamedQueries({
		@NamedQuery(name = "OGTaskNode.loadNode", query = "SELECT tn FROM OGTaskNode tn WHERE tn.code = :code "),
		@NamedQuery(name = "OGTaskNode.loadStartNode", query = "SELECT tn FROM OGTaskNode tn WHERE tn.amProcedure.id = :amProcedureId AND tn.type = :type"),
		@NamedQuery(name = "OGTaskNode.loadAll", query = "SELECT tn FROM OGTaskNode tn WHERE tn.amProcedure.id = :amProcedureId "),
		@NamedQuery(name = "OGTaskNode.loadNodeByApIds", query = "SELECT tn FROM OGTaskNode tn WHERE tn.amProcedure.id IN (:apIds) "),
		@NamedQuery(name = "OGTaskNode.deleteByAP", query = "DELETE FROM OGTaskNode tn WHERE tn.amProcedure.id = :amProcedureId ") })
public class OGTaskNode extends TaskNode {
	private static final long serialVersionUID = -5879143608102489816L;

	private int time = 0;
	private int reserveTime = 0;

	private AdministrativeProcedure amProcedure;

	public OGTaskNode() {
	}

	// Copies name, responsibility, autoTransfer, type, order, time and reserveTime but not the
	// code or the procedure, so a copy must receive its non-optional amProcedure before it is
	// persisted.
	public OGTaskNode(OGTaskNode node) {
		this.name = node.name;
		this.responsibility = node.responsibility;
		this.autoTransfer = node.autoTransfer;
		this.type = node.type;
		this.order = node.order;
		this.time = node.time;
		this.reserveTime = node.reserveTime;
	}

	public int getTime() {
		return this.time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getReserveTime() {
		return reserveTime;
	}

	public void setReserveTime(int reserveTime) {
		this.reserveTime = reserveTime;
	}

	@ManyToOne(fetch = FetchType.LAZY, optional = false)
	public AdministrativeProcedure getAmProcedure() {
		return amProcedure;
	}

	public void setAmProcedure(AdministrativeProcedure amProcedure) {
		this.amProcedure = amProcedure;
	}
}
