/*
 * Stand-in for the maker's documentum sibling module: an action (task or reminder) addressed to a
 * user, kept in a table of the stand-in's own.
 */
package com.inet.documentum.ejb.persistence.action;

import com.inet.base.ejb.persistence.BasePersistence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * An action sent by one user to another, with its payload (such as a {@link RemindED}).
 */
@Entity
@Table(name = "STUB_ACTION")
public class Action extends BasePersistence<Long> {

    private static final long serialVersionUID = 1L;

    /** the subject. */
    private String       subject;

    /** code of the user the action is addressed to. */
    private String       receiverCode;

    /** code of the user who sent it. */
    private String       senderCode;

    /** the action type (13: reminder). */
    private int          actionType;

    /** the payload. */
    private Serializable data;

    /**
     * Constructor for the persistence provider.
     */
    public Action() {
    }

    /**
     * Constructor.
     * 
     * @param subject the subject
     * @param receiverCode code of the user the action is addressed to
     * @param senderCode code of the user who sends it
     * @param actionType the action type
     */
    public Action(String subject, String receiverCode, String senderCode, int actionType) {
        this.subject = subject;
        this.receiverCode = receiverCode;
        this.senderCode = senderCode;
        this.actionType = actionType;
    }

    /**
     * @see com.inet.base.ejb.persistence.BasePersistence#getId()
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return id;
    }

    /**
     * @return the subject
     */
    @Column(length = 1000)
    public String getSubject() {
        return subject;
    }

    /**
     * @param subject the subject to set
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * @return the code of the user the action is addressed to
     */
    public String getReceiverCode() {
        return receiverCode;
    }

    /**
     * @param receiverCode the receiverCode to set
     */
    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    /**
     * @return the code of the user who sent it
     */
    public String getSenderCode() {
        return senderCode;
    }

    /**
     * @param senderCode the senderCode to set
     */
    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    /**
     * @return the action type
     */
    public int getActionType() {
        return actionType;
    }

    /**
     * @param actionType the actionType to set
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * @return the payload
     */
    @Lob
    @Basic(fetch = FetchType.EAGER)
    public Serializable getData() {
        return data;
    }

    /**
     * @param data the payload to set
     */
    public void setData(Serializable data) {
        this.data = data;
    }
}
