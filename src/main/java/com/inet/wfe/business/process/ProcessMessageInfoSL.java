package com.inet.wfe.business.process;

import javax.ejb.Local;

/**
 * Local version of the SessionBean to manage entities in ProcessMessageInfo Table
 * 
 */
@Local
public interface ProcessMessageInfoSL extends ProcessMessageInfoBase {

}
