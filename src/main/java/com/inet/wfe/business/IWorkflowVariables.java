package com.inet.wfe.business;

/**
 * This class used to define workflow variables constants.
 *
 */
public interface IWorkflowVariables {

	/**
	 * Process message variable name.
	 */
	public static final String PROCESS_MESSAGE = "__PM_INSTANCE__";

	/**
	 * Workflow map variable name.
	 */
	public static final String WORKFLOW_MAP = "__WM_INSTANCE__";

	/**
	 * Leave transition variable name.
	 */
	public static final String LEAVE_TRANSITION = "__WL_TRANSITION__";

	/**
	 * Parent result name.
	 */
	public static final String PARENT_RESULT = "__WP_RESULT__";

	/**
	 * Parent process name.
	 */
	public static final String PARENT_PROCESS = "__WP_PROCESS__";

	/**
	 * Parent task variable name.
	 */
	public static final String PARENT_TASK = "__WP_TASK__";

}
