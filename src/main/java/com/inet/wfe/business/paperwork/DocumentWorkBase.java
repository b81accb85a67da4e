package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.paperwork.DWCoordinate;
import com.inet.wfe.data.paperwork.DocumentWorkDTO;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.paperwork.DocumentWorkBean;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.ProcessingInfo;

import java.util.List;

/**
 * Operations shared by the local and remote views of DocumentWork. DocumentWorkRemoteSL adds
 * nothing, so everything declared here can be called remotely. Every method reports failure
 * through EJBException.
 */
public interface DocumentWorkBase extends BaseWFEBusiness<DocumentWork> {

	/**
	 * List form of the single-id updateStatus below; both set the same PaperWorkStatus.
	 */
	void updateStatus(List<Long> paramList, PaperWorkStatus paramPaperWorkStatus) throws EJBException;

	void updateStatus(long paramLong, PaperWorkStatus paramPaperWorkStatus) throws EJBException;

	void update(DocumentWork paramDocumentWork, List<String> paramList, List<ProcessingInfo> paramList1) throws EJBException;

	void entireDelete(long paramLong) throws EJBException;

	/**
	 * Takes one ProcessingInfo; the overload below takes a list of them. Both return the saved
	 * DocumentWork.
	 */
	DocumentWork save(DocumentWork paramDocumentWork, ProcessingInfo paramProcessingInfo) throws EJBException;

	DocumentWork save(DocumentWork paramDocumentWork, List<ProcessingInfo> paramList) throws EJBException;

	DWCoordinate copy(long paramLong, ProcessingInfo paramProcessingInfo, List<Long> paramList) throws EJBException;

	/**
	 * Only this addED2DW overload takes the boolean flag; the other two take a list of ids or a
	 * single id.
	 */
	void addED2DW(List<Long> paramList, long paramLong, boolean paramBoolean) throws EJBException;

	void addED2DW(List<Long> paramList, long paramLong) throws EJBException;

	void addED2DW(long paramLong1, long paramLong2) throws EJBException;

	void removeED0DW(long paramLong1, long paramLong2) throws EJBException;

	void removeED0DW(List<Long> paramList, long paramLong) throws EJBException;

	void removeDC0DW(long paramLong1, long paramLong2) throws EJBException;

	void removeDC0DW(List<Long> paramList, long paramLong) throws EJBException;

	DocumentWorkDTO loadDocumentWork(long paramLong) throws EJBException;

	DocumentWork loadEagerED(long paramLong) throws EJBException;

	DocumentWork loadEagerDC(long paramLong) throws EJBException;

	DocumentWork loadEagerPI(long paramLong) throws EJBException;

	List<DWCoordinate> loadChildrenDW(long paramLong) throws EJBException;

	List<DocumentWork> loadDWContainEDId(long paramLong) throws EJBException;

	SearchWrapper<DocumentWork> quickSearch(DocumentWorkBean paramDocumentWorkBean) throws EJBException;

	SearchWrapper<DocumentWork> advancedSearch(DocumentWorkBean paramDocumentWorkBean) throws EJBException;

	SearchWrapper<DocumentWork> quickWatchForDW(DocumentWorkBean paramDocumentWorkBean) throws EJBException;

	SearchWrapper<DocumentWork> advancedWatchForDW(DocumentWorkBean paramDocumentWorkBean) throws EJBException;

	SearchWrapper<DocumentWork> quickProcess(DocumentWorkBean paramDocumentWorkBean) throws EJBException;

	SearchWrapper<DocumentWork> advancedProcess(DocumentWorkBean paramDocumentWorkBean) throws EJBException;
}
