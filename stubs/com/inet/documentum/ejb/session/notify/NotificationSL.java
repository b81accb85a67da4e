/*
 * Stand-in for the maker's documentum sibling module: the local view of its notification bean
 * ("NotifySLBean"), holding only the member this module calls.
 */
package com.inet.documentum.ejb.session.notify;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.notify.WebOsNotification;

import javax.ejb.Local;

/**
 * Web-desktop notifications.
 */
@Local
public interface NotificationSL {

    /**
     * Stores a notification for its receiver.
     * 
     * @param notification the notification
     * @throws EJBException if it can not be stored
     */
    void save(WebOsNotification notification) throws EJBException;
}
