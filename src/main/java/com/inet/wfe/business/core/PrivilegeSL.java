package com.inet.wfe.business.core;

import javax.ejb.Local;

/**
 * <p/>权限控制接口。
 *
 */
@Local
public interface PrivilegeSL extends com.inet.documentum.ejb.session.security.PrivilegeSL {
}
