package com.inet.wfe.misc.graphic.property.node.utils;

/**
 * <pre>
 * Label: INodeVariables Interface
 * Beschreibung: Konstanten der Node-Variablen
 * </pre>
 */
public interface INodeVariables
{
  /** Dokumente */
  public static final String DOCUMENTS = "wfe.documents";
  
  /** Zusätzliche Dokumente */
  public static final String EXT_DOCUMENTS = "wfe.ext_documents";
  
  /** Bearbeiter */
  public static final String PERSONS = "wfe.persons";
  
  /** Aktueller Bearbeiter (Einzahl) */
  public static final String PERSON = "wfe.person";
  
  /** Workflow-Personenliste */
  public static final String WPERSONS = "wfe.wpersons";
  
  /** Automatisch bearbeitet */
  public static final String AUTO_COMPLETED = "wfe.auto_completed";
  
  /** Transition-Name für automatische Bearbeitung */
  public static final String AUTO_COMPLETED_TRANSITION    = "wfe.auto_completed_transition";
  
  /** Bearbeitungsdauer */
  public static final String PROCESS_TIME       = "wfe.process_time";
  
  /** Note/Aufgabe Information */
  public static final String NOTE_INFO       = "wfe.note_info";
  
  /** Dauer */
  public static final String DURATION         = "wfe.duration";
  
  /** internal processing - communication*/
  public static final String INTERNAL_PROCESSING         = "wfe.internal_processing";
  
  /** signable */
  public static final String SIGNABLE         = "wfe.signable";
  
  /** from - communication*/
  public static final String COMMUNICATION_FROM         = "wfe.comm_from";
  
  /** to - communication*/
  public static final String COMMUNICATION_TO         = "wfe.comm_to";
  
  /** delay - communication*/
  public static final String COMMUNICATION_DELAY         = "wfe.comm_delay";
  
  /** priority - communication*/
  public static final String COMMUNICATION_PRIORITY         = "wfe.comm_priority";
  
  /** secret - communication*/
  public static final String COMMUNICATION_SECRET        = "wfe.comm_secret";
  
  /*
   * test
   */
  
  /** number */
  public static final String TEST_NUMBER             = "NUMBER";
  
  /** string */
  public static final String TEST_STRING             = "STRING";
  
  /** string array */
  public static final String TEST_STRING_ARRAY       = "STRING_ARRAY";
  
  /** date */
  public static final String TEST_DATE               = "DATE";
  
  /** boolean */
  public static final String TEST_BOOLEAN            = "BOOLEAN";
  
  /**  map[name=value]     */
  public static final String TEST_METADATA           = "METADATA";
  
  /** stream */
  public static final String TEST_METABYTE         = "METABYTE";
  
  /** document array */
  public static final String TEST_ATTACHED_DOCUMENTS  = "ATTACHED_DOCUMENTS";
  
  /** note-info */
  public static final String TEST_NOTE_INFO         = "NOTE_INFO";
  
  /** person */
  public static final String TEST_PERSON               = "PERSON";
  
  /** person array */
  public static final String TEST_PERSONS                = "PERSONS";
  
  /** array */
  public static final String TEST_DISTRIBUTED_DOCUMENTS  = "DISTRIBUTED_DOCUMENTS";
  
  /** timer */
  public static final String TEST_TIMER            = "TIMER";
  
  /** division */
  public static final String TEST_ATTENDED_DIVISION               = "ATTENDED_DIVISION";
  
}
