/*
 * Stand-in for the maker's documentum sibling module: the local view of its document content
 * store, holding only the members this module calls.
 */
package com.inet.documentum.ejb.session.doc;

import com.inet.base.ejb.exception.EJBException;

import javax.ejb.Local;

/**
 * Stores contents under a UUID. The "WithoutEncrypt" members and the others read and write the
 * same contents.
 */
@Local
public interface DocumentContentSL {

    /**
     * @param content the bytes
     * @return the UUID of the new content
     * @throws EJBException if it can not be stored
     */
    String save(byte[] content) throws EJBException;

    /**
     * @param content the bytes
     * @param extension the file extension
     * @return the UUID of the new content
     * @throws EJBException if it can not be stored
     */
    String save(byte[] content, String extension) throws EJBException;

    /**
     * @param content the bytes
     * @return the UUID of the new content
     * @throws EJBException if it can not be stored
     */
    String saveWithoutEncrypt(byte[] content) throws EJBException;

    /**
     * @param content the bytes
     * @param extension the file extension
     * @return the UUID of the new content
     * @throws EJBException if it can not be stored
     */
    String saveWithoutEncrypt(byte[] content, String extension) throws EJBException;

    /**
     * Replaces the bytes stored under a UUID.
     * 
     * @param uuid the UUID
     * @param content the new bytes
     * @throws EJBException if they can not be stored
     */
    void update(String uuid, byte[] content) throws EJBException;

    /**
     * Replaces the bytes stored under a UUID.
     * 
     * @param uuid the UUID
     * @param content the new bytes
     * @return the UUID the bytes are stored under
     * @throws EJBException if they can not be stored
     */
    String updateWithoutEncrypt(String uuid, byte[] content) throws EJBException;

    /**
     * @param uuid the UUID
     * @return the bytes stored under it
     * @throws EJBException if there is no such content
     */
    byte[] loadContentWithoutEncrypt(String uuid) throws EJBException;

    /**
     * @param uuid the UUID of a content
     * @return the UUID of its new copy
     * @throws EJBException if there is no such content
     */
    String copy(String uuid) throws EJBException;

    /**
     * @param uuid the UUID of the content to delete
     * @throws EJBException if it can not be deleted
     */
    void delete(String uuid) throws EJBException;
}
