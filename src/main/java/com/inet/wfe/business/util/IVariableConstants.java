/*
 * String constants whose values equal their own names.
 */
package com.inet.wfe.business.util;

public interface IVariableConstants {
	public static final String PROCESS_DATA = "PROCESS_DATA";

	public static final String LIST_TASKS_EXECUTE = "LIST_TASKS_EXECUTE";

	public static final String SPECIAL_IN_TASK = "SPECIAL_IN_TASK";
}
