/*
 * Stand-in for the maker's documentum sibling module: one content of its document store, kept in a
 * table of the stand-in's own (DocumentContentSLBean).
 */
package com.inet.documentum.ejb.persistence.doc;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Stored bytes under their UUID, with the file extension they were saved with.
 */
@Entity
@Table(name = "STUB_DOCUMENT_CONTENT")
public class DocumentContent implements Serializable {

    private static final long serialVersionUID = 1L;

    private String            uuid;
    private String            extension;
    private byte[]            content;

    /**
     * Constructor for the persistence provider.
     */
    public DocumentContent() {
    }

    /**
     * Constructor.
     * 
     * @param uuid the UUID
     * @param content the bytes
     * @param extension the file extension, or null
     */
    public DocumentContent(String uuid, byte[] content, String extension) {
        this.uuid = uuid;
        this.content = content;
        this.extension = extension;
    }

    /**
     * @return the UUID
     */
    @Id
    @Column(length = 36)
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid the uuid to set
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * @return the file extension, or null
     */
    @Column(length = 16)
    public String getExtension() {
        return extension;
    }

    /**
     * @param extension the extension to set
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * @return the bytes
     */
    @Lob
    @Basic(fetch = FetchType.EAGER)
    public byte[] getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(byte[] content) {
        this.content = content;
    }
}
