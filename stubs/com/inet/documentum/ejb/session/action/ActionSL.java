/*
 * Stand-in for the maker's documentum sibling module: the local view of its action bean, holding
 * only the member this module calls.
 */
package com.inet.documentum.ejb.session.action;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.action.Action;

import javax.ejb.Local;

/**
 * Actions (tasks, reminders) addressed to users.
 */
@Local
public interface ActionSL {

    /**
     * Stores an action.
     * 
     * @param action the action
     * @throws EJBException if it can not be stored
     */
    void save(Action action) throws EJBException;
}
