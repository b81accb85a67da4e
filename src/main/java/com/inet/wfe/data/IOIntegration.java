/*
 * Generic serializable holder that ties a parent task id and a parent process id to an info object
 * of type T, an attached flag and a list of WorkflowDocument references. It only stores what the
 * setters give it.
 */
package com.inet.wfe.data;

import java.io.Serializable;
import java.util.List;

/**
 * integration I/O document and registry
 */
public class IOIntegration<T> implements Serializable
{
    private static final long serialVersionUID = -2390411391969011190L;

    /**
     * parent task id
     */
    protected long parentTask;

    /**
     * parent process id
     */
    protected long parentProcess;

    /**
     * input output document information
     */
    protected T IOInfo;

    /**
     * is this attached
     */
    protected boolean attached = false;

    /**
     * references of shortcut
     */
    protected List<WorkflowDocument> references;

    /**
     * Default constructor
     */
    public IOIntegration()
    {
    }

    public long getParentTask()
    {
        return this.parentTask;
    }

    public void setParentTask( long taskId )
    {
        this.parentTask = taskId;
    }

    public long getParentProcess()
    {
        return parentProcess;
    }

    public void setParentProcess( long processId )
    {
        this.parentProcess = processId;
    }
    
    /**
     * Returns the T passed to setIOInfo, or null until it is called; the default constructor sets
     * no fields.
     */
    public T getIOInfo()
    {
        return IOInfo;
    }
    
    public void setIOInfo( T IOInfo )
    {
        this.IOInfo = IOInfo;
    }
    
    /**
     * False unless setAttached(true) has been called, because of the field initializer.
     */
    public boolean isAttached()
    {
        return this.attached;
    }

    public void setAttached( boolean attached )
    {
        this.attached = attached;
    }

    /**
     * The list is stored and returned by reference, so changes a caller makes to it are seen by
     * this object.
     */
    public List<WorkflowDocument> getReferences()
    {
        return references;
    }

    public void setReferences( List<WorkflowDocument> references )
    {
        this.references = references;
    }
}
