package com.inet.wfe.persistence.base;

/**
 * Type of data of a variable
 * 
 *
 */
public enum DataType {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes any ordinal-based
     * value.
     */
    NUMBER, STRING, STRING_ARRAY, DATE, BOOLEAN, METADATA, METABYTE, DOCUMENTS, NOTE_INFO, PERSON, PERSONS, WPERSONS, TIMER, ATTENDED_DIVISION, UNKNOWN;
}
