/*
 * Stateless session bean implementing both communication views over Communication rows, electronic
 * documents, units and document references. send creates one Communication for each external,
 * non-local target unit of a document, and the find methods read pending ids by urgency and
 * status. pack copies a document as a received incoming one, collects every document it refers to
 * transitively, attaches their stored content and hands everything to PackingUtils. unpack
 * reverses this and saves the document and its references under the local organisation's agent.
 * The content bean is looked up on first need and then kept.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.ServiceLocatorManager;
import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.CommonService;
import com.inet.base.service.StringService;
import com.inet.documentum.ejb.session.doc.DocumentContentSL;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.data.paperwork.CommunicationDto;
import com.inet.wfe.persistence.paperwork.Communication;
import com.inet.wfe.persistence.paperwork.CommunicationStatus;
import com.inet.wfe.persistence.paperwork.CommunicationType;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.UnitSystem;
import com.inet.wfe.util.ChecksumException;
import com.inet.wfe.util.DocRefEntry;
import com.inet.wfe.util.PackData;
import com.inet.wfe.util.PackingUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

@Stateless
@TransactionManagement( TransactionManagementType.CONTAINER )
@TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
public class CommunicationSLBean extends BaseWFEBusinessBean<Communication>
                                 implements
                                 CommunicationSL,
                                 CommunicationRemoteSL
{
    /**
     * Loads documents for send and pack, saves unpacked documents and supplies referred document
     * ids for the recursive walk.
     */
    @EJB( beanName =
        "ElectronicDocumentSLBean" )
    private ElectronicDocumentSL eDocumentSL;

    /**
     * Resolves target units in send and the local internal organisation in unpack.
     */
    @EJB( beanName =
        "UnitSystemSLBean" )
    private UnitSystemSL unitSystemSL;

    @EJB( beanName =
        "DocumentReferenceSLBean" )
    private DocumentReferenceSL docReferenceSL;

    /**
     * Not injected: pack and unpack look it up while it is null, and the instance keeps it for
     * later calls.
     */
    private DocumentContentSL contentSL;

    public CommunicationSLBean()
    {
    }

    /** {@inheritDoc} */
    @Override
    protected Criteria buildQuery( Communication entity )
        throws EJBException
    {
        // No Criteria query is built for Communication; callers of buildQuery get null.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void delete( long id )
        throws EJBException
    {
        super.remove( id, Communication.class );
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public Communication load( long id )
        throws EJBException
    {
        return super.load( id, Communication.class );
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public List<Communication> findProcessing()
        throws EJBException
    {
        Query query = this.getEntityManager().createNamedQuery( "Communication.findProcessing" );
        // Uses the inherited load(Query) list form, not the load(long) above.
        return this.load( query );
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public List<CommunicationDto> findByEdId( long edId )
        throws EJBException
    {
        Query query = this.getEntityManager().createNamedQuery( "Communication.findByEdId" );
        query.setParameter( "edId", edId );
        // The result list is returned unchecked, so the named query decides the actual element
        // type.
        return query.getResultList();
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public List<Communication> findProcessByType( CommunicationType type )
        throws EJBException
    {
        Query query = this.getEntityManager().createNamedQuery( "Communication.findProcessByType" );
        query.setParameter( "type", type );
        return this.load( query );
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public List<Communication> findByType( CommunicationType type, CommunicationStatus... statuses )
        throws EJBException
    {
        Query query = this.getEntityManager().createNamedQuery( "Communication.findByTypeAndStatus" );
        query.setParameter( "type", type );
        // convert turns the varargs into a list for the collection parameter; a null array becomes
        // an empty list.
        query.setParameter( "statuses", this.convert( statuses ) );
        return this.load( query );
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public List<Long> findProcess()
        throws EJBException
    {
        // Runs two single-status queries and appends them, CREATED ids before INCOMPLETE ids,
        // while findUrgent asks for both statuses in one query.
        List<Long> ids = this.find( 'N', CommunicationStatus.CREATED );
        ids.addAll( this.find( 'N', CommunicationStatus.INCOMPLETE ) );
        return ids;
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public List<Long> findUrgent()
        throws EJBException
    {
        return this.find( 'Y', CommunicationStatus.CREATED, CommunicationStatus.INCOMPLETE );
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public List<Long> fetchAllEDId()
            throws EJBException
    {
        return this.getEntityManager().createNamedQuery( "Communication.fetchAllEDId" ).getResultList();
    }

    /**
     * Finds the ids of communications with the given urgent flag and one of the given statuses.
     * @param urgent
     *            'Y' or 'N'
     * @param statuses
     *            accepted statuses
     */
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public List<Long> find( char urgent, CommunicationStatus... statuses )
        throws EJBException
    {
        // Only an explicit null array skips the query; calling with no statuses passes an empty
        // array and still runs it with an empty status list.
        if ( statuses == null )
        {
            return new ArrayList<Long>();
        }
        List<CommunicationStatus> status = new ArrayList<CommunicationStatus>();
        for ( CommunicationStatus s : statuses )
        {
            status.add( s );
        }
        Query query = this.getEntityManager().createNamedQuery( "Communication.findProcess" );
        query.setParameter( "urgent", urgent );
        query.setParameter( "status", status );
        return query.getResultList();
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void send( long edId, List<Long> unitIds )
        throws EJBException
    {
        ElectronicDocument ed = this.eDocumentSL.load( edId );
        // A priority above zero counts as urgent: priority 1 gives getAnswer(true), while 0 or a
        // negative value gives getAnswer(false). The flag is computed once and shared by every
        // record created below.
        char urgent = CommonService.getAnswer( ed.getPriority() > 0 ? true : false );
        for ( Long unitId : unitIds )
        {
            UnitSystem us = this.unitSystemSL.load( unitId );
            // Units whose email is the literal localhost are skipped, as are units whose type is
            // not UNIT_EXTERNAL.
            if ( "localhost".equals( us.getEmail() ) )
            {
                continue;
            }
            if ( !PaperWorkType.UNIT_EXTERNAL.equals( us.getUnitType() ) )
            {
                continue;
            }
            // Each remaining unit gets its own record carrying the document's subject and security
            // plus that unit's code and name.
            Communication comm = new Communication();
            comm.setCreateDate( new Date() );
            comm.setCommunicationOrg( null );
            comm.setEdId( edId );
            comm.setSubject( ed.getSubject() );
            comm.setReceiverCodes( us.getCodeUnit() );
            comm.setReceiverNames( us.getNameUnit() );
            comm.setSecurity( ed.getSecurity() );
            comm.setUrgent( urgent );
            super.save( comm );
        }
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public void pack( long edId, String location )
        throws EJBException
    {
        ElectronicDocument ed = this.eDocumentSL.load( edId );
        // The export uses a copy retyped as a normal, received, incoming document; the setters
        // below change the copy, not the loaded document.
        ElectronicDocument exEd = new ElectronicDocument( ed );
        exEd.setEdocType( PaperWorkType.EDR_NORMAL );
        exEd.setStatus( PaperWorkStatus.ED_RECEIVED );
        exEd.setDocType( PaperWorkType.ED_IN_COMING );
        // Looked up through the service locator on first use, while unpack uses lookupLocal for
        // the same bean.
        if ( this.contentSL == null )
        {
            this.contentSL =
                (DocumentContentSL) ServiceLocatorManager.getInstance().getServiceLocator().getBean( "DocumentContentSLBean",
                                                                                            DocumentContentSL.class );
        }
        // The list starts empty, so the walk adds edId first and then each referred document once.
        List<Long> ids = new ArrayList<Long>();
        this.putConcernEDIdToList( edId, ids );
        List<DocumentReference> docRefs = this.docReferenceSL.findDocRefByEDIds( ids );
        File packLoc = PackingUtils.createPackFolder();
        String packPath = packLoc.getPath();
        try
        {
            List<DocRefEntry> docRefEntries = new ArrayList<DocRefEntry>();
            for ( DocumentReference docRef : docRefs )
            {
                // Content is loaded without encryption by the reference's content UUID and
                // attached before writeDocRef writes it under the pack folder.
                docRef.setDocContent( this.contentSL.loadContentWithoutEncrypt( docRef.getContentUUID() ) );
                DocRefEntry dre = PackingUtils.writeDocRef( packPath, docRef );
                docRefEntries.add( dre );
            }
            PackData pd = new PackData( packLoc, exEd, docRefEntries );
            PackingUtils.packingED( pd, location );
        }
        catch ( ChecksumException e )
        {
            // Only ChecksumException is wrapped here; other exceptions propagate as they are
            // thrown.
            throw new EJBException( "Could not create checksum for file", e );
        }
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void unpack( String sourceFile )
        throws EJBException
    {
        try
        {
            PackData pd = PackingUtils.unpackED( sourceFile );
            ElectronicDocument ed = pd.getElectronicDocument();
            List<UnitSystem> us = this.unitSystemSL.findByType( PaperWorkType.UNIT_INTERNAL_ORG );
            // The first internal organisation unit acts as the local receiver and must have a
            // non-empty agent code; otherwise nothing is saved.
            if ( us == null || us.isEmpty() || !StringService.hasLength( us.get( 0 ).getAgentCode() ) )
            {
                throw new EJBException( "The receiver hadn't defined local unit yet" );
            }
            UnitSystem local = us.get( 0 );
            ed.setAuthor( local.getAgentCode() );
            ed.setAuthorName( local.getAgentName() );
            ed.setWorkers( local.getAgentCode() );
            ed.setStatus( PaperWorkStatus.ED_RECEIVED );
            // Each reference below is linked to the saved instance, not the unpacked one.
            ElectronicDocument saved = this.eDocumentSL.save( ed );
            // A package without references ends once the document is saved.
            if ( pd.getDocRefEntries() == null || pd.getDocRefEntries().isEmpty() )
            {
                return;
            }
            if ( this.contentSL == null )
            {
                this.contentSL =
                    this.lookupLocal( "DocumentContentSLBean", DocumentContentSL.class );
            }
            // This EJBException, like every failure in the try, is rewrapped by the catch below as
            // an unpack error.
            if ( this.contentSL == null )
            {
                throw new EJBException( "Could not lookup the DocumentContentSLBean in the local context" );
            }
            String packLoc = pd.getLocation().getPath();
            for ( DocRefEntry dre : pd.getDocRefEntries() )
            {
                // Each entry is read back from the unpacked folder and its content is stored again
                // without encryption; the new UUID replaces the one carried in the package.
                DocumentReference docRef = PackingUtils.readDocRef( packLoc, dre );
                String uuId = this.contentSL.saveWithoutEncrypt( docRef.getDocContent(), docRef.getExtension() );
                docRef.setContentUUID( uuId );
                docRef.setDocElect( saved );
                docRef.setAuthorCode( local.getAgentCode() );
                docRef.setAuthorName( local.getAgentName() );
                this.docReferenceSL.save( docRef );
            }
        }
        catch ( Exception e )
        {
            throw new EJBException( "Error while unpack data", e );
        }
    }

    /**
     * Adds the given document id and, recursively, the ids of the documents it refers to.
     * @param aimEdId
     *            document id to start from
     * @param edIds
     *            collected ids
     */
    private void putConcernEDIdToList( Long aimEdId, List<Long> edIds )
        throws EJBException
    {
        // The contains check stops revisits, so cycles end the recursion: if 1 refers to 2 and 2
        // refers back to 1, the list ends as [1, 2].
        if ( edIds.contains( aimEdId ) )
        {
            return;
        }
        edIds.add( aimEdId );
        List<Long> referIds = this.eDocumentSL.loadEDIdOfED( aimEdId );
        if ( referIds == null || referIds.isEmpty() )
        {
            return;
        }
        for ( Long referId : referIds )
        {
            this.putConcernEDIdToList( referId, edIds );
        }
    }

    /** {@inheritDoc} */
    @Override
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void mark( List<Long> commIds, CommunicationStatus status )
        throws EJBException
    {
        if ( commIds == null || commIds.isEmpty() )
        {
            return;
        }
        Query query = this.getEntityManager().createNamedQuery( "Communication.updateStatus" );
        query.setParameter( "status", status );
        // One query object is reused with id rebound each time, so each id costs one update
        // statement.
        for ( Long id : commIds )
        {
            query.setParameter( "id", id );
            query.executeUpdate();
        }
    }

    /**
     * Copies the given statuses into a list; an empty list for null.
     * @param statuses
     *            statuses to copy
     */
    private List<CommunicationStatus> convert( CommunicationStatus... statuses )
    {
        if ( statuses == null )
        {
            return new ArrayList<CommunicationStatus>();
        }
        List<CommunicationStatus> status = new ArrayList<CommunicationStatus>();
        for ( CommunicationStatus s : statuses )
        {
            status.add( s );
        }
        return status;
    }
}
