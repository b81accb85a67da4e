/*
 * Stand-in for the maker's documentum sibling module: a notification shown on a user's web
 * desktop, kept in a table of the stand-in's own.
 */
package com.inet.documentum.ejb.persistence.notify;

import com.inet.base.ejb.persistence.BasePersistence;
import com.inet.documentum.ejb.data.NotificationType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A notification for one user about one piece of paperwork.
 */
@Entity
@Table(name = "STUB_WEBOS_NOTIFICATION")
public class WebOsNotification extends BasePersistence<Long> {

    private static final long serialVersionUID = 1L;

    /** code of the user notified. */
    private String           receiverCode;

    /** the title. */
    private String           title;

    /** the category. */
    private String           category;

    /** the text. */
    private String           content;

    /** kind of the paperwork it is about. */
    private NotificationType type;

    /** id of the paperwork it is about. */
    private Long             refId;

    /**
     * Constructor for the persistence provider.
     */
    public WebOsNotification() {
    }

    /**
     * Constructor.
     * 
     * @param receiverCode code of the user notified
     * @param title the title
     * @param category the category
     * @param content the text
     * @param type kind of the paperwork it is about
     * @param refId id of the paperwork it is about
     */
    public WebOsNotification(String receiverCode, String title, String category, String content, NotificationType type, Long refId) {
        this.receiverCode = receiverCode;
        this.title = title;
        this.category = category;
        this.content = content;
        this.type = type;
        this.refId = refId;
    }

    /**
     * @see com.inet.base.ejb.persistence.BasePersistence#getId()
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return id;
    }

    /**
     * @return the code of the user notified
     */
    public String getReceiverCode() {
        return receiverCode;
    }

    /**
     * @param receiverCode the receiverCode to set
     */
    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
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
     * @return the text
     */
    @Column(length = 4000)
    public String getContent() {
        return content;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @return the kind of the paperwork it is about
     */
    @Enumerated(EnumType.STRING)
    public NotificationType getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(NotificationType type) {
        this.type = type;
    }

    /**
     * @return the id of the paperwork it is about
     */
    public Long getRefId() {
        return refId;
    }

    /**
     * @param refId the refId to set
     */
    public void setRefId(Long refId) {
        this.refId = refId;
    }
}
