/*
 * Declares the follow-up operations shared by the local and remote views, on top of
 * BaseWFEBusiness typed to FollowUp. The delete-by-data methods take PaperWorkType varargs, so a
 * caller may list several types or none at all.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.paperwork.FollowUp;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.List;

public interface FollowUpBase extends BaseWFEBusiness<FollowUp> {

	List<FollowUp> save(List<FollowUp> followUps) throws EJBException;

	void delete(List<Long> ids) throws EJBException;

	/**
	 * Two overloads add a userCode in front of the id or the ids.
	 */
	void deleteByData(String userCode, long id, PaperWorkType ... paperWorkTypes) throws EJBException;

	void deleteByDatas(List<Long> ids, PaperWorkType ... paperWorkTypes) throws EJBException;

	void deleteByDatas(String userCode, List<Long> ids, PaperWorkType ... paperWorkTypes) throws EJBException;

	void deleteByData(long id, PaperWorkType ... paperWorkTypes) throws EJBException;

	List<FollowUp> load(String userCode, PaperWorkType pType) throws EJBException;
}
