/*
 * Stateless session bean that stores workflow permissions, each tying a reference id and reference
 * type to a workflow menu with an integer permit. Lookups and deletes run named JPA queries bound
 * to referId and refType. Writes build permission entities, resolve each menu id through the
 * injected menu bean, and pass the entities to the inherited save or update. The bulk writers pair
 * every map key with every menu id, so one call can write keys × menu ids rows, all inside the
 * single required transaction of the outer method.
 */
package com.inet.wfe.business.permission;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.data.ReferenceType;
import com.inet.wfe.data.SmallComponentDTO;
import com.inet.wfe.persistence.permission.WorkflowMenu;
import com.inet.wfe.persistence.permission.WorkflowPermission;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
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
public class WorkflowPermissionSLBean extends BaseWFEBusinessBean<WorkflowPermission> implements WorkflowPermissionRemoteSL, WorkflowPermissionSL {
   /**
    * Turns each menu id into the entity a new permission points to; its SUPPORTS load joins this
    * bean's transaction when one is active.
    */
   @EJB(
      name = "WorkflowMenuSLBean"
   )
   private WorkflowMenuSL workflowMenuSL;

   @Override
   protected Criteria buildQuery(WorkflowPermission wfInstance) throws EJBException {
      // Always fails: permissions are only found by id or through the named queries here.
      throw new EJBException("Not Supported!");
   }

   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void delete(long id) throws EJBException {
      super.remove(id, WorkflowPermission.class);
   }

   @Override
   @TransactionAttribute(TransactionAttributeType.SUPPORTS)
   public WorkflowPermission load(long id) throws EJBException {
      return (WorkflowPermission)super.load(id, WorkflowPermission.class);
   }

   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void deleteByReferId(long referId, ReferenceType refType) throws EJBException {
      Query query = this.getEntityManager().createNamedQuery("WorkflowPermission.deleteWFPermissionByReferId");
      query.setParameter("referId", referId);
      query.setParameter("refType", refType);
      // Bulk JPQL delete: it runs in the database without loading entities, so it needs the
      // transaction REQUIRED provides, and it does not update permission entities already held in
      // the persistence context.
      query.executeUpdate();
   }

   @TransactionAttribute(TransactionAttributeType.SUPPORTS)
   public List<WorkflowMenu> findWFMenuByReferId(long referId, ReferenceType refType) throws EJBException {
      Query query = this.getEntityManager().createNamedQuery("WorkflowPermission.findWFMenuByReferId");
      query.setParameter("referId", referId);
      query.setParameter("refType", refType);
      return query.getResultList();
   }

   @TransactionAttribute(TransactionAttributeType.SUPPORTS)
   public List<WorkflowPermission> findWFPermissionByReferId(long referId, ReferenceType refType) throws EJBException {
      Query query = this.getEntityManager().createNamedQuery("WorkflowPermission.findWFPermissionByReferId");
      query.setParameter("referId", referId);
      query.setParameter("refType", refType);
      return super.load(query);
   }

   @TransactionAttribute(TransactionAttributeType.SUPPORTS)
   public WorkflowPermission findWFPermissionByReferIdAndWfId(long referId, ReferenceType refType, long wfMenuId) throws EJBException {
      Query query = this.getEntityManager().createNamedQuery("WorkflowPermission.findWFPermissionByReferIdAndWfId");
      query.setParameter("referId", referId);
      query.setParameter("refType", refType);
      query.setParameter("wfId", wfMenuId);
      List permissions = super.load(query);
      // Only the first match is used, and a null or empty result gives null, which save reads as
      // no row yet; if two rows match, whichever the query returns first wins.
      return permissions != null && permissions.size() != 0 ? (WorkflowPermission)permissions.get(0) : null;
   }

   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void update(long referId, ReferenceType refType, int permit, List<Long> wfMenuIds) throws EJBException {
      // Replaces rather than merges: every permission of this reference is removed first, then one
      // row per menu id is written with the same permit. Example: existing menus 1 and 2 with
      // wfMenuIds [2, 3] leave rows for 2 and 3 only, and an empty list just clears the reference.
      this.deleteByReferId(referId, refType);
      Iterator menuIterator = wfMenuIds.iterator();

      while(menuIterator.hasNext()) {
         long wfMenuId = (Long)menuIterator.next();
         WorkflowPermission permission = new WorkflowPermission();
         permission.setPermit(permit);
         permission.setReferId(referId);
         permission.setReferType(refType);
         // One menu load per row written.
         permission.setWfMenu(this.workflowMenuSL.load(wfMenuId));
         this.save(permission);
      }

   }

   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void update(Map<Long, ReferenceType> referIds, int permit, List<Long> wfMenuIds) throws EJBException {
      Iterator referIterator = referIds.keySet().iterator();

      while(referIterator.hasNext()) {
         long referId = (Long)referIterator.next();
         // Each key goes through the single-reference update, so every listed reference is cleared
         // and rewritten with the same menus and permit; calling through this rather than the
         // container proxy keeps it in this method's transaction.
         this.update(referId, (ReferenceType)referIds.get(referId), permit, wfMenuIds);
      }

   }

   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void updateOnly(Map<Long, ReferenceType> referIds, int permit, List<Long> wfMenuIds) throws EJBException {
      Iterator referIterator = referIds.keySet().iterator();

      while(referIterator.hasNext()) {
         long referId = (Long)referIterator.next();
         ReferenceType refType = (ReferenceType)referIds.get(referId);
         // Inserts one row per reference and menu with no delete or existence check, so the code
         // itself does not prevent a second row for the same pair. Example: 2 references × 3 menus
         // insert 6 rows.
         Iterator menuIterator = wfMenuIds.iterator();

         while(menuIterator.hasNext()) {
            long wfMenuId = (Long)menuIterator.next();
            WorkflowPermission permission = new WorkflowPermission();
            permission.setReferId(referId);
            permission.setReferType(refType);
            permission.setPermit(permit);
            permission.setWfMenu(this.workflowMenuSL.load(wfMenuId));
            this.save(permission);
         }
      }

   }

   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void save(Map<Long, ReferenceType> referIds, int permit, List<Long> wfMenuIds) throws EJBException {
      Iterator referIterator = referIds.keySet().iterator();

      while(referIterator.hasNext()) {
         long referId = (Long)referIterator.next();
         ReferenceType refType = (ReferenceType)referIds.get(referId);
         Iterator menuIterator = wfMenuIds.iterator();

         while(menuIterator.hasNext()) {
            long wfMenuId = (Long)menuIterator.next();
            // Merge: an existing row for this reference, type and menu gets the new permit,
            // otherwise a new row is created. Example: if reference 5 has menu 1 at permit 0, a
            // map holding 5 with permit 1 and menus [1, 2] updates menu 1's row to 1 and inserts
            // one for menu 2; rows for unlisted menus stay untouched.
            WorkflowPermission wfPermission = this.findWFPermissionByReferIdAndWfId(referId, refType, wfMenuId);
            if (wfPermission == null) {
               WorkflowPermission permission = new WorkflowPermission();
               permission.setReferId(referId);
               permission.setReferType(refType);
               permission.setPermit(permit);
               permission.setWfMenu(this.workflowMenuSL.load(wfMenuId));
               this.save(permission);
            } else {
               wfPermission.setPermit(permit);
               // Existing rows are written back through the inherited update instead of being
               // recreated.
               this.update(wfPermission);
            }
         }
      }

   }

   @TransactionAttribute(TransactionAttributeType.SUPPORTS)
   public List<WorkflowMenu> findWorkflowMenuByAuthor(String author) throws EJBException {
      // First collects the components whose ucode equals the author, projecting each to its id and
      // parent id; the parent id is read back below through getIndexId.
      Query componentQuery = this.getEntityManager().createQuery(
            "SELECT NEW com.inet.wfe.data.SmallComponentDTO(c.id, c.parentId) FROM ComponentInfo c WHERE c.ucode = :author");
      componentQuery.setParameter("author", author);
      List components = componentQuery.getResultList();
      if (components != null && components.size() != 0) {
         // Both ids of each component go into one list, which is sized for twice the component
         // count. The contains checks keep it free of duplicates at the cost of a linear scan per
         // insert. Example: components (10, 1) and (11, 1) give [10, 1, 11].
         List<Long> ids = new ArrayList(components.size() * 2);
         Iterator componentIterator = components.iterator();

         while(componentIterator.hasNext()) {
            SmallComponentDTO dto = (SmallComponentDTO)componentIterator.next();
            if (!ids.contains(dto.getId())) {
               ids.add(dto.getId());
            }

            if (!ids.contains(dto.getIndexId())) {
               ids.add(dto.getIndexId());
            }
         }

         Query query = this.getEntityManager().createNamedQuery("WorkflowPermission.findWFMenuByReferIds");
         // Component ids and parent ids are passed together as the referIds parameter, with no
         // reference type bound.
         query.setParameter("referIds", ids);
         return query.getResultList();
      } else {
         // No matching component yields null, not an empty list, so callers must check for null.
         return null;
      }
   }
}
