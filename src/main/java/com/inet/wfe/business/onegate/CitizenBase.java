/*
 * Business contract for citizen records, adding a lookup by identity card to the shared entity
 * operations.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.onegate.Citizen;

public interface CitizenBase extends BaseWFEBusiness<Citizen> {
	
	Citizen loadByIdentityCard(String identityCard) throws EJBException;
}
