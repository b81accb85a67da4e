/*
 * Adds hand-over of follow-ups from one user code to another, available only through the local
 * view: one form takes no type argument and the other takes a list of PaperWorkType.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.List;

import javax.ejb.Local;

@Local
public interface FollowUpSL extends FollowUpBase {

	void handOver(String currentCode, String newCode) throws EJBException;

	void handOver(String currentCode, String newCode, List<PaperWorkType> fllowUpTypes) throws EJBException;

}
