/*
 * Report over the date range, fetched through reportOGAnalytic and stored under data with the type
 * RP_ONEGATE_ANALYTIC. The constructor also gives the template the admin name as fullname, plus
 * the day, month and year of the moment the report object is created, not of the range.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.onegate.report.RAnalyticBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Calendar;
import java.util.Date;

public class XLSOneGateAnalytic extends BaseXLSTReport {
	private static final long serialVersionUID = -400049775767991836L;

	public XLSOneGateAnalytic(Date from, Date to, String unitParent,
			String unitChild, String adminName) {
		super(from, to, unitParent, unitChild);
		this.beans.put("fullname", adminName);
		Date now = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		this.beans.put("dd", cal.get(Calendar.DAY_OF_MONTH));
		// Calendar months count from zero, so one is added; January gives 1.
		this.beans.put("mm", cal.get(Calendar.MONTH) + 1);
		this.beans.put("yyyy", cal.get(Calendar.YEAR));
	}

	@Override
	public String getTemplate() {
		return "/resources/design/MC_BCTN_GQHSHC.xls";
	}

	@Override
	public void load(DocumentReportBase reportSL) throws Exception {
		RAnalyticBean data = reportSL.reportOGAnalytic(from, to);
		beans.put("data", data);
	}

	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_ONEGATE_ANALYTIC;
	}
}
