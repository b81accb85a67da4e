/*
 * hasError and hasWarning report whether any entry has been added to the matching list. Because
 * ErrorMessage equality rests on node and message code, contains on either list finds repeats.
 */
package com.inet.wfe.business.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Classname: TransferMessage
 * Description: collects error and warning messages together with a result.
 */
public class TransferMessage implements Serializable {

	private static final long serialVersionUID = 8672196126367580494L;

	/**
	 * Both lists start empty, so hasError and hasWarning are false until something is added.
	 */
	private List<ErrorMessage> errors = new ArrayList<ErrorMessage>();

	private List<ErrorMessage> warnings = new ArrayList<ErrorMessage>();

	private String result;

	public TransferMessage() {
	}

	public List<ErrorMessage> getErrors() {
		return errors;
	}

	/**
	 * Replaces the list itself rather than copying its entries, so later addErrorMessage calls
	 * write into the caller's list. The list must be non-null for addErrorMessage and hasError to
	 * work.
	 */
	public void setErrors(List<ErrorMessage> errors) {
		this.errors = errors;
	}

	public List<ErrorMessage> getWarnings() {
		return warnings;
	}

	/**
	 * The same rule holds here for addWarningMessage and hasWarning.
	 */
	public void setWarnings(List<ErrorMessage> warnings) {
		this.warnings = warnings;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void addErrorMessage(ErrorMessage msg) {
		errors.add(msg);
	}

	public void addWarningMessage(ErrorMessage msg) {
		warnings.add(msg);
	}

	public boolean hasError() {
		return errors.size() > 0;
	}

	public boolean hasWarning() {
		return warnings.size() > 0;
	}

}
