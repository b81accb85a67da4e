/*
 * Carries search criteria for document-card lookups: an owner code and a list of paperwork
 * statuses to filter on, while the keyword goes to the parent constructor. Both constructors
 * create the status list, so clearStatus and addStatus can use it without a null check.
 */
package com.inet.wfe.data.search.paperwork;

import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.util.ArrayList;
import java.util.Collection;

public class DocumentCardBean extends BaseDCBean {

    private static final long serialVersionUID = 4049919593344998397L;

    private String ownerCode;

    private Collection<PaperWorkStatus> statuses;

    public DocumentCardBean() {

        statuses = new ArrayList<PaperWorkStatus>();
    }

    public DocumentCardBean( String ownerCode, String keyword, PaperWorkStatus... statuses ) {

        super(keyword);
        this.ownerCode = ownerCode;
        this.statuses = new ArrayList<PaperWorkStatus>();
        // A null or zero-length varargs array leaves the list empty; duplicate statuses are kept
        // as given.
        if (statuses != null && statuses.length > 0)
            for (PaperWorkStatus status : statuses)
                this.statuses.add(status);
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

        // Returns the live list, so a caller's changes to it alter this bean's filter.
        return statuses;
    }

    /**
     * xóa hết danh sách trạng thái muốn lọc
     */
    public void clearStatus() {

        statuses.clear();
    }

    /**
     * thêm trạng thái muốn lọc
     * 
     * @param statuses
     */
    public void addStatus( PaperWorkStatus... statuses ) {

        if (statuses != null && statuses.length > 0)
            for (PaperWorkStatus status : statuses)
                this.statuses.add(status);
    }

}
