package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.util.List;

/**
 * Operations shared by the local and remote views. DocumentReferenceSL and
 * DocumentReferenceRemoteSL both extend this interface.
 */
public interface DocumentReferenceBase extends BaseWFEBusiness<DocumentReference> {

	/**
	 * To add a new document reference with document content directly.
	 * 
	 * @param doc document reference.
	 * @param contentByte byte[] request.
	 * @return DocumentReference with metadata
	 * @throws EJBException if url or content are null.
	 */
	public DocumentReference addNewRef(DocumentReference doc, byte[] contentByte) throws EJBException;
	
	public DocumentReference addNewRefED(ElectronicDocument docElect, DocumentReference docRef, byte[] contentByte) throws EJBException;
	
	
	/**
	 * docWId is a primitive long, so a work id is always passed. There is no null case.
	 */
	public DocumentReference addNewRefDW(ElectronicDocument docElect, long docWId, DocumentReference docRef, byte[] contentByte) throws EJBException;
		
	/**
	 * Create a new document reference with same content in data source to a new DR without content. The new document
	 * reference can be edited common information. Note: the document content won't be set in the new document
	 * reference.
	 * 
	 * @param docRef DocumentReference
	 * @param externalRef String
	 * @return DocumentReference new document references.
	 * @throws EJBException if given parameters are null or blank.
	 */
	public DocumentReference copyNewRef(DocumentReference docRef, String externalRef)
	        throws EJBException;

	/**
	 * Create a new document reference with same content in data source to a new DR without content. The new document
	 * reference can be edited common information. Note: the document content won't be set in the new document
	 * reference.
	 * 
	 * @param docRefId long id document reference.
	 * @return DocumentReference new document references.
	 * @throws EJBException if the given parameters is not found.
	 */
	public DocumentReference copyNewRef(long docRefId) throws EJBException;

	/**
	 * Takes the raw content bytes and returns a String.
	 */
	public String addDocumentContent(byte[] contentStream) throws EJBException;

	/**
	 * Replaces the content stored under documentId with the given bytes.
	 */
	public void updateDocumentContent(String documentId, byte[] contentStream) throws EJBException;

	/**
	 * Takes a list of electronic document ids. findDocRefByEDId takes a single id.
	 */
	public void deleteByEdIds(List<Long> edIds) throws EJBException;

	public List<DocumentReference> findDocRefByEDId(long edId) throws EJBException;

	public List<DocumentReference> findPdfDocByEdId(long edId) throws EJBException;
}
