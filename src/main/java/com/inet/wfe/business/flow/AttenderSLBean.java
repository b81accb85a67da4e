package com.inet.wfe.business.flow;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.flow.Attender;

import org.hibernate.Criteria;

/**
 * The Attender Session Bean parent class.
 * <br><br>
 * <b>NOTE: </b> The <code>buildQuery</code> method is not support. <br>
 * 
 * <p>任务执行者会话Bean的父类.<br><br>
 * <b>注意： </b> <code>buildQuery</code>函数是不支持的。 <br></p>
 *
 * @param <T> Instance of the attender entity<br><br>任务执行者实例
 */
public abstract class AttenderSLBean<T extends Attender>
	extends BaseWFEBusinessBean<T>
	implements AttenderBase<T>
	{

	/** 
	 * Build the attender query.
	 * <br><br>
	 * This query is not support. <br>
	 * 
	 * <p>建立任务执行者查询。 <br><br>
	 * 这个函数是不支持的。 <br></p>
	 *
	 * @param attender Instance of attender <br><br>任务执行者实例
	 * @return Criteria of the query  <br><br>查询
	 * @throws EJBException
	 */
	@Override
	protected Criteria buildQuery(T attender)
		throws EJBException
		{
		throw new EJBException("This function is not support");
		}
	
	}
