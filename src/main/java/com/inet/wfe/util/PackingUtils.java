/*
 * Builds and opens zip packages laid out as a folder with a meta subfolder holding info.xml and a
 * content subfolder holding referenced files. To pack, callers take a folder from
 * createPackFolder, store each file with writeDocRef to collect DocRefEntry values, then call
 * packingED, which writes the XML and zips the folder. unpackED reverses this into a temp folder
 * and parses info.xml. After that, readDocRef loads each file by its relative path.
 */
package com.inet.wfe.util;

import com.inet.base.logging.INetLogger;
import com.inet.base.service.IOService;
import com.inet.base.service.StringService;
import com.inet.base.service.UUIDGenerator;
import com.inet.common.DocumentFormat;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Used to pack a folder into a zip file or unpack a zip file.
 * 
 */
public class PackingUtils {
	private static final INetLogger LOGGER = INetLogger.getLogger(PackingUtils.class);

	/**
	 * The methods here take full zip file names and do not append this extension themselves.
	 */
	public static final String PACKAGE_EXTENSION = ".par";

	private static final String PACKAGE_NAME_PREFIX = "ed";

	private static final String META_FOLDER = "meta";
	private static final String CONTENT_FOLDER = "content";
	private static final String CONTENT_XML_FILE = "info.xml";

	/**
	 * Order matters: the XML is written into meta before zipping, so it is part of the archive. An
	 * IOException is logged and not rethrown, and no return value reports the failure.
	 */
	public static void packingED(PackData packData, String zipFileName) {
		File packingFolder = packData.getLocation();

		File metaFolder = createFolder(packingFolder.getPath(), META_FOLDER);
		Element xml = PWXmlUtils.edToXml(packData.getElectronicDocument(), packData.getDocRefEntries());

		try {
			writeXml(metaFolder.getPath(), xml);
			zipFolder(packingFolder, zipFileName);
		} catch (IOException e) {
			LOGGER.error("Error while create checksum", e);
		}
	}

	public static PackData unpackED(String zipFileName) throws IOException, JDOMException {
		// The folder name is "ed" followed by the current time in milliseconds, placed under
		// IOService.TMP_DIR.
		String folderName = PACKAGE_NAME_PREFIX + System.currentTimeMillis();

		File unpackingFolder = new File(IOService.TMP_DIR, folderName);
		unpackingFolder.mkdir();

		unzip(zipFileName, unpackingFolder.getPath());
		// info.xml is expected at meta/info.xml relative to the archive root, which is where
		// packingED writes it.
		File infoXmlFile = new File(unpackingFolder.getPath(), META_FOLDER + IOService.FILE_SEPARATOR + CONTENT_XML_FILE);
		
		ElectronicDocument electronicDocument = new ElectronicDocument();

		List<DocRefEntry> docRefEntries = new ArrayList<DocRefEntry>();
		PWXmlUtils.parse(infoXmlFile, electronicDocument, docRefEntries);

		// The returned location is the unpacked folder, which readDocRef needs as its base path.
		return new PackData(unpackingFolder, electronicDocument, docRefEntries);
	}

	public static DocRefEntry writeDocRef(String packingFolderPath, DocumentReference ref) throws ChecksumException {
		File folder = createFolder(packingFolderPath, CONTENT_FOLDER);
		if (!folder.exists()) {
			folder.mkdir();

		}

		// A UUID file name stops two references with the same title from overwriting each other.
		// The stored path is relative (content, the separator, then uuid.pdf for a pdf), so it
		// still resolves after unzipping into another folder.
		String docFileName = UUIDGenerator.getUUID() + "." + ref.getExtension();
		File docFile = new File(folder.getPath(), docFileName);
		IOService.writeFile(docFile.getPath(), ref.getDocContent());
		// The checksum is taken from the file as written, and edToXml later stores it in the
		// component element of info.xml.
		String checksum = ChecksumUtils.md5Checksum(docFile);
	
		return new DocRefEntry(ref.getTitle(), CONTENT_FOLDER + IOService.FILE_SEPARATOR + docFileName, checksum);
	}
	
	/**
	 * ref.getPath() is relative, so it is joined to packingFolderPath; the extension and format
	 * are both derived from that same path.
	 */
	public static DocumentReference readDocRef(String packingFolderPath, DocRefEntry ref) {
		DocumentReference docDocumentReference = new DocumentReference();
		docDocumentReference.setTitle(ref.getName());
		docDocumentReference.setExtension(DocumentFormat.getExtension(ref.getPath()));
		docDocumentReference.setFormat(DocumentFormat.getFormat(ref.getPath()));
		docDocumentReference.setDocContent(IOService.readToBytes(new File(packingFolderPath, ref.getPath())));
		
		return docDocumentReference;
	}

	public static void writeXml(String packingFolderPath, Element xml) throws IOException {
		// The file name is fixed as info.xml, and packingED passes the meta folder as the target.
		ChecksumOutputStream stream = new ChecksumOutputStream(new File(packingFolderPath, CONTENT_XML_FILE));

		XMLOutputter xmlOutputter = new XMLOutputter(Format.getPrettyFormat());
		xmlOutputter.output(xml, stream);
		stream.close();
	}

	/**
	 * export a folder to a zip file.
	 * 
	 * @param folder
	 * @param zipFileName
	 * @throws IOException
	 */
	public static void zipFolder(File folder, String zipFileName) throws IOException {
		// The zip file is created before the folder is listed, so an empty or unlistable folder
		// still leaves an archive with no entries, closed by the finally block.
		ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFileName));
		try {
			File[] files = folder.listFiles();
			if (files == null || files.length == 0) {
				return;
			}

			for (File file : files) {
				// A null prefix places each top-level child at the archive root, so the packed
				// folder's own name appears in no entry.
				zipFolder(zipOutputStream, null, file);
			}
		} finally {
			zipOutputStream.close();
		}
	}

	/**
	 * unzip zip file.
	 * 
	 * @param zipFileName   zip file.
	 * @param destDirectory the destination of unzip.
	 * @throws IOException
	 */
	public static void unzip(String zipFileName, String destDirectory) throws IOException {
		ZipFile zipFile = new ZipFile(zipFileName);
		try {
		String destPath = new File(destDirectory).getCanonicalPath();

		Enumeration<? extends ZipEntry> entries = zipFile.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();

			File f = new File(destDirectory, entry.getName());
			String entryPath = f.getCanonicalPath();
			// Each entry's canonical path must equal the destination or lie beneath it. A name
			// such as ../x resolves outside it and stops the whole unzip with IOException, and
			// entries already extracted stay on disk.
			if (!entryPath.equals(destPath) && !entryPath.startsWith(destPath + File.separator)) {
				zipFile.close();
				throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
			}

			if (entry.isDirectory()) {
				File exportFolder = f;
				// mkdir creates one level only. This works for archives from zipFolder, because it
				// writes each directory entry before that directory's children.
				exportFolder.mkdir();
				continue;
			}

			InputStream inputStream = zipFile.getInputStream(entry);
			// The whole entry is read into memory before it is written out.
			byte[] fileData = IOService.readToBytes(inputStream);
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
			bos.write(fileData);
			bos.close();

			inputStream.close();
		}
		} finally {
			zipFile.close();
		}
	}

	private static void zipFolder(ZipOutputStream zipOutputStream, String fileZipName, File file) throws IOException {

		String fileName = file.getName();
		
		// Entry names build up as prefix, separator, name. For example, a file info.xml inside
		// meta becomes "meta" plus IOService.FILE_SEPARATOR plus "info.xml".
		String currentFileName = StringService.hasLength(fileZipName) ? fileZipName + IOService.FILE_SEPARATOR + fileName
				: fileName;
		
		if (!file.isDirectory()) {
			ZipEntry zipEntry = new ZipEntry(currentFileName);
			zipOutputStream.putNextEntry(zipEntry);

			byte[] data = IOService.readToBytes(file);
			zipOutputStream.write(data);

		} else {
			File[] files = file.listFiles();

			// A directory gets its own entry ending in the separator before its children, even
			// when empty, so unzip recreates empty folders too.
			ZipEntry zipEntry = new ZipEntry(currentFileName + IOService.FILE_SEPARATOR);
			zipOutputStream.putNextEntry(zipEntry);

			if (files == null || files.length == 0) {
				return;
			}

			for (File subFile : files) {
				zipFolder(zipOutputStream, currentFileName, subFile);
			}
		}
	}
	
	private static File createFolder(String parentFolder, String folderName) {
		File folder = new File(parentFolder, folderName);
		// The result of mkdir is ignored, so an existing folder is reused and the File is returned
		// either way.
		folder.mkdir();
		
		return folder;
	}
	
	public static File createPackFolder() {
		// Pack folders are named the same way as unpack folders: "ed" plus the current
		// milliseconds, under IOService.TMP_DIR.
		return createFolder(IOService.TMP_DIR, PACKAGE_NAME_PREFIX + System.currentTimeMillis());
	}
}
