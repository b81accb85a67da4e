/*
 * Fills a fixed XLS template with the result of reportElectDocReceive for one user code over the
 * inherited from/to dates. The constructor stores the code and full name and puts the name into
 * beans under "fullname", and load later adds the query result under "data". updateExtData copies
 * the code and name into the extension data before the base class adds its own fields.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.RElectDocReceiveBean;
import com.inet.wfe.data.paperwork.report.ReportExtData;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Date;

public class XLSReceiveED extends BaseXLSTReport {

	private static final long serialVersionUID = 2667942845024056404L;

	protected String usercode;

	protected String fullname;

	public XLSReceiveED(Date fromDate, Date toDate, String usercode, String unitParent, String unitChild,
	        String fullName) {
		super(fromDate, toDate, unitParent, unitChild);
		this.usercode = usercode;
		this.fullname = fullName;
		beans.put("fullname", fullName);
	}

	@Override
	protected void updateExtData(ReportExtData ext) {
		ext.setSpecialistCode(usercode);
		ext.setSpecialistName(fullname);
		super.updateExtData(ext);
	}

	@Override
	public String getTemplate() {
		return "/resources/design/BCTHNCV.xls";
	}

	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_ED_RECEIVE;
	}

	@Override
	public void load(DocumentReportBase businessBase) throws Exception {
		RElectDocReceiveBean electDocReceiveBean = businessBase.reportElectDocReceive(from, to, usercode);
		beans.put("data", electDocReceiveBean);
	}

}
