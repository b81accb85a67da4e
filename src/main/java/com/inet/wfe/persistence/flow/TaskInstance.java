/*
 * Maps the record of one pass through a workflow for entity subclasses. It holds the task name,
 * the responsibility, the connector passed and the node entered (both as indexed code strings),
 * and the start and end timestamps. The active and markDelete flags are single characters that
 * start as 'Y' and 'N'.
 */
package com.inet.wfe.persistence.flow;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Index;

/**
 * Represents work instance data
 * 
 *
 */
@MappedSuperclass
public class TaskInstance extends BasePersistence<Long> {

    
	private static final long serialVersionUID = -852027889325576574L;

	protected String taskName;
    
    protected String responsibility;

    protected String passedConnector;
    
    protected String enteredNode;
    
    /**
     * A new instance stamps the current time here. When a row is loaded, the provider's setter
     * call replaces it with the stored value.
     */
    protected Date startDate = new Date();
    
    /**
     * Stays null until set; nothing in this class sets it.
     */
    protected Date endDate;
    
    protected char active = 'Y';
    
    protected char markDelete = 'N';
    
    
    
    
    public TaskInstance() {
    }
    


    /**
     * Key generation is left to the provider's AUTO strategy. The value lives in the inherited id
     * field, cast to Long.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId(){
        return (Long)id;
    }

    @Column(length=128)
    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    @Column(length=64)
    @Index(name="passed_connector_idx")
    public String getPassedConnector() {
        return passedConnector;
    }

    public void setPassedConnector(String passedConnector) {
        this.passedConnector = passedConnector;
    }

    @Column(length=64)
    @Index(name="entered_node_idx")
    public String getEnteredNode() {
        return enteredNode;
    }

    public void setEnteredNode(String enteredNode) {
        this.enteredNode = enteredNode;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public char getActive() {
        return active;
    }

    public void setActive(char active) {
        this.active = active;
    }

    public char getMarkDelete() {
        return markDelete;
    }

    public void setMarkDelete(char markDelete) {
        this.markDelete = markDelete;
    }

    
    
    
    
    
}
