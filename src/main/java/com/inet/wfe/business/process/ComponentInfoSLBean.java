/*
 * Stateless EJB that keeps a tree of component records linked by parent id, mostly through named
 * queries on the entity manager. Reads are marked SUPPORTS and writes REQUIRED, while the class
 * default NOT_SUPPORTED covers anything left unannotated. Subtree removal is shared: update and
 * deleteAll expand their starting ids with loadChildIds, which walks down one level per query, and
 * then delete each collected id. synchronize looks up the local user bean and refreshes or drops
 * components by their uname.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.StringService;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.documentum.ejb.session.permission.UserSL;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.process.ComponentInfo;

import java.util.ArrayList;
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
public class ComponentInfoSLBean extends BaseWFEBusinessBean<ComponentInfo> implements ComponentInfoSL, ComponentInfoRemoteSL
{

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(long id) throws EJBException 
    {
    	super.remove(id, ComponentInfo.class);
    }
    
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public ComponentInfo load(long id) throws EJBException 
    {
    	return (ComponentInfo)super.load(id, ComponentInfo.class);
    }
    
    /**
     * Treats the given list as the full new set of children: ids already present are updated, null
     * ids are saved as new rows, and existing children missing from the list are deleted with
     * their descendants. Example: children 5, 6 and 7 with an incoming list holding 5 and one new
     * item leaves 6 and 7 for deletion.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public List<ComponentInfo> update(long parentId, List<ComponentInfo> components) throws EJBException
    {
    	List<ComponentInfo> oldComponents = loadByParent(parentId);
    	List<Long> componentIds = new ArrayList<Long>();
    	for (ComponentInfo ci : oldComponents)
    	{
    		componentIds.add(ci.getId());
    	}
    	
    	for (ComponentInfo ci : components)
    	{
    		if (ci.getId() != null)
    		{
    			super.update(ci);
    			// Removal is by value, because getId returns a Long, so whatever stays in the list
    			// is an old child that is not in the incoming list.
    			componentIds.remove(ci.getId());
    		}
    		else
    		{
    	    	super.save(ci);
    		}
    	}

    	// removed components are deleted together with all their descendants
    	componentIds = loadChildIds(componentIds);
    	for (Long id : componentIds)
    	{
    		// Calling delete through this bypasses the container, so the deletion joins the
    		// caller's REQUIRED transaction.
    		this.delete(id);
    	}
    	
    	return components;
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void deleteAll(long parentId) throws EJBException
    {
    	List<Long> componentIds = new ArrayList<Long>();
    	// The parent id is seeded into the list, so the parent row is deleted along with its whole
    	// subtree.
    	componentIds.add(parentId);
    	componentIds = loadChildIds(componentIds);
    	for (Long id : componentIds)
    	{
    		this.delete(id);
    	}
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteByCode(String code) throws EJBException 
    {
    	Query q = getEntityManager().createNamedQuery("ComponentInfo.deleteByCode");
    	q.setParameter("ucode", code);
    	q.executeUpdate();
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void handOver(String sourceCode, User target) throws EJBException 
    {
    	Query q = getEntityManager().createNamedQuery("ComponentInfo.handOver");
    	q.setParameter("currentCode", sourceCode);
    	// The target is dereferenced here, so a null user fails before the update runs.
    	q.setParameter("newCode", target.getCode());
    	q.setParameter("newName", target.getUserName());
    	q.setParameter("newFullName", target.getFullName());
    	q.executeUpdate();
    }
    
	@Override
	protected Criteria buildQuery(ComponentInfo componentInfo) throws EJBException 
	{
		// Always throws, so criteria-based searching is not available for components.
		throw new EJBException("this function doesn't support ");
	}	

	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public List<ComponentInfo> loadAll() throws EJBException
	{
		Query q = getEntityManager().createNamedQuery("ComponentInfo.loadAll");
		return super.load(q);
	}
	
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public List<ComponentInfo> loadStructure() throws EJBException
	{
		Query q = getEntityManager().createNamedQuery("ComponentInfo.loadStructure");
		return super.load(q);
	}
	
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public List<ComponentInfo> loadByParent(long parentId) throws EJBException
	{	
		Query q = getEntityManager().createNamedQuery("ComponentInfo.loadByParentId");
		q.setParameter("parentId", parentId);
		return super.load(q);
	}
	
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void synchronize() throws EJBException
	{
		UserSL userBean = (UserSL)lookupLocal("UserSLBean", UserSL.class);
		for (ComponentInfo ci : this.loadAll())
		{
			// Components with no uname are skipped, neither refreshed nor removed.
			if (!StringService.hasLength(ci.getUname()))
			{
				continue;
			}
			
			User user = userBean.getUser(ci.getUname());
			if (user != null)
			{
				ci.setName(user.getFullName());
				this.update(ci);
			}
			else
			{
				// A component whose uname matches no user is removed.
				this.remove(ci);
			}
		}
	}
	
	/** Collects the given ids and the ids of all their descendants, level by level. */
	protected List<Long> loadChildIds(List<Long> ids) throws EJBException
	{
		List<Long> childIds = new ArrayList<Long>();
		Query q = getEntityManager().createNamedQuery("ComponentInfo.loadChildIds");
		// Example: ids [1] adds 1 and the query returns [2, 3], which are added and then return no
		// rows, so the result is [1, 2, 3]. An empty input returns an empty list without running
		// the query.
		while (!ids.isEmpty())
    	{
			childIds.addAll(ids);
			q.setParameter("parentIds", ids);
			ids = (List<Long>)q.getResultList();
    	}
		
		return childIds;
	}
}
