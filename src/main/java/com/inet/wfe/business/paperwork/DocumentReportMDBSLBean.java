/*
 * Consumer bean that takes report requests from the JMS queue "queue/idesk/message/report". For
 * each request it wraps the report and the injected DocumentReportSL in a GenerateReport and runs
 * it, so reports are generated asynchronously.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.exception.ConcurrentException;
import com.inet.wfe.business.report.BaseXLSTReport;
import com.inet.wfe.business.report.GenerateReport;

import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJB;

import org.apache.log4j.Logger;
import org.jboss.annotation.ejb.Consumer;

/**
 * The report message driven bean
 * 
 */
@Consumer(activationConfig = {
    @ActivationConfigProperty(propertyName="destinationType", propertyValue="javax.jms.Queue"),
    @ActivationConfigProperty( propertyName = "destination", propertyValue = "queue/idesk/message/report" )    
})
public class DocumentReportMDBSLBean implements DocumentReportMDBSL{
    /** The logger */
    private static final Logger LOG = Logger.getLogger( DocumentReportMDBSLBean.class );

    @EJB(name = "DocumentReportSLBean")
    private DocumentReportSL reportSL;
    
    
    public void generateDocumentReport( BaseXLSTReport report ){
        GenerateReport generateReport = new GenerateReport( report, reportSL );
        try {
            generateReport.execute();
        } catch ( ConcurrentException ex ) {
            LOG.error( "****ERROR: Could not generate document report at message driven bean >>>"+ex.getMessage(), ex );
        }
        
    }    
}
