package com.inet.wfe.data.search.onegate;

import com.inet.wfe.data.search.BaseSearchBean;

import java.util.Date;
import java.util.List;

/**
 * The java bean use for searching receiving records
 *
 */
public class ReceivingRecordBean extends BaseSearchBean {

    private static final long serialVersionUID = 4203879466316290547L;

    private String            keyword;

    private String            fullName;

    private String            identityCard;

    private String            ward;

    private Date              dateFrom;

    private Date              dateTo;

    private Long              serialNo;

    private String            code;

    private List<Long>        amProcedures;

    private String            userCode;

    private int               type;

    /**
     * @return the keyword
     */
    public String getKeyword() {
        return this.keyword;
    }

    /**
     * @param keyword the keyword to set
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * @return the fullName
     */
    public String getFullName() {
        return this.fullName;
    }

    /**
     * @param fullName the fullName to set
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * @return the identityCard
     */
    public String getIdentityCard() {
        return this.identityCard;
    }

    /**
     * @param identityCard the identityCard to set
     */
    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    /**
     * @return the ward
     */
    public String getWard() {
        return this.ward;
    }

    /**
     * @param ward the ward to set
     */
    public void setWard(String ward) {
        this.ward = ward;
    }

    /**
     * @return the dateFrom
     */
    public Date getDateFrom() {
        return this.dateFrom;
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
        return this.dateTo;
    }

    /**
     * @param dateTo the dateTo to set
     */
    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    /**
     * @return the serialNo
     */
    public Long getSerialNo() {
        return this.serialNo;
    }

    /**
     * @param serialNo the serialNo to set
     */
    public void setSerialNo(Long serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return this.code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the amProcedures
     */
    public List<Long> getAmProcedures() {
        return this.amProcedures;
    }

    /**
     * @param amProcedures the amProcedures to set
     */
    public void setAmProcedures(List<Long> amProcedures) {
        this.amProcedures = amProcedures;
    }

    /**
     * @return the userCode
     */
    public String getUserCode() {
        return this.userCode;
    }

    /**
     * @param userCode the userCode to set
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * @return the type
     */
    public int getType() {
        return this.type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }
}
