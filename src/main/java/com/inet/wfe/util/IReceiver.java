package com.inet.wfe.util;

/**
 * This interface represents a Receiver.
 * 
 */
public interface IReceiver<T> {
    
    /**
     * Get name of T.
     * 
     * @param object the object T.
     * @return name of object.
     */
    public String getName(T object);
    
    /**
     * Get code of T.
     * 
     * @param object the object T.
     * @return code of object.
     */
    public String getCode(T object);
}
