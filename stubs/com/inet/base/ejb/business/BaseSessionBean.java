/*
 * Stand-in for the maker's base library (com.inet.base), not available from any registry.
 */
package com.inet.base.ejb.business;

import com.inet.base.ejb.ServiceLocatorManager;
import com.inet.base.ejb.exception.EJBException;

import java.sql.Blob;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceException;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.EntityMode;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Example;
import org.hibernate.metadata.ClassMetadata;
import org.hibernate.type.Type;

/**
 * Base of the session beans that store one kind of entity.
 * 
 * @param <K> identifier type.
 * @param <T> entity type.
 */
public abstract class BaseSessionBean<K, T> {

	/**
	 * The entity manager, set by the subclass.
	 */
	protected EntityManager entityManager;

	/**
	 * The bean's context, injected by the container.
	 */
	@Resource
	private SessionContext sessionContext;

	/**
	 * @return the entity manager.
	 */
	public EntityManager getEntityManager() {
		return entityManager;
	}

	/**
	 * @return the bean's context.
	 */
	public SessionContext getSessionContext() {
		return sessionContext;
	}

	/**
	 * @return the login name of the caller.
	 */
	public String getUsername() {
		return sessionContext.getCallerPrincipal().getName();
	}

	/**
	 * Stores a new entity.
	 * 
	 * @param entity the entity.
	 * @return the stored entity, with its identifier.
	 * @throws EJBException if it can not be stored.
	 */
	protected T insert(T entity) throws EJBException {
		try {
			getEntityManager().persist(entity);
			getEntityManager().flush();
			return entity;
		}
		catch (PersistenceException e) {
			throw new EJBException("Could not insert the entity", e);
		}
	}

	/**
	 * Stores the whole state of an entity, detached or not, Blob properties included (a merge
	 * leaves them out).
	 * 
	 * @param entity the entity.
	 * @return the managed entity.
	 * @throws EJBException if it can not be stored.
	 */
	public T update(T entity) throws EJBException {
		try {
			T managed = getEntityManager().merge(entity);
			Session session = getSession();
			ClassMetadata metadata = session.getSessionFactory().getClassMetadata(session.getEntityName(managed));
			String[] properties = metadata.getPropertyNames();
			Type[] types = metadata.getPropertyTypes();
			for (int i = 0; i < properties.length; i++) {
				if (Blob.class.isAssignableFrom(types[i].getReturnedClass())) {
					metadata.setPropertyValue(managed, properties[i],
							metadata.getPropertyValue(entity, properties[i], EntityMode.POJO), EntityMode.POJO);
				}
			}
			return managed;
		}
		catch (PersistenceException e) {
			throw new EJBException("Could not update the entity", e);
		}
	}

	/**
	 * Deletes the entity with that identifier.
	 * 
	 * @param id the identifier.
	 * @param type the entity class.
	 * @throws EJBException if there is no such entity or it can not be deleted.
	 */
	protected void remove(K id, Class<T> type) throws EJBException {
		T entity = load(id, type);
		if (entity == null) {
			throw new EJBException("No " + type.getSimpleName() + " with id " + id);
		}
		remove(entity);
	}

	/**
	 * Deletes the entity.
	 * 
	 * @param entity the entity, detached or not.
	 * @throws EJBException if it can not be deleted.
	 */
	protected void remove(T entity) throws EJBException {
		try {
			EntityManager em = getEntityManager();
			em.remove(em.contains(entity) ? entity : em.merge(entity));
		}
		catch (PersistenceException e) {
			throw new EJBException("Could not remove the entity", e);
		}
	}

	/**
	 * @param id the identifier.
	 * @param type the entity class.
	 * @return the entity, null if there is none.
	 * @throws EJBException if it can not be read.
	 */
	protected T load(K id, Class<T> type) throws EJBException {
		try {
			return getEntityManager().find(type, id);
		}
		catch (PersistenceException e) {
			throw new EJBException("Could not load the entity", e);
		}
	}

	/**
	 * @param query the prepared query.
	 * @return its rows.
	 * @throws EJBException if it fails.
	 */
	@SuppressWarnings("unchecked")
	protected List<T> load(Query query) throws EJBException {
		try {
			return query.getResultList();
		}
		catch (PersistenceException e) {
			throw new EJBException("Could not run the query", e);
		}
	}

	/**
	 * Runs a named query with one parameter and gives its first row; a fetch join gives the same
	 * entity on several rows.
	 * 
	 * @param namedQuery the query name.
	 * @param paramName the parameter name.
	 * @param value the parameter value.
	 * @return the entity, null if there is none.
	 * @throws EJBException if it fails.
	 */
	protected T load(String namedQuery, String paramName, Object value) throws EJBException {
		Query query = getEntityManager().createNamedQuery(namedQuery);
		query.setParameter(paramName, value);
		return first(load(query));
	}

	/**
	 * @param query the prepared query.
	 * @return its first row, null if there is none.
	 * @throws EJBException if it fails.
	 */
	protected T loadSingle(Query query) throws EJBException {
		return first(load(query));
	}

	/**
	 * @param query a count query.
	 * @return the count.
	 */
	protected int count(Query query) {
		Number count = (Number) query.getSingleResult();
		return count == null ? 0 : count.intValue();
	}

	/**
	 * @param criteria a criteria with a row count projection.
	 * @return the count.
	 */
	protected int count(Criteria criteria) {
		Number count = (Number) criteria.uniqueResult();
		return count == null ? 0 : count.intValue();
	}

	/**
	 * @param query an aggregate query.
	 * @return its value, 0 when it is null.
	 * @throws EJBException if it fails.
	 */
	protected long calculate(Query query) throws EJBException {
		try {
			Number value = (Number) query.getSingleResult();
			return value == null ? 0 : value.longValue();
		}
		catch (PersistenceException e) {
			throw new EJBException("Could not run the query", e);
		}
	}

	/**
	 * @param entityClass the root entity.
	 * @return a new criteria on it.
	 */
	protected Criteria getCriteria(Class<?> entityClass) throws EJBException {
		return getSession().createCriteria(entityClass);
	}

	/**
	 * @param entityClass the root entity.
	 * @param alias the alias of the root.
	 * @return a new criteria on it.
	 */
	protected Criteria getCriteria(Class<?> entityClass, String alias) throws EJBException {
		return getSession().createCriteria(entityClass, alias);
	}

	/**
	 * @param criteria the criteria.
	 * @return its rows.
	 * @throws EJBException if it fails.
	 */
	@SuppressWarnings("unchecked")
	protected <E> List<E> query(Criteria criteria) throws EJBException {
		try {
			return criteria.list();
		}
		catch (HibernateException e) {
			throw new EJBException("Could not run the criteria", e);
		}
	}

	/**
	 * Query by example, one page of it.
	 * 
	 * @param entity the example: its non-null properties must match.
	 * @param offset first result position.
	 * @param limit maximum number of results.
	 * @return the matching entities.
	 * @throws EJBException if it fails.
	 */
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public List<T> query(T entity, int offset, int limit) throws EJBException {
		Criteria criteria = getCriteria(entity.getClass()).add(Example.create(entity));
		criteria.setFirstResult(offset);
		criteria.setMaxResults(limit);
		return query(criteria);
	}

	/**
	 * Looks up the local business interface of another bean.
	 * 
	 * @param beanName the bean name.
	 * @param type the business interface.
	 * @return the bean.
	 */
	protected <E> E lookupLocal(String beanName, Class<E> type) {
		return ServiceLocatorManager.getInstance().getServiceLocator().getBean(beanName, type);
	}

	/**
	 * @return the Hibernate session under the entity manager.
	 */
	private Session getSession() {
		return (Session) getEntityManager().getDelegate();
	}

	/**
	 * @return the first row, null if there is none.
	 */
	private T first(List<T> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}

}
