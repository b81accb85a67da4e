/*
 * Local privilege bean registered as WFEPrivilegeSLBean that forwards each call to the base
 * PrivilegeSL, which it obtains by lookup after construction. Each method runs with SUPPORTS and
 * returns the delegate's answer unchanged. initialize must run before any call, since privilege is
 * null until then.
 */
package com.inet.wfe.business.core;

import com.inet.base.ejb.business.BaseBusinessSessionBean;

import javax.annotation.PostConstruct;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

/**
 * <p/>权限控制
 *
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless(name = "WFEPrivilegeSLBean")
public class PrivilegeSLBean extends BaseBusinessSessionBean implements PrivilegeSL {
    private com.inet.documentum.ejb.session.security.PrivilegeSL privilege;

    @PostConstruct
    protected void initialize() {
        // The lookup name "PrivilegeSLBean" differs from this bean's registered name,
        // WFEPrivilegeSLBean.
        privilege = (com.inet.documentum.ejb.session.security.PrivilegeSL) lookupLocal("PrivilegeSLBean", com.inet.documentum.ejb.session.security.PrivilegeSL.class);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public boolean checkPermissionAuthor(String userCode, String userPwd) {
        return privilege.checkPermissionAuthor(userCode, userPwd);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public boolean checkPermission(String userCode, String url) {
        return privilege.checkPermission(userCode, url);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public void reset() {
        privilege.reset();
    }
}
