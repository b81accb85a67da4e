/*
 * Stateless bean that stores and queries work-flow participants through named queries, on top of
 * the generic attender bean. OGWorkflowSLBean uses its bulk delete, loadAll and findByApIds to
 * replace, copy and read a procedure's participants, while handOver rewrites rows from one user
 * code to another. Writes run in REQUIRED transactions; reads run in SUPPORTS or, for findByApIds,
 * the class default NOT_SUPPORTED.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.wfe.business.flow.AttenderSLBean;
import com.inet.wfe.persistence.onegate.Participant;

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
public class ParticipantSLBean
 extends
  AttenderSLBean<Participant>
 implements
  ParticipantSL,
  ParticipantRemoteSL
{
  
  @Override
  protected Criteria buildQuery(Participant participant)
    throws EJBException {
    // Ignores the participant argument and returns unfiltered criteria over the whole entity.
    return super.getCriteria(Participant.class);
  }

  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void delete(long id)
    throws EJBException {
    super.remove(id, Participant.class);
  }

  @Override
  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public Participant load(long id)
    throws EJBException {
    return super.load(id, Participant.class);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void deleteByAdministrativeProcedure(long amProcedureId)
    throws EJBException {
    Query query = entityManager.createNamedQuery("Participant.deleteByAP");
    query.setParameter("amProcedureId", amProcedureId);
    // Bulk delete of all participants of the procedure; OGWorkflowSLBean.delete calls it before
    // update and copy save new rows.
    query.executeUpdate();    
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public List<Participant> loadByAP(long amProcedureId, String nodeCode)
    throws EJBException {
    Query query = getEntityManager().createNamedQuery("Participant.loadByAP");
    // The node code narrows the procedure's participants to those of one node.
    query.setParameter("apId", amProcedureId);
    query.setParameter("nodeCode", nodeCode);
    return super.load(query);
  }
  
  @Override
  public List<Participant> findByApIds(List<Long> apIds)
        throws EJBException
    {
        Query query = getEntityManager().createNamedQuery("Participant.findByApIds");
        query.setParameter("apIds", apIds);
        // Binds the whole id list as one parameter, so participants of several procedures come
        // back from one query.
        return super.load(query);
    }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public List<Participant> loadAll(long amProcedureId)
      throws EJBException
  {
      Query query = getEntityManager().createNamedQuery("Participant.loadAll");
      query.setParameter("amProcedureId", amProcedureId);
      // Returns every participant of the procedure; OGWorkflowSLBean.load and copy use this list.
      return load(query);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void handOver(String code, User toUser) throws EJBException
  {
    // Binds the current code and the target user's code, user name and full name to one bulk
    // update, so all matching rows change together without being loaded as entities. A null toUser
    // fails before the query runs.
    Query query = getEntityManager().createNamedQuery("Participant.handOver");
    query.setParameter("currentCode", code);
    query.setParameter("newCode", toUser.getCode());
    query.setParameter("newName", toUser.getUserName());
    query.setParameter("newFullName", toUser.getFullName());
    query.executeUpdate();
  }
}
