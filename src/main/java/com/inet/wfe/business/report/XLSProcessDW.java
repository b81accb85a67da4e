/*
 * Report over the date range that uses the template ProcessDWReport.xls and the type
 * RP_PROCESS_DW. load stores the result of reportProcessDW, called with from and the extended to,
 * under data.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.RProcessDWBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Date;

public class XLSProcessDW extends BaseXLSTReport {
	private static final long serialVersionUID = -3006993772455588241L;
	public XLSProcessDW(Date from, Date to, String unitParent, String unitChild) {
		super(from, to, unitParent, unitChild);
	}
	@Override
	public String getTemplate() {
		return "/resources/design/ProcessDWReport.xls";
	}
	@Override
	public void load(DocumentReportBase reportSL) throws Exception {
		RProcessDWBean data = reportSL.reportProcessDW(from, to);
		beans.put("data", data);
	}
	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_PROCESS_DW;
	}
	
}
