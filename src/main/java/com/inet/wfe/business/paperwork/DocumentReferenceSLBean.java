/*
 * Stateless EJB that stores document references together with their binary content. The add, copy
 * and update methods first pass the bytes to DocumentContentSL, put the content UUID it returns on
 * the reference, and then persist the reference through the base bean. Bulk changes to references
 * are made with named or built JPA queries, for hand-over, reject handling and deletion by
 * electronic document IDs. Transactions default to NOT_SUPPORTED at class level; write methods
 * override this with REQUIRED and reads with SUPPORTS, so nested calls such as addNewRefED into
 * addNewRef share one transaction.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.logging.INetLogger;
import com.inet.base.service.StringService;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.documentum.ejb.session.doc.DocumentContentSL;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.DocumentWork;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

/**
 * The document reference stateless session bean
 * 
 */
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class DocumentReferenceSLBean extends BaseWFEBusinessBean<DocumentReference> implements DocumentReferenceSL, DocumentReferenceRemoteSL {
	/** The INetLogger for this class */
	protected static final INetLogger logger = INetLogger.getLogger( DocumentReferenceSLBean.class );
        /**
         * Set once by initialize; every content-handling method below depends on it and would
         * throw a NullPointerException if it were still null.
         */
        private DocumentContentSL contentSL;
        
        @PostConstruct
        protected void initialize()
        {
            // The lookup runs only when the field is still unset, so a value that is already
            // present is kept.
            if ( contentSL == null ) {
                this.contentSL = (DocumentContentSL)lookupLocal( "DocumentContentSLBean", DocumentContentSL.class );

            }

        }

	@Override
    protected Criteria buildQuery( final DocumentReference data ) throws EJBException
    {
        // The passed entity is ignored: the criteria cover every DocumentReference, with no
        // restriction added.
        return super.getCriteria( DocumentReference.class );
    }
        
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete( long itemId )throws EJBException 
	{
    	// The delete is soft: the row stays and only its type becomes DR_DELETE. The update makes
    	// that change persistent.
    	DocumentReference doc = load( itemId );
    	doc.setType( PaperWorkType.DR_DELETE );
    	super.update( doc );
    }
        
        @Override
        @TransactionAttribute(TransactionAttributeType.SUPPORTS)
        public DocumentReference load( final long id ) throws EJBException {
                // SUPPORTS lets reads join a caller's transaction or run without one, so delete
                // and copyNewRef can reuse this inside their REQUIRED transactions.
                return super.load( id, DocumentReference.class );
        }



        @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
        public DocumentReference addNewRef( DocumentReference docRef, byte[] document ) throws EJBException {
            // A null byte array skips content storage, so only the reference metadata is saved and
            // any contentUUID already set is kept.
            if(document != null) {
                // The extension is passed along with the bytes, and the UUID returned by the
                // content bean links this reference to its stored file.
                docRef.setContentUUID( contentSL.save(document, docRef.getExtension() ));
            }
            return super.save( docRef );
        }

        
        @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
        public DocumentReference addNewRefWithoutEncrypt( DocumentReference docRef, byte[] document ) throws EJBException {
            if(document != null) {
                // Same flow as addNewRef, but it uses the content bean's saveWithoutEncrypt path.
                docRef.setContentUUID( contentSL.saveWithoutEncrypt( document, docRef.getExtension() ));
            }
            return super.save( docRef );
        }

        @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
        public DocumentReference updateRefWithoutEncrypt( DocumentReference docRef, byte[] document ) throws EJBException {
            if(document != null) {
                // The existing contentUUID selects the content to overwrite, and the field is then
                // set to whatever UUID the content bean returns.
                docRef.setContentUUID( contentSL.updateWithoutEncrypt( docRef.getContentUUID(), document ));
            }
            return super.update( docRef );
        }
        
        @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
        public DocumentReference addNewRefED( ElectronicDocument e, DocumentReference docRef, byte[] document ) throws EJBException {
            // The electronic document is saved first, so the reference is attached to the
            // persisted instance that save returns.
            ElectronicDocumentSL edSL = (ElectronicDocumentSL)lookupLocal( "ElectronicDocumentSLBean", ElectronicDocumentSL.class );
            e = edSL.save( e );

            docRef.setDocElect( e );
            // Delegates to addNewRef, so content storage and the reference save join this same
            // REQUIRED transaction.
            return addNewRef( docRef, document );
        }

        @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
        public DocumentReference addNewRefDW( ElectronicDocument e, long dwId, DocumentReference docRef, byte[] document ) throws EJBException {
            ElectronicDocumentSL edSL = (ElectronicDocumentSL)lookupLocal( "ElectronicDocumentSLBean", ElectronicDocumentSL.class );
            // A null id marks a new electronic document. Only then is it saved and appended to the
            // document work loaded by dwId. An electronic document that already exists is only
            // linked to the reference, and dwId is not used.
            if(e.getId() == null) {
                e = edSL.save( e );
                DocumentWorkSL dwSL = (DocumentWorkSL)lookupLocal( "DocumentWorkSLBean", DocumentWorkSL.class );
                // The eager load makes getDocElects usable here, so the new electronic document
                // can be appended before the work is updated.
                DocumentWork dw = dwSL.loadEagerED( dwId );
                dw.getDocElects().add( e );
                dwSL.update( dw );
            }
            docRef.setDocElect( e );
            return addNewRef( docRef, document );
        }

        @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
        public DocumentReference copyNewRef( DocumentReference docRef, String contentUUID ) throws EJBException {
            // A null or empty UUID skips copying, and the reference is saved with whatever
            // contentUUID it already has.
            if (StringService.hasLength( contentUUID )) {
                docRef.setContentUUID( contentSL.copy( contentUUID ) );
            }
            return super.save( docRef );
        }

        @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
        public DocumentReference copyNewRef( long docRefId ) throws EJBException {
            DocumentReference docRef = load( docRefId );
            // The copy constructor duplicates the loaded reference; the content is then copied so
            // the new reference gets its own UUID rather than the source's.
            DocumentReference newDocRef = new DocumentReference( docRef );
            String contentUUID = docRef.getContentUUID();
            if(StringService.hasLength( contentUUID )) {
                newDocRef.setContentUUID( contentSL.copy( contentUUID ) );
            }
            return save( newDocRef );
        }

    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public String addDocumentContent( byte[] content) throws EJBException {
        return contentSL.save( content );
    }

    @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
    public void updateDocumentContent( String documentId, byte[] content) throws EJBException {
        contentSL.update( documentId, content );
    }

        @TransactionAttribute(TransactionAttributeType.REQUIRED)
        public void deleteByEdIds( List<Long> edIds ) throws EJBException {
            try {                
                Query query = getEntityManager().createNamedQuery("DocumentReference.deleteByEDIds");
                query.setParameter("edIds", edIds);
                query.executeUpdate();
            } catch (Exception ex) {
                // Marking rollback-only makes the container undo the whole REQUIRED transaction,
                // including the caller's work, before the failure is rethrown wrapped.
                getSessionContext().setRollbackOnly();
                throw new EJBException("Error while deleting document reference", ex );
            }
        }

        /**
         * REQUIRED: the update joins the caller's transaction, or starts one when there is none. The current
         * user's code and full name are bound as authorCode and authorName.
         */
        @TransactionAttribute(TransactionAttributeType.REQUIRED)
        public void handleReceiveRejectRR( List<Long> edIds ) throws EJBException {
            User u = getUser();

            final Query query = getEntityManager().createNamedQuery("DocumentReference.handleReceiveRejectRR");

            query.setParameter("authorCode", u.getCode() );
            query.setParameter("authorName", u.getFullName() );
            query.setParameter("edIds", edIds);

            query.executeUpdate();
        }

        @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
        public void handOver( String oldOrg, String newOrg ) throws EJBException {
            final Query query = getEntityManager().createNamedQuery("DocumentReference.handOver");
            query.setParameter("currentCode", oldOrg);
            query.setParameter("newCode", newOrg );

            query.executeUpdate();
        }

        @TransactionAttribute(value = TransactionAttributeType.REQUIRED)
        public void handOverByType( String oldOrg, String newOrg, PaperWorkType type ) throws EJBException {
            // The base statement moves every reference from the old author code to the new one;
            // the branches below narrow it by the kind of electronic document link.
            String hql = "UPDATE DocumentReference SET authorCode = :newCode WHERE authorCode = :currentCode ";

            // A null type restricts the update to references that have an electronic document of
            // any kind.
            if ( type == null ) {
                    hql = hql + " AND docElect IS NOT NULL";
            } else if ( PaperWorkType.ED_IN_COMING == type || PaperWorkType.ED_OUT_GOING == type ) {
                // Incoming or outgoing takes linked electronic documents that are not drafts,
                // leaving out approved outgoing ones. For example, an ED_OUT_GOING document with
                // status ED_APPROVED is skipped here and is picked up by the DR_DRAFT branch
                // instead.
                hql += " AND docElect.id IN (SELECT e.id FROM ElectronicDocument e WHERE e.edocType <> 'EDR_DRAFT' AND NOT(e.docType = 'ED_OUT_GOING' AND e.status = 'ED_APPROVED'))";
            } else if ( PaperWorkType.DR_DRAFT == type ) {
                hql += " AND docElect.id IN (SELECT e.id FROM ElectronicDocument e WHERE e.edocType = 'EDR_DRAFT' OR (e.docType = 'ED_OUT_GOING' AND e.status = 'ED_APPROVED'))";
            } else if ( PaperWorkType.DCR_COPY_ORIGINAL == type || PaperWorkType.DCR_EXCHANGE == type || PaperWorkType.DCR_REVIEW == type 
                || PaperWorkType.DCR_SENDTO == type ) {
                
                // The DCR types act only on references that have no electronic document.
                hql += " AND docElect IS NULL";
            } else {
                // Any other type fails before any query is run.
                throw new EJBException( "This function doesn't support for type: " + type );
            }

            final Query query = getEntityManager().createQuery( hql );
            query.setParameter( "currentCode", oldOrg );
            query.setParameter( "newCode", newOrg );

            query.executeUpdate();
        }

        @TransactionAttribute( TransactionAttributeType.SUPPORTS )
        public List<DocumentReference> findDocRefByEDId( long edId ) throws EJBException
	{
            final Query query = getEntityManager().createNamedQuery( "DocumentReference.findDocRefByEDId" );
            query.setParameter( "eDocId", edId );
            query.setParameter( "type", PaperWorkType.DR_DELETE );
            // DR_DELETE is bound as the type parameter of the named query, together with the
            // electronic document ID.
            return super.load( query );
        }

        @TransactionAttribute( TransactionAttributeType.SUPPORTS )
        public List<DocumentReference> findDocRefByEDIds( List<Long> edIds ) throws EJBException
	{
            final Query query = getEntityManager().createNamedQuery( "DocumentReference.findDocRefByEDIds" );
            query.setParameter( "eDocIds", edIds );
            query.setParameter( "type", PaperWorkType.DR_DELETE );
            return super.load( query );
        }

        @TransactionAttribute( TransactionAttributeType.SUPPORTS )
        @SuppressWarnings("unchecked")
        public List<DocumentReference> findPdfDocByEdId( long edId ) throws EJBException
	{
            final Query query = getEntityManager().createNamedQuery( "DocumentReference.findDocByEDIdAndFormat" );
            query.setParameter( "eDocId", edId );
            // format code of PDF documents
            query.setParameter( "format", 15 );

            List<DocumentReference> result = super.load( query );
            // When no reference matches the PDF format, or the result is null, the method falls
            // back to all references of the electronic document returned by findDocRefByEDId.
            if ( result == null || result.isEmpty() ) {
                result = findDocRefByEDId( edId );
            }

            return result;
        }
}
