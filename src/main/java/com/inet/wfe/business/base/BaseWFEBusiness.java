package com.inet.wfe.business.base;

import com.inet.base.ejb.exception.EJBException;

import java.util.List;

/**
 * This interface presents all query interface to all business objects like workflow, workflow map, etc..
 *
 * @param <T> generic type.
 */
public interface BaseWFEBusiness<T>
{

    /**
     * This method used to save any object to session this session.
     * 
     * @param entity The object that used to be save.
     * @return the saved object.
     * @throws EJBException If any error occur in hibernate level.
     */
    public T save(T entity) throws EJBException;

    /**
     * This method used to delete any object that exist in persistence context, if the object not this context
     * exception must be occur.
     * 
     * @param id The id of the object that used to be deleted.
     * @throws EJBException If any error occur in hibernate level.
     */
    public void delete(long id) throws EJBException;

    /**
     * This method used to update any object to session this session.
     * 
     * @param entity The object that used to be update.
     * @return the updated object.
     * @throws EJBException If any error occur in hibernate level.
     */
    public T update(T entity) throws EJBException;
    
	/** This method used to load any object (create the real object) from database to main memory.
	 * 
	 * @param id Long value that represent the id on which data table the object is stored.
	 * @return this. Object that represent the data stored in database table.
	 */
	public T load(long id) throws EJBException;

	/**
	 * This method allows to query on any object to session this session.
	 * This example object contain the parameters used to find object of type T in session(check CRITERIA).
	 * 
	 * @param entity Used to contain attribute in class which like one or more attribute of class T.
	 * @return List contain object/objects found like parameters in entity.
	 * @throws EJBException If any error occur in hibernate level.
	 */
    public List<T> query(T entity) throws EJBException;
    
	/**
	 * This method allows to query on any object to session this session.
	 * This example object contain the parameters used to find object of type T in session(check CRITERIA).
	 * 
	 * @param entity Used to contain attribute in class which like one or more attribute of class T.
	 * @param offset first result position.
	 * @param limit maximum number of results.
	 * @return List contain object/objects found like parameters in entity.
	 * @throws EJBException If any error occur in hibernate level.
	 */
    public List<T> query(T entity, int offset, int limit) throws EJBException;

}
