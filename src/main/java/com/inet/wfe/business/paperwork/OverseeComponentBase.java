/*
 * Declares the OverseeComponent operations shared by the local and remote views; unlike the other
 * service contracts in this package, it does not extend BaseWFEBusiness.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.persistence.paperwork.OverseeComponent;

import java.util.List;

public interface OverseeComponentBase {

	List<OverseeComponent> save(List<OverseeComponent> entities) throws EJBException;

	void updateOrder(List<OverseeComponent> entities) throws EJBException;

	void delete(String ocode, List<String> codes) throws EJBException;

	List<OverseeComponent> load(String oCode) throws EJBException;
}
