/*
 * Carries one message of a document card exchange as a mutable bean. update copies a whole message
 * into an existing instance, while the setters change single values.
 */
package com.inet.wfe.data.paperwork.dc;

import java.io.Serializable;
import java.util.Date;

/**
 * One message exchanged on a document card: who sent it, when and what.
 */
public class ExchangeMSG implements Serializable {

	private static final long serialVersionUID = -4203551907218458625L;

	private Long id;
	private String fromCode;
	private String fromName;
	private Date date;
	private String message;

	/**
	 * Takes over every value of the given message.
	 */
	public void update(ExchangeMSG input) {
		// All five fields, the id included, are overwritten, so afterwards both objects share one
		// id. A null input throws NullPointerException at the first getter.
		this.id = input.getId();
		this.fromCode = input.getFromCode();
		this.fromName = input.getFromName();
		this.date = input.getDate();
		this.message = input.getMessage();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFromCode() {
		return fromCode;
	}

	public void setFromCode(String fromCode) {
		this.fromCode = fromCode;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
