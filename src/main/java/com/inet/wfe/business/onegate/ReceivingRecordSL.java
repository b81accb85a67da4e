package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;

import javax.ejb.Local;

/**
 * Local interface of {@link ReceivingRecordSLBean}
 */
@Local
public interface ReceivingRecordSL extends ReceivingRecordBase {

    /**
     * hand over selected receiving records to another user.
     * The owner of these records will be changed to new one.
     *
     * @param newUserId      id of the new owner
     * @param handOverReason reason of hand over change
     */
    void handOver(String newUserId, String handOverReason) throws EJBException;
}
