/*
 * Stateless bean that keeps one binary signature blob per electronic document. The row is found
 * through the named query SignatureContent.findByReportId, with the document id bound as edId.
 * Writes run in a required transaction and reads support one; the class default is NOT_SUPPORTED.
 * Both save and update first call getSignatureByReportId to find an existing row. save also pushes
 * the document through the electronic document bean, which initialize looks up once after
 * construction.
 */
package com.inet.wfe.business.process.signature;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.paperwork.ElectronicDocumentSL;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.process.SignatureContent;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;

@TransactionManagement(value = TransactionManagementType.CONTAINER)
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class SignatureContentSLBean extends
		BaseWFEBusinessBean<SignatureContent> implements SignatureContentSL,
		SignatureContentRemoteSL {

	private ElectronicDocumentSL electronicDocumentSL;

	@PostConstruct
	protected void initialize() {
		// The lookup happens only when no value is set yet, so a value already present is kept.
		if (electronicDocumentSL == null) {
			electronicDocumentSL = (ElectronicDocumentSL) lookupLocal(
					"ElectronicDocumentSLBean", ElectronicDocumentSL.class);
		}

	}

	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException {
		super.remove(id, SignatureContent.class);

	}

	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public SignatureContent load(long id) throws EJBException {
		return (SignatureContent) super.load(id, SignatureContent.class);
	}

	@Override
	protected Criteria buildQuery(SignatureContent example) throws EJBException {
		// Example-based criteria queries are not offered for this entity, so any call ends in an
		// EJBException.
		throw new EJBException("This function is not suported.");
	}

	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public byte[] getContent(long contentId) throws EJBException {
		SignatureContent signature = load(contentId);
		// Null is returned both when no row has this id and when the row holds no blob.
		if (signature != null && signature.getContent() != null) {
			Blob blob = signature.getContent();
			try {
				InputStream is = blob.getBinaryStream();
				try {
					// The whole blob goes into one array sized from its length. readFully waits
					// for every byte and throws if the stream ends early.
					byte[] content = new byte[(int) blob.length()];
					new DataInputStream(is).readFully(content);
					return content;
				} finally {
					// Closing in finally releases the blob stream even when the read fails.
					is.close();
				}
			} catch (SQLException e) {
				// SQL and IO failures both reach callers as an EJBException that carries only a
				// message.
				throw new EJBException(
						"SQLException while read content");
			} catch (IOException e) {
				throw new EJBException(
						"IOException while read content");
			}
		}
		return null;
	}

	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void update(long id, byte[] content) throws EJBException {

		// The id is bound as the document id in the named query, so this replaces the blob of that
		// document's signature. When the document has no signature row, nothing is written.
		SignatureContent oldContent = getSignatureByReportId(id);
		if (oldContent != null) {
			oldContent.setContent(Hibernate.createBlob(content));
			update(oldContent);
		}
	}
	
	
	@Override
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public void save(byte[] bytes, ElectronicDocument document)
			throws EJBException {
		// Looking up first keeps one content row per document. An existing row gets the new blob;
		// otherwise a new row is created and linked to the document.
		SignatureContent oldContent = getSignatureByReportId(document.getId());
		if (oldContent != null) {
			oldContent.setContent(Hibernate.createBlob(bytes));
			update(oldContent);
			// The document is updated in both branches, inside the same required transaction as
			// the content write.
			electronicDocumentSL.update(document);
		} else {
			SignatureContent content = new SignatureContent();
			content.setContent(Hibernate.createBlob(bytes));
			content.setDocElect(document);
			super.save(content);
			electronicDocumentSL.update(document);
		}
	}	

	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public byte[] getContentByReportId(long reportId) throws EJBException {
		SignatureContent content = getSignatureByReportId(reportId);
		// The row is resolved by document id and then loaded again by its own id to read the
		// bytes.
		if (content != null)
			return getContent(content.getId());
		else
			return null;
	}

	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	private SignatureContent getSignatureByReportId(long reportId) throws EJBException {
		Query queryContent = super.getEntityManager().createNamedQuery(
				"SignatureContent.findByReportId");
		queryContent.setParameter("edId", reportId);
		// When several rows match, only the first is used; an empty result gives null.
		List rsContent = queryContent.getResultList();
		if (rsContent != null && rsContent.size() > 0)
			return (SignatureContent) rsContent.get(0);
		else
			return null;
	}

}
