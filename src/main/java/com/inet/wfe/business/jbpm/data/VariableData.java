package com.inet.wfe.business.jbpm.data;

import java.io.Serializable;

/**
 * A named value of a jBPM process instance or of a node's properties.
 */
public class VariableData implements Serializable {

    private static final long serialVersionUID = 7436182230564851137L;

    private String name;

    private Object value;

    public VariableData(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
