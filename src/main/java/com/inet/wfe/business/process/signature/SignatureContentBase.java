/*
 * Declares the signature-content operations shared by the local and remote views: storing or
 * replacing the signed bytes of an electronic document, and reading them back by content id or by
 * report id.
 */
package com.inet.wfe.business.process.signature;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.process.SignatureContent;

public interface SignatureContentBase extends
		BaseWFEBusiness<SignatureContent> {

	public void save(byte[] content, ElectronicDocument document)
			throws EJBException;

	public void update(long documentId, byte[] content) throws EJBException;

	public byte[] getContent(long contentId) throws EJBException;

	public byte[] getContentByReportId(long reportId) throws EJBException;
}
