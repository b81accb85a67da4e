package com.inet.wfe.persistence.sms;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * This object represent the SMS In (incoming) messages.
 * 
 */

@Table(name = "WFE_SMS_IN")
@Entity
@NamedQueries({
// The queries use bare property names such as process, id and type. loadMessage, checkMessage and
// markMessage only see rows whose type is 'I'. markMessage is a bulk update, so SMSIn instances
// already loaded keep their old process value until refreshed. It returns 0 when the id is missing
// or the row's type is not 'I'.
@NamedQuery(name = "SMSIn.loadAll", query = "FROM SMSIn smsin ORDER BY id"),
@NamedQuery(name = "SMSIn.loadMessage", query = "FROM SMSIn smsin WHERE process = :process AND type='I' ORDER BY id"),
@NamedQuery(name = "SMSIn.checkMessage", query = "SELECT COUNT(*) FROM SMSIn smsin WHERE process = :process AND type='I' "),
@NamedQuery(name = "SMSIn.markMessage", query = "UPDATE SMSIn smsin SET process = :process WHERE id =:id AND type='I' ") })
public class SMSIn extends BasePersistence<Long> {

  private static final long serialVersionUID = -1174919493490406912L;
  
  /** The originator from. */
  private String originator;

  /** The text field. */
  private String text;

  /** The type. I- Incoming */
  private char type;

  /** This is a incoming message date. */
  private Date message_date;

  /** This is a receive message date. */
  private Date receive_date;

  /** The encoding. */
  private char encoding;

  /**
   * Contains the Id of the application that is expected to process the given
   * item.
   */
  private int process;

  /** The original reference number. */
  private String original_ref_no;

  /** The original receive date. */
  private Date original_receive_date;

  /** The SMS gateway id. */
  private String gateway_id;

  /**
   * Gets the Id.
   * 
   * @return the Id
   */
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  public Long getId() {
    return id;
  }

  /**
   * Gets the originator.
   * 
   * @return the originator
   */
  @Column(length = 16)
  public String getOriginator() {
    // The column holds at most 16 characters.
    return originator;
  }

  /**
   * Sets the originator.
   * 
   * @param originator
   *          the originator
   */
  public void setOriginator(String originator) {
    this.originator = originator;
  }

  /**
   * Get the message text.
   * 
   * @return the text
   */
  @Column(length = 1000)
  public String getText() {
    return text;
  }

  /**
   * Sets the message text.
   * 
   * @param text
   *          the text
   */
  public void setText(String text) {
    this.text = text;
  }

  /**
   * Gets the type.
   * 
   * @return the type
   */
  public char getType() {
    // The field is a primitive char, so an unset type is the zero char and none of the named
    // queries match that row.
    return type;
  }

  /**
   * Sets the type.
   * 
   * @param type
   *          the type
   */
  public void setType(char type) {
    this.type = type;
  }

  /**
   * Gets the message date.
   * 
   * @return the message date
   */
  @Temporal(TemporalType.TIMESTAMP)
  public Date getMessage_date() {
    return message_date;
  }

  /**
   * Sets the message date.
   * 
   * @param message_date
   *          the date
   */
  public void setMessage_date(Date message_date) {
    this.message_date = message_date;
  }

  /**
   * Gets the receive date.
   * 
   * @return the receive date
   */
  @Temporal(TemporalType.TIMESTAMP)
  public Date getReceive_date() {
    return receive_date;
  }

  /**
   * Sets the receive date.
   * 
   * @param receive_date
   *          the receive date
   */
  public void setReceive_date(Date receive_date) {
    this.receive_date = receive_date;
  }

  /**
   * Gets the encoding.
   * 
   * @return the encoding
   */
  public char getEncoding() {
    return encoding;
  }

  /**
   * Sets the encoding.
   * 
   * @param encoding
   *          the encoding
   */
  public void setEncoding(char encoding) {
    this.encoding = encoding;
  }

  /**
   * Gets the application id.
   * 
   * @return the application
   */
  public int getProcess() {
    // The field is a primitive int, so a row saved without a process has 0. loadMessage and
    // checkMessage called with process 0 return those rows.
    return process;
  }

  /**
   * Sets the application id.
   * 
   * @param process
   *          the application
   */
  public void setProcess(int process) {
    this.process = process;
  }

  /**
   * Gets the original ref no.
   * 
   * @return the original ref no
   */
  @Column(length = 64)
  public String getOriginal_ref_no() {
    return original_ref_no;
  }

  /**
   * Sets the original ref no.
   * 
   * @param original_ref_no
   *          the original ref no
   */
  public void setOriginal_ref_no(String original_ref_no) {
    this.original_ref_no = original_ref_no;
  }

  /**
   * Gets the original receive date.
   * 
   * @return the original receive date
   */
  @Temporal(TemporalType.TIMESTAMP)
  public Date getOriginal_receive_date() {
    return original_receive_date;
  }

  /**
   * Sets the original receive date.
   * 
   * @param original_receive_date
   *          the original receive date
   */
  public void setOriginal_receive_date(Date original_receive_date) {
    this.original_receive_date = original_receive_date;
  }

  /**
   * Gets the gateway id.
   * 
   * @return the gateway id
   */
  @Column(length = 64)
  public String getGateway_id() {
    return gateway_id;
  }

  /**
   * Sets the gateway id.
   * 
   * @param gateway_id
   *          the gateway id
   */
  public void setGateway_id(String gateway_id) {
    this.gateway_id = gateway_id;
  }
}
