package com.inet.wfe.persistence.paperwork;

/**
 * <p>
 * ProcessingStatus enum, trang thai cua xu ly van ban
 * </p>
 */
public enum ProcessingStatus {

    /**
     * Queries compare processing status with these names as text, so renaming one breaks them.
     */
    ED_PROCESSING /*dang xu ly*/
    ,ED_RETURNING /*dang tra lai*/
    ,ED_ASSIGNING /*dang phan cong*/
    ,ED_SAVED /*da luu*/
    ,ED_COMPLETED /*hoan thanh*/
    ,DW_CREATING /*moi tao*/
    ,DW_PROCESSING /*dang thuc hien*/
    ,DW_COMPLETED /*da hoan thanh*/
    , DC_CREATING /* moi tao */
    , DC_SUBMITTING /* cho phe duyet */
    , DC_REFUSED /* bi tra lai */
    , DC_COMPLETED /* da hoan thanh */
    ,DELETED /*da xoa*/

}
