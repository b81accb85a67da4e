/*
 * Four constants, MF_TEMPLATE, MF_RELATED, TF_RECEIPT and TF_TRACKING, with no fields or methods.
 */
package com.inet.wfe.persistence.onegate;

public enum OneGateType {
	MF_TEMPLATE, MF_RELATED, TF_RECEIPT, TF_TRACKING;
}
