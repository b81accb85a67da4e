/*
 * Lists the states a Communication row moves through during transmission.
 */
package com.inet.wfe.persistence.paperwork;

public enum CommunicationStatus {

	CREATED,
	READY,
	SENDING,
	INCOMPLETE,
	COMPLETE

}
