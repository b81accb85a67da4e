/*
 * Contract for per-uname component permissions. Saving replaces a uname's permissions outright,
 * while the uname-based update merges new ones into the stored ones. Other methods update or
 * delete stored rows and list the staff under a manager.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.data.PermissionDTO;
import com.inet.wfe.persistence.process.ComponentPermission;

import java.util.List;

public interface ComponentPermissionBase
{
    /**
     * Load permission by uname
     * 
     * @param uname uname of node code
     * @return
     * @throws EJBException
     */
	public List<ComponentPermission> loadPermission(String uname) throws EJBException;
    
	public void savePermission(List<String> unames, List<PermissionDTO> permissions) throws EJBException;
    
    public void updatePermission(List<String> unames, List<PermissionDTO> permissions) throws EJBException;
	
	public void updatePermission(List<ComponentPermission> permissions) throws EJBException;
	
	public void deletePermission(List<Long> ids) throws EJBException;
	
	public List<String> getUnameStaffs(String uname) throws EJBException;
}
