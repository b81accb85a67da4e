/*
 * Facade over the node, connector, participant and task-instance beans that stores, replaces,
 * copies and reads a procedure's work-flow as a whole, and reports the current task of a receiving
 * record. A work-flow is three lists, nodes, connectors and participants, tied to one
 * administrative procedure; connectors and participants point to nodes by code, not by id. update
 * and copy first wipe the procedure's existing lists through delete, then save fresh rows, all
 * within one REQUIRED transaction. loadWorkflowTask combines the active task with the receiving
 * record and the holiday list to compute progress and a late warning.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.business.BaseBusinessSessionBean;
import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.UUIDGenerator;
import com.inet.wfe.data.onegate.OGWorkflowDTO;
import com.inet.wfe.data.onegate.OGWorkflowTaskDTO;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;
import com.inet.wfe.persistence.onegate.OGConnector;
import com.inet.wfe.persistence.onegate.OGTaskInstance;
import com.inet.wfe.persistence.onegate.OGTaskNode;
import com.inet.wfe.persistence.onegate.Participant;
import com.inet.wfe.persistence.onegate.ReceivingRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * Workflow facade session bean {@link OGWorkflowSL}
 *
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class OGWorkflowSLBean
  extends
    BaseBusinessSessionBean
  implements
    OGWorkflowSL,
    OGWorkflowRemoteSL {
  /** Administrative procedure EJB */
  @EJB(beanName = "AdministrativeProcedureSLBean")
  protected AdministrativeProcedureSL procedureSL;
  /** Task node EJB */
  @EJB(beanName = "OGTaskNodeSLBean")
  protected OGTaskNodeSL taskNodeSL;
  /** Connector EJB */
  @EJB(beanName = "OGConnectorSLBean")
  protected OGConnectorSL connectorSL;
  /** Participant EJB */
  @EJB(beanName = "ParticipantSLBean")
  protected ParticipantSL participantSL;
  /**Task instance EJB*/
  @EJB(beanName = "OGTaskInstanceSLBean")
  protected OGTaskInstanceSL taskInstanceSL;
  /** Receiving record EJB */
  protected ReceivingRecordSL receivingRecordSL;
  /** Holiday EJB */
  @EJB(beanName = "HolidaySlBean")
  private HolidaySl holidaySl;

  /**
   * Initialize of EJB
   */
  @PostConstruct
  protected void initialize() {
    // receivingRecordSL carries no @EJB annotation, so it is looked up by bean name after
    // injection; the null check keeps any value set before this callback.
    if (receivingRecordSL == null) {
      receivingRecordSL = lookupLocal("ReceivingRecordSLBean",
                                      ReceivingRecordSL.class);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void save(long procedureId, List<OGTaskNode> taskNodes,
                   List<OGConnector> connectors, List<Participant> participants)
      throws EJBException {
    // Loads the procedure once and attaches it to every node, connector and participant before
    // saving. Unlike update, this adds to whatever the procedure already has and deletes nothing.
    AdministrativeProcedure ap = procedureSL.load(procedureId);
    for (OGTaskNode node : taskNodes) {
      node.setAmProcedure(ap);
      taskNodeSL.save(node);
    }
    for (OGConnector connector : connectors) {
      connector.setAmProcedure(ap);
      connectorSL.save(connector);
    }
    for (Participant p : participants) {
      p.setAmProcedure(ap);
      participantSL.save(p);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void update(long procedureId, List<OGTaskNode> taskNodes,
                     List<OGConnector> connectors, List<Participant> participants)
      throws EJBException {
    // Deletes all current nodes, connectors and participants first, so the given lists replace the
    // work-flow instead of merging with it.
    delete(procedureId);
    AdministrativeProcedure ap = procedureSL.load(procedureId);

    for (OGTaskNode node : taskNodes) {
      // Clearing the id makes each item save as a new row; the rows that held those ids were just
      // deleted.
      node.setId(null);
      node.setAmProcedure(ap);
      taskNodeSL.save(node);
    }
    for (OGConnector connector : connectors) {
      connector.setId(null);
      connector.setAmProcedure(ap);
      connectorSL.save(connector);
    }

    for (Participant p : participants) {
      p.setId(null);
      p.setAmProcedure(ap);
      participantSL.save(p);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void copy(long id, AdministrativeProcedure newProcess)
      throws EJBException {
    // Clears any work-flow the target procedure already has, so copying twice does not leave
    // duplicate rows.
    delete(newProcess.getId());
    /** Load work-flow by AP Id */
    OGWorkflowDTO savedProcess = load(id);

    // The copied connectors get fresh codes here, but their source and target codes still hold the
    // old node codes until the node loop below remaps them.
    List<OGConnector> copiedConnectors = copyConnectors(savedProcess
        .getConnectors());
    List<Participant> copiedParticipants = copyParticipant(savedProcess
        .getParticipants());

    OGTaskNode copiedNode = null;

    for (OGTaskNode node : savedProcess.getNodes()) {
      copiedNode = new OGTaskNode(node);
      copiedNode.setAmProcedure(newProcess);
      // Each copied node gets a new UUID code, so the copy does not share node codes with the
      // source work-flow.
      copiedNode.setCode(gernerateCode());

      taskNodeSL.save(copiedNode);

      for (Participant p : copiedParticipants) {
        // Participants follow their node by code: each copy that matches the old node code is
        // moved to the new code and procedure and saved, so only participants that match a copied
        // node are stored.
        if (p.getTaskNodeCode().equals(node.getCode())) {
          p.setTaskNodeCode(copiedNode.getCode());
          p.setAmProcedure(newProcess);
          participantSL.save(p);
        }
      }

      // Source and target are remapped each on its own, so a connector looping back to the same
      // node gets the new code at both ends.
      for (OGConnector connector : copiedConnectors) {
        // Example: node A becomes X and node B becomes Y; a connector A to B has its source
        // rewritten to X on A's pass and its target to Y on B's pass.
        if (connector.getSourceCode().equals(node.getCode())) {
          connector.setSourceCode(copiedNode.getCode());
        }
        if (connector.getTargetCode().equals(node.getCode())) {
          connector.setTargetCode(copiedNode.getCode());
        }
      }
    }

    // Connectors are saved only after every node has been processed, since both ends must be
    // remapped first.
    for (OGConnector connector : copiedConnectors) {
      connector.setAmProcedure(newProcess);
      connectorSL.save(connector);
    }
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public void delete(long id)
      throws EJBException {

    // One bulk delete per list, all keyed by the procedure id; the procedure itself is left in
    // place.
    taskNodeSL.deleteByAdministrativeProcedure(id);
    connectorSL.deleteByAdministrativeProcedure(id);
    participantSL.deleteByAdministrativeProcedure(id);
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public OGWorkflowDTO load(long id)
      throws EJBException {
    // Assembles the DTO from three separate queries keyed by the same procedure id.
    OGWorkflowDTO result = new OGWorkflowDTO();
    result.setNodes(taskNodeSL.loadAll(id));
    result.setConnectors(connectorSL.loadAll(id));
    result.setParticipants(participantSL.loadAll(id));
    return result;
  }

  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public List<OGTaskNode> findNodeByApIds(List<Long> apIds)
      throws EJBException {
    return taskNodeSL.findByApIds(apIds);
  }

  /**
   * No transaction attribute here, so the class default NOT_SUPPORTED applies, unlike
   * findNodeByApIds which uses SUPPORTS.
   */
  public List<Participant> findParticipantByApIds(List<Long> apIds)
      throws EJBException {
    return participantSL.findByApIds(apIds);
  }

  public List<OGConnector> findConnectorByApIds(List<Long> apIds)
      throws EJBException {
    return connectorSL.findByApIds(apIds);
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public OGWorkflowTaskDTO loadTransition(long rrId) throws EJBException {

    // loadActiveTask stamps the task's read date on first access, which is why this read needs a
    // REQUIRED transaction.
    OGTaskInstance task = taskInstanceSL.loadActiveTask(rrId);
    if (task == null) {
      return null;
    }
    OGWorkflowTaskDTO transition = new OGWorkflowTaskDTO();
    transition.setDeadline(task.getDeadline());
    transition.setExceptionLate(task.getExceptionLate());
    // The outgoing connectors are those whose source code equals the node the task has entered.
    transition.setConnectors(connectorSL.loadBySourceCode(task
        .getEnteredNode()));
    return transition;
  }

  @TransactionAttribute(TransactionAttributeType.REQUIRED)
  public OGWorkflowTaskDTO loadWorkflowTask(long rrId)
      throws EJBException {

    OGTaskInstance task = taskInstanceSL.loadActiveTask(rrId);
    // The record is loaded before the task null check, so this lookup runs even when null is
    // returned.
    ReceivingRecord rr = receivingRecordSL.load(rrId);
    if (task == null) {
      return null;
    }
    List<Date> holidays = holidaySl.findCurrentHoliday();
    // A null holiday list becomes an empty one, so warningLate never receives null.
    if (holidays == null) {
      holidays = new ArrayList<>();
    }
    OGWorkflowTaskDTO taskData = new OGWorkflowTaskDTO();
    taskData.setTaskName(task.getTaskName());
    taskData.setResponsibility(task.getResponsibility());
    taskData.setConnectors(connectorSL
        .loadBySourceCode(task.getEnteredNode()));
    taskData.setDeadline(task.getDeadline());
    taskData.setExceptionLate(task.getExceptionLate());
    // Without an appointment there is no span to measure, so progress is 0 and no warning is
    // raised.
    taskData.setProgress(rr.getAppointment() != null ? computeProgress(
        rr.getReceivedDate(), rr.getAppointment()) : 0);
    taskData.setWarning(rr.getAppointment() != null && warningLate(holidays,
        rr.getAppointment(), task.getReserveTime()));
    return taskData;
  }

  @Override
  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public List<OGTaskInstance> loadAllTask(long rrId) throws EJBException {
    return taskInstanceSL.loadAllTask(rrId);
  }

  @Override
  @TransactionAttribute(TransactionAttributeType.SUPPORTS)
  public OGTaskInstance loadActiveTask(long rrId) throws EJBException {
    return taskInstanceSL.loadActiveTask(rrId);
  }

  /**
   * Copies connectors, giving each copy a new code
   * @param connectors
   *   Connectors to copy
   * @return Copied connectors
   */
  private List<OGConnector> copyConnectors(List<OGConnector> connectors) {
    List<OGConnector> copiedConnectors = new ArrayList<OGConnector>();
    OGConnector copiedConnector = null;
    for (OGConnector connector : connectors) {
      copiedConnector = new OGConnector(connector);
      // Each copy is a new object, so giving it a new code leaves the loaded original unchanged.
      copiedConnector.setCode(gernerateCode());
      copiedConnectors.add(copiedConnector);
    }
    return copiedConnectors;
  }

  /**
   * Copies participants
   * @param participants
   *   Participants to copy
   * @return Copied participants
   */
  private List<Participant> copyParticipant(List<Participant> participants) {
    List<Participant> copiedParticipants = new ArrayList<Participant>();
    Participant copiedParticipant = null;
    for (Participant participant : participants) {
      // Participants keep their fields here; copy later rewrites their node code and procedure.
      copiedParticipant = new Participant(participant);
      copiedParticipants.add(copiedParticipant);
    }
    return copiedParticipants;
  }

  /**
   * <p>
   *   Computes the elapsed share (%) of the time between received date and appointment
   * </p>
   * @param receivedDate
   *   Date received
   * @param appointment
   *   Appointment
   * @return Progress from 0 to 100
   */
  protected int computeProgress(Date receivedDate, Date appointment) {
    long currentTime = System.currentTimeMillis();
    // At or past the appointment the span counts as fully elapsed; at or before the received date
    // as not started.
    if(currentTime >= appointment.getTime())
      return 100;
    else if(currentTime <= receivedDate.getTime())
      return 0;
    else
    {
      // Example: received at 0 ms, appointment at 10,000 ms and now at 2,500 ms give 100 * 2,500 /
      // 10,000 = 25. Multiplying before dividing keeps integer precision, and the branches above
      // make the divisor positive.
      return Long.valueOf(100 * (currentTime - receivedDate.getTime()) /
              (appointment.getTime() - receivedDate.getTime())).intValue();
    }
  }

  /**
   * Warns when the date reached from now after the reserve time is past the appointment
   */
  protected boolean warningLate(List<Date> holidays,Date appointment, int reserveTime){
    Date currentdate = new Date();
    // Projects now forward by reserveTime with the holiday-aware appointment calculation of
    // ReceivingRecordSLBean; a result after the appointment means the reserve no longer fits
    // before it.
    Date rsDate = ReceivingRecordSLBean.computeAppointment(holidays, currentdate,
            reserveTime);
    if(rsDate != null && rsDate.after(appointment)){
      return true;
    }else{
      return false;
    }
    
  }

  /**
   * @return New unique code
   */
  protected String gernerateCode() {

    // Random UUID strings give copied nodes and connectors codes distinct from those of the source
    // work-flow.
    return UUIDGenerator.getUUID();
  }
  
}
