/*
 * Lists the node kinds a workflow graph may hold, plus UNKNOWN.
 */
package com.inet.wfe.persistence.base;

/**
 * Possible node types
 *
 */
public enum NodeType {
	DECISION,
	
	NODE,
	
	JOIN,
	
	FORK,
	
	START,
	
	END,
	
	FORK_EXTEND,
	
	EMAIL,
	
	FORWARD,
	
	TEST,
	
	UNKNOWN;
}
