/*
 * Holds shared String keys for report parameters: date and number ranges, book, parent and child
 * unit, and specialist name and code. Each constant's value equals its own name.
 */
package com.inet.wfe.data.paperwork.report;

public interface IReportInfo {
    public static final String FROM_DATE = "FROM_DATE";
    public static final String TO_DATE = "TO_DATE";
    public static final String FROM_NUMBER = "FROM_NUMBER";
    public static final String TO_NUMBER = "TO_NUMBER";
    public static final String BOOK = "BOOK";
    public static final String BOOK_DES = "BOOK_DES";
    public static final String UNIT_PARENT = "UNIT_PARENT";
    public static final String UNIT_CHILD = "UNIT_CHILD";
    public static final String SPECIALIST_NAME = "SPECIALIST_NAME";
    public static final String SPECIALIST_CODE = "SPECIALIST_CODE";
}
