package com.inet.wfe.data;

import com.inet.base.exception.ConvertException;
import com.inet.base.msg.MessageDOM;
import com.inet.base.service.ConvertService;
import com.inet.base.service.DigestService;
import com.inet.base.service.IOService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public final class ProcessMessage extends MessageDOM {

  private static final long serialVersionUID = 448728544189824813L;

  public final static String PROCESS_OWNER = "OWNER_CODE";

  public final static String PROCESS_OWNER_NAME = "OWNER_NAME";

  public final static String PROCESS_SUBJECT = "SUBJECT";

  public final static String PROCESS_NODES = "NODES";

  public final static String PROCESS_PARENT_PROCESS_ID = "PARENT_PID";

  public final static String PROCESS_PARENT_TASK_ID = "PARENT_TID";

  public final static String PROCESS_INSTANCE_ID = "PID";

  public final static String PROCESS_TASK_INSTANCE_ID = "TID";

  public final static String PROCESS_NEXT_STATE_USER = "PNS_USER";

  public final static String PROCESS_PRIORITY = "PRIORITY";

  public final static String PROCESS_START_TIME = "START_TIME";

  public final static String PROCESS_DUE_TIME = "DUE_TIME";

  public final static String FORCE_COMPLETED = "FORCE_COMPLETED";

  public final static String COMPLETED_TRANSITION = "COMPLETED_TRANSITION";

  public final static String IO_DOCUMENT_INFO = "IO_DOCUMENT_INFO";

  public final static String IO_DOCUMENT_ID = "IO_DOCUMENT_ID";

  public final static String DELEGATE_TASK = "DELEGATE_TASK";

  public final static String DISTRIBUTED_VALUE = "DISTRIBUTED_VALUE";

  public ProcessMessage() {
    this(WPriority.NORMAL, new Date(), new Date());
  }

  public ProcessMessage(WPriority priority, Date startTime, Date dueTime) {
    setPriority(priority);
    setStartTime(startTime);
    setDueTime(dueTime);
  }

  public boolean isDelegate() {
    try {
      return ConvertService.toBoolean(getField(DELEGATE_TASK));
    } catch (ConvertException exc) {
      return false;
    }
  }

  public void setDelegate(boolean delegate) {
    setFieldValue(DELEGATE_TASK, delegate);
  }

  public long getIODocumentId() {
    try {
      return ConvertService.toLong(getField(IO_DOCUMENT_ID));
    } catch (ConvertException exc) {
      return 0l;
    }
  }

  public void setIODocumentId(long IODocumentId) {
    setFieldValue(IO_DOCUMENT_ID, IODocumentId);
  }

  public IODocumentInfo getIODocumentInfo() {
    try {
      return (IODocumentInfo)ConvertService.toObject(getField(IO_DOCUMENT_INFO));
    } catch (ConvertException exc) {
      return null;
    }
  }

  public void setIODocumentInfo(IODocumentInfo info) {
    setFieldValue(IO_DOCUMENT_INFO, info);
  }

  /**
   * Gets if the process should be forcibly completed
   * 
   * @return true..process should be forcibly completed<br>
   *         false..process would not be forcibly completed
   */
  public boolean isForceCompleted() {
    try {
      return ConvertService.toBoolean(getField(FORCE_COMPLETED));
    } catch (ConvertException exc) {
      return false;
    }
  }

  /**
   * Sets if the process forcibly completes
   * 
   * @param forceCompleted - true..process should be forcibly completed<br>
   *                         false..process should not be forcibly completed
   */
  public void setForceCompleted(boolean forceCompleted) {
    setFieldValue(FORCE_COMPLETED, forceCompleted);
  }

  /**
   * Returns the completed transition
   * @return the completed transition
   */
  public String getCompletedTransition() {
    return getFieldValue(COMPLETED_TRANSITION);
  }

  /**
   * Sets the completed transition
   * @param completedTransition the completed transition
   */
  public void setCompletedTransition(String completedTransition) {
    setFieldValue(COMPLETED_TRANSITION, completedTransition);
  }

  /**
   * Gets the user for next state
   * 
   * @return user or null if nobody has been assigned
   */
  public Attender getPNSUser() {
    try {
      return (Attender)ConvertService.toObject(getField(PROCESS_NEXT_STATE_USER));
    } catch (ConvertException exc) {
      return null;
    }
  }

  /**
   * Sets the user for next state
   * 
   * @param nextStateUser - user who has to be set or null to remove the property
   */
  public void setPNSUser(Attender nextStateUser) {
    if (nextStateUser == null) {
      deleteField(PROCESS_NEXT_STATE_USER);
    } else {
      setFieldValue(PROCESS_NEXT_STATE_USER, nextStateUser);
    }
  }

  /**
   * Returns user who has set the state for next state
   * 
   * @return the users code
   */
  public String getOwnerCode() {
    return getFieldValue(PROCESS_OWNER);
  }

  /**
   * Sets the code of user who has set the state for next state
   * 
   * @param owner the user code to set
   */
  public void setOwnerCode(String owner) {
    setFieldValue(PROCESS_OWNER, owner);
  }

  /**
   * Set who has set the state for next state
   * 
   * @param ownerName the users name to set
   */
  public void setOwnerName(String ownerName) {
    setFieldValue(PROCESS_OWNER_NAME, ownerName);
  }

  /**
   * Returns who has set the state for next state
   * 
   * @return the users name
   */
  public String getOwnerName() {
    return getFieldValue(PROCESS_OWNER_NAME);
  }

  /**
   * Sets the actual priority of the whole process
   * 
   * @param priority - the priority that should be set
   */
  public void setPriority(WPriority priority) {
    setFieldValue(PROCESS_PRIORITY, priority.toString());
  }

  /**
   * Returns the priority of the process
   * 
   * @return the priority which is set (NORMAL if none is set)
   */
  public WPriority getPriority() {
    try {
      return WPriority.valueOf(getFieldValue(PROCESS_PRIORITY));
    } catch (Exception exc) {
      return WPriority.NORMAL;
    }
  }

  /**
   * Returns when the process was started
   * 
   * @return the Date when the process was started (the current time if it cannot be read)
   */
  public Date getStartTime() {
    try {
      return new Date(ConvertService.toLong(getField(PROCESS_START_TIME)));
    } catch (Exception exc) {
      return new Date();
    }
  }

  /**
   * Sets the time when the process was started
   * 
   * @param startTime - the Date when the process was started
   */
  public void setStartTime(Date startTime) {
    setFieldValue(PROCESS_START_TIME, startTime.getTime());
  }

  /**
   * Returns the deadline of the process
   * 
   * @return the Date of the deadline (the current time if it cannot be read)
   */
  public Date getDueTime() {
    try {
      return new Date(ConvertService.toLong(getField(PROCESS_DUE_TIME)));
    } catch (Exception exc) {
      return new Date();
    }
  }

  /**
   * Sets the deadline of the process
   * 
   * @param dueTime - the Date of the deadline
   */
  public void setDueTime(Date dueTime) {
    setFieldValue(PROCESS_DUE_TIME, dueTime.getTime());
  }

  /**
   * Returns the subject of the process
   * 
   * @return the Subject which is set
   */
  public String getSubject() {
    return getFieldValue(PROCESS_SUBJECT);
  }

  /**
   * Sets the subject of the process
   * 
   * @param subject - the subject that you want to set up
   */
  public void setSubject(String subject) {
    setFieldValue(PROCESS_SUBJECT, subject);
  }

  public long getParentProcess() {
    try {
      return ConvertService.toLong(getField(PROCESS_PARENT_PROCESS_ID));
    } catch (ConvertException exc) {
      return 0;
    }
  }

  public void setParentProcess(long parentProcess) {
    setFieldValue(PROCESS_PARENT_PROCESS_ID, parentProcess);
  }

  public long getParentTask() {
    try {
      return ConvertService.toLong(getField(PROCESS_PARENT_TASK_ID));
    } catch (ConvertException exc) {
      return 0;
    }
  }

  public void setParentTask(long parentTask) {
    setFieldValue(PROCESS_PARENT_TASK_ID, parentTask);
  }

  public long getProcessInstanceId() {
    try {
      return ConvertService.toLong(getField(PROCESS_INSTANCE_ID));
    } catch (ConvertException ex) {
      return 0;
    }
  }

  public void setProcessInstanceId(long pid) {
    setFieldValue(PROCESS_INSTANCE_ID, pid);
  }

  public long getTaskInstanceId() {
    try {
      return ConvertService.toLong(getField(PROCESS_TASK_INSTANCE_ID));
    } catch (ConvertException ex) {
      return 0;
    }
  }

  public void setTaskInstanceId(long tid) {
    setFieldValue(PROCESS_TASK_INSTANCE_ID, tid);
  }

  @SuppressWarnings("unchecked")
  public Map<String, List<Long>> getDistributedValue() {
    try {
      return (Map<String, List<Long>>)ConvertService.toObject(getField(DISTRIBUTED_VALUE));
    } catch (ConvertException ex) {
      return null;
    }
  }

  public void setDistributedValue(Map<String, List<Long>> distributedValue) {
    setFieldValue(DISTRIBUTED_VALUE, distributedValue);
  }

  public NodeInfo getNode(String nodeCode) {
    Map<String, NodeInfo> nodes = getNodes();
    if (nodes == null) {
      return null;
    }
    return nodes.get(nodeCode);
  }

  public List<WorkflowDocument> getDocuments(String node) {
    NodeInfo nodeInfo = getNode(node);
    if (nodeInfo == null) {
      return null;
    }
    return nodeInfo.getDocuments();
  }

  public void setDocuments(String node, List<WorkflowDocument> documents) {
    NodeInfo nodeInfo = getNode(node);
    if (nodeInfo == null) {
      return;
    }
    nodeInfo.setDocuments(documents);
    setNode(nodeInfo);
  }

  public List<NoteInfo> getNotes(String node) {
    NodeInfo nodeInfo = getNode(node);
    if (nodeInfo == null) {
      return null;
    }
    return nodeInfo.getNotes();
  }

  public void setNotes(String node, List<NoteInfo> notes) {
    NodeInfo nodeInfo = getNode(node);
    if (nodeInfo == null) {
      return;
    }
    nodeInfo.setNotes(notes);
    setNode(nodeInfo);
  }

  /**
   * Returns the nodes, which are stored as a base64 encoded serialized map
   * 
   * @return the nodes or null if none are stored
   */
  @SuppressWarnings("unchecked")
  public Map<String, NodeInfo> getNodes() {
    String nodes = getFieldValue(PROCESS_NODES);
    if (nodes == null || "".equals(nodes.trim())) {
      return null;
    }
    byte[] bytes = DigestService.base64Decode(nodes);
    if (bytes == null) {
      return null;
    }
    return (Map<String, NodeInfo>)IOService.getObject(bytes, Map.class);
  }

  public void setNodes(Map<String, NodeInfo> nodes) {
    if (nodes == null) {
      return;
    }
    setFieldValue(PROCESS_NODES, DigestService.base64Encode(IOService.getStream(nodes)));
  }

  public void addNote(String node, NoteInfo note) {
    NodeInfo nodeInfo = getNode(node);
    if (nodeInfo == null) {
      return;
    }
    List<NoteInfo> notes = nodeInfo.getNotes();
    if (notes == null) {
      notes = new ArrayList<NoteInfo>(10);
      nodeInfo.setNotes(notes);
    }
    notes.add(note);
    setNode(nodeInfo);
  }

  public void addNotes(String node, List<NoteInfo> notes) {
    NodeInfo nodeInfo = getNode(node);
    if (nodeInfo == null) {
      return;
    }
    List<NoteInfo> existingNotes = nodeInfo.getNotes();
    if (existingNotes == null) {
      existingNotes = new ArrayList<NoteInfo>(10);
      nodeInfo.setNotes(notes);
    }
    existingNotes.addAll(notes);
    setNode(nodeInfo);
  }

  public void addDocument(String node, WorkflowDocument document) {
    NodeInfo nodeInfo = getNode(node);
    if (nodeInfo == null) {
      return;
    }
    List<WorkflowDocument> documents = nodeInfo.getDocuments();
    if (documents == null) {
      documents = new ArrayList<WorkflowDocument>(10);
      nodeInfo.setDocuments(documents);
    }
    documents.add(document);
    setNode(nodeInfo);
  }

  public void removeDocument(String node, WorkflowDocument document) {
    NodeInfo nodeInfo = getNode(node);
    if (nodeInfo == null) {
      return;
    }
    List<WorkflowDocument> documents = nodeInfo.getDocuments();
    if (documents == null) {
      return;
    }
    documents.remove(document);
    setNode(nodeInfo);
  }

  public void addDocuments(String node, List<WorkflowDocument> newDocuments) {
    NodeInfo nodeInfo = getNode(node);
    if (nodeInfo == null) {
      return;
    }
    List<WorkflowDocument> documents = nodeInfo.getDocuments();
    if (documents == null) {
      documents = new ArrayList<WorkflowDocument>(10);
      nodeInfo.setDocuments(newDocuments);
    }
    documents.addAll(newDocuments);
    setNode(nodeInfo);
  }

  public void removeDocuments(String node, List<WorkflowDocument> removedDocuments) {
    NodeInfo nodeInfo = getNode(node);
    if (nodeInfo == null) {
      return;
    }
    List<WorkflowDocument> documents = nodeInfo.getDocuments();
    if (documents == null) {
      return;
    }
    documents.removeAll(removedDocuments);
    setNode(nodeInfo);
  }

  public void setNode(NodeInfo node) {
    Map<String, NodeInfo> nodes = getNodes();
    if (nodes == null) {
      nodes = new Hashtable<String, NodeInfo>(10);
    }
    nodes.put(node.getCode(), node);
    setNodes(nodes);
  }

  public void removeNode(NodeInfo node) {
    Map<String, NodeInfo> nodes = getNodes();
    if (nodes == null) {
      return;
    }
    nodes.remove(node.getCode());
    setNodes(nodes);
  }

}
