/*
 * Fills a fixed XLS template with the result of reportSpecialistStatus for one author code over
 * the inherited from/to dates. Unlike the receive report, it puts no name into beans. Only the
 * author code reaches the extension data, and load stores the query result under "data".
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.RSpecialistStatusBean;
import com.inet.wfe.data.paperwork.report.ReportExtData;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Date;

public class XLSSpecialistStatus extends BaseXLSTReport {

	private static final long serialVersionUID = -7888102180898410446L;
	protected String author;

	public XLSSpecialistStatus(Date fromdate, Date toDate, String author, String unitParent, String unitChild) {
		super(fromdate, toDate, unitParent, unitChild);
		this.author = author;
	}

	@Override
	protected void updateExtData(ReportExtData ext) {
		ext.setSpecialistCode(author);
		super.updateExtData(ext);
	}

	@Override
	public String getTemplate() {
		return "/resources/design/BCHDCV.xls";
	}

	@Override
	public void load(DocumentReportBase businessBase) throws Exception {
		// The query runs again on every load call, and its result replaces any earlier "data"
		// entry.
		RSpecialistStatusBean result = businessBase.reportSpecialistStatus(from, to, author);
		beans.put("data", result);
	}

	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_SPECIALIST;
	}
}
