/*
 * Stand-in for the maker's grid (search index) sibling module: one entry of the index kept by
 * GridFacadeSLBean.
 */
package com.inet.grid.business;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * Indexed content: its UUID and its serialized metadata header.
 */
@Entity
@Table(name = "STUB_GRID_INDEX")
public class GridIndexEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private String            contentUUID;
    private byte[]            header;

    /**
     * Constructor for the persistence provider.
     */
    public GridIndexEntry() {
    }

    /**
     * Constructor.
     * 
     * @param contentUUID UUID of the indexed content
     * @param header the serialized metadata header
     */
    public GridIndexEntry(String contentUUID, byte[] header) {
        this.contentUUID = contentUUID;
        this.header = header;
    }

    /**
     * @return the contentUUID
     */
    @Id
    @Column(name = "CONTENT_UUID")
    public String getContentUUID() {
        return contentUUID;
    }

    /**
     * @param contentUUID the contentUUID to set
     */
    public void setContentUUID(String contentUUID) {
        this.contentUUID = contentUUID;
    }

    /**
     * @return the header
     */
    @Lob
    @Column(name = "HEADER")
    @Basic(fetch = FetchType.EAGER)
    public byte[] getHeader() {
        return header;
    }

    /**
     * @param header the header to set
     */
    public void setHeader(byte[] header) {
        this.header = header;
    }
}
