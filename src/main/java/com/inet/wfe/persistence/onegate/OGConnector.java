/*
 * Extends the flow Connector with a required link to one administrative procedure, stored in
 * OGM_CONNECTOR, plus a paperwork status, an accept flag, an action number, agency text and a
 * resolution. The queries look connectors up by source code, by their own code or by owning
 * procedure, and they delete all of a procedure's connectors in one statement.
 */
package com.inet.wfe.persistence.onegate;

import com.inet.wfe.persistence.flow.Connector;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "OGM_CONNECTOR")
@NamedQueries({
		// loadBySourceCode returns only connectors whose hide flag is 'N', sorted by name;
		// loadByCode and the procedure queries ignore hide.
		@NamedQuery(name = "OGConnector.loadBySourceCode", query = "SELECT c FROM OGConnector c WHERE c.sourceCode = :code AND c.hide = 'N' ORDER BY name ASC"),
		@NamedQuery(name = "OGConnector.loadByCode", query = "SELECT c FROM OGConnector c WHERE c.code = :code "),
		@NamedQuery(name = "OGConnector.loadAll", query = "SELECT c FROM OGConnector c WHERE c.amProcedure.id = :amProcedureId "),
		@NamedQuery(name = "OGConnector.findByApIds", query = "SELECT c FROM OGConnector c WHERE c.amProcedure.id IN (:apIds) "),
		@NamedQuery(name = "OGConnector.deleteByAP", query = "DELETE FROM OGConnector c WHERE c.amProcedure.id = :amProcedureId ") })
public class OGConnector extends Connector {
	private static final long serialVersionUID = -4450067247515379818L;

	// A new connector starts with status DW_PROCESSING and accept 'Y'. The status is stored as the
	// constant's name, so renaming a PaperWorkStatus constant leaves rows holding the old name
	// unreadable.
	private PaperWorkStatus status = PaperWorkStatus.DW_PROCESSING;
	private char accept = 'Y';
	private int action;
	private String commAgency;
	private String resolution;

	private AdministrativeProcedure amProcedure;

	public OGConnector() {
	}

	// Copies the inherited routing fields, accept, resolution and status. action, commAgency and
	// amProcedure are not copied, so the caller must set the non-optional procedure before
	// persisting the copy.
	public OGConnector(OGConnector connector) {
		this.accept = connector.accept;
		this.hide = connector.hide;
		this.inherited = connector.inherited;
		this.name = connector.name;
		this.resolution = connector.resolution;
		this.sourceCode = connector.sourceCode;
		this.status = connector.status;
		this.targetCode = connector.getTargetCode();
		this.order = connector.order;
	}

	@Enumerated(EnumType.STRING)
	public PaperWorkStatus getStatus() {
		return status;
	}

	public void setStatus(PaperWorkStatus status) {
		this.status = status;
	}

	@Column(length = 64)
	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	@Column(length = 64)
	public String getCommAgency() {
		return commAgency;
	}

	public void setCommAgency(String commAgency) {
		this.commAgency = commAgency;
	}

	public char getAccept() {
		return accept;
	}

	public void setAccept(char accept) {
		this.accept = accept;
	}

	@ManyToOne(fetch = FetchType.LAZY, optional = false)
	public AdministrativeProcedure getAmProcedure() {
		return amProcedure;
	}

	public void setAmProcedure(AdministrativeProcedure amProcedure) {
		this.amProcedure = amProcedure;
	}
}
