/*
 * Parses a process definition with jBPM's ProcessDefinition parsers and passes it to the
 * WorkflowContext bean, which opens a jBPM context, deploys the definition and releases the
 * context. Both methods override the class default of no transaction and require a container
 * transaction. Parser and IO failures are wrapped in EJBException, while an EJBException raised by
 * the context bean passes through unchanged.
 */
package com.inet.wfe.business.jbpm;

import com.inet.base.ejb.exception.EJBException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.jbpm.graph.def.ProcessDefinition;

@TransactionAttribute(value= TransactionAttributeType.NOT_SUPPORTED)
@TransactionManagement(value=TransactionManagementType.CONTAINER)
@Stateless
public class ProcessDeploymentBean
    implements ProcessDeployment
{

    @EJB
    private WorkflowContext ctxBean;

    @EJB( beanName="WorkflowContextBean")
    public void setCtxBean(WorkflowContext ctxBean)
    {
        this.ctxBean = ctxBean;
    }

    /**
     * Example: a par archive's bytes are read through ZipInputStream, parsed, deployed, and the
     * same ProcessDefinition object is returned to the caller.
     */
    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public ProcessDefinition deployZIP(byte[] zipBytes)
        throws EJBException
    {
        try
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(zipBytes);
            ZipInputStream zisstream = new ZipInputStream(bais);

            ProcessDefinition pd = ProcessDefinition.parseParZipInputStream(zisstream);
            ctxBean.deployProcessDefinition(pd);

            // Closing the ZipInputStream also closes the wrapped ByteArrayInputStream.
            zisstream.close();

            return pd;
        }
        catch(EJBException e)
        {
            // Caught first so the generic branch below does not wrap it a second time.
            throw e;
        }
        catch(IOException ioex)
        {
            throw new EJBException("IOException:", ioex);
        }
        catch(Exception ex)
        {
            // Any other failure, such as a runtime parse error, is wrapped and keeps its original
            // message.
            throw new EJBException(ex.getMessage(), ex);
        }
    }

    @TransactionAttribute(value=TransactionAttributeType.REQUIRED)
    public ProcessDefinition deployXML(String xml)
        throws EJBException
    {
        try
        {
            // An XML string that fails to parse never reaches deployProcessDefinition.
            ProcessDefinition pd = ProcessDefinition.parseXmlString(xml);
            ctxBean.deployProcessDefinition(pd);

            return pd;
        }
        catch(EJBException e)
        {
            throw e;
        }
        catch(Exception ex)
        {
            throw new EJBException(ex.getMessage(), ex);
        }
    }
}
