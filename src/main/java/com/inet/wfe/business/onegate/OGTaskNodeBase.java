package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.flow.TaskNodeBase;
import com.inet.wfe.persistence.onegate.OGTaskNode;

import java.util.List;

/**
 * OGTaskNode session bean base interface
 */
public interface OGTaskNodeBase extends TaskNodeBase<OGTaskNode> {
  /**
   * Delete task node by administrative procedure Id
   *
   * @param amProcedureId Administrative procedure ID
   * @throws EJBException Throw exception by Base SLSB
   */
  void deleteByAdministrativeProcedure(long amProcedureId) throws EJBException;

  /**
   * Load start task node by administrative procedure Id
   *
   * @param amProcedureId Administrative procedure Id
   * @return Task node
   * @throws EJBException Throw exception by Base SLSB
   */
  OGTaskNode loadStartNode(long amProcedureId) throws EJBException;

  /**
   * Load task node by task node code
   *
   * @param code Task node code
   * @return Task node
   * @throws EJBException Throw exception by Base SLSB
   */
  OGTaskNode loadNode(String code) throws EJBException;

  /**
   * Load all task node by administrative procedure Id
   *
   * @param amProcedureId Administrative procedure Id
   * @return List of task node
   * @throws EJBException Throw exception by Base SLSB
   */
  List<OGTaskNode> loadAll(long amProcedureId) throws EJBException;

  /**
   * Load all task node by administrative procedures Ids
   *
   * @param apIds Administrative procedure Ids
   * @return List of task node
   * @throws EJBException Throw exception by Base SLSB
   */
  List<OGTaskNode> findByApIds(List<Long> apIds) throws EJBException;

  /**
   * Check whether the task node with the given code is an end node
   *
   * @param code Task node code
   * @return true if the node is an end node
   * @throws EJBException Throw exception by Base SLSB
   */
  boolean isEndTaskNode(String code) throws EJBException;
}
