/*
 * Maps a unit of document-processing work to table EDM_DOCUMENT_WORK as a JPA entity. Its
 * annotations sit on the getters, so the provider reads and writes state through these accessors,
 * including the logic in setStatus and setBrief. A work links many-to-many to electronic documents
 * through its own join table, and one-to-many to cards and processing infos that hold the foreign
 * key themselves. Parent and child works are tied only by a stored parent id and a hand-kept child
 * counter, not by a mapped relation. The named queries load one collection eagerly per call, find
 * child works and serials, and reassign people in bulk.
 */
package com.inet.wfe.persistence.paperwork;

import com.inet.base.ejb.persistence.BasePersistence;
import com.inet.wfe.persistence.onegate.ReceivingRecord;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Document work
 */
@Entity
@Table(name = "EDM_DOCUMENT_WORK")
@NamedQueries({
    // Each loadEager query fetch-joins one collection, and the outer join keeps a work whose
    // collection is empty. loadChildrenDW returns DWCoordinate projections, not entities, for
    // works whose parent column equals the given id. currentSerial gives the largest serialNo
    // among works started in the current calendar year, and null when there are none, as JPQL MAX
    // does over no rows. The UPDATE queries run in the database and do not change DocumentWork
    // instances already loaded in the persistence context. The status literals are enum names
    // because status is stored as a string.
    @NamedQuery(name = "DocumentWork.loadEagerED", query = "SELECT dw FROM DocumentWork AS dw LEFT OUTER JOIN FETCH dw.docElects ed WHERE dw.id= :id "),
    @NamedQuery(name = "DocumentWork.loadEagerDC", query = "SELECT dw FROM DocumentWork AS dw LEFT OUTER JOIN FETCH dw.docCards dc WHERE dw.id= :id "),
    @NamedQuery(name = "DocumentWork.loadEagerPI", query = "SELECT dw FROM DocumentWork AS dw LEFT OUTER JOIN FETCH dw.processingInfos pi WHERE dw.id= :id "),
    @NamedQuery(name = "DocumentWork.loadChildrenDW", query = "SELECT NEW com.inet.wfe.data.paperwork.DWCoordinate(dw.id, dw.executerName, dw.executerCode, dw.startDate, dw.status) "
            + "FROM DocumentWork AS dw WHERE dw.parent = :parent AND dw.status <> 'DW_DELETED' "),
    @NamedQuery(name = "DocumentWork.loadDWContainEDId", query = "SELECT dw FROM DocumentWork AS dw JOIN dw.docElects ed "
            + "WHERE ed.id = :id AND ed.status <> 'ED_DELETED' "),
    @NamedQuery(name = "DocumentWork.currentSerial", query = "SELECT MAX(dw.serialNo) FROM DocumentWork dw "
            + "WHERE YEAR(dw.startDate) = YEAR(CURRENT_DATE)"),
    @NamedQuery(name = "DocumentWork.handleWaitingRR", query = "UPDATE DocumentWork SET resolution = :resolution "
            + "WHERE id IN (:ids) "),
    @NamedQuery(name = "DocumentWork.handOverExecuter", query = "UPDATE DocumentWork SET executerCode = :newCode WHERE executerCode = :currentCode"),
    @NamedQuery(name = "DocumentWork.handOverAssigner", query = "UPDATE DocumentWork SET assignerCode = :newCode WHERE assignerCode = :currentCode"),

})
public class DocumentWork extends BasePersistence<Long> {

    private static final long serialVersionUID = -4057803043249550706L;

    // Text fields start as empty strings rather than null, except resolution, so a new work
    // persists blanks in those columns.
    private String name = "";

    private String code = "";

    // Nothing in this class assigns serialNo; currentSerial reads the largest value stored for the
    // current year of startDate.
    private long serialNo;

    private String executerName = "";

    private String executerCode = "";

    private String assignerName = "";

    private String assignerCode = "";

    private Date startDate = new Date();

    private Date endDate;

    private Date completeDate;

    private String category = "";

    private int priority = 1;

    private int progress = 0;

    private String folder = "";

    private String brief = "";

    private int numNotify = 0;

    private int numNotified = 0;

    private String nameNotify = "";

    private String nameNotified = "";

    private PaperWorkStatus status = PaperWorkStatus.DW_CREATED;

    private String resolution;

    private PaperWorkType type = PaperWorkType.DW_WORK;

    // This is the inverse side of a one-to-one owned by ReceivingRecord.docWork, so the link is
    // stored only when it is set on the record.
    private ReceivingRecord record;

    // This is the owning side of the many-to-many with ElectronicDocument.docWorks, so rows in
    // EDMR_DOCUMENT_WORK_ELECTRONIC change only through this collection.
    private Collection<ElectronicDocument> docElects = new HashSet<>();

    // Cards and processing infos keep the foreign key in their docWork field, so adding to these
    // sets alone stores no link.
    private Collection<DocumentCard> docCards = new HashSet<>();

    private Collection<ProcessingInfo> processingInfos = new HashSet<>();

    // Holds the id of the parent work, or 0 when none is set. The copy constructor fills it, so a
    // copy becomes a child that loadChildrenDW finds.
    private long parent;

    // The count of child works is kept by hand through setChildren and addChildren, not computed
    // from stored rows.
    private long children;

    public DocumentWork() {
    }

    // Starts a child work from a saved one. It copies name, executer, category, folder, priority,
    // brief and type, and records other's id as parent. Code, serial, assigner, status, dates and
    // collections take the field defaults, so the copy is DW_CREATED and starts now. other must
    // already have an id, because unboxing a null id into the long parent throws
    // NullPointerException. The source's children count is not changed here.
    public DocumentWork(DocumentWork other) {
        name = other.name;
        executerName = other.executerName;
        executerCode = other.executerCode;
        category = other.category;
        folder = other.folder;
        priority = other.priority;
        brief = other.brief;
        type = other.type;
        parent = other.getId();
    }

    // @Id on the getter selects property access, so every mapping annotation must stay on a
    // getter, and the provider fills state through the setters.
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Override
    public Long getId() {
        return (Long) id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Column(length = 32)
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(long serialNo) {
        this.serialNo = serialNo;
    }

    @Column(length = 64)
    public String getExecuterName() {
        return executerName;
    }

    public void setExecuterName(String executerName) {
        this.executerName = executerName;
    }

    @Column(length = 64)
    public String getExecuterCode() {
        return executerCode;
    }

    public void setExecuterCode(String executerCode) {
        this.executerCode = executerCode;
    }

    @Column(length = 64)
    public String getAssignerName() {
        return assignerName;
    }

    public void setAssignerName(String assignerName) {
        this.assignerName = assignerName;
    }

    @Column(length = 64)
    public String getAssignerCode() {
        return assignerCode;
    }

    public void setAssignerCode(String assignerCode) {
        this.assignerCode = assignerCode;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    public Date getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    @Column(length = 64)
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Column(length = 64)
    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    @Column(length = 1024)
    public String getBrief() {
        return brief;
    }

    // Long input is cut to fit the 1024-character column. A 2000-character brief keeps its first
    // 1023 characters, while a brief of exactly 1024 is kept whole. null passes through unchanged.
    // Under property access this also runs when a stored brief is loaded.
    public void setBrief(String brief) {
        if (brief != null && brief.length() > 1024) {
            brief = brief.substring(0, 1023);
        }
        this.brief = brief;
    }

    public int getNumNotify() {
        return numNotify;
    }

    public void setNumNotify(int numNotify) {
        this.numNotify = numNotify;
    }

    public int getNumNotified() {
        return numNotified;
    }

    public void setNumNotified(int numNotified) {
        this.numNotified = numNotified;
    }

    public String getNameNotify() {
        return nameNotify;
    }

    public void setNameNotify(String nameNotify) {
        this.nameNotify = nameNotify;
    }

    public String getNameNotified() {
        return nameNotified;
    }

    public void setNameNotified(String nameNotified) {
        this.nameNotified = nameNotified;
    }

    @Enumerated(EnumType.STRING)
    public PaperWorkStatus getStatus() {
        return status;
    }

    // DW_COMPLETED stamps completeDate with the current time unless one is already set, and any
    // other status clears it. Calling this after setCompleteDate keeps an explicit completion date.
    public void setStatus(PaperWorkStatus status) {
        this.status = status;
        completeDate = PaperWorkStatus.DW_COMPLETED.equals(status)
                ? (completeDate != null ? completeDate : new Date()) : null;
    }

    @Column(length = 64)
    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    @Enumerated(EnumType.STRING)
    public PaperWorkType getType() {
        return type;
    }

    public void setType(PaperWorkType type) {
        this.type = type;
    }

    @OneToOne(mappedBy = "docWork", fetch = FetchType.LAZY, optional = true)
    public ReceivingRecord getRecord() {
        return record;
    }

    public void setRecord(ReceivingRecord record) {
        this.record = record;
    }

    @ManyToMany
    @JoinTable(name = "EDMR_DOCUMENT_WORK_ELECTRONIC")
    public Collection<ElectronicDocument> getDocElects() {
        return docElects;
    }

    public void setDocElects(Collection<ElectronicDocument> docElects) {
        this.docElects = docElects;
    }

    @OneToMany(mappedBy = "docWork")
    public Collection<DocumentCard> getDocCards() {
        return docCards;
    }

    public void setDocCards(Collection<DocumentCard> docCards) {
        this.docCards = docCards;
    }

    @OneToMany(mappedBy = "docWork")
    public Collection<ProcessingInfo> getProcessingInfos() {
        return processingInfos;
    }

    public void setProcessingInfos(Collection<ProcessingInfo> processingInfos) {
        this.processingInfos = processingInfos;
    }

    public long getParent() {
        return parent;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    public long getChildren() {
        return children;
    }

    public void setChildren(long children) {
        this.children = children;
    }

    // Returns true only for a positive count, so a counter driven to zero or below by addChildren
    // reads as childless.
    public boolean hasChildren() {
        return children > 0;
    }

    // numChildren may be negative. With children at 2, addChildren(3) gives 5, and addChildren(-5)
    // then gives 0. The sum is not bounded, so long overflow wraps.
    public void addChildren(long numChildren) {
        this.children = this.children + numChildren;
    }

    // This overloads rather than overrides Object.equals, so collections and callers of
    // equals(Object) still compare identity. It compares ids, returns false whenever this work has
    // no id (even against itself), and needs a non-null other once the id is set.
    public boolean equals(DocumentWork other) {
        if (getId() != null) {
            return getId().equals((other.getId()));
        }
        return false;
    }
}
