/*
 * Stores and queries OverseeComponent entries as a stateless EJB whose container-managed
 * transactions default to NOT_SUPPORTED, with REQUIRED on every write and SUPPORTS on both loads.
 * Components are addressed by an ocode together with a code: ordering and deletion bind both, load
 * selects by ocode alone, and deleteByCode and handOver act on one user code through named bulk
 * updates.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.paperwork.OverseeComponent;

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
public class OverseeComponentSlBean extends BaseWFEBusinessBean<OverseeComponent>
		implements OverseeComponentSl, OverseeComponentRemoteSl {

	@Override
	protected Criteria buildQuery(OverseeComponent entity) throws EJBException {
		// The entity argument is ignored, and the criteria covers all OverseeComponent rows.
		return super.getCriteria(OverseeComponent.class);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException {
		super.remove(id, OverseeComponent.class);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public OverseeComponent load(long id) throws EJBException {
		return (OverseeComponent) super.load(id, OverseeComponent.class);
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public List<OverseeComponent> save(List<OverseeComponent> entities) throws EJBException {
		// Each element is passed to the inherited single-entity save inside this method's
		// transaction, and the same list object is returned.
		for (OverseeComponent entity : entities)
			this.save(entity);
		return entities;
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void updateOrder(List<OverseeComponent> entities) throws EJBException {
		// The query object is created once and re-bound for each entity, so every element costs
		// its own update statement, matched by code and ocode.
		Query query = this.getEntityManager().createNamedQuery("OverseeComponent.updateOrder");
		for (OverseeComponent entity : entities) {
			query.setParameter("code", entity.getCode());
			query.setParameter("ocode", entity.getOcode());
			query.setParameter("order", entity.getOrder());
			query.executeUpdate();
		}
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void delete(String ocode, List<String> codes) throws EJBException {
		// Returning early keeps a null or empty codes list from ever being bound to the query.
		if (codes == null || codes.size() == 0)
			return;
		Query query = this.getEntityManager().createNamedQuery("OverseeComponent.delete");
		query.setParameter("codes", codes);
		query.setParameter("ocode", ocode);
		query.executeUpdate();
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void deleteByCode(String userCode) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("OverseeComponent.deleteByCode");
		query.setParameter("code", userCode);
		query.executeUpdate();
	}

	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void handOver(String currentCode, User newUser) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("OverseeComponent.handOverOverseer");
		query.setParameter("currentCode", currentCode);
		// newUser must be non-null; getCode is called before either update runs, so a null user
		// changes nothing.
		query.setParameter("newCode", newUser.getCode());
		query.setParameter("newFullName", newUser.getFullName());
		query.executeUpdate();

		// The second update reuses the same three values, and both statements run in the one
		// transaction this method joins or starts.
		query = this.getEntityManager().createNamedQuery("OverseeComponent.handOverComponent");
		query.setParameter("currentCode", currentCode);
		query.setParameter("newCode", newUser.getCode());
		query.setParameter("newFullName", newUser.getFullName());
		query.executeUpdate();
	}

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public List<OverseeComponent> load(String oCode) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("OverseeComponent.load");
		query.setParameter("ocode", oCode);
		return this.load(query);
	}

}
