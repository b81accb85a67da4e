package com.inet.wfe.business.common;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.data.HomePageEntDTO;
import com.inet.wfe.data.paperwork.NotificationDto;

import javax.ejb.Remote;

/**
 * Remote view of the batch loader, so one call returns the whole home page. The bean treats the
 * first long as a user number.
 */
@Remote
public interface LoadDataWFRemoteSL {
	
	/**
	 * <p>Load userName's home page data.
	 */


	public com.inet.wfe.data.HomePageEntDTO loadAllHomePageData(long loadType, String userName) throws EJBException ;
	
	/**
	 * <p>refresh (get the newest data) userName's home page data.
	 */
	public com.inet.wfe.data.HomePageEntDTO refreshHomePageData(long loadType, String userName) throws EJBException ;
	
	
	/**
	 * <p>load notification data
	 */
	public NotificationDto loadNotification(long loadType, String userName) throws EJBException ;
}
