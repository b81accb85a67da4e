package com.inet.wfe.persistence.flow;

/**
 * All the possible flows
 * 
 *
 */
public enum FlowType {
        
    /**
     * TaskNode.type stores these by name, so renaming a constant breaks existing rows. Reordering
     * does not.
     */
    TN_START,
    
    TN_END,
    
    TN_TASK,
    
    TN_JOIN,
    
    TN_FORK,

}
