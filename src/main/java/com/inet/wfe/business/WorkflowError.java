package com.inet.wfe.business;

/**
 * This interface provides the workflow errors codes.
 *
 */
public interface WorkflowError {

	/**
	 * Ok.
	 */
	public static final int ERROR_OK = 0;

	/**
	 * Invalid map.
	 */
	public static final int ERROR_INVALID = 1;

	/**
	 * Over limit to run workflow.
	 */
	public static final int ERROR_OVER_LIMIT = 2;

}
