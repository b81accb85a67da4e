package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.onegate.Holiday;

import java.util.Date;
import java.util.List;

public interface HolidayBase extends BaseWFEBusiness<Holiday> {

	/**
	 * Load all of holidays
	 * 
	 * @return List<Holiday>
	 * @throws EJBException
	 */
	List<Holiday> loadAll() throws EJBException;
	
	/**
	 * Runs the named query with the server's current time as "date" and returns plain dates, not
	 * Holiday entities.
	 */
	List<Date> findCurrentHoliday() throws EJBException;
}
