/*
 * Declares the permission operations that both bean views share. A permission ties a reference id
 * and its reference type to a workflow menu with an integer permit. The methods look permissions
 * up by that reference, delete them, and write them in bulk from a map of reference id to type
 * plus a list of menu ids.
 */
package com.inet.wfe.business.permission;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.ReferenceType;
import com.inet.wfe.persistence.permission.WorkflowMenu;
import com.inet.wfe.persistence.permission.WorkflowPermission;

import java.util.List;
import java.util.Map;

public interface WorkflowPermissionBase extends BaseWFEBusiness<WorkflowPermission> {
   void deleteByReferId(long referId, ReferenceType refType) throws EJBException;

   List<WorkflowPermission> findWFPermissionByReferId(long referId, ReferenceType refType) throws EJBException;

   List<WorkflowMenu> findWFMenuByReferId(long referId, ReferenceType refType) throws EJBException;

   WorkflowPermission findWFPermissionByReferIdAndWfId(long referId, ReferenceType refType, long wfMenuId) throws EJBException;

   /**
    * Replaces all of one reference's permissions with one row per listed menu.
    */
   void update(long referId, ReferenceType refType, int permit, List<Long> wfMenuIds) throws EJBException;

   void update(Map<Long, ReferenceType> referIds, int permit, List<Long> wfMenuIds) throws EJBException;

   /**
    * Adds rows without removing or checking existing ones, unlike update and save.
    */
   void updateOnly(Map<Long, ReferenceType> referIds, int permit, List<Long> wfMenuIds) throws EJBException;

   void save(Map<Long, ReferenceType> referIds, int permit, List<Long> wfMenuIds) throws EJBException;

   List<WorkflowMenu> findWorkflowMenuByAuthor(String author) throws EJBException;
}
