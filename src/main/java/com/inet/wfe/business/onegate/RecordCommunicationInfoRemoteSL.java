package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

/**
 * Remote interface of this {@link RecordCommunicationSLBean}
 */
@Remote
public interface RecordCommunicationInfoRemoteSL extends RecordCommunicationInfoBase {
}
