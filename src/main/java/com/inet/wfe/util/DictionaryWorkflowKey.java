package com.inet.wfe.util;

/**
 * All the constants needed in the items of DICTIONARY.
 */
public interface DictionaryWorkflowKey
{
    /** Prefix for all keys related to workflow. */
    String WF_PREFIX                                            = "WF_";
    
    /** the dictionary key of leader role. */
    String WF_LEADER                                            = "WF_LEADER";
    /** the dictionary key of specialist role. */
    String WF_SPECIALIST                                        = "WF_SPECIALIST";
    /** the dictionary key of admin role. */
    String WF_ADMINISTRATOR                                     = "WF_ADMINISTRATOR";
    
    /** the dictionary key of process form. */
    String IODOC_PROCESS_FORM                                   = "IODOC_PROCESS_FORM";
    /** the dictionary key of group. */
    String IODOC_GROUP                                          = "IODOC_GROUP";
    /** the dictionary key of send form. */
    String IODOC_SEND_FORM                                      = "IODOC_SEND_FORM";
    /** the dictionary key of receiver unit. */
    String IODOC_RECEIVER_UNIT                                  = "IODOC_RECEIVER_UNIT";
    /** the dictionary key of indocument book. */
    String IODOC_INDOC_BOOK                                     = "IODOC_INDOC_BOOK";
    /** the dictionary key of outdocument book. */
    String IODOC_OUTDOC_BOOK                                    = "IODOC_OUTDOC_BOOK";
    /** the dictionary key of issuing units. */
    String IODOC_PUBLISHER_ORGAN                                = "IODOC_PUBLISHER_ORGAN";
    /** the dictionary key of  issuing unit for the outgoing document. */
    String IODOC_PUBLISHER_ORGAN_OUT                            = "IODOC_PUBLISHER_ORGAN_OUT";
    /** the dictionary key of security level of document.
     * It is used for incoming documents.
     */
    String IODOC_SEND_RANK                                      = "IODOC_SEND_RANK";
    /**
     * the dictionary key of security level of document.
     * It is used for outgoing documents.
     */
    String IODOC_SEND_RANK_OUT                                  = "IODOC_SEND_RANK_OUT";
    /** the dictionary key of category. */
    String IODOC_CATEGORY                                       = "IODOC_CATEGORY";
    /** the dictionary key of document style. */
    String IODOC_DOC_STYLE                                      = "IODOC_DOC_STYLE";
    /** the dictionary key of signer. */
    String IODOC_SIGNER                                         = "IODOC_SIGNER";
    /** the dictionary key of signer for outgoing document. */
    String IODOC_SIGNER_OUT                                     = "IODOC_SIGNER_OUT";
    /** the dictionary key of function. */
    String IODOC_FUNCTION                                       = "IODOC_FUNCTION";
    /** the dictionary key of watched department. */
    String IODOC_WATCHED_DEPARTMENT                             = "IODOC_WATCHED_DEPARTMENT";
    
    /** the dictionary key of category. */
    String DW_CATEGORY                                          = "DW_CATEGORY";
    /** the dictionary key of task. */
    String DW_TASK                                              = "DW_TASK";
    /** the dictionary key of folder. */
    String DW_FOLDER                                            = "DW_FOLDER";
    /** the dictionary key of completed resolution - the message which is displayed in DocuWorks application when completed button is pushed. */
    String DW_COMPLETED_RESOLUTION                              = "DW_COMPLETED_RESOLUTION";
    /**
     * the dictionary key of processing resolution - the message which is displayed in DocuWorks application
     * when documents and files are completely saved.
     */
    String DW_PROCESSING_RESOLUTION                             = "DW_PROCESSING_RESOLUTION";
    
    /** the dictionary key of normal priority. */
    String WF_PROCESS_PRIORITY_NORMAL                           = "WF_PROCESS_PRIORITY_NORMAL";
    /** the dictionary key of low priority. */
    String WF_PROCESS_PRIORITY_LOW                              = "WF_PROCESS_PRIORITY_LOW";
    /** the dictionary key of high priority. */
    String WF_PROCESS_PRIORITY_HIGH                             = "WF_PROCESS_PRIORITY_HIGH";
    
    /**
     * the dictionary key of agencies for registering a person.
     * This key is used in one gate.
     */
    String ONEGATE_AP_AGENCY                                    = "ONEGATE_AP_AGENCY";
    /**
     * the dictionary key of job fields of person.
     * This key is used in one gate.
     */
    String ONEGATE_AP_FIELD                                     = "ONEGATE_AP_FIELD";
    /** the dictionary key of ward of citizen. */
    String ONEGATE_CT_WARD                                      = "ONEGATE_CT_WARD";
    /** the dictionary key of units of managements. */
    String ONEGATE_MANAGEMENT_UNIT                              = "ONEGATE_MANAGEMENT_UNIT";
    /** the dictionary key of units that a citizen belonges to. */
    String ONEGATE_BELONG_UNIT                                  = "ONEGATE_BELONG_UNIT";
    /** the dictionary key of locations of a unit. */
    String ONEGATE_UNIT_LOCATION                                = "ONEGATE_UNIT_LOCATION";
    /** the dictionary key of document types. */
    String ONEGATE_DOCUMENT_TYPE                                = "ONEGATE_DOCUMENT_TYPE";
}
