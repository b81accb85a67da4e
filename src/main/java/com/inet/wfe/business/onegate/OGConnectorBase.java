package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.flow.ConnectorBase;
import com.inet.wfe.persistence.onegate.OGConnector;

import java.util.List;

/**
 * Interface definition for Service module of OGConnector
 * 
 * @see com.inet.wfe.persistence.onegate.OGConnector
 */
public interface OGConnectorBase extends ConnectorBase<OGConnector> {

	/**
	 * Delete OGConnector by administrative procedure id
	 *
	 * @param administrativeProcedureId
	 * @throws EJBException
	 */
	void deleteByAdministrativeProcedure(long administrativeProcedureId) throws EJBException;

	/**
	 * Load OGConnector by target code
	 *
	 * @param code
	 * @return null if not exist OGConnector
	 * @throws EJBException
	 */
	OGConnector loadByCode(String code) throws EJBException;
	
	/**
	 * Load list of OGConnector by source code
	 *
	 * @param code
	 * @return List<OGConnector>
	 * @throws EJBException
	 */
	List<OGConnector> loadBySourceCode(String code) throws EJBException;

	/**
	 * Load OGConnector for all administrative procedure id
	 *
	 * @param administrativeProcedureId
	 * @throws EJBException
	 */
	List<OGConnector> loadAll(long administrativeProcedureId) throws EJBException;
	
	/**
	 * Find OGConnectors by administrative procedure ids
	 *
	 * @param apIds
	 * 
	 * @return
	 * @throws EJBException
	 */
	List<OGConnector> findByApIds(List<Long> apIds) throws EJBException;
}
