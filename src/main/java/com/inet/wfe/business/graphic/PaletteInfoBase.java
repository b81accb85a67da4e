/*
 * Business contract for PaletteInfo entries; it adds only a listing of all entries to the generic
 * operations.
 */
package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.graphic.PaletteInfo;

import java.util.List;

public interface PaletteInfoBase
	extends BaseWFEBusiness<PaletteInfo>
	{
	/**
     * Get all
     */
    List<PaletteInfo> getAll()
    	throws EJBException;

	}
