package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.graphic.GroupUWInfo;
import com.inet.wfe.persistence.graphic.PaletteInfo;

import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.hibernate.Criteria;

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class GroupUWInfoSLBean
	extends BaseWFEBusinessBean<GroupUWInfo>
	implements  GroupUWInfoSL, GroupUWInfoRemoteSL
	{

	/**
	 * Building the criteria is not supported.
	 *
	 * @param info
	 * @return
	 * @throws EJBException always
	 */
	@Override
	protected Criteria buildQuery(GroupUWInfo info)
		throws EJBException
		{
		throw new EJBException("do not support this function.");
		}

	/**
	 * Delete the group attribute information.
	 * <p>
	 * 删除辅助属性信息。
	 *
	 * @see com.inet.wfe.business.graphic.GroupUWInfoBase#delete(long)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException 
		{
		super.remove(id, GroupUWInfo.class);
		}

	/**
	 * Load the group attribute information.
	 * <p>
	 * 加载群体属性信息。
	 *
	 * @see com.inet.wfe.business.graphic.GroupUWInfoBase#load(long)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public GroupUWInfo load(long id) throws EJBException 
		{
		return (GroupUWInfo)super.load(id, GroupUWInfo.class);
		}

	/**
	 * Query by group information id, get the basic palette information.
	 * <p>
	 * 通过群体信息ID查询，获取基础维信息。
	 *
	 * @see com.inet.wfe.business.graphic.GroupUWInfoBase#queryPalette(long)
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public Set<PaletteInfo> queryPalette(long id) throws EJBException
		{
		return new java.util.HashSet<PaletteInfo>(this.load(id).getPalettes());
		}

	/**
	 * Get all
	 *
	 * @see com.inet.wfe.business.graphic.GroupUWInfoBase#getAll()
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public List<GroupUWInfo> getAll() throws EJBException
		{
		return super.load(entityManager.createNamedQuery("GroupUW_Info.getAll"));
		}
	
	
	
	}
