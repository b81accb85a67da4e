/*
 * Persists a generated report record (title, type, status, author, output format and extension)
 * together with its content, a MessageDOM stored as a byte LOB. setMessage serializes the message
 * into the data bytes, and getMessage decodes those bytes once and caches the result. Mapping
 * annotations sit on the getters, so JPA reads and writes the entity through them, and the content
 * column goes through the protected getData/setData pair. The entity also declares the named JPQL
 * queries used for reporting over ElectronicDocument, DocumentWork and ReceivingRecord, plus two
 * bulk updates that move reports to a new authorCode. setFormat overwrites the extension, so a
 * later setExtension call wins.
 */
package com.inet.wfe.persistence.paperwork;

import com.inet.base.ejb.persistence.BasePersistence;
import com.inet.base.msg.MessageDOM;
import com.inet.base.service.ErrorService;
import com.inet.base.service.IOService;
import com.inet.common.DocumentFormat;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Every date range below is inclusive at both ends, and each query drops rows whose status is a
 * deleted state. Parameter names differ: some queries take fromDate/toDate and others from/to, so
 * callers must bind the matching name. reportEDocumentINOUT and reportElecDocReceive use LEFT
 * JOIN, so a document with no processing info still appears once, with null receiver fields. The
 * INNER JOIN queries skip such documents and return one row per joined child instead. The handOver
 * updates run as bulk JPQL, so ReportInfo instances already loaded in a persistence context keep
 * their old authorCode.
 */
@Entity
@Table(name = "EDM_REPORT_INFO")
@NamedQueries(value = {
    @NamedQuery(name = "ReportInfo.reportEDocumentINOUT", query =
        "SELECT NEW com.inet.wfe.data.paperwork.report.RElectronicDocument("
            + "ed.id, ed.createdDate, ed.docSerialNo, ed.publisherName, ed.docCode, ed.documentDate, "
            + "ed.docCategory, ed.subject, ed.signer, pi.receiverName, pi.receiverCode, pi.status, ed.note)"
            + "FROM ElectronicDocument ed "
            + "LEFT JOIN ed.processingInfos pi "
            + "WHERE ed.docType = :docType "
            + "AND ed.docBook IN (:docBook) "
            + "AND ed.createdDate >= :fromDate "
            + "AND ed.createdDate <= :toDate "
            + "AND ed.status <> 'ED_DELETED' "
            + "ORDER BY ed.docSerialNo  ASC, ed.id DESC"),
    @NamedQuery(name = "ReportInfo.reportElecDocReceive", query =
        "SELECT NEW com.inet.wfe.data.paperwork.report.RElectronicDocument("
            + "ed.id, ed.createdDate, ed.docSerialNo, ed.publisherName, ed.docCode, ed.documentDate, "
            + "ed.docCategory, ed.subject, ed.signer, pi.receiverName, pi.receiverCode, pi.status, ed.note)"
            + "FROM ElectronicDocument ed "
            + "LEFT JOIN ed.processingInfos pi "
            + "WHERE ed.docBook IS NOT NULl "
            + "AND ed.createdDate >= :fromDate "
            + "AND ed.createdDate <= :toDate "
            + "AND ed.status <> 'ED_DELETED' "
            + "ORDER BY ed.docSerialNo  ASC, ed.id DESC"),
    @NamedQuery(name = "ReportInfo.processDetailED", query =
        "SELECT NEW com.inet.wfe.data.paperwork.report.RProcessDetailED("
            + "ed.id, ed.docCode, ed.subject, ed.publisherName, ed.field, ed.processEndDate, "
            + "pi.receiverName, pi.endDate, pi.status) "
            + "FROM ElectronicDocument ed INNER JOIN ed.processingInfos pi "
            + "WHERE ed.createdDate >= :from "
            + "AND ed.createdDate <= :to "
            + "AND ed.docType <> 'ED_NONE' AND ed.edocType ='EDR_NORMAL' "
            + "AND ed.status <> 'ED_DELETED' "
            + "AND pi.status <> 'DELETED' " 
            + "ORDER BY ed.id ASC"
        ),
    @NamedQuery(name = "ReportInfo.notificationEDOUT", query =
        "SELECT NEW com.inet.wfe.data.paperwork.report.RNotificationED("
            + "ed.id, ed.docCode,ed.subject, dw.executerName, ed.field, ed.processEndDate, dw.nameNotify, "
            + "dw.nameNotified, dw.endDate, dw.status) FROM ElectronicDocument ed INNER JOIN ed.docWorks dw "
            + "WHERE ed.createdDate >= :from "
            + "AND ed.createdDate <= :to "
            + "AND ed.docType = 'ED_OUT_GOING' AND ed.edocType ='EDR_NORMAL' " 
            + "AND ed.status <> 'ED_DELETED' "
            + "AND dw.status <> 'DW_DELETED' "
            + "AND dw.type = 'DW_NOTIFICATION' " 
            + "ORDER BY ed.id ASC" 
           ),
    @NamedQuery(name = "ReportInfo.reportProcessDW", query =
        "SELECT NEW com.inet.wfe.data.paperwork.report.RProcessDW("
            + "dw.id,dw.name,dw.brief,dw.executerName,dw.status)"
            + "FROM DocumentWork AS dw "
            + "WHERE dw.type = 'DW_WORK' "
            + "AND dw.startDate >= :from AND dw.startDate <= :to "
            + "ORDER BY dw.id ASC"),
    @NamedQuery(name = "ReportInfo.classifyED", query =
        "SELECT NEW com.inet.wfe.data.paperwork.report.RClassifyED("
            + "ed.id, ed.docCategory, ed.priority, ed.field, ed.docType, pi.endDate, pi.status) "
            + "FROM ElectronicDocument ed INNER JOIN ed.processingInfos pi "
            + "WHERE ed.createdDate >= :from AND ed.createdDate <= :to "
            + "AND ed.docType <> 'ED_NONE' AND ed.edocType ='EDR_NORMAL' "
            + "AND ed.status <> 'ED_DELETED' "
            + "AND pi.status <> 'DELETED' "    
            + "ORDER BY ed.id ASC"),
    @NamedQuery(name = "ReportInfo.classifyDW", query =
        "SELECT NEW com.inet.wfe.data.paperwork.report.RClassifyDW("
            + "dw.id, dw.category, dw.priority, dw.endDate, dw.status) "
            + "FROM DocumentWork dw " 
            + "WHERE dw.startDate >= :from AND dw.startDate <= :to "
            + "AND dw.status <> 'DW_DELETED' "
            + "ORDER BY dw.id ASC"),
    @NamedQuery(name = "ReportInfo.specialistEDIN", query =
        "SELECT NEW com.inet.wfe.data.paperwork.report.RSpecialistEDIN("
            + "ed.id, pi.endDate, pi.status) "
            + "FROM ElectronicDocument ed INNER JOIN ed.processingInfos pi "
            + "WHERE ed.createdDate >= :from AND ed.createdDate <= :to "
            + "AND ed.docType <> 'ED_NONE' AND ed.edocType ='EDR_NORMAL' "
            + "AND ed.status <> 'ED_DELETED' "
            + "AND pi.receiverCode = :author "    
            + "AND pi.status <> 'DELETED' "    
            + "ORDER BY ed.id ASC"),
    @NamedQuery(name = "ReportInfo.specialistEDOUTCount", query =
        "SELECT COUNT(ed.id) "
        + "FROM ElectronicDocument ed WHERE ed.createdDate >= :from AND ed.createdDate <= :to "
        + "AND ed.docType = 'ED_OUT_GOING' AND ed.edocType ='EDR_NORMAL' "
        + "AND ed.status <> 'ED_DELETED' "   
        + "AND ed.author = :author ORDER BY ed.id ASC"),
    @NamedQuery(name = "ReportInfo.specialistEDOUT", query =
        "SELECT NEW com.inet.wfe.data.paperwork.report.RSpecialistEDOUT("
            + "ed.id, dw.endDate, dw.status) " 
            + "FROM ElectronicDocument ed INNER JOIN ed.docWorks dw "
            + "WHERE ed.createdDate >= :from AND ed.createdDate <= :to "
            + "AND ed.docType = 'ED_OUT_GOING' AND ed.edocType ='EDR_NORMAL' "
            + "AND ed.status <> 'ED_DELETED' "   
            + "AND ed.author = :author "
            + "AND dw.status <> 'DW_DELETED' "
            + "AND dw.type = 'DW_NOTIFICATION' ORDER BY ed.id ASC"),
    @NamedQuery(name = "ReportInfo.specialistDW", query = 
        "SELECT NEW com.inet.wfe.data.paperwork.report.RSpecialistDW("
            + "dw.id, pi.endDate, pi.status) "
            + "FROM DocumentWork dw INNER JOIN dw.processingInfos pi "
            + "WHERE dw.startDate >= :from AND dw.startDate <= :to "
            + "AND dw.status <> 'DW_DELETED' "    
            + "AND dw.type = 'DW_WORK' "
            + "AND pi.receiverCode = :author "    
            + "AND pi.status <> 'DELETED' "    
            + "ORDER BY dw.id ASC"),
    @NamedQuery(name = "ReportInfo.highPriorityInED", query = 
        "SELECT NEW com.inet.wfe.data.paperwork.report.RHightPriorityInED("
            + "ed.docCode, ed.publisherName, ed.documentDate, ed.signer, ed.subject) "
            + "FROM ElectronicDocument ed "
            + "WHERE ed.priority = :priority "
            + "AND ed.createdDate >= :from AND ed.createdDate <= :to "
            + "AND ed.status <> 'ED_DELETED' "
            + "AND ed.docType = 'ED_IN_COMING' "
            + "ORDER BY ed.docSerialNo DESC"),
    @NamedQuery(name = "ReportInfo.highPriorityOutED", query =
        "SELECT NEW com.inet.wfe.data.paperwork.report.RHightPriorityOutED("
            + "ed.docCode, ed.documentDate, ed.signer, ed.authorName, ed.subject)"
            + " FROM ElectronicDocument ed WHERE ed.priority = :priority "
            + "AND ed.createdDate >= :from AND ed.createdDate <= :to "
            + "AND ed.status <> 'ED_DELETED' "
            + "AND ed.docType = 'ED_OUT_GOING' "
            + "AND ed.edocType = 'EDR_NORMAL' "
            + "ORDER BY ed.docSerialNo DESC"),
    @NamedQuery(name = "ReportInfo.highPriorityDW", query =
        "SELECT NEW com.inet.wfe.data.paperwork.report.RHightPriorityDW("
            + "dw.id, dw.name, dw.startDate, dw.executerName, dw.assignerName, dw.brief)" 
            + " FROM DocumentWork dw WHERE dw.priority = :priority AND"
            + " dw.startDate >= :from AND dw.startDate <= :to "
            + "AND dw.status <> 'DW_DELETED' "
            + "ORDER BY dw.id DESC"),
    @NamedQuery(name = "ReportInfo.reportOnegate", query =
        "SELECT NEW com.inet.wfe.data.onegate.report.RReceivingRecord(" 
        + "rr.serialNo, cz.fullName, cz.address, cz.ward, rr.contains, " 
        + "rr.receivedDate, rr.appointment, rr.sendDate, rr.replyDate, rr.feedbackDate, rr.note)"
        +"FROM ReceivingRecord rr INNER JOIN rr.citizen cz"
        + " WHERE rr.receivedDate >= :fromDate AND rr.receivedDate <= :toDate AND rr.amProcedure.id =:apId"
        + " ORDER BY rr.serialNo  ASC, rr.id DESC"),
    @NamedQuery(name = "ReportInfo.handOver", query = "UPDATE ReportInfo SET authorCode = :newCode "
                                                           + "WHERE authorCode = :currentCode"),
    @NamedQuery(name = "ReportInfo.handOverByType", query = "UPDATE ReportInfo SET authorCode = :newCode "
                 + "WHERE authorCode = :currentCode AND type IN (:types)")
}
)
public class ReportInfo extends BasePersistence<Long> {

    // Changing this value makes instances serialized under the current value fail to deserialize.
    private static final long serialVersionUID = 8489833297571005483L;

    private String title;

    // Stored as the enum constant name because of @Enumerated(EnumType.STRING). Renaming a
    // constant therefore orphans existing rows and changes what handOverByType matches in its type
    // IN (:types) filter.
    private PaperWorkType type = PaperWorkType.RP_ED_IN;
    // New reports start as RP_CREATED until a caller changes the status.
    private PaperWorkStatus status = PaperWorkStatus.RP_CREATED;

    // Defaults to the moment of construction. The getter maps it as TemporalType.DATE, so only the
    // calendar date is stored and the time of day is gone after a reload.
    private Date createdDate = new Date();

    // This is the column the handOver and handOverByType bulk updates rewrite. The mapping limits
    // it to 64 characters.
    private String authorCode;

    private String authorName;

    /** It is an index of supported document formats. */
    private int format;

    // Normally filled by setFormat from DocumentFormat. The column holds at most 8 characters.
    private String extension;

    /** Binary array of content the message. */
    private byte[] data;

    /** Message content. */
    @Transient
    private transient MessageDOM message;

    private String contentUUID = "";

    /**
     * {@inheritDoc}
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        // The id field comes from BasePersistence. With GenerationType.AUTO it stays null until
        // the provider assigns it when the entity is persisted or flushed, and equals relies on
        // that.
        return id;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the type
     */
    @Enumerated(EnumType.STRING)
    public PaperWorkType getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(PaperWorkType type) {
        this.type = type;
    }

    /**
     * @return the status
     */
    @Enumerated(EnumType.STRING)
    public PaperWorkStatus getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(PaperWorkStatus status) {
        this.status = status;
    }

    /**
     * @return the createdDate
     */
    @Temporal(TemporalType.DATE)
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * @param createdDate the createdDate to set
     */
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * @return the authorCode
     */
    @Column(length = 64)
    public String getAuthorCode() {
        return authorCode;
    }

    /**
     * @param authorCode the authorCode to set
     */
    public void setAuthorCode(String authorCode) {
        this.authorCode = authorCode;
    }

    /**
     * @return the authorName
     */
    @Column(length = 64)
    public String getAuthorName() {
        return authorName;
    }

    /**
     * @param authorName the authorName to set
     */
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * @return the format
     */
    public int getFormat() {
        return format;
    }

    /**
     * @param format the format to set
     */
    public void setFormat(int format) {
        this.format = format;
        // the extension is taken from the given format
        this.extension = DocumentFormat.getExtension(format);
    }

    /**
     * @return the extension
     */
    @Column(length = 8)
    public String getExtension() {
        return extension;
    }

    /**
     * @param extension the extension to set
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * @return the data
     */
    @Lob
    @Column(length = 49152)
    @Basic(fetch = FetchType.EAGER)
    protected byte[] getData() {
        // The content column is an eagerly fetched LOB with a length hint of 49152. It is
        // protected so that callers work with the message accessors, while JPA still uses this
        // pair for persistence.
        return data;
    }

    /**
     * @param data the data to set
     */
    protected void setData(byte[] data) {
        // The cached message is not cleared here. Once getMessage has decoded and cached an
        // object, later byte changes made through this setter are not reflected by getMessage.
        this.data = data;
    }

    /**
     * @return the message
     */
    @Transient
    public MessageDOM getMessage() {
        try {
            // The bytes are decoded only on the first call. Later calls return the same cached
            // object, so changes made to it stay visible in memory.
            if (message == null) {
                message = (MessageDOM)IOService.getObject(getData(), MessageDOM.class);
            }
        } catch (Exception e) {
            // A decode failure is only logged and the method returns null. Because message is
            // still null, the next call attempts the decode again.
            ErrorService.logError("ERROR RESTORED OBJECT", ReportInfo.class, e);
        }
        return message;
    }

    /**
     * @param message the message to set
     */
    @Transient
    public void setMessage(MessageDOM message) {
        // The message is cached first and then serialized, so the persisted bytes match it at this
        // moment. Changes made to the MessageDOM afterwards reach the data column only when
        // setMessage is called again.
        this.message = message;
        try {
            data = IOService.getStream(this.message);
        } catch (Exception e) {
            // When serialization fails, message holds the new object but data keeps the previous
            // bytes. In that case the in-memory content and the persisted content differ.
            ErrorService.logError("ERROR CONVERT OBJECT", ReportInfo.class, e);
        }
    }

    /**
     * @return the contentUUID
     */
    @Column(length = 64)
    public String getContentUUID() {
        return contentUUID;
    }

    /**
     * @param contentUUID the contentUUID to set
     */
    public void setContentUUID(String contentUUID) {
        this.contentUUID = contentUUID;
    }

    /**
     * Compares by id; false when this report has no id yet.
     *
     * @param info the report to compare with
     * @return whether both reports have the same id
     */
    public boolean equals(ReportInfo info) {
        // This method takes a ReportInfo parameter, so it overloads Object.equals rather than
        // overriding it. Hash-based collections and calls made through an Object reference do not
        // use it. A report without an id returns false, even when compared with itself.
        if (getId() != null) {
            // Long.equals compares values, so two separate instances that both have id 5 are
            // equal, while a compared report with a null id yields false. Here info must not be
            // null, because its getId is called directly.
            return getId().equals(info.getId());
        }
        return false;
    }

}
