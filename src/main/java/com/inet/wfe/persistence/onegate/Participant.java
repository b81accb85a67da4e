/*
 * Extends the flow Attender with a start flag and a required link to one administrative procedure,
 * stored in OGM_PARTICIPANT. This entity owns the link that AdministrativeProcedure.participants
 * mirrors.
 */
package com.inet.wfe.persistence.onegate;

import com.inet.wfe.persistence.flow.Attender;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "OGM_PARTICIPANT")
@NamedQueries({
		// handOver moves every participant whose ucode equals currentCode, across all procedures,
		// to the new ucode, uname and name in one bulk update. loadByAP narrows a procedure's
		// participants to one task node code.
		@NamedQuery(name = "Participant.loadByAP", query = "SELECT pc FROM Participant pc "
				+ "WHERE pc.amProcedure.id = :apId AND pc.taskNodeCode = :nodeCode"),
		@NamedQuery(name = "Participant.findByApIds", query = "SELECT p FROM Participant p WHERE p.amProcedure.id IN (:apIds) "),
		@NamedQuery(name = "Participant.loadAll", query = "SELECT pc FROM Participant pc WHERE pc.amProcedure.id = :amProcedureId "),
		@NamedQuery(name = "Participant.deleteByAP", query = "DELETE FROM Participant p WHERE p.amProcedure.id = :amProcedureId "),
		@NamedQuery(name = "Participant.handOver", query = "UPDATE Participant SET ucode = :newCode, uname = :newName, name = :newFullName "
				+ "WHERE ucode = :currentCode") })
public class Participant extends Attender {
	private static final long serialVersionUID = 9108256697093983577L;

	protected char start = 'N';

	private AdministrativeProcedure amProcedure;

	public Participant() {
	}

	// Copies name, start, ucode, uname and the task node code but not the procedure, which the
	// caller must set before persisting.
	public Participant(Participant participant) {
		this.name = participant.name;
		this.start = participant.start;
		this.ucode = participant.ucode;
		this.uname = participant.uname;
		this.setTaskNodeCode(participant.getTaskNodeCode());
	}

	public char getStart() {
		return start;
	}

	public void setStart(char start) {
		this.start = start;
	}

	@ManyToOne(fetch = FetchType.LAZY, optional = false)
	public AdministrativeProcedure getAmProcedure() {
		return amProcedure;
	}

	public void setAmProcedure(AdministrativeProcedure amProcedure) {
		this.amProcedure = amProcedure;
	}
}
