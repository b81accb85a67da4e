package com.inet.wfe.persistence.sms;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * This object represent the SMS Out (outgoing) messages.
 * 
 */

@Table(name = "WFE_SMS_OUT")
@Entity
@NamedQueries({
@NamedQuery(name = "SMSOut.loadAll", query = "FROM SMSOut smsout ORDER BY smsout.id") })
public class SMSOut extends BasePersistence<Long> {

  private static final long serialVersionUID = 4372051685410093568L;

  /** The recipient mobile number. */
  private String recipient;

  /** The text field. */
  private String text;

  /** The priority. */
  private int priority;

  /** The encoding. */
  private char encoding;

  /**
   * Creates an empty outgoing message.
   */
  public SMSOut() {
  }

  /**
   * Creates an outgoing message.
   * 
   * @param recipient
   *          the recipient mobile number
   * @param text
   *          the message text
   */
  public SMSOut(String recipient, String text) {
    this.recipient = recipient;
    this.text = text;
  }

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
   * Gets the recipient.
   * 
   * @return the recipient
   */
  @Column(length = 16)
  public String getRecipient() {
    return recipient;
  }

  /**
   * Sets the recipient.
   * 
   * @param recipient
   *          the recipient
   */
  public void setRecipient(String recipient) {
    this.recipient = recipient;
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
   * Gets the priority.
   * 
   * @return the priority
   */
  public int getPriority() {
    return priority;
  }

  /**
   * Sets the priority.
   * 
   * @param priority
   *          the priority
   */
  public void setPriority(int priority) {
    this.priority = priority;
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
}
