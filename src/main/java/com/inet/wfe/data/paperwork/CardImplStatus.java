package com.inet.wfe.data.paperwork;

/** 卡片办理状态<br>
 * 这章状态与<code>DocumentCard</code>卡片流程状态对应不上 <br>
 * 此状态针对一个办理用户. */
public enum CardImplStatus {
    /**
     * CREATE is the only constant here with no DocumentCard or CommunicationStatus counterpart
     * listed; each other constant's doc names the value it maps to.
     */
    CREATE,

    /** 收文待审批<br>
     * 对应 DocumentCard.DC_APPROVED */
    REFERENCE,

    /** 收文审批中<br>
     * 对应 DocumentCard.DC_PROCESSING */
    REFERENCING,

    /** 拟办待复核<br>
     * 对应 DocumentCard.DC_PROCESSED */
    RATIFY,

    /** 拟办复核中<br>
     * 对应 DocumentCard.DC_REVIEWED */
    RATIFYING,

    /** 批办待复核<br>
     * 对应 DocumentCard.DC_REVIED -->DC_JUDGE */
    REVIEW,

    /** 会签待复核<br>
     * 对应 DocumentCard.DC_SIGN -->DC_CONFIRM */
    REVIEWING,

    /** 办理完成<br>
     * 对应 DocumentCard.DC_COMPLETED<br>
     * 对应 CommuniCationStatus.CS_COMPLETED */
    COMPLETED,

    /** 完成发文<br>
     * 对应 CommuniCationStatus.CS_AUDITED */
    PRINTED,

    /** 卡片删除申请<br>
     * 对应 DocumentCard.DC_DECLARATION<br>
     * 对应 CommuniCationStatus.CS_DELETE */
    DELETE
}
