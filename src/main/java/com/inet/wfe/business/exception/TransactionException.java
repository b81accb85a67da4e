package com.inet.wfe.business.exception;

import com.inet.base.ejb.exception.EJBException;

import javax.ejb.ApplicationException;

/**
 * <p>Define the exception for workflow business. <br>
 * When this exception is thrown, the transaction will be rolled back. <br>
 * </p>
 * <p>定义了工作流程的业务异常。<br>
 * 当这个异常被抛出的时候，事务将被回滚。 <br>
 * </p>
 */
@ApplicationException(rollback=true)
public class TransactionException extends EJBException
	{
	
	private static final long serialVersionUID = -4999556710808080260L;

    public TransactionException()
		{
		super();	
		}

    public TransactionException(String message, Throwable cause)
		{	
		super(message, cause);	
		}

    public TransactionException(String message)
		{		
		super(message);
		}

    public TransactionException(Throwable cause)
		{
		super(cause);	
		}

	}
