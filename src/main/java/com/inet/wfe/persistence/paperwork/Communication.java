/*
 * Maps one queued transmission for an electronic document, identified by edId, with its status,
 * type, receivers, urgency and timestamps. The named queries drive a lifecycle of CREATED or
 * INCOMPLETE, then SENDING, then COMPLETE. updateProcessingDate claims a row by setting SENDING
 * and stamping processingDate, and updateCompletedDate only completes rows already in SENDING.
 * markNone returns every SENDING row to CREATED. Each guarded update returns 0 affected rows when
 * the row is not in the expected state, so callers can tell whether their transition took effect.
 */
package com.inet.wfe.persistence.paperwork;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Index;

@Entity
@Table(name = "EDM_COMMUNICATION")
@NamedQueries({
		// The queries compare status with literals such as 'COMPLETE' and 'SENDING', which only
		// work because status is stored as the enum name. findProcessByType and
		// findByTypeAndStatus sort urgent descending, so a value that sorts above the default 'N'
		// (such as 'Y') comes first. Ties are then broken by oldest createDate and then by edId.
		// findByEdId builds CommunicationDto through its constructor, so that constructor must
		// accept these five values in this order. updateStatus skips rows that already have the
		// target status, which makes a repeated call report 0 rows.
		@NamedQuery(name = "Communication.findProcess", query = "SELECT c.id FROM Communication c WHERE c.urgent = :urgent AND c.status IN (:status) ORDER BY c.createDate ASC"),
		@NamedQuery(name = "Communication.findByEdId", query = "SELECT new com.inet.wfe.data.paperwork.CommunicationDto(c.createDate, c.completedDate, c.status, c.receiverNames, c.communicationOrg) FROM Communication c WHERE c.edId = :edId ORDER BY c.createDate DESC"),
		@NamedQuery(name = "Communication.findProcessByType", query = "SELECT c FROM Communication c WHERE c.type = :type AND c.status <> 'COMPLETE' ORDER BY c.urgent DESC, c.createDate ASC, c.edId ASC"),
		@NamedQuery(name = "Communication.findByTypeAndStatus", query = "SELECT c FROM Communication c WHERE c.type = :type AND c.status IN (:statuses) ORDER BY c.urgent DESC, c.createDate ASC, c.edId ASC"),
		@NamedQuery(name = "Communication.fetchAllEDId", query = "SELECT DISTINCT(edId) FROM Communication"),
		@NamedQuery(name = "Communication.updateStatus", query = "UPDATE Communication SET status = :status WHERE  (id=:id) AND (status<>:status)"),
		@NamedQuery(name = "Communication.markNone", query = "UPDATE Communication SET status = 'CREATED' WHERE status = 'SENDING'"),
		@NamedQuery(name = "Communication.updateProcessingDate", query = "UPDATE Communication SET processingDate = :pdate, status = 'SENDING' WHERE (id=:id) AND ((status='CREATED') OR (status='INCOMPLETE'))"),
		@NamedQuery(name = "Communication.updateCompletedDate", query = "UPDATE Communication SET completedDate = :cdate, status = 'COMPLETE' WHERE (id=:id) AND (status='SENDING')"),  
		@NamedQuery(name = "Communication.findProcessing", query = "SELECT c FROM Communication c WHERE c.status = 'SENDING'")
})
public class Communication extends BasePersistence<Long> {

	private static final long serialVersionUID = -5106321561732935350L;

	// Kept as a primitive, so it defaults to 0 rather than null, which matches the non-null
	// column.
	private long edId;
	//optional
	private String subject;
	// Defaults to the moment the object is constructed, not the moment it is persisted.
	private Date createDate = new Date();
	private Date processingDate;
	private Date completedDate;
	// A new row starts as CREATED, the state updateProcessingDate accepts for claiming.
	private CommunicationStatus status = CommunicationStatus.CREATED;
	private CommunicationType type = CommunicationType.ED_TRANSFER;
	//optional
	private String receiverCodes;
	private String receiverNames;
	//max length 255, optional
	private String communicationOrg;
	private int security = 0;
	// Default 'N' means not urgent in the ordering used by the processing queries.
	private char urgent = 'N';
	private String path;



	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "comm_id", unique = true, nullable = false)
	public Long getId() {
		// The id is held in the base class and cast here; it is null until the row is persisted.
		return (Long) this.id;
	}

	@Column(name = "comm_ed_id", nullable = false)
	@Index(name = "comm_ed_id_index")
	public long getEdId() {
		return edId;
	}

	public void setEdId(long edId) {
		this.edId = edId;
	}

	@Column(name = "comm_subject", length = 512)
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "comm_create_date", nullable = false)
	public Date getCreateDate() {
		return createDate;
	}

	@Column(name = "comm_path", nullable = true)
	@Index(name = "comm_path_index")
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "comm_completed_date", nullable = true)
	public Date getCompletedDate() {
		return completedDate;
	}

	public void setCompletedDate(Date completedDate) {
		this.completedDate = completedDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "comm_process_date", nullable = true)
	public Date getProcessingDate() {
		return processingDate;
	}

	public void setProcessingDate(Date processingDate) {
		this.processingDate = processingDate;
	}

	// Stored as the constant's name, at most 12 characters (INCOMPLETE uses 10). Renaming a
	// constant breaks existing rows and the string literals in the named queries.
	@Enumerated(EnumType.STRING)
	@Column(name = "comm_status", nullable = false, length = 12)
	@Index(name = "comm_status_index")
	public CommunicationStatus getStatus() {
		return status;
	}

	public void setStatus(CommunicationStatus status) {
		this.status = status;
	}

	// Stored as the constant's name; ED_TRANSFER, the longest, fits the 12-character column with
	// 11.
	@Enumerated(EnumType.STRING)
	@Column(name = "comm_type", nullable = false, length = 12)
	@Index(name = "comm_type_index")
	public CommunicationType getType() {
		return type;
	}

	public void setType(CommunicationType type) {
		this.type = type;
	}

	@Column(name = "comm_comm_org", length = 255, nullable = true)
	public String getCommunicationOrg() {
		return communicationOrg;
	}

	public void setCommunicationOrg(String communicationOrg) {
		this.communicationOrg = communicationOrg;
	}

	// Defaults to 0 when never set.
	@Column(name = "comm_security")
	public int getSecurity() {
		return security;
	}

	public void setSecurity(int security) {
		this.security = security;
	}

	@Column(name = "comm_urgent", length = 49, nullable = false)
	public char getUrgent() {
		return urgent;
	}

	public void setUrgent(char urgent) {
		this.urgent = urgent;
	}

	@Column(name = "comm_receiver_codes", length = 1024, nullable = true)
	public String getReceiverCodes() {
		return receiverCodes;
	}

	public void setReceiverCodes(String receiverCodes) {
		this.receiverCodes = receiverCodes;
	}

	@Column(name = "comm_receiver_names", length = 1024, nullable = true)
	public String getReceiverNames() {
		return receiverNames;
	}

	public void setReceiverNames(String receiverNames) {
		this.receiverNames = receiverNames;
	}
}
