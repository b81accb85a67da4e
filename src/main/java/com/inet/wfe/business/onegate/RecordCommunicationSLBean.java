/*
 * Stateless EJB that records which agencies a receiving record has been communicated to, one
 * RecordCommunicationInfo row per record and agency pair. The class default is NOT_SUPPORTED, so a
 * method runs without a transaction unless it declares REQUIRED (delete, insert) or SUPPORTS
 * (load, isExisted). insert checks isExisted first and saves only when no row matches, so a
 * repeated call with the same record id and agency name saves nothing.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.onegate.RecordCommunicationInfo;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

/**
 * Actual implementation class of {@link com.inet.wfe.business.onegate.RecordCommunicationInfoSL}
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless()
public class RecordCommunicationSLBean extends BaseWFEBusinessBean<RecordCommunicationInfo> implements RecordCommunicationInfoRemoteSL, RecordCommunicationInfoSL {

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(long id) throws EJBException {
        super.remove(id, RecordCommunicationInfo.class);
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public RecordCommunicationInfo load(long id) throws EJBException {
        return super.load(id, RecordCommunicationInfo.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Criteria buildQuery(RecordCommunicationInfo bean) throws EJBException {
        // The bean argument is ignored; the criteria covers every RecordCommunicationInfo row with
        // no restriction.
        return super.getCriteria(RecordCommunicationInfo.class);
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public boolean isExisted(long recordId, String agencyName) throws EJBException {
        // The named query is bound by rrId and commAgency; a count above zero means a row already
        // exists for that pair.
        Query query = getEntityManager().createNamedQuery("RecordCommunicationInfo.isExisted");
        query.setParameter("rrId", recordId);
        query.setParameter("commAgency", agencyName);
        return count(query) > 0;
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void insert(ReceivingRecord record, String agencyName, String communicationInfo) throws EJBException {
        // Called directly on this, so the container does not apply isExisted's SUPPORTS attribute
        // and the check runs inside insert's REQUIRED transaction.
        if (!this.isExisted(record.getId(), agencyName)) {
            this.save(new RecordCommunicationInfo(agencyName, communicationInfo, record));
        }
    }
}
