/*
 * Stateless session bean that serves certificate records through both the remote and the local
 * certificate interfaces. Lookups run a named JPA query through the inherited entity manager, take
 * the single result with loadSingle, and return the certificate blob as a byte array, or null when
 * loadSingle yields nothing. accept runs a bulk update by user name and then asks the
 * electronic-document bean to mark trust for the same user, with both steps in one container
 * transaction. Criteria-based querying is refused.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.IOService;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.paperwork.CertificateInfo;

import java.sql.SQLException;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.Query;

import org.hibernate.Criteria;

/**
 * The default is NOT_SUPPORTED, so methods run outside a transaction unless they override it. The
 * writes, accept and delete, declare REQUIRED.
 */
@Stateless
@TransactionManagement( TransactionManagementType.CONTAINER )
@TransactionAttribute( TransactionAttributeType.NOT_SUPPORTED )
public class CertificateInfoSlBean extends BaseWFEBusinessBean<CertificateInfo>
                                  implements
                                  CertificateInfoRemoteSl,
                                  CertificateInfoSl
{

    /**
     * Injected electronic-document bean; accept calls it to mark trust after the certificate rows
     * are updated.
     */
    @EJB( beanName =
        "ElectronicDocumentSLBean" )
    private ElectronicDocumentSL electronicDocumentSL;

    public CertificateInfoSlBean()
    {
        super();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Criteria buildQuery( CertificateInfo entity )
        throws EJBException
    {
        // Any path in the base class that builds a Criteria query for this entity stops here with
        // an EJBException.
        throw new EJBException( "This function hasn't been supported." ); // TODO 暂时此方法无用，是否去掉此方法？
    }

    /**
     * 按主键删除 <br>
     * <br>
     * {@inheritDoc}
     *
     * @see com.inet.wfe.business.base.BaseWFEBusiness#delete(long)
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void delete( long id )
        throws EJBException
    {
        // Delegates to the inherited remove, passing the entity class; the REQUIRED attribute
        // gives it a transaction to work in.
        super.remove( id, CertificateInfo.class );
    }

    /**
     * 按主键查找 <br>
     * <br>
     * {@inheritDoc}
     *
     * @see com.inet.wfe.business.base.BaseWFEBusiness#load(long)
     */
    @Override
    public CertificateInfo load( long id )
        throws EJBException
    {
        return super.load( id, CertificateInfo.class );
    }

    /**
     * {@inheritDoc}
     *
     * @see com.inet.wfe.business.paperwork.CertificateInfoBase#accept(java.lang.String)
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.REQUIRED )
    public void accept( String username )
        throws EJBException
    {
        try
        {
            // The named query is a bulk update keyed by user name; executeUpdate needs the active
            // transaction that REQUIRED provides.
            Query query = this.getEntityManager().createNamedQuery( "CertificateInfo.accept" );
            query.setParameter( "name", username );
            query.executeUpdate();
            // Runs after the update so both changes share one transaction; if it fails, the catch
            // below marks that transaction for rollback, which also undoes the update.
            this.electronicDocumentSL.markTrust( username );
        }
        catch ( Exception e )
        {
            // Rollback is marked explicitly before rethrowing, so the update is not committed
            // whichever way the container treats the wrapped exception.
            this.getSessionContext().setRollbackOnly();
            throw new EJBException( "Error while marking trust for certificate", e );
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.inet.wfe.business.paperwork.CertificateInfoBase#findByCode(java.lang.String)
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public byte[] findByCode( String code )
        throws EJBException
    {
        Query query = this.getEntityManager().createNamedQuery( "CertificateInfo.findByCode" );
        query.setParameter( "code", code );
        CertificateInfo info =
            this.loadSingle( query );
        // A null from loadSingle goes back to the caller as null, not as an empty array.
        if ( info == null )
        {
            return null;
        }
        try
        {
            // Reads the whole blob into memory; only the SQLException from opening the blob stream
            // is caught and wrapped here.
            return IOService.readToBytes( info.getCertificate().getBinaryStream() );
        }
        catch ( SQLException e )
        {
            throw new EJBException( "Error while reading data in blob", e );
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.inet.wfe.business.paperwork.CertificateInfoBase#findByName(java.lang.String)
     */
    @Override
    @TransactionAttribute( TransactionAttributeType.SUPPORTS )
    public byte[] findByName( String username )
        throws EJBException
    {
        // Same steps as findByCode, keyed by user name instead of code.
        Query query = this.getEntityManager().createNamedQuery( "CertificateInfo.findByName" );
        query.setParameter( "name", username );
        CertificateInfo info =
            this.loadSingle( query );
        if ( info == null )
        {
            return null;
        }
        try
        {
            return IOService.readToBytes( info.getCertificate().getBinaryStream() );
        }
        catch ( SQLException e )
        {
            throw new EJBException( "Error while reading data in blob", e );
        }
    }

}
