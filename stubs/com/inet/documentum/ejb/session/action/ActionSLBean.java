/*
 * Stand-in for the maker's documentum sibling module: its action bean, keeping the actions in the
 * stand-in's table STUB_ACTION.
 */
package com.inet.documentum.ejb.session.action;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.action.Action;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stores the actions; LoadDataSLBean shows them on their receiver's home page.
 */
@Stateless(name = "ActionSLBean")
public class ActionSLBean implements ActionSL {

    @PersistenceContext(unitName = "wfe-ejb")
    private EntityManager entityManager;

    /**
     * @see com.inet.documentum.ejb.session.action.ActionSL#save(com.inet.documentum.ejb.persistence.action.Action)
     */
    public void save(Action action) throws EJBException {
        entityManager.persist(action);
    }
}
