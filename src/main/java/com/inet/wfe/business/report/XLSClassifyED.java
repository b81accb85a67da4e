/*
 * Report over the date range that uses the template BCTHVB.xls and the type RP_CLASSIFY_ED. load
 * stores the result of reportClassifyED, called with from and the extended to, under data.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.RClassifyEDBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Date;

public class XLSClassifyED extends BaseXLSTReport {
	private static final long serialVersionUID = 1185106989108495161L;
	public XLSClassifyED(Date from, Date to, String unitParent,
			String unitChild) {
		super(from, to, unitParent, unitChild);
	}

	@Override
	public String getTemplate() {
		return "/resources/design/BCTHVB.xls";
	}

	@Override
	public void load(DocumentReportBase reportSL) throws Exception {
		RClassifyEDBean data = reportSL.reportClassifyED(from, to);
		beans.put("data", data);
	}

	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_CLASSIFY_ED;
	}
}
