package com.inet.wfe.business;

/**
 * This interface defines the transition types.
 *
 */
public interface ITransition {

	/**
	 * Going from start node to first node.
	 */
	public static final String START_TRANSITION = "__START";

	/**
	 * Leave wfe without forward to new process.
	 */
	public static final String FINISH_TRANSITION = "__FINISH";

	/**
	 * Start join transition.
	 */
	public static final String JOIN_TRANSITION = "__JOIN";

	/**
	 * Start approve transition.
	 */
	public static final String APPROVE_TRANSITION = "__APPROVE";

	/**
	 * Start deny transition.
	 */
	public static final String DENY_TRANSITION = "__DENY";

	/**
	 * Stay in current node transition.
	 */
	public static final String WAITING_TRANSITION = "__WAITING";

	/**
	 * Go to next node transition.
	 */
	public static final String FORWARD_TRANSITION = "__FORWARD";

	/**
	 * Execute rule transition.
	 */
	public static final String EXECUTE_TRANSITION = "__EXECUTE";

	/**
	 * Decision transition.
	 */
	public static final String DECISION_TRANSITION = "__DECISION";

	/**
	 * Sending mail transition.
	 */
	public static final String SEND_MAIL_TRANSITION = "__SEND_MAIL";

}
