/*
 * Declares the XformBridgeInfo operations shared by the local and remote bean views: listing by
 * author and resolution, keyword and example searches, and an update of result, priority and
 * closing date.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.process.XformBridgeInfo;

import java.util.Date;
import java.util.List;

/**
 * Base interface of EJBs and ebject XformBridgeInfo
 * 
 */
public interface XformBridgeInfoBase extends BaseWFEBusiness<XformBridgeInfo> {

    /**
     * isResolved picks between the complete and the incomplete entries for the author.
     */
    public List<XformBridgeInfo> query(final String author, final boolean isResolved) throws EJBException;

    public List<XformBridgeInfo> quickSearch(final String currentUserId, final String keyword, final String priority)
    throws EJBException;

    public List<XformBridgeInfo> fullSearch(final XformBridgeInfo qbe) throws EJBException;

    public XformBridgeInfo update(
        final long id,
        final String operationResult,
        final String priority,
        final Date closedDate ) throws EJBException;

}
