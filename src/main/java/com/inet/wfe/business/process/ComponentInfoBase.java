/*
 * Contract for component records arranged under parent ids. It replaces a parent's children in one
 * call, deletes a parent with its subtree, loads all records, the structure or one parent's
 * children, and resynchronizes names.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.process.ComponentInfo;

import java.util.List;

public interface ComponentInfoBase extends BaseWFEBusiness<ComponentInfo>
{
    public List<ComponentInfo> update(long parentId, List<ComponentInfo> components) throws EJBException;
	
	public void deleteAll(long parentId) throws EJBException;
	
	public List<ComponentInfo> loadAll() throws EJBException;
	
	public List<ComponentInfo> loadStructure() throws EJBException;
	
	public List<ComponentInfo> loadByParent(long parentId) throws EJBException;
	
	public void synchronize() throws EJBException;
}
