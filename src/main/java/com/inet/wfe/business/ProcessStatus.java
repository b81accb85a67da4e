package com.inet.wfe.business;

/**
 * Overall state of a process; UNKNOWN is the third value.
 */
public enum ProcessStatus {

	/**
	 * This process completed.
	 */
	COMPLETED,
	
	/**
	 * This process running.
	 */
	RUNNING,
	
	/**
	 * This status of process unknown.
	 */
	UNKNOWN,
	
	/**
	 * This semicolon ends the constants so fields or methods may follow.
	 */
	;

}
