package com.inet.wfe.data.paperwork;

import java.io.Serializable;

/**
 * The summary of the overseen electronic documents of one receiver: a count for each period type
 * (0 to 9) of the monitoring.
 */
public class SummaryOverseeInfo implements Serializable {

    /** uid */
    private static final long serialVersionUID = -8016323950853402541L;

    /** The receiver code. */
    private String code;

    /** The receiver names, separated by ", ". */
    private String name;

    /** The count for each period type. */
    private int[] values = new int[10];

    /**
     * Creates the summary of a receiver.
     * 
     * @param code the receiver code
     * @param name the receiver name
     */
    public SummaryOverseeInfo(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Adds another name of the receiver.
     * 
     * @param name the name to add
     */
    public void append(String name) {
        this.name = this.name + ", " + name;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return this.code;
    }

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @param type the period type
     * @return the count of the period type
     */
    public int getValue(int type) {
        return this.values[type];
    }

    /**
     * @param type the period type
     * @param value the count of the period type
     */
    public void setValue(int type, int value) {
        this.values[type] = value;
    }
}
