package com.inet.wfe.business;

/**
 * Kind of workflow; the trailing comma after UNKNOWN is legal Java.
 */
public enum WorkflowType {

    /**
     * Template workflow.
     */
    TEMPLATE,

    /**
     * User define workflow.
     */
    USER_DEFINE,

    /**
     * Function workflow.
     */
    FUNCTION,

    /**
     * The workflow unknown.
     */
    UNKNOWN,

}
