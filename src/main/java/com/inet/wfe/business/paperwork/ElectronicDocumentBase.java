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

/**
 * Operations shared by the local and remote views of ElectronicDocument.
 * ElectronicDocumentRemoteSL adds nothing, so all of these can be called remotely.
 */
public interface ElectronicDocumentBase extends BaseWFEBusiness<ElectronicDocument> {
	void updateStatus(List<Long> paramList, PaperWorkStatus paramPaperWorkStatus) throws EJBException;

	void updateStatus(long paramLong, PaperWorkStatus paramPaperWorkStatus) throws EJBException;

	ElectronicDocument save(ElectronicDocument paramElectronicDocument, List<DocumentReference> paramList) throws EJBException;

	ElectronicDocument save(ElectronicDocument paramElectronicDocument, DocumentReference paramDocumentReference) throws EJBException;

	/**
	 * Unlike the other save overloads, this one returns the ProcessingInfo rather than the
	 * document.
	 */
	ProcessingInfo save(ElectronicDocument paramElectronicDocument, ProcessingInfo paramProcessingInfo) throws EJBException;

	/**
	 * The trailing id is a boxed Long, unlike the primitive ids elsewhere, so null can be passed
	 * here.
	 */
	ElectronicDocument save(ElectronicDocument paramElectronicDocument, List<DocumentReference> paramList, ProcessingInfo paramProcessingInfo, Long paramLong) throws EJBException;

	void update(List<ElectronicDocument> paramList) throws EJBException;

	ElectronicDocument update(ElectronicDocument paramElectronicDocument, List<Long> paramList, List<DocumentReference> paramList1) throws EJBException;

	void readjust(List<Long> paramList, String paramString) throws EJBException;

	void entireDeleteEDs(List<Long> paramList) throws EJBException;

	void addED2ED(List<Long> paramList, long paramLong) throws EJBException;

	void removeED0ED(List<Long> paramList, long paramLong) throws EJBException;

	List<ElectronicDocument> loadSomeED(List<Long> paramList) throws EJBException;

	ElectronicDocumentDTO loadElectronicDocument(long paramLong) throws EJBException;

	ElectronicDocument loadEagerED(long paramLong) throws EJBException;

	ElectronicDocument loadEagerPI(long paramLong) throws EJBException;

	ElectronicDocument loadEagerDR(long paramLong) throws EJBException;

	List<ElectronicDocument> loadEDOfED(long paramLong) throws EJBException;

	List<ElectronicDocument> loadEDOfDW(long paramLong) throws EJBException;

	List<ElectronicDocument> loadEDOutInDW(long paramLong) throws EJBException;

	List<Long> findIdByBook(String paramString) throws EJBException;

	/**
	 * isExist and generateSerialNo share the same (long, String, Date) arguments. generateSerialNo
	 * also takes a PaperWorkType and returns the number as a long.
	 */
	boolean isExist(long paramLong, String paramString, Date paramDate) throws EJBException;

	long generateSerialNo(long paramLong, String paramString, Date paramDate, PaperWorkType paramPaperWorkType) throws EJBException;

	void publish(List<Long> paramList, boolean paramBoolean) throws EJBException;

	void combineWithWorkers(List<Long> paramList, List<String> paramList1) throws EJBException;

	void approveDraft(long paramLong) throws EJBException;

	void approveDraft(List<Long> paramList) throws EJBException;

	void abortApproveDraft(long paramLong) throws EJBException;

	void send2Administrator(long paramLong, String paramString) throws EJBException;

	void send2Administrator(List<Long> paramList, String paramString) throws EJBException;

	void administratorAcceptDraft(long paramLong) throws EJBException;

	ElectronicDocument copyED(long paramLong, PaperWorkType paramPaperWorkType) throws EJBException;

	ElectronicDocument copyED2Refer(long paramLong1, long paramLong2) throws EJBException;

	void handOverEd(ElectronicDocumentBean paramElectronicDocumentBean, String paramString1, String paramString2) throws EJBException;

	SearchWrapper<ElectronicDocument> quickSearch(ElectronicDocumentBean paramElectronicDocumentBean) throws EJBException;

	SearchWrapper<ElectronicDocument> advancedSearch(ElectronicDocumentBean paramElectronicDocumentBean) throws EJBException;

	SearchWrapper<ElectronicDocument> quickWatchForED(ElectronicDocumentBean paramElectronicDocumentBean) throws EJBException;

	SearchWrapper<ElectronicDocument> advancedWatchForED(ElectronicDocumentBean paramElectronicDocumentBean) throws EJBException;

	List<ElectronicDocument> watchForDeptED(long paramLong) throws EJBException;

	SearchWrapper<ElectronicDocument> quickProcess(ElectronicDocumentBean paramElectronicDocumentBean) throws EJBException;

	SearchWrapper<ElectronicDocument> advancedProcess(ElectronicDocumentBean paramElectronicDocumentBean) throws EJBException;

	SearchWrapper<ElectronicDocument> quickExtED(ElectronicDocumentBean paramElectronicDocumentBean) throws EJBException;

	SearchWrapper<ElectronicDocument> advancedExtED(ElectronicDocumentBean paramElectronicDocumentBean) throws EJBException;

	/**
	 * send and receive report their outcome as a boolean as well as through EJBException.
	 */
	boolean send(long paramLong, List<Long> paramList) throws EJBException;

	boolean receive(ElectronicDocumentDOM paramElectronicDocumentDOM) throws EJBException;

	/**
	 * The count is returned as an int, not a long.
	 */
	int countAll() throws EJBException;

}
