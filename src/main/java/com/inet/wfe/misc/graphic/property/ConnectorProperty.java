package com.inet.wfe.misc.graphic.property;

import com.inet.base.service.IOService;

import java.io.Serializable;

/**
 * node connector property
 */
public class ConnectorProperty implements Serializable {

    private static final long serialVersionUID = -2222609465142035352L;
    /**
     * transition name
     */
    private String name;

    /**
     * transition function
     */
    private String function;

    /**
     * source node
     */
    private String sourceCode;

    /**
     * target node
     */
    private String targetCode;

    /**
     * @param function - transition function
     * @param name - transition name
     * @param sourceCode - source node
     * @param targetCode - target node
     */
    public ConnectorProperty(String function, String name, String sourceCode, String targetCode) {
        this.function = function;
        this.name = name;
        this.sourceCode = sourceCode;
        this.targetCode = targetCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * get the source code of connector
     * 
     * @return String source code
     */
    public String getSourceCode() {
        return sourceCode;
    }

    /**
     * set the source code of connector
     * 
     * @param sourceCode - String
     */
    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    /**
     * get target code of connector
     * 
     * @return String
     */
    public String getTargetCode() {
        return targetCode;
    }

    /**
     * set target code of connector
     * 
     * @param targetCode - String
     */
    public void setTargetCode(String targetCode) {
        this.targetCode = targetCode;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    /**
     * generate the transition
     * 
     * @return String
     */
    public synchronized String generateTransition() {
        StringBuffer sb = new StringBuffer();
        // The emitted name attribute is the function, not the name field. For example, function
        // "approve" and target "n2" give <transition name="approve" to="n2"/> followed by a line
        // separator.
        sb.append("<transition name=\"").append(function).append("\" to=\"").append(targetCode) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                .append("\"/>").append(IOService.LINE_SEPARATOR); //$NON-NLS-1$
        return sb.toString();
    }

    /**
     * two connector equal when the function is the same.
     */
    public int hashCode() {
        // Hash and equality depend only on function, so two connectors with the same function but
        // different ends are equal. List contains and remove then match the first such connector.
        // function must not be null.
        return function.hashCode();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ConnectorProperty) {
            return this.function.equals(((ConnectorProperty) obj).function);
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Unlike generateTransition, this shows all four fields and uses the name field for name.
        sb.append("<transition name=\"").append(name).append("\" ").append("function=\"")
                .append(this.function).append("\" ").append("source-node=\"")
                .append(sourceCode).append("\" ").append("target-node=\"")
                .append(targetCode).append("\"/>");
        return sb.toString();
    }
}
