/*
 * Report over the date range that uses the template TTNDCVBQT.xls and the type RP_HIGH_ED. load
 * stores the result of reportHighPriority, called with from and the extended to, under data.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.RHightPriority;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Date;

public class XLSHighPriority extends BaseXLSTReport {
	private static final long serialVersionUID = 5817205512593389804L;
	
	public XLSHighPriority(Date from, Date to, String unitParent,
			String unitChild) {
		super(from, to, unitParent, unitChild);
	}

	@Override
	public String getTemplate() {
		return "/resources/design/TTNDCVBQT.xls";
	}

	@Override
	public void load(DocumentReportBase reportSL) throws Exception {
		RHightPriority data = reportSL.reportHighPriority(from, to);
		beans.put("data", data);
	}
	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_HIGH_ED;
	}
}
