package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

/**
 * Remote EJB bean interface on unit system entity.
 */
@Remote
public interface UnitSystemRemoteSL extends UnitSystemBase {
}
