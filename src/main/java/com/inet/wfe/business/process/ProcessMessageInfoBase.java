/*
 * Declares the business operations shared by the local and remote ProcessMessageInfo bean views,
 * adding a lookup of messages by report id.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.process.ProcessMessageInfo;

import java.util.List;

/**
 * Interface of the EJB ProcessMessageInfoSL
 * 
 */
public interface ProcessMessageInfoBase extends BaseWFEBusiness<ProcessMessageInfo> {

    public List<ProcessMessageInfo> getProcessMessage(long reportId) throws EJBException;

}
