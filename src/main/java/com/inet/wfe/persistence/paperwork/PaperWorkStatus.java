package com.inet.wfe.persistence.paperwork;

/**
 * <p>
 * PaperWorkStatus enum, trạng thái của tập eoffice
 * </p>
 */
public enum PaperWorkStatus {

    /**
     * Stored by name through EnumType.STRING and written as text literals in the named queries,
     * such as 'ED_DELETED', so renaming a constant breaks saved rows and those queries. NULL is an
     * ordinary constant, not Java null.
     */
    ED_RECEIVED /*văn bản chờ xử lý*/
    ,ED_CREATED /*văn bản mới tạo*/
    ,ED_PROCESSING /*văn bản đang xử lý*/
    ,ED_APPROVED /*văn bản đã duyệt*/
    ,ED_COMPLETED /*văn bản hoàn thành*/
    ,ED_DELETED /*văn bản đã xoá*/
    , DC_CREATED /*phiếu trình mới tạo*/
    , DC_PROCESSING /*phiếu trình đang xử lý*/
    , DC_APPROVED /*phiếu trình đã duyệt*/
    , DC_WATCHED /*phiếu trình đẫ cho người khác theo dõi*/
    , DC_COMPLETED /*phiếu trình hoàn thành*/
    , DC_PUBLISHED /*phiếu trình đã ban hành*/
    , DC_DELETED /*phiếu trình đã xoá*/
    ,DW_CREATED /*công việc mới tạo*/
    ,DW_PROCESSING /*công việc đang thực hiện*/
    ,DW_RESOLVED /*công việc đã giải quyết*/
    ,DW_REOPEN /*công việc trả lại mở lại*/
    ,DW_VERIFIED /*công việc đã kiểm tra*/
    ,DW_COMPLETED /*công việc hoàn thành*/
    ,DW_DELETED /*công việc đã xoá*/
    , RP_CREATED //văn bản đi dự thảo, chờ ban hanh
    , RP_PUBLISHED //văn bản đi được ban hanh
    , RP_DELETED
    , NULL

}
