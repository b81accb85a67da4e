/*
 * Stand-in for the maker's documentum sibling module: the contract of the beans it calls when a
 * dictionary entry changes (DictionarySLBean calls every deployed bean that implements it).
 */
package com.inet.documentum.ejb.session.listener;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.common.Dictionary;

import javax.ejb.Local;

/**
 * Listener of the changes of dictionary entries.
 */
@Local
public interface DictionaryListenerSL {

    /**
     * Called after a new entry is saved.
     * 
     * @param dictionary the saved entry
     * @throws EJBException if the listener fails
     */
    void postSave(Dictionary dictionary) throws EJBException;

    /**
     * Called with the edited entry while the store still holds the previous values, so that
     * DictionarySL.load(id) answers the entry as it was.
     * 
     * @param dictionary the edited entry
     * @throws EJBException if the listener fails
     */
    void postUpdate(Dictionary dictionary) throws EJBException;

    /**
     * Called before an entry is removed.
     * 
     * @param dictionary the entry
     * @throws EJBException if the listener fails
     */
    void preRemove(Dictionary dictionary) throws EJBException;
}
