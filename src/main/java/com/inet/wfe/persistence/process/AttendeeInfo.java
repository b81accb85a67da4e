/*
 * JPA entity for WFE_PROCESS_ATTENDEE: one row per participant (ownerCode) on a workflow task,
 * tied to a node code and to jBPM task and instance ids. Each row carries dates, timing values, a
 * one-letter status, a priority, and read and delete flags. The named queries count an owner's
 * unread rows, list rows by task or by instance, and match an owner's row at a node of an instance
 * with a given status. The no-arg constructor stamps both due and receive dates with the creation
 * time and sets status to 'W'.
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
import javax.persistence.Transient;

/**
 * <p>Description: 参与者与实例信息相关的类</p>
 */
@Entity
@Table(name = "WFE_PROCESS_ATTENDEE")
@NamedQueries({
    // Counts rows with markRead 'N' for the owner bound to :author; markDelete is not part of the
    // filter.
    @NamedQuery(name = "AttendeeInfo.countUnReadTask",
    query = "SELECT count(*) FROM AttendeeInfo a WHERE a.ownerCode = :author AND a.markRead = 'N'"),
    @NamedQuery(name = "AttendeeInfo.queryByTask",
    		query = "FROM AttendeeInfo a WHERE a.nodeCode = :nodeCode AND a.jbpmTaskId = :jbpmTaskId"),
    @NamedQuery(name = "AttendeeInfo.queryByInstance",
    		query = "FROM AttendeeInfo a WHERE a.jbpmInstanceId = :jbpmInstanceId"),
    @NamedQuery(name = "AttendeeInfo.existTask",
    		query = "FROM AttendeeInfo a WHERE a.nodeCode = :nodeCode AND a.jbpmInstanceId= :jbpmInstanceId AND a.ownerCode = :ownerCode AND a.status = :status")
})
public class AttendeeInfo extends BasePersistence<Long> {
    private static final long serialVersionUID = 6792528674194423114L;

    private String sender;

    private Date dueDate;

    private Date receiveDate;

    private Date completeDate;

    private int processTime;

    // Kept only in memory (getter is @Transient), unlike wfeProcessInstance, which is mapped.
    private long wfeProcessInfo;

    private long wfeProcessInstance;

    private String nodeCode;

    private String ownerCode;

    private String ownerName;

    private long jbpmTaskId;

    private char status;

    private String subject;

    private String nodeName;

    private long jbpmInstanceId;

    private String guiid;

    private int limitTime;

    // Starting at 'N' means a newly saved row is counted by countUnReadTask until set otherwise.
    private char markRead = 'N';

    private char markDelete = 'N';

    private int priority;

    /**
     * 缺省构造方法.
     * 
     */
    public AttendeeInfo() {
        super();
        this.wfeProcessInfo = 0;
        this.wfeProcessInstance = 0;
        this.jbpmInstanceId = 0;
        this.jbpmTaskId = 0;
        // Both dates get the construction time, so a new row is due the moment it is received
        // unless the caller sets dueDate; completeDate stays null until set.
        this.dueDate = new Date();
        this.receiveDate = new Date();
        this.processTime = 0;
        this.limitTime = 0;
        // 'W' is the status a new attendee row starts with; existTask compares this field
        // character for character.
        this.status = 'W';
        this.priority = 0;
    }

    /**
     * 属性id 表字段 ID 的Getter 方法.
     * 
     * @return 属性id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return (Long) id;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;

    }

    // TIMESTAMP keeps the time of day as well as the date, for due, receive and complete dates
    // alike.
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDueDate() {
        return this.dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getReceiveDate() {
        return this.receiveDate;
    }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getCompleteDate() {
        return this.completeDate;
    }

    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    public int getProcessTime() {
        return this.processTime;
    }

    public void setProcessTime(int processTime) {
        this.processTime = processTime;
    }

    // Transient, so the value set here is lost when the row is reloaded and comes back as 0.
    @Transient
    public long getWfeProcessInfo() {
        return this.wfeProcessInfo;
    }

    public void setWfeProcessInfo(long wfeProcessInfo) {
        this.wfeProcessInfo = wfeProcessInfo;
    }

    public long getWfeProcessInstance() {
        return this.wfeProcessInstance;
    }

    public void setWfeProcessInstance(long wfeProcessInstance) {
        this.wfeProcessInstance = wfeProcessInstance;
    }

    // Limited to 36 characters; queryByTask and existTask match on it.
    @Column(length = 36)
    public String getNodeCode() {
        return this.nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    // 64 characters, the same width as the user name columns of the component tables;
    // countUnReadTask and existTask key on it.
    @Column(length = 64)
    public String getOwnerCode() {
        return this.ownerCode;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public long getJbpmTaskId() {
        return jbpmTaskId;
    }

    public void setJbpmTaskId(long jbpmTaskId) {
        this.jbpmTaskId = jbpmTaskId;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        this.status = status;
    }

    @Column(length = 128)
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Column(length = 255)
    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public long getJbpmInstanceId() {
        return jbpmInstanceId;
    }

    public void setJbpmInstanceId(long jbpmInstanceId) {
        this.jbpmInstanceId = jbpmInstanceId;
    }

    @Column(length = 128)
    public String getGuiid() {
        return guiid;
    }

    public void setGuiid(String guiid) {
        this.guiid = guiid;
    }

    public int getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    // countUnReadTask treats only the exact character 'N' as unread.
    public char getMarkRead() {
        return markRead;
    }

    public void setMarkRead(char markRead) {
        this.markRead = markRead;
    }

    public char getMarkDelete() {
        return markDelete;
    }

    public void setMarkDelete(char markDelete) {
        this.markDelete = markDelete;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
