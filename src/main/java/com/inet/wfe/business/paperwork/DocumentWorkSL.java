/*
 * Extends the document-work contract with handlers over id lists and a hand-over between two user
 * codes, offered only through the local view.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface DocumentWorkSL extends DocumentWorkBase {

	void handleReceiveRR(List<Long> ids) throws EJBException;

	void handleRejectRR(List<Long> ids) throws EJBException;

	void handleWatingRR(List<Long> ids, String resolution) throws EJBException;

	void handOver(String fromCode, String toCode) throws EJBException;
}
