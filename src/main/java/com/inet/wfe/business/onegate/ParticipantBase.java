/*
 * Declares the participant operations shared by the local and remote views: bulk delete and
 * lookups by procedure, by node code and by several procedure ids.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.flow.AttenderBase;
import com.inet.wfe.persistence.onegate.Participant;

import java.util.List;

/**
 * Adds procedure-scoped queries to the generic attender contract.
 */
public interface ParticipantBase
 extends
  AttenderBase<Participant>
{

  void deleteByAdministrativeProcedure(long amProcedureId)
    throws EJBException;

  List<Participant> loadByAP(long apId, String nodeCode)
    throws EJBException;
  
  List<Participant> findByApIds(List<Long> apIds)
        throws EJBException;
  
  List<Participant> loadAll(long amProcedureId)
        throws EJBException;
}
