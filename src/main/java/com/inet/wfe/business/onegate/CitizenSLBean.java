/*
 * Stateless session bean for Citizen records that provides load, delete and lookup by identity
 * card on top of the shared base bean. The class default NOT_SUPPORTED runs methods outside any
 * transaction; delete overrides this with REQUIRED, and the reads use SUPPORTS, joining a caller's
 * transaction when one exists. loadByIdentityCard runs a named query capped at one row and returns
 * that row or null.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.onegate.Citizen;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class CitizenSLBean extends BaseWFEBusinessBean<Citizen> implements CitizenSL,
		CitizenRemoteSL {

	/** @see BaseWFEBusinessBean#buildQuery(WorkflowObject) */
	@Override
	protected Criteria buildQuery(Citizen obj) throws EJBException {
		// The argument is ignored, so the criteria cover every Citizen with no filter.
		return super.getCriteria(Citizen.class);
	}

	/** @see CitizenBase#delete(long) */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException {
		// REQUIRED means the removal joins the caller's transaction or runs in a new one.
		super.remove(id, Citizen.class);
	}
	
	/** @see CitizenBase#load(long) */
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public Citizen load(long id) throws EJBException {
		return super.load(id, Citizen.class);
	}

	/** @see CitizenBase#loadByIdentityCard(String) */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public Citizen loadByIdentityCard(String identityCard) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("Citizen.loadByIdentityCard");
		query.setParameter("identityCard", identityCard);
		// If several citizens share the same card value, only the first row the query returns is
		// kept.
		query.setMaxResults(1);
		
		List<Citizen> list = load(query);
		// Guards against both a null result from load and an empty list.
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		
		// Null means no citizen matched the given identity card.
		return null;
	}
}
