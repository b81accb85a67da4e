/*
 * Business contract for GroupUWInfo entries. Beyond the generic operations it adds a query by
 * example, a lookup of the PaletteInfo set linked to an entity id, and a listing of all entries.
 */
package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.graphic.GroupUWInfo;
import com.inet.wfe.persistence.graphic.PaletteInfo;

import java.util.List;
import java.util.Set;

public interface GroupUWInfoBase
	extends BaseWFEBusiness<GroupUWInfo>
	{

    /**
     * 根据名称查询
     */
    List<GroupUWInfo> query(GroupUWInfo gf)
    	throws EJBException;

    /**
     * 根据ID查询与其关联的基础维实体
     */
    Set<PaletteInfo> queryPalette(long entityId)
    	throws EJBException;

    /**
     * 获取所有辅助维信息
     */
    List<GroupUWInfo> getAll()
    	throws EJBException;
    }
