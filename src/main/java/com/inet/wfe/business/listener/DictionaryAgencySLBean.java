/*
 * Listens for dictionary-entry changes and, when an entry's name changes on update, rewrites
 * agency values through a named bulk update query. The save and remove callbacks do nothing. The
 * class default NOT_SUPPORTED suspends transactions, but every callback declares REQUIRED, so any
 * update runs inside a container transaction.
 */
package com.inet.wfe.business.listener;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.common.Dictionary;
import com.inet.documentum.ejb.session.common.DictionarySL;
import com.inet.documentum.ejb.session.listener.DictionaryListenerSL;
import com.inet.wfe.business.base.BaseWFEBusinessSessionBean;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class DictionaryAgencySLBean extends BaseWFEBusinessSessionBean implements DictionaryListenerSL {

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void postSave(Dictionary dictionary) throws EJBException {
    }

    /**
     * Loads the stored entry by id through DictionarySL and compares its name with the incoming
     * one. Only a differing name runs the query: with "A" stored and "B" incoming, newAgency is
     * "B" and agency is "A".
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void postUpdate(Dictionary dictionary) throws EJBException {

        DictionarySL dictionarySL = (DictionarySL) lookupLocal("DictionarySLBean", DictionarySL.class);
        Dictionary oldDictionnary = dictionarySL.load(dictionary.getId());
        // Equal names leave nothing to rewrite. A null stored name would throw
        // NullPointerException here.
        if(oldDictionnary.getName().equals(dictionary.getName())){
            return;
        }

        // update all admin chang name
        Query query = super.getEntityManager().createNamedQuery("AdministrativeProcedure.updateAgency");
        query.setParameter("newAgency", dictionary.getName());
        query.setParameter("agency", oldDictionnary.getName());
        // executeUpdate needs an active transaction, which the method-level REQUIRED supplies
        // despite the class default.
        query.executeUpdate();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void preRemove(Dictionary dictionary) throws EJBException {
    }
}
