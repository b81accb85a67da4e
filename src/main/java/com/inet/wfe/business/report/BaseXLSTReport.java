/*
 * Base for spreadsheet reports that are filled from a template. A subclass supplies the template
 * path, the report type and a load step that puts its query result into the beans map under data.
 * The constructor fixes the date range and units and seeds the map with template values shared by
 * every report. getReportInfo builds the record to be stored, and updateExtData, which subclasses
 * may extend, copies the range and units into that record's extra data.
 */
package com.inet.wfe.business.report;

import com.inet.base.service.StringService;
import com.inet.common.DocumentFormat;
import com.inet.wfe.business.paperwork.DocumentReportBase;
import com.inet.wfe.data.paperwork.report.ReportExtData;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ReportInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseXLSTReport implements Serializable {

	private static final long serialVersionUID = 2376617324425633824L;
	
	protected BaseXLSTReport(){	}
	
	/**
	 * Zero marks a report whose record has not been saved yet; GenerateReport checks it and sets
	 * the saved id.
	 */
	private long id = 0;
	protected Date from;
	protected Date to;
	protected String unitParent;
	protected String unitChild;
	protected String title = "Title no name";
	protected String author = "Author code";
	protected String name = "Full name of user";
	protected Map<String, Object> beans = new HashMap<String, Object>();
	
	public BaseXLSTReport(Date from, Date to, String unitParent, String unitChild){
		this.from = from;
		// extend the end date to the last millisecond of that day
		this.to = new Date(to.getTime() + 86399999L);
		this.unitParent = unitParent;
		this.unitChild = unitChild;
		this.beans.put("from", StringService.getValue(from));
		// The template receives the to date as it was passed in, not the extended one.
		this.beans.put("to", StringService.getValue(to));
		this.beans.put("unitParent", unitParent);
		this.beans.put("unitChild", unitChild);
		// numberCode is the value StringService gives for the creation time.
		this.beans.put("numberCode", StringService.getValue(new Date()));
	}
	
	public long getId(){
		return id;
	}
	
	public void setId(long id){
		this.id = id;
	}
	public void update(String title, String author, String name){
		this.title = title; this.author = author; this.name = name;
	}
	
	public Map<String, Object> getBeans(){
		return beans;
	}
	
	public abstract void load(DocumentReportBase reportSL) throws Exception;
	
	protected abstract PaperWorkType getType();
	
	public ReportInfo getReportInfo(){
		ReportInfo info = new ReportInfo();
		info.setTitle(title);
		info.setType(getType());
		info.setAuthorCode(author);
		info.setAuthorName(name);
		// Format code 7 sets both the stored format and the extension taken from it.
		info.setExtension(DocumentFormat.getExtension(7));
		info.setFormat(7);
		// The extra data wraps info and is committed in updateExtData before info is returned.
		updateExtData(new ReportExtData(info));
		return info;
	}
	
	protected void updateExtData(ReportExtData extData){
		extData.setFromDate(from);
		extData.setToDate(to);
		extData.setUnitParent(unitParent);
		extData.setUnitChild(unitChild);
		extData.commit();
	}
	
	public abstract String getTemplate();
}
