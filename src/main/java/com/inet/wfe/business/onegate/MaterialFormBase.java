package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.onegate.MaterialBean;
import com.inet.wfe.persistence.onegate.MaterialForm;

import java.util.List;

/**
 * The base remote interface of OG form.
 */
public interface MaterialFormBase extends BaseWFEBusiness<MaterialForm> {

	/**
	 * Save a form to DB
	 * 
	 * @param materialForm
	 *            A form instance
	 * @return MaterialForm
	 * @throws EJBException
	 */
	MaterialForm save(MaterialForm materialForm, byte[] content) throws EJBException;

	/**
	 * Update a form and its content
	 * 
	 * @param materialForm
	 *            The form instance.
	 * @param content
	 * @throws EJBException
	 */
	void updateContent(MaterialForm materialForm, byte[] content) throws EJBException;

	/**
	 * Update file content of form
	 * 
	 * @param contentUUID
	 *            Content's uuid
	 * @param content
	 *            The file content
	 * @throws EJBException
	 */
	void updateContent(String contentUUID, byte[] content) throws EJBException;

	/**
	 * Delete forms
	 * 
	 * @param ids
	 *            Ids delete
	 * @throws EJBException
	 */
	void delete(List<Long> ids) throws EJBException;

	/**
	 * Check the form is existed by code
	 * 
	 * @param id
	 *            The current form id
	 * @param code
	 *            The form code
	 * @return true if existed form or false otherwise
	 * @throws EJBException
	 */
	boolean isExistedCode(long id, String code) throws EJBException;

	/**
	 * Search forms with criteria
	 * 
	 * @param bean
	 *            The {@link MaterialBean} object
	 * @return SearchWrapper<MaterialForm>
	 * @throws EJBException
	 */
	public SearchWrapper<MaterialForm> quickSearch(MaterialBean bean) throws EJBException;

}
