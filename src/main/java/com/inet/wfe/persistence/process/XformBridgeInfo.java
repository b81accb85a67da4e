/*
 * JPA entity for table WFE_PROCESS_XFORM_BRIDGE holding an XForm task's subject, creator, author,
 * priority, notes, status and receive and complete timestamps. The two named queries split an
 * author's rows by whether completeDate is null, so setting completeDate moves a row from the
 * incomplete list to the complete list, and setting it back to null moves it back. The status
 * string plays no part in either query.
 */
package com.inet.wfe.persistence.process;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An XForm task shown to a user. An item counts as completed once its complete date is set.
 */
@Entity
@Table(name = "WFE_PROCESS_XFORM_BRIDGE")
@NamedQueries({
// Both queries match author exactly, and since every row has completeDate either null or not,
// together they return each of an author's rows exactly once.
@NamedQuery(name = "XformBridgeInfo.completeXFormByAuthor", query = "SELECT x FROM XformBridgeInfo x WHERE x.author = :author AND x.completeDate IS NOT NULL"),
@NamedQuery(name = "XformBridgeInfo.incompleteXFormByAuthor", query = "SELECT x FROM XformBridgeInfo x WHERE x.author = :author AND x.completeDate IS NULL")})
public class XformBridgeInfo extends BasePersistence<Long> {

  private static final long serialVersionUID = -6187624183870395307L;

  // With no @Column annotation on its getter, subject takes the JPA default length of 255.
  private String subject;

  private String creator;

  private String priority;

  private String author;

  private String notes;

  private String status;

  private Date receiveDate;

  private Date completeDate;

  /** 0 means unset. */
  private long indexId;

  // JPA needs this no-argument constructor to create instances when loading rows.
  public XformBridgeInfo() {
    super();
  }

  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  public Long getId() {
    return id;
  }

  public String getSubject() {
    return subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  @Column(length = 64)
  public String getCreator() {
    return creator;
  }

  public void setCreator(String creator) {
    this.creator = creator;
  }

  @Column(length = 32)
  public String getPriority() {
    return priority;
  }

  public void setPriority(String priority) {
    this.priority = priority;
  }

  @Column(length = 64)
  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  @Column(length = 1024)
  public String getNotes() {
    return notes;
  }

  public void setNotes(String notes) {
    this.notes = notes;
  }

  @Column(length = 32)
  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  // TIMESTAMP keeps both date and time of day, unlike a DATE mapping.
  @Temporal(TemporalType.TIMESTAMP)
  public Date getReceiveDate() {
    return receiveDate;
  }

  public void setReceiveDate(Date receiveDate) {
    this.receiveDate = receiveDate;
  }

  @Temporal(TemporalType.TIMESTAMP)
  public Date getCompleteDate() {
    return completeDate;
  }

  // Passing a non-null date marks the item completed for the named queries; passing null makes it
  // count as incomplete again.
  public void setCompleteDate(Date completeDate) {
    this.completeDate = completeDate;
  }

  public long getIndexId() {
    return indexId;
  }

  public void setIndexId(long indexId) {
    this.indexId = indexId;
  }
}
