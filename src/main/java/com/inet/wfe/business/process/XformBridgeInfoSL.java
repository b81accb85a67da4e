/*
 * Local view of the XformBridgeInfo bean, adding nothing to the shared interface.
 */
package com.inet.wfe.business.process;

import javax.ejb.Local;

@Local
public interface XformBridgeInfoSL extends XformBridgeInfoBase {

}
