/*
 * Shared report constants: classpath-style paths to XLS templates, followed by short string keys.
 * As interface fields, all are implicitly static final and can be reached through any implementing
 * class.
 */
package com.inet.wfe.business.util;

public interface IConstantReport {
	public static final String TEMPLATE_DOCUMENT_IN_REPORT = "/resources/design/DocInBookReport.xls";

	public static final String TEMPLATE_DOCUMENT_OUT_REPORT = "/resources/design/DocOutBookReport.xls";

	/**
	 * The same path is also hard-coded in XLSReceiveED.getTemplate, so changing it here does not
	 * change that report.
	 */
	public static final String TEMPLATE_DOCUMENT_RECEIVE_REPORT = "/resources/design/BCTHNCV.xls";

	public static final String TEMPLATE_PROCESS_DW_REPORT = "/resources/design/ProcessDWReport.xls";

	public static final String TEMPLATE_PROCESS_DETAIL_ED_REPORT = "/resources/design/BCTHXLVB.xls";

	public static final String TEMPLATE_CLASSIFY_ED_REPORT = "/resources/design/BCTHVB.xls";

	/**
	 * This path is likewise hard-coded in XLSSpecialistStatus.getTemplate, so both copies must be
	 * kept in step.
	 */
	public static final String TEMPLATE_SPECIALIST_STATUS = "/resources/design/BCHDCV.xls";

	public static final String TEMPLATE_SUMMARY_DOCUMENT = "/resources/design/TTNDCVBQT.xls";

	public static final String TEMPLATE_NOTIFICATION_DOCUMENT = "/resources/design/BCTHHBVB.xls";

	public static final String TEMPLATE_PROCESS_ED_SITUATION = "/resources/design/BCTDTHXLVB.xls";

	public static final String TEMPLATE_OVERSEE_DEPARTMENT = "/resources/design/BCTDPB.xls";

	public static final String TEMPLATE_ONEGATE_STNTKQXL = "/resources/design/MC_STN_TKQXL.xls";

	public static final String TEMPLATE_ONEGATE_BCTNGQHSHC = "/resources/design/MC_BCTN_GQHSHC.xls";

	public static final String TEMPLATE_ONEGATE_AP_KXTTHC = "/resources/design/KXTTHC.xls";

	/**
	 * From here on the values are key strings, not template paths.
	 */
	public static final String CONST_FROM_DATE = "from";

	public static final String CONST_TO_DATE = "to";

	public static final String CONST_UNIT_PARENT = "unitParent";

	public static final String CONST_UNIT_CHILD = "unitChild";

	public static final String CONST_NUMBER_CODE = "numberCode";
}
