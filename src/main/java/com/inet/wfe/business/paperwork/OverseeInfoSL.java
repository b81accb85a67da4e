/*
 * Adds operations for local callers only that act on OverseeInfo rows by receiver code: deleting
 * rows for a code, and handing rows over to another user, optionally narrowed by type and document
 * kind.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.documentum.ejb.persistence.permission.User;

import javax.ejb.Local;

/**
 * Businessklasse zur Verwaltung von {@link OverseeInfo}
 * Local Interface.
 */
@Local
public interface OverseeInfoSL extends OverseeInfoBase
{

    public void deleteByCode( String code ) throws EJBException;

    /**
     * The target user's code and full name are written in place of the current code.
     */
    public void handOver( String code, User target ) throws EJBException;

    public void handOverByType( String code, User target, int type ) throws EJBException;

    public void handOverEDByType( String code, User target, int type, boolean window ) throws EJBException;

}//end
