package com.inet.wfe.business.base;

import com.inet.base.ejb.business.BaseBusinessSessionBean;

import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * This class used as parent for all business interfaces. that connect
 * between client and WFE server.
 * 
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
public abstract class BaseWFEBusinessSessionBean extends BaseBusinessSessionBean
{

    /**
     * Processes message entity manager which provide all database methods and handling.
     */
    protected EntityManager entityManager;

    /**
     * This method used to set process message entity manager.
     * 
     * @param entityManager entity manager.
     */
    @PersistenceContext(name = "wfe-ejb")
    public void setEntityManager(EntityManager entityManager)
    {
        // Filled by the container from the same wfe-ejb context name that BaseWFEBusinessBean
        // uses.
        this.entityManager = entityManager;
    }

    /**
     * Returns null until injection has happened; subclasses can also use the protected field
     * directly.
     */
    public EntityManager getEntityManager()
    {
        return this.entityManager;
    }

}
