package com.inet.wfe.persistence.process;

import com.inet.base.ejb.persistence.BasePersistence;
import com.inet.wfe.persistence.graphic.WorkflowInfo;

import java.sql.Blob;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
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
 * This object contains the information about the deploying process and the
 * corresponded work flow.
 * 
 */
@Entity
@Table(name = "WFE_PROCESS_INFO")
@NamedQueries({
// Query paths follow the getters, since the @Id on a getter puts this entity in property access.
// Renaming getJbmpDefinitionId or getWorkflow breaks these queries. The two queries keyed by
// workflow id return the highest id first.
@NamedQuery(name = "ProcessInfo.getWorkflowMap", query = "SELECT p.workflowMap FROM ProcessInfo p WHERE p.id = :id"),
@NamedQuery(name = "ProcessInfo.getWorkflowMapByJbpmDefId", query = "SELECT p.workflowMap FROM ProcessInfo p WHERE p.jbmpDefinitionId= :jbmpDefinitionId"),
@NamedQuery(name = "ProcessInfo.getWorkflowMapByWorkflowInfoId", query = "SELECT p.workflowMap FROM ProcessInfo p WHERE p.workflow.id = :workflowInfoId ORDER BY p.id DESC"),
@NamedQuery(name = "ProcessInfo.getProcessInfoByJbpmDefId", query = "SELECT p FROM ProcessInfo p WHERE p.jbmpDefinitionId = :jbmpDefinitionId"),
@NamedQuery(name = "ProcessInfo.getProcessInfoIdByWorkflowInfoId", query = "SELECT p.id FROM ProcessInfo p WHERE p.workflow.id = :workflowInfoId ORDER BY p.id DESC")})
public class ProcessInfo extends BasePersistence<Long> {

  private static final long serialVersionUID = 4011213608061428440L;

  /** The name. */
  private String name;

  /** The author. */
  private String author;

  /** The description. */
  private String description;

  /** The published. */
  private Date published;

  /** The status. */
  private char status;

  /** The map. */
  private Blob workflowMap;

  /** The jbpm id. */
  private long jbmpDefinitionId;

  /** The workflow owning the map. */
  private WorkflowInfo workflow;

  /**
   * Gets the id.
   * 
   * @return the id
   */
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  public Long getId() {
    // Because @Id sits on this getter, only annotations on getters are read for this entity, and
    // annotations placed on fields would be ignored.
    return id;
  }
  
  /**
   * Gets the author.
   * 
   * @return the author
   */
  @Column(length = 64)
  public String getAuthor() {
    return author;
  }

  /**
   * Sets the author.
   * 
   * @param author
   *          the new author
   */
  public void setAuthor(String author) {
    this.author = author;
  }

  /**
   * Gets the description.
   * 
   * @return the description
   */
  @Column(length = 255)
  public String getDescription() {
    return description;
  }

  /**
   * Sets the description.
   * 
   * @param description
   *          the new description
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Gets the name.
   * 
   * @return the name
   */
  @Column(length = 128)
  public String getName() {
    return name;
  }

  /**
   * Sets the name.
   * 
   * @param name
   *          the new name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Gets the published.
   * 
   * @return the published
   */
  @Temporal(TemporalType.TIMESTAMP)
  public Date getPublished() {
    return published;
  }

  /**
   * Sets the published.
   * 
   * @param published
   *          the new published
   */
  public void setPublished(Date published) {
    this.published = published;
  }

  /**
   * Gets the status.
   * 
   * @return the status
   */
  public char getStatus() {
    // The field is a primitive char, so an unset status is the zero char, never null.
    return status;
  }

  /**
   * Sets the status.
   * 
   * @param status
   *          the new status
   */
  public void setStatus(char status) {
    this.status = status;
  }

  /**
   * Gets the workflow map.
   * 
   * @return the workflow map
   */
  @Lob
  @Basic(fetch = FetchType.LAZY)
  @Column(name = "workflowMap", length = 65535)
  public Blob getWorkflowMap() {
    // Lazy fetch is only a hint to the provider. The getWorkflowMap queries select this blob
    // alone, without loading the other columns.
    return workflowMap;
  }

  /**
   * Sets the workflow map.
   * 
   * @param map
   *          the new workflow map
   */
  public void setWorkflowMap(Blob map) {
    this.workflowMap = map;
  }

  /**
   * Gets the jbpm id.
   * 
   * @return the jbpm id
   */
  public long getJbmpDefinitionId() {
    // The field is a primitive long, so an unset id is stored as 0.
    return jbmpDefinitionId;
  }

  /**
   * Sets the jbpm id.
   * 
   * @param jbmpDefinitionId
   *          the new jbpm id
   */
  public void setJbmpDefinitionId(long jbmpDefinitionId) {
    this.jbmpDefinitionId = jbmpDefinitionId;
  }

  /**
   * Gets the workflow.
   * 
   * @return the workflow
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "workflow_id", nullable = false)
  public WorkflowInfo getWorkflow() {
    // Removing a ProcessInfo leaves its WorkflowInfo in place, since other ProcessInfo rows may point
    // to the same one through this many-to-one link. The join column is not nullable, so a
    // workflow must be set before persisting.
    return workflow;
  }

  /**
   * Sets the workflow.
   * 
   * @param workflow
   *          the workflow
   */
  public void setWorkflow(WorkflowInfo workflow) {
    this.workflow = workflow;
  }
}
