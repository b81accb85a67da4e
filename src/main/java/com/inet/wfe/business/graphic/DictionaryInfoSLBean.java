/*
 * Stateless session bean that serves dictionary entries through both the local and remote
 * interfaces and hands persistence to the base bean's helpers. Reads run under SUPPORTS and the
 * delete runs under REQUIRED, both overriding the class-wide NOT_SUPPORTED default. loadProperty
 * rebuilds a NodeProperty by loading the entry and Java-deserializing its stored binary content.
 * Any I/O, SQL or class-resolution failure surfaces as EJBException.
 */
package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.base.NodeProperty;
import com.inet.wfe.persistence.graphic.DictionaryInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.sql.SQLException;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.hibernate.Criteria;
import org.hibernate.criterion.Property;

/**
 * This is the class default, so a method without its own attribute runs outside any transaction.
 * Each public method below sets its own attribute instead.
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class DictionaryInfoSLBean
	extends BaseWFEBusinessBean<DictionaryInfo>
	implements  DictionaryInfoSL, DictionaryInfoRemoteSL
	{

	/**
	 * Building the criteria is not supported.
	 *
	 * @param info
	 * @return
	 * @throws EJBException always
	 */
	@Override
	protected Criteria buildQuery(DictionaryInfo info)
		throws EJBException
		{
		// Querying by example through criteria is unavailable here, so query(String) builds its
		// own criteria instead.
		throw new EJBException("do not support this function");
		}

	/**
	 * Delete the dictionary information.
	 * <p>
	 * 删除字典信息。
	 *
	 * @see com.inet.wfe.business.graphic.DictionaryInfoBase#delete(long)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException 
		{
		// REQUIRED makes the removal join the caller's transaction, or start one if there is none.
		super.remove(id, DictionaryInfo.class);
		}

	/**
	 * Load the dictionary information.
	 * <p>
	 * 加载字典信息。
	 *
	 * @see com.inet.wfe.business.graphic.DictionaryInfoBase#load(long)
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public DictionaryInfo load(long id) throws EJBException 
		{
		return (DictionaryInfo)super.load(id, DictionaryInfo.class);
		}

    /**
     * Query by palette name
     * <p>
     * 根据维度名称查询。
     *
     * @see com.inet.wfe.business.graphic.DictionaryInfoBase#query(java.lang.String)
     */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<DictionaryInfo> query(String name)
		throws EJBException
		{
		Criteria c = super.getCriteria(DictionaryInfo.class);
		// Joins the palette association under the alias pal and keeps only entries whose palette
		// name equals the argument.
		c.createAlias("palette","pal").add(Property.forName("pal.name").eq(name));
		return query(c);
		}

	/**
	 * Load node property.
	 * <p>
	 * 加载节点属性。
	 *
	 * @see com.inet.wfe.business.graphic.DictionaryInfoBase#loadProperty(long)
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public NodeProperty loadProperty(long id) throws EJBException 
		{
		DictionaryInfo dic = this.load(id);
		try
			{
			// The content is read as a JDBC Blob stream. getBinaryStream can throw SQLException,
			// which is caught below.
			InputStream in = dic.getProperty().getContent().getBinaryStream();
			Object o;
			try
				{
				ObjectInputStream ois = 
					new ObjectInputStream(in);
				o = ois.readObject();
				}
			finally
				{
				// The underlying stream is closed even when readObject throws.
				in.close();
				}
			// A deserialized object of any other type is rejected rather than cast.
			if(o instanceof NodeProperty)
				return (NodeProperty)o;
			else
				throw new EJBException("Invalidate object data.");
			}
		catch (IOException e)
			{
			// Each checked failure is rewrapped with its type name in front of the message, and
			// the original is kept as the cause. For example, an IOException whose message is
			// closed becomes "IOException: closed".
			throw new EJBException("IOException: " + e.getMessage(), e);
			}
		catch (SQLException e)
			{
			throw new EJBException("SQLException: " + e.getMessage(), e);
			}
		catch (ClassNotFoundException e)
			{
			throw new EJBException("ClassNotFoundException: " + e.getMessage(), e);
			}
		}

	/**
	 * Get all
	 *
	 * @see com.inet.wfe.business.graphic.DictionaryInfoBase#getAll()
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public List<DictionaryInfo> getAll() throws EJBException
		{
		// Runs the named query and passes it to the base load, which produces the returned list.
		return super.load(entityManager.createNamedQuery("Dictionary_Info.getAll"));
		}
	
	
	}
