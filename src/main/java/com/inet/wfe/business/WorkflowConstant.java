package com.inet.wfe.business;

/**
 * This class used to define workflow constants.
 *
 */
public interface WorkflowConstant {

	/**
	 * Value to represent no limitation.
	 */
	public static final int UNLIMITED = -1;

	/**
	 * Workflow creating status.
	 */
	public static final String WORKFLOW_CREATING_STATUS = "CREATING";

	/**
	 * Workflow testing status.
	 */
	public static final String WORKFLOW_TESTING_STATUS = "TESTING";

	/**
	 * Workflow previewing status.
	 */
	public static final String WORKFLOW_REVIEWING_STATUS = "REVIEWING";

	/**
	 * Workflow product status.
	 */
	public static final String WORKFLOW_PRODUCTION_STATUS = "PRODUCTION";

	/**
	 * Workflow unused status.
	 */
	public static final String WORKFLOW_UNUSED_STATUS = "UNUSED";

	/**
	 * Process message attendee info status completed.
	 */
	public static final char ATTENDEE_INFO_STATUS_COMPLETED = 'C';

	/**
	 * Process message attendee info status waiting.
	 */
	public static final char ATTENDEE_INFO_STATUS_WAITING = 'W';

	/**
	 * Process message attendee info status read and waiting.
	 */
	public static final char ATTENDEE_INFO_STATUS_READ_AND_WAITING = 'R';

	/**
	 * Workflow status running.
	 */
	public static final char WORKFLOW_STATUS_RUNNING = 'R';

	/**
	 * Workflow status waiting.
	 */
	public static final char WORKFLOW_STATUS_WAITING = 'W';

	/**
	 * Workflow status complete.
	 */
	public static final char WORKFLOW_STATUS_COMPLETE = 'C';

	/**
	 * Workflow permission none-permission.
	 */
	public static final String WORKFLOW_PERMISSION_NON = "N";

	/**
	 * Workflow permission read-permission.
	 */
	public static final String WORKFLOW_PERMISSION_READ = "R";

	/**
	 * Workflow permission write-permission.
	 */
	public static final String WORKFLOW_PERMISSION_WRITE = "W";

}
