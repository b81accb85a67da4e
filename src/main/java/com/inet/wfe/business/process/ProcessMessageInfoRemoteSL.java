package com.inet.wfe.business.process;

import javax.ejb.Remote;

/**
 * Remote version of the SessionBean to manage entities in ProcessMessageInfo Table
 * 
 */
@Remote
public interface ProcessMessageInfoRemoteSL extends ProcessMessageInfoBase {

}
