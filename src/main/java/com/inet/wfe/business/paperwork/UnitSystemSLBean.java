/*
 * Stateless bean implementing the local and remote unit system contracts. Reads (load, findByType,
 * findByTypes) use SUPPORTS and go through named queries or base-bean helpers. Delete and handOver
 * override the class default NOT_SUPPORTED with REQUIRED because they write. handOver rewrites
 * people with one bulk update instead of loading entities.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.logging.INetLogger;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.UnitSystem;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

/***
 * The bean that implements business methods for working with unit system entities.
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class UnitSystemSLBean extends BaseWFEBusinessBean<UnitSystem> implements UnitSystemSL, UnitSystemRemoteSL {

    /**
     * Instance of the logging subsystem class.
     */
    protected static final INetLogger logger = INetLogger.getLogger(UnitSystemSLBean.class);

    /** {@inheritDoc} */
    @Override
    protected Criteria buildQuery(UnitSystem _bean) throws EJBException {
        // Criteria over the UnitSystem entity; the bean argument adds no restrictions.
        return getCriteria(UnitSystem.class);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    @Override
    public void delete(long _id) throws EJBException {
        // Removal needs a transaction, hence REQUIRED on this method.
        remove(_id, UnitSystem.class);
    }

    /** {@inheritDoc} */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    @Override
    public UnitSystem load(long _id) throws EJBException {
        return super.load(_id, UnitSystem.class);
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<UnitSystem> findByType(PaperWorkType _unitType) throws EJBException {
        // Binds a single type to the unitType parameter; the generic load helper then runs the
        // query.
        Query query = entityManager.createNamedQuery("UnitSystem.findByType");
        query.setParameter("unitType", _unitType);

        return load(query);
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<UnitSystem> findByTypes(PaperWorkType... _unitType) throws EJBException {
        Query query = entityManager.createNamedQuery("UnitSystem.findByTypes");
        // A JPA collection-valued parameter must be a Collection, so the varargs array is copied
        // into a list; for example, findByTypes(A, B) binds [A, B].
        List<PaperWorkType> unitTypes = new ArrayList<>();
        for (PaperWorkType type : _unitType) {
            unitTypes.add(type);
        }
        query.setParameter("unitTypes", unitTypes);

        return load(query);
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void handOver(String _curUser, User _newUser) throws EJBException {
        // executeUpdate needs an active transaction, which REQUIRED supplies. The bulk update also
        // bypasses the persistence context, so UnitSystem entities already loaded there keep their
        // old values.
        Query query = getEntityManager().createNamedQuery("UnitSystem.handOver");
        query.setParameter("currentCode", _curUser);
        // Code and full name both come from _newUser, so a null user fails here before the update
        // runs.
        query.setParameter("newCode", _newUser.getCode());
        query.setParameter("newFullName", _newUser.getFullName());
        query.executeUpdate();
    }
}
