package com.inet.wfe.business.process;

import javax.ejb.Remote;

/**
 * Remote verion of the SessionBean SLBean to manage entities in ProcessInstanceInfo Table
 * 
 */
@Remote
public interface ProcessInstanceInfoRemoteSL extends ProcessInstanceInfoBase {

}
