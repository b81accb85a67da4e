/*
 * Holds a person string together with a list of workflow documents; equality and hash code use
 * only the person, so instances with different documents compare equal.
 */
package com.inet.wfe.data;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class WPerson implements Serializable {

  private static final long serialVersionUID = -6118900459688004704L;

  private String person;

  private List<WorkflowDocument> documents;

  public WPerson(String person, List<WorkflowDocument> documents) {
    super();
    this.person = person;
    // The caller's list is stored as passed, so later changes to that list show through this
    // object.
    this.documents = documents;
  }

  public String getPerson() {
    return person;
  }

  public List<WorkflowDocument> getDocuments() {
    return documents;
  }

  public void setPerson(String person) {
    this.person = person;
  }

  public void setDocuments(List<WorkflowDocument> documents) {
    this.documents = documents;
  }

  @Override
  public String toString() {
    return person;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj != null && obj instanceof WPerson) {
      // Objects.equals treats two null persons as equal.
      return Objects.equals(person, ((WPerson)obj).person);
    }

    return false;
  }

  @Override
  public int hashCode() {
    // Matches equals: a null person hashes to 0.
    return Objects.hashCode(person);
  }

}
