package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB bean interface on processing information entity for electronic and paper documents.
 */
@Local
public interface ProcessingInfoSL extends ProcessingInfoBase {

    /**
     * Handle rejected coordinates of the given revotings.
     * @param _rrIDs
     *            revoting identifiers.
     * @throws EJBException
     */
    public void handleRejectRR(List<Long> _rrIDs) throws EJBException;
    
    /**
     * Replace person in all TFEs where he is present.
     * @param _curUser
     *            current user code.
     * @param _newUser
     *            new user replacement code.
     * @throws EJBException
     */
    public void handOver(String _curUser, String _newUser) throws EJBException;
    
    /**
     * Replace person in all TFEs of selected categories where he is present.
     * @param _curUser
     *            current user code.
     * @param _newUser
     *            new user replacement code.
     * @param _types
     *            types of paper work entity.
     * @throws EJBException
     */
    public void handOverByType(String _curUser, String _newUser, List<PaperWorkType> _types) throws EJBException;
    
    /**
     * Replace person in electronic documents where he is present.
     * @param _curUser
     *            current user code.
     * @param _newUser
     *            new user replacement code.
     * @param _inWork
     *            flag: if true, replace only in work ED.
     * @throws EJBException
     */
    public void handOverEDByType(String _curUser, String _newUser, Boolean _inWork) throws EJBException;
}
