/*
 * Stand-in for the maker's documentum sibling module: the local view of its dictionary bean.
 */
package com.inet.documentum.ejb.session.common;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.common.Dictionary;

import javax.ejb.Local;

/**
 * The dictionary entries; every change is told to the deployed DictionaryListenerSL beans.
 */
@Local
public interface DictionarySL {

    /**
     * @param id id of the entry
     * @return the stored entry, or null when there is none
     * @throws EJBException if it can not be read
     */
    Dictionary load(Long id) throws EJBException;

    /**
     * Stores a new entry, then calls the listeners' postSave.
     * 
     * @param dictionary the new entry
     * @return the stored entry
     * @throws EJBException if it can not be stored or a listener fails
     */
    Dictionary save(Dictionary dictionary) throws EJBException;

    /**
     * Calls the listeners' postUpdate, then stores the edited entry.
     * 
     * @param dictionary the edited entry
     * @return the stored entry
     * @throws EJBException if it can not be stored or a listener fails
     */
    Dictionary update(Dictionary dictionary) throws EJBException;

    /**
     * Calls the listeners' preRemove, then removes the entry.
     * 
     * @param id id of the entry
     * @throws EJBException if it can not be removed or a listener fails
     */
    void remove(Long id) throws EJBException;
}
