/*
 * Wraps a DocumentCard's XML message and electronic documents as a review submission card, with
 * each review field read and written under a fixed REVW_ key through the inherited field
 * accessors. loadTemplate supplies an ODT template from the classpath, and loadDataToPrint fills a
 * map of placeholder names to text for it. That map mixes the stored review fields, inherited
 * organisation and document views, and three summaries built from the approved entries of the
 * leader opinion list. Each review entry in the print map reuses the same key string as the field
 * it reads.
 */
package com.inet.wfe.data.paperwork.dc;

import com.inet.base.msg.MessageDOM;
import com.inet.base.service.CompareService;
import com.inet.base.service.DateService;
import com.inet.base.service.IOService;
import com.inet.base.service.StringService;
import com.inet.wfe.data.paperwork.PWOpinion;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * All state lives in the inherited message fields and documents; the class adds no fields of its
 * own.
 */
public class SubmitCardImpl extends AbstractDCData
{

	public SubmitCardImpl(MessageDOM message, List<ElectronicDocument> docs)
	{
		super(message, docs);
	}

	/**
	 * Create a wrapper object for the given model object
	 * 
	 * @param input
	 *            of the wrapper. This model object contain XML message and {@com.inet.wfe.persistence.paperwork.ElectronicDocument} objects.
	 * @return the created wrapper
	 */
	public static SubmitCardImpl getInstance(final DocumentCard input)
	{
		// The input must be non-null, since getMessage and getDocs are called on it directly.
		return new SubmitCardImpl(input.getMessage(), input.getDocs());

	}

	public Date getDate()
	{
		// The cast throws ClassCastException if REVW_DATE holds a value of another type.
		return (Date) getFieldValue("REVW_DATE");
	}

	public void setDate(final Date input)
	{
		setFieldValue("REVW_DATE", input);
	}

	public String getSendTo()
	{
		return getFieldString("REVW_SEND_TO");
	}

	public void setSendTo(final String value)
	{
		setFieldValue("REVW_SEND_TO", value);
	}

	public String getReason()
	{
		return getFieldString("REVW_REASON");
	}

	public void setReason(final String value)
	{
		setFieldValue("REVW_REASON", value);
	}

	public String getDepartment()
	{
		return getFieldString("REVW_DEPARTMENT");
	}

	public void setDepartment(final String input)
	{
		setFieldValue("REVW_DEPARTMENT", input);
	}

	public String getContentOpinionDepartmentWhichConcern()
	{
		return getFieldString("REVW_CONTENT_OPINION_DEPARTMENT_WHICH_CONCERN");
	}

	public void setContentOpinionDepartmentWhichConcern(final String value)
	{
		setFieldValue("REVW_CONTENT_OPINION_DEPARTMENT_WHICH_CONCERN", value);
	}

	public String getOpinionOfDepartmentBelongUnit()
	{
		return getFieldString("REVW_OPINION_OF_DEPARTMENT_BELONG_UNIT");
	}

	public void setOpinionOfDepartmentBelongUnit(final String value)
	{
		setFieldValue("REVW_OPINION_OF_DEPARTMENT_BELONG_UNIT", value);
	}

	public String getPetitionOfPersonWhoSubmitAfterVerify()
	{
		return getFieldString("REVW_PETITION_OF_PERSON_WHO_SUBMIT_AFTER_VERIFY");
	}

	public void setPetitionOfPersonWhoSubmitAfterVerify(final String value)
	{
		setFieldValue("REVW_PETITION_OF_PERSON_WHO_SUBMIT_AFTER_VERIFY", value);
	}

	public String getPersonWhoSubmit()
	{
		return getFieldString("REVW_PERSON_WHO_SUBMIT");
	}

	public void setPersonWhoSubmit(final String input)
	{
		setFieldValue("REVW_PERSON_WHO_SUBMIT", input);
	}

	/**
	 * @return the opinionLeaders
	 */
	@SuppressWarnings("unchecked")
	public List<PWOpinion> getOpinionLeaders()
	{
		// The cast is unchecked, so elements of the wrong type fail only later, for example when
		// the summary loops below read them as PWOpinion.
		return (List<PWOpinion>) getFieldValue("REVW_OPINION_LEADERS");
	}

	/**
	 * @param opinionLeaders
	 *            the opinionLeaders to set
	 */
	public void setOpinionLeaders(List<PWOpinion> opinionLeaders)
	{
		setFieldValue("REVW_OPINION_LEADERS", opinionLeaders);
	}

	public String getDecisionOfLeader()
	{
		return getFieldString("REVW_DECISION_OF_LEADER");
	}

	public void setDecisionOfLeader(final String value)
	{
		setFieldValue("REVW_DECISION_OF_LEADER", value);
	}

	public String getNameOfLeader()
	{
		return getFieldString("REVW_NAME_OF_LEADER");
	}

	public void setNameOfLeader(final String value)
	{
		setFieldValue("REVW_NAME_OF_LEADER", value);
	}

	public String getDateSignOfLeader()
	{
		return getFieldString("REVW_DATE_SIGN_OF_LEADER");
	}

	public void setDateSignOfLeader(final String value)
	{
		setFieldValue("REVW_DATE_SIGN_OF_LEADER", value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public InputStream loadTemplate()
	{
		// The leading slash makes the path absolute from the classpath root, so the class used for
		// lookup does not change where it is found. Class.getResourceAsStream returns null when
		// the resource is absent, and the caller owns the returned stream.
		return AbstractDCData.class.getResourceAsStream("/resources/template/phieuGQCV.odt");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public HashMap<String, String> loadDataToPrint()
	{
		// Each value is text ready for the template; the date and leader opinions are converted
		// here rather than stored as objects.
		HashMap<String, String> data = new HashMap<String, String>();

		data.put("ORGAN_PARENT_FIRM", getParentFirm());
		data.put("ORGAN_CHILDREN_FIRM", getChildrenFirm());
		data.put("ORGAN_DOCUMENT_CODE", getDocumentCode());

		data.put("REVW_DATE", StringService.getValue(getDate()));
		data.put("REVW_SEND_TO", getSendTo());
		data.put("REVW_REASON", getReason());
		data.put("REVW_DEPARTMENT", getDepartment());

		// The four document groups go through the same inherited renderer, each under its own
		// placeholder.
		data.put("INCOMING_DOCUMENT", getViewFromElectronicDocument(getNormals()));
		data.put("PUBLISHER_DOCUMENT", getViewFromElectronicDocument(getPublishers()));
		data.put("DRAFT_DOCUMENT", getViewFromElectronicDocument(getDrafts()));
		data.put("REFER_DOCUMENT", getViewFromElectronicDocument(getRefers()));
		data.put("DOCUMENT_WORK", getViewFromElement(getDocumentWork()));

		data.put("REVW_CONTENT_OPINION_DEPARTMENT_WHICH_CONCERN", getContentOpinionDepartmentWhichConcern());
		data.put("REVW_OPINION_OF_DEPARTMENT_BELONG_UNIT", getOpinionOfDepartmentBelongUnit());
		data.put("REVW_PETITION_OF_PERSON_WHO_SUBMIT_AFTER_VERIFY", getPetitionOfPersonWhoSubmitAfterVerify());
		data.put("REVW_PERSON_WHO_SUBMIT", getPersonWhoSubmit());

		// These three entries are derived from REVW_OPINION_LEADERS, and each one skips opinions
		// that are not approved.
		data.put("REVW_OPINION_OF_LEADER_WHICH_PASS", getOpinionPassLeaders());
		data.put("REVW_NAME_OF_LEADER_WHICH_PASS", getNamePassLeaders());
		data.put("REVW_DATE_SIGN_OF_LEADER_WHICH_PASS", getDatePassLeaders());

		data.put("REVW_DECISION_OF_LEADER", getDecisionOfLeader());
		data.put("REVW_NAME_OF_LEADER", getNameOfLeader());
		data.put("REVW_DATE_SIGN_OF_LEADER", getDateSignOfLeader());
		return data;
	}

	/**
	 * Builds one line per approved opinion as name, " : " and note. For example, approved A with
	 * note "ok" and unapproved B yields "A : ok" followed by a line separator.
	 */
	private String getOpinionPassLeaders()
	{
		List<PWOpinion> opinionLeaders = getOpinionLeaders();
		// Both a missing list and an empty list give an empty string rather than null.
		if (opinionLeaders == null || opinionLeaders.size() == 0)
		{
			return "";
		}
		StringBuffer sf = new StringBuffer();
		for (PWOpinion pwOpinion : opinionLeaders)
		{
			if (pwOpinion.isApproved() == true)
			{
				// Every appended line ends with the separator, so a non-empty result carries a
				// trailing line break.
				sf.append(pwOpinion.getName()).append(" : ").append(pwOpinion.getNote()).append(IOService.LINE_SEPARATOR);
			}
		}
		return sf.toString();
	}

	/**
	 * This summary has the same shape as the opinion summary, but it pairs each approved name with
	 * that opinion's date in dd/MM/yyyy form.
	 */
	private String getNamePassLeaders()
	{
		List<PWOpinion> opinionLeaders = getOpinionLeaders();
		if (opinionLeaders == null || opinionLeaders.size() == 0)
		{
			return "";
		}
		StringBuffer sf = new StringBuffer();
		for (PWOpinion pwOpinion : opinionLeaders)
		{
			if (pwOpinion.isApproved() == true)
			{
				sf.append(pwOpinion.getName()).append(" : ").append(DateService.format(pwOpinion.getDate(), "dd/MM/yyyy")).append(
						IOService.LINE_SEPARATOR);
			}
		}
		return sf.toString();
	}

	/**
	 * Returns the single latest date among approved opinions, formatted as dd/MM/yyyy, instead of
	 * one line per leader.
	 */
	private String getDatePassLeaders()
	{
		List<PWOpinion> opinionLeaders = getOpinionLeaders();
		if (opinionLeaders == null || opinionLeaders.size() == 0)
		{
			return "";
		}
		// The maximum starts as null, so the first approved date is compared against null.
		Date max = null;
		for (PWOpinion pwOpinion : opinionLeaders)
		{
			if (pwOpinion.isApproved() == true)
			{
				// Which dates win depends on how CompareService.compare orders its arguments with
				// the given flag, including against null. A result above zero replaces the current
				// maximum.
				if (CompareService.compare(pwOpinion.getDate(), max, true) > 0)
				{
					max = pwOpinion.getDate();
				}
			}
		}
		return DateService.format(max, "dd/MM/yyyy");
	}

}
