/*
 * Holds a code, a name and two counters, receiveNum and returnNum, which start empty and zero and
 * have no accessors.
 */
package com.inet.wfe.persistence.onegate;

import com.inet.base.ejb.persistence.BasePersistence;

public class AnalyticsOnegate extends BasePersistence<Long> {
	private static final long serialVersionUID = 4209531978312864806L;

	protected String code = "";
	protected String name = "";
	protected int receiveNum = 0;
	protected int returnNum = 0;

}
