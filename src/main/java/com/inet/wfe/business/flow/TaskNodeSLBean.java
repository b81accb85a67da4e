package com.inet.wfe.business.flow;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.flow.TaskNode;

import org.hibernate.Criteria;

/**
 * The TaskNode Session Bean parent class.
 * <br><br>
 * <b>NOTE: </b> The <code>buildQuery</code> method is not support. <br>
 * 
 * <p>任务节点会话Bean的父类。<br><br>
 * <b>注意： </b> <code>buildQuery</code>函数是不支持的。 <br></p>
 *
 * @param <T> Instance of the task node entity <br><br>任务节点
 */
public abstract class TaskNodeSLBean<T extends TaskNode>
	extends BaseWFEBusinessBean<T>
	implements TaskNodeBase<T>
	{

	/** 
	 * Build the tasknode query. <br><br>
	 * This query is not support. <br>
	 * 
	 * <p>建立任务节点查询。<br><br>
	 * 这个函数是不支持的。 <br></p>
	 *
	 * @param node Instance of tasknode  <br><br>实例任务节点
	 * @return Criteria of the query  <br><br>查询
	 * @throws EJBException
	 */
	@Override
	protected Criteria buildQuery(T node)
		throws EJBException
		{
		throw new EJBException("This function is not support");
		}
	
	}
