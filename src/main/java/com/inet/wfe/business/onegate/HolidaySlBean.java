/*
 * Stateless bean for holiday records that normalizes each holiday's date through computeTimeStamp
 * before save and update. save, update and delete run under REQUIRED; on an EJBException they mark
 * the container transaction rollback-only and rethrow it. The generic query and buildQuery refuse
 * with an exception, so reads go through load by id or through the named queries Holiday.loadAll
 * and Holiday.findCurrentHoliday.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.CalendarService;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.onegate.Holiday;

import java.util.Date;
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
public class HolidaySlBean extends BaseWFEBusinessBean<Holiday> implements HolidayRemoteSl, HolidaySl {
	
	/** @see com.inet.wfe.business.onegate.HolidayBase#save(com.inet.wfe.persistence.onegate.Holiday) */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public Holiday save(Holiday holiday) throws EJBException {
		try {
			// The date is replaced with its normalized form before persisting, so save and update
			// store dates in the same form.
			holiday.setDate(this.computeTimeStamp(holiday.getDate()));
			return super.save(holiday);
		}
		catch (EJBException e) {			
			// Marking the transaction rollback-only means the container will not commit it, even
			// though the exception is rethrown to the caller.
			this.getSessionContext().setRollbackOnly();
			throw e;
		}
	}

	/** @see com.inet.wfe.business.onegate.HolidayBase#update(com.inet.wfe.persistence.onegate.Holiday) */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public Holiday update(Holiday holiday) throws EJBException {
		try {
			holiday.setDate(this.computeTimeStamp(holiday.getDate()));
			return super.update(holiday);
		}
		catch (EJBException e) {			
			// Same rollback handling as in save.
			this.getSessionContext().setRollbackOnly();
			throw e;
		}
	}

	/** @see com.inet.wfe.business.onegate.HolidayBase#delete(long) */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException {
		try {
			// Removal failures are handled in the same way as in save and update.
			super.remove(id, Holiday.class);
		}
		catch (EJBException e) {			
			this.getSessionContext().setRollbackOnly();
			throw e;
		}
	}

	/** @see com.inet.wfe.business.onegate.HolidayBase#load(long) */
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public Holiday load(long id) throws EJBException {
		return super.load(id, Holiday.class);
	}

	/** 
	 * Do not use this function
	 * @see com.inet.wfe.business.onegate.HolidayBase#query(com.inet.wfe.persistence.onegate.Holiday) 
	 */
	@Override
	public List<Holiday> query(Holiday obj) throws EJBException {
		// Always throws; use loadAll or findCurrentHoliday instead.
		throw new EJBException("This function is not supported.");
	}

	/** @see com.inet.wfe.business.onegate.HolidayBase#loadAll() */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public List<Holiday> loadAll() throws EJBException {
		// Returns whatever the named query Holiday.loadAll selects, through the base load.
		return super.load(super.getEntityManager().createNamedQuery("Holiday.loadAll"));
	}
	
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public List<Date> findCurrentHoliday() throws EJBException {
		Query query = super.getEntityManager().createNamedQuery("Holiday.findCurrentHoliday");
		// The current moment is bound as date each time the method is called.
		query.setParameter("date", new Date());
		// The raw result list is returned as List<Date>, so the named query must select date
		// values rather than Holiday entities.
		return query.getResultList();
	}
	
	private Date computeTimeStamp(Date date) {
		// Delegates to CalendarService.createDate with the arguments 12, 0, 0.
		return CalendarService.createDate(date, 12, 0, 0);
	}

	/** 
	 * Do not use this function
	 * @see com.inet.wfe.business.base.BaseWFEBusinessBean#buildQuery(com.inet.wfe.persistence.base.WorkflowObject) 
	 */
	@Override
	protected Criteria buildQuery(Holiday obj) throws EJBException {
		// Always throws, so any base-class path that builds criteria through buildQuery fails for
		// holidays.
		throw new EJBException("This function is not supported.");
	}



}
