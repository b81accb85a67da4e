/*
 * Declares the operations on ElectronicDocument records shared by the local and remote
 * electronic-document views, on top of BaseWFEBusiness typed to ElectronicDocument. The methods
 * cover writes by id or id list, eager and relation loads, serial-number and existence checks,
 * draft-approval calls, and paired quick and advanced searches that each return a SearchWrapper of
 * ElectronicDocument.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.paperwork.ElectronicDocumentDOM;
import com.inet.wfe.data.paperwork.ElectronicDocumentDTO;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.paperwork.ElectronicDocumentBean;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;

import java.util.Date;
import java.util.List;

public interface ElectronicDocumentBase extends BaseWFEBusiness<ElectronicDocument> {
	void updateStatus(List<Long> ids, PaperWorkStatus status) throws EJBException;

	void updateStatus(long id, PaperWorkStatus status) throws EJBException;

	/**
	 * There are four save overloads: with a list of DocumentReference, with one DocumentReference,
	 * with a ProcessingInfo, and with references, a ProcessingInfo and a boxed Long oldId, which
	 * the type lets callers pass as null.
	 */
	ElectronicDocument save(ElectronicDocument entity, List<DocumentReference> docRefs) throws EJBException;

	ElectronicDocument save(ElectronicDocument entity, DocumentReference docRef) throws EJBException;

	/**
	 * Unlike the other save overloads, this one returns the ProcessingInfo and not the
	 * ElectronicDocument.
	 */
	ProcessingInfo save(ElectronicDocument entity, ProcessingInfo processingInfo) throws EJBException;

	ElectronicDocument save(ElectronicDocument entity, List<DocumentReference> docRefs, ProcessingInfo processingInfo, Long oldId) throws EJBException;

	void update(List<ElectronicDocument> entities) throws EJBException;

	/**
	 * The bulk update returns nothing, while this form takes a list of reference ids to remove and
	 * a list of DocumentReference alongside the entity, and returns an ElectronicDocument.
	 */
	ElectronicDocument update(ElectronicDocument entity, List<Long> removeDocRefIds, List<DocumentReference> docRefs) throws EJBException;

	/**
	 * The field is passed by name as a plain String, so the compiler does not catch a misspelt
	 * name.
	 */
	void readjust(List<Long> ids, String field) throws EJBException;

	void entireDeleteEDs(List<Long> ids) throws EJBException;

	void addED2ED(List<Long> edChildIds, long edParentId) throws EJBException;

	void removeED0ED(List<Long> edChildIds, long edParentsId) throws EJBException;

	List<ElectronicDocument> loadSomeED(List<Long> edIds) throws EJBException;

	ElectronicDocumentDTO loadElectronicDocument(long id) throws EJBException;

	ElectronicDocument loadEagerED(long id) throws EJBException;

	ElectronicDocument loadEagerPI(long id) throws EJBException;

	ElectronicDocument loadEagerDR(long id) throws EJBException;

	List<ElectronicDocument> loadEDOfED(long edId) throws EJBException;

	List<ElectronicDocument> loadEDOfDW(long dwId) throws EJBException;

	List<ElectronicDocument> loadEDOutInDW(long dwId) throws EJBException;

	List<Long> findIdByBook(String code) throws EJBException;

	boolean isExist(long eId, String code, Date date) throws EJBException;

	/**
	 * Takes the same eId and Date as isExist, plus a book string and a PaperWorkType, and yields
	 * the number as a long.
	 */
	long generateSerialNo(long eId, String book, Date date, PaperWorkType type) throws EJBException;

	void publish(List<Long> edIds, boolean isPublish) throws EJBException;

	void combineWithWorkers(List<Long> edIds, List<String> workers) throws EJBException;

	void approveDraft(long edId) throws EJBException;

	void approveDraft(List<Long> edIds) throws EJBException;

	void abortApproveDraft(long edId) throws EJBException;

	/**
	 * Here workers is a single String, whereas combineWithWorkers takes a List of worker strings.
	 */
	void send2Administrator(long edId, String workers) throws EJBException;

	void send2Administrator(List<Long> edIds, String workers) throws EJBException;

	void administratorAcceptDraft(long edId) throws EJBException;

	ElectronicDocument copyED(long edId, PaperWorkType edTypeNew) throws EJBException;

	ElectronicDocument copyED2Refer(long edId, long dwId) throws EJBException;

	void handOverEd(ElectronicDocumentBean ed, String ownerCode, String ownerName) throws EJBException;

	SearchWrapper<ElectronicDocument> quickSearch(ElectronicDocumentBean search) throws EJBException;

	SearchWrapper<ElectronicDocument> advancedSearch(ElectronicDocumentBean search) throws EJBException;

	SearchWrapper<ElectronicDocument> quickWatchForED(ElectronicDocumentBean search) throws EJBException;

	SearchWrapper<ElectronicDocument> advancedWatchForED(ElectronicDocumentBean search) throws EJBException;

	List<ElectronicDocument> watchForDeptED(long edId) throws EJBException;

	SearchWrapper<ElectronicDocument> quickProcess(ElectronicDocumentBean search) throws EJBException;

	SearchWrapper<ElectronicDocument> advancedProcess(ElectronicDocumentBean search) throws EJBException;

	SearchWrapper<ElectronicDocument> quickExtED(ElectronicDocumentBean search) throws EJBException;

	SearchWrapper<ElectronicDocument> advancedExtED(ElectronicDocumentBean search) throws EJBException;

	/**
	 * Both send and receive return a boolean outcome in addition to declaring EJBException.
	 */
	boolean send(long edId, List<Long> edReceiverIds) throws EJBException;

	boolean receive(ElectronicDocumentDOM edDOM) throws EJBException;

	int countAll() throws EJBException;

}
