package com.inet.wfe.business.flow;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.flow.TaskInstance;

import org.hibernate.Criteria;

/**
 * The TaskInstance Session Bean parent class.
 * <br><br>
 * <b>NOTE: </b> The <code>buildQuery</code> method is not support. <br>
 * 
 * <p>任务实例会话Bean的父类。<br><br>
 * <b>注意： </b> <code>buildQuery</code>函数是不支持的。 <br></p>
 *
 * @param <T> Instance of the task instance entity <br><br>任务实例
 */
public abstract class TaskInstanceSLBean<T extends TaskInstance>
	extends BaseWFEBusinessBean<T>
	implements TaskInstanceBase<T>
	{

	/** 
	 * Build the taskinstance query. <br><br>
	 * This query is not support. <br>
	 * 
	 * <p>建立任务实例查询。<br><br>
	 * 这个函数是不支持的。 <br></p>
	 *
	 * @param instance Instance of task instance  <br><br>实例任务实例
	 * @return Criteria of the query  <br><br>查询
	 * @throws EJBException
	 */
	@Override
	protected Criteria buildQuery(T instance)
		throws EJBException
		{
		throw new EJBException("This function is not support");
		}
	
	}
