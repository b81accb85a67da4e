/*
 * Extends the flow TaskInstance with timing data and with links to one DocumentWork and,
 * optionally, one ReceivingRecord, stored in OGM_TASK_INSTANCE. The queries find a record's active
 * tasks, list its tasks that are not marked deleted, or delete all its tasks in one bulk
 * statement.
 */
package com.inet.wfe.persistence.onegate;

import com.inet.wfe.persistence.flow.TaskInstance;
import com.inet.wfe.persistence.paperwork.DocumentWork;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "OGM_TASK_INSTANCE")
@NamedQueries({
		// loadActiveTask filters only on active 'Y', so it can return several tasks or none.
		// loadAllTask keeps only rows with markDelete 'N' and orders them by id. deleteByRecordId
		// removes rows directly in the database without touching entities already loaded.
		@NamedQuery(name = "OGTaskInstance.loadActiveTask", query = "SELECT t FROM OGTaskInstance t " + "WHERE t.record.id = :rrId AND t.active = 'Y'"),
		@NamedQuery(name = "OGTaskInstance.loadAllTask", query = "SELECT t FROM OGTaskInstance t "
				+ "WHERE t.record.id = :rrId AND t.markDelete = 'N' ORDER BY t.id"),
		@NamedQuery(name = "OGTaskInstance.deleteByRecordId", query = "DELETE FROM OGTaskInstance " + "WHERE record.id = :rrId") })
public class OGTaskInstance extends TaskInstance {
	private static final long serialVersionUID = -972885172301289567L;

	protected Date readDate;
	protected Date deadline;
	protected String reason;
	private char exceptionLate = 'N';
	private int reserveTime = 0;

	private ReceivingRecord record;
	private DocumentWork docWork;

	// TIMESTAMP stores both the date and the time of day.
	@Temporal(TemporalType.TIMESTAMP)
	public Date getReadDate() {
		return readDate;
	}

	public void setReadDate(Date readDate) {
		this.readDate = readDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getDeadline() {
		return deadline;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public char getExceptionLate() {
		return exceptionLate;
	}

	public void setExceptionLate(char exceptionLate) {
		this.exceptionLate = exceptionLate;
	}

	public int getReserveTime() {
		return reserveTime;
	}

	public void setReserveTime(int reserveTime) {
		this.reserveTime = reserveTime;
	}

	// A task instance always needs a DocumentWork. The record may be null, and then the
	// record-based queries never return that task.
	@ManyToOne(fetch = FetchType.LAZY, optional = false)
	public DocumentWork getDocWork() {
		return docWork;
	}

	public void setDocWork(DocumentWork docWork) {
		this.docWork = docWork;
	}

	@ManyToOne(fetch = FetchType.LAZY, optional = true)
	public ReceivingRecord getRecord() {
		return record;
	}

	public void setRecord(ReceivingRecord record) {
		this.record = record;
	}
}
