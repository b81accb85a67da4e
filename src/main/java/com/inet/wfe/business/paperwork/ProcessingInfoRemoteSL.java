package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

/**
 * Remote EJB bean interface on processing information entity for electronic and paper documents.
 */
@Remote
public interface ProcessingInfoRemoteSL extends ProcessingInfoBase {
}
