/*
 * Holds one row per receiver of an electronic document, identified by edId, and caches that
 * document's subject, publisher, code, dates and status. Rows whose auto flag is 'Y' have their
 * status and completion date overwritten by the autoUpdate queries. Those queries match either
 * docCode plus the calendar day of documentDate, or edId plus receiverCode. updateED refreshes the
 * cached document fields on every row of one edId. Hand-over queries reassign receiverCode and
 * receiverName, optionally only for one int type.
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

/**
 * <p>
 * OverseeInfo entity, info của người/đơn vị/phòng ban được chỉ đạo trong 1 ED
 * </p>
 */
@Entity
@Table(name = "EDM_OVERSEE_INFO")
@NamedQueries({
        // autoUpdate compares only the day part of documentDate, so a time component in the bound
        // date does not stop a match. The manual update query sets auto itself, so it can take a
        // row out of automatic updating. The IN clauses take collections of receiver codes.
        @NamedQuery(name = "OverseeInfo.loadByED", query = "SELECT e FROM OverseeInfo e "
                + "WHERE e.edId = :edId ")
        , @NamedQuery(name = "OverseeInfo.loadByEdCodeName", query = "SELECT e FROM OverseeInfo e "
                + "WHERE e.edId = :edId AND e.receiverCode = :code AND e.receiverName = :name ")
        , @NamedQuery(name = "OverseeInfo.update", query = "UPDATE OverseeInfo e SET "
                + "e.status = :status, e.auto = :auto, e.createdDate = :start, e.processEndDate = :deadline, e.completeDate = :completed  "
                + "WHERE e.edId = :edId AND e.receiverName = :receiverName AND e.receiverCode IN (:receiverCode) ")
        , @NamedQuery(name = "OverseeInfo.autoUpdate", query = "UPDATE OverseeInfo e SET "
                + "e.status = :status, e.completeDate =:completeDate WHERE e.docCode = :docCode "
                + "AND DATE(e.documentDate) = DATE(:documentDate) AND e.receiverCode = :receiverCode AND e.auto = 'Y' ")
        , @NamedQuery(name = "OverseeInfo.autoUpdateStatus", query = "UPDATE OverseeInfo e SET "
                + "e.status = :status, e.completeDate =:completeDate WHERE e.edId = :edId "
                + "AND e.receiverCode = :receiverCode AND e.auto = 'Y' ")
        , @NamedQuery(name = "OverseeInfo.updateED", query = "UPDATE OverseeInfo e SET "
                + "e.subject = :subject, e.publisherName = :publisherName, e.status = :status, e.docCode = :docCode, e.documentDate = :documentDate, "
                + "e.completeDate = :completeDate, e.processEndDate =:processEndDate WHERE e.edId = :edId ")
        , @NamedQuery(name = "OverseeInfo.delete", query = "DELETE FROM OverseeInfo e "
                + "WHERE e.edId = :edId AND e.receiverCode IN (:receiverCode) ")
        , @NamedQuery(name = "OverseeInfo.deleteByCode", query = "DELETE FROM OverseeInfo o WHERE o.receiverCode = :code")
        , @NamedQuery(name = "OverseeInfo.handOver", query = "UPDATE OverseeInfo SET "
                + "receiverCode = :newCode, receiverName = :newFullName WHERE receiverCode = :currentCode")
        , @NamedQuery(name = "OverseeInfo.handOverByType", query = "UPDATE OverseeInfo SET "
                + "receiverCode = :newCode, receiverName = :newFullName WHERE receiverCode = :currentCode AND type = :type")
})
public class OverseeInfo extends BasePersistence<Long> {

    private static final long serialVersionUID = -8046551567676933556L;

    private String subject = "";
    private String publisherName = "";
    private String docCode = "";
    // Both documentDate and createdDate start at the construction time, but only the day part is
    // stored, because the getters map to DATE.
    private Date documentDate = new Date();
    private Date createdDate = new Date();
    private Date completeDate;
    private Date processEndDate;
    private PaperWorkStatus status = PaperWorkStatus.ED_CREATED;
    // Receiver name and code both default to the literal UNIT_INTERNAL until the caller sets a
    // real receiver.
    private String receiverName = "UNIT_INTERNAL";
    private String receiverCode = "UNIT_INTERNAL";
    // A value of 'Y' makes the row eligible for autoUpdate and autoUpdateStatus; any other
    // character leaves its status to the manual update query.
    private char auto = 'Y';
    // Stays 0 until set; loadByED, update, delete and updateED all select rows by this value.
    private long edId = 0;
    private long groupValue = 0;
    private int type = 0;

    public OverseeInfo() {
    }

    // Copies every declared field but not the inherited id, so persisting the copy inserts a new
    // row. The Date references are shared with the source object, not cloned.
    public OverseeInfo(OverseeInfo other) {
        this.subject = other.subject;
        this.publisherName = other.publisherName;
        this.docCode = other.docCode;
        this.documentDate = other.documentDate;
        this.createdDate = other.createdDate;
        this.completeDate = other.completeDate;
        this.processEndDate = other.processEndDate;
        this.status = other.status;
        this.receiverName = other.receiverName;
        this.receiverCode = other.receiverCode;
        this.auto = other.auto;
        this.edId = other.edId;
        this.groupValue = other.groupValue;
        this.type = other.type;
    }

    // Takes seven document fields from ed. edId, receiver, auto, groupValue and type keep their
    // defaults, so edId remains 0 until it is set, and completeDate stays null.
    public OverseeInfo(ElectronicDocument ed) {
        this.subject = ed.getSubject();
        this.publisherName = ed.getPublisherName();
        this.docCode = ed.getDocCode();
        this.documentDate = ed.getDocumentDate();
        this.createdDate = ed.getCreatedDate();
        this.processEndDate = ed.getProcessEndDate();
        this.status = ed.getStatus();
    }

    // Property access: JPA reads the mapped state through these getters.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Override
    public Long getId() {
        return (Long) id;
    }

    @Column(length = 512)
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Column(length = 128)
    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    @Column(length = 64)
    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    @Temporal(TemporalType.DATE)
    public Date getDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }

    @Temporal(TemporalType.DATE)
    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Temporal(TemporalType.DATE)
    public Date getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    @Temporal(TemporalType.DATE)
    public Date getProcessEndDate() {
        return processEndDate;
    }

    public void setProcessEndDate(Date processEndDate) {
        this.processEndDate = processEndDate;
    }

    // Stored by constant name, so renaming a PaperWorkStatus constant breaks existing rows and any
    // status values bound to the update queries.
    @Enumerated(EnumType.STRING)
    public PaperWorkStatus getStatus() {
        return status;
    }

    public void setStatus(PaperWorkStatus status) {
        this.status = status;
    }

    @Column(length = 64)
    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    @Column(length = 64)
    public String getReceiverCode() {
        return receiverCode;
    }

    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    public char getAuto() {
        return auto;
    }

    public void setAuto(char auto) {
        this.auto = auto;
    }

    public long getEdId() {
        return edId;
    }

    public void setEdId(long edId) {
        this.edId = edId;
    }

    public long getGroupValue() {
        return groupValue;
    }

    public void setGroupValue(long groupValue) {
        this.groupValue = groupValue;
    }

    // Plain int rather than an enum; handOverByType filters on it by exact value.
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
