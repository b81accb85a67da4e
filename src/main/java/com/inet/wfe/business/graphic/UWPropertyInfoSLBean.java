package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.graphic.UWPropertyInfo;

import java.sql.Blob;
import java.sql.SQLException;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.hibernate.Criteria;
import org.hibernate.lob.BlobImpl;

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class UWPropertyInfoSLBean
	extends BaseWFEBusinessBean<UWPropertyInfo>
	implements  UWPropertyInfoSL, UWPropertyInfoRemoteSL
	{

	/**
	 * Building the criteria is not supported.
	 *
	 * @param info
	 * @return
	 * @throws EJBException always
	 */
	@Override
	protected Criteria buildQuery(UWPropertyInfo info)
		throws EJBException
		{
		throw new EJBException("do not support this function.");
		}

	/**
	 * Delete the property information.
	 * <p>
	 * 删除属性信息。
	 *
	 * @see com.inet.wfe.business.graphic.UWPropertyInfoBase#delete(long)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException
		{
		super.remove(id, UWPropertyInfo.class);
		}

	/**
	 * Load the property information.
	 * <p>
	 * 加载属性信息。
	 *
	 * @see com.inet.wfe.business.graphic.UWPropertyInfoBase#load(long)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public UWPropertyInfo load(long id) throws EJBException 
		{
		return (UWPropertyInfo)super.load(id, UWPropertyInfo.class);
		}

	/**
	 * Load node property information from the database.
	 * <p>
	 * 加载节点属性信息。
	 *
	 * @see com.inet.wfe.business.graphic.UWPropertyInfoBase#loadNodeProperty(long)
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public byte[] loadNodeProperty(long id) throws EJBException 
		{
		UWPropertyInfo u = this.load(id);
		if (u != null)
			{
			Blob b = u.getContent();
			try
				{
				if(b == null || b.length() <= 0)
					return null;
				// Blob positions start at 1
				return b.getBytes(1, (int) b.length());
				}
			catch (SQLException e)
				{
				throw new EJBException(e);
				}
			}
		return null;
		}

	/**
	 * Save the information to the database.
	 * <p>
	 * 保存节点属性信息。
	 *
	 * @see com.inet.wfe.business.graphic.UWPropertyInfoBase#save(com.inet.wfe.persistence.graphic.UWPropertyInfo, byte[])
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void save(UWPropertyInfo info, byte[] data) throws EJBException
		{
		info.setContent(new BlobImpl(data));
		super.save(info);
		}

	/**
	 * Update the information to the database.
	 * <p>
	 * 修改节点属性信息。
	 *
	 * @see com.inet.wfe.business.graphic.UWPropertyInfoBase#update(com.inet.wfe.persistence.graphic.UWPropertyInfo, byte[])
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void update(UWPropertyInfo info, byte[] data)
		throws EJBException
		{
		info.setContent(new BlobImpl(data));
		super.update(info);
		}

	
	}
