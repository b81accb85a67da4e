/*
 * Stateless container-managed bean serving both the local and the remote task info views. Criteria
 * building, delete and load go through the generic base-bean helpers, while item lookups use a
 * named query. Methods run outside a transaction unless they are annotated otherwise.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.paperwork.TaskInfo;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

/***
 * The bean that implements business methods for working with task info entities.
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class TaskInfoSLBean extends BaseWFEBusinessBean<TaskInfo> implements TaskInfoSL, TaskInfoRemoteSL {
    
    /**
     * Returns criteria for the TaskInfo entity without adding any restrictions taken from _bean.
     */
    @Override
    protected Criteria buildQuery(TaskInfo _bean) throws EJBException {
        return getCriteria(TaskInfo.class);
    }

    /**
     * REQUIRED overrides the class-level NOT_SUPPORTED, so the removal runs inside a transaction.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void delete(long _id) throws EJBException {
        remove(_id, TaskInfo.class);
    }

    /**
     * SUPPORTS joins the caller's transaction when there is one, and otherwise reads without one.
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public TaskInfo load(long _id) throws EJBException {
        return super.load(_id, TaskInfo.class);
    }

    @Override
    public List<TaskInfo> loadByItem(long _item_id, int _type) throws EJBException {
        // Inherits NOT_SUPPORTED, so any caller transaction is suspended while this named query
        // runs; item and type are bound as given.
        Query query = getEntityManager().createNamedQuery("TaskInfo.loadByItem");
        query.setParameter("item", _item_id);
        query.setParameter("type", _type);
        return this.load(query);
    }

}
