/*
 * Business contract for DictionaryInfo entries. To the generic BaseWFEBusiness operations it adds
 * queries by example and by palette name, a lookup that returns an entry's stored NodeProperty by
 * id, and a listing of every entry.
 */
package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.base.NodeProperty;
import com.inet.wfe.persistence.graphic.DictionaryInfo;

import java.util.List;

public interface DictionaryInfoBase
	extends BaseWFEBusiness<DictionaryInfo>
	{

	/** 根据名称和过滤属性查询 */
	List<DictionaryInfo> query(DictionaryInfo info)
		throws EJBException;

	/** 根据名称查询 */
	List<DictionaryInfo> query(String name)
		throws EJBException;
	/** 装载节点属性 */
	NodeProperty loadProperty(long id)
		throws EJBException;
	
	/** 获取所有维度信息 */
	List<DictionaryInfo> getAll()
		throws EJBException;

	}
