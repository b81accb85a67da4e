package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.List;

import javax.ejb.Local;

/**
 * The local session bean interface
 * 
 */
@Local
public interface DocumentReportSL extends DocumentReportBase {
    /**
     * hand current org's data over to a new org
     *
     * @param currentOrgCode
     * @param newOrgCode
     */
    public void handOver( String currentOrgCode, String newOrgCode ) throws EJBException;

    /**
     * Takes a list of types, whereas DocumentReferenceSLBean.handOverByType handles one type per
     * call.
     */
    public void handOverByType( String currentOrgCode, String newOrgCode, List<PaperWorkType> selectedObjectTypes ) throws EJBException;
}
