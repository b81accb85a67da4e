package com.inet.wfe.data;

import com.inet.wfe.business.WorkflowUserType;

import java.io.Serializable;

/**
 * The person, group or variable that handles a workflow node, and the user chosen for the next
 * state of a process message.
 */
public class Attender implements Serializable, Cloneable {

  private static final long serialVersionUID = -4969378466402187650L;

  private String code;

  private String fullName;

  private WorkflowUserType type;

  public Attender() {
    super();
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getFullName() {
    return fullName;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public WorkflowUserType getType() {
    return type;
  }

  public void setType(WorkflowUserType type) {
    this.type = type;
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}
