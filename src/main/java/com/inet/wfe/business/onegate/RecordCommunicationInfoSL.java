package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.persistence.onegate.ReceivingRecord;

import javax.ejb.Local;

/**
 * Local interface of {@link RecordCommunicationSLBean}
 */
@Local
public interface RecordCommunicationInfoSL extends RecordCommunicationInfoBase {

    /**
     * Creates a new instance and saves it to DB.
     * If the instance is already existed, then do nothing.
     *
     * @param record receiving record to communicate with. 
     * @param agencyName where the receiving record will be communicated.
     * @param communicationInfo message for notification.
     */
    void insert(ReceivingRecord record, String agencyName, String communicationInfo) throws EJBException;

    /**
     * Checks whether the given receiving record has already been sent to a specific agency.
     *
     * @param recordId receiving record to communicate with.
     * @param agencyName where the receiving record will be communicated.
     * @return <code>true</code> if the receiving record has already been sent.
     */
    boolean isExisted(long recordId, String agencyName) throws EJBException;
}
