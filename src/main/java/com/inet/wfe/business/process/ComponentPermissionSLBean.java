/*
 * Stateless EJB that stores component permissions per uname, each row pointing at a referenced
 * identifier with a permit bit value and a reference type. Incoming PermissionDTO lists are
 * applied uname by uname in two ways. savePermission bulk-deletes first and then inserts, whereas
 * the uname-based updatePermission looks each reference up and either inserts it or ORs the new
 * bits into it. Entries with a zero permit are ignored on both paths, and reads run under SUPPORTS
 * while writes run under REQUIRED.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.data.PermissionDTO;
import com.inet.wfe.data.ReferenceType;
import com.inet.wfe.persistence.process.ComponentPermission;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class ComponentPermissionSLBean extends BaseWFEBusinessBean<ComponentPermission> implements ComponentPermissionSL, ComponentPermissionRemoteSL
{
    @Override
    protected Criteria buildQuery(ComponentPermission permission) throws EJBException
    {
        // Always throws, so criteria-based searching is not available for permissions.
        throw new EJBException("This function is not suported.");
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(long id) throws EJBException
    {
        super.remove(id, ComponentPermission.class);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ComponentPermission load(long id) throws EJBException
    {
        return (ComponentPermission)super.load(id, ComponentPermission.class);
    }
    
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<ComponentPermission> loadPermission(String uname) throws EJBException
    {
        Query q = getEntityManager().createNamedQuery("ComponentPermission.loadPermissionByUname");
        q.setParameter("uname", uname);
        return super.load(q);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void savePermission(List<String> unames, List<PermissionDTO> permissions) throws EJBException
    {
        // The bulk delete must come before the inserts, or the freshly inserted rows for these
        // unames would be wiped as well.
        Query q = getEntityManager().createNamedQuery("ComponentPermission.deletePermissions");
        q.setParameter("unames", unames);
        q.executeUpdate();
        
        for (String uname : unames)
        {
            savePermission(uname, permissions);
        }
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void updatePermission(List<String> unames, List<PermissionDTO> permissions) throws EJBException
    {
        for (String uname : unames)
        {
            updatePermission(uname, permissions);
        }
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void updatePermission(List<ComponentPermission> permissions) throws EJBException  
	{
    	// A null or empty list is a no-op.
    	if (permissions == null || permissions.size() == 0) return;
    	
    	for (ComponentPermission permission : permissions)
    	{
    		ComponentPermission p = (ComponentPermission)super.load(permission.getId(), ComponentPermission.class);
    		// Only permissions whose id already has a stored row are updated; the rest are skipped
    		// without error.
    		if (p != null)
    		{   
    			super.update(permission);
    		}
    	}
	}
	
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void deletePermission(List<Long> ids) throws EJBException
	{
		// A null or empty list is a no-op.
		if (ids == null || ids.size() == 0) return;
    	
		for (Long id : ids)
		{
			this.delete(id);
		}
	}
    
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<String> getUnameStaffs(String managerUname) throws EJBException
    {
    	Query q = getEntityManager().createNamedQuery("ComponentPermission.loadStaff");
    	q.setParameter("uname", managerUname);
    	List<String> staffUnames = q.getResultList();
    	// The manager is appended when the query does not already return them, so the result
    	// always includes the given uname.
    	if (!staffUnames.contains(managerUname))
    	{
    		staffUnames.add(managerUname);
    	}
    	
    	return staffUnames;
    }
    
    protected void savePermission(String uname, List<PermissionDTO> permissions) throws EJBException
    {
        for (PermissionDTO per : permissions)
        {
            // A zero permit grants nothing, so no row is written for it.
            if (per.getPermit() != 0)
            {
                ComponentPermission cPerm = new ComponentPermission();
                cPerm.setUname(uname);
                cPerm.setPermit(per.getPermit());
                cPerm.setReferId(per.getIdentifier());
                cPerm.setReferName(per.getReferName());
                // Only group entries get INDIRECT; otherwise the reference type stays as the new
                // entity sets it.
                if (per.isGroup())
                {
                    cPerm.setReferType(ReferenceType.INDIRECT);
                }
                
                super.insert(cPerm);
            }
        }
        
    }
    
    protected void updatePermission(String uname, List<PermissionDTO> permissions) throws EJBException
    {
        // One query is reused for every entry, and only referId and referType are rebound on each
        // pass.
        Query q = getEntityManager().createNamedQuery("ComponentPermission.loadPermission");
        q.setParameter("uname", uname);
        
        for (PermissionDTO per : permissions)
        {
            if (per.getPermit() != 0)
            {
                q.setParameter("referId", per.getIdentifier());
                // Group entries are matched as INDIRECT references and all others as DIRECT, so
                // the same identifier can hold one row of each type.
                q.setParameter("referType", per.isGroup() ? ReferenceType.INDIRECT : ReferenceType.DIRECT);
                
                ComponentPermission cPerm = super.loadSingle(q);
                // A null lookup result means no row exists yet for this uname and reference, so a
                // new one is inserted.
                if (cPerm == null)
                {
                    cPerm = new ComponentPermission();
                    cPerm.setUname(uname);
                    cPerm.setPermit(per.getPermit());
                    cPerm.setReferId(per.getIdentifier());
                    cPerm.setReferName(per.getReferName());
                    if (per.isGroup())
                    {
                        cPerm.setReferType(ReferenceType.INDIRECT);
                    }
                    
                    super.insert(cPerm);
                }
                else
                {
                    // merge the new permission bits into the existing ones
                    cPerm.setPermit((per.getPermit() | cPerm.getPermit()));
                    // Example: a stored permit of 3 and an incoming 4 are saved as 7, so this path
                    // only ever adds bits and never clears them.
                    super.update(cPerm);
                }
            }
        }
    }
}
