/*
 * Collects fixed GUI ids, each a fully qualified editor class name, to be assigned to workflow
 * nodes by kind. The values are plain strings, so compilation will not catch a misspelt or moved
 * class name. Some node kinds share one editor, and some have no editor name at all.
 */
package com.inet.wfe.misc.graphic.property.node.utils;

/**
 * Label: GUI_IDs feste Vorgaben für die Zuweisung GUIID (GUI)
 */
public interface GUIIDConstants
{
  public static final String EMAIL_GUI = "com.inet.documentum.ui.process.unitwork.editor.SendEmailEditor";
  
  public static final String REPORT_SUBMISSION_CREATION_GUI = "com.inet.documentum.ui.process.editor.rs.ReportSubmissionCreationEditor";
  
  public static final String REPORT_SUBMISSION_PROCESSING_GUI = "com.inet.documentum.ui.process.editor.rs.ReportSubmissionPEAEditor";
  
  /**
   * Execution and auxiliary processing use the same ReportSubmissionPEAEditor class as
   * REPORT_SUBMISSION_PROCESSING_GUI, so changing one of these three values splits them apart.
   */
  public static final String REPORT_SUBMISSION_EXECUTION_GUI = "com.inet.documentum.ui.process.editor.rs.ReportSubmissionPEAEditor";
  
  public static final String REPORT_SUBMISSION_AUXILIARY_PROCESSING_GUI = "com.inet.documentum.ui.process.editor.rs.ReportSubmissionPEAEditor";
  
  public static final String DOCUMENT_PROCESSING_UNIT_GUI = "com.inet.documentum.ui.process.editor.document.RequireFuctionDocumentEditor";
  /**
   * Preparation, signing, request execution and communication hold empty strings instead of a
   * class name.
   */
  public static final String DOCUMENT_PREPARATION_GUI = "";
  public static final String DOCUMENT_SIGN_GUI = "";
  
  public static final String DOCUMENT_REQUEST_EXECUTION_GUI = "";
  
  public static final String DOCUMENT_REVIEW_GUI = "com.inet.documentum.ui.process.editor.document.ReviewDocumentEditor";
  
  public static final String DOCUMENT_APPROVAL_GUI = "com.inet.documentum.ui.process.editor.document.ApproveDocumentEditor";
  
  public static final String DOCUMENT_CLASSIFICATION_GUI = "com.inet.documentum.ui.process.unitwork.editor.ClassifyDocumentEditor";
  
  public static final String DOCUMENT_CREATION_GUI = "com.inet.documentum.ui.process.editor.document.CreateDocumentEditor";
  
  public static final String DOCUMENT_DISTRIBUTION_GUI = "com.inet.documentum.ui.process.editor.document.DistributeDocumentEditor";
  
  public static final String LEAVE_FORM_APPROVAL_GUI = "com.inet.documentum.ui.process.editor.lf.LeaveFormApprovalEditor";
  
  public static final String LEAVE_FORM_CREATION_GUI = "com.inet.documentum.ui.process.editor.lf.LeaveFormCreationEditor";
  
  public static final String COMMUNICATION_GUI = "";
  
}
