/*
 * Stand-in for the maker's documentum sibling module: its notification bean, keeping the
 * notifications in the stand-in's table STUB_WEBOS_NOTIFICATION.
 */
package com.inet.documentum.ejb.session.notify;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.notify.WebOsNotification;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stores the notifications; LoadDataSLBean shows them on their receiver's home page.
 */
@Stateless(name = "NotifySLBean")
public class NotificationSLBean implements NotificationSL {

    @PersistenceContext(unitName = "wfe-ejb")
    private EntityManager entityManager;

    /**
     * @see com.inet.documentum.ejb.session.notify.NotificationSL#save(com.inet.documentum.ejb.persistence.notify.WebOsNotification)
     */
    public void save(WebOsNotification notification) throws EJBException {
        entityManager.persist(notification);
    }
}
