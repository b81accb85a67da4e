/*
 * Workflow business exception built on BaseException. Each constructor passes its arguments
 * unchanged to the matching BaseException constructor. Unlike TransactionException, it has no
 * @ApplicationException rollback marker.
 */
package com.inet.wfe.business.exception;

import com.inet.base.exception.BaseException;

/**
 * <p>Define the exception for workflow business. <br>
 * </p>
 * <p>定义了工作流程的业务异常。<br>
 * </p>
 */
public class WorkflowException extends BaseException 
	{
	
	private static final long serialVersionUID = -5642837941330816361L;

    public WorkflowException()
		{
		super();	
		}

    public WorkflowException(String message, Throwable cause)
		{	
		super(message, cause);	
		}

    public WorkflowException(String message)
		{		
		super(message);
		}

    public WorkflowException(Throwable cause)
		{
		super(cause);	
		}

	}
