/*
 * Stand-in for the maker's office library: fills OpenDocument (.odt) templates.
 */
package com.inet.office.template;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Fills an .odt template: every placeholder written <code>${key}</code> in content.xml whose key
 * is in the data is replaced by the XML-escaped value (a null value by nothing); placeholders of
 * other keys stay. Every other entry is copied unchanged, the mimetype entry first and stored.
 */
public class OdtTemplateEngine {

    private static final String  MIMETYPE    = "mimetype";
    private static final String  CONTENT     = "content.xml";
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]*)\\}");

    /**
     * Fills the template with the data.
     * 
     * @param data the values by placeholder key
     * @param template the .odt template; it is read but not closed
     * @return the bytes of the filled .odt document
     * @throws IOException if the template cannot be read
     */
    public byte[] fillTemplate(Map<String, String> data, InputStream template) throws IOException {
        Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        ZipInputStream in = new ZipInputStream(template);
        for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
            entries.put(entry.getName(), in.readAllBytes());
        }
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(result);
        byte[] mimetype = entries.remove(MIMETYPE);
        if (mimetype != null) {
            ZipEntry entry = new ZipEntry(MIMETYPE);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(mimetype.length);
            entry.setCompressedSize(mimetype.length);
            entry.setCrc(crc.getValue());
            out.putNextEntry(entry);
            out.write(mimetype);
            out.closeEntry();
        }
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            byte[] bytes = entry.getValue();
            if (CONTENT.equals(entry.getKey())) {
                bytes = fill(new String(bytes, StandardCharsets.UTF_8), data).getBytes(StandardCharsets.UTF_8);
            }
            out.putNextEntry(new ZipEntry(entry.getKey()));
            out.write(bytes);
            out.closeEntry();
        }
        out.close();
        return result.toByteArray();
    }

    /**
     * Replaces the placeholders of the known keys.
     */
    private String fill(String content, Map<String, String> data) {
        Matcher matcher = PLACEHOLDER.matcher(content);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = data.containsKey(key) ? escape(data.get(key)) : matcher.group();
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Escapes a value for XML text; null gives an empty text.
     */
    private String escape(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder result = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            switch (c) {
                case '&': result.append("&amp;"); break;
                case '<': result.append("&lt;"); break;
                case '>': result.append("&gt;"); break;
                case '"': result.append("&quot;"); break;
                case '\'': result.append("&apos;"); break;
                default: result.append(c);
            }
        }
        return result.toString();
    }
}
