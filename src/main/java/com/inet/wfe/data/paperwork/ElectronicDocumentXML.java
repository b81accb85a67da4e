package com.inet.wfe.data.paperwork;

import com.inet.base.service.DigestService;
import com.inet.base.service.IOService;
import com.inet.base.service.StringService;
import com.inet.web.xml.XmlService;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ElectronicDocument, DocumentReference v XML formate. Jeji struktura je:
 * 
 * <edocument>
 *      ...
 * </edocument>
 * 
 *
 */
public class ElectronicDocumentXML {
    /** Elektronicky dokument */
    private ElectronicDocument            edoc;

    /** Dokumentove reference */
    private List<DocumentReference> docRefs;

    /**
     * Constructor.
     * 
     * @param edoc elektronicky dokument
     * @param docRefs dokumentove reference
     */
    public ElectronicDocumentXML(final ElectronicDocument edoc, final List<DocumentReference> docRefs) {
        super();
        this.docRefs = docRefs;
        this.edoc = edoc;
    }

    /**
     * Constructor.
     * 
     * @param edocument uzel <edocument>
     */
    public ElectronicDocumentXML(final Element edocument) {
        super();
        // Fills both fields from the element. readElement is overridable and runs here, so a
        // subclass override executes before that subclass's own field initializers.
        readElement(edocument);
    }

    /**
     * @return the edoc
     */
    public ElectronicDocument getEdoc() {
        return edoc;
    }

    /**
     * @param edoc the edoc to set
     */
    public void setEdoc(final ElectronicDocument edoc) {
        this.edoc = edoc;
    }

    /**
     * @return the docRefs
     */
    public List<DocumentReference> getDocRefs() {
        return docRefs;
    }

    /**
     * @param docRefs the docRefs to set
     */
    public void setDocRefs(final List<DocumentReference> docRefs) {
        this.docRefs = docRefs;
    }

    /**
     * Precte data z XML elementu.
     * 
     * @param edocument uzel <edocument>
     */
    protected void readElement(final Element edocument) {
        // Replaces both fields; nothing from any earlier state is kept.
        edoc = readElectronicDocument(edocument);
        docRefs = readDocumentReferences(edocument);
    }

    /**
     * Precte data ElectronicDocument z XML.
     * 
     * @param edocument uzel <edocument>
     * @return ElectronicDocument, nikdy ne null
     */
    protected ElectronicDocument readElectronicDocument(final Element edocument) {
        // Tag names here must match those written by appendElement(Document, Element,
        // ElectronicDocument), or the value is not read back.
        final ElectronicDocument result = new ElectronicDocument();
        result.setSubject(XmlService.readStringContents(edocument, "subject"));
        result.setPriority(XmlService.readIntContents(edocument, "priority"));
        result.setSecurity(XmlService.readIntContents(edocument, "security"));
        result.setPublisherLevel(XmlService.readStringContents(edocument, "publisherLevel"));
        result.setPublisherName(XmlService.readStringContents(edocument, "publisherName"));
        result.setSigner(XmlService.readStringContents(edocument, "signer"));
        result.setDocCategory(XmlService.readStringContents(edocument, "docCategory"));
        result.setGroupNotice(XmlService.readStringContents(edocument, "groupNotice"));
        result.setField(XmlService.readStringContents(edocument, "field"));
        result.setDocCode(XmlService.readStringContents(edocument, "docCode"));
        // Dates travel as epoch milliseconds from Date.getTime(); for example 86400000 becomes
        // 1970-01-02T00:00:00Z.
        result.setDocumentDate(new Date(XmlService.readLongContents(edocument, "documentDate")));
        result.setFunction(XmlService.readStringContents(edocument, "function"));
        result.setTypeOfSend(XmlService.readStringContents(edocument, "typeOfSend"));
        result.setKeyword(XmlService.readStringContents(edocument, "keyword"));
        result.setCreatedDate(new Date(XmlService.readLongContents(edocument, "createdDate")));
        result.setDocSerialNo(XmlService.readIntContents(edocument, "docSerialNo"));
        result.setAuthorName(XmlService.readStringContents(edocument, "authorName"));

        return result;
    }

    /**
     * Precte data DocumentReference z XML.
     * 
     * @param edocument uzel <edocument>
     * @return seznam DocumentReference, nikdy ne null
     */
    protected List<DocumentReference> readDocumentReferences(final Element edocument) {
        // An absent <files> element, or one with no element children, yields an empty list, never
        // null.
        final List<DocumentReference> result = new ArrayList<DocumentReference>();

        // getElementsByTagName searches all descendants in document order, and only the first
        // <files> found is used; any further <files> elements are ignored.
        final NodeList files = edocument.getElementsByTagName("files");
        if (files != null && files.getLength() > 0) {
            final Node node = files.item(0);
            // Every element child counts as a file, whatever its tag name.
            final NodeList fileList = node.getChildNodes();
            if (fileList != null && fileList.getLength() > 0) {
                for (int i = 0; i < fileList.getLength(); i++) {
                    final Node fileItem = fileList.item(i);
                    // Skips whitespace text and comment nodes between the file elements, such as
                    // indentation.
                    if (fileItem.getNodeType() == Node.ELEMENT_NODE) {
                        final Element file = (Element)fileItem;
                        result.add(readDocumentReference(file));
                    }
                }
            }
        }

        return result;
    }

    /**
     * Precte data DocumentReference z XML.
     * 
     * @param file uzel <file>
     * @return DocumentReference, nikdy ne null
     */
    @SuppressWarnings("null")
    protected DocumentReference readDocumentReference(final Element file) {
        // Tag names must match those written by appendElement(Document, Element,
        // DocumentReference).
        final DocumentReference result = new DocumentReference();
        result.setTitle(XmlService.readStringContents(file, "title"));
        result.setNotes(XmlService.readStringContents(file, "notes"));
        result.setAuthorName(XmlService.readStringContents(file, "authorName"));
        result.setFormat(XmlService.readIntContents(file, "format"));
        result.setExtension(XmlService.readStringContents(file, "extension"));
        final String contents = XmlService.readStringContents(file, "contents");
        // Absent or empty contents leave docContent unset, mirroring the writer, which omits the
        // tag when docContent is null.
        if (StringService.hasLength(contents)) {
            result.setDocContent(DigestService.base64Decode(contents));
        }

        return result;
    }

    /**
     * Vrati data jako XML Element.
     * 
     * @param document XML document
     * @return XML Element, nikdy ne null
     */
    public Element toElement(final Document document) {
        // Serializes the current edoc and docRefs fields; both must be non-null.
        return toElement(document, edoc, docRefs);
    }

    /**
     * Vrati data jako XML Element.
     * 
     * @param document XML document
     * @param edocument elektronicky dokument
     * @param docRefs dokumentove reference
     * @return XML Element, nikdy ne null
     */
    protected Element toElement(final Document document, final ElectronicDocument edocument, final List<DocumentReference> docRefs) {
        // The element belongs to document but is not attached to it; the caller must append it.
        final Element result = document.createElement("edocument");

        appendElement(document, result, edocument);
        // docRefs must not be null; an empty list still writes an empty <files> element, which
        // readDocumentReferences turns back into an empty list.
        appendElement(document, result, docRefs);

        return result;
    }

    /**
     * Pripoji data z {@link ElectronicDocument} do XML elementu.
     * 
     * @param document XML document
     * @param result cilovy element
     * @param edocument elektronicky dokument
     */
    protected void appendElement(final Document document, final Element result, final ElectronicDocument edocument) {
        appendElement(document, result, "subject", edocument.getSubject());
        appendElement(document, result, "priority", edocument.getPriority());
        appendElement(document, result, "security", edocument.getSecurity());
        appendElement(document, result, "publisherLevel", edocument.getPublisherLevel());
        appendElement(document, result, "publisherName", edocument.getPublisherName());
        appendElement(document, result, "signer", edocument.getSigner());
        appendElement(document, result, "docCategory", edocument.getDocCategory());
        appendElement(document, result, "groupNotice", edocument.getGroupNotice());
        appendElement(document, result, "field", edocument.getField());
        appendElement(document, result, "docCode", edocument.getDocCode());
        // documentDate and createdDate must be set, or getTime throws NullPointerException.
        appendElement(document, result, "documentDate", edocument.getDocumentDate().getTime());
        appendElement(document, result, "function", edocument.getFunction());
        appendElement(document, result, "typeOfSend", edocument.getTypeOfSend());
        appendElement(document, result, "keyword", edocument.getKeyword());
        appendElement(document, result, "createdDate", edocument.getCreatedDate().getTime());
        appendElement(document, result, "docSerialNo", edocument.getDocSerialNo());
        appendElement(document, result, "authorName", edocument.getAuthorName());
    }

    /**
     * Pripoji data z {@link DocumentReference} do XML elementu.
     * 
     * @param document XML document
     * @param result cilovy element
     * @param docRefs dokumentove reference
     */
    protected void appendElement(final Document document, final Element result, final List<DocumentReference> docRefs) {
        final Element files = document.createElement("files");
        result.appendChild(files);
        for (final DocumentReference docRef: docRefs) {
            final Element file = document.createElement("file");
            appendElement(document, file, docRef);
            files.appendChild(file);
        }
    }

    /**
     * Pripoji data z {@link DocumentReference} do XML elementu.
     * 
     * @param document XML document
     * @param file uzel <file>
     * @param docRef dokumentova reference
     */
    protected void appendElement(final Document document, final Element file, final DocumentReference docRef) {
        appendElement(document, file, "title", docRef.getTitle());
        appendElement(document, file, "notes", docRef.getNotes());
        appendElement(document, file, "authorName", docRef.getAuthorName());
        appendElement(document, file, "format", docRef.getFormat());
        appendElement(document, file, "extension", docRef.getExtension());
        // The contents tag is written only when there is content, so the reader never
        // base64-decodes the text "null" that appendElement would produce for a null value.
        if (docRef.getDocContent() != null) {
            appendElement(document, file, "contents", DigestService.base64Encode(docRef.getDocContent()));
        }
    }

    @Override
    public String toString() {
        // Builds indented, XML-like text for display starting at level 0; it does not use the DOM,
        // and the result starts with a line separator.
        return toString(edoc, docRefs, 0);
    }

    /**
     * Vrati data jako XML String.
     * 
     * @param edocument elektronicky dokument
     * @param docRefs dokumentove reference
     * @param level uroven zanoreni
     * @return XML String, nikdy ne null
     */
    protected String toString(final ElectronicDocument edocument, final List<DocumentReference> docRefs, final int level) {
        final StringBuffer result = new StringBuffer();
        String space = "";
        // Four spaces per level: level 2 gives eight spaces.
        for (int i = 0; i < level; i++) {
            space += "    ";
        }

        // The nested parts get level + 1, so their tags sit one step deeper than <edocument>.
        result.append(IOService.LINE_SEPARATOR).
        append(space).append("<edocument>").
        append(IOService.LINE_SEPARATOR).
        append(toString(edocument, level + 1)).
        append(IOService.LINE_SEPARATOR).
        append(toString(docRefs, level + 1)).
        append(IOService.LINE_SEPARATOR).
        append(space).append("</edocument>");

        return result.toString();
    }

    /**
     * Vrati data jako XML String.
     * 
     * @param edocument elektronicky dokument
     * @param level uroven zanoreni
     * @return XML String, nikdy ne null
     */
    protected String toString(final ElectronicDocument edocument, final int level) {
        final StringBuffer result = new StringBuffer();
        String space = "";
        for (int i = 0; i < level; i++) {
            space += "    ";
        }
        appendAttribute(result, space, "subject", edocument.getSubject());
        appendAttribute(result, space, "priority", edocument.getPriority());
        appendAttribute(result, space, "security", edocument.getSecurity());
        appendAttribute(result, space, "publisherLevel", edocument.getPublisherLevel());
        appendAttribute(result, space, "publisherName", edocument.getPublisherName());
        appendAttribute(result, space, "signer", edocument.getSigner());
        appendAttribute(result, space, "docCategory", edocument.getDocCategory());
        appendAttribute(result, space, "groupNotice", edocument.getGroupNotice());
        appendAttribute(result, space, "field", edocument.getField());
        appendAttribute(result, space, "docCode", edocument.getDocCode());
        appendAttribute(result, space, "documentDate", edocument.getDocumentDate().getTime());
        appendAttribute(result, space, "function", edocument.getFunction());
        appendAttribute(result, space, "typeOfSend", edocument.getTypeOfSend());
        appendAttribute(result, space, "keyword", edocument.getKeyword());
        appendAttribute(result, space, "createdDate", edocument.getCreatedDate().getTime());
        appendAttribute(result, space, "docSerialNo", edocument.getDocSerialNo());
        appendAttribute(result, space, "authorName", edocument.getAuthorName());

        return result.toString();
    }

    /**
     * Vrati data jako XML String.
     * 
     * @param docRefs dokumentove reference
     * @param level uroven zanoreni
     * @return XML String, nikdy ne null
     */
    protected String toString(final List<DocumentReference> docRefs, final int level) {
        final StringBuffer result = new StringBuffer();
        String space = "";
        for (int i = 0; i < level; i++) {
            space += "    ";
        }
        result.append(IOService.LINE_SEPARATOR).
        append(space).append("<files>");
        // Each file entry is indented one step past <files> and its fields two steps; at level 1
        // that is 4, 8 and 12 spaces.
        for (final DocumentReference docRef: docRefs) {
            result.append(IOService.LINE_SEPARATOR).
            append(space).
            append("    ").
            append("< file>");
            result.append(toString(docRef, level + 2));
            result.append(IOService.LINE_SEPARATOR).
            append(space).
            append("    ").
            append("< /file>");
        }
        result.append(IOService.LINE_SEPARATOR).
        append(space).append("</files>");

        return result.toString();
    }

    /**
     * Vrati data jako XML String.
     * 
     * @param docRef dokumentova reference
     * @param level uroven zanoreni
     * @return XML String, nikdy ne null
     */
    protected String toString(final DocumentReference docRef, final int level) {
        final StringBuffer result = new StringBuffer();
        String space = "";
        for (int i = 0; i < level; i++) {
            space += "    ";
        }
        appendAttribute(result, space, "title", docRef.getTitle());
        appendAttribute(result, space, "notes", docRef.getNotes());
        appendAttribute(result, space, "authorName", docRef.getAuthorName());
        appendAttribute(result, space, "format", docRef.getFormat());
        appendAttribute(result, space, "extension", docRef.getExtension());
        appendAttribute(result, space, "contents", docRef.getDocContent());

        return result.toString();
    }

    /**
     * Pripoji data k elementu.
     * 
     * @param <T> datovy typ dat
     * @param document XML document
     * @param result cilovy element
     * @param name jmeno noveho elementu
     * @param value hodnota noveho elementu
     */
    protected <T> void appendElement(final Document document, final Element result, final String name, final T value) {
        final Element element = document.createElement(name);
        // String.valueOf turns a null value into the text "null", so null fields are written as
        // that word rather than left out.
        element.appendChild(document.createTextNode(String.valueOf(value)));
        result.appendChild(element);
    }

    /**
     * Appendne atribut k StringBuffer zapsanim XML tagu.
     * 
     * @param <T> datovy typ atributu
     * @param result StringBuffer kam se appenduje
     * @param space mezery
     * @param name jmeno atributu
     * @param value hodnota atributu
     */
    protected <T> void appendAttribute(final StringBuffer result, final String space, final String name, final T value) {
        // Each tag starts on a new line; a null value is appended by StringBuffer as the text
        // "null".
        result.append(IOService.LINE_SEPARATOR).
        append(space).
        append("<").
        append(name).
        append(">").
        append(value).
        append("</").
        append(name).
        append(">");
    }

}
