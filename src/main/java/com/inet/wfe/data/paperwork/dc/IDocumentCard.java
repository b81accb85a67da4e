/*
 * String keys shared by the card classes: each names a field of a card's MessageDOM and is reused
 * as a key of the map built by loadDataToPrint. Each value equals its constant's name, and the
 * keys are grouped by prefix (COPY_, EXCG_, REVW_, SEND_) after a shared block. Values must stay
 * distinct, because one message and one print map hold a card's keys; a duplicate would make two
 * accessors address the same field. Changing a value stops fields stored under the old key from
 * being read.
 */
package com.inet.wfe.data.paperwork.dc;

public interface IDocumentCard {

	/**
	 * Written as status.toString() and read back with CardImplStatus.valueOf, so those two forms
	 * must stay in agreement.
	 */
	public final static String CARD_STATUS = "CARD_STATUS";
	// thong tin to chuc
	public final static String ORGAN_PARENT_FIRM = "ORGAN_PARENT_FIRM";
	public final static String ORGAN_CHILDREN_FIRM = "ORGAN_CHILDREN_FIRM";
	public final static String ORGAN_DOCUMENT_CODE = "ORGAN_DOCUMENT_CODE";

	/**
	 * In AbstractDCData, CopyCardImpl and ExchangeCardImpl these four serve only as print-map
	 * keys. Each one carries the comma-joined subjects of the matching filtered documents.
	 */
	public final static String DRAFT_DOCUMENT = "DRAFT_DOCUMENT";
	public final static String INCOMING_DOCUMENT = "INCOMING_DOCUMENT";
	public final static String REFER_DOCUMENT = "REFER_DOCUMENT";
	public final static String PUBLISHER_DOCUMENT = "PUBLISHER_DOCUMENT";

	/**
	 * Holds a list of IElement; getDocuments reads it back with an unchecked cast, and addDocument
	 * extends it.
	 */
	public final static String DOCUMENTS = "DOCUMENTS";
	/**
	 * Holds one IElement. In the print map, the same key carries only that element's name.
	 */
	public final static String DOCUMENT_WORK = "DOCUMENT_WORK";

	// thong tin phieu sao van ban
	public final static String COPY_NAME_OF_ORGAN = "COPY_NAME_OF_ORGAN";
	public final static String COPY_POSITION_OF_DELEGATE_FOR_ORGAN = "COPY_POSITION_OF_DELEGATE_FOR_ORGAN";
	public final static String COPY_NAME_OF_OFFICER_TOP_ORGAN_SIGNER = "COPY_NAME_OF_OFFICER_TOP_ORGAN_SIGNER";
	public final static String COPY_NAME_OF_ORGAN_COPY_FROM_ORIGINAL = "COPY_NAME_OF_ORGAN_COPY_FROM_ORIGINAL";
	/**
	 * COPY_DATE, COPY_DATE_SUBMIT and COPY_DATE_RECEIVE hold Date values, not strings.
	 */
	public final static String COPY_DATE = "COPY_DATE";
	public final static String COPY_ORDER_BY_LEVEL_ONE = "COPY_ORDER_BY_LEVEL_ONE";
	public final static String COPY_ORDER_BY_LEVEL_TWO = "COPY_ORDER_BY_LEVEL_TWO";
	public final static String COPY_ORDER_BY_LEVEL_THREE = "COPY_ORDER_BY_LEVEL_THREE";
	public final static String COPY_NAME_OF_OFFICER_ORGAN_COPY_FROM_ORIGINAL_SIGNER = "COPY_NAME_OF_OFFICER_ORGAN_COPY_FROM_ORIGINAL_SIGNER";
	public final static String COPY_NAME_OF_ORGAN_WHICH_RECEIVER = "COPY_NAME_OF_ORGAN_WHICH_RECEIVER";
	public final static String COPY_DATE_SUBMIT = "COPY_DATE_SUBMIT";
	public final static String COPY_DATE_RECEIVE = "COPY_DATE_RECEIVE";
	public final static String COPY_TYPE = "COPY_TYPE";
	public final static String COPY_CODE = "COPY_CODE";

	public final static String EXCG_SEND_TO = "EXCG_SEND_TO";
	public final static String EXCG_DATE = "EXCG_DATE";

	public final static String EXCG_TITLE = "EXCG_TITLE";
	public final static String EXCG_PERSON_NAME = "EXCG_PERSON_NAME";
	public final static String EXCG_PERSON_CODE = "EXCG_PERSON_CODE";
	public final static String EXCG_REFER = "EXCG_REFER";

	/**
	 * Holds the list of exchange messages. In the print map, the same key carries them rendered as
	 * one text line each.
	 */
	public final static String EXCG_CONTENT = "EXCG_CONTENT";

	// thong tin phieu xin y kien
	public final static String REVW_DATE = "REVW_DATE";
	public final static String REVW_SEND_TO = "REVW_SEND_TO";

	public final static String REVW_REASON = "REVW_REASON";
	public final static String REVW_DEPARTMENT = "REVW_DEPARTMENT";
	public final static String REVW_CONTENT_OPINION_DEPARTMENT_WHICH_CONCERN = "REVW_CONTENT_OPINION_DEPARTMENT_WHICH_CONCERN";
	public final static String REVW_OPINION_OF_DEPARTMENT_BELONG_UNIT = "REVW_OPINION_OF_DEPARTMENT_BELONG_UNIT";

	public final static String REVW_PETITION_OF_PERSON_WHO_SUBMIT_AFTER_VERIFY = "REVW_PETITION_OF_PERSON_WHO_SUBMIT_AFTER_VERIFY";
	public final static String REVW_PERSON_WHO_SUBMIT = "REVW_PERSON_WHO_SUBMIT";

	public final static String REVW_OPINION_LEADERS = "REVW_OPINION_LEADERS";
	public final static String REVW_OPINION_OF_LEADER_WHICH_PASS = "REVW_OPINION_OF_LEADER_WHICH_PASS";
	public final static String REVW_NAME_OF_LEADER_WHICH_PASS = "REVW_NAME_OF_LEADER_WHICH_PASS";
	public final static String REVW_DATE_SIGN_OF_LEADER_WHICH_PASS = "REVW_DATE_SIGN_OF_LEADER_WHICH_PASS";

	public final static String REVW_DECISION_OF_LEADER = "REVW_DECISION_OF_LEADER";
	public final static String REVW_NAME_OF_LEADER = "REVW_NAME_OF_LEADER";
	public final static String REVW_DATE_SIGN_OF_LEADER = "REVW_DATE_SIGN_OF_LEADER";

	public final static String SEND_WORKERS = "SEND_WORKERS";
	public final static String SEND_MESSAGES = "SEND_MESSAGES";

}
