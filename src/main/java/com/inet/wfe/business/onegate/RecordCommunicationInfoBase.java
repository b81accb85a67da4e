package com.inet.wfe.business.onegate;

import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.onegate.RecordCommunicationInfo;

/**
 * Abstract interface of the record communication EJBs.
 */
public interface RecordCommunicationInfoBase extends BaseWFEBusiness<RecordCommunicationInfo> {
}
