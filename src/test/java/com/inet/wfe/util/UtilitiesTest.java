/*
 * Exercises the package's public utilities by calling them directly: checksums, block-checked file
 * streams, package and zip handling, XML conversion, reference ids, worker and receiver lists,
 * EAN-13 codes, random keys and signature key material. Small helpers build shared inputs: a fixed
 * byte array, fresh streams over it, new temporary folders and a fully filled electronic document.
 * Most tests run a round trip, writing or building a value and then reading or parsing it back,
 * and then check both the values and the exact failure messages. Each test makes its own files in
 * its own temporary folders, so tests share no files and can run in any order.
 */
package com.inet.wfe.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;

import com.inet.base.ejb.exception.EJBException;
import com.inet.certificate.data.SignatureObject;
import com.inet.documentum.ejb.persistence.permission.User;
import com.inet.documentum.ejb.session.permission.RemoteManageUserSL;
import com.inet.documentum.ejb.session.permission.UserSL;
import com.inet.wfe.Client;
import com.inet.wfe.business.paperwork.DocumentWorkSLBean;
import com.inet.wfe.data.controller.AbstractSignatureObjectController;
import com.inet.wfe.data.paperwork.ElectronicDocumentXML;
import com.inet.wfe.persistence.paperwork.DocumentReference;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.process.ComponentInfo;

/**
 * The public utilities, called directly as their callers do.
 */
public class UtilitiesTest {

    /**
     * The ASCII bytes of "abc", which every checksum assertion below uses as its content.
     */
    private static final byte[] ABC = "abc".getBytes();

    /**
     * Returns a new stream on each call, because a checksum consumes its stream and a shared one
     * would be at its end after the first use.
     */
    private static InputStream abc() {
        return new ByteArrayInputStream(ABC);
    }

    /**
     * Each call makes a separate new temporary directory, so tests never see each other's files;
     * nothing deletes it afterwards.
     */
    private static File folder() throws IOException {
        return Files.createTempDirectory("util").toFile();
    }

    /**
     * Sets every field that the XML tests read back, so a field lost in a conversion shows up as a
     * failed assertion.
     */
    private static ElectronicDocument document() {
        ElectronicDocument ed = new ElectronicDocument();
        ed.setPriority(1);
        ed.setDocCode("1/QD");
        ed.setSubject("s");
        ed.setNote("n");
        ed.setKeyword("k");
        // Each name is passed to its String setter with the name in lower case as the value, for
        // example setSigner("signer"), which the package XML test checks; a missing setter fails
        // here as an IllegalStateException.
        for (String field : new String[] {"DocCategory", "GroupNotice", "Field", "TypeOfSend", "PublisherLevel",
                "PublisherName", "Signer", "Function"}) {
            try {
                ElectronicDocument.class.getMethod("set" + field, String.class).invoke(ed, field.toLowerCase());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // 86400000 ms is exactly one day after the epoch; the created date of 3 ms comes back in
        // the DOM test.
        ed.setDocumentDate(new Date(86400000L));
        ed.setCreatedDate(new Date(3));
        return ed;
    }

    /** MD5, SHA-1 and CRC32 of the same content, and their verification. */
    @Test
    public void checksumsAreComputedAndVerified() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ChecksumUtils.md5Checksum(ABC));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", ChecksumUtils.sha1Checksum(abc()));
        assertEquals("352441c2", ChecksumUtils.crc32Checksum(abc()));
        assertTrue(ChecksumUtils.verifyCrc32Checksum(abc(), "352441c2"));
        // The same digest in upper case is rejected, so the verification compares the hex text by
        // case.
        assertFalse(ChecksumUtils.verifyMd5Checksum(abc(), "900150983CD24FB0D6963F7D28E17F72"));

        // The path-string and File overloads must agree with the stream and byte-array results
        // above.
        File file = new File(folder(), "abc.txt");
        Files.write(file.toPath(), ABC);
        assertTrue(ChecksumUtils.verifyMd5Checksum(file.getPath(), "900150983cd24fb0d6963f7d28e17f72"));
        assertTrue(ChecksumUtils.verifySha1Checksum(file, "a9993e364706816aba3e25717850c26c9cd0d89d"));
        assertEquals("352441c2", ChecksumUtils.crc32Checksum(file));
    }

    /**
     * Unlike Runnable, this lets a lambda throw checked exceptions, so each rejected call can sit
     * in one list.
     */
    private interface Call {
        void run() throws Exception;
    }

    /** Rules: missing input, empty data, empty expected value, missing file. */
    @Test
    public void checksumsRejectMissingInput() throws Exception {
        // Every call must throw ChecksumException with a message: empty data, a null stream, an
        // empty or null expected value, or a missing file; fail() raises an AssertionError, which
        // this catch does not swallow.
        for (Call call : Arrays.<Call>asList(() -> ChecksumUtils.md5Checksum(new byte[0]),
                () -> ChecksumUtils.md5Checksum((InputStream) null), () -> ChecksumUtils.verifyMd5Checksum(abc(), ""),
                () -> ChecksumUtils.verifySha1Checksum(abc(), null), () -> ChecksumUtils.verifyCrc32Checksum(abc(), ""),
                () -> ChecksumUtils.crc32Checksum("/no/such/file"))) {
            try {
                call.run();
                fail();
            } catch (ChecksumException e) {
                assertNotNull(e.getMessage());
            }
        }
    }

    /** A file written with its block CRC sidecar reads back; a changed byte is caught. */
    @Test
    public void blockChecksumStreamsRoundTrip() throws Exception {
        File file = new File(folder(), "data.bin");
        byte[] data = new byte[1000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        // The 1000 bytes go in as 100 bytes, one single byte and then 899 bytes, so both the array
        // write and the single-byte write feed the same checksum.
        ChecksumOutputStream out = new ChecksumOutputStream(file);
        out.write(data, 0, 100);
        out.write(data[100]);
        out.write(data, 101, 899);
        out.close();
        // The block checksums sit in a hidden sidecar file next to the data file, named with a
        // leading dot and ".crc", 16 bytes long for this content.
        assertEquals(16, new File(file.getParent(), ".data.bin.crc").length());

        ChecksumInputStream in = new ChecksumInputStream(file);
        byte[] back = new byte[1200];
        // A buffer larger than the file gets all 1000 bytes in one read, and the next read reports
        // the end.
        assertEquals(1000, in.read(back));
        assertEquals(-1, in.read());
        in.close();
        assertArrayEquals(data, Arrays.copyOf(back, 1000));

        // Byte 600 held (byte) 600, which is 88 or 0x58, so writing 0x55 really changes it.
        RandomAccessFile raw = new RandomAccessFile(file, "rw");
        raw.seek(600);
        raw.write(0x55);
        raw.close();
        in = new ChecksumInputStream(file);
        // Opening the changed file and reading byte 0 both succeed; the fault only surfaces when a
        // read takes in offset 600, here the read of offsets 1 to 600.
        assertEquals(0, in.read());
        try {
            in.read(back, 0, 600);
            fail();
        } catch (ChecksumException e) {
            assertEquals("The block data is bad.", e.getMessage());
        } finally {
            in.close();
        }
        // The sidecar has no sidecar of its own, so opening it as a data file must fail with a
        // message saying something does not exist.
        try {
            new ChecksumInputStream(new File(file.getParent(), ".data.bin.crc"));
            fail();
        } catch (ChecksumException e) {
            assertTrue(e.getMessage().contains("does not exist"));
        }
    }

    /** An ED package with one attachment is packed, unpacked and its file read back. */
    @Test
    public void documentPackagesArePackedAndUnpacked() throws Exception {
        File pack = PackingUtils.createPackFolder();
        DocumentReference ref = new DocumentReference();
        ref.setTitle("t");
        ref.setExtension("txt");
        ref.setDocContent(ABC);
        // Writes the attachment into the pack folder and gives back an entry whose checksum is the
        // MD5 of the content, the same value as in the checksum test.
        DocRefEntry entry = PackingUtils.writeDocRef(pack.getPath(), ref);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", entry.getChecksum());

        String zip = new File(folder(), "ed" + PackingUtils.PACKAGE_EXTENSION).getPath();
        PackingUtils.packingED(new PackData(pack, document(), Collections.singletonList(entry)), zip);
        // Unpacking goes to a new location, so the attachment is read back from
        // unpacked.getLocation() and not from the original pack folder.
        PackData unpacked = PackingUtils.unpackED(zip);

        assertEquals("1/QD", unpacked.getElectronicDocument().getDocCode());
        assertEquals(1, unpacked.getDocRefEntries().size());
        DocRefEntry back = unpacked.getDocRefEntries().get(0);
        assertEquals(entry.getPath(), back.getPath());
        DocumentReference read = PackingUtils.readDocRef(unpacked.getLocation().getPath(), back);
        assertArrayEquals(ABC, read.getDocContent());
        assertEquals("t", read.getTitle());
        assertEquals("txt", read.getExtension());
    }

    /** Rules: folders zip and unzip with their sub-folders; entries leaving the target are refused. */
    @Test
    public void foldersAreZippedAndUnsafeEntriesRefused() throws Exception {
        File source = folder();
        new File(source, "sub").mkdir();
        Files.write(new File(source, "sub/a.txt").toPath(), ABC);
        String zip = new File(folder(), "z.zip").getPath();
        // The file sits one folder down, so the round trip checks that sub-folders are kept.
        PackingUtils.zipFolder(source, zip);
        File target = folder();
        PackingUtils.unzip(zip, target.getPath());
        assertArrayEquals(ABC, Files.readAllBytes(new File(target, "sub/a.txt").toPath()));

        // The zip is overwritten with a single entry whose name "../x" would resolve outside the
        // target folder, and unzipping it must throw an IOException.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("../x"));
        out.write(ABC);
        out.close();
        try {
            PackingUtils.unzip(zip, target.getPath());
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("Zip entry is outside of the target directory"));
        }
    }

    /** An ED and its components go to package XML and back. */
    @Test
    public void documentsConvertToPackageXml() throws Exception {
        ElectronicDocument back = new ElectronicDocument();
        List<DocRefEntry> refs = new java.util.ArrayList<DocRefEntry>();
        // DocRefEntry gets three strings; only the second one, the path, is checked after the
        // round trip.
        PWXmlUtils.parse(PWXmlUtils.edToXml(document(), Collections.singletonList(new DocRefEntry("a", "content/a.txt", "c"))),
                back, refs);
        assertEquals(1, back.getPriority());
        assertEquals("1/QD", back.getDocCode());
        assertEquals("s", back.getSubject());
        assertEquals("n", back.getNote());
        assertEquals("signer", back.getSigner());
        assertEquals(86400000L, back.getDocumentDate().getTime());
        assertEquals("content/a.txt", refs.get(0).getPath());
        // The time zone text must have the form GMT, a sign and two-digit hours and minutes, for
        // example GMT+07:00.
        assertTrue(PWXmlUtils.getTimeZone().matches("GMT[+-]\\d\\d:\\d\\d"));
    }

    /** An ED with its references goes to a DOM element and back. */
    @Test
    public void documentsConvertToDomXml() throws Exception {
        DocumentReference ref = new DocumentReference();
        ref.setTitle("t");
        ref.setDocContent(new byte[] {1});
        // The element is created in an empty DOM document and then parsed back alone, so it has to
        // carry the document and its reference bytes itself.
        org.w3c.dom.Document dom = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element element = new ElectronicDocumentXML(document(), Collections.singletonList(ref)).toElement(dom);

        ElectronicDocumentXML back = new ElectronicDocumentXML(element);
        assertEquals("s", back.getEdoc().getSubject());
        assertEquals(3, back.getEdoc().getCreatedDate().getTime());
        assertEquals(1, back.getDocRefs().size());
        assertArrayEquals(new byte[] {1}, back.getDocRefs().get(0).getDocContent());
        assertEquals("t", back.getDocRefs().get(0).getTitle());
    }

    /** Reference ids are built and taken apart. */
    @Test
    public void referenceIdsAreBuiltAndParsed() {
        String id = ReferenceService.getReferenceId(11, "pack_test", "#1", new Date(3));
        // The id joins report id, local id, user code and date millis with colons; the date here
        // is new Date(3), hence the final 3.
        assertEquals("11:pack_test:#1:3", id);
        assertEquals(11, ReferenceService.getReportId(id));
        assertEquals("pack_test", ReferenceService.getLocalId(id));
        assertEquals("#1", ReferenceService.getUserCode(id));
        // The sequence is the middle two fields, and parseReferences drops only the trailing date
        // field.
        assertEquals("pack_test:#1", ReferenceService.getSequence(id));
        assertEquals("11:pack_test:#1", ReferenceService.parseReferences(id));
        assertEquals("pack_test", ReferenceService.getLocalId("11:pack_test:#1"));
        // A first field that is not a number gives report id 0, and a null id gives an empty user
        // code rather than an exception.
        assertEquals(0, ReferenceService.getReportId("x:y"));
        assertEquals("", ReferenceService.getUserCode(null));
    }

    /** Worker and receiver lists. */
    @Test
    public void workerAndReceiverListsAreKept() {
        assertEquals("u1,u2", UserUtil.convertWorkers("u1", "u2"));
        // A code that is already on the list is not added a second time.
        assertEquals("u1", UserUtil.convertWorkers("u1", "u1"));
        // The code is the text between the angle brackets of "name<code>".
        assertEquals("a1", UserUtil.getCode("Ann<a1>"));
        assertEquals("Ann", UserUtil.getDisplayName(UserUtil.getAssignee("Ann", "a1")));
        HashMap<String, String> users = UserUtil.getUsers("Ann<a1>,Bob<b2>");
        assertEquals("Ann", users.get("a1"));
        assertEquals("Bob", users.get("b2"));
        assertEquals(2, users.size());
    }

    /** Rules: name<code> receivers without repeats, code-only workers, the 1024 cap. */
    @Test
    public void listsSkipKnownCodesAndStayUnderTheCap() {
        // A receiver is added as "name<code>" only when its code is not listed yet, as the second
        // assertion shows for a1.
        assertEquals("Ann<a1>,Bob<b2>", UserUtil.convertReceivers("Ann<a1>", "b2", "Bob"));
        assertEquals("Ann<a1>", UserUtil.convertReceivers("Ann<a1>", "a1", "Ann"));
        ComponentInfo c1 = new ComponentInfo("x", "c1", "Cat", null);
        ComponentInfo c2 = new ComponentInfo("y", "c2", "Dan", null);
        // Each ComponentInfo gives its second constructor argument as the code and its third as
        // the name, for example "Cat<c1>".
        assertEquals("Ann<a1>,Cat<c1>,Dan<c2>", UserUtil.convertReceiversCP("Ann<a1>", Arrays.asList(c1, c2)));
        // c1 is already on the list, so only c2 gets appended.
        assertEquals("c1,c2", UserUtil.convertWorkersCP("c1", Arrays.asList(c1, c2)));
        assertEquals("u1,u2,u3", UserUtil.convertWorkersList("u1", Arrays.asList("u2", "u3")));
        // With an empty name before the brackets no code is returned.
        assertNull(UserUtil.getCode("<a1>"));
        // a code that only stands inside a longer one is still added, and replaced on its own
        assertEquals("u11,u1", UserUtil.convertWorkers("u11", "u1"));
        assertEquals("Ann<a11>,Al<a1>", UserUtil.convertReceivers("Ann<a11>", "a1", "Al"));

        // 300 codes of 5 characters each plus 299 commas make 1799 characters, well over the cap
        // of 1024.
        StringBuilder workers = new StringBuilder("w0000");
        for (int i = 1; i < 300; i++) {
            workers.append(',').append(String.format("w%04d", i));
        }
        // Adding "new" must keep the result under 1024 by dropping the oldest entries at the front
        // while keeping the newest ones and "new", without leaving a leading comma.
        String capped = UserUtil.convertWorkers(workers.toString(), "new");
        assertTrue(capped.length() < 1024);
        assertTrue(capped.endsWith(",w0299,new"));
        assertFalse(capped.startsWith(","));
    }

    /** EAN-13 check digits, padding and refusals. */
    @Test
    public void ean13CodesAreMadeAndChecked() {
        // The twelve digits weighted alternately 1 and 3 sum to 26 + 3·22 = 92, so the check digit
        // is (10 − 2) mod 10 = 8.
        assertEquals("1234567890128", DocumentWorkSLBean.ean13Barcode("123456789012"));
        // "42" is padded on the left to twelve digits; 4·1 + 2·3 = 10 gives check digit 0.
        assertEquals("0000000000420", DocumentWorkSLBean.ean13Barcode("42"));
        assertTrue(DocumentWorkSLBean.validateEan13Barcode("1234567890128"));
        assertFalse(DocumentWorkSLBean.validateEan13Barcode("1234567890127"));
        // Null, thirteen digits and non-digit input all give thirteen zeros instead of an
        // exception.
        for (String bad : new String[] {null, "1234567890123", "12a"}) {
            assertEquals("0000000000000", DocumentWorkSLBean.ean13Barcode(bad));
        }
    }

    /** Random upper-case keys of the asked length. */
    @Test
    public void randomKeysAreUpperCase() {
        // Eight characters, each an upper-case letter A to Z.
        assertTrue(new RandomString(8).nextString().matches("[A-Z]{8}"));
        try {
            // A length of zero is refused with a message that begins with "length".
            new RandomString(0);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("length"));
        }
    }

    /** Key material of a user from the user management the caller hands in, over the user directory. */
    @Test
    public void signatureKeyMaterialIsSupplied() throws Exception {
        Client.serverWithoutUsers();
        final UserSL directory = Client.lookup("UserSLBean/local", UserSL.class);
        File store = new File(folder(), "u1.p12");
        // keytool creates a PKCS12 store with a 2048-bit RSA key pair under alias u1, protected by
        // "secret"; the test goes on only if keytool exits with 0.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "u1",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=u1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // The raw keystore bytes are handed out as the private key material, so the controller has
        // to open them with its password.
        final byte[] keys = Files.readAllBytes(store.toPath());
        KeyStore loaded = KeyStore.getInstance("PKCS12");
        loaded.load(new FileInputStream(store), "secret".toCharArray());
        final Certificate certificate = loaded.getCertificate("u1");

        // Every code gets the same key bytes and certificate; only the user itself comes from the
        // directory, which is why U003 ends up with u1's keys.
        RemoteManageUserSL users = new RemoteManageUserSL() {
            public User getUserByCode(String code) throws EJBException {
                return directory.getUserByCode(code);
            }

            public byte[] findPrivateKeyByCode(String code) {
                return keys;
            }

            public byte[] findCertificateByCode(String code) {
                try {
                    return certificate.getEncoded();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        SignatureObject object = new SignatureObject();
        object.setPerson("U003");

        // The empty body is there only to create an instance of the abstract controller.
        AbstractSignatureObjectController withPassword = new AbstractSignatureObjectController(users) {
        };
        withPassword.setPassword("secret");
        assertNotNull(withPassword.getPrivateKey(object));
        assertEquals(certificate, withPassword.getCertificate(object));
        assertEquals("Expert One", withPassword.getPerson(object).getName());
        // The fingerprint is 20 bytes written as upper-case hex pairs separated by colons.
        assertTrue(withPassword.getPerson(object).getFingerPrint().matches("([0-9A-F]{2}:){19}[0-9A-F]{2}"));

        AbstractSignatureObjectController withoutPassword = new AbstractSignatureObjectController(users) {
        };
        // Without a password no private key comes back, yet the public key is still taken from the
        // certificate.
        assertNull(withoutPassword.getPrivateKey(object));
        assertEquals(certificate.getPublicKey(), withoutPassword.getPublicKey(object));
    }
}
