/*
 * Holds localized display labels for connectors, node variables and node settings. Each is read
 * once through Messages.getString when the interface is first initialized, so a later change of
 * the default locale does not alter them. A key missing from the bundle yields the key between
 * exclamation marks, for example !NodeConstants.Connect_start!, rather than an exception. Because
 * the values come from a method call, they are not compile-time constants: they are not inlined
 * into callers and cannot serve as switch case labels. DURATION, PERSON, PROCESS_TIME,
 * INTERNAL_PROCESSING and SIGNABLE also exist in INodeVariables with variable keys as values, so a
 * class implementing both interfaces must qualify them.
 */
package com.inet.wfe.misc.graphic.property.node.utils;

/**
 * <pre>
 * Label: NodeConstants
 * Beschreibung: Konstanten der Node-Lokalisierung
 * </pre>
 */
public interface NodeConstants
{
  /*
   * connect
   */
  public static final String              CONNECT_START_NAME       = Messages.getString("NodeConstants.Connect_start");   //$NON-NLS-1$
  
  /**
   * Connector labels read keys with the prefix NodeConstants.Connect_ plus the lowercase action;
   * for example, CONNECT_FINISH_NAME reads NodeConstants.Connect_finish. Renaming a key in the
   * bundle requires changing the string here too.
   */
  public static final String              CONNECT_FINISH_NAME      = Messages.getString("NodeConstants.Connect_finish"); //$NON-NLS-1$
  
  public static final String              CONNECT_JOIN_NAME        = Messages.getString("NodeConstants.Connect_join"); //$NON-NLS-1$
  
  public static final String              CONNECT_APPROVE_NAME     = Messages.getString("NodeConstants.Connect_approve"); //$NON-NLS-1$
  
  public static final String              CONNECT_DENY_NAME        = Messages.getString("NodeConstants.Connect_deny"); //$NON-NLS-1$
  
  public static final String              CONNECT_WAITING_NAME     = Messages.getString("NodeConstants.Connect_waiting"); //$NON-NLS-1$
  
  public static final String              CONNECT_FORWARD_NAME     = Messages.getString("NodeConstants.Connect_forward"); //$NON-NLS-1$
  
  public static final String              CONNECT_EXECUTE_NAME     = Messages.getString("NodeConstants.Connect_execute"); //$NON-NLS-1$
  
  /**
   * If the bundle lacks NodeConstants.Connect_decision, the field holds
   * !NodeConstants.Connect_decision!, and that text is shown verbatim wherever the label is used.
   */
  public static final String              CONNECT_DECISION_NAME    = Messages.getString("NodeConstants.Connect_decision"); //$NON-NLS-1$
  
  /*
   * nodes connect email
   */
  public static final String              SEND_MAIL                = Messages.getString("NodeConstants.Send_mail"); //$NON-NLS-1$
  
  /**
   * Key and field name diverge here: the entry is NodeConstants.System_auto_send_mail, so search
   * the bundle by key rather than by AUTO_SEND_MAIL.
   */
  public static final String              AUTO_SEND_MAIL           = Messages.getString("NodeConstants.System_auto_send_mail"); //$NON-NLS-1$
  
  /**
   * Each e-mail label is fetched on its own, so one missing entry falls back only for that field
   * while the others still resolve.
   */
  public static final String              EMAIL_FROM               = Messages.getString("NodeConstants.Email_from"); //$NON-NLS-1$
  
  public static final String              EMAIL_TO                 = Messages.getString("NodeConstants.Email_to"); //$NON-NLS-1$
  
  public static final String              EMAIL_CC                 = Messages.getString("NodeConstants.Email_cc"); //$NON-NLS-1$
  
  public static final String              EMAIL_BCC                = Messages.getString("NodeConstants.Email_bcc"); //$NON-NLS-1$
  
  public static final String              EMAIL_SUBJECT            = Messages.getString("NodeConstants.Email_subject"); //$NON-NLS-1$
  
  public static final String              EMAIL_BODY               = Messages.getString("NodeConstants.Email_body"); //$NON-NLS-1$
  
  /**
   * The key is spelled Email_attachement; the bundle entry must use exactly this spelling, or the
   * field falls back to the marked key.
   */
  public static final String              EMAIL_ATTACH             = Messages.getString("NodeConstants.Email_attachement"); //$NON-NLS-1$
  
  /*
   * nodes document preparation
   */
  public static final String              PREPARED_DOCUMENT        = Messages.getString("NodeConstants.Document_prepared"); //$NON-NLS-1$
  
  /**
   * Read under NodeConstants.Division_attended; as with most document labels below, key and field
   * name put their words in reverse order.
   */
  public static final String              ATTENDED_DIVISION        = Messages.getString("NodeConstants.Division_attended"); //$NON-NLS-1$
  
  /*
   * nodes document creation
   */
  public static final String              CREATED_DOCUMENTS        = Messages.getString("NodeConstants.Document_created"); //$NON-NLS-1$
  
  public static final String              TEMPLATES                = Messages.getString("NodeConstants.Document_template"); //$NON-NLS-1$
  
  /**
   * Resolves NodeConstants.Max_document in the singular while the field name is plural; TEMPLATES
   * likewise reads the singular Document_template.
   */
  public static final String              MAX_DOCUMENTS            = Messages.getString("NodeConstants.Max_document"); //$NON-NLS-1$
  
  /**
   * Reads NodeConstants.Document_based_on_template; the key spells out the words that the field
   * name shortens.
   */
  public static final String              IS_BASED_TEMPLATE        = Messages.getString("NodeConstants.Document_based_on_template"); //$NON-NLS-1$
  
  /*
   * document review
   */
  public static final String              REVIEWED_DOCUMENTS       = Messages.getString("NodeConstants.Document_reviewed"); //$NON-NLS-1$
  
  /*
   * document approval
   */
  public static final String              APPROVED_DOCUMENTS       = Messages.getString("NodeConstants.Document_approved"); //$NON-NLS-1$
  
  /*
   * document signature
   */
  public static final String              SIGNED_DOCUMENTS         = Messages.getString("NodeConstants.Document_signed"); //$NON-NLS-1$
  
  /*
   * document distribution
   */
  public static final String              DISTRIBUTED_DOCUMENTS    = Messages.getString("NodeConstants.Document_distributed"); //$NON-NLS-1$
  
  public static final String              MESSAGE_DISTRIBUTION     = Messages.getString("NodeConstants.Document_message_distribution"); //$NON-NLS-1$
  
  /*
   * document classification
   */
  public static final String              TYPES_OF_DOCUMENTS       = Messages.getString("NodeConstants.Document_types"); //$NON-NLS-1$
  
  /**
   * Classification has two labels: TYPES_OF_DOCUMENTS reads Document_types and
   * CLASSIFIED_DOCUMENTS reads Document_classified.
   */
  public static final String              CLASSIFIED_DOCUMENTS     = Messages.getString("NodeConstants.Document_classified"); //$NON-NLS-1$
  
  /*
   * document-file
   */
  public static final String              RECEIVED_FILE           = Messages.getString("NodeConstants.File_received"); //$NON-NLS-1$
  
  /**
   * File labels use the prefix NodeConstants.File_ followed by the state; for example,
   * REVIEWED_FILE reads NodeConstants.File_reviewed.
   */
  public static final String              REVIEWED_FILE           = Messages.getString("NodeConstants.File_reviewed"); //$NON-NLS-1$
  
  public static final String              APPROVED_FILE           = Messages.getString("NodeConstants.File_approved"); //$NON-NLS-1$
  
  public static final String              RETURNED_FILE           = Messages.getString("NodeConstants.File_returned"); //$NON-NLS-1$
  
  /*
   * leave form
   */
  public static final String              DURATION                 = Messages.getString("NodeConstants.Leaveform_duration"); //$NON-NLS-1$
  
  /*
   * Task Note Info
   */
  public static final String              TASK_NOTE_INFO           = Messages.getString("NodeConstants.Task_note_info"); //$NON-NLS-1$
  
  /*
   * Auto complete task
   */
  public static final String              AUTO_COMPLETE_TASK       = Messages.getString("NodeConstants.Auto_complete_task"); //$NON-NLS-1$
  
  /*
   * communication person
   */
  
  public static final String              PERSON                   = Messages.getString("NodeConstants.Person"); //$NON-NLS-1$
  
  /**
   * LIST_PERSON and PERSON read separate keys, NodeConstants.List_person and NodeConstants.Person,
   * so the list and single-person labels can be translated independently.
   */
  public static final String              LIST_PERSON              = Messages.getString("NodeConstants.List_person"); //$NON-NLS-1$
  
  /**
   * The field says DISTRIBUTE while its key says Distributed_subject; DISTRIBUTE_DESCRIPTION
   * follows the same pattern with Distributed_description.
   */
  public static final String              DISTRIBUTE_SUBJECT       = Messages.getString("NodeConstants.Distributed_subject"); //$NON-NLS-1$
  
  public static final String              DISTRIBUTE_DESCRIPTION   = Messages.getString("NodeConstants.Distributed_description"); //$NON-NLS-1$
  
  public static final String              EXCHANGE_TICKET          = Messages.getString("NodeConstants.Exchange_ticket"); //$NON-NLS-1$
  
  /*
   * Prozess time
   */
  
  public static final String              PROCESS_TIME             = Messages.getString("NodeConstants.Process_time"); //$NON-NLS-1$
  
  /*
   * communication node
   */
  public static final String              INTERNAL_PROCESSING      = Messages.getString("NodeConstants.internal_processing"); //$NON-NLS-1$
  
  /*
   * signable
   */
  public static final String              SIGNABLE                 = Messages.getString("NodeConstants.signable"); //$NON-NLS-1$
  
  /*
   * communication node - von
   */
  public static final String              COMMUNICATION_NODE_FROM  = Messages.getString("NodeConstants.communication_node_from"); //$NON-NLS-1$
  
  /*
   * communication node - an
   */
  public static final String              COMMUNICATION_NODE_TO    = Messages.getString("NodeConstants.communication_node_to"); //$NON-NLS-1$
  
  /*
   * communication node - aufschub
   */
  public static final String              COMMUNICATION_NODE_DELAY = Messages.getString("NodeConstants.communication_node_delay"); //$NON-NLS-1$
  
  /*
   * communication node - priorität
   */
  public static final String              COMMUNICATION_NODE_PRIORITY = Messages.getString("NodeConstants.communication_node_priority"); //$NON-NLS-1$
  
  /*
   * communication node - geheim
   */
  public static final String              COMMUNICATION_NODE_SECRET = Messages.getString("NodeConstants.communication_node_secret"); //$NON-NLS-1$
  
}
