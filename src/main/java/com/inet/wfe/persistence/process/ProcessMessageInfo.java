/*
 * JPA entity for table WFE_PROCESS_MESSAGE that ties a generated message id to a report id; the
 * named query findByReportID returns every message stored for one reportId.
 */
package com.inet.wfe.persistence.process;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * A process message linked to a report.
 */
@Entity
@Table(name = "WFE_PROCESS_MESSAGE")
@NamedQueries({
// Nothing here makes reportId unique, so this query can return several messages for one report.
@NamedQuery(name = "ProcessMessageInfo.findByReportID", query = "SELECT m FROM ProcessMessageInfo m WHERE m.reportId = :reportId")})
public class ProcessMessageInfo extends BasePersistence<Long> {

  private static final long serialVersionUID = 5306342384125905519L;

  /** The id of the report the message belongs to. */
  private long reportId;

  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  public Long getId() {
    return id;
  }

  // As a primitive long, reportId is 0 until set, so a message saved without it matches a lookup
  // for report 0.
  public long getReportId() {
    return reportId;
  }

  public void setReportId(long reportId) {
    this.reportId = reportId;
  }
}
