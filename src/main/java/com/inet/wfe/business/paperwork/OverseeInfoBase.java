/*
 * Declares the operations, shared by local and remote clients, for keeping OverseeInfo rows that
 * link receivers to electronic documents. These operations create the rows from components, remove
 * and update them, push document and task status changes onto them, and query them for monitoring
 * and per-receiver analytics. Every operation may throw EJBException. In OverseeInfoSLBean, the
 * overloads that take a list of components apply the single-component form to each element in
 * turn.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.paperwork.Component;
import com.inet.wfe.data.paperwork.SummaryOverseeInfo;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.paperwork.EDMonitoringBean;
import com.inet.wfe.persistence.paperwork.OverseeInfo;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.util.List;

public interface OverseeInfoBase extends BaseWFEBusiness<OverseeInfo>
{
    /**
     * Returns one saved or updated row per receiver code of the component, or an empty list when
     * it has no codes.
     */
    public List<OverseeInfo> addOverseeInfo( long edId, Component component ) throws EJBException;

    public List<OverseeInfo> addOverseeInfo( long edId, List<Component> components ) throws EJBException;

    public List<OverseeInfo> addOverseeInfo( OverseeInfo overseeInfo, Component component ) throws EJBException;

    public List<OverseeInfo> addOverseeInfo( OverseeInfo overseeInfo, List<Component> components ) throws EJBException;

    public void removeOverseeInfo( long edId, String code ) throws EJBException;

    public void updateOverseeInfo( long edId, Component component ) throws EJBException;

    public void updateOverseeInfo( long edId, List<Component> components ) throws EJBException;

    public List<OverseeInfo> loadByED( long edrId ) throws EJBException;

    public void fireEventChangeStatusED( long edId ) throws EJBException;

    public void fireEventChangeStatusTask( long edId, PaperWorkStatus status ) throws EJBException;

    public void fireEventChangeStatusPI( long edId, String user ) throws EJBException;

    public void fireEventUpdateED( long edId ) throws EJBException;

    public SearchWrapper<OverseeInfo> monitor( final EDMonitoringBean search ) throws EJBException;

    public List<SummaryOverseeInfo> analytics( EDMonitoringBean search ) throws EJBException;

}
