/*
 * Service bean for groups of administrative procedures and for which procedures belong to each
 * group. Membership is written on the procedure side through setGamProcedure, so save, update and
 * deleteGroup all work through the injected AdministrativeProcedureSL. The write methods run under
 * REQUIRED, so the group change and the procedure reassignments share one container transaction.
 * search hands the base search an ISearch callback, which builds the same filtered criteria either
 * as a row count or as an ordered list.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.StringService;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.base.ISearch;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.onegate.GroupAdministrativeProcedureBean;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;
import com.inet.wfe.persistence.onegate.GroupAdministrativeProcedure;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;

/**
 * Service class of GroupAdministrativeProcedure
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class GroupAdministrativeProcedureSLBean extends BaseWFEBusinessBean<GroupAdministrativeProcedure> implements
		GroupAdministrativeProcedureSL, GroupAdministrativeProcedureRemoteSL {

	/**
	 * Injected by the container by bean name and used for every change to procedure membership.
	 */
	@EJB(beanName = "AdministrativeProcedureSLBean")
	private AdministrativeProcedureSL administrativeProcedureSL;

	/**
	 * @see com.inet.wfe.business.onegate.GroupAdministrativeProcedureBase#delete(long)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException {
		super.remove(id, GroupAdministrativeProcedure.class);
	}

	/**
	 * @see com.inet.wfe.business.onegate.GroupAdministrativeProcedureBase#load(long)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public GroupAdministrativeProcedure load(final long id) throws EJBException {
		return super.load(id, GroupAdministrativeProcedure.class);
	}

	@Override
	protected Criteria buildQuery(GroupAdministrativeProcedure obj) throws EJBException {
		return super.getCriteria(GroupAdministrativeProcedure.class);
	}

	/**
	 * Save group of administrative procedure and add administrative procedure to group
	 * 
	 * @see com.inet.wfe.business.onegate.GroupAdministrativeProcedureBase#save(com.inet.wfe.persistence.onegate.GroupAdministrativeProcedure,
	 *      java.util.List)
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public GroupAdministrativeProcedure save(GroupAdministrativeProcedure groupproc, List<Long> ids)
			throws EJBException {

		// The group is persisted before the procedures are pointed at it.
		this.save(groupproc);
		this.addToGroup(ids, groupproc);
		// Returns the caller's own instance, not the value returned by save.
		return groupproc;
	}

	/**
	 * Update group of administrative procedure and its children
	 * 
	 * @see com.inet.wfe.business.onegate.GroupAdministrativeProcedureBase#update(com.inet.wfe.persistence.onegate.GroupAdministrativeProcedure,
	 *      java.util.List)
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void update(GroupAdministrativeProcedure groupproc, List<Long> ids) throws EJBException {
		// The group's own fields are updated first; the rest of the method brings membership in
		// line with ids.
		this.update(groupproc);
		// Ids of the procedures currently in this group, read from storage and compared against
		// the requested list.
		List<Long> currentIds = administrativeProcedureSL.findApIdByGroupId(groupproc.getId());
		// A null or empty request means the group should end up with no procedures, so every
		// current member is removed.
		if (ids == null || ids.isEmpty()) {
			if (currentIds != null && !currentIds.isEmpty()) {
				administrativeProcedureSL.removeOutGroup(currentIds);
			}
		} else {
			if (currentIds == null || currentIds.isEmpty()) {
				// With no current members, every requested id is added.
				this.addToGroup(ids, groupproc);
			} else {
				// For example, current [1,2,3] and requested [2,3,4] give addIds [4] here and
				// removeIds [1] below, while 2 and 3 are left untouched.
				List<Long> addIds = new ArrayList<Long>();
				for (Long id : ids) {
					if (!currentIds.contains(id)) {
						addIds.add(id);
					}
				}
				// addToGroup does nothing on an empty list, so no extra guard is needed here.
				this.addToGroup(addIds, groupproc);
				
				List<Long> removeIds = new ArrayList<Long>();
				for (Long apId : currentIds) {
					if (!ids.contains(apId)) {
						removeIds.add(apId);
					}
				}
				// removeOutGroup is called only when at least one procedure has left the group.
				if (!removeIds.isEmpty()) {
					administrativeProcedureSL.removeOutGroup(removeIds);
				}
			}
		}
	}

	/**
	 * Delete a group of administrative procedure from db and remove all of its children
	 * 
	 * @see com.inet.wfe.business.onegate.GroupAdministrativeProcedureBase#deleteGroup(long)
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void deleteGroup(final long id) throws EJBException {
		// removeGroup is called with the group id before the group itself is deleted.
		administrativeProcedureSL.removeGroup(id);
		// A call on this goes straight to delete and not through the container proxy, so it runs
		// inside deleteGroup's transaction.
		this.delete(id);
	}

	/**
	 * @see com.inet.wfe.business.onegate.GroupAdministrativeProcedureBase#loadEagerAP(long)
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public GroupAdministrativeProcedure loadEagerAP(final long id) throws EJBException {
		// Loads through the named query GroupAdministrativeProcedure.loadEagerAP bound to id and
		// casts the single result.
		return (GroupAdministrativeProcedure) this.load("GroupAdministrativeProcedure.loadEagerAP", "id", id);
	}

	/**
	 * @see com.inet.wfe.business.onegate.GroupAdministrativeProcedureBase#search(com.inet.wfe.data.search.onegate.GroupAdministrativeProcedureBean)
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public SearchWrapper<GroupAdministrativeProcedure> search(final GroupAdministrativeProcedureBean searchBean)
			throws EJBException {
		// The base search calls createCriteria with rowCountOnly set for the count query and
		// cleared for the page query.
		return search(new ISearch() {
			@Override
			public Criteria createCriteria(boolean rowCountOnly) throws EJBException {
				return createCriteriaAND(searchBean, rowCountOnly);
			}
		}, searchBean);
	}

	/**
	 * @see com.inet.wfe.business.onegate.GroupAdministrativeProcedureBase#findByAgency(java.lang.String)
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public List<GroupAdministrativeProcedure> findByAgency(String agencyId) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("GroupAdministrativeProcedure.findByAgency");
		// The agency id is bound as given; a null value is passed through to the query.
		query.setParameter("agency", agencyId);
		
		return load(query);
	}

	
	/**
	 * @see com.inet.wfe.business.onegate.GroupAdministrativeProcedureBase#findByField(java.lang.String)
	 */
	@Override
	public List<GroupAdministrativeProcedure> findByField(String field) throws EJBException {
		// Without its own attribute, this method runs under the class default NOT_SUPPORTED,
		// outside any transaction.
		Query query = this.getEntityManager().createNamedQuery("GroupAdministrativeProcedure.findByField");
		query.setParameter("field", field);
		
		return load(query);
	}
	
	/**
	 * Add administrative procedure to group of administrative procedure
	 * 
	 * @param ids
	 * @param groupproc
	 * @throws EJBException
	 */
	private void addToGroup(List<Long> ids, GroupAdministrativeProcedure groupproc) throws EJBException {
		AdministrativeProcedure adProc = null;
		// A null or empty list is a no-op.
		if (ids != null && !ids.isEmpty()) {
			for (Long id : ids) {
				// Each procedure is loaded and updated on its own; ids that load to null are
				// skipped without error.
				adProc = administrativeProcedureSL.load(id);
				if (adProc != null) {
					// Points the procedure at the group; the group side is not changed here.
					adProc.setGamProcedure(groupproc);
					administrativeProcedureSL.update(adProc);
				}
			}
		}
	}

	/**
	 * Create Criteria to query group of administrative procedure with search criteria
	 * 
	 * @param searchBean
	 * @param rowCountOnly
	 * @return
	 * @throws EJBException
	 */
	private Criteria createCriteriaAND(GroupAdministrativeProcedureBean searchBean, boolean rowCountOnly)
			throws EJBException {
		// The alias gap is used by the property paths below.
		Criteria criteria = super.getCriteria(GroupAdministrativeProcedure.class, "gap");
		
		if (rowCountOnly) {
			// The count query projects only the row count.
			criteria.setProjection(Projections.rowCount());
		}

		if (StringService.hasLength(searchBean.getKey())) {
			// Substring match on the name, so the key "tax" matches "Land tax registration"; no
			// ignoreCase is applied here.
			criteria.add(Property.forName("gap.name").like(searchBean.getKey(), MatchMode.ANYWHERE));
		}
		
		if (StringService.hasLength(searchBean.getField())) {
			// Exact match on field, applied together with the name filter when both are given.
			criteria.add(Property.forName("gap.field").eq(searchBean.getField()));
		}

		if (!rowCountOnly) {
			// Ordering by name is added only to the list query, not to the count query.
			criteria.addOrder(Order.asc(Property.forName("gap.name").getPropertyName()));
		}

		return criteria;
	}
}
