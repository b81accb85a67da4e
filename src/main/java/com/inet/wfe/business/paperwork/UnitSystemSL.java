package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.permission.User;

import javax.ejb.Local;

/**
 * Local EJB bean interface on unit system entity.
 */
@Local
public interface UnitSystemSL extends UnitSystemBase {

    /**
     * Hand over People in UnitSystem to the replacement.
     * @param _oldUser
     *            old user code.
     * @param _newUser
     *            new user
     * @throws EJBException
     *             Error in processing.
     */
    public void handOver(String _oldUser, User _newUser) throws EJBException;

}
