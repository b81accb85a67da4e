/*
 * Stand-in for the maker's documentum sibling module: its dictionary bean, keeping the entries in
 * the stand-in's table STUB_DICTIONARY and calling the deployed DictionaryListenerSL beans.
 */
package com.inet.documentum.ejb.session.common;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.common.Dictionary;
import com.inet.documentum.ejb.session.listener.DictionaryListenerSL;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * The listeners are the beans bound as "&lt;name&gt;/local" whose local view is a
 * DictionaryListenerSL.
 */
@Stateless(name = "DictionarySLBean")
public class DictionarySLBean implements DictionarySL {

    @PersistenceContext(unitName = "wfe-ejb")
    private EntityManager entityManager;

    /**
     * @see com.inet.documentum.ejb.session.common.DictionarySL#load(java.lang.Long)
     */
    public Dictionary load(Long id) throws EJBException {
        return entityManager.find(Dictionary.class, id);
    }

    /**
     * @see com.inet.documentum.ejb.session.common.DictionarySL#save(com.inet.documentum.ejb.persistence.common.Dictionary)
     */
    public Dictionary save(Dictionary dictionary) throws EJBException {
        entityManager.persist(dictionary);
        for (DictionaryListenerSL listener : listeners()) {
            listener.postSave(dictionary);
        }
        return dictionary;
    }

    /**
     * @see com.inet.documentum.ejb.session.common.DictionarySL#update(com.inet.documentum.ejb.persistence.common.Dictionary)
     */
    public Dictionary update(Dictionary dictionary) throws EJBException {
        // The listeners compare the edited entry with the stored one, so they run before it is
        // written.
        for (DictionaryListenerSL listener : listeners()) {
            listener.postUpdate(dictionary);
        }
        return entityManager.merge(dictionary);
    }

    /**
     * @see com.inet.documentum.ejb.session.common.DictionarySL#remove(java.lang.Long)
     */
    public void remove(Long id) throws EJBException {
        Dictionary dictionary = entityManager.find(Dictionary.class, id);
        if (dictionary == null) {
            throw new EJBException("No dictionary entry " + id);
        }
        for (DictionaryListenerSL listener : listeners()) {
            listener.preRemove(dictionary);
        }
        entityManager.remove(dictionary);
    }

    /**
     * @return the deployed beans whose local view is a DictionaryListenerSL
     * @throws EJBException if the deployed names can not be listed
     */
    private List<DictionaryListenerSL> listeners() throws EJBException {
        List<DictionaryListenerSL> listeners = new ArrayList<DictionaryListenerSL>();
        try {
            Context context = new InitialContext();
            NamingEnumeration<NameClassPair> names = context.list("");
            while (names.hasMore()) {
                String name = names.next().getName();
                try {
                    Object bean = context.lookup(name + "/local");
                    if (bean instanceof DictionaryListenerSL) {
                        listeners.add((DictionaryListenerSL) bean);
                    }
                } catch (NamingException e) {
                    // not a bean with a local view
                }
            }
            context.close();
        } catch (NamingException e) {
            throw new EJBException("Can not list the deployed beans", e);
        }
        return listeners;
    }
}
