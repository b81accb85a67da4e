/*
 * JPA entity listener for WorkflowMenu: after each load it looks up the WorkflowInfoSL session
 * bean, loads the WorkflowInfo whose id is the menu's workflowId, and copies its status onto the
 * menu. Menus with a workflow id of 0 or less are skipped. An EJBException is logged, not thrown,
 * so the load completes with status left unset.
 */
package com.inet.wfe.persistence.permission;

import com.inet.base.ejb.business.BaseLookupSessionBean;
import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.ErrorService;
import com.inet.wfe.business.graphic.WorkflowInfoSL;
import com.inet.wfe.persistence.graphic.WorkflowInfo;

import javax.persistence.PostLoad;

public class WorkflowPermissionListener extends BaseLookupSessionBean {

    /**
     * JPA creates listeners through this no-arg constructor; null is passed to the lookup base
     * class.
     */
    public WorkflowPermissionListener() {
        super(null);
    }

    @PostLoad
    public void updateStatus(WorkflowMenu menu) {
        try {
            if (menu == null || menu.getWorkflowId() <= 0) {
                return;
            }
            WorkflowInfoSL sessionbean = (WorkflowInfoSL) lookupLocal("WorkflowInfoSLBean", WorkflowInfoSL.class);
            WorkflowInfo wfi = sessionbean.load(menu.getWorkflowId());
            if (wfi != null) {
                menu.setStatus(wfi.getStatus());
            }
        } catch (EJBException e) {
            ErrorService.logError(e.getMessage(), WorkflowPermissionListener.class, e);
        }
    }

}
