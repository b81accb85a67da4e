/*
 * Stateless service for OGConnector records built on ConnectorSLBean. Deletion by id and bulk
 * deletion by administrative procedure run under REQUIRED. The lookups run named queries by target
 * code, source code, procedure id or a list of procedure ids. loadByCode returns a single
 * connector, and the other lookups return lists through the base load.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.flow.ConnectorSLBean;
import com.inet.wfe.persistence.onegate.OGConnector;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

/**
 * Service class of OGConnector
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class OGConnectorSLBean extends ConnectorSLBean<OGConnector> implements OGConnectorSL, OGConnectorRemoteSL {

	/** @see com.inet.wfe.business.onegate.OGConnectorBase#delete(long) */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void delete(long id) throws EJBException {
		super.remove(id, OGConnector.class);
	}

	/** @see com.inet.wfe.business.onegate.OGConnectorBase#load(long) */
	@Override
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public OGConnector load(long id) throws EJBException {
		return super.load(id, OGConnector.class);
	}
	
	/**
	 * @see com.inet.wfe.business.onegate.OGConnectorBase#deleteByAdministrativeProcedure(long)
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	@Override
	public void deleteByAdministrativeProcedure(long administrativeProcedureId) throws EJBException {
		// Reads the entityManager field directly, where the other methods call getEntityManager.
		Query query = this.entityManager.createNamedQuery("OGConnector.deleteByAP");
		query.setParameter("amProcedureId", administrativeProcedureId);
		// A JPQL bulk delete needs an active transaction, which REQUIRED provides; it does not
		// update connector entities already loaded in the persistence context.
		query.executeUpdate();
	}
	
	/**
	 * @see com.inet.wfe.business.onegate.OGConnectorBase#loadByCode(java.lang.String)
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public OGConnector loadByCode(String code) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("OGConnector.loadByCode");
		query.setParameter("code", code);
		
		// loadSingle's result is cast to OGConnector.
		return (OGConnector)this.loadSingle(query);
	}
	
	/**
	 * @see com.inet.wfe.business.onegate.OGConnectorBase#loadBySourceCode(java.lang.String)
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public List<OGConnector> loadBySourceCode(String code) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("OGConnector.loadBySourceCode");
		query.setParameter("code", code);
		
		// Several connectors may share a source code, so a list is returned.
		return load(query);
	}

	/**
	 * @see com.inet.wfe.business.onegate.OGConnectorBase#loadAll(long)
	 */
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	@Override
	public List<OGConnector> loadAll(long administrativeProcedureId) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("OGConnector.loadAll");
		query.setParameter("amProcedureId", administrativeProcedureId);
		
		// Returns the connectors that the named query OGConnector.loadAll matches for the given
		// procedure id.
		return load(query);
	}

	/**
	 * @see com.inet.wfe.business.onegate.OGConnectorBase#findByApIds(java.util.List)
	 */
	@Override
	public List<OGConnector> findByApIds(List<Long> apIds) throws EJBException {
		Query query = this.getEntityManager().createNamedQuery("OGConnector.findByApIds");
		// The whole id list is bound as one parameter value.
		query.setParameter("apIds", apIds);
		// Without its own attribute, this method runs under the class default NOT_SUPPORTED.
		return super.load(query);
	}
}
