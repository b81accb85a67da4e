package com.inet.wfe.persistence.paperwork;

/**
 * <p>
 * PaperWorkType enum, các loại tài liệu, đơn vị, theo dõi và báo cáo
 * </p>
 */
public enum PaperWorkType {

    /**
     * Stored by name in FollowUp.type and compared as text in queries. The FU_URGENT names are
     * also passed to valueOf by the FollowUp query constructor, so renaming one breaks stored rows
     * and makes those queries throw IllegalArgumentException. Other names, such as UNIT_INTERNAL,
     * DW_WORK, ED_IN_COMING and PI_DOCUMENT_CARD, also appear as quoted literals in queries.
     * Reordering constants does not change STRING-mapped columns.
     */
    ED_IN_COMING
    , ED_OUT_GOING
    , ED_NONE
    , EDR_NORMAL
    , EDR_DRAFT
    , EDR_REFER
    , DCR_COPY_ORIGINAL
    , DCR_EXCHANGE
    , DCR_REVIEW
    , DCR_SENDTO
    , DR_ORIGINAL
    , DR_COPY
    , DR_COPY_ORIGINAL
    , DR_COPY_PART
    , DR_DRAFT
    , DR_REFER
    , DR_DELETE
    , UNIT_INTERNAL_ORG
    , UNIT_INTERNAL
    , UNIT_EXTERNAL
    , UNIT_EXTERNAL_ORG
    , UNIT_NONE
    , DW_WORK
    , DW_NOTIFICATION /*thông báo*/
    , PI_ELECTRONIC_DOCUMENT /*văn bản*/
    , PI_DOCUMENT_WORK /*công việc*/
    , PI_DOCUMENT_CARD /*phiếu trình*/
    , US_SPECIALIST /*cán bộ*/
    , US_SYNTHESIZER /*văn thư*/
    , WF_ALL /*theo dõi điều hành*/
    , WF_AUTHOR /*theo dõi điều hành tác giả*/
    , WF_ASSIGN /*theo dõi điều hành phân công*/
    , WF_SHARE /*theo dõi điều hành chia sẻ*/
    , WF_FORWARD /*theo dõi điều hành gửi lưu ý*/
    , RP_ED_IN /*báo cáo văn bản đến*/
    , RP_ED_OUT /*báo cáo văn bản đi*/
    , RP_ED_RECEIVE /*báo cáo trao đổi VB đến*/
    , RP_PROCESS_ED /*báo cáo xử lý VB đến*/
    , RP_PROCESS_ED_SITUATION /*báo cáo tình hình xử lý VB đến*/
    , RP_NOTIFICATION /*báo cáo thông báo*/
    , RP_PROCESS_DW /*báo cáo công việc*/
    , RP_CLASSIFY_ED /*báo cáo phân công VB*/
    , RP_HIGH_ED /*báo cáo VB mức cao*/
    , RP_SPECIALIST /*báo cáo cán bộ*/
    , RP_OVERSEE_DEPARTMENT /*báo cáo theo dõi phòng ban*/
    , RP_ONEGATE /*báo cáo Onegate*/
    , RP_ONEGATE_ANALYTIC /*báo cáo Onegate Analytic*/
    , FU_ED_IN_COMING /*văn bản đến*/
    , FU_ED_OUT_GOING /*văn bản đi*/
    , FU_ED_PUBLISHED /*văn bản đi đã ban hành*/
    , FU_BOOK_IN_COMING /*sổ văn bản đến*/
    , FU_BOOK_OUT_GOING /*sổ văn bản đi*/
    , FU_PROCESS_ED /*xử lý văn bản đến*/
    , FU_PROCESS_DRAFT /*xử lý văn bản dự thảo*/
    , FU_COMPLETE_ED /*soạn văn bản sau trả lời*/
    , FU_PROCESS_DW /*xử lý công việc*/
    , FU_COMPLETE_DW /*hoàn thành công việc*/
    , FU_APPROVE_DW /*chấp thuận hồ sơ công việc*/
    , FU_PROCESS_DN /*xử lý thông báo*/
    , FU_PROCESS_DC /*xử lý phiếu trình*/
    , FU_WATCH_ED_IN /*theo dõi VB đến*/
    , FU_WATCH_ED_OUT /*theo dõi VB đi*/
    , FU_WATCH_ED_DRAFT /*theo dõi VB dự thảo*/
    , FU_WATCH_DW /*theo dõi HSCV*/
    , FU_WATCH_DN /*theo dõi TB  */
    , FU_WATCH_DC /*theo dõi PT  */
    , FU_URGENT_ED_IN_COMING /*khẩn văn bản đến*/
    , FU_URGENT_ED_OUT_GOING /*khẩn văn bản đi*/
    , FU_URGENT_PROCESS_ED /*khẩn xử lý văn bản*/
    , FU_URGENT_PROCESS_DW /*khẩn xử lý công việc*/
    , FU_URGENT_PROCESS_DC /*khẩn xử lý phiếu trình*/
    , FU_URGENT_WATCH_ED_IN /*khẩn theo dõi VB đến*/
    , FU_URGENT_WATCH_ED_OUT /*khẩn theo dõi VB đi*/
    , FU_URGENT_WATCH_DW /*khẩn theo dõi HSCV*/
    , FU_URGENT_WATCH_DC /*khẩn theo dõi phiếu trình*/
}
