/*
 * Stand-in for the maker's search sibling module: the metadata header handed, serialized, to the
 * grid index together with an indexed content.
 */
package com.inet.search.metadata;

import java.io.Serializable;
import java.util.Date;

/**
 * Metadata header of an indexed paperwork.
 */
public class PaperworkHeaderDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String author;
    private String book;
    private String category;
    private String code;
    private Date   created;
    private String firm1;
    private String firm2;
    private String headerID;
    private String serial;
    private String style;
    private String subject;
    private String type;
    private String uuid;

    /**
     * @return the author of the paperwork
     */
    public String getAuthor() {
        return author;
    }

    /**
     * @param author the author of the paperwork to set
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * @return the document book
     */
    public String getBook() {
        return book;
    }

    /**
     * @param book the document book to set
     */
    public void setBook(String book) {
        this.book = book;
    }

    /**
     * @return the category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category the category to set
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return the document code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code the document code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the creation date
     */
    public Date getCreated() {
        return created;
    }

    /**
     * @param created the creation date to set
     */
    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * @return the publisher level
     */
    public String getFirm1() {
        return firm1;
    }

    /**
     * @param firm1 the publisher level to set
     */
    public void setFirm1(String firm1) {
        this.firm1 = firm1;
    }

    /**
     * @return the publisher name
     */
    public String getFirm2() {
        return firm2;
    }

    /**
     * @param firm2 the publisher name to set
     */
    public void setFirm2(String firm2) {
        this.firm2 = firm2;
    }

    /**
     * @return the id of the paperwork
     */
    public String getHeaderID() {
        return headerID;
    }

    /**
     * @param headerID the id of the paperwork to set
     */
    public void setHeaderID(String headerID) {
        this.headerID = headerID;
    }

    /**
     * @return the serial number
     */
    public String getSerial() {
        return serial;
    }

    /**
     * @param serial the serial number to set
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * @return the field of the paperwork
     */
    public String getStyle() {
        return style;
    }

    /**
     * @param style the field of the paperwork to set
     */
    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * @return the subject
     */
    public String getSubject() {
        return subject;
    }

    /**
     * @param subject the subject to set
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * @return the document type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the document type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the UUID of the indexed content
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid the UUID of the indexed content to set
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
