/*
 * Lists the kinds of transfer a Communication row can describe.
 */
package com.inet.wfe.persistence.paperwork;

public enum CommunicationType {

	ED_TRANSFER,
	URL,
	ED_RECEIVE

}
