/*
 * Maps a workflow node for entity subclasses: a display name, an indexed code string, a
 * responsibility, an auto-transfer flag, a flow type and a view order.
 */
package com.inet.wfe.persistence.flow;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Index;

/**
 * WFE Node
 * 
 *
 */
@MappedSuperclass
public class TaskNode extends BasePersistence<Long> {

    
	private static final long serialVersionUID = -1520623034159661733L;

	protected String name;

    protected String code;

    protected String responsibility;

    /**
     * Starts as 'Y'. A new node is a TN_TASK until its type is set.
     */
    protected char autoTransfer = 'Y';

    protected FlowType type = FlowType.TN_TASK;
    
    protected int order = 0;

    
    
    public TaskNode() {
    }

    
    
    
    
    /**
     * The key comes from the inherited id field, generated by the provider's AUTO strategy.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId(){
        return (Long)id;
    }
    
    
    @Column(length = 128)
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(length = 64)
    @Index(name="code_idx")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    public char getAutoTransfer() {
        return autoTransfer;
    }

    public void setAutoTransfer(char autoTransfer) {
        this.autoTransfer = autoTransfer;
    }

    /**
     * Stored as the constant's name, not its ordinal, so reordering FlowType leaves saved rows
     * readable, while renaming a constant does not.
     */
    @Enumerated(EnumType.STRING)
    public FlowType getType() {
        return type;
    }

    public void setType(FlowType type) {
        this.type = type;
    }

    /**
     * The column is named view_order because order is a reserved SQL word.
     */
    @Column(name="view_order")
	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

    
    
    
    
    
}
