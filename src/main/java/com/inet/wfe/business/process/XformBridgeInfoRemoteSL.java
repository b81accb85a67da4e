package com.inet.wfe.business.process;

import javax.ejb.Remote;

/**
 * Remote version of the SessionBean which is used to manage Xform Bridge Info
 * 
 */
@Remote
public interface XformBridgeInfoRemoteSL extends XformBridgeInfoBase {

}
