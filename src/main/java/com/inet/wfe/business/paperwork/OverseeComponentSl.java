package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.permission.User;

import javax.ejb.Local;

/**
 * 监管组件操作接口
 */
@Local
public interface OverseeComponentSl extends OverseeComponentBase {

	/**
	 * 根据用户代码删除监管组件
	 * 
	 * @param userCode
	 * @throws EJBException
	 */
	void deleteByCode(String userCode) throws EJBException;

	/**
	 * 对监管组件的交接
	 * 
	 * @param oldUserCode
	 * @param newUser
	 * @throws EJBException
	 */
	void handOver(String oldUserCode, User newUser) throws EJBException;
}
