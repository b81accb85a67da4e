package com.inet.wfe.util;

import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * Contains methods to parse and generate XML files used to interact between WFE system and other systems.
 * 
 */
public class PWXmlUtils {
	
	private static final String FILE_TYPE = "file";

	private static final String ROOT = "par";
	private static final String META = "meta";
	private static final String COMPONENTS = "components";
	private static final String COMPONENT = "component";

	private static final String EDOC = "edoc";
	private static final String TIME = "time";
	private static final String TYPE = "type";
	private static final String SUBJECT = "subject";
	private static final String PRIOROTY = "priority";
	private static final String SECURITY = "security";
	private static final String CATEGORY = "category";
	private static final String GROUP = "group";
	private static final String INDUSTRY = "industry";
	private static final String CODE = "code";
	private static final String DATE = "date";
	private static final String DELIVER = "deliver";
	private static final String CREATE_DATE = "created-date";
	private static final String NOTE = "note";
	private static final String PUBLISHER = "publisher";
	private static final String LEVEL = "level";
	private static final String NAME = "name";
	private static final String SIGNER = "signer";
	private static final String POSITION = "position";
	private static final String KEYWORK = "keywork";

	private static final String PATH = "path";
	private static final String CHECKSUM = "checksum";

	private static final String TITLE = "name";
	private static final String TIMEZONE = "timezone";
	private static final String TIME_VALUE = "value";

	/**
	 * Export document to xml.
	 * 
	 * @param ed - document need to convert.
	 * @return {@link Element}
	 */
	public static Element edToXml(ElectronicDocument ed) {
		Namespace ns = Namespace.getNamespace("icsd", "urn:truthinet:names:si:ics:1.0:data");
		Element root = new Element(ROOT, ns);

		Element meta = new Element(META, ns);
		meta.setAttribute(TYPE, EDOC);
		root.addContent(meta);

		Element time = new Element(TIME, ns);
		time.setAttribute(TIMEZONE, getTimeZone());
		time.setAttribute(TIME_VALUE, getDateValue(new Date()));
		meta.addContent(time);

		Element edoc = new Element(EDOC, ns);
		meta.addContent(edoc);

		edoc.setAttribute(PRIOROTY, String.valueOf(ed.getPriority()));
		edoc.setAttribute(SECURITY, String.valueOf(ed.getSecurity()));
		edoc.setAttribute(CATEGORY, ed.getDocCategory());
		edoc.setAttribute(GROUP, ed.getGroupNotice());
		edoc.setAttribute(INDUSTRY, ed.getField());
		edoc.setAttribute(CODE, ed.getDocCode());
		edoc.setAttribute(DATE, getDateValue(ed.getDocumentDate()));
		edoc.setAttribute(DELIVER, ed.getTypeOfSend());
		edoc.setAttribute(CREATE_DATE, getDateValue(ed.getCreatedDate()));

		addChild(edoc, ns, SUBJECT, ed.getSubject());
		addChild(edoc, ns, NOTE, ed.getNote());
		Element publisher = addChild(edoc, ns, PUBLISHER, "");
		publisher.setAttribute(LEVEL, ed.getPublisherLevel());
		publisher.setAttribute(NAME, ed.getPublisherName());
		Element signer = addChild(edoc, ns, SIGNER, "");
		signer.setAttribute(NAME, ed.getSigner());
		signer.setAttribute(POSITION, ed.getFunction());
		addChild(edoc, ns, KEYWORK, ed.getKeyword());
		return root;
	}

	/**
	 * Export document to xml with its references.
	 * 
	 * @param ed   - document need to convert.
	 * @param refs - references of document.
	 * 
	 * @return {@link Element}
	 */
	public static Element edToXml(ElectronicDocument ed, List<DocRefEntry> refs) {
		Element root = edToXml(ed);

		Element components = addChild(root, root.getNamespace(), COMPONENTS, "");
		if (refs == null || refs.isEmpty()) {
			return root;
		}

		for (DocRefEntry ref : refs) {
			Element component = new Element(COMPONENT, root.getNamespace());
			component.setAttribute(NAME, ref.getName());
			component.setAttribute(PATH, ref.getPath());
			component.setAttribute(CHECKSUM, ref.getChecksum());
			component.setAttribute(TYPE, FILE_TYPE);

			components.addContent(component);
		}

		return root;
	}

	/**
	 * Parse xml file and convert it to electronic document and references list.
	 * 
	 * @param xmlFile
	 * @param ed
	 * @throws JDOMException
	 * @throws IOException
	 */
	public static void parse(File xmlFile, ElectronicDocument ed, List<DocRefEntry> refs)
			throws JDOMException, IOException {
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities or DTDs
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document doc = builder.build(xmlFile);
		Element root = doc.getRootElement();
		parse(root, ed, refs);
	}

	/**
	 * Parse xml and convert it to electronic document and references list.
	 * 
	 * @param root - root element of xml.
	 * @param ed   - document.
	 * @param refs - references list.
	 */
	@SuppressWarnings("unchecked")
	public static void parse(Element root, ElectronicDocument ed, List<DocRefEntry> refs) {
		Namespace ns = root.getNamespace();

		Element meta = root.getChild(META, ns);

		Element edocElement = meta.getChild(meta.getAttributeValue(TYPE), ns);

		ed.setPriority(toInt(edocElement.getAttributeValue(PRIOROTY)));
		ed.setSecurity(toInt(edocElement.getAttributeValue(SECURITY)));
		ed.setDocCategory(edocElement.getAttributeValue(CATEGORY));
		ed.setGroupNotice(edocElement.getAttributeValue(GROUP));
		ed.setField(edocElement.getAttributeValue(INDUSTRY));
		ed.setDocCode(edocElement.getAttributeValue(CODE));
		ed.setTypeOfSend(edocElement.getAttributeValue(DELIVER));
		ed.setCreatedDate(new Date());
		ed.setDocumentDate(toDate(edocElement.getAttributeValue(DATE)));

		ed.setSubject(edocElement.getChild(SUBJECT, ns).getText());
		ed.setNote(edocElement.getChild(NOTE, ns).getText());

		Element publisher = edocElement.getChild(PUBLISHER, ns);
		ed.setPublisherLevel(publisher.getAttributeValue(LEVEL));
		ed.setPublisherName(publisher.getAttributeValue(NAME));

		Element signer = edocElement.getChild(SIGNER, ns);
		ed.setSigner(signer.getAttributeValue(NAME));
		ed.setFunction(signer.getAttributeValue(POSITION));

		ed.setKeyword(edocElement.getChild(KEYWORK, ns).getText());

		Element componentsElement = root.getChild(COMPONENTS, ns);
		if (componentsElement == null)
			return;
		List<Element> componentEls = componentsElement.getChildren(COMPONENT, ns);
		if (componentEls == null || componentEls.isEmpty())
			return;

		for (Element componentEl : componentEls) {
			if (FILE_TYPE.equals(componentEl.getAttributeValue(TYPE))) {
				String name = componentEl.getAttributeValue(NAME);
				String path = componentEl.getAttributeValue(PATH);
				String checksum = componentEl.getAttributeValue(CHECKSUM);

				refs.add(new DocRefEntry(name, path, checksum));
			}
		}
	}

	/**
	 * Create a child element and add it to parentElement.
	 * 
	 * @param parentElement - element need to add child.
	 * @param ns            - namespace.
	 * @param name          - name of create child element.
	 * @param value         - text value of create child element.
	 * @return crate element add as a child.
	 */
	public static Element addChild(Element parentElement, Namespace ns, String name, String value) {
		Element child = new Element(name, ns);
		child.setText(value);
		parentElement.addContent(child);

		return child;
	}

	private static String getDateValue(Date d) {
		if (d == null) {
			return "";
		}

		return String.valueOf(d.getTime());
	}

	/**
	 * Convert String to integer.
	 * 
	 * @param value
	 * @return
	 */
	private static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
		}

		return 0;
	}

	/**
	 * Convert String to Date.
	 * 
	 * @param dateVal
	 * @return
	 */
	private static Date toDate(String dateVal) {
		try {
			long time = Long.parseLong(dateVal);
			return new Date(time);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Get String of current time zone.
	 * 
	 * @return
	 */
	public static String getTimeZone() {
		TimeZone tz = Calendar.getInstance().getTimeZone();
		int offset = tz.getRawOffset();

		int offsetHrs = Math.abs(offset / 1000 / 60 / 60);
		int offsetMins = Math.abs((offset / 1000 / 60) % 60);

		String offsetHrsStr = String.valueOf((offsetHrs < 10 ? "0" + offsetHrs : offsetHrs));
		String offsetMinsStr = String.valueOf((offsetMins < 10 ? "0" + offsetMins : offsetMins));
		String signPrefix = offset >= 0 ? "+" : "-";

		return "GMT" + signPrefix + offsetHrsStr + ":" + offsetMinsStr;
	}

}
