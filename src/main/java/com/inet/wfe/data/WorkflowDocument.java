package com.inet.wfe.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A document attached to a workflow node, with the privilege of each user on it. Two instances
 * stand for the same document when their ids are equal.
 */
public class WorkflowDocument implements Serializable, Cloneable {

  private static final long serialVersionUID = 1858342731964367045L;

  /** The document id. */
  private long id;

  /** User code to privilege. */
  private Map<String, String> permissions = new HashMap<String, String>();

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public Map<String, String> getPermissions() {
    return permissions;
  }

  public void setPermissions(Map<String, String> permissions) {
    this.permissions = permissions;
  }

  /**
   * The clone owns a copy of the permissions, so changing them leaves this document as it is.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    WorkflowDocument copy = (WorkflowDocument) super.clone();
    copy.permissions = permissions == null ? null : new HashMap<String, String>(permissions);
    return copy;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof WorkflowDocument && ((WorkflowDocument) obj).id == id;
  }

  @Override
  public int hashCode() {
    return (int) (id ^ (id >>> 32));
  }
}
