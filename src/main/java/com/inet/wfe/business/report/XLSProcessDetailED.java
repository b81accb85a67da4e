/*
 * Report over the date range that uses the template BCTHXLVB.xls and the type RP_PROCESS_ED. load
 * stores the result of reportProcessDetailED, called with from and the extended to, under data.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.RProcessDetailEDBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Date;

public class XLSProcessDetailED extends BaseXLSTReport {
	private static final long serialVersionUID = 1488621400066757684L;

	public XLSProcessDetailED(Date from, Date to, String unitParent,
			String unitChild) {
		super(from, to, unitParent, unitChild);
	}

	@Override
	public String getTemplate() {
		return "/resources/design/BCTHXLVB.xls";
	}

	@Override
	public void load(DocumentReportBase reportSL) throws Exception {
		RProcessDetailEDBean data = reportSL.reportProcessDetailED(from, to);
		beans.put("data", data);
	}

	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_PROCESS_ED;
	}
}
