/*
 * Report over the date range that also takes an apName and an apId, using the type RP_ONEGATE.
 * apName is only placed in the template beans. apId is kept and passed to reportOnegate together
 * with from and the extended to. The result is stored under data.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.onegate.report.RReceivingRecordBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Date;

public class XLSOneGate extends BaseXLSTReport {
	private static final long serialVersionUID = -5474919268581983487L;
	
	protected long apId;
	
	public XLSOneGate(Date from, Date to, String apName, long apId,
			String unitParent, String unitChild) {
		super(from, to, unitParent, unitChild);
		this.apId = apId;
		this.beans.put("apName", apName);
	}

	@Override
	public String getTemplate() {
		return "/resources/design/MC_STN_TKQXL.xls";
	}

	@Override
	public void load(DocumentReportBase reportSL) throws Exception {
		RReceivingRecordBean data = reportSL.reportOnegate(from , to, apId);
		beans.put("data", data);
	}

	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_ONEGATE;
	}

	
}
