package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.List;

import javax.ejb.Local;

/**
 * Local-only view. The WithoutEncrypt and hand-over operations cannot be reached through
 * DocumentReferenceRemoteSL.
 */
@Local
public interface DocumentReferenceSL extends DocumentReferenceBase {
	
	/**
	 * DocumentCardSLBean.exportDocumentCard calls this for a reference without an id, and
	 * updateRefWithoutEncrypt otherwise.
	 */
	public DocumentReference addNewRefWithoutEncrypt(DocumentReference docRef, byte[] contentByte)
				throws EJBException;	

	public DocumentReference updateRefWithoutEncrypt(DocumentReference docRef, byte[] contentByte)
				throws EJBException;	

	/**
	 * Find the DocumentReference instance by elect doc IDs value. if not found it, null will be returned.
	 * 
	 * @return DocumentReference by elect doc value . Returns null if the parameter is null or blank.
	 */
	public List<DocumentReference> findDocRefByEDIds(List<Long> edId) throws EJBException;

	/**
	 * Handle the DR associate with task is an input arrive or reject at OA mode
	 */
	public void handleReceiveRejectRR(List<Long> edIds) throws EJBException;
	
	public void handOver(String oldOwner, String newOwner) throws EJBException;

	/**
	 * Same as handOver, limited to references of the given PaperWorkType.
	 */
	public void handOverByType(String oldOwner, String newOwner, PaperWorkType type) throws EJBException;
	
}
