/*
 * Maps a copy card's fields onto COPY_ keys in the card's message, alongside the organisation
 * fields inherited from AbstractDCData. Getters read through getFieldString or getFieldValue, and
 * setters write through setFieldValue, so a null argument never overwrites a stored value.
 * loadDataToPrint gathers part of these values, plus the attached documents' subjects grouped by
 * kind, into a map keyed by the same constants. loadTemplate supplies the template stream that
 * goes with that map.
 */
package com.inet.wfe.data.paperwork.dc;

import static com.inet.wfe.data.paperwork.dc.IDocumentCard.*;

import com.inet.base.msg.MessageDOM;
import com.inet.base.service.StringService;
import com.inet.wfe.persistence.paperwork.DocumentCard;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CopyCardImpl extends AbstractDCData {

	public CopyCardImpl(MessageDOM msg, List<ElectronicDocument> docs) {
		super(msg, docs);
	}
	/**
	 * This static method hides the one in AbstractDCData: it always builds a CopyCardImpl,
	 * whatever the card's type, instead of switching on the type.
	 */
	public static CopyCardImpl getInstance(DocumentCard dc) {
		return new CopyCardImpl(dc.getMessage(), dc.getDocs());
	}

	// phan thong tin chung ve to chuc
	public String getNameOfOrgan() {
		return getFieldString(COPY_NAME_OF_ORGAN);
	}

	public void setNameOfOrgan(String nameOfOrgan) {
		this.setFieldValue(COPY_NAME_OF_ORGAN, nameOfOrgan);
	}

	public String getPositionOfDelegateForOrgan() {
		return getFieldString(COPY_POSITION_OF_DELEGATE_FOR_ORGAN);
	}

	public void setPositionOfDelegateForOrgan(String positionOfDelegateForOrgan) {
		this.setFieldValue(COPY_POSITION_OF_DELEGATE_FOR_ORGAN, positionOfDelegateForOrgan);
	}

	public String getNameOfOfficerTopOrganSigner() {
		return getFieldString(COPY_NAME_OF_OFFICER_TOP_ORGAN_SIGNER);
	}

	public void setNameOfOfficerTopOrganSigner(String nameOfOfficerTopOrganSigner) {
		this.setFieldValue(COPY_NAME_OF_OFFICER_TOP_ORGAN_SIGNER, nameOfOfficerTopOrganSigner);
	}

	// phan thong tin sao van ban
	public String getNameOfOrganCopyFromOriginal() {
		return getFieldString(COPY_NAME_OF_ORGAN_COPY_FROM_ORIGINAL);
	}

	public void setNameOfOrganCopyFromOriginal(String nameOfOrganCopyFromOriginal) {
		this.setFieldValue(COPY_NAME_OF_ORGAN_COPY_FROM_ORIGINAL, nameOfOrganCopyFromOriginal);
	}

	public Date getDate() {
		// T is inferred as Date from the return type, so a stored value of another type fails with
		// ClassCastException here. The result is null when the read throws.
		return getFieldValue(COPY_DATE);
	}

	public void setDate(Date date) {
		this.setFieldValue(COPY_DATE, date);
	}

	public String getOrderByLevelOne() {
		return getFieldString(COPY_ORDER_BY_LEVEL_ONE);
	}

	public void setOrderByLevelOne(String orderByLevelOne) {
		this.setFieldValue(COPY_ORDER_BY_LEVEL_ONE, orderByLevelOne);
	}

	public String getOrderByLevelTwo() {
		return getFieldString(COPY_ORDER_BY_LEVEL_TWO);
	}

	public void setOrderByLevelTwo(String orderByLevelTwo) {
		this.setFieldValue(COPY_ORDER_BY_LEVEL_TWO, orderByLevelTwo);
	}

	public String getOrderByLevelThree() {
		return getFieldString(COPY_ORDER_BY_LEVEL_THREE);
	}

	public void setOrderByLevelThree(String orderByLevelThree) {
		this.setFieldValue(COPY_ORDER_BY_LEVEL_THREE, orderByLevelThree);
	}

	public String getNameOfOfficerOrganCopyFromOriginalSigner() {
		return getFieldString(COPY_NAME_OF_OFFICER_ORGAN_COPY_FROM_ORIGINAL_SIGNER);
	}

	public void setNameOfOfficerOrganCopyFromOriginalSigner(String nameOfOfficerOrganCopyFromOriginalSigner) {
		this.setFieldValue(COPY_NAME_OF_OFFICER_ORGAN_COPY_FROM_ORIGINAL_SIGNER, nameOfOfficerOrganCopyFromOriginalSigner);
	}

	public String getNameOfOrganWhichReceiver() {
		return getFieldString(COPY_NAME_OF_ORGAN_WHICH_RECEIVER);
	}

	public void setNameOfOrganWhichReceiver(String nameOfOrganWhichReceiver) {
		this.setFieldValue(COPY_NAME_OF_ORGAN_WHICH_RECEIVER, nameOfOrganWhichReceiver);
	}

	public Date getDateSubmit() {
		return getFieldValue(COPY_DATE_SUBMIT);
	}

	public void setDateSubmit(Date dateSubmit) {
		this.setFieldValue(COPY_DATE_SUBMIT, dateSubmit);
	}

	public Date getDateReceive() {
		return getFieldValue(COPY_DATE_RECEIVE);
	}

	public void setDateReceive(Date dateReceive) {
		this.setFieldValue(COPY_DATE_RECEIVE, dateReceive);
	}

	public void setType(String type) {
		// Writes the COPY_TYPE message field, which is separate from the DocumentCard type that
		// AbstractDCData.getInstance switches on.
		this.setFieldValue(COPY_TYPE, type);
	}

	public String getType() {
		return getFieldString(COPY_TYPE);
	}

	public void setCode(String code) {
		this.setFieldValue(COPY_CODE, code);
	}

	public String getCode() {
		return getFieldString(COPY_CODE);
	}

	/**
	 * Only the keys put below are in the map. COPY_DATE_SUBMIT, COPY_DATE_RECEIVE, COPY_TYPE,
	 * COPY_CODE, ORGAN_DOCUMENT_CODE and CARD_STATUS are left out.
	 */
	@Override
	public HashMap<String, String> loadDataToPrint() {
		HashMap<String, String> mapData = new HashMap<>();
		mapData.put(COPY_NAME_OF_ORGAN, getNameOfOrgan());
		mapData.put(COPY_POSITION_OF_DELEGATE_FOR_ORGAN, getPositionOfDelegateForOrgan());
		mapData.put(COPY_NAME_OF_OFFICER_TOP_ORGAN_SIGNER, getNameOfOfficerTopOrganSigner());
		mapData.put(ORGAN_PARENT_FIRM, getParentFirm());
		mapData.put(ORGAN_CHILDREN_FIRM, getChildrenFirm());
		mapData.put(COPY_NAME_OF_ORGAN_COPY_FROM_ORIGINAL, getNameOfOrganCopyFromOriginal());
		// The date is the only non-string value, so it is turned into text by
		// StringService.getValue; the other values come straight from getFieldString.
		mapData.put(COPY_DATE, StringService.getValue(getDate()));
		mapData.put(COPY_ORDER_BY_LEVEL_ONE, getOrderByLevelOne());
		mapData.put(COPY_ORDER_BY_LEVEL_TWO, getOrderByLevelTwo());
		mapData.put(COPY_ORDER_BY_LEVEL_THREE, getOrderByLevelThree());
		mapData.put(COPY_NAME_OF_OFFICER_ORGAN_COPY_FROM_ORIGINAL_SIGNER, getNameOfOfficerOrganCopyFromOriginalSigner());
		mapData.put(COPY_NAME_OF_ORGAN_WHICH_RECEIVER, getNameOfOrganWhichReceiver());
		// The four views split docs by kind and join each group's subjects with ", ", giving ""
		// for an empty group. docs must be non-null when this runs.
		mapData.put(INCOMING_DOCUMENT, getViewFromElectronicDocument(getNormals()));
		mapData.put(PUBLISHER_DOCUMENT, getViewFromElectronicDocument(getPublishers()));
		mapData.put(DRAFT_DOCUMENT, getViewFromElectronicDocument(getDrafts()));
		mapData.put(REFER_DOCUMENT, getViewFromElectronicDocument(getRefers()));
		return mapData;
	}

	/**
	 * The absolute path is resolved from the classpath root. The result is null when the resource
	 * is missing, and the caller owns and must close the returned stream.
	 */
	@Override
	public InputStream loadTemplate() {
		return AbstractDCData.class.getResourceAsStream("/resources/template/phieuSL.odt");
	}

}
