package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

/**
 * Businessklasse zur Verwaltung von {@link OverseeInfo}
 * Remote Interface.
 */
@Remote
public interface OverseeInfoRemoteSL extends OverseeInfoBase
{}//end
