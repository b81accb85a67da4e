package com.inet.wfe.persistence.process;

import com.inet.base.ejb.persistence.BasePersistence;
import com.inet.wfe.persistence.graphic.WorkflowInfo;

import java.sql.Blob;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The record of one running or completed jBPM process instance. It is created when the start node
 * is left and completed when the end node is entered; once completed (status 'C') it keeps the
 * workflow map and the process message (data exchange) of the instance.
 */
@Entity
@Table(name = "WFE_PROCESS_INSTANCE")
@NamedQueries({
@NamedQuery(name = "ProcessInstanceInfo.getPInstanceByJBPM", query = "SELECT p FROM ProcessInstanceInfo p WHERE p.jbpmInstanceId = :jbpmInstanceId"),
@NamedQuery(name = "ProcessInstanceInfo.loadWorkflowByPID", query = "SELECT p.workflow FROM ProcessInstanceInfo p WHERE p.id = :id")})
public class ProcessInstanceInfo extends BasePersistence<Long> {

  private static final long serialVersionUID = -1402907214960581139L;

  /** The name. */
  private String name;

  /** The author. */
  private String author;

  /** The status: 'R' running, 'C' completed. */
  private char status;

  /** The finish date. */
  private Date finishDate;

  /** The jbpm process instance id. */
  private long jbpmInstanceId;

  /** The serialized workflow map. */
  private Blob workflowMap;

  /** The serialized process message. */
  private Blob dataExchange;

  /** The workflow the instance was started from. */
  private WorkflowInfo workflow;

  /**
   * Gets the id.
   * 
   * @return the id
   */
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  public Long getId() {
    return id;
  }

  @Column(length = 128)
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Column(length = 64)
  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public char getStatus() {
    return status;
  }

  public void setStatus(char status) {
    this.status = status;
  }

  @Temporal(TemporalType.TIMESTAMP)
  public Date getFinishDate() {
    return finishDate;
  }

  public void setFinishDate(Date finishDate) {
    this.finishDate = finishDate;
  }

  public long getJbpmInstanceId() {
    return jbpmInstanceId;
  }

  public void setJbpmInstanceId(long jbpmInstanceId) {
    this.jbpmInstanceId = jbpmInstanceId;
  }

  @Lob
  @Basic(fetch = FetchType.LAZY)
  public Blob getWorkflowMap() {
    return workflowMap;
  }

  public void setWorkflowMap(Blob workflowMap) {
    this.workflowMap = workflowMap;
  }

  @Lob
  @Basic(fetch = FetchType.LAZY)
  public Blob getDataExchange() {
    return dataExchange;
  }

  public void setDataExchange(Blob dataExchange) {
    this.dataExchange = dataExchange;
  }

  /**
   * The workflow read by the named query loadWorkflowByPID.
   * 
   * @return the workflow
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "workflow_id", nullable = true)
  public WorkflowInfo getWorkflow() {
    return workflow;
  }

  public void setWorkflow(WorkflowInfo workflow) {
    this.workflow = workflow;
  }
}
