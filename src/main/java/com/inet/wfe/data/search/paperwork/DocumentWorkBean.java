package com.inet.wfe.data.search.paperwork;

import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.util.ArrayList;
import java.util.Collection;

public class DocumentWorkBean extends BaseDWBean {

    private static final long serialVersionUID = 4043656504805145747L;

    public enum DocumentWorkType {
        INTERNAL, // Nội bộ
        ONEGATE // Một cửa
    }

    private String ownerCode;

    /**
     * statuses and piStatuses may be null. The no-arg constructor leaves both null, and the
     * keyword constructor creates statuses only when at least one status is passed. Callers of the
     * getters must handle null.
     */
    private Collection<PaperWorkStatus> statuses;

    private PaperWorkType watchMode;

    private Collection<ProcessingStatus> piStatuses;

    /**
     * Primitive int, so state reads 0 until it is set and cannot be left unset.
     */
    private int state;

    private DocumentWorkType dwType;

    public DocumentWorkBean() {

    }

    public DocumentWorkBean( String ownerCode, String keyword, PaperWorkStatus... statuses ) {

        super(keyword);
        this.ownerCode = ownerCode;
        // A null or empty varargs array leaves statuses null rather than empty.
        if (statuses != null && statuses.length > 0) {
            this.statuses = new ArrayList<PaperWorkStatus>();
            for (PaperWorkStatus status : statuses)
                this.statuses.add(status);
        }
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
    public void setOwnerCode(String ownerCode) {

        this.ownerCode = ownerCode;
    }

    /**
     * @return the statuses
     */
    public Collection<PaperWorkStatus> getStatuses() {

        return statuses;
    }

    /**
     * xóa hết danh sách trạng thái muốn lọc
     */
    public void clearStatus() {

        // The null check is needed because the list is only created lazily.
        if (statuses != null)
            statuses.clear();
    }

    /**
     * thêm trạng thái muốn lọc
     * 
     * @param statuses
     */
    public void addStatus( PaperWorkStatus... statuses ) {

        if (statuses != null && statuses.length > 0) {
            // The list is created on the first non-empty add. A null or empty call creates
            // nothing, so getStatuses can still return null afterwards.
            if (this.statuses == null)
                this.statuses = new ArrayList<PaperWorkStatus>();
            for (PaperWorkStatus status : statuses)
                this.statuses.add(status);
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
    public void setWatchMode(PaperWorkType watchMode) {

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
        if (piStatuses != null)
            piStatuses.clear();
    }

    /**
     * thêm trạng thái muốn lọc
     * 
     * @param processingStatuses
     */
    public void addPIStatuses( ProcessingStatus... processingStatuses ) {

        if (processingStatuses != null && processingStatuses.length > 0) {
            // piStatuses is created on the first non-empty add. Calls with null or no arguments
            // leave it null.
            if (this.piStatuses == null)
                this.piStatuses = new ArrayList<ProcessingStatus>();
            for (ProcessingStatus status : processingStatuses)
                this.piStatuses.add(status);
        }
    }

    /**
     * @return the state
     */
    public int getState() {

        return state;
    }

    /**
     * @param state the state to set
     */
    public void setState(int state) {

        this.state = state;
    }

    /**
     * @return the dwType
     */
    public DocumentWorkType getDwType() {

        return dwType;
    }

    /**
     * @param dwType the dwType to set
     */
    public void setDwType(DocumentWorkType dwType) {

        this.dwType = dwType;
    }

}
