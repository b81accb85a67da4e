/*
 * Listens for dictionary-entry changes and, when an entry's name changes on update, rewrites field
 * values through a named bulk update on administrative procedures. The save and remove callbacks
 * are empty. The class default NOT_SUPPORTED is overridden by REQUIRED on each callback, so the
 * bulk update runs inside a container transaction.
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
public class DictionaryFieldSLBean extends BaseWFEBusinessSessionBean implements DictionaryListenerSL {

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void postSave(Dictionary dictionary) throws EJBException {}

    /**
     * Loads the stored entry by id to get the old name. With "X" stored and "Y" incoming, the
     * query gets newField "Y" and field "X". Matching names return early.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void postUpdate(Dictionary dictionary) throws EJBException {

        DictionarySL dictionarySL = (DictionarySL) lookupLocal("DictionarySLBean", DictionarySL.class);
        Dictionary oldDictionnary = dictionarySL.load(dictionary.getId());
        // A null stored name would throw NullPointerException at this comparison.
        if(oldDictionnary.getName().equals(dictionary.getName())){
            return;
        }

        // update all admin chang name
        Query query = super.getEntityManager().createNamedQuery("AdministrativeProcedure.updateField");
        query.setParameter("newField", dictionary.getName());
        query.setParameter("field", oldDictionnary.getName());
        // Bulk updates need an active transaction, supplied here by REQUIRED.
        query.executeUpdate();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void preRemove(Dictionary dictionary) throws EJBException {
    }
}
