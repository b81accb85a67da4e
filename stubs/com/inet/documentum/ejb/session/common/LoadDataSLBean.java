/*
 * Stand-in for the maker's documentum sibling module: its home-page bean, reading the stand-in's
 * own tables (STUB_USER, STUB_ACTION, STUB_WEBOS_NOTIFICATION).
 */
package com.inet.documentum.ejb.session.common;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.data.HomePageDTO;
import com.inet.documentum.ejb.data.NotificationType;
import com.inet.documentum.ejb.persistence.action.Action;
import com.inet.documentum.ejb.persistence.notify.WebOsNotification;
import com.inet.documentum.ejb.persistence.permission.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Builds the home page of a user from the actions and notifications addressed to the user's code.
 */
@Stateless(name = "LoadDataSLBean")
public class LoadDataSLBean implements LoadDataSL {

    /** type of the reminder actions. */
    private static final int REMIND_ACTION = 13;

    @PersistenceContext(unitName = "wfe-ejb")
    private EntityManager entityManager;

    /**
     * @see com.inet.documentum.ejb.session.common.LoadDataSL#loadAllHomePageData(long)
     */
    public HomePageDTO loadAllHomePageData(long userNumber) throws EJBException {
        User user = entityManager.find(User.class, userNumber);
        if (user == null) {
            throw new EJBException("No user " + userNumber);
        }
        Map<NotificationType, Long> statistics = new HashMap<NotificationType, Long>();
        Query query = entityManager.createQuery("SELECT n.type, COUNT(n) FROM WebOsNotification n "
                + "WHERE n.receiverCode = :code GROUP BY n.type");
        query.setParameter("code", user.getCode());
        for (Object row : query.getResultList()) {
            statistics.put((NotificationType) ((Object[]) row)[0], (Long) ((Object[]) row)[1]);
        }
        return new HomePageDTO(statistics, actions(user, false), actions(user, true), messages(user));
    }

    /**
     * The stand-in keeps nothing per page, so a refresh reads the same data as the first load.
     * 
     * @see com.inet.documentum.ejb.session.common.LoadDataSL#refreshHomePageData(long)
     */
    public HomePageDTO refreshHomePageData(long userNumber) throws EJBException {
        return loadAllHomePageData(userNumber);
    }

    /**
     * @param user the user
     * @param reminders true for the reminder actions, false for the others
     * @return those actions addressed to the user
     */
    @SuppressWarnings("unchecked")
    private List<Action> actions(User user, boolean reminders) {
        Query query = entityManager.createQuery("FROM Action a WHERE a.receiverCode = :code AND a.actionType "
                + (reminders ? "=" : "<>") + " :type ORDER BY a.id");
        query.setParameter("code", user.getCode());
        query.setParameter("type", REMIND_ACTION);
        return query.getResultList();
    }

    /**
     * @param user the user
     * @return the notifications addressed to the user
     */
    @SuppressWarnings("unchecked")
    private List<WebOsNotification> messages(User user) {
        Query query = entityManager.createQuery("FROM WebOsNotification n WHERE n.receiverCode = :code ORDER BY n.id");
        query.setParameter("code", user.getCode());
        return query.getResultList();
    }
}
