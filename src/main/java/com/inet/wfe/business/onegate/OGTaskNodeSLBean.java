/*
 * Stateless bean for the task nodes of an administrative procedure's work-flow, reading and
 * deleting them through named queries. Lookups that must find exactly one node, the start node and
 * a node by code, throw instead of returning null. isEndTaskNode builds on the code lookup, so an
 * unknown code raises an exception rather than answering false. Writes run in REQUIRED
 * transactions, reads in SUPPORTS.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.flow.TaskNodeSLBean;
import com.inet.wfe.persistence.flow.FlowType;
import com.inet.wfe.persistence.onegate.OGTaskNode;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

/**
 * OGTaskNode {@link TaskNodeBase} Base Class
 * 
 * Extends from TaskNodeSLBean
 * @see TaskNodeBase
 * @see TaskNodeSLBean
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class OGTaskNodeSLBean
  extends
    TaskNodeSLBean<OGTaskNode>
  implements
    OGTaskNodeSL,
    OGTaskNodeRemoteSL {

  @Override
  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void delete(long id)
    throws EJBException {
    super.remove(id, OGTaskNode.class);
  }

  @Override
  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public OGTaskNode load(long id)
    throws EJBException {
    return super.load(id, OGTaskNode.class);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void deleteByAdministrativeProcedure(long amProcedureId)
    throws EJBException {
    // Removes every node of the procedure in one bulk statement instead of per-entity removal; a
    // query exception propagates as thrown, without being wrapped.
    Query query = entityManager
        .createNamedQuery("OGTaskNode.deleteByAP");
    query.setParameter("amProcedureId", amProcedureId);
    query.executeUpdate();
  }
  
  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public OGTaskNode loadStartNode(long amProcedureId)
      throws EJBException
  {
      Query query = getEntityManager().createNamedQuery("OGTaskNode.loadStartNode");
      query.setParameter("amProcedureId", amProcedureId);
      // The type parameter narrows the procedure's nodes to the one marked FlowType.TN_START.
      query.setParameter("type", FlowType.TN_START);
      OGTaskNode node = loadSingle(query);
      // A work-flow without a start node cannot be entered, so absence is treated as an error, not
      // a null result.
      if(node==null)
      {
          throw new EJBException("Please check work-flow, must have start node");
      }
      return node;
  }
  
  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public OGTaskNode loadNode(String code)
      throws EJBException
  {
      Query query = getEntityManager().createNamedQuery("OGTaskNode.loadNode");
      query.setParameter("code", code);
      OGTaskNode node = loadSingle(query);
      // An unknown code is an error here, so callers never receive null from this lookup.
      if(node==null)
      {
          throw new EJBException("Please check work-flow, node code is not exist");
      }
      return node;
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public boolean isEndTaskNode(String code)
      throws EJBException
  {
      OGTaskNode node = loadNode(code);
      // loadNode throws for an unknown code, so this method never returns false for a missing
      // node; it only compares the type of a node that exists.
      return node.getType()== FlowType.TN_END;
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public List<OGTaskNode> loadAll(long amProcedureId)
      throws EJBException
  {
      Query query = getEntityManager().createNamedQuery("OGTaskNode.loadAll");
      query.setParameter("amProcedureId", amProcedureId);
      // Returns all nodes of the procedure; OGWorkflowSLBean.load relies on this to rebuild, and
      // copy to duplicate, a whole work-flow.
      return load(query);
  }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<OGTaskNode> findByApIds(List<Long> apIds)
        throws EJBException
    {
        Query query = getEntityManager().createNamedQuery("OGTaskNode.loadNodeByApIds");
        // Binds the whole id list as a single parameter, so nodes of several procedures come back
        // from one query.
        query.setParameter("apIds", apIds);
        return load(query);
    }
}
