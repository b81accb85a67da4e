/*
 * Report over the date range that uses the type RP_OVERSEE_DEPARTMENT. docCode and codes do not go
 * into the template beans. They are passed with from and the extended to into reportOverseeED, and
 * the result is stored under data.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.ROverseeInfoBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Date;

public class XLSOverseeInfo extends BaseXLSTReport {
	
	private static final long serialVersionUID = 1122465524645644670L;
	
	private String docCode;
	private String codes;
	
	public XLSOverseeInfo(Date from, Date to, String docCode, String codes, String unitParent,
			String unitChild) {
		super(from, to, unitParent, unitChild);
		this.docCode = docCode;
		this.codes = codes;
	}
	@Override
	public String getTemplate() {
		return "/resources/design/BCTDPB.xls";
	}
	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_OVERSEE_DEPARTMENT;
	}
	@Override
	public void load(DocumentReportBase reportSL) throws Exception {
		ROverseeInfoBean data = reportSL.reportOverseeED(from, to, docCode, codes);
		beans.put("data", data);
	}
	
}
