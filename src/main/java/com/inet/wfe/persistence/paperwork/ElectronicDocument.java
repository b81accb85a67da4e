/*
 * Maps an electronic document to table EDM_ELECTRONIC_DOCUMENT, with mapping annotations on the
 * getters, so the provider reads and writes through these accessors, setStatus included. A
 * document links to the works that handle it through the inverse side of DocumentWork.docElects.
 * It links to other documents through its own self-referencing join table, and to references and
 * processing infos that hold the foreign key. The named queries cover duplicate and serial checks
 * within a book, eager loading of one collection at a time, lookups that skip ED_DELETED rows, and
 * bulk updates of book, trust and authorship.
 */
package com.inet.wfe.persistence.paperwork;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Electronic document
 */
@Entity
@Table(name = "EDM_ELECTRONIC_DOCUMENT")
@NamedQueries({
    // isExist counts other live documents with the same docCode, author and calendar day of
    // documentDate. eId excludes the document being saved, so a count above zero means a
    // duplicate. currentSerial returns the highest docSerialNo within one book, docType and
    // createdDate year, or null when there are none. countSerial counts live documents already
    // holding a given serial there. findByCode matches workers with LIKE, so callers supply any
    // wildcards. The UPDATE queries do not touch loaded entities. handleRejectRR sets ED_DELETED,
    // which drops those rows from each query that filters deleted documents.
    @NamedQuery(name = "ElectronicDocument.isExist", query = "SELECT COUNT(e) FROM ElectronicDocument e "
            + "WHERE e.id <> :eId AND e.docCode = :docCode AND DATE(e.documentDate) = DATE(:documentDate) "
            + "AND e.author =:author AND e.status <> 'ED_DELETED'"),
    @NamedQuery(name = "ElectronicDocument.currentSerial", query = "SELECT MAX(e.docSerialNo) FROM ElectronicDocument e "
            + "WHERE e.id <> :eId AND e.docBook = :docBook AND e.docType = :docType "
            + "AND YEAR(e.createdDate) = YEAR(:createdDate) AND e.status <> 'ED_DELETED'"),
    @NamedQuery(name = "ElectronicDocument.countSerial", query = "SELECT COUNT(e) FROM ElectronicDocument e "
            + "WHERE e.id <> :eId AND e.docSerialNo=:serialNo AND e.docBook = :docBook AND e.docType = :docType "
            + "AND YEAR(e.createdDate) = YEAR(:createdDate) AND e.status <> 'ED_DELETED'"),
    @NamedQuery(name = "ElectronicDocument.loadEagerED", query = "SELECT ed FROM ElectronicDocument AS ed LEFT OUTER JOIN FETCH ed.docElects eds WHERE ed.id= :id "),
    @NamedQuery(name = "ElectronicDocument.loadEagerPI", query = "SELECT ed FROM ElectronicDocument AS ed LEFT OUTER JOIN FETCH ed.processingInfos pi WHERE ed.id= :id "),
    @NamedQuery(name = "ElectronicDocument.loadEagerDR", query = "SELECT ed FROM ElectronicDocument AS ed LEFT OUTER JOIN FETCH ed.docRefs dr WHERE ed.id= :id"),
    @NamedQuery(name = "ElectronicDocument.loadEDOfED", query = "SELECT eds FROM ElectronicDocument AS ed "
            + "INNER JOIN ed.docElects eds WHERE ed.id = :edId AND eds.status <> 'ED_DELETED' "),
    @NamedQuery(name = "ElectronicDocument.loadEDOfDW", query = "SELECT ed FROM ElectronicDocument AS ed "
            + "INNER JOIN ed.docWorks dw WHERE dw.id = :dwId AND ed.status <> 'ED_DELETED' "),
    @NamedQuery(name = "ElectronicDocument.loadEDOutInDW", query = "SELECT ed FROM ElectronicDocument AS ed INNER JOIN ed.docWorks dw "
            + "WHERE ed.docType = 'ED_OUT_GOING' AND ed.edocType = 'EDR_NORMAL' AND ed.status <> 'ED_DELETED' AND dw.id = :dwId"),
    @NamedQuery(name = "ElectronicDocument.loadEDIdOfED", query = "SELECT eds.id FROM ElectronicDocument AS ed "
            + "INNER JOIN ed.docElects eds WHERE ed.id = :edId AND eds.status <> 'ED_DELETED' "),
    @NamedQuery(name = "ElectronicDocument.loadSomeED", query = "SELECT ed FROM ElectronicDocument AS ed "
            + "WHERE ed.id IN (:edIds) AND ed.status <> 'ED_DELETED' "),
    @NamedQuery(name = "ElectronicDocument.findIdByBook", query = "SELECT ed.id FROM ElectronicDocument ed "
            + "WHERE ed.docBook = :docBook AND ed.status <> 'ED_DELETED' "),
    @NamedQuery(name = "ElectronicDocument.updateBook", query = "UPDATE ElectronicDocument e SET e.docBook = :newDocBook "
            + "WHERE e.docBook =:docBook AND e.docType =:docType"),
    @NamedQuery(name = "ElectronicDocument.loadStatus", query = "SELECT DISTINCT e.status, e.createdDate, e.processEndDate, e.completeDate FROM ElectronicDocument e "
            + "WHERE e.docCode = :docCode AND DATE(e.documentDate) = DATE(:documentDate) AND e.author IN (:authors) AND e.status <> 'ED_DELETED' "),
    @NamedQuery(name = "ElectronicDocument.markTrusted", query = "UPDATE ElectronicDocument SET trust = 2 WHERE publisherName = :publisherName"),
    @NamedQuery(name = "ElectronicDocument.countAll", query = "SELECT COUNT(e) FROM ElectronicDocument e"),
    @NamedQuery(name = "ElectronicDocument.handleReceiveRR", query = "UPDATE ElectronicDocument SET author = :author, authorName = :authorName, workers = :workers "
            + "WHERE id IN (:ids) "),
    @NamedQuery(name = "ElectronicDocument.handleRejectRR", query = "UPDATE ElectronicDocument SET author = :author, authorName = :authorName, workers = :workers, status = 'ED_DELETED' "
            + "WHERE id IN (:ids) "),
    @NamedQuery(name = "ElectronicDocument.handOverAuthor", query = "UPDATE ElectronicDocument SET author = :newCode WHERE author = :currentCode"),
    @NamedQuery(name = "ElectronicDocument.findByCode", query = "SELECT e FROM ElectronicDocument e WHERE e.workers LIKE :code"),})
public class ElectronicDocument extends BasePersistence<Long> {

    private static final long serialVersionUID = -6730551054794586980L;

    private String subject = "";

    private int priority = 0;

    private int security = 0;

    // markTrusted sets this to 2 in bulk for each document with a given publisherName. The copy
    // constructor leaves it at 0.
    private int trust = 0;

    private String publisherLevel = "";

    private String publisherName = "";

    private String signer = "";

    private String docCategory = "";

    private String groupNotice = "";

    private String field = "";

    private String docCode = "";

    // documentDate is mapped as DATE, so any time of day is dropped when it is stored. isExist and
    // loadStatus compare it by day.
    private Date documentDate = new Date();

    private String function = "";

    private String typeOfSend = "";

    // Both edocType and docType use PaperWorkType and are stored by enum name. loadEDOutInDW
    // compares them with the literals 'ED_OUT_GOING' and 'EDR_NORMAL'.
    private PaperWorkType edocType = PaperWorkType.EDR_NORMAL;

    private String keyword = "";

    private char legal = 'N';

    private String original;

    private String edreply;

    private String note = "";

    private PaperWorkType docType = PaperWorkType.ED_IN_COMING;

    private Date createdDate = new Date();

    private Date processEndDate;

    private Date completeDate;

    // docBook starts null, unlike most text fields. Under SQL null comparison, a null book never
    // matches docBook = :docBook in the serial and book queries.
    private String docBook;

    // docSerialNo is numbered per book, docType and creation year, as currentSerial and
    // countSerial scope it. Nothing here assigns it.
    private long docSerialNo;

    // workers is one string of up to 1024 characters. findByCode searches it with LIKE, and
    // handleReceiveRR and handleRejectRR replace it whole.
    private String workers = "";

    private String author = "";

    private String authorName = "";

    private PaperWorkStatus status = PaperWorkStatus.ED_CREATED;

    private char publish = 'N';

    private char attachment = 'N';

    // References and processing infos keep the foreign key in their docElect field, so adding to
    // these sets alone stores nothing.
    private Collection<DocumentReference> docRefs = new HashSet<>();

    // This is the inverse of DocumentWork.docElects, so link rows change only when the work's
    // collection is updated.
    private Collection<DocumentWork> docWorks = new HashSet<>();

    private Collection<ProcessingInfo> processingInfos = new HashSet<>();

    private Collection<ElectronicDocument> docElects = new HashSet<>();

    public ElectronicDocument() {
    }

    // Copies descriptive fields, author and status from other into a new unsaved document. status
    // is assigned directly, bypassing setStatus, so a copy of an ED_COMPLETED document has no
    // completeDate. documentDate and createdDate refer to the same Date objects as other's, so
    // mutating one changes both. Trust, legal, publish, attachment, original, edreply, note, book,
    // serial, workers, the end and complete dates, and all collections keep their defaults.
    public ElectronicDocument(ElectronicDocument other) {
        subject = other.subject;
        priority = other.priority;
        security = other.security;
        publisherLevel = other.publisherLevel;
        publisherName = other.publisherName;
        signer = other.signer;
        docCategory = other.docCategory;
        groupNotice = other.groupNotice;
        field = other.field;
        docCode = other.docCode;
        documentDate = other.documentDate;
        function = other.function;
        typeOfSend = other.typeOfSend;
        edocType = other.edocType;
        keyword = other.keyword;
        docType = other.docType;
        createdDate = other.createdDate;
        author = other.author;
        authorName = other.authorName;
        status = other.status;
    }

    // @Id on the getter selects property access, so mapping annotations must stay on the getters.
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

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getTrust() {
        return trust;
    }

    public void setTrust(int trust) {
        this.trust = trust;
    }

    @Column(length = 64)
    public String getPublisherLevel() {
        return publisherLevel;
    }

    public void setPublisherLevel(String publisherLevel) {
        this.publisherLevel = publisherLevel;
    }

    @Column(length = 128)
    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    @Column(length = 64)
    public String getSigner() {
        return signer;
    }

    public void setSigner(String signer) {
        this.signer = signer;
    }

    @Column(length = 64)
    public String getDocCategory() {
        return docCategory;
    }

    public void setDocCategory(String docCategory) {
        this.docCategory = docCategory;
    }

    @Column(length = 64)
    public String getGroupNotice() {
        return groupNotice;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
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

    @Column(length = 64)
    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    @Column(length = 64)
    public String getTypeOfSend() {
        return typeOfSend;
    }

    public void setTypeOfSend(String typeOfSend) {
        this.typeOfSend = typeOfSend;
    }

    @Enumerated(EnumType.STRING)
    public PaperWorkType getEdocType() {
        return edocType;
    }

    public void setEdocType(PaperWorkType edocType) {
        this.edocType = edocType;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public char getLegal() {
        return legal;
    }

    public void setLegal(char legal) {
        this.legal = legal;
    }

    @Column(length = 64)
    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    @Column(length = 32)
    public String getEdreply() {
        return edreply;
    }

    public void setEdreply(String edreply) {
        this.edreply = edreply;
    }

    @Column(length = 512)
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Enumerated(EnumType.STRING)
    public PaperWorkType getDocType() {
        return docType;
    }

    public void setDocType(PaperWorkType docType) {
        this.docType = docType;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getProcessEndDate() {
        return processEndDate;
    }

    public void setProcessEndDate(Date processEndDate) {
        this.processEndDate = processEndDate;
    }

    @Column(length = 64)
    public String getDocBook() {
        return docBook;
    }

    public void setDocBook(String docBook) {
        this.docBook = docBook;
    }

    public long getDocSerialNo() {
        return docSerialNo;
    }

    public void setDocSerialNo(long docSerialNo) {
        this.docSerialNo = docSerialNo;
    }

    @Column(length = 1024)
    public String getWorkers() {
        return workers;
    }

    public void setWorkers(String workers) {
        this.workers = workers;
    }

    @Column(length = 64)
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    @Column(length = 64)
    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    @Enumerated(EnumType.STRING)
    public PaperWorkStatus getStatus() {
        return status;
    }

    // ED_COMPLETED stamps completeDate with the current time unless one is already set, and moving
    // away from ED_COMPLETED clears it. A value given through setCompleteDate, including the stored
    // value applied on load, is kept.
    public void setStatus(PaperWorkStatus status) {
        if (PaperWorkStatus.ED_COMPLETED.equals(status)) {
            if (completeDate == null) {
                completeDate = new Date();
            }
        } else if (PaperWorkStatus.ED_COMPLETED.equals(this.status)) {
            completeDate = null;
        }
        // status is assigned last because the check above reads the previous value from
        // this.status.
        this.status = status;
    }

    public char getPublish() {
        return publish;
    }

    public void setPublish(char publish) {
        this.publish = publish;
    }

    public char getAttachment() {
        return attachment;
    }

    public void setAttachment(char attachment) {
        this.attachment = attachment;
    }

    @OneToMany(mappedBy = "docElect")
    public Collection<DocumentReference> getDocRefs() {
        return docRefs;
    }

    public void setDocRefs(Collection<DocumentReference> docRefs) {
        this.docRefs = docRefs;
    }

    @ManyToMany(mappedBy = "docElects")
    public Collection<DocumentWork> getDocWorks() {
        return docWorks;
    }

    public void setDocWorks(Collection<DocumentWork> docWorks) {
        this.docWorks = docWorks;
    }

    @OneToMany(mappedBy = "docElect")
    public Collection<ProcessingInfo> getProcessingInfos() {
        return processingInfos;
    }

    public void setProcessingInfos(Collection<ProcessingInfo> processingInfos) {
        this.processingInfos = processingInfos;
    }

    // This self-referencing many-to-many is owned here. The join table EDMR_ELECTRONIC_DOCUMENT
    // keys this document in ed_id, and the other column takes the provider's default name.
    @ManyToMany
    @JoinTable(name = "EDMR_ELECTRONIC_DOCUMENT", joinColumns = @JoinColumn(name = "ed_id", referencedColumnName = "id"))
    public Collection<ElectronicDocument> getDocElects() {
        return docElects;
    }

    public void setDocElects(Collection<ElectronicDocument> docElects) {
        this.docElects = docElects;
    }

    // Like DocumentWork.equals, this overload compares ids. It returns false whenever this
    // document has no id (even against itself), and other must be non-null once the id is set.
    // Object.equals and hashCode, which the HashSet collections use, are not overridden here.
    public boolean equals(ElectronicDocument other) {
        if (getId() != null) {
            return getId().equals(other.getId());
        }
        return false;
    }
}
