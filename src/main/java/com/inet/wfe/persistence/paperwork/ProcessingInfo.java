/*
 * Maps one row of EDM_PROCESSING_INFO and declares the named JPQL queries that read, count and
 * bulk-change these rows. Each row records a sender code, a receiver code, a status, a deadline
 * and a completion time for one piece of paperwork. The owner is an ElectronicDocument, a
 * DocumentWork or a DocumentCard, and the type column says which. Every type-filtered query
 * therefore relies on type matching the reference that was set. deleteByTaskCode and
 * handleRejectRR only mark rows DELETED, which loadByEDId, loadByDWId and loadByDCId then skip,
 * while deleteByDWId and deleteCoordinate remove rows outright. setStatus keeps completeDate in
 * step with the status, and the copy constructor builds the next step of a chain.
 */
package com.inet.wfe.persistence.paperwork;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Index;

/**
 * Persist object for processing info table in db
 */
@Entity
@Table(name = "EDM_PROCESSING_INFO")
@NamedQueries({
		// get edoc processing info by id
		@NamedQuery(name = "ProcessingInfo.loadByEDId", query = "SELECT pi FROM ProcessingInfo pi "
				+ "WHERE pi.type = 'PI_ELECTRONIC_DOCUMENT' "
				+ "AND pi.docElect.id = :id "
				+ "AND pi.status <> 'DELETED' "
				+ "ORDER BY pi.createDate DESC"),
		// get edoc processing info by id and author
		@NamedQuery(name = "ProcessingInfo.loadByEDAuthor", query = "SELECT pi FROM ProcessingInfo pi "
				+ "WHERE pi.type = 'PI_ELECTRONIC_DOCUMENT' "
				+ "AND pi.docElect.id = :id "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.status IN (:statuses) "
				+ "ORDER BY pi.createDate DESC"), 
		// count edoc processing infos with the given status, sender and receiver
		@NamedQuery(name = "ProcessingInfo.isSavePI_ED", query = "SELECT COUNT(pi) FROM ProcessingInfo pi WHERE pi.status = :status AND pi.senderCode = :sender AND pi.receiverCode = :receiver "
				+ " AND pi.unitReceiver = :unit AND pi.type = 'PI_ELECTRONIC_DOCUMENT' AND pi.docElect.id = :deId "),
		// load PI status by edoc code and document date
		@NamedQuery(name = "ProcessingInfo.loadStatus", query = "SELECT DISTINCT pi.status, pi.createDate, pi.endDate, pi.completeDate "
				+ "FROM ElectronicDocument e INNER JOIN e.processingInfos pi "
				+ "WHERE e.docCode = :docCode "
				+ "AND DATE(e.documentDate) = DATE(:documentDate) "
				+ "AND pi.receiverCode IN (:authors) "
				+ "AND e.status <> 'ED_DELETED' "
				+ "AND pi.status <> 'DELETED' "),
		// get document work processing info by id
		@NamedQuery(name = "ProcessingInfo.loadByDWId", query = "SELECT pi FROM ProcessingInfo pi "
				+ "WHERE pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND pi.docWork.id = :id "
				+ "AND pi.status <> 'DELETED' "
				+ "ORDER BY pi.createDate DESC"),
		// get document work processing info by id and author
		@NamedQuery(name = "ProcessingInfo.loadByDWAuthor", query = "SELECT pi FROM ProcessingInfo pi "
				+ "WHERE pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND pi.docWork.id = :id "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.status IN (:statuses) "
				+ "ORDER BY pi.createDate DESC"),
		// mark open processing infos of a document work as completed
		@NamedQuery(name = "ProcessingInfo.updateDWCompleted", query = "UPDATE ProcessingInfo pi "
				+ "SET pi.status = 'DW_COMPLETED', pi.completeDate = :completeDate"
				+ " WHERE pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND pi.docWork.id = :id "
				+ "AND pi.status IN ('DW_CREATING', 'DW_PROCESSING') "),
		// delete coordinating tasks
		@NamedQuery(name = "ProcessingInfo.deleteCoordinate", query = "DELETE FROM ProcessingInfo pi "
				+ "WHERE pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND pi.responsibility = 2 "
				+ "AND pi.docWork.id = :dwId "
				+ "AND pi.receiverCode IN (:authors) "),

		@NamedQuery(name = "ProcessingInfo.findRrIdByTask", query = "SELECT DISTINCT(pi.docWork.record.id) FROM ProcessingInfo pi "
				+ "WHERE pi.taskCode IN (:tcodes) "
				+ "AND pi.status IN ('DW_CREATING', 'DW_PROCESSING') "),
		@NamedQuery(name = "ProcessingInfo.findRrIdByUserAndTask", query = "SELECT DISTINCT(pi.docWork.record.id) FROM ProcessingInfo pi "
				+ "WHERE pi.receiverCode IN (:ucodes) "
				+ "AND pi.taskCode IN (:tcodes) "
				+ "AND pi.status IN ('DW_CREATING', 'DW_PROCESSING') "),
		@NamedQuery(name = "ProcessingInfo.findProcessingByRrId", query = "SELECT pi FROM ProcessingInfo pi "
				+ "WHERE pi.docWork.record.id = :rrId "
				+ "AND pi.status IN ('DW_CREATING', 'DW_PROCESSING')"),

		// get document card processing info by id
		@NamedQuery(name = "ProcessingInfo.loadByDCId", query = "SELECT pi FROM ProcessingInfo pi "
				+ "WHERE pi.type = 'PI_DOCUMENT_CARD' "
				+ "AND pi.docCard.id = :id "
				+ "AND pi.status <> 'DELETED' "
				+ "ORDER BY pi.createDate DESC"),

		// get document card processing info by id, including deleted ones
		@NamedQuery(name = "ProcessingInfo.loadByDC", query = "SELECT pi FROM ProcessingInfo pi "
				+ "WHERE pi.type = 'PI_DOCUMENT_CARD' "
				+ "AND pi.docCard.id = :id "				
				+ "ORDER BY pi.createDate DESC"),

		// get document card processing info by id and author
		@NamedQuery(name = "ProcessingInfo.loadByDCAuthor", query = "SELECT pi FROM ProcessingInfo pi "
				+ "WHERE pi.type = 'PI_DOCUMENT_CARD' "
				+ "AND pi.docCard.id = :id "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.status IN (:statuses) "
				+ "ORDER BY pi.createDate DESC"),

		// edoc in home
		// incoming edocs - open
		@NamedQuery(name = "ProcessingInfo.countHomeEDIN", query = "SELECT COUNT(e) FROM ElectronicDocument e "
				+ "WHERE e.status IN ('ED_RECEIVED', 'ED_CREATED', 'ED_PROCESSING', 'ED_APPROVED') "
				+ "AND e.edocType = 'EDR_NORMAL' "
				+ "AND e.docType = 'ED_IN_COMING' "
				+ "AND (e.workers IS NULL OR e.workers LIKE :author) "),
		// incoming edocs - total
		@NamedQuery(name = "ProcessingInfo.countHomeEDINTotal", query = "SELECT COUNT(e) FROM ElectronicDocument e "
				+ "WHERE e.status <> 'ED_DELETED' "
				+ "AND e.edocType = 'EDR_NORMAL' "
				+ "AND e.docType = 'ED_IN_COMING' "
				+ "AND (e.workers IS NULL OR e.workers LIKE :author) "),
		// incoming edocs - created today
		@NamedQuery(name = "ProcessingInfo.countHomeEDINNotify", query = "SELECT COUNT(e) FROM ElectronicDocument e "
				+ "WHERE e.createdDate = CURRENT_DATE  AND e.status IN ('ED_RECEIVED', 'ED_CREATED', 'ED_APPROVED') "
				+ "AND e.edocType = 'EDR_NORMAL' "
				+ "AND e.docType = 'ED_IN_COMING' "
				+ "AND (e.workers IS NULL OR e.workers LIKE :author) "),
		// outgoing edocs - open
		@NamedQuery(name = "ProcessingInfo.countHomeEDOUT", query = "SELECT COUNT(e) FROM ElectronicDocument e "
				+ "WHERE e.status IN ('ED_RECEIVED', 'ED_CREATED', 'ED_PROCESSING', 'ED_APPROVED') "
				+ "AND e.edocType = 'EDR_NORMAL' "
				+ "AND e.docType = 'ED_OUT_GOING' "
				+ "AND (e.workers IS NULL OR e.workers LIKE :author) "),
		// outgoing edocs - total
		@NamedQuery(name = "ProcessingInfo.countHomeEDOUTTotal", query = "SELECT COUNT(e) FROM ElectronicDocument e "
				+ "WHERE e.status <> 'ED_DELETED' "
				+ "AND e.edocType = 'EDR_NORMAL' "
				+ "AND e.docType = 'ED_OUT_GOING' "
				+ "AND (e.workers IS NULL OR e.workers LIKE :author) "),
		// outgoing edocs - created today
		@NamedQuery(name = "ProcessingInfo.countHomeEDOUTNotify", query = "SELECT COUNT(e) FROM ElectronicDocument e "
				+ "WHERE e.createdDate = CURRENT_DATE  AND e.status IN ('ED_RECEIVED', 'ED_CREATED', 'ED_APPROVED') "
				+ "AND e.edocType = 'EDR_NORMAL' "
				+ "AND e.docType = 'ED_OUT_GOING' "
				+ "AND (e.workers IS NULL OR e.workers LIKE :author) "),
		// edoc in processing
		@NamedQuery(name = "ProcessingInfo.countHomePIED", query = "SELECT COUNT(DISTINCT de.id) FROM ElectronicDocument de INNER JOIN de.processingInfos pi "
				+ "WHERE pi.status IN ('ED_PROCESSING', 'ED_ASSIGNING', 'ED_RETURNING') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_ELECTRONIC_DOCUMENT' "
				+ "AND de.edocType = 'EDR_NORMAL' "
				+ "AND de.status <> 'ED_DELETED' "),
		// edoc in processing - late
		@NamedQuery(name = "ProcessingInfo.countHomePIEDLate", query = "SELECT COUNT(DISTINCT de.id) FROM ElectronicDocument de INNER JOIN de.processingInfos pi "
				+ "WHERE (pi.endDate < CURRENT_DATE) "
				+ "AND pi.status IN ('ED_PROCESSING', 'ED_ASSIGNING', 'ED_RETURNING') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_ELECTRONIC_DOCUMENT' "
				+ "AND de.edocType = 'EDR_NORMAL' "
				+ "AND de.status <> 'ED_DELETED' "),
		// edoc in processing - total
		@NamedQuery(name = "ProcessingInfo.countHomePIEDTotal", query = "SELECT COUNT(DISTINCT de.id) FROM ElectronicDocument de INNER JOIN de.processingInfos pi "
				+ "WHERE pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_ELECTRONIC_DOCUMENT' "
				+ "AND de.edocType = 'EDR_NORMAL' "
				+ "AND de.status <> 'ED_DELETED' "),
		// edoc in processing - unread, created today
		@NamedQuery(name = "ProcessingInfo.countHomePIEDNotify", query = "SELECT COUNT(DISTINCT de.id) FROM ElectronicDocument de INNER JOIN de.processingInfos pi "
				+ "WHERE DATE(pi.createDate) = CURRENT_DATE AND pi.markRead ='N' "
				+ "AND pi.status IN ('ED_PROCESSING', 'ED_ASSIGNING', 'ED_RETURNING') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_ELECTRONIC_DOCUMENT' "
				+ "AND de.edocType = 'EDR_NORMAL' "
				+ "AND de.status <> 'ED_DELETED' "),
		// draft edoc in processing
		@NamedQuery(name = "ProcessingInfo.countHomePIDraft", query = "SELECT COUNT(DISTINCT de.id) FROM ElectronicDocument de INNER JOIN de.processingInfos pi "
				+ "WHERE pi.status IN ('ED_PROCESSING', 'ED_ASSIGNING', 'ED_RETURNING') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_ELECTRONIC_DOCUMENT' "
				+ "AND de.edocType = 'EDR_DRAFT' "
				+ "AND de.status <> 'ED_DELETED' "),
		// draft edoc in processing - late
		@NamedQuery(name = "ProcessingInfo.countHomePIDraftLate", query = "SELECT COUNT(DISTINCT de.id) FROM ElectronicDocument de INNER JOIN de.processingInfos pi "
				+ "WHERE (pi.endDate < CURRENT_DATE) "
				+ "AND pi.status IN ('ED_PROCESSING', 'ED_ASSIGNING', 'ED_RETURNING') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_ELECTRONIC_DOCUMENT' "
				+ "AND de.edocType = 'EDR_DRAFT' "
				+ "AND de.status <> 'ED_DELETED' "),
		// draft edoc in processing - total
		@NamedQuery(name = "ProcessingInfo.countHomePIDraftTotal", query = "SELECT COUNT(DISTINCT de.id) FROM ElectronicDocument de INNER JOIN de.processingInfos pi "
				+ "WHERE pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_ELECTRONIC_DOCUMENT' "
				+ "AND de.edocType = 'EDR_DRAFT' "
				+ "AND de.status <> 'ED_DELETED' "),
		// draft edoc in processing - unread, created today
		@NamedQuery(name = "ProcessingInfo.countHomePIDraftNotify", query = "SELECT COUNT(DISTINCT de.id) FROM ElectronicDocument de INNER JOIN de.processingInfos pi "
				+ "WHERE DATE(pi.createDate) = CURRENT_DATE AND pi.markRead ='N' "
				+ "AND pi.status IN ('ED_PROCESSING', 'ED_ASSIGNING', 'ED_RETURNING') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_ELECTRONIC_DOCUMENT' "
				+ "AND de.edocType = 'EDR_DRAFT' "
				+ "AND de.status <> 'ED_DELETED' "),
		// work in processing without record
		@NamedQuery(name = "ProcessingInfo.countHomePIDW", query = "SELECT COUNT(DISTINCT dw.id) FROM DocumentWork dw INNER JOIN dw.processingInfos pi LEFT JOIN dw.record re "
				+ "WHERE pi.status IN ('DW_CREATING', 'DW_PROCESSING', 'DW_VIEW_ONLY') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND dw.type = 'DW_WORK' and dw.status IN ('DW_CREATED', 'DW_PROCESSING') "
				+ "AND re.id IS NULL"),
		// work in processing without record - late
		@NamedQuery(name = "ProcessingInfo.countHomePIDWLate", query = "SELECT COUNT(DISTINCT dw.id) FROM DocumentWork dw INNER JOIN dw.processingInfos pi LEFT JOIN dw.record re "
				+ "WHERE (pi.endDate < CURRENT_DATE) "
				+ "AND pi.status IN ('DW_CREATING', 'DW_PROCESSING', 'DW_VIEW_ONLY') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND dw.type = 'DW_WORK' and dw.status IN ('DW_CREATED', 'DW_PROCESSING') "
				+ "AND re.id IS NULL"),
		// work in processing without record - total
		@NamedQuery(name = "ProcessingInfo.countHomePIDWTotal", query = "SELECT COUNT(DISTINCT dw.id) FROM DocumentWork dw INNER JOIN dw.processingInfos pi LEFT JOIN dw.record re "
				+ "WHERE pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND dw.type = 'DW_WORK' and dw.status IN ('DW_CREATED', 'DW_PROCESSING') "
				+ " AND re.id IS NULL"),
		// work in processing without record - unread, created today
		@NamedQuery(name = "ProcessingInfo.countHomePIDWNotify", query = "SELECT COUNT(DISTINCT dw.id) FROM DocumentWork dw INNER JOIN dw.processingInfos pi LEFT JOIN dw.record re "
				+ "WHERE DATE(pi.createDate) = CURRENT_DATE AND pi.markRead ='N' "
				+ "AND pi.status IN ('DW_CREATING', 'DW_PROCESSING', 'DW_VIEW_ONLY') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND dw.type = 'DW_WORK' and dw.status IN ('DW_CREATED', 'DW_PROCESSING') "
				+ "AND re.id IS NULL"),

		// work in processing with record
		@NamedQuery(name = "ProcessingInfo.countHomePIODW", query = "SELECT COUNT(DISTINCT dw.id) FROM DocumentWork dw INNER JOIN dw.processingInfos pi LEFT JOIN dw.record re "
				+ "WHERE pi.status IN ('DW_CREATING', 'DW_PROCESSING', 'DW_VIEW_ONLY') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND dw.type = 'DW_WORK' and dw.status IN ('DW_CREATED', 'DW_PROCESSING') "
				+ "AND re.id IS NOT NULL"),
		// work in processing with record - late
		@NamedQuery(name = "ProcessingInfo.countHomePIODWLate", query = "SELECT COUNT(DISTINCT dw.id) FROM DocumentWork dw INNER JOIN dw.processingInfos pi LEFT JOIN dw.record re "
				+ "WHERE (pi.endDate < CURRENT_DATE) "
				+ "AND pi.status IN ('DW_CREATING', 'DW_PROCESSING', 'DW_VIEW_ONLY') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND dw.type = 'DW_WORK' "
				+ "and dw.status IN ('DW_CREATED', 'DW_PROCESSING') "
				+ "AND re.id IS NOT NULL"),
		// work in processing with record - total
		@NamedQuery(name = "ProcessingInfo.countHomePIODWTotal", query = "SELECT COUNT(DISTINCT dw.id) FROM DocumentWork dw INNER JOIN dw.processingInfos pi LEFT JOIN dw.record re "
				+ "WHERE pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND dw.type = 'DW_WORK' and dw.status IN ('DW_CREATED', 'DW_PROCESSING') "
				+ " AND re.id IS NOT NULL"),
		// work in processing with record - unread, created today
		@NamedQuery(name = "ProcessingInfo.countHomePIODWNotify", query = "SELECT COUNT(DISTINCT dw.id) FROM DocumentWork dw INNER JOIN dw.processingInfos pi LEFT JOIN dw.record re "
				+ "WHERE DATE(pi.createDate) = CURRENT_DATE AND pi.markRead ='N' "
				+ "AND pi.status IN ('DW_CREATING', 'DW_PROCESSING', 'DW_VIEW_ONLY') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_WORK' "
				+ "AND dw.type = 'DW_WORK' and dw.status IN ('DW_CREATED', 'DW_PROCESSING') "
				+ "AND re.id IS NOT NULL"),

		// delete processing infos of a document work
		@NamedQuery(name = "ProcessingInfo.deleteByDWId", query = "DELETE FROM ProcessingInfo "
				+ "WHERE docWork.id = :dwId"),

		@NamedQuery(name = "ProcessingInfo.deleteByTaskCode", query = "UPDATE ProcessingInfo "
				+ "SET status = 'DELETED' "
				+ "WHERE docWork.id = :dwId "
				+ "AND taskCode = :taskCode "
				+ "AND  (completeDate = :completeDate OR completeDate is null) "
				+ "AND type = 'PI_DOCUMENT_WORK'"),					

		@NamedQuery(name = "ProcessingInfo.reactiveTask", query = "UPDATE ProcessingInfo "
				+ "SET status = 'DW_PROCESSING', completeDate = null "
				+ "WHERE docWork.id = :dwId "
				+ "AND taskCode = :taskCode "
				+ "AND completeDate = :completeDate "
				+ "AND type = 'PI_DOCUMENT_WORK'"),				
				 
		// document card in processing
		@NamedQuery(name = "ProcessingInfo.countHomePIDC", query = "SELECT COUNT(pi) FROM ProcessingInfo pi  "
				+ "WHERE pi.status IN ('DC_CREATING', 'DC_SUBMITTING', 'DC_REFUSED') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_CARD' "),
		// document card in processing - late
		@NamedQuery(name = "ProcessingInfo.countHomePIDCLate", query = "SELECT COUNT(pi) FROM ProcessingInfo pi  "
				+ "WHERE (pi.endDate < CURRENT_DATE) "
				+ "AND pi.status IN ('DC_CREATING', 'DC_SUBMITTING', 'DC_REFUSED') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_CARD' "),
		// document card in processing - total
		@NamedQuery(name = "ProcessingInfo.countHomePIDCTotal", query = "SELECT COUNT(pi) FROM ProcessingInfo pi  "
				+ "WHERE pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_CARD' "),
		// document card in processing - unread, created today
		@NamedQuery(name = "ProcessingInfo.countHomePIDCNotify", query = "SELECT COUNT(pi) FROM ProcessingInfo pi  "
				+ "WHERE DATE(pi.createDate) = CURRENT_DATE AND pi.markRead ='N' "
				+ "AND pi.status IN ('DC_CREATING', 'DC_SUBMITTING', 'DC_REFUSED') "
				+ "AND pi.receiverCode = :author "
				+ "AND pi.unitReceiver = 'UNIT_INTERNAL' "
				+ "AND pi.type = 'PI_DOCUMENT_CARD' "),
		@NamedQuery(name = "ProcessingInfo.handleRejectRR", query = "UPDATE ProcessingInfo "
				+ "SET status = 'DELETED' "
				+ "WHERE docWork.id IN (:dwIds) "),

		// hand over sender / receiver codes
		@NamedQuery(name = "ProcessingInfo.handOverSender", query = "UPDATE ProcessingInfo "
				+ "SET senderCode = :newCode "
				+ "WHERE senderCode = :currentCode"),
		@NamedQuery(name = "ProcessingInfo.handOverReceiver", query = "UPDATE ProcessingInfo "
				+ "SET receiverCode = :newCode "
				+ "WHERE receiverCode = :currentCode"),
		@NamedQuery(name = "ProcessingInfo.handOverSenderByType", query = "UPDATE ProcessingInfo "
				+ "SET senderCode = :newCode "
				+ "WHERE senderCode = :currentCode AND type IN (:types)"),
		@NamedQuery(name = "ProcessingInfo.handOverReceiverByType", query = "UPDATE ProcessingInfo "
				+ "SET receiverCode = :newCode "
				+ "WHERE receiverCode = :currentCode AND type IN (:types)")

})
public class ProcessingInfo extends BasePersistence<Long> {

	// Mapping annotations sit on the getters, so the provider reads and writes this entity through
	// its getters and setters, not through the fields. The one exception is status, which the
	// provider reads and writes through its field.
	private static final long serialVersionUID = 7460505670451278560L;
	// With no setters called, a new row runs from the sender code UNIT_EXTERNAL to the receiver
	// code UNIT_INTERNAL. The receiver codes are what the author-filtered queries match with
	// equality, and handOverSender and handOverReceiver rewrite them in bulk.
	private String senderName = "UNIT_EXTERNAL";
	private String senderCode = "UNIT_EXTERNAL";
	private String receiverName = "UNIT_INTERNAL";
	private String receiverCode = "UNIT_INTERNAL";
	// Stored as the enum constant name. Every home count query requires unitReceiver =
	// 'UNIT_INTERNAL', so a new row left at this default is counted and any other value hides it
	// from those counts. isSavePI_ED compares this column to its :unit parameter.
	private PaperWorkType unitReceiver = PaperWorkType.UNIT_INTERNAL;

	private String note;
	// The initializer sets the field directly, so setStatus does not run and a new row starts with
	// completeDate null. The status is stored by name and the queries compare it against literals
	// such as 'DELETED', 'DW_COMPLETED' and 'DC_REFUSED'. Renaming a ProcessingStatus constant
	// therefore breaks both existing rows and those query strings.
	private ProcessingStatus status = ProcessingStatus.ED_PROCESSING;

	// Must agree with the reference that is set. For example, a row with docWork set but type left
	// at this default is never returned by loadByDWId, counted by countHomePIDW or updated by
	// updateDWCompleted, because all of them require type = 'PI_DOCUMENT_WORK'.
	private PaperWorkType type = PaperWorkType.PI_ELECTRONIC_DOCUMENT;

	// A one-character flag defaulting to 'N'. None of the declared queries read it.
	private char hide = 'N';

	// The Notify count queries only count rows whose markRead is exactly 'N' and whose createDate
	// falls on the current date. Setting any other character removes the row from those unread
	// counts but not from the open, late or total counts.
	private char markRead = 'N';

	// The copy constructor sets the copy's step to the source's step plus one, so a chain of
	// copies numbers its rows 0, 1, 2 and so on.
	private int step = 0;

	// Set to the construction time, so a row saved later still carries the time the object was
	// built. The load queries order by this column descending, newest first. The Notify queries
	// compare DATE(createDate) with CURRENT_DATE.
	private Date createDate = new Date();

	// The late queries count a row only when endDate < CURRENT_DATE, so a row with a null endDate
	// is never counted as late, since a comparison with null is not true in SQL.
	private Date endDate;

	// deleteByTaskCode and reactiveTask match on completeDate = :completeDate, so callers must
	// pass the exact stored timestamp. deleteByTaskCode additionally matches rows whose
	// completeDate is null.
	private Date completeDate;

	// priority is an unconstrained int defaulting to 1. Only priority is read by the shown
	// queries' neighbours, not by the queries themselves.
	private int priority = 1;
	// deleteCoordinate deletes document-work rows whose responsibility is exactly 2 for the given
	// receivers. With the default 0, a row is never removed by that query.
	private int responsibility = 0;

	// Indexed as task_code_idx. It is the key for findRrIdByTask, findRrIdByUserAndTask,
	// deleteByTaskCode and reactiveTask. The copy constructor does not set it, so a copy starts
	// with a null taskCode.
	private String taskCode;

	// At most one of these three references is expected to match type. All three are optional, so
	// a row can be saved with none set.
	private ElectronicDocument docElect;

	private DocumentWork docWork;

	private DocumentCard docCard;

	// A plain numeric column, not a relationship, defaulting to 0. The copy constructor copies the
	// source's parent value as it stands rather than the source's id.
	private long parent;

	// JPA needs a no-argument constructor to build instances when loading rows. The field
	// initializers above give a fresh object its defaults.
	public ProcessingInfo() {
		super();
	}

	// Builds the next row of a chain from an existing one. id is left unset, so persisting the
	// copy inserts a new row. taskCode and completeDate keep their null defaults. status is
	// assigned to the field without calling setStatus, so a copy of a completed row keeps the
	// completed status with a null completeDate. The three document references point at the same
	// instances as the source.
	public ProcessingInfo(ProcessingInfo other) {
		super();
		this.senderName = other.senderName;
		this.senderCode = other.senderCode;
		this.receiverName = other.receiverName;
		this.receiverCode = other.receiverCode;
		this.unitReceiver = other.unitReceiver;

		this.note = other.note;
		this.status = other.status;
		this.type = other.type;

		this.hide = other.hide;
		this.markRead = other.markRead;

		// For example, copying a row at step 2 gives a copy at step 3.
		this.step = other.step + 1;
		// This overwrites the construction-time value from the initializer, so the copy reports
		// the source's creation time. A copy therefore sorts next to its source in the createDate
		// DESC loads.
		this.createDate = other.createDate;
		this.endDate = other.getEndDate();

		this.priority = other.getPriority();
		this.responsibility = other.getResponsibility();

		this.docElect = other.docElect;
		this.docWork = other.docWork;
		this.docCard = other.docCard;

		this.parent = other.parent;
	}

	// GenerationType.AUTO leaves the key strategy to the provider. The id stays null until the row
	// is persisted. This getter reads the inherited id field through a cast to Long.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return (Long) id;
	}

	// Names and codes are capped at 64 characters by the column length.
	@Column(length = 64)
	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	@Column(length = 64)
	public String getSenderCode() {
		return senderCode;
	}

	public void setSenderCode(String senderCode) {
		this.senderCode = senderCode;
	}

	@Column(length = 64)
	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	// Every author-filtered query and count compares this column with equality or IN, so it must
	// hold the exact code the caller later queries with.
	@Column(length = 64)
	public String getReceiverCode() {
		return receiverCode;
	}

	public void setReceiverCode(String receiverCode) {
		this.receiverCode = receiverCode;
	}

	// Stored as the enum name, so the query literal 'UNIT_INTERNAL' matches
	// PaperWorkType.UNIT_INTERNAL.
	@Enumerated(EnumType.STRING)
	public PaperWorkType getUnitReceiver() {
		return unitReceiver;
	}

	public void setUnitReceiver(PaperWorkType unitReceiver) {
		this.unitReceiver = unitReceiver;
	}

	// Free text up to 1024 characters in the column.
	@Column(length = 1024)
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	// Stored as the constant name, which is what the status literals in the queries compare
	// against.
	@Enumerated(EnumType.STRING)
	@AccessType("field")
	public ProcessingStatus getStatus() {
		return status;
	}

	// Any call, including one with the status already in place, overwrites completeDate. The four
	// completed statuses (ED_SAVED counts as one) set it to now, and every other status clears it
	// to null. The provider sets status through its field when loading a row, so it does not call
	// this and the loaded completeDate is kept. Bulk UPDATE queries such as updateDWCompleted
	// and reactiveTask bypass this method and set completeDate themselves.
	public void setStatus(ProcessingStatus status) {
		// A null status stores null and, since no constant equals null, also clears completeDate.
		this.status = status;
		// completed statuses get the completion time, others clear it
		completeDate = ProcessingStatus.ED_SAVED.equals(status)
				|| ProcessingStatus.ED_COMPLETED.equals(status)
				|| ProcessingStatus.DW_COMPLETED.equals(status)
				|| ProcessingStatus.DC_COMPLETED.equals(status) ? new Date()
				: null;
	}

	// Stored by name. The queries filter on 'PI_ELECTRONIC_DOCUMENT', 'PI_DOCUMENT_WORK' and
	// 'PI_DOCUMENT_CARD'. handOverSenderByType and handOverReceiverByType restrict their updates
	// to the :types list.
	@Enumerated(EnumType.STRING)
	public PaperWorkType getType() {
		return type;
	}

	public void setType(PaperWorkType type) {
		this.type = type;
	}

	// No mapping annotation, so hide uses the provider's default single-character column mapping.
	public char getHide() {
		return hide;
	}

	public void setHide(char hide) {
		this.hide = hide;
	}

	// Only 'N' is treated as unread by the Notify queries.
	public char getMarkRead() {
		return markRead;
	}

	public void setMarkRead(char markRead) {
		this.markRead = markRead;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	// Stored with date and time. The Notify queries cut it to the day with DATE() before
	// comparing.
	@Temporal(TemporalType.TIMESTAMP)
	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	// Stored with date and time, which matters because deleteByTaskCode and reactiveTask compare
	// it for exact equality.
	@Temporal(TemporalType.TIMESTAMP)
	public Date getCompleteDate() {
		return completeDate;
	}

	// A later setStatus call overwrites whatever value is set here, so call this after setStatus
	// if both are needed.
	public void setCompleteDate(Date completeDate) {
		this.completeDate = completeDate;
	}

	// The deadline, stored with date and time. The late queries compare it against CURRENT_DATE.
	@Temporal(TemporalType.TIMESTAMP)
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	// A value of 2 marks the rows deleteCoordinate targets.
	public int getResponsibility() {
		return responsibility;
	}

	public void setResponsibility(int responsibility) {
		this.responsibility = responsibility;
	}

	// Capped at 64 characters. The index speeds the taskCode IN and equality filters in the task
	// queries.
	@Column(length = 64)
	@Index(name = "task_code_idx")
	public String getTaskCode() {
		return taskCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	// Eager fetch loads the electronic document whenever the processing info is loaded. loadByEDId
	// and isSavePI_ED filter by its id.
	@ManyToOne(fetch = FetchType.EAGER, optional = true)
	public ElectronicDocument getDocElect() {
		return docElect;
	}

	public void setDocElect(ElectronicDocument docElect) {
		this.docElect = docElect;
	}

	// Eager fetch loads the document work with the row. The findRrId queries and
	// findProcessingByRrId navigate through it to docWork.record.id, so rows without a docWork
	// cannot match them.
	@ManyToOne(fetch = FetchType.EAGER, optional = true)
	public DocumentWork getDocWork() {
		return docWork;
	}

	public void setDocWork(DocumentWork docWork) {
		this.docWork = docWork;
	}

	// Eager fetch loads the document card with the row. loadByDCId, loadByDC and loadByDCAuthor
	// filter by its id.
	@ManyToOne(fetch = FetchType.EAGER, optional = true)
	public DocumentCard getDocCard() {
		return docCard;
	}

	public void setDocCard(DocumentCard docCard) {
		this.docCard = docCard;
	}

	public long getParent() {
		return parent;
	}

	public void setParent(long parent) {
		this.parent = parent;
	}

	// Takes a ProcessingInfo, so it overloads rather than overrides equals(Object); code holding
	// the other side as Object uses the inherited equals. Equality is by id only. An unsaved row,
	// whose id is null, is unequal to everything, itself included. A null argument throws
	// NullPointerException when this row has an id.
	public boolean equals(ProcessingInfo other) {
		if (this.getId() != null) {
			return this.getId().equals(other.getId());
		}
		return false;
	}

}
