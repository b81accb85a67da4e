/*
 * Exchange card built on SubmitQuickImpl. It keeps its date, title, recipient, person and
 * reference fields under EXCG_ keys, and it moves the inherited exchange-message list to
 * EXCG_CONTENT. loadDataToPrint combines the shared organisation fields, these values, the message
 * log rendered as text by getContentMsg, the grouped document subjects and the work element's name
 * into one map for the template from loadTemplate.
 */
package com.inet.wfe.data.paperwork.dc;

import static com.inet.wfe.data.paperwork.dc.IDocumentCard.*;

import com.inet.base.msg.MessageDOM;
import com.inet.base.service.IOService;
import com.inet.base.service.StringService;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ExchangeCardImpl extends SubmitQuickImpl {

	public ExchangeCardImpl(MessageDOM msg, List<ElectronicDocument> docs) {
		super(msg, docs);
	}
	public static ExchangeCardImpl getInstance(DocumentCard dc) {
		return new ExchangeCardImpl(dc.getMessage(), dc.getDocs());
	}

	public Date getDate() {
		return getFieldValue(EXCG_DATE);
	}

	public void setDate(Date date) {
		setFieldValue(EXCG_DATE, date);
	}

	public String getTitle() {
		return getFieldString(EXCG_TITLE);
	}
	public String getSendTo() {
		return getFieldString(EXCG_SEND_TO);
	}

	public void setSendTo(String sendTo) {
		setFieldValue(EXCG_SEND_TO, sendTo);
	}

	public void setTitle(String title) {
		setFieldValue(EXCG_TITLE, title);
	}

	public String getPersonName() {
		return getFieldString(EXCG_PERSON_NAME);
	}

	public void setPersonName(String personName) {
		setFieldValue(EXCG_PERSON_NAME, personName);
	}

	public String getPersonCode() {
		return getFieldString(EXCG_PERSON_CODE);
	}

	public void setPersonCode(String personCode) {
		setFieldValue(EXCG_PERSON_CODE, personCode);
	}

	public String getContentRefer() {
		return getFieldString(EXCG_REFER);
	}

	public void setContentRefer(String contentRefer) {
		setFieldValue(EXCG_REFER, contentRefer);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ExchangeMSG> getExchangeMsg() {
		return (List<ExchangeMSG>)getFieldValue(EXCG_CONTENT);
	}

	@Override
	public void setExchangeMsg(List<ExchangeMSG> exchangeMsg) {
		setFieldValue(EXCG_CONTENT, exchangeMsg);
	}

	@Override
	public HashMap<String, String> loadDataToPrint() {
		HashMap<String, String> mapData = new HashMap<>();
		mapData.put(ORGAN_PARENT_FIRM, getParentFirm());
		mapData.put(ORGAN_CHILDREN_FIRM, getChildrenFirm());
		mapData.put(ORGAN_DOCUMENT_CODE, getDocumentCode());
		// getCardStatus is called twice, and each call re-reads and converts the field; a null
		// status is printed as "".
		mapData.put(CARD_STATUS, getCardStatus() != null ? getCardStatus().toString() : "");

		// EXCG_PERSON_NAME and EXCG_PERSON_CODE are not put in this map.
		mapData.put(EXCG_DATE, StringService.getValue(getDate()));
		mapData.put(EXCG_TITLE, getTitle());
		mapData.put(EXCG_SEND_TO, getSendTo());
		mapData.put(EXCG_REFER, getContentRefer());
		mapData.put(EXCG_CONTENT, getContentMsg());

		mapData.put(INCOMING_DOCUMENT, getViewFromElectronicDocument(getNormals()));
		mapData.put(PUBLISHER_DOCUMENT, getViewFromElectronicDocument(getPublishers()));
		mapData.put(DRAFT_DOCUMENT, getViewFromElectronicDocument(getDrafts()));
		mapData.put(REFER_DOCUMENT, getViewFromElectronicDocument(getRefers()));
		
		mapData.put(DOCUMENT_WORK, getViewFromElement(getDocumentWork()));
		
		return mapData;
	}

	@Override
	public InputStream loadTemplate() {
		// Loads the template the same way as the copy card but from a different file. The result
		// is null when the resource is absent.
		return AbstractDCData.class.getResourceAsStream("/resources/template/phieuTD.odt");
	}

	private String getContentMsg() {
		// Renders one line per message as "(d) sender : text" followed by the platform line
		// separator, where d is StringService.getValue of the message date. For example, sender S
		// with text "ok" gives "(d) S : ok" plus a separator. A null or empty list gives "".
		List<ExchangeMSG> temp = getExchangeMsg();
		if (temp == null || temp.size() == 0) {
			return "";
		}

		StringBuffer result = new StringBuffer();
		for (ExchangeMSG msg : temp) {
			result.append("(").append(StringService.getValue(msg.getDate())).append(") ").append(msg.getFromName())
					.append(" : ").append(msg.getMessage()).append(IOService.LINE_SEPARATOR);
		}

		return result.toString();
	}
}
