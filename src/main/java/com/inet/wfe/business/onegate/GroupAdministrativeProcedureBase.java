package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.onegate.GroupAdministrativeProcedureBean;
import com.inet.wfe.persistence.onegate.GroupAdministrativeProcedure;

import java.util.List;

/**
 * Interface definition for Service module of GroupAdministrativeProcedure
 * 
 * @see com.inet.wfe.persistence.onegate.GroupAdministrativeProcedure
 */
public interface GroupAdministrativeProcedureBase extends BaseWFEBusiness<GroupAdministrativeProcedure> {

	/**
	 * 
	 * Save group of administrative procedure and add administrative procedure
	 * 
	 * @param groupproc
	 *            GroupAdministrativeProcedure to save
	 * @param ids
	 *            Administration procedure's ids to add
	 * @return
	 * @throws EJBException
	 */
	GroupAdministrativeProcedure save(GroupAdministrativeProcedure groupproc, List<Long> ids) throws EJBException;
	
	/**
	 * Update group of administrative procedure and update administrative procedure
	 * 
	 * @param groupproc
	 *            Group of administrative procedure to update
	 * @param ids
	 *            Administrative procedure's ids to update
	 * @throws EJBException
	 */
	void update(GroupAdministrativeProcedure groupproc, List<Long> ids) throws EJBException;
	
	/**
	 * Remove group of administrative procedure
	 * 
	 * @param id
	 *            Id of group of administrative procedure
	 * @throws EJBException
	 */
	void deleteGroup(long id) throws EJBException;
	
	/**
	 * Load group of administrative procedure and administrative procedure children
	 * 
	 * @param id
	 *            Id of group of administrative procedure
	 * @return
	 * @throws EJBException
	 */
	GroupAdministrativeProcedure loadEagerAP(long id) throws EJBException;

	/**
	 * Search and paging group of administrative procedure by some criteria
	 * 
	 * @param searchBean
	 * @return
	 * @throws EJBException
	 */
	SearchWrapper<GroupAdministrativeProcedure> search(GroupAdministrativeProcedureBean searchBean) throws EJBException;
	
	/**
	 * Returns the groups the named query finds for the given agency id, bound as the "agency"
	 * parameter.
	 */
	List<GroupAdministrativeProcedure> findByAgency(String agencyId) throws EJBException;
	
	/**
	 * Returns the groups the named query finds for the given field value, bound as the "field"
	 * parameter.
	 */
	List<GroupAdministrativeProcedure> findByField(String field) throws EJBException;
}
