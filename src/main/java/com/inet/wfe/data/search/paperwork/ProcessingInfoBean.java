/*
 * Holds search criteria for processing-info records: a paperwork type, two status filter lists
 * (processing statuses and paperwork statuses), sender and receiver codes, a creation-date range
 * and an attached search bean of type T in ext. Both constructors set the same defaults, and the
 * one taking ext also derives type from ext's class. getCreateDateToBound turns the stored end
 * date into a derived bound through DateService.
 */
package com.inet.wfe.data.search.paperwork;

import com.inet.base.service.DateService;
import com.inet.wfe.data.search.BaseSearchBean;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.ProcessingStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class ProcessingInfoBean<T extends BaseSearchBean> extends BaseSearchBean {

    private static final long serialVersionUID = -6974424251944773981L;

    private PaperWorkType type;

    /**
     * Processing-status filter filled by addStatus; both constructors create it and there is no
     * setter, so it is never null.
     */
    private Collection<ProcessingStatus> statuses;

    /**
     * Paperwork-status filter filled by addStatusT and emptied together with statuses in
     * clearStatus.
     */
    private Collection<PaperWorkStatus> statusTes;

    private String senderCode;

    private String receiverCode;

    private boolean orCode;

    private PaperWorkType unitReceiver;

    private Date createDateFrom;

    private Date createDateTo;

    public T ext;

    public ProcessingInfoBean() {

        statuses = new ArrayList<ProcessingStatus>();

        statusTes = new ArrayList<PaperWorkStatus>();

        // Defaults to true in both constructors; only setOrCode changes it.
        orCode = true;

        unitReceiver = PaperWorkType.UNIT_INTERNAL;

        type = PaperWorkType.PI_ELECTRONIC_DOCUMENT;
    }

    public ProcessingInfoBean( T ext ) {

        statuses = new ArrayList<ProcessingStatus>();

        statusTes = new ArrayList<PaperWorkStatus>();

        orCode = true;

        unitReceiver = PaperWorkType.UNIT_INTERNAL;

        this.ext = ext;

        // The checks run in this order and the first match wins; a null ext fails both instanceof
        // tests and falls to PI_ELECTRONIC_DOCUMENT, the same type the no-argument constructor
        // sets.
        if (ext instanceof BaseDWBean) {

            type = PaperWorkType.PI_DOCUMENT_WORK;
        }
        else if (ext instanceof BaseDCBean) {

            type = PaperWorkType.PI_DOCUMENT_CARD;
        }
        else {

            type = PaperWorkType.PI_ELECTRONIC_DOCUMENT;
        }
    }

    public String getSenderCode() {

        return senderCode;
    }

    public void setSenderCode( String senderCode ) {

        this.senderCode = senderCode;
    }

    public String getReceiverCode() {

        return receiverCode;
    }

    public void setReceiverCode( String receiverCode ) {

        this.receiverCode = receiverCode;
    }

    public boolean isOrCode() {

        return orCode;
    }

    public void setOrCode( boolean orCode ) {

        this.orCode = orCode;
    }

    public PaperWorkType getUnitReceiver() {

        return unitReceiver;
    }

    public void setUnitReceiver( PaperWorkType unitReceiver ) {

        this.unitReceiver = unitReceiver;
    }

    public Date getCreateDateTo() {

        return createDateTo;
    }

    public void setCreateDateTo( Date createDateTo ) {

        this.createDateTo = createDateTo;
    }

    public Date getCreateDateFrom() {

        return createDateFrom;
    }

    public void setCreateDateFrom( Date createDateFrom ) {

        this.createDateFrom = createDateFrom;
    }

    public Date getCreateDateToBound() {

        // Returns null when no end date is set; otherwise the end date advanced through
        // DateService.incrementDate with a step of 1, while getCreateDateTo still returns the date
        // as set.
        if (createDateTo != null)
            return DateService.incrementDate(createDateTo, 1L);
        else
            return null;
    }

    public PaperWorkType getType() {

        return type;
    }

    public void setType( PaperWorkType paperWorkType ) {

        // Overrides the type the constructor chose from ext.
        this.type = paperWorkType;
    }

    public Collection<ProcessingStatus> getStatuses() {

        return statuses;
    }

    public Collection<PaperWorkStatus> getStatusTes() {

        return statusTes;
    }

    /**
     * xóa hết danh sách trạng thái muốn lọc
     */
    public void clearStatus() {

        // Both filter lists are emptied in one call; neither can be cleared alone.
        statuses.clear();

        statusTes.clear();
    }

    /**
     * thêm trạng thái muốn lọc
     * 
     * @param processingStatuses
     */
    public void addStatus( ProcessingStatus... processingStatuses ) {

        // A null or zero-length array adds nothing; duplicates are appended as given.
        if (processingStatuses != null && processingStatuses.length > 0)
            for (ProcessingStatus status : processingStatuses)
                this.statuses.add(status);
    }

    /**
     * thêm trạng thái muốn lọc
     * 
     * @param paperWorkStatuses
     */
    public void addStatusT( PaperWorkStatus... paperWorkStatuses ) {

        // Appends to statusTes, not statuses, so the two filters stay separate until clearStatus
        // empties both.
        if (paperWorkStatuses != null && paperWorkStatuses.length > 0)
            for (PaperWorkStatus status : paperWorkStatuses)
                this.statusTes.add(status);
    }

    public T getExt() {

        return ext;
    }

    public void setExt( T ext ) {

        // Type is not recomputed here, so it still reflects the ext given to the constructor or
        // the last setType call.
        this.ext = ext;
    }

}
