package com.inet.wfe.business;

public enum WorkflowUserType {
	
	/**
	 * System variable.
	 */
	SYSTEM,
	
	/**
	 * Value from variable.
	 */
	VARIABLE,
	
	/**
	 * Group of persons.
	 */
	GROUP,
	
	/**
	 * Single person.
	 */
	PERSON,
	
	/**
	 * This semicolon ends the constants; further members would follow it.
	 */
	;

}
