/*
 * Stateless session bean for palette entries, exposed through both interfaces. Unlike the sibling
 * graphic beans, it supports building criteria, filtering by name only when a name is given.
 * Removal runs under REQUIRED and reads run under SUPPORTS.
 */
package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.graphic.PaletteInfo;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.hibernate.Criteria;
import org.hibernate.criterion.Property;

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class PaletteInfoSLBean
	extends BaseWFEBusinessBean<PaletteInfo>
	implements PaletteInfoRemoteSL, PaletteInfoSL
	{

	/**
	 * Delete the palette information.
	 * <p>
	 * 删除基础维信息。
	 *
	 * @see com.inet.wfe.business.graphic.PaletteInfoBase#delete(long)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException 
		{
		// REQUIRED overrides the NOT_SUPPORTED class default, so the removal runs inside a
		// transaction.
		super.remove(id, PaletteInfo.class);
		}

	/**
	 * Load the palette information.
	 * <p>
	 * 加载基础维信息。
	 *
	 * @see com.inet.wfe.business.graphic.PaletteInfoBase#load(long)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public PaletteInfo load(long id) throws EJBException 
		{
		return (PaletteInfo)super.load(id, PaletteInfo.class);
		}

	/**
	 * Build query by palette information.
	 * <p>
	 * 通过基础维信息构建查询。
	 */
	@Override
	protected Criteria buildQuery(PaletteInfo info)
		throws EJBException 
		{
		Criteria c = super.getCriteria(PaletteInfo.class);
		// A null info, a null name or an empty name adds no restriction, so the criteria matches
		// every palette. A name of "A" adds the condition name = 'A'.
		if(info != null && info.getName() != null && info.getName().length() > 0)
			c.add(Property.forName("name").eq(info.getName()));
		return c;
		}

	/**
	 * Get all
	 *
	 * @see com.inet.wfe.business.graphic.PaletteInfoBase#getAll()
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public List<PaletteInfo> getAll() throws EJBException
		{
		// The named query's result is returned as a list through the base load.
		return super.load(entityManager.createNamedQuery("PaletteInfo.getAll"));
		}
	
	}
