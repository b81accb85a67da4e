package com.inet.wfe.business.onegate;

import javax.ejb.Local;

/**
 * Local view of the holiday service, with the same contract as HolidayBase.
 */
@Local
public interface HolidaySl extends HolidayBase {

}
