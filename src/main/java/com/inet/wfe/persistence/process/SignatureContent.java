package com.inet.wfe.persistence.process;

import com.inet.base.ejb.persistence.BasePersistence;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.sql.Blob;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

/**
 * This object represent signature content.
 * 
 */
@Entity
@Table(name = "WFE_PROCESS_SIGN_CONTENT")
@NamedQueries({ @NamedQuery(name = "SignatureContent.findByReportId", query = "SELECT s FROM SignatureContent s WHERE s.docElect.id = :edId") })
public class SignatureContent extends BasePersistence<Long> {

  private static final long serialVersionUID = 5678777344622662016L;

  /** The content field. */
  private Blob content;

  private ElectronicDocument docElect;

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

  // No join column is named, so the provider derives the foreign key column from the property
  // name. findByReportId reaches docElect.id through this link. The document loads on first access
  // while the persistence context is open.
  @OneToOne(fetch = FetchType.LAZY)
  public ElectronicDocument getDocElect() {
    return docElect;
  }

  /**
   * Sets the doc elect.
   * 
   * @param docElect
   *          the new doc elect
   */
  public void setDocElect(ElectronicDocument docElect) {
    this.docElect = docElect;
  }

  /**
   * Gets the content.
   * 
   * @return the content
   */
  @Lob
  @Column(name = "content", length = 52428800)
  public Blob getContent() {
    // The length allows up to 52428800 bytes, that is 50 × 1024 × 1024.
    return content;
  }

  /**
   * Sets the content.
   * 
   * @param profile
   *          the new content
   */
  public void setContent(Blob profile) {
    this.content = profile;
  }
}
