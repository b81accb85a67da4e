/*
 * Report over the date range with several filters: assigner, receiver, the int reponsibility, and
 * a status list derived from one optional status. All of them are passed to
 * reportProcessEDSituation, and the result is stored under data with the type
 * RP_PROCESS_ED_SITUATION. None of these filters is placed in the template beans.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.RProcessEDSituationBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XLSProcessEDSituation extends BaseXLSTReport {
	private static final long serialVersionUID = 8607216040540023581L;
	protected String assigner;
	protected String receiver;
	protected int reponsibility;
	protected ProcessingStatus status;
	
	public XLSProcessEDSituation(Date from, Date to, String assigner, String receiver, ProcessingStatus status, int reponsibility,
			String unitParent, String unitChild) {
		super(from, to, unitParent, unitChild);
		this.assigner = assigner;
		this.receiver = receiver;
		this.status = status;
		this.reponsibility = reponsibility;
	}
	
	@Override
	public String getTemplate() {
		return "/resources/design/BCTDTHXLVB.xls";
	}
	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_PROCESS_ED_SITUATION;
	}
	
	/**
	 * A single chosen status is widened into the list sent to the query. Null gives all five
	 * statuses. ED_COMPLETED gives completed and saved. Any other value, even ED_SAVED, gives
	 * assigning, processing and returning.
	 */
	private List<ProcessingStatus> getStatuses(){
		List<ProcessingStatus> statuses = new ArrayList<ProcessingStatus>();
		if(status == null){
			statuses.add(ProcessingStatus.ED_ASSIGNING);
			statuses.add(ProcessingStatus.ED_COMPLETED);
			statuses.add(ProcessingStatus.ED_PROCESSING);
			statuses.add(ProcessingStatus.ED_RETURNING);
			statuses.add(ProcessingStatus.ED_SAVED);
		} else if(status == ProcessingStatus.ED_COMPLETED){
			statuses.add(ProcessingStatus.ED_COMPLETED);
			statuses.add(ProcessingStatus.ED_SAVED);
		} else {
			statuses.add(ProcessingStatus.ED_ASSIGNING);
			statuses.add(ProcessingStatus.ED_PROCESSING);
			statuses.add(ProcessingStatus.ED_RETURNING);
		}
		return statuses;
	}
	
	@Override
	public void load(DocumentReportBase reportSL) throws Exception {
		RProcessEDSituationBean data = reportSL.reportProcessEDSituation(from, to,assigner, receiver,reponsibility, getStatuses());
		beans.put("data", data);
	}
}
