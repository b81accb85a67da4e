/*
 * Declares the operations on DocumentWork records that both the local and the remote document-work
 * views inherit, on top of the generic BaseWFEBusiness contract typed to DocumentWork. Every
 * method here reports failure through the checked EJBException, so callers on either view must
 * handle or rethrow it.
 */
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

public interface DocumentWorkBase extends BaseWFEBusiness<DocumentWork> {

	/**
	 * The single-id and id-list overloads set the same PaperWorkStatus, and the list form lets one
	 * call cover many records.
	 */
	void updateStatus(List<Long> ids, PaperWorkStatus status) throws EJBException;

	void updateStatus(long id, PaperWorkStatus status) throws EJBException;

	void update(DocumentWork docWork, List<String> processingInfoIds, List<ProcessingInfo> pis) throws EJBException;

	void entireDelete(long id) throws EJBException;

	/**
	 * The save overloads differ only in whether one ProcessingInfo or a list of them comes with
	 * the DocumentWork, and both return a DocumentWork.
	 */
	DocumentWork save(DocumentWork d, ProcessingInfo processingInfo) throws EJBException;

	DocumentWork save(DocumentWork d, List<ProcessingInfo> processingInfos) throws EJBException;

	/**
	 * Returns a DWCoordinate rather than a DocumentWork, the same type that loadChildrenDW lists
	 * for a parent id.
	 */
	DWCoordinate copy(long dwId, ProcessingInfo processingInfo, List<Long> edIds) throws EJBException;

	/**
	 * Of the three addED2DW overloads, only this one takes the markPiIsRead flag; the others take
	 * a list of edIds or a single edId.
	 */
	void addED2DW(List<Long> edIds, long dwId, boolean markPiIsRead) throws EJBException;

	void addED2DW(List<Long> edIds, long dwId) throws EJBException;

	void addED2DW(long edId, long dwId) throws EJBException;

	void removeED0DW(long edId, long dwId) throws EJBException;

	void removeED0DW(List<Long> edIds, long dwId) throws EJBException;

	void removeDC0DW(long dcId, long dwId) throws EJBException;

	void removeDC0DW(List<Long> dcIds, long dwId) throws EJBException;

	DocumentWorkDTO loadDocumentWork(long id) throws EJBException;

	DocumentWork loadEagerED(long id) throws EJBException;

	DocumentWork loadEagerDC(long id) throws EJBException;

	DocumentWork loadEagerPI(long id) throws EJBException;

	List<DWCoordinate> loadChildrenDW(long parentId) throws EJBException;

	List<DocumentWork> loadDWContainEDId(long edId) throws EJBException;

	SearchWrapper<DocumentWork> quickSearch(DocumentWorkBean search) throws EJBException;

	SearchWrapper<DocumentWork> advancedSearch(DocumentWorkBean search) throws EJBException;

	SearchWrapper<DocumentWork> quickWatchForDW(DocumentWorkBean search) throws EJBException;

	SearchWrapper<DocumentWork> advancedWatchForDW(DocumentWorkBean search) throws EJBException;

	SearchWrapper<DocumentWork> quickProcess(DocumentWorkBean search) throws EJBException;

	SearchWrapper<DocumentWork> advancedProcess(DocumentWorkBean search) throws EJBException;
}
