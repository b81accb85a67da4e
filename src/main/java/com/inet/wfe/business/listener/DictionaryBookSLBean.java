/*
 * Listens for dictionary-entry changes and, when an entry's name changes on update, rewrites book
 * values on electronic documents through a named bulk update. The document type sent to the query
 * comes from the entry's key. The save and remove callbacks do nothing. The class default suspends
 * transactions, but each callback declares REQUIRED so the update runs inside one.
 */
package com.inet.wfe.business.listener;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.common.Dictionary;
import com.inet.documentum.ejb.session.common.DictionarySL;
import com.inet.documentum.ejb.session.listener.DictionaryListenerSL;
import com.inet.wfe.business.base.BaseWFEBusinessSessionBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class DictionaryBookSLBean extends BaseWFEBusinessSessionBean implements DictionaryListenerSL {

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void postSave(Dictionary dictionary) throws EJBException {
    }

    /**
     * The name from the entry loaded by id is the old value. The incoming entry's name is the new
     * one, and the query runs only when the two differ.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void postUpdate(Dictionary dictionary) throws EJBException {

        DictionarySL dictionarySL = (DictionarySL) lookupLocal("DictionarySLBean", DictionarySL.class);
        Dictionary oldDictionnary = dictionarySL.load(dictionary.getId());
        // Unchanged names skip the query. A null stored name throws NullPointerException.
        if(oldDictionnary.getName().equals(dictionary.getName())){
            return;
        }

        // update all admin chang name
        Query query = super.getEntityManager().createNamedQuery("ElectronicDocument.updateBook");
        query.setParameter("newDocBook", dictionary.getName());
        query.setParameter("docBook", oldDictionnary.getName());
        // The key "IODOC_INDOC_BOOK" selects ED_IN_COMING. Any other key, including null, selects
        // ED_OUT_GOING, because equals is called on the constant.
        query.setParameter("docType",
                "IODOC_INDOC_BOOK".equals(dictionary.getKey()) ?
                        PaperWorkType.ED_IN_COMING : PaperWorkType.ED_OUT_GOING);
        // executeUpdate needs the transaction that the method-level REQUIRED provides.
        query.executeUpdate();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void preRemove(Dictionary dictionary) throws EJBException {
    }
}
