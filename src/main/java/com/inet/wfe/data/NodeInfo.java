package com.inet.wfe.data;

import java.io.Serializable;
import java.util.List;

/**
 * The documents and notes a process message holds for one workflow node, keyed by the node code.
 */
public class NodeInfo implements Serializable {

  private static final long serialVersionUID = 3541487716412640219L;

  private String code;

  private List<WorkflowDocument> documents;

  private List<NoteInfo> notes;

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public List<WorkflowDocument> getDocuments() {
    return documents;
  }

  public void setDocuments(List<WorkflowDocument> documents) {
    this.documents = documents;
  }

  public List<NoteInfo> getNotes() {
    return notes;
  }

  public void setNotes(List<NoteInfo> notes) {
    this.notes = notes;
  }
}
