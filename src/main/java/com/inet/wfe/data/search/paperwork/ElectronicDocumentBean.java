package com.inet.wfe.data.search.paperwork;

import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Electronic document search
 * 
 *
 */
public class ElectronicDocumentBean extends BaseEDBean {

    private static final long serialVersionUID = -8726984686580302677L;

    private Date createdDateFrom;

    private Date createdDateTo;

    private String ownerCode;

    private String author;

    /**
     * isBook returns the boxed value, which is null until setBook is called. Unboxing it in a
     * condition then throws NullPointerException.
     */
    private Boolean book;

    private PaperWorkType edocType;

    private PaperWorkType docType;

    /**
     * books has no default and is null until setBooks is called.
     */
    private Collection<String> books;

    private Collection<PaperWorkStatus> statuses;

    private PaperWorkType watchMode;

    private Collection<ProcessingStatus> piStatuses;

    public ElectronicDocumentBean() {

        // Both constructors default edocType to EDR_NORMAL, so keep them in step. docType and
        // watchMode stay null.
        edocType = PaperWorkType.EDR_NORMAL;
    }

    public ElectronicDocumentBean( String ownerCode, String keyword, PaperWorkStatus... statuses ) {

        super(keyword);
        this.ownerCode = ownerCode;
        // statuses is created only when at least one status is passed. Otherwise it stays null,
        // and callers of getStatuses must handle that.
        if (statuses != null && statuses.length > 0) {
            this.statuses = new ArrayList<PaperWorkStatus>();
            for (PaperWorkStatus status : statuses) {
                this.statuses.add(status);
            }
        }
        edocType = PaperWorkType.EDR_NORMAL;
    }

    /**
     * @return the ownerCode
     */
    public String getOwnerCode() {

        return ownerCode;
    }

    /**
     * @param ownerCode the ownerCode to set
     */
    public void setOwnerCode( String ownerCode ) {

        this.ownerCode = ownerCode;
    }

    /**
     * @return the author
     */
    public String getAuthor() {

        return author;
    }

    /**
     * @param author
     */
    public void setAuthor( String author ) {

        this.author = author;
    }

    /**
     * @return the book
     */
    public Boolean isBook() {

        return book;
    }

    /**
     * @param book
     */
    public void setBook( Boolean book ) {

        this.book = book;
    }

    /**
     * @param statuses the statuses to set
     */
    public void setStatuses( Collection<PaperWorkStatus> statuses ) {

        // Stores the caller's collection itself. Later addStatus and clearStatus calls modify that
        // same collection, so it must be modifiable. Passing null returns to the lazy state, where
        // the next non-empty addStatus creates a new list.
        this.statuses = statuses;
    }

    /**
     * @return the createdDateFrom
     */
    public Date getCreatedDateFrom() {

        return createdDateFrom;
    }

    /**
     * @param createdDateFrom the createdDateFrom to set
     */
    public void setCreatedDateFrom( Date createdDateFrom ) {

        this.createdDateFrom = createdDateFrom;
    }

    /**
     * @return the createdDateTo
     */
    public Date getCreatedDateTo() {

        return createdDateTo;
    }

    /**
     * @param createdDateTo the createdDateTo to set
     */
    public void setCreatedDateTo( Date createdDateTo ) {

        this.createdDateTo = createdDateTo;
    }

    /**
     * @return the edocType
     */
    public PaperWorkType getEdocType() {

        return edocType;
    }

    /**
     * @param edocType the edocType to set
     */
    public void setEdocType( PaperWorkType edocType ) {

        this.edocType = edocType;
    }

    /**
     * @return the docType
     */
    public PaperWorkType getDocType() {

        return docType;
    }

    /**
     * @param docType the docType to set
     */
    public void setDocType( PaperWorkType docType ) {

        this.docType = docType;
    }

    /**
     * @return the books
     */
    public Collection<String> getBooks() {

        return books;
    }

    /**
     * @param books the books to set
     */
    public void setBooks( Collection<String> books ) {

        // Stores the caller's collection reference as given, without copying it.
        this.books = books;
    }

    /**
     * Get the statuses.
     * 
     * @return the statuses
     */
    public Collection<PaperWorkStatus> getStatuses() {

        return statuses;
    }

    /**
     * xóa hết danh sách trạng thái muốn lọc
     */
    public void clearStatus() {

        // The null check is needed because statuses may never have been created or may have been
        // set to null.
        if (statuses != null) {
            statuses.clear();
        }
    }

    /**
     * thêm trạng thái muốn lọc
     * 
     * @param statuses
     */
    public void addStatus( PaperWorkStatus... statuses ) {

        if (statuses != null && statuses.length > 0) {
            // A new list is created only on the first non-empty add. Null or empty calls leave
            // statuses as it was.
            if (this.statuses == null) {
                this.statuses = new ArrayList<PaperWorkStatus>();
            }
            for (PaperWorkStatus status : statuses) {
                this.statuses.add(status);
            }
        }
    }

    /**
     * @return the watchMode
     */
    public PaperWorkType getWatchMode() {

        return watchMode;
    }

    /**
     * @param watchMode the watchMode to set
     */
    public void setWatchMode( PaperWorkType watchMode ) {

        this.watchMode = watchMode;
    }

    /**
     * @return the piStatuses
     */
    public Collection<ProcessingStatus> getPIStatuses() {

        return piStatuses;
    }

    /**
     * xóa hết danh sách trạng thái muốn lọc
     */
    public void clearPIStatus() {

        // The null check is needed because piStatuses is created lazily.
        if (piStatuses != null) {
            piStatuses.clear();
        }
    }

    /**
     * thêm trạng thái muốn lọc
     * 
     * @param processingStatuses
     */
    public void addPIStatuses( ProcessingStatus... processingStatuses ) {

        if (processingStatuses != null && processingStatuses.length > 0) {
            // A new list is created only on the first non-empty add. Null or empty calls leave
            // piStatuses null.
            if (this.piStatuses == null) {
                this.piStatuses = new ArrayList<ProcessingStatus>();
            }
            for (ProcessingStatus status : processingStatuses) {
                this.piStatuses.add(status);
            }
        }
    }
}
