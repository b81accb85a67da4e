package com.inet.wfe.business.flow;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.flow.Connector;

import org.hibernate.Criteria;

/**
 * The Connector Session Bean parent class.
 * <br><br>
 * <b>NOTE: </b> The <code>buildQuery</code> method is not support. <br>
 * 
 * <p>连接会话Bean的父类。<br><br>
 * <b>注意： </b> <code>buildQuery</code>函数是不支持的。 <br></p>
 *
 * @param <T> Instance of the connector entity <br><br>实例连接
 */
public abstract class ConnectorSLBean<T extends Connector>
	extends BaseWFEBusinessBean<T>
	implements ConnectorBase<T>
	{

	/** 
	 * Build the connector query. <br><br>
	 * This query is not support. <br>
	 * 
	 * <p>建立连接查询。<br><br>
	 * 这个函数是不支持的。 <br></p>
	 *
	 * @param connector Instance of connector   <br><br>实例的连接
	 * @return Criteria of the query  <br><br>查询
	 * @throws EJBException
	 */
	@Override
	protected Criteria buildQuery(T connector)
		throws EJBException
		{
		throw new EJBException("This function is not support");
		}
	
	}
