package com.inet.wfe.data.search.paperwork;

import com.inet.wfe.data.search.BaseSearchBean;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class DocumentReportBean extends BaseSearchBean {

    private static final long serialVersionUID = -3763140333635398479L;

    private String ownerCode;

    /**
     * dateFrom and dateTo are stored exactly as given. No bound adjustment is made here.
     */
    private Date dateFrom;

    private Date dateTo;

    private PaperWorkType type;

    /**
     * statuses is never null after construction, because both constructors create it. clearStatus
     * and addStatus rely on this.
     */
    private Collection<PaperWorkStatus> statuses;

    public DocumentReportBean() {

        statuses = new ArrayList<PaperWorkStatus>();
    }

    public DocumentReportBean( String ownerCode, PaperWorkType type, PaperWorkStatus... statuses ) {

        // Unlike the sibling beans, this constructor takes no keyword, so none is passed to the
        // superclass.
        super();
        this.ownerCode = ownerCode;
        this.type = type;
        this.statuses = new ArrayList<PaperWorkStatus>();
        // A null or empty varargs array leaves the list empty. Null elements inside the array are
        // added as they are.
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
     * @return the dateFrom
     */
    public Date getDateFrom() {

        return dateFrom;
    }

    /**
     * @param dateFrom the dateFrom to set
     */
    public void setDateFrom(Date dateFrom) {

        this.dateFrom = dateFrom;
    }

    /**
     * @return the dateTo
     */
    public Date getDateTo() {

        return dateTo;
    }

    /**
     * @param dateTo the dateTo to set
     */
    public void setDateTo(Date dateTo) {

        this.dateTo = dateTo;
    }

    /**
     * @return the type
     */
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
     * @return the statuses
     */
    public Collection<PaperWorkStatus> getStatuses() {

        // Returns the live list, so callers that modify it change this filter.
        return statuses;
    }

    /**
     * xóa hết danh sách trạng thái muốn lọc
     */
    public void clearStatus() {

        // Clears in place, so a reference obtained earlier from getStatuses sees the list empty.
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
