package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;

import java.util.List;

import javax.ejb.Local;

/**
 * Local-only operations; these are not reachable through DocumentWorkRemoteSL.
 */
@Local
public interface DocumentWorkSL extends DocumentWorkBase {

	void handleReceiveRR(List<Long> paramList) throws EJBException;

	void handleRejectRR(List<Long> paramList) throws EJBException;

	void handleWatingRR(List<Long> paramList, String paramString) throws EJBException;

	void handOver(String paramString1, String paramString2) throws EJBException;
}
