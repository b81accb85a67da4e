package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.logging.INetLogger;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.business.base.ISearch;
import com.inet.wfe.data.search.AttendeeInfoBean;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.persistence.process.AttendeeInfo;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;

/**
 * Session Bean implementation class AttendeeInfoSLBean
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class AttendeeInfoSLBean extends BaseWFEBusinessBean<AttendeeInfo> implements AttendeeInfoSL, AttendeeInfoRemoteSL
{
	/**
	 * Transactions default to NOT_SUPPORTED at class level. Write methods opt into REQUIRED and
	 * reads into SUPPORTS, so any new writing method needs its own REQUIRED attribute.
	 */
	protected static final INetLogger logger = INetLogger.getLogger(AttendeeInfoSLBean.class);
	
    @Override
    protected Criteria buildQuery(AttendeeInfo rule) throws EJBException 
    {
    	// With a null rule, no owner filter is applied and only status 'W' records match. An empty
    	// owner name is also ignored rather than matched literally.
    	Criteria criteria = super.getCriteria(AttendeeInfo.class);
    	if (rule != null && rule.getOwnerName() != null && rule.getOwnerName().length() > 0)
    	{
    		criteria.add(Property.forName("ownerName").eq(rule.getOwnerName()));
    	}
    	
    	char status = 'W';
    	if (rule != null)
    	{
    		status = rule.getStatus();
    	}
    	criteria.add(Property.forName("status").eq(status));
    	
    	return criteria;
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
	public AttendeeInfo save(AttendeeInfo ai, long instanceId) throws EJBException
	{
		// The instance id overrides any instance already set on the record.
		ai.setWfeProcessInstance(instanceId);
		return super.save(ai);
	}
    
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException 
	{
		super.remove(id, AttendeeInfo.class);
	}
	
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public AttendeeInfo load(long id) throws EJBException 
    {
    	return (AttendeeInfo)super.load(id, AttendeeInfo.class);
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public AttendeeInfo update(long id, char status) throws EJBException
    {
    	// A missing id yields null and nothing is written.
    	AttendeeInfo ai = this.load(id);
    	
    	if (ai != null)
    	{
    		ai.setStatus(status);
    		ai = super.update(ai);
    	}
    	return ai;
    }
    
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public AttendeeInfo markAsRead(long id) throws EJBException 
    {
    	AttendeeInfo ai = load(id);
    	if (ai != null) 
    	{
    		ai.setMarkRead('Y');
    	}
    	return update(ai);
    }
    
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public boolean existTask(long instanceId, String nodeCode, String ownerCode)  
    {
    	try
    	{
	    	// Only records still in status 'W' count as an existing task for this instance, node
	    	// and owner.
	    	Query q = getEntityManager().createNamedQuery("AttendeeInfo.existTask");
	    	q.setParameter("jbpmInstanceId", instanceId);
	    	q.setParameter("nodeCode", nodeCode);
	    	q.setParameter("ownerCode", ownerCode);
	    	q.setParameter("status", 'W');
	    	
	    	AttendeeInfo ai = super.loadSingle(q);
    		if (ai == null)
    		{
    			return false;
    		}
    		return true;
    	}
    	catch (EJBException ex)
    	{
    		// A failed lookup is logged and reported as false, so callers cannot tell an error
    		// from "no task".
    		logger.error("ERROR: CHECK THE TASK EXITS, BUT HAVE BUG", ex);
    		return false;
    	}
    }
    
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<AttendeeInfo> queryByInstance(long instanceId) throws EJBException
    {
    	Query q = getEntityManager().createNamedQuery("AttendeeInfo.queryByInstance");
    	q.setParameter("jbpmInstanceId", instanceId);
    	return super.load(q);
    }
    
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<AttendeeInfo> queryByTask(long taskId, String nodeCode) throws EJBException
    {
    	Query q = getEntityManager().createNamedQuery("AttendeeInfo.queryByTask");
    	q.setParameter("jbpmTaskId", taskId);
    	q.setParameter("nodeCode", nodeCode);
    	return super.load(q);
    }
    
    /* (non-Javadoc)
     * @see com.inet.wfe.business.process.AttendeeInfoBase#searchAttendeeInfo(com.inet.wfe.data.search.AttendeeInfoBean)
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public SearchWrapper<AttendeeInfo> searchAttendeeInfo(final AttendeeInfoBean search) throws EJBException
	{	
        return search(new ISearch()
        {
            public Criteria createCriteria(boolean isCount) throws EJBException
            {
                // The count gets the row count and the page the descending id sort, so the newest
                // records come first on each page.
                return createCriteriaOR(search, isCount);
            }
        }, search);	
	}
    
    private Criteria createCriteriaOR(AttendeeInfoBean search, boolean isCount) throws EJBException
    {
    	Criteria cr = super.getCriteria(AttendeeInfo.class);
    	if (isCount)
    	{
    		cr.setProjection(Projections.rowCount());
    	}
    	else
    	{
    		cr.addOrder(Order.desc("id"));
    	}
		
    	// The keyword is matched as a substring of any one of sender, subject, owner name or node
    	// name. A null keyword drops this filter entirely.
    	if (search.getKeyword() != null)
    	{
    		Criterion sender = Property.forName("sender").like(search.getKeyword(), MatchMode.ANYWHERE);
    		Criterion subject = Property.forName("subject").like(search.getKeyword(), MatchMode.ANYWHERE);
    		Criterion ownerName = Property.forName("ownerName").like(search.getKeyword(), MatchMode.ANYWHERE);
    		Criterion nodeName = Property.forName("nodeName").like(search.getKeyword(), MatchMode.ANYWHERE);
    		
    		cr.add(Restrictions.or(sender, Restrictions.or(subject, Restrictions.or(ownerName, nodeName))));
    	}
		
		// Owner and not-deleted filters are always applied and combined with AND alongside the
		// keyword group.
		cr.add(Property.forName("ownerCode").eq(search.getOwnerCode()));
		cr.add(Property.forName("markDelete").eq('N'));
		// A null status returns records in every status.
		if (search.getStatus() != null)
		{
			cr.add(Property.forName("status").eq(search.getStatus()));
		}

		return cr;
    }
    
    /** Dem so task chua duoc doc chua */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public int countUnReadTask(String ownerCode) throws EJBException
    {
    	Query q = getEntityManager().createNamedQuery("AttendeeInfo.countUnReadTask");
    	q.setParameter("author", ownerCode);
    	// The query returns the count as a Long, and it is narrowed to int here.
    	return ((Long)q.getSingleResult()).intValue();
    }    
}
