/*
 * Runs one report as a concurrent task. load fills the report's beans, jXLS merges them into the
 * classpath template, POI writes the workbook to bytes, and postExecute stores those bytes. The
 * report record is saved only when the id is still zero. Later runs add new content under the same
 * id.
 */
package com.inet.wfe.business.report;

import com.inet.base.concurrent.ProcessBiz;
import com.inet.base.ejb.exception.EJBException;
import com.inet.base.exception.ConcurrentException;
import com.inet.base.service.Assert;
import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.business.util.IConstantReport;
import com.inet.wfe.persistence.paperwork.ReportInfo;

import java.io.ByteArrayOutputStream;

import net.sf.jxls.transformer.XLSTransformer;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class GenerateReport implements ProcessBiz<Boolean> {
	
	protected GenerateReport(){}
	
	protected BaseXLSTReport xlsInfo;
	protected DocumentReportBase reportSL;
	
	public GenerateReport(BaseXLSTReport xlsInfo, DocumentReportBase reportSL){
		Assert.isNotNull(xlsInfo, "XLS info must be not null, please check it");
		Assert.isNotNull(reportSL, "DocumentReportSLBean must be not null, please check it");
		this.xlsInfo = xlsInfo;
		this.reportSL = reportSL;
	}
	
	public Boolean execute() throws ConcurrentException{
		try {
			xlsInfo.load(reportSL);
			XLSTransformer transformer = new XLSTransformer();
			HSSFWorkbook workbook = transformer
					.transformXLS(IConstantReport.class.getResourceAsStream(xlsInfo.getTemplate()),
							xlsInfo.getBeans());
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			workbook.write(bo);
			postExecute(bo.toByteArray());
		} catch (Exception e) {
			// Any failure, from load, the transform or storage, is wrapped in a
			// ConcurrentException, so true is returned only on success.
			throw new ConcurrentException("Could not execute this fucntion", e);
		}
		return true;
	}
	
	protected void postExecute(byte[] content) throws EJBException{
		if(xlsInfo.getId() == 0){
			ReportInfo reportInfo = reportSL.save(xlsInfo.getReportInfo());
			xlsInfo.setId(reportInfo.getId());
		}
		reportSL.addNewReportContent(xlsInfo.getId(), content);
	}

}
