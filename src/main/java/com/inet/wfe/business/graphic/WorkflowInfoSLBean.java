/*
 * Stateless EJB that stores workflow records with their binary map in a blob, and searches them by
 * name, type, author and status. The class-level NOT_SUPPORTED setting means methods run outside a
 * transaction unless marked: writes ask for REQUIRED and reads ask for SUPPORTS. Map bytes are
 * wrapped in a blob before the base save, update or insert, and are read back as a byte array.
 * Creating from a template copies the template's three meta-info blobs through the injected
 * meta-info bean into a new record, links it, and then inserts the workflow.
 */
package com.inet.wfe.business.graphic;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.graphic.WorkflowInfo;
import com.inet.wfe.persistence.graphic.WorkflowMetaInfo;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Property;
import org.hibernate.lob.BlobImpl;

/**
 * 
 * WorkflowInfo入口的实现类
 */

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class WorkflowInfoSLBean extends BaseWFEBusinessBean<WorkflowInfo> implements WorkflowInfoSL, WorkflowInfoRemoteSL
{
    /**
     * Local meta-info bean, used only when creating from a template, to read the template's blobs
     * and save the copy.
     */
    @EJB(beanName = "WorkflowMetaInfoSLBean")
    private WorkflowMetaInfoSL workflowMetaInfoSL;

    /**
     * 构造器
     */
    public WorkflowInfoSLBean ()
    {
    }
    
    @Override
    protected Criteria buildQuery(WorkflowInfo criteria) throws EJBException
    {
        // The filters below are added one by one and are combined by the criteria as AND
        // conditions.
        Criteria queryCriteria = super.getCriteria(WorkflowInfo.class);
        // A null or empty name adds no name filter.
        if (criteria != null && criteria.getName() != null && criteria.getName().length() > 0)
        {
            // Substring match: a name of "order" matches "purchase order v2".
            queryCriteria.add(Property.forName("name").like("%" + criteria.getName() + "%"));
        }

        // anything other than a template ('T') is searched as a user workflow ('U')
        if(null != criteria)
        {
            if  ('T' != criteria.getType()) {
                queryCriteria.add(Property.forName("type").eq('U'));
            } else {
                queryCriteria.add(Property.forName("type").eq('T'));
            }
        }
        else
        {
            // With no criteria object at all, only templates are returned, which is the opposite
            // of the default for a criteria whose type is not 'T'.
            queryCriteria.add(Property.forName("type").eq('T'));
        }

        // Author and status are matched exactly, and each is skipped when null or empty.
        if (criteria != null && criteria.getAuthorCreated() != null && criteria.getAuthorCreated().length() > 0)
        {
            queryCriteria.add(Property.forName("authorCreated").eq(criteria.getAuthorCreated()));
        }

        if (criteria != null && criteria.getStatus() != null && criteria.getStatus().length() > 0)
        {
            queryCriteria.add(Property.forName("status").eq(criteria.getStatus()));
        }

        return queryCriteria;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(long id) throws EJBException {
        super.remove(id, WorkflowInfo.class);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public WorkflowInfo load(long id) throws EJBException {
        return super.load(id, WorkflowInfo.class);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public byte[] loadWorkflowMap(long id)
            throws EJBException {
        WorkflowInfo info = super.load(id, WorkflowInfo.class);
        // A missing record and a record without a map both give null, so callers cannot tell them
        // apart from a read failure below.
        if (null == info || null == info.getSource()) {
            return null;
        }

        try {
            InputStream stream = info.getSource().getBinaryStream();
            try {
                // The buffer is sized from the blob's reported length before any read.
                byte[] b = new byte[(int) info.getSource().length()];
                int off = 0;
                int n;
                // Loops because a single read may return fewer bytes than asked; e.g. for 10000
                // bytes read in chunks of 4096, 4096 and 1808, off goes 4096, 8192, 10000 and the
                // loop stops; it also stops at end of stream.
                while (off < b.length && (n = stream.read(b, off, b.length - off)) != -1) {
                    off += n;
                }
                return b;
            } finally {
                // Closes the stream both on success and when a read throws.
                stream.close();
            }
        } catch (SQLException e) {
            // SQL and I/O failures are only printed; control falls through to the final return
            // null.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void save(WorkflowInfo workflow, byte[] workflowMap) throws EJBException
    {
        // Replaces any existing map with a new blob over the given bytes before the base save.
        workflow.setSource(new BlobImpl(workflowMap));
        save(workflow);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void update(long id, byte[] workflowMap) throws EJBException {
        // Uses this bean's load, so an unknown id does nothing.
        WorkflowInfo info = load(id);
        if (info != null) {
            info.setSource(new BlobImpl(workflowMap));
            update(info);
        }
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void update(WorkflowInfo info, byte[] workflowMap) throws EJBException {
        // Unlike the id variant, the caller supplies the entity, so it must not be null.
        info.setSource(new BlobImpl(workflowMap));
        update(info);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Long addWorkflowInfo(WorkflowInfo workflow) throws EJBException {
        this.insert(workflow);
        // The id is read from the entity after insert, so it reflects whatever value insert leaves
        // on it.
        return workflow.getId();
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Long addWorkflowInfo(WorkflowInfo workflow, byte[] workflowMap) throws EJBException {
        workflow.setSource(new BlobImpl(workflowMap));
        this.insert(workflow);
        return workflow.getId();
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public Long addWFInfoWithTemplate(WorkflowInfo workflow, Long templateId) throws EJBException {
        // templateId must name an existing record that has meta info, since both are dereferenced
        // without checks.
        WorkflowInfo template = this.load(templateId);
        long wfMetaInfoId = template.getWorkflowMetaInfo().getId();

        // A fresh meta-info record, so the new workflow does not share the template's graph,
        // picture and XML rows.
        WorkflowMetaInfo wfmi = new WorkflowMetaInfo();
        byte[] bytes = null;

        // type 0: graph
        bytes = workflowMetaInfoSL.getWorkflowMetaInfo(wfMetaInfoId, 0);
        // A missing blob in the template leaves the matching slot of the copy empty.
        if(bytes != null) {
            wfmi.setGraph(Hibernate.createBlob(bytes));
        }

        // type 2: picture
        bytes = workflowMetaInfoSL.getWorkflowMetaInfo(wfMetaInfoId, 2);
        if(bytes != null) {
            wfmi.setPicture(Hibernate.createBlob(bytes));
        }

        // type 1: xml
        bytes = workflowMetaInfoSL.getWorkflowMetaInfo(wfMetaInfoId, 1);
        if(bytes != null) {
            wfmi.setXml(Hibernate.createBlob(bytes));
        }

        // The copy is saved through the meta-info bean before it is linked and before the workflow
        // is inserted.
        workflowMetaInfoSL.save(wfmi);
        workflow.setWorkflowMetaInfo(wfmi);
        // The source blob reference is taken from the template as is, not through a byte copy.
        workflow.setSource(template.getSource());
        // Goes through addWorkflowInfo, so the returned id comes from the same insert path as a
        // plain add.
        return this.addWorkflowInfo(workflow);
    }
}
