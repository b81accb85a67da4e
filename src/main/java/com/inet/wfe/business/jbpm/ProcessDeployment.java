/*
 * Local contract for deploying a jBPM process definition, from zipped archive bytes or from an XML
 * string, and returning the parsed definition.
 */
package com.inet.wfe.business.jbpm;

import com.inet.base.ejb.exception.EJBException;

import javax.ejb.Local;

import org.jbpm.graph.def.ProcessDefinition;

@Local
public abstract interface ProcessDeployment
{
    public abstract ProcessDefinition deployZIP(byte[] zipBytes)
        throws EJBException;

    public abstract ProcessDefinition deployXML(String xml)
        throws EJBException;
}
