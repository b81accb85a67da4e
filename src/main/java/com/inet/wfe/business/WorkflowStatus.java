package com.inet.wfe.business;

/**
 * Lifecycle stage of a workflow definition, UNKNOWN being the fallback value.
 */
public enum WorkflowStatus {

	/**
	 * Creating status.
	 */
	CREATING,
	
	/**
	 * Testing status.
	 */
	TESTING,
	
	/**
	 * Preview status.
	 */
	PREVIEWING,
	
	/**
	 * Production status.
	 */
	PRODUCT,
	
	/**
	 * The workflow unused.
	 */
	UNUSED,
	
	/**
	 * Unknown status.
	 */
	UNKNOWN,
	
	/**
	 * This semicolon closes the constant list; members may be added below.
	 */
	;

}
