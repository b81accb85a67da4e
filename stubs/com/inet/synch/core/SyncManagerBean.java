/*
 * Stand-in for the maker's synch sibling module (synchronised caches): its manager bean. Nothing
 * is cached; the one region this module uses, "DATA_USER", reads the users of the sign-in
 * stand-in from its table STUB_USER by login name.
 */
package com.inet.synch.core;

import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.synch.data.IRegion;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Gives the region "DATA_USER": users by login name.
 */
@Stateless(name = "SyncManagerBean")
public class SyncManagerBean implements SyncManager {

    @PersistenceContext(unitName = "wfe-ejb")
    private EntityManager entityManager;

    /**
     * @see com.inet.synch.core.SyncManager#getCache(java.lang.String)
     */
    @SuppressWarnings("unchecked")
    public <T> IRegion<T> getCache(String regionName) {
        if (!"DATA_USER".equals(regionName)) {
            throw new IllegalArgumentException("No cache region " + regionName);
        }
        return (IRegion<T>) new UserRegion(entityManager);
    }

    /**
     * The users by login name.
     */
    private static class UserRegion implements IRegion<User> {

        private final EntityManager entityManager;

        UserRegion(EntityManager entityManager) {
            this.entityManager = entityManager;
        }

        public User get(Object key) {
            Query query = entityManager.createQuery("FROM User u WHERE u.userName = :userName");
            query.setParameter("userName", key);
            List<?> users = query.getResultList();
            return users.isEmpty() ? null : (User) users.get(0);
        }
    }
}
