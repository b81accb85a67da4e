/*
 * Declares the certificate operations added to the generic CertificateInfo business contract:
 * accepting a user's certificate and returning stored certificate bytes by user name or by code.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.paperwork.CertificateInfo;

public interface CertificateInfoBase extends BaseWFEBusiness<CertificateInfo>
{

    void accept (String username)
        throws EJBException;

    byte[] findByName (String username)
        throws EJBException;

    byte[] findByCode (String code)
        throws EJBException;

}
