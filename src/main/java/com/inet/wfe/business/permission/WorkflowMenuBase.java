/*
 * Declares the menu operations that the local and remote views share: deleting a given menu entity
 * and three list lookups, on top of the generic business operations.
 */
package com.inet.wfe.business.permission;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.permission.WorkflowMenu;

import java.util.List;

public interface WorkflowMenuBase extends BaseWFEBusiness<WorkflowMenu> {
   void delete(WorkflowMenu wfMenu) throws EJBException;

   List<WorkflowMenu> findAll() throws EJBException;

   List<WorkflowMenu> findAllWorkflowMenuTemplate() throws EJBException;

   List<WorkflowMenu> findAllWorkflowMenu() throws EJBException;
}
