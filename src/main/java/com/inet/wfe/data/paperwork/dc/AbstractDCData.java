/*
 * Wraps a card's MessageDOM and its list of ElectronicDocument records, so subclasses get typed
 * getters and setters that read and write named message fields through getFieldValue and
 * setFieldValue. getInstance picks the concrete card class from the persisted card's type and
 * hands it that card's message and documents. The list helpers split docs by kind with
 * DocumentWorkDTO predicates, and the getViewFrom helpers turn elements or documents into
 * comma-joined text. Subclasses supply loadDataToPrint and loadTemplate, which give a map of field
 * values and the template stream that map is used with.
 */
package com.inet.wfe.data.paperwork.dc;

import static com.inet.wfe.data.paperwork.dc.IDocumentCard.*;

import com.inet.base.msg.MessageDOM;
import com.inet.base.service.ConvertService;
import com.inet.wfe.data.paperwork.CardImplStatus;
import com.inet.wfe.data.paperwork.DocumentWorkDTO;
import com.inet.wfe.data.paperwork.IElement;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractDCData {

	/**
	 * Every card field is read and written through this message. Setters need it to be non-null.
	 * Getters catch the exception a null message causes and return their default instead.
	 */
	protected MessageDOM msg;
	protected List<ElectronicDocument> docs;


	public AbstractDCData(MessageDOM msg, List<ElectronicDocument> docs) {
		super();
		this.msg = msg;
		this.docs = docs;
	}

	/**
	 * Creates the card implementation matching the type of the persisted card.
	 * @param dc the persisted card
	 * @return the card implementation, or null for an unknown type
	 */
	public static AbstractDCData getInstance(DocumentCard dc) {
		// DCR_SENDTO maps to SubmitQuickImpl and DCR_REVIEW to SubmitCardImpl, so the class name
		// does not always echo the type name; each case builds a new instance from the card's
		// message and document list.
		AbstractDCData result;
		switch (dc.getType()) {
		case DCR_COPY_ORIGINAL:
			result = new CopyCardImpl(dc.getMessage(), dc.getDocs());
			break;
		case DCR_SENDTO:
			result = new SubmitQuickImpl(dc.getMessage(), dc.getDocs());
			break;
		case DCR_EXCHANGE:
			result = new ExchangeCardImpl(dc.getMessage(), dc.getDocs());
			break;
		case DCR_REVIEW:
			result = new SubmitCardImpl(dc.getMessage(), dc.getDocs());
			break;
		default:
			result = null;
			break;
		}
		return result;
	}
	
	public void initialize(){}

	public MessageDOM getMsg() {
		return msg;
	}

	public void setMsg(MessageDOM msg) {
		this.msg = msg;
	}

	public CardImplStatus getCardStatus() {
		// The CREATE default is used only when reading the field throws. A null read result is
		// passed to valueOf as is.
		return CardImplStatus.valueOf(getFieldValue(CARD_STATUS, CardImplStatus.CREATE.toString()));
	}

	public void setCardStatus(CardImplStatus status) {
		this.setFieldValue(CARD_STATUS, status.toString());
	}

	public String getParentFirm() {
		return getFieldString(ORGAN_PARENT_FIRM);
	}

	public void setParentFirm(String parentFirm) {
		this.setFieldValue(ORGAN_PARENT_FIRM, parentFirm);
	}

	public String getChildrenFirm() {
		return getFieldString(ORGAN_CHILDREN_FIRM);
	}

	public void setChildrenFirm(String childrenFirm) {
		this.setFieldValue(ORGAN_CHILDREN_FIRM, childrenFirm);
	}

	public String getDocumentCode() {
		return getFieldString(ORGAN_DOCUMENT_CODE);
	}

	public void setDocumentCode(String documentCode) {
		this.setFieldValue(ORGAN_DOCUMENT_CODE, documentCode);
	}

	public List<IElement> getDocuments() {
		return (List<IElement>) getFieldValue(DOCUMENTS);
	}
	
	public List<Long> getIdDocuments() {
		// Always returns a new list holding the ids in the order of getDocuments. The list is
		// empty when no documents are stored.
		List<Long> result = new ArrayList<>();
		List<IElement> elements = getDocuments();
		if (elements != null && elements.size() > 0) {
			for (IElement e : elements) {
				result.add(e.getId());
			}
		}
		return result;
	}
	
	public List<ElectronicDocument> getDocs() {
		return docs;
	}

	public void setDocs(List<ElectronicDocument> docs) {
		this.docs = docs;
	}

	public List<ElectronicDocument> getDrafts() {
		// Each of these four filters walks docs in order and keeps the documents for which its
		// DocumentWorkDTO predicate is true. docs must be non-null here. The result is a new list,
		// so changing it leaves docs untouched.
		List<ElectronicDocument> result = new ArrayList<>();
		for (ElectronicDocument ed : docs) {
			if (DocumentWorkDTO.isEDDraft(ed)) {
				result.add(ed);
			}
		}
		return result;
	}

	public List<ElectronicDocument> getRefers() {
		List<ElectronicDocument> result = new ArrayList<>();
		for (ElectronicDocument ed : docs) {
			if (DocumentWorkDTO.isEDRefer(ed)) {
				result.add(ed);
			}
		}
		return result;
	}

	public List<ElectronicDocument> getNormals() {
		List<ElectronicDocument> result = new ArrayList<>();
		for (ElectronicDocument ed : docs) {
			if (DocumentWorkDTO.isEDNormal(ed)) {
				result.add(ed);
			}
		}
		return result;
	}

	public List<ElectronicDocument> getPublishers() {
		List<ElectronicDocument> result = new ArrayList<>();
		for (ElectronicDocument ed : docs) {
			if (DocumentWorkDTO.isEDPublisher(ed)) {
				result.add(ed);
			}
		}
		return result;
	}

	public void setDocuments(List<IElement> documents) {
		this.setFieldValue(DOCUMENTS, documents);
	}

	public void addDocument(IElement document) {
		// Read-modify-write: when no list is stored, a new one is started, and only a non-null
		// document is appended. The list is always written back, so even a null argument stores an
		// empty list when none existed.
		List<IElement> temp = getDocuments();
		if (temp == null) {
			temp = new ArrayList<>();
		}
		if (document != null) {
			temp.add(document);
		}
		setDocuments(temp);
	}

	public IElement getDocumentWork() {
		return (IElement) getFieldValue(DOCUMENT_WORK);
	}

	public void setDocumentWork(IElement element) {
		setFieldValue(DOCUMENT_WORK, element);
	}

	public abstract HashMap<String, String> loadDataToPrint();

	public abstract InputStream loadTemplate();

	protected void setFieldValue(String key, Object value) {
		// A null value is skipped rather than stored, so no setter can clear a field; passing null
		// leaves the earlier value in place.
		if (value != null) {
			msg.setFieldValue(key, value);
		}
	}

	/**
	 * Any exception from the lookup or conversion yields defaultValue. The cast to T is unchecked,
	 * so a stored value of another type passes through here and fails with ClassCastException only
	 * where the caller assigns it.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T getFieldValue(String path, T defaultValue) {
		try {
			Object temp = ConvertService.toObject(msg.getField(path));
			return (T) temp;
		} catch (Exception ex) {
			return defaultValue;
		}
	}
	@SuppressWarnings("unchecked")
	protected <T> T getFieldValue(String path) {
		try {
			Object temp = ConvertService.toObject(msg.getField(path));
			return (T) temp;
		} catch (Exception ex) {
			return null;
		}
	}

	protected String getFieldString(String path) {
		return getFieldValue(path, "");
	}
	protected String getViewFromElement(List<IElement> elements) {
		if (elements == null || elements.size() == 0) {
			return "";
		}
		StringBuffer result = new StringBuffer();
		for (IElement e : elements) {
			// The separator is added once the buffer holds text, so names "A" and "B" give "A, B".
			// A null name is appended as the text "null". An empty first name means the second
			// item gets no separator.
			if (result.length() > 0) {
				result.append(", ");
			}
			result.append(e.getName());
		}
		return result.toString();
	}
	protected String getViewFromElement(IElement element) {
		if (element == null || element.getName() == null) {
			return "";
		}
		return element.getName();
	}
	protected String getViewFromElectronicDocument(List<ElectronicDocument> docs) {
		if (docs == null || docs.size() == 0) {
			return "";
		}
		StringBuffer result = new StringBuffer();
		for (ElectronicDocument e : docs) {
			if (result.length() > 0) {
				result.append(", ");
			}
			result.append(e.getSubject());
		}
		return result.toString();
	}
	protected String getViewFromElectronicDocument(ElectronicDocument doc) {
		if (doc == null || doc.getSubject() == null) {
			return "";
		}
		return doc.getSubject();
	}

}
