/*
 * Report over the date range for one or more books, fetched through reportEDIN. The book list is
 * kept as a semicolon-separated string and split at load time. Its description reaches the
 * template as bookDescription. updateExtData adds the book string and description to the saved
 * extra data before the base range and units.
 */
package com.inet.wfe.business.report;

import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.RElectronicDocumentBean;
import com.inet.wfe.data.paperwork.report.ReportExtData;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XLSINEDBook extends BaseXLSTReport {

	private static final long serialVersionUID = -6675290240980653059L;
	
	protected String books;
	private String bookDes;

	public XLSINEDBook(Date from, Date to, String books, String unitParent,
			String unitChild, String bookDes) {
		super(from, to, unitParent, unitChild);
		this.books = books;
		this.bookDes = bookDes;
		this.beans.put("bookDescription", bookDes);
	}

	protected void updateExtData(ReportExtData extData){
		extData.setBook(books);
		extData.setBookDes(bookDes);
		super.updateExtData(extData);
	}

	@Override
	public String getTemplate() {
		return "/resources/design/DocInBookReport.xls";
	}

	@Override
	public void load(DocumentReportBase reportSL) throws Exception {
		RElectronicDocumentBean data = reportSL.reportEDIN(from, to, getBooks(books));
		beans.put("data", data);
	}

	@Override
	protected PaperWorkType getType() {
		return PaperWorkType.RP_ED_IN;
	}

	protected List<String> getBooks(String string){
		// For "A;B" the list is [A, B]. String.split drops trailing empty parts, so "A;" gives
		// [A], while an empty string gives one empty entry.
		String[] arrayBook = string.split(";");
		List<String> books = new ArrayList<String>();
		for(String book : arrayBook){
			books.add(book);
		}
		return books;
	}
}
