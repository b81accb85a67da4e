/*
 * Local view of the administrative-procedure operations. It adds group lookups and removals, plus
 * removal by UUID of tracking and receipt data, none of which the remote view exposes.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface AdministrativeProcedureSL extends AdministrativeProcedureBase {

    List<Long> findApIdByGroupId(long idGroup) throws EJBException;

    void removeOutGroup(List<Long> ids) throws EJBException;

    void removeGroup(Long idGroup) throws EJBException;

    void removeTrackingUUID(String uuid) throws EJBException;

    void removeReceiptUUID(String uuid) throws EJBException;


}
