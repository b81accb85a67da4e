/*
 * Stateless bean behind the empty ProcessDefinitionBO interface. It only holds a WorkflowContext
 * reference and, by default, runs outside container transactions.
 */
package com.inet.wfe.business.jbpm;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

@Stateless
@TransactionManagement(value=TransactionManagementType.CONTAINER)
@TransactionAttribute(value=TransactionAttributeType.NOT_SUPPORTED)
public class ProcessDefinitionBOBean implements ProcessDefinitionBO
{
    @EJB
    protected WorkflowContext ctxBean;

    @EJB(beanName="WorkflowContextBean")
    public void setCtxBean(WorkflowContext ctxBean)
    {
        this.ctxBean = ctxBean;
    }

}
