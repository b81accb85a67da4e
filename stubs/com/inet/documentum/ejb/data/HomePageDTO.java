/*
 * Stand-in for the maker's documentum sibling module: the documentum part of a user's home page,
 * built by LoadDataSLBean from the stand-in's own tables.
 */
package com.inet.documentum.ejb.data;

import com.inet.documentum.ejb.persistence.action.Action;
import com.inet.documentum.ejb.persistence.notify.WebOsNotification;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Home page data of one user: notification counts per kind of paperwork, pending task actions,
 * reminder actions and the notifications kept for the user.
 */
public class HomePageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<NotificationType, Long> documentStatictis;
    private List<Action>                taskActions;
    private List<Action>                reminderActions;
    private List<WebOsNotification>     offlineMessages;

    /**
     * Constructor of an empty home page.
     */
    public HomePageDTO() {
    }

    /**
     * Constructor.
     * 
     * @param documentStatictis number of notifications per kind of paperwork
     * @param taskActions actions addressed to the user, reminders aside
     * @param reminderActions reminder actions addressed to the user
     * @param offlineMessages notifications kept for the user
     */
    public HomePageDTO(Map<NotificationType, Long> documentStatictis, List<Action> taskActions, List<Action> reminderActions,
            List<WebOsNotification> offlineMessages) {
        this.documentStatictis = documentStatictis;
        this.taskActions = taskActions;
        this.reminderActions = reminderActions;
        this.offlineMessages = offlineMessages;
    }

    /**
     * @return the number of notifications per kind of paperwork
     */
    public Map<NotificationType, Long> getDocumentStatictis() {
        return documentStatictis;
    }

    /**
     * @return the actions addressed to the user, reminders aside
     */
    public List<Action> getTaskActions() {
        return taskActions;
    }

    /**
     * @return the reminder actions addressed to the user
     */
    public List<Action> getReminderActions() {
        return reminderActions;
    }

    /**
     * @return the notifications kept for the user
     */
    public List<WebOsNotification> getOfflineMessages() {
        return offlineMessages;
    }
}
