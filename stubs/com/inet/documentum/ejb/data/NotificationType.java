/*
 * Stand-in for the maker's documentum sibling module: the kinds of paperwork a web-desktop
 * notification is about.
 */
package com.inet.documentum.ejb.data;

/**
 * Kind of the item a {@link com.inet.documentum.ejb.persistence.notify.WebOsNotification} is about.
 */
public enum NotificationType {
    /** an electronic document. */
    EDOC,
    /** a document work (dossier). */
    DWORK,
    /** a document card. */
    DCARD,
    /** anything else. */
    OTHER
}
