package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

/**
 * Remote view of the holiday service, with the same contract as HolidayBase.
 */
@Remote
public interface HolidayRemoteSl extends HolidayBase {

}
