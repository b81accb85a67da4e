/*
 * Stand-in for the maker's common library: the document format codes and their file extensions.
 */
package com.inet.common;

/**
 * Document formats are int codes; each code has one file extension (written without the dot).
 */
public class DocumentFormat {

    /** Extensions by format code: 0 OpenDocument text, 7 Excel workbook, 15 PDF */
    private static final String[] EXTENSIONS = new String[16];

    static {
        EXTENSIONS[0] = "odt";
        EXTENSIONS[7] = "xls";
        EXTENSIONS[15] = "pdf";
    }

    /**
     * @param format the format code
     * @return the extension of the format, null for an unknown code
     */
    public static String getExtension(int format) {
        return format >= 0 && format < EXTENSIONS.length ? EXTENSIONS[format] : null;
    }

    /**
     * @param path a file name or path
     * @return the extension of the file name (text after its last dot), "" when it has none
     */
    public static String getExtension(String path) {
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * @param path a file name or path
     * @return the format code of the file's extension (case ignored), -1 when unknown
     */
    public static int getFormat(String path) {
        String extension = getExtension(path);
        for (int format = 0; format < EXTENSIONS.length; format++) {
            if (extension.equalsIgnoreCase(EXTENSIONS[format])) {
                return format;
            }
        }
        return -1;
    }
}
