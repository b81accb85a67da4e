/*
 * Stateless bean serving both the local and remote incoming-SMS views, with each operation running
 * a named query on SMSIn through the base class's entity manager. Transactions are
 * container-managed and default to NOT_SUPPORTED at class level. Reads override this with
 * SUPPORTS, joining a caller's transaction when one exists, while delete and markMessage use
 * REQUIRED because they change rows.
 */
package com.inet.wfe.business.sms;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.sms.SMSIn;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

/**
 * <b>Classname: </b> SmsInSLBean<br>
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class SmsInSLBean extends BaseWFEBusinessBean<SMSIn> implements SmsInRemoteSL, SmsInSL {

	@Override
	protected Criteria buildQuery(SMSIn bean) throws EJBException {
		// The bean argument adds no restriction to the criteria.
		Criteria query = super.getCriteria(SMSIn.class);

		return query;
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException {
		super.remove(id, SMSIn.class);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SMSIn load(long id) throws EJBException {
		return (SMSIn) super.load(id, SMSIn.class);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public int checkMessage(int process) throws EJBException {
		Query query = super.getEntityManager().createNamedQuery("SMSIn.checkMessage");
		query.setParameter("process", process);
		// Returns the base class's count over the named query bound to this process value.
		return super.count(query);
	}

	@SuppressWarnings("unchecked")
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public List<SMSIn> loadMessage(int process) throws EJBException {
		Query query = super.getEntityManager().createNamedQuery("SMSIn.loadMessage");
		query.setParameter("process", process);

		return super.load(query);
	}

	@SuppressWarnings("unchecked")
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public List<SMSIn> loadAll() throws EJBException {
		Query query = super.getEntityManager().createNamedQuery("SMSIn.loadAll");
		return super.load(query);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void markMessage(long id, int process) throws EJBException {
		Query query = super.getEntityManager().createNamedQuery("SMSIn.markMessage");
		query.setParameter("id", id);
		query.setParameter("process", process);
		// executeUpdate is a JPA bulk update, so it does not refresh SMSIn entities already loaded
		// in the persistence context. JPA requires an active transaction for it, which the
		// REQUIRED attribute guarantees.
		query.executeUpdate();
	}
}
