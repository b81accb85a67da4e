package com.inet.wfe.data.search;

import com.inet.wfe.data.ProcessMessage;

import java.io.Serializable;

/**
 * Wrapper for data bean, which can be exception during message processing.
 *
 * @param <T>
 *            The type of the result.
 */
@Deprecated
public class SearchJobStatusWrapper<T extends Serializable> extends SearchWrapper<T> implements Serializable {

    /**
     * message is null until setMessage is called. As a non-transient field, it is serialized with
     * the wrapper, so its value must be serializable for the wrapper to serialize.
     */
    private static final long serialVersionUID = 1139792641059078507L;

    /**
     * Exception raised during processing, which is simple wrapped exception
     * traceback
     */
    private ProcessMessage    message;

    /**
     * @return the message
     */
    public ProcessMessage getMessage() {
        return this.message;
    }

    /**
     * @param message
     *            the message to set
     */
    public void setMessage(ProcessMessage message) {
        this.message = message;
    }

}
