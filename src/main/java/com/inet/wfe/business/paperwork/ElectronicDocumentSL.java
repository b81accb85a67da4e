/*
 * Adds electronic-document operations available only through the local view: loading ids, handlers
 * over id lists, and two hand-over forms between owner codes.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ElectronicDocumentSL extends ElectronicDocumentBase {

	List<Long> loadEDIdOfED(long edId) throws EJBException;

	void markTrust(String publisherName) throws EJBException;

	void handleReceiveRR(List<Long> details) throws EJBException;

	void handleRejectRR(List<Long> details) throws EJBException;

	void handOver(String currentOwnerCode, String newOwnerCode) throws EJBException;

	/**
	 * isDraft is a boxed Boolean, so a caller can pass null as well as true or false.
	 */
	void handOverByType(String currentCode, String newCode, Boolean isDraft) throws EJBException;
}
