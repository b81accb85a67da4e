package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;

import java.util.List;

import javax.ejb.Local;

/**
 * Local-only operations, including markTrust and the hand-over methods; none are exposed through
 * ElectronicDocumentRemoteSL.
 */
@Local
public interface ElectronicDocumentSL extends ElectronicDocumentBase {

	List<Long> loadEDIdOfED(long paramLong) throws EJBException;

	void markTrust(String paramString) throws EJBException;

	void handleReceiveRR(List<Long> paramList) throws EJBException;

	void handleRejectRR(List<Long> paramList) throws EJBException;

	void handOver(String paramString1, String paramString2) throws EJBException;

	/**
	 * The flag is a boxed Boolean, so null is a possible argument.
	 */
	void handOverByType(String paramString1, String paramString2, Boolean paramBoolean) throws EJBException;
}
