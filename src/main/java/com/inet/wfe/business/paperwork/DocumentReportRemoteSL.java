package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

/**
 * The remote document report session bean interface
 * 
 */
@Remote
public interface DocumentReportRemoteSL extends DocumentReportBase{

    
}
