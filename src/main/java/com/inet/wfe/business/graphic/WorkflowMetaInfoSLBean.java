/*
 * Stateless EJB holding a workflow's meta info as three optional blobs (graph, XML and picture),
 * selected by type codes 0, 1 and 2. Adding and updating write one slot from a byte array, and
 * reading returns one slot's bytes. The other methods pass entities or ids to the base load,
 * insert, update and remove. Writes run in REQUIRED transactions and reads in SUPPORTS, overriding
 * the class default of NOT_SUPPORTED. Query building is refused, so criteria-based search through
 * the base class throws.
 */
package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.graphic.WorkflowMetaInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;

/**
 * 访问Workflow Meta information
 */

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class WorkflowMetaInfoSLBean extends BaseWFEBusinessBean<WorkflowMetaInfo> implements WorkflowMetaInfoSL, WorkflowMetaInfoRemoteSL
{
    /**
     * 构造器
     */
    public WorkflowMetaInfoSLBean ()
    {
    }

    /**
     * type: 0 = graph, 1 = xml, 2 = picture
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Long addWorkflowMetaInfo(byte[] bitmap, int type) throws EJBException {
        // A null bitmap or a type other than 0, 1 or 2 still inserts a record, just with all three
        // slots empty.
        WorkflowMetaInfo wfmi = new WorkflowMetaInfo();
        if (bitmap != null) {
            if (0 == type) {
                wfmi.setGraph(Hibernate.createBlob(bitmap));
            } else if (2 == type) {
                wfmi.setPicture(Hibernate.createBlob(bitmap));
            } else if (1 == type) {
                wfmi.setXml(Hibernate.createBlob(bitmap));
            }
        }
        super.insert(wfmi);
        return wfmi.getId();
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Long addWorkflowMetaInfo(WorkflowMetaInfo workflowMetaInfo) throws EJBException {
        // Unlike the byte variant, the caller's entity is inserted with whatever blobs it already
        // holds.
        super.insert(workflowMetaInfo);
        return workflowMetaInfo.getId();
    }

    @Override
    protected Criteria buildQuery(WorkflowMetaInfo criteria) throws EJBException {
        // Always throws, so any base search that builds a query fails for this entity.
        throw new EJBException("Do not supprt this function.");
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(long id) throws EJBException {
        // delete and deleteWorkflowMetaInfo(long) perform the same removal by id.
        super.remove(id, WorkflowMetaInfo.class);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteWorkflowMetaInfo(long id) throws EJBException {
        super.remove(id, WorkflowMetaInfo.class);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteWorkflowMetaInfo(WorkflowMetaInfo workflowMetaInfo) throws EJBException {
        // Removes by entity instead of by id.
        super.remove(workflowMetaInfo);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public byte[] getWorkflowMetaInfo(long id, int type) throws EJBException {
        // The record is loaded before the type is checked, so even an unknown type costs a load.
        WorkflowMetaInfo workflowMetaInfo = super.load(id, WorkflowMetaInfo.class);
        Blob blob = null;

        if (0 == type) {
            blob = workflowMetaInfo.getGraph();
        } else if (2 == type) {
            blob = workflowMetaInfo.getPicture();
        } else if (1 == type) {
            blob = workflowMetaInfo.getXml();
        } else {
            // Unknown type codes return null, the same result as an empty slot or a read failure.
            return null;
        }

        if (null == blob) {
            return null;
        }

        // Try-with-resources closes the blob stream on every path.
        try (InputStream stream = blob.getBinaryStream()) {
            // The size is taken from the blob; e.g. a 2048-byte picture yields a 2048-byte array.
            byte[] b = new byte[(int) blob.length()];
            // readFully blocks until the array is full and throws EOFException if the stream ends
            // first; that, like any SQL or I/O error, ends in null.
            new DataInputStream(stream).readFully(b);
            return b;
        } catch (SQLException | IOException e) {
            return null;
        }
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public WorkflowMetaInfo getWorkflowMetaInfo(long id) throws EJBException {
        return super.load(id, WorkflowMetaInfo.class);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public WorkflowMetaInfo load(long id) throws EJBException {
        return super.load(id, WorkflowMetaInfo.class);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Long save(byte[] bitmap, int type) throws EJBException {
        // save is the base-interface name for addWorkflowMetaInfo and returns the new id.
        return addWorkflowMetaInfo(bitmap,type);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public WorkflowMetaInfo updateWorkflowMetaInfo(WorkflowMetaInfo workflowMetaInfo) throws EJBException {
        return super.update(workflowMetaInfo);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public WorkflowMetaInfo updateWorkflowMetaInfo(WorkflowMetaInfo workflowMetaInfo, byte[] bitmap, int type) throws EJBException {
        // Only the id of the passed entity is used; the record is reloaded, so other unsaved
        // changes on it are not applied here.
        return updateWorkflowMetaInfo(workflowMetaInfo.getId().longValue(), bitmap, type);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public WorkflowMetaInfo updateWorkflowMetaInfo(long workflowMetaInfoId, byte[] bitmap, int type) throws EJBException {
        // The record is loaded fresh, one slot is changed, and the result of the base update is
        // returned.
        WorkflowMetaInfo wfmi = super.load(workflowMetaInfoId, WorkflowMetaInfo.class);
        Blob blob = null;

        if (bitmap != null) {
            // A null bitmap leaves blob null, so the selected slot is cleared rather than kept.
            blob = Hibernate.createBlob(bitmap);
        }

        // E.g. type 2 with a null bitmap sets picture to null while graph and XML stay; an unknown
        // type changes nothing but the record is still updated.
        if (0 == type) {
            wfmi.setGraph(blob);
        } else if (2 == type) {
            wfmi.setPicture(blob);
        } else if (1 == type) {
            wfmi.setXml(blob);
        }

        return super.update(wfmi);
    }
}
