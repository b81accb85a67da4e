package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.data.onegate.OGWorkflowDTO;
import com.inet.wfe.data.onegate.OGWorkflowTaskDTO;
import com.inet.wfe.persistence.onegate.OGConnector;
import com.inet.wfe.persistence.onegate.OGTaskInstance;
import com.inet.wfe.persistence.onegate.OGTaskNode;
import com.inet.wfe.persistence.onegate.Participant;

import java.util.List;

/**
 * Business interface for work-flow.
 */
public interface OGWorkflowBase {
  /**
   * Save workflow
   *
   * @param procedureId  Administrative procedure Id
   * @param taskNodes    Task node list
   * @param connectors   Connector list
   * @param participants Participant list
   * @throws EJBException Throw exception by Base SLSB
   */
  void save(long procedureId, List<OGTaskNode> taskNodes, List<OGConnector> connectors,
            List<Participant> participants) throws EJBException;

  /**
   * Update workflow
   *
   * @param procedureId  Administrative procedure Id
   * @param taskNodes    Task node list
   * @param connectors   Connector list
   * @param participants Participant list
   * @throws EJBException Throw exception by Base SLSB
   */
  void update(long procedureId, List<OGTaskNode> taskNodes, List<OGConnector> connectors,
              List<Participant> participants) throws EJBException;

  /**
   * Delete workflow
   *
   * @param id Administrative procedure Id
   * @throws EJBException Throw exception by Base SLSB
   */
  void delete(long id) throws EJBException;

  /**
   * Load Workflow by administrative procedure Id
   *
   * @param id Administrative procedure Id
   * @return OG Workflow DTO
   * @throws EJBException Throw exception by Base SLSB
   */
  OGWorkflowDTO load(long id) throws EJBException;
  
  /**
   * Loads the task nodes of all the given administrative procedures in one call.
   */
  List<OGTaskNode> findNodeByApIds(List<Long> apIds) throws EJBException;

  /**
   * Loads the participants of all the given administrative procedures in one call.
   */
  List<Participant> findParticipantByApIds(List<Long> apIds) throws EJBException;

  /**
   * Loads the connectors of all the given administrative procedures in one call.
   */
  List<OGConnector> findConnectorByApIds(List<Long> apIds) throws EJBException;
  
  /**
   * Load transition information by receiving record
   * @param rrId Receiving record Id
   * @return OG workflow task DTO
   * @throws EJBException Throw exception by Base SLSB
   */
  OGWorkflowTaskDTO loadTransition(long rrId)
  throws EJBException;
  
  /**
   * Load process information by receiving record
   * @param rrId Receiving record Id
   * @return OG workflow task DTO
   * @throws EJBException Throw exception by Base SLSB
   */
  OGWorkflowTaskDTO loadWorkflowTask(long rrId)
  throws EJBException;

  /**
   * Load all process information by receiving record
   * @param rrId Receiving record Id
   * @return Task instance List
   * @throws EJBException Throw exception by Base SLSB
   */
  List<OGTaskInstance> loadAllTask(long rrId)
  throws EJBException;
  
  /**
   * Load last task instance by receiving record
   * @param rrId Receiving record Id
   * @return Task instance
   * @throws EJBException Throw exception by Base SLSB
   */
  OGTaskInstance loadActiveTask(long rrId)
  throws EJBException;
}
