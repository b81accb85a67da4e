package com.inet.wfe.business.util;

/**
 * Constants of the business utilities.
 */
public interface IConstants {
    /** the hexadecimal digits, by value. */
    char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
