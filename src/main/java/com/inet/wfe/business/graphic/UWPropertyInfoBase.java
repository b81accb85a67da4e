/*
 * Business contract for UWPropertyInfo entries, where the binary content travels as a byte array
 * alongside the entity.
 */
package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.graphic.UWPropertyInfo;

import java.util.List;

public interface UWPropertyInfoBase
	extends BaseWFEBusiness<UWPropertyInfo>
	{

	/**
	 * The data array is passed separately from the info entity.
	 */
	void save(UWPropertyInfo info, byte[] data)
		throws EJBException;
	
	void update(UWPropertyInfo info, byte[] data)
		throws EJBException;

	/**
	 * Returns the stored content of the entry with the given id as raw bytes.
	 */
	byte[] loadNodeProperty(long id) 
		throws EJBException;

	/**
	 * Query
	 * @param info information
	 * @return List information
	 * @throws EJBException
	 */
	List<UWPropertyInfo> query(UWPropertyInfo info)
		throws EJBException;

	}
