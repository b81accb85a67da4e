package com.inet.wfe.business.process;

import javax.ejb.Local;

/**
 * Local version of the SessionBean to manage entities in ProcessInstanceInfo Table
 * 
 */
@Local
public interface ProcessInstanceInfoSL extends ProcessInstanceInfoBase {

}
