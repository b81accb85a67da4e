/*
 * Stateless session bean that runs the menu operations through the JPA entity manager and the load
 * and remove helpers inherited from the base bean. Each method overrides the class default of
 * NOT_SUPPORTED. Deletes run in a required transaction and mark it for rollback before rethrowing
 * a failure. Lookups join the caller's transaction if there is one. The three list methods differ
 * only in which named query they run. Criteria-based searching is refused.
 */
package com.inet.wfe.business.permission;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.permission.WorkflowMenu;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class WorkflowMenuSLBean extends BaseWFEBusinessBean<WorkflowMenu> implements WorkflowMenuSL, WorkflowMenuRemoteSL {
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void delete(WorkflowMenu wfMenu) throws EJBException {
      try {
         super.remove(wfMenu);
      } catch (EJBException e) {
         // Marks the container-managed transaction rollback-only before rethrowing, so the failed
         // remove cannot be committed even if a caller catches the exception.
         this.getSessionContext().setRollbackOnly();
         throw e;
      }
   }

   @TransactionAttribute(TransactionAttributeType.SUPPORTS)
   public List<WorkflowMenu> findAll() throws EJBException {
      Query query = this.getEntityManager().createNamedQuery("WorkflowMenu.findAll");
      return super.load(query);
   }

   @TransactionAttribute(TransactionAttributeType.SUPPORTS)
   public List<WorkflowMenu> findAllWorkflowMenu() throws EJBException {
      Query query = this.getEntityManager().createNamedQuery("WorkflowMenu.findAllWorkflowMenu");
      return super.load(query);
   }

   @TransactionAttribute(TransactionAttributeType.SUPPORTS)
   public List<WorkflowMenu> findAllWorkflowMenuTemplate() throws EJBException {
      Query query = this.getEntityManager().createNamedQuery("WorkflowMenu.findAllWorkflowMenuTemplate");
      return super.load(query);
   }

   @Override
   protected Criteria buildQuery(WorkflowMenu wfInstance) throws EJBException {
      // Always fails: menus are only looked up by id or through the named queries above.
      throw new EJBException("Not supported!");
   }

   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void delete(long id) throws EJBException {
      try {
         super.remove(id, WorkflowMenu.class);
      } catch (EJBException e) {
         this.getSessionContext().setRollbackOnly();
         throw e;
      }
   }

   @Override
   @TransactionAttribute(TransactionAttributeType.SUPPORTS)
   public WorkflowMenu load(long id) throws EJBException {
      try {
         return (WorkflowMenu)super.load(id, WorkflowMenu.class);
      } catch (EJBException e) {
         // Under SUPPORTS there may be no transaction, and then setRollbackOnly throws
         // IllegalStateException; swallowing it lets the lookup failure, not the rollback error,
         // reach the caller.
         try {
            this.getSessionContext().setRollbackOnly();
         } catch (IllegalStateException noTransaction) {
            // Called without a transaction under SUPPORTS; there is nothing to mark.
         }
         throw e;
      }
   }
}
