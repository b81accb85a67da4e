/*
 * Declares the communication operations added to the generic Communication contract. These cover
 * queries by document id, type and status, and id lists of urgent and pending communications. They
 * also cover creating outgoing records for target units, packing a document to a location,
 * unpacking a received file, and bulk status changes.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.paperwork.CommunicationDto;
import com.inet.wfe.persistence.paperwork.Communication;
import com.inet.wfe.persistence.paperwork.CommunicationStatus;
import com.inet.wfe.persistence.paperwork.CommunicationType;

import java.util.List;

public interface CommunicationBase extends BaseWFEBusiness<Communication>
{

    List<CommunicationDto> findByEdId( long edId )
        throws EJBException;

    List<Communication> findProcessByType( CommunicationType edrOut )
        throws EJBException;

    List<Communication> findByType( CommunicationType type, CommunicationStatus... statuses )
        throws EJBException;

    List<Long> findUrgent()
        throws EJBException;

    List<Long> findProcess()
        throws EJBException;

    List<Communication> findProcessing()
        throws EJBException;

    void send( long edId, List<Long> unitIds )
        throws EJBException;

    void pack( long edId, String path )
        throws EJBException;

    void unpack( String path )
        throws EJBException;

    void mark( List<Long> commIds, CommunicationStatus status )
        throws EJBException;
}
