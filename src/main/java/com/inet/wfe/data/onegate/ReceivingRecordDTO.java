/*
 * Groups the data about one received application into one serializable object: its electronic
 * documents, the citizen, the receiving record, the paperwork status, a review resolution and the
 * administrative procedure name. Besides plain accessors it has a copy constructor, which the
 * detail subclass calls to start from an existing instance.
 */
package com.inet.wfe.data.onegate;

import com.inet.wfe.persistence.onegate.Citizen;
import com.inet.wfe.persistence.onegate.ReceivingRecord;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.io.Serializable;
import java.util.List;

/**
 * 申请管理重合几个表对象
 */
public class ReceivingRecordDTO implements Serializable {

    private static final long        serialVersionUID = 3364090271928133709L;
    /**
     * 电子材料
     */
    private List<ElectronicDocument> docElects;
    /**
     * 公民
     */
    private Citizen                  citizen;
    /**
     * 接收记录
     */
    private ReceivingRecord          record;
    /**
     * 引用：能够接受拒绝接受流程
     */
    private PaperWorkStatus          status;
    /**
     * 审批结论：资料不全/符合/不符合
     */
    private String                   resolution;
    /**
     * 行政流程名称
     */
    private String                   adName;

    /**
     * Leaves every field null.
     */
    public ReceivingRecordDTO() {
        super();
    }

    /**
     * Makes a shallow copy of docElects, citizen, record and status. The new object shares the
     * same list and entity references as the source, so a change made to the document list through
     * one object is seen by the other. resolution and adName are not copied and start null. A null
     * argument throws NullPointerException at the first field read.
     */
    public ReceivingRecordDTO(ReceivingRecordDTO record) {
        docElects = record.docElects;
        citizen = record.citizen;
        this.record = record.record;
        status = record.status;
    }

    public List<ElectronicDocument> getDocElects() {
        return docElects;
    }

    public void setDocElects(List<ElectronicDocument> docElects) {
        this.docElects = docElects;
    }

    public Citizen getCitizen() {
        return citizen;
    }

    public void setCitizen(Citizen citizen) {
        this.citizen = citizen;
    }

    public ReceivingRecord getRecord() {
        return record;
    }

    public void setRecord(ReceivingRecord record) {
        this.record = record;
    }

    public PaperWorkStatus getStatus() {
        return status;
    }

    public void setStatus(PaperWorkStatus status) {
        this.status = status;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
