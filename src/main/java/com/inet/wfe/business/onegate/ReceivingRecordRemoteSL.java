package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

/**
 * Remote interface of {@link ReceivingRecordSLBean}
 */
@Remote
public interface ReceivingRecordRemoteSL extends ReceivingRecordBase {
}
