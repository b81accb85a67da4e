/*
 * Local view of the communication contract; it adds fetchAllEDId, which returns the results of a
 * named query.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CommunicationSL extends CommunicationBase
{

    List<Long> fetchAllEDId()
        throws EJBException;

}
