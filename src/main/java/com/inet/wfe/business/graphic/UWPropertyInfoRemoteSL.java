/*
 * Remote view of the property business contract; it adds no methods.
 */
package com.inet.wfe.business.graphic;

import javax.ejb.Remote;

@Remote
public interface UWPropertyInfoRemoteSL
	extends UWPropertyInfoBase
	{
	
	}
