package com.inet.wfe.business.paperwork;

import com.inet.wfe.business.report.BaseXLSTReport;

import javax.ejb.Local;

import org.jboss.annotation.ejb.Producer;

/**
 * The report message producer interface
 * 
 */
@Local
@Producer
public interface DocumentReportMDBSL {  
    /**
     * Generates the given document report.
     */
    void generateDocumentReport( BaseXLSTReport report );
}
