/*
 * Records, per user code, follow-up entries that tie a PaperWorkType to a long data value, and
 * builds "urgent" lists from other entities. Stored rows are read back by user and type, with
 * loadAll sorted by date. They are removed by type plus one or more data values, optionally
 * limited to one user. The urgent queries read no FollowUp rows at all: they project
 * ElectronicDocument, DocumentWork or DocumentCard rows through the four-argument constructor into
 * unsaved FollowUp objects. The handOver queries move every matching row from one user code to
 * another in bulk.
 */
package com.inet.wfe.persistence.paperwork;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * <p>
 * FollowUp entity, lưu vết tài liệu được theo dõi xử lý
 * </p>
 */
@Entity
@Table(name = "EDM_FOLLOW_UP")
@NamedQueries({
        // In the urgent queries the workers column is compared with LIKE, so :userCode acts as a
        // pattern and any wildcards must already be in the bound value. The joined queries group
        // by the source id so that a document with several matching processing infos yields a
        // single FollowUp. The delete and handOverByType queries take collections for their IN
        // parameters.
        @NamedQuery(name = "FollowUp.loadAll", query = "SELECT fu FROM FollowUp fu WHERE fu.userCode = :userCode AND fu.type = :type ORDER BY fu.date")
        , @NamedQuery(name = "FollowUp.loadFUData", query = "SELECT fu FROM FollowUp fu WHERE fu.userCode = :userCode AND fu.type = :type AND fu.data = :data")
        , @NamedQuery(name = "FollowUp.loadUrgentEDIN", query = "SELECT NEW FollowUp(ed.subject, "
                + "'FU_URGENT_ED_IN_COMING', ed.id, ed.priority) FROM ElectronicDocument ed WHERE ed.priority > 0 "
                + "AND ed.docType = 'ED_IN_COMING' AND ed.edocType = 'EDR_NORMAL' "
                + "AND ed.status IN ('ED_RECEIVED', 'ED_CREATED', 'ED_PROCESSING', 'ED_APPROVED') "
                + "AND (ed.workers IS NULL OR ed.workers LIKE :userCode) ")
        , @NamedQuery(name = "FollowUp.loadUrgentEDOUT", query = "SELECT NEW FollowUp(ed.subject, "
                + "'FU_URGENT_ED_OUT_GOING', ed.id, ed.priority) FROM ElectronicDocument ed WHERE ed.priority > 0 "
                + "AND ed.docType = 'ED_OUT_GOING' AND ed.edocType = 'EDR_NORMAL' "
                + "AND ed.status IN ('ED_RECEIVED', 'ED_CREATED', 'ED_PROCESSING', 'ED_APPROVED') "
                + "AND (ed.workers IS NULL OR ed.workers LIKE :userCode) ")
        , @NamedQuery(name = "FollowUp.loadUrgentPIED", query = "SELECT NEW FollowUp(ed.subject, "
                + "'FU_URGENT_PROCESS_ED', ed.id, ed.priority) FROM ElectronicDocument ed INNER JOIN ed.processingInfos pi "
                + "WHERE ed.docType <> 'ED_NONE' AND ed.edocType = 'EDR_NORMAL' AND ed.status <> 'ED_DELETED' "
                + "AND pi.priority > 0 AND pi.status IN ('ED_PROCESSING', 'ED_ASSIGNING', 'ED_RETURNING') "
                + "AND pi.receiverCode = :userCode GROUP BY ed.id ")
        , @NamedQuery(name = "FollowUp.loadUrgentPIDW", query = "SELECT NEW FollowUp(dw.name, "
                + "'FU_URGENT_PROCESS_DW', dw.id, dw.priority) FROM DocumentWork dw INNER JOIN dw.processingInfos pi "
                + "WHERE dw.type = 'DW_WORK' AND pi.priority > 0 AND pi.status IN ('DW_CREATING', 'DW_PROCESSING') "
                + "AND pi.receiverCode = :userCode GROUP BY dw.id ")
        , @NamedQuery(name = "FollowUp.loadUrgentPIDC", query = "SELECT NEW FollowUp(dc.name, "
                + "'FU_URGENT_PROCESS_DC', dc.id, dc.priority) FROM DocumentCard dc INNER JOIN dc.processingInfos pi "
                + "WHERE pi.priority > 0 AND pi.status IN ('DC_CREATING', 'DC_SUBMITTING', 'DC_REFUSED') "
                + "AND pi.receiverCode = :userCode AND pi.unitReceiver = 'UNIT_INTERNAL' AND pi.type = 'PI_DOCUMENT_CARD' GROUP BY dc.id ")
        , @NamedQuery(name = "FollowUp.loadUrgentWFEDIN", query = "SELECT NEW FollowUp(ed.subject, "
                + "'FU_URGENT_WATCH_ED_IN', ed.id, ed.priority) FROM ElectronicDocument ed INNER JOIN ed.processingInfos pi "
                + "WHERE ed.priority > 0 AND ed.docType = 'ED_IN_COMING' AND ed.edocType = 'EDR_NORMAL' AND ed.status <> 'ED_DELETED' "
                + "AND (ed.workers IS NULL OR ed.workers LIKE :userCode OR pi.receiverCode = :userCode) GROUP BY ed.id  ")
        , @NamedQuery(name = "FollowUp.loadUrgentWFEDOUT", query = "SELECT NEW FollowUp(ed.subject, "
                + "'FU_URGENT_WATCH_ED_OUT', ed.id, ed.priority) FROM ElectronicDocument ed INNER JOIN ed.processingInfos pi "
                + "WHERE ed.priority > 0 AND ed.docType = 'ED_OUT_GOING' AND ed.edocType = 'EDR_NORMAL' AND ed.status <> 'ED_DELETED' "
                + "AND (ed.workers IS NULL OR ed.workers LIKE :userCode OR pi.receiverCode = :userCode) GROUP BY ed.id ")
        , @NamedQuery(name = "FollowUp.loadUrgentWFDW", query = "SELECT NEW FollowUp(dw.name, "
                + "'FU_URGENT_WATCH_DW', dw.id, dw.priority) FROM DocumentWork dw INNER JOIN dw.processingInfos pi "
                + "WHERE dw.priority > 0 AND dw.type = 'DW_WORK' AND dw.status <> 'DW_DELETED' AND pi.status <> 'DELETED' "
                + "AND pi.receiverCode = :userCode GROUP BY dw.id ")
        , @NamedQuery(name = "FollowUp.loadUrgentWFDC", query = "SELECT NEW FollowUp(dc.name, "
                + "'FU_URGENT_WATCH_DC', dc.id, dc.priority) FROM DocumentCard dc WHERE dc.priority > 0 "
                + "AND dc.status IN ('DC_CREATED', 'DC_PROCESSING') AND dc.workers like :userCode ")
        , @NamedQuery(name = "FollowUp.deleteByData", query = "DELETE FROM FollowUp fu WHERE fu.type IN (:type) AND fu.data = :data")
        , @NamedQuery(name = "FollowUp.deleteByDataAuthor", query = "DELETE FROM FollowUp fu WHERE fu.userCode = :userCode AND fu.type IN (:type) AND fu.data = :data")
        , @NamedQuery(name = "FollowUp.deleteByDatas", query = "DELETE FROM FollowUp fu WHERE fu.type IN (:type) AND fu.data IN (:data)")
        , @NamedQuery(name = "FollowUp.deleteByDatasAuthor", query = "DELETE FROM FollowUp fu WHERE fu.userCode = :userCode AND fu.type IN (:type) AND fu.data IN (:data)")
        , @NamedQuery(name = "FollowUp.handOver", query = "UPDATE FollowUp SET userCode = :newCode WHERE userCode = :currentCode")
        , @NamedQuery(name = "FollowUp.handOverByType", query = "UPDATE FollowUp SET userCode = :newCode WHERE userCode = :currentCode AND type IN (:types)")
})
public class FollowUp extends BasePersistence<Long> {

    private static final long serialVersionUID = 3942706923011805773L;

    private String userCode = "";
    private String userName = "";
    private String name = "";
    // Defaults to the moment the object is built, which is the value loadAll later sorts by unless
    // a caller sets another date.
    private Date date = new Date();
    // New rows default to FU_ED_IN_COMING when no type is set.
    private PaperWorkType type = PaperWorkType.FU_ED_IN_COMING;
    // In urgent projections this holds the id of the source document, work or card. The deleteBy
    // queries also match stored rows on this value.
    private long data = 0;
    // Filled only by the projection constructor or the setter, because the getter is transient and
    // so the value is never stored.
    private long priority = 0;
    private String note;

    public FollowUp() {
    }

    // Sets only the user fields and name, so date stays at the construction time, type stays
    // FU_ED_IN_COMING and data stays 0.
    public FollowUp(String userCode, String userName, String name) {
        this.userCode = userCode;
        this.userName = userName;
        this.name = name;
    }

    // Target of the SELECT NEW projections. The type string must match a PaperWorkType constant
    // exactly, or valueOf throws IllegalArgumentException; for example, 'FU_URGENT_PROCESS_DW'
    // becomes PaperWorkType.FU_URGENT_PROCESS_DW. The int priority widens into the long field. The
    // date is set to null, so projected items carry no timestamp.
    public FollowUp(String name, String type, long data, int priority) {
        this.name = name;
        this.type = PaperWorkType.valueOf(type);
        this.data = data;
        this.priority = priority;
        this.date = null;
    }

    // Mapping annotations sit on the getters, so the provider uses property access and reads and
    // writes state through these getter and setter pairs.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Override
    public Long getId() {
        return (Long) id;
    }

    @Column(length = 64)
    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Column(length = 64)
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Stored with both date and time, unlike the date-only columns of OverseeInfo.
    @Temporal(TemporalType.TIMESTAMP)
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    // Stored by constant name, so renaming a PaperWorkType constant breaks existing rows and the
    // type literals inside the urgent queries.
    @Enumerated(EnumType.STRING)
    public PaperWorkType getType() {
        return type;
    }

    public void setType(PaperWorkType type) {
        this.type = type;
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    // Not persisted, so entities loaded by loadAll or loadFUData always come back with priority 0.
    @Transient
    public long getPriority() {
        return priority;
    }

    public void setPriority(long priority) {
        this.priority = priority;
    }

    // Note text is limited to 1024 characters in the column; userCode and userName are limited to
    // 64.
    @Column(length = 1024)
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

}
