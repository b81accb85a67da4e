package com.inet.wfe.data.paperwork.report;

import com.inet.base.msg.MessageDOM;
import com.inet.base.service.ConvertService;
import com.inet.wfe.persistence.paperwork.ReportInfo;

import java.util.Date;

/**
 * Report fields are stored by key in the MessageDOM of the wrapped ReportInfo. Setters write into
 * the held message, and commit stores that message back on the ReportInfo.
 */
public class ReportExtData {
    private ReportInfo reportInfo;
    private MessageDOM message;

    /**
     * Constructor
     *
     * @param reportInfo {@link ReportInfo}
     */
    public ReportExtData(ReportInfo reportInfo){
        // reportInfo must not be null, because its message is read right away.
        this.reportInfo = reportInfo;
        this.message = reportInfo.getMessage();

        // A report without a message gets an empty one, so the accessors never hit null. The
        // ReportInfo itself has no message until commit is called.
        if(this.message == null){
            this.message = new MessageDOM();
        }
    }

    /**
     * Commit the changes
     */
    public void commit(){
        this.reportInfo.setMessage(this.message);
    }

    /**
     * @return the fromDate
     */
    public Date getFromDate() {
        return getFieldValue("FROM_DATE");
    }

    /**
     * @param fromDate the fromDate to set
     */
    public void setFromDate(Date fromDate) {
        setFieldValue("FROM_DATE", fromDate);
    }

    /**
     * @return the toDate
     */
    public Date getToDate() {
        return getFieldValue("TO_DATE");
    }

    /**
     * @param toDate the toDate to set
     */
    public void setToDate(Date toDate) {
        setFieldValue("TO_DATE", toDate);
    }

    /**
     * @return the fromNum
     */
    public Long getFromNum() {
        return getFieldValue("FROM_NUMBER");
    }

    /**
     * @param fromNum the fromNum to set
     */
    public void setFromNum(Long fromNum) {
        setFieldValue("FROM_NUMBER", fromNum);
    }

    /**
     * @return the toNum
     */
    public Long getToNum() {
        return getFieldValue("TO_NUMBER");
    }

    /**
     * @param toNum the toNum to set
     */
    public void setToNum(Long toNum) {
        setFieldValue("TO_NUMBER", toNum);
    }

    /**
     * @return the book
     */
    public String getBook() {
        return getFieldValue("BOOK");
    }

    /**
     * @param book the book to set
     */
    public void setBook(String book) {
        setFieldValue("BOOK", book);
    }

    /**
     * @return the bookDes
     */
    public String getBookDes() {
        return getFieldValue("BOOK_DES");
    }

    /**
     * @param bookDes the bookDes to set
     */
    public void setBookDes(String bookDes) {
        setFieldValue("BOOK_DES", bookDes);
    }

    /**
     * @return the unitParent
     */
    public String getUnitParent() {
        return getFieldValue("UNIT_PARENT");
    }

    /**
     * @param unitParent the unitParent to set
     */
    public void setUnitParent(String unitParent) {
        setFieldValue("UNIT_PARENT", unitParent);
    }

    /**
     * @return the unitChild
     */
    public String getUnitChild() {
        return getFieldValue("UNIT_CHILD");
    }

    /**
     * @param unitChild the unitChild to set
     */
    public void setUnitChild(String unitChild) {
        setFieldValue("UNIT_CHILD", unitChild);
    }

    /**
     * @return the specialistName
     */
    public String getSpecialistName() {
        return getFieldValue("SPECIALIST_NAME");
    }

    /**
     * @param specialistName the specialistName to set
     */
    public void setSpecialistName(String specialistName) {
        setFieldValue("SPECIALIST_NAME", specialistName);
    }

    /**
     * @return the specialistCode
     */
    public String getSpecialistCode() {
        return getFieldValue("SPECIALIST_CODE");
    }

    /**
     * @param specialistCode the specialistCode to set
     */
    public void setSpecialistCode(String specialistCode) {
        setFieldValue("SPECIALIST_CODE", specialistCode);
    }

    /**
     * Set value to the given field
     *
     * @param field
     * @param value
     */
    protected void setFieldValue(String field, Object value){
        // A null value is skipped, so passing null keeps the earlier value and cannot clear a
        // field.
        if(value != null){
            message.setFieldValue(field, value);
        }
    }

    /**
     * Get value by the given field
     *
     * @param field
     * @return
     */
    @SuppressWarnings("unchecked")
    protected <T> T getFieldValue(String field, T defalt){
        // The default is returned only when the lookup or conversion throws. A conversion that
        // yields null returns null. The cast is unchecked, so a value of the wrong type surfaces
        // as a ClassCastException where the caller assigns it, not here.
        try {
            return (T) ConvertService.toObject(message.getField(field));
        } catch (Exception e){
            return defalt;
        }
    }

    /**
     * Get value by the given field
     *
     * @param field
     * @return
     */
    @SuppressWarnings("unchecked")
    protected <T> T getFieldValue(String field){
        // Any exception yields null, so a missing field and a failed conversion look the same to
        // the caller.
        try {
            return (T) ConvertService.toObject(message.getField(field));
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Get String value by the given field
     *
     * @param field
     * @return
     */
    protected String getFieldString(String field){
        // "" comes back only when the lookup throws. If the stored value is not a String, the
        // caller gets a ClassCastException.
        return getFieldValue(field, "");
    }
}
