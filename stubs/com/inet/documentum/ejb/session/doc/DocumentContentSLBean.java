/*
 * Stand-in for the maker's documentum sibling module: its document content store, keeping the
 * contents in the stand-in's table STUB_DOCUMENT_CONTENT. Encryption at rest is not rebuilt: the
 * contents are stored as given, so both kinds of members read each other's contents.
 */
package com.inet.documentum.ejb.session.doc;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.doc.DocumentContent;

import java.util.UUID;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * A content store keyed by random UUIDs.
 */
@Stateless(name = "DocumentContentSLBean")
public class DocumentContentSLBean implements DocumentContentSL {

    @PersistenceContext(unitName = "wfe-ejb")
    private EntityManager entityManager;

    /**
     * @see com.inet.documentum.ejb.session.doc.DocumentContentSL#save(byte[])
     */
    public String save(byte[] content) throws EJBException {
        return saveWithoutEncrypt(content, null);
    }

    /**
     * @see com.inet.documentum.ejb.session.doc.DocumentContentSL#save(byte[], java.lang.String)
     */
    public String save(byte[] content, String extension) throws EJBException {
        return saveWithoutEncrypt(content, extension);
    }

    /**
     * @see com.inet.documentum.ejb.session.doc.DocumentContentSL#saveWithoutEncrypt(byte[])
     */
    public String saveWithoutEncrypt(byte[] content) throws EJBException {
        return saveWithoutEncrypt(content, null);
    }

    /**
     * @see com.inet.documentum.ejb.session.doc.DocumentContentSL#saveWithoutEncrypt(byte[], java.lang.String)
     */
    public String saveWithoutEncrypt(byte[] content, String extension) throws EJBException {
        String uuid = UUID.randomUUID().toString();
        entityManager.persist(new DocumentContent(uuid, content, extension));
        return uuid;
    }

    /**
     * @see com.inet.documentum.ejb.session.doc.DocumentContentSL#update(java.lang.String, byte[])
     */
    public void update(String uuid, byte[] content) throws EJBException {
        updateWithoutEncrypt(uuid, content);
    }

    /**
     * Replaces the bytes, keeping the extension; under a UUID not stored yet the bytes are stored
     * as a new content.
     * 
     * @see com.inet.documentum.ejb.session.doc.DocumentContentSL#updateWithoutEncrypt(java.lang.String, byte[])
     */
    public String updateWithoutEncrypt(String uuid, byte[] content) throws EJBException {
        DocumentContent stored = entityManager.find(DocumentContent.class, uuid);
        if (stored == null) {
            entityManager.persist(new DocumentContent(uuid, content, null));
        } else {
            stored.setContent(content);
        }
        return uuid;
    }

    /**
     * @see com.inet.documentum.ejb.session.doc.DocumentContentSL#loadContentWithoutEncrypt(java.lang.String)
     */
    public byte[] loadContentWithoutEncrypt(String uuid) throws EJBException {
        return find(uuid).getContent();
    }

    /**
     * @see com.inet.documentum.ejb.session.doc.DocumentContentSL#copy(java.lang.String)
     */
    public String copy(String uuid) throws EJBException {
        DocumentContent source = find(uuid);
        return saveWithoutEncrypt(source.getContent(), source.getExtension());
    }

    /**
     * @see com.inet.documentum.ejb.session.doc.DocumentContentSL#delete(java.lang.String)
     */
    public void delete(String uuid) throws EJBException {
        DocumentContent stored = uuid == null ? null : entityManager.find(DocumentContent.class, uuid);
        if (stored != null) {
            entityManager.remove(stored);
        }
    }

    /**
     * @param uuid the UUID
     * @return the content stored under it
     * @throws EJBException if there is none
     */
    private DocumentContent find(String uuid) throws EJBException {
        DocumentContent stored = entityManager.find(DocumentContent.class, uuid);
        if (stored == null) {
            throw new EJBException("No content " + uuid);
        }
        return stored;
    }
}
