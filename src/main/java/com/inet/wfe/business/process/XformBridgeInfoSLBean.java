/*
 * Searches and updates XformBridgeInfo rows. Both searches end in the example-based buildQuery.
 * fullSearch passes the caller's example as is. quickSearch first copies one keyword into subject,
 * creator, priority, notes and, when numeric, index id, so a row matches if any of those fields
 * matches. Author and status form a separate block that is ANDed with that group. Listing by
 * author uses named queries, and update rewrites status, completion date and notes of a loaded
 * row.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.CalendarService;
import com.inet.base.service.StringService;
import com.inet.wfe.business.base.BaseWFEBusinessBean;
import com.inet.wfe.persistence.process.ComponentInfo;
import com.inet.wfe.persistence.process.XformBridgeInfo;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class XformBridgeInfoSLBean extends BaseWFEBusinessBean<XformBridgeInfo> implements XformBridgeInfoSL, XformBridgeInfoRemoteSL {

    /**
     * qbe must not be null. Subject and creator, when not null, are put into one OR group, and each further
     * field that is set joins that group, so matching any one of them is enough. The author block
     * is ANDed with the group.
     */
    @Override
    protected Criteria buildQuery(final XformBridgeInfo qbe) throws EJBException {
        final Criteria criteria = super.getCriteria(XformBridgeInfo.class);
        Criterion groupExpresion = null;
        // Subject and creator are only checked for null, so an empty string still adds a like on
        // %% and matches every non-null value; priority and notes below are skipped when
        // StringService.hasLength rejects them.
        if (qbe.getSubject() != null) {
            groupExpresion = Property.forName("subject").like(qbe.getSubject(), MatchMode.ANYWHERE);
        }
        if (qbe.getCreator() != null) {
            // orGroup nests left to right, so subject, creator and priority become ((subject OR
            // creator) OR priority).
            groupExpresion = orGroup( groupExpresion, Property.forName("creator").like(qbe.getCreator(), MatchMode.ANYWHERE) );
        }
        if (StringService.hasLength(qbe.getPriority())) {
            groupExpresion =
                orGroup( groupExpresion, Property.forName("priority").like(qbe.getPriority(), MatchMode.ANYWHERE) );
        }
        if (qbe.getReceiveDate() != null) {
            groupExpresion =
                orGroup(
                    groupExpresion,
                    Property.forName("receiveDate").between(
                        CalendarService.createDate(qbe.getReceiveDate(), 0, 0, 0),
                        CalendarService.createDate(qbe.getReceiveDate(), 23, 59, 59) ) );
        }
        if (qbe.getCompleteDate() != null) {
            groupExpresion =
                orGroup(
                    groupExpresion,
                    Property.forName("completeDate").between(
                        CalendarService.createDate(qbe.getCompleteDate(), 0, 0, 0),
                        CalendarService.createDate(qbe.getCompleteDate(), 23, 59, 59) ) );
        }
        if (StringService.hasLength(qbe.getNotes())) {
            groupExpresion = orGroup( groupExpresion, Property.forName("notes").like(qbe.getNotes(), MatchMode.ANYWHERE) );
        }
        // An index id of 0 counts as unset and adds no term.
        if (qbe.getIndexId() != 0L) {
            groupExpresion = orGroup( groupExpresion, Property.forName("indexId").eq(qbe.getIndexId()) );
        }

        LogicalExpression groupExpresion2 = null;
        // Status is only applied inside this block, so an example with a status but no author puts
        // no status restriction on the query.
        if (StringService.hasLength(qbe.getAuthor())) {
            // This selects the ids of the components (units) under which the author stands as a
            // user, so rows assigned through a component also match.
            final DetachedCriteria subCriteria = DetachedCriteria.forClass(ComponentInfo.class);
            subCriteria.setProjection(Property.forName("parentId"));
            subCriteria.add(Property.forName("ucode").eq(qbe.getAuthor()));
            groupExpresion2 =
                Restrictions.or( Property.forName("author").eq(qbe.getAuthor()), Property.forName("indexId").in(subCriteria) );
            if (StringService.hasLength(qbe.getStatus())) {
                groupExpresion2 =
                    Restrictions.and( groupExpresion2, Property.forName("status").like(qbe.getStatus(), MatchMode.ANYWHERE) );
            }
        }
        // With neither block built, no restriction is added and the query returns every row; with
        // one, that block alone is used; with both, they are ANDed.
        if (groupExpresion != null || groupExpresion2 != null) {
            criteria.add( groupExpresion2 == null ? groupExpresion
                : groupExpresion == null ? groupExpresion2 : Restrictions.and( groupExpresion, groupExpresion2 ) );
        }
        return criteria;
    }

    /**
     * Returns next unchanged while the group is still empty, so the first set field is not wrapped
     * in an OR.
     */
    private static Criterion orGroup(final Criterion group, final Criterion next) {
        return group == null ? next : Restrictions.or( group, next );
    }

    /**
     * Example: keyword "42", user "u1" and status "open" give (subject, creator, priority or notes
     * like %42% OR indexId = 42) AND (author = u1 OR indexId in the parentIds of ComponentInfo
     * rows with ucode u1) AND status like %open%. Keyword "abc" fails Long.valueOf and leaves
     * index id 0, so no index term is added.
     */
    protected Criteria buildQuery(final String currentUserId, final String keyword, final String priority) throws EJBException {
        final XformBridgeInfo xformBridgeInf = new XformBridgeInfo();
        xformBridgeInf.setSubject(keyword);
        xformBridgeInf.setCreator(keyword);
        xformBridgeInf.setPriority(keyword);
        xformBridgeInf.setAuthor(currentUserId);
        try {
            xformBridgeInf.setIndexId(Long.valueOf(keyword));
        }
        catch (final NumberFormatException nfe) {
            xformBridgeInf.setIndexId(0L);
        }
        // The third argument, named priority here, fills the status filter of the example, not its
        // priority.
        xformBridgeInf.setStatus(priority);
        xformBridgeInf.setNotes(keyword);
        return this.buildQuery(xformBridgeInf);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void delete(final long id) throws EJBException {
        remove(id, XformBridgeInfo.class);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public XformBridgeInfo load(final long id) throws EJBException {
        return super.load(id, XformBridgeInfo.class);
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<XformBridgeInfo> query(final String author, final boolean isResolved) throws EJBException {
        final EntityManager em = this.getEntityManager();
        // isResolved chooses between the named queries for complete and incomplete entries; both
        // take the author parameter.
        final Query query =
            em.createNamedQuery(isResolved ? "XformBridgeInfo.completeXFormByAuthor" : "XformBridgeInfo.incompleteXFormByAuthor");
        query.setParameter("author", author);
        return this.load(query);
    }

    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public XformBridgeInfo update(
        final long id,
        final String operationResult,
        final String priority,
        final Date closedDate ) throws EJBException
    {
        // Runs inside this method's REQUIRED transaction, since it is a direct call on this; when
        // load returns null, null is returned and nothing is written.
        final XformBridgeInfo xbsInfo = this.load(id);
        if (xbsInfo != null) {
            // The priority argument is always written to the status field; completion date and
            // notes keep their stored values when the closing date is null or the result is blank.
            xbsInfo.setStatus(priority);
            if (closedDate != null) {
                xbsInfo.setCompleteDate(closedDate);
            }
            if (operationResult != null && operationResult.trim().length() > 0) {
                xbsInfo.setNotes(operationResult);
            }
            return this.update(xbsInfo);
        }
        return xbsInfo;
    }

    /**
     * Without its own attribute this runs under the class-level NOT_SUPPORTED, and the Criteria is
     * executed at once with list().
     */
    public List<XformBridgeInfo> fullSearch(final XformBridgeInfo qbe) throws EJBException {
        return this.buildQuery(qbe).list();
    }

    public List<XformBridgeInfo> quickSearch(final String currentUserId, final String keyword, final String status)
    throws EJBException {
        return this.buildQuery(currentUserId, keyword, status).list();
    }

}
