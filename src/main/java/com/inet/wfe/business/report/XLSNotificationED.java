/*
 * Report over the date range that uses the template BCTHHBVB.xls and the type RP_NOTIFICATION.
 * load stores the result of reportNotificationED, called with from and the extended to, under
 * data.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.RNotificationEDBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Date;

public class XLSNotificationED extends BaseXLSTReport {
	private static final long serialVersionUID = -9079269625764357532L;

	public XLSNotificationED(Date from, Date to, String unitParent,
			String unitChild) {
		super(from, to, unitParent, unitChild);
	}

	@Override
	public String getTemplate() {
		return "/resources/design/BCTHHBVB.xls";
	}

	@Override
	public void load(DocumentReportBase reportSL) throws Exception {
		RNotificationEDBean data = reportSL.reportNotificationED(from, to);
		beans.put("data", data);
	}

	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_NOTIFICATION;
	}
}
