/*
 * Message codes for workflow validation results, each string equal to its constant's name. Because
 * ErrorMessage.equals compares messageCode with equals, a code read back as text still matches
 * these constants.
 */
package com.inet.wfe.business.util;

public interface IMsgConstants {
	public static final String IWFE_MISSING_START = "IWFE_MISSING_START";

	public static final String IWFE_MISSING_END = "IWFE_MISSING_END";

	public static final String IWFE_MISSING_LINK = "IWFE_MISSING_LINK";

	public static final String IWFE_CONNECTION_START = "IWFE_CONNECTION_START";

	public static final String IWFE_BAD_NODE_START = "IWFE_BAD_NODE_START";

	public static final String IWFE_BAD_NODE_END = "IWFE_BAD_NODE_END";

	public static final String IWFE_MISSING_ASSIGNED = "IWFE_MISSING_ASSIGNED";

	public static final String IWFE_MISSING_AUTHOR = "IWFE_MISSING_AUTHOR";

	public static final String IWFE_MISSING_CONDITIONS = "IWFE_MISSING_CONDITIONS";

	public static final String IWFE_MISSING_REQUIRED_TRANSITION = "IWFE_MISSING_REQUIRED_TRANSITION";

	public static final String IWFE_MISSING_AUTO_COMPLETED_TRANSITION = "IWFE_MISSING_AUTO_COMPLETED_TRANSITION";
}
