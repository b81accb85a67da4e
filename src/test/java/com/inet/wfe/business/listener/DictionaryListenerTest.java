package com.inet.wfe.business.listener;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.inet.documentum.ejb.persistence.common.Dictionary;
import com.inet.documentum.ejb.session.common.DictionarySL;
import com.inet.wfe.Client;
import com.inet.wfe.business.onegate.AdministrativeProcedureRemoteSL;
import com.inet.wfe.business.paperwork.ElectronicDocumentRemoteSL;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.paperwork.PaperWorkType;

/**
 * The dictionary listeners that rename an agency or a field on the procedures and a
 * book on the documents, called by the documentum dictionary when an entry is renamed.
 */
public class DictionaryListenerTest {

    /** Saves a dictionary entry under its old name, then renames it. */
    private static void rename(String key, String oldName, String newName) throws Exception {
        DictionarySL dictionary = Client.lookup("DictionarySLBean/local", DictionarySL.class, "admin");
        Dictionary entry = new Dictionary();
        entry.setKey(key);
        entry.setName(oldName);
        entry = dictionary.save(entry);
        entry.setName(newName);
        dictionary.update(entry);
    }

    /** @return a saved procedure of agency and field "Agency stamp", "Field stamp" */
    private static AdministrativeProcedure procedure(String stamp) throws Exception {
        AdministrativeProcedure ap = new AdministrativeProcedure();
        ap.setCode(stamp.substring(Math.max(0, stamp.length() - 8)));
        ap.setAgency("Agency " + stamp);
        ap.setField("Field " + stamp);
        return procedures().save(ap);
    }

    private static AdministrativeProcedureRemoteSL procedures() throws Exception {
        return Client.lookup("AdministrativeProcedureSLBean/remote", AdministrativeProcedureRemoteSL.class, "admin");
    }

    /** A renamed agency is renamed on the procedures of that agency. */
    @Test
    public void renamesTheAgencyOfProcedures() throws Exception {
        String stamp = Long.toString(System.nanoTime(), 36);
        AdministrativeProcedure ap = procedure(stamp);
        rename("AGENCY", "Agency " + stamp, "New agency " + stamp);
        assertEquals("New agency " + stamp, procedures().load(ap.getId()).getAgency());
        assertEquals("Field " + stamp, procedures().load(ap.getId()).getField());
    }

    /** A renamed field is renamed on the procedures of that field. */
    @Test
    public void renamesTheFieldOfProcedures() throws Exception {
        String stamp = Long.toString(System.nanoTime(), 36);
        AdministrativeProcedure ap = procedure(stamp);
        rename("FIELD", "Field " + stamp, "New field " + stamp);
        assertEquals("New field " + stamp, procedures().load(ap.getId()).getField());
    }

    /** A renamed incoming document book is renamed on incoming documents only. */
    @Test
    public void renamesTheBookOfIncomingDocuments() throws Exception {
        String stamp = Long.toString(System.nanoTime(), 36);
        ElectronicDocumentRemoteSL eds = Client.lookup("ElectronicDocumentSLBean/remote", ElectronicDocumentRemoteSL.class, "clerk");
        ElectronicDocument incoming = new ElectronicDocument();
        incoming.setDocBook("Book " + stamp);
        incoming = eds.save(incoming);
        ElectronicDocument outgoing = new ElectronicDocument();
        outgoing.setDocBook("Book " + stamp);
        outgoing.setDocType(PaperWorkType.ED_OUT_GOING);
        outgoing = eds.save(outgoing);
        rename("IODOC_INDOC_BOOK", "Book " + stamp, "New book " + stamp);
        assertEquals("New book " + stamp, eds.load(incoming.getId()).getDocBook());
        assertEquals("Book " + stamp, eds.load(outgoing.getId()).getDocBook());
    }
}
