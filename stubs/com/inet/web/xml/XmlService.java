/*
 * Stand-in for the maker's web library: helpers reading the contents of child elements of a
 * W3C DOM element.
 */
package com.inet.web.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the text of the first child element with a given tag.
 */
public class XmlService {

    /**
     * @param parent the parent element
     * @param tag the tag of the child element
     * @return the text of the first child element with the tag, null when there is none
     */
    public static String readStringContents(Element parent, String tag) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE && tag.equals(node.getNodeName())) {
                return node.getTextContent();
            }
        }
        return null;
    }

    /**
     * @param parent the parent element
     * @param tag the tag of the child element
     * @return the text of the child element as int, 0 when there is none or it is empty
     */
    public static int readIntContents(Element parent, String tag) {
        String contents = readNumberContents(parent, tag);
        return contents == null ? 0 : Integer.parseInt(contents);
    }

    /**
     * @param parent the parent element
     * @param tag the tag of the child element
     * @return the text of the child element as long, 0 when there is none or it is empty
     */
    public static long readLongContents(Element parent, String tag) {
        String contents = readNumberContents(parent, tag);
        return contents == null ? 0 : Long.parseLong(contents);
    }

    /**
     * The trimmed text of the child element, null when there is none or it is empty.
     */
    private static String readNumberContents(Element parent, String tag) {
        String contents = readStringContents(parent, tag);
        return contents == null || contents.trim().length() == 0 ? null : contents.trim();
    }
}
