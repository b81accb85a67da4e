package com.inet.wfe.business;

/**
 * This interface defines task node types.
 *
 */
public interface ITaskNode {

	/**
	 * Task node name.
	 */
	public static final String TASK_NODE_NAME = "task-node";

	/**
	 * Start task node name.
	 */
	public static final String START_TASK_NODE_NAME = "start-state";

	/**
	 * End task node name.
	 */
	public static final String END_TASK_NODE_NAME = "end-state";
	
	/**
	 * Fork Task node name.
	 */
	public static final String FORK_TASK_NODE_NAME = "fork";
	
	/**
	 * Join task node name.
	 */
	public static final String JOIN_TASK_NODE_NAME = "join";
	
	/**
	 * Decision task node name.
	 */
	public static final String DECISION_TASK_NODE_NAME = "decision";
	
}
