package com.inet.wfe.business.base;

import com.inet.base.ejb.business.BaseSessionBean;
import com.inet.base.ejb.exception.EJBException;
import com.inet.base.logging.INetLogger;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.documentum.ejb.session.ServerSL;
import com.inet.synch.core.SyncManager;
import com.inet.synch.data.IRegion;
import com.inet.wfe.data.search.BaseSearchBean;
import com.inet.wfe.data.search.SearchWrapper;

import java.util.List;

import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.hibernate.Criteria;

/**
 * This class used as parent for all business interfaces. that connect
 * between client and WFE server.
 * 
 * @param <T> object type.
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
public abstract class BaseWFEBusinessBean<T> extends BaseSessionBean<Long, T> {

	/**
	 * Logger object.
	 */
	private static final INetLogger logger = INetLogger.getLogger(BaseWFEBusinessBean.class);

	/**
	 * This method used to set process message entity manager.
	 * 
	 * @param entityManager entity manager.
	 */
	@PersistenceContext(name = "wfe-ejb")
	public void setEntityManager(EntityManager entityManager) {
		// Injected by the container from the wfe-ejb persistence context.
		this.entityManager = entityManager;
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public T save(T entity) throws EJBException {
		// REQUIRED overrides the class default NOT_SUPPORTED, so saving joins the caller's
		// transaction or starts one.
		return super.insert(entity);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public T update(T entity) throws EJBException {
		return super.update(entity);
	}

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(value = TransactionAttributeType.REQUIRED)
	public abstract void delete(long id) throws EJBException;

	/**
	 * {@inheritDoc}
	 */
	public abstract T load(long id) throws EJBException;

	/**
	 * {@inheritDoc}
	 */
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public List<T> query(T entity) throws EJBException {
		// SUPPORTS runs the query inside the caller's transaction if there is one, and without one
		// otherwise.
		Criteria criteria = this.buildQuery(entity);
		return criteria.list();
	}

	/**
	 * This method used to build the query from any entity.
	 * 
	 * @param entity The object that used to build query from.
	 * @return The criteria that must be build.
	 */
	protected abstract Criteria buildQuery(T entity) throws EJBException;

	/**
	 * This method used to search the object that requires pagination.
	 * 
	 * @param search search data for total number.
	 * @param bean search bean for search data.
	 * @return total number and list of wrappers.
	 * @throws EJBException if there is any exception.
	 */
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	protected SearchWrapper<T> search(ISearch search, BaseSearchBean bean) throws EJBException {
		SearchWrapper<T> wrapper = new SearchWrapper<T>();
		// The row query and the count query are built separately, so paging limits never affect
		// the count.
		Criteria criteria = search.createCriteria(false);
		// Set total number
		if (bean.isFirstTimes()) {
			// The total is counted only on the first request; on later pages it is left unset.
			wrapper.setTotal(count(search.createCriteria(true)));
		}
		// Set list of wrappers
		criteria.setMaxResults(bean.getLimit());
		// The offset is zero-based, so offset 40 with limit 20 returns rows 41 to 60.
		criteria.setFirstResult(bean.getOffset());
		wrapper.setList(query(criteria));
		return wrapper;
	}

	/**
	 * This method used to get user from session data.
	 * 
	 * @return user object.
	 */
	@TransactionAttribute(value = TransactionAttributeType.SUPPORTS)
	public User getUser() {
		try {
			IRegion<User> region = this.getRegionUser();
			// Get user information
			User user = (User) region.get(this.getUsername());
			// On a cache miss the server context is bound and the lookup is tried once more; if it
			// is still missing, null is returned.
			if (user == null) {
				((ServerSL) this.lookupLocal("ServerSLBean", ServerSL.class)).bindContext();
				user = (User) region.get(this.getUsername());
			}
			return user;
		}
		catch (Throwable e) {
			logger.error("****ERROR GET USER PESISTENCE******", e);
			return null;
		}
	}

	/**
	 * This method used to get session information.
	 * 
	 * @return session object.
	 */
	protected IRegion<User> getRegionUser() {
		// Users are cached in the DATA_USER region, keyed by username.
		return ((SyncManager) lookupLocal("SyncManagerBean", SyncManager.class)).getCache("DATA_USER");
	}

}
