/*
 * Keeps the book fields, book splitting, description and extra data of XLSINEDBook. It swaps in
 * its own template, loads through reportEDOUT and is stored with the type RP_ED_OUT.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.RElectronicDocumentBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.Date;

public class XLSOUTEDBook extends XLSINEDBook {
	private static final long serialVersionUID = -4380824799381350477L;

	public XLSOUTEDBook(Date from, Date to, String books, String unitParent,
			String unitChild, String bookDes) {
		super(from, to, books, unitParent, unitChild, bookDes);
	}
	@Override
	public String getTemplate() {
		return "/resources/design/DocOutBookReport.xls";
	}

	@Override
	public void load(DocumentReportBase reportSL) throws Exception {
		RElectronicDocumentBean data = reportSL.reportEDOUT(from, to, getBooks(books));
		beans.put("data", data);
	}
	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_ED_OUT;
	}
}
