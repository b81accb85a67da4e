/*
 * Stateless bean serving both outgoing-SMS views, with reads marked SUPPORTS and writes marked
 * REQUIRED over a class default of NOT_SUPPORTED. The list save loops over the inherited
 * single-record save.
 */
package com.inet.wfe.business.sms;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.sms.SMSOut;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

/**
 * <b>Classname: </b> SmsOutSLBean<br>
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class SmsOutSLBean extends BaseWFEBusinessBean<SMSOut> implements SmsOutRemoteSL, SmsOutSL {

	@Override
	protected Criteria buildQuery(SMSOut bean) throws EJBException {
		Criteria query = super.getCriteria(SMSOut.class);

		return query;
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException {
		super.remove(id, SMSOut.class);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SMSOut load(long id) throws EJBException {
		return (SMSOut) super.load(id, SMSOut.class);
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void save(List<SMSOut> sms) throws EJBException {
		// save(sm) is a plain call on this instance, not through the container, so every element
		// runs inside this method's one transaction. An empty list saves nothing.
		for (SMSOut sm : sms) {
			save(sm);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public List<SMSOut> loadAll() throws EJBException {
		// Unlike the incoming bean, this has no process filter, and the named query takes no
		// parameters.
		Query query = super.getEntityManager().createNamedQuery("SMSOut.loadAll");
		return super.load(query);
	}
}
