package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;

import javax.ejb.Local;

/**
 * 文档装盒
 */
@Local
public interface DocumentCardSL extends DocumentCardBase
{

    /** @see DocumentCardSLBean#handOver(String, String) */
    void handOver( String userName, String password )
        throws EJBException;

}
