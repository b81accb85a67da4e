/*
 * Runs the attendee, component-tree, permission, process, form, signature, menu and privilege
 * beans through remote lookups as clerk, plus one local privilege bean. Each test makes rows keyed
 * by a fresh stamp() or System.nanoTime() value, so the counts it asserts can only see its own
 * rows, and tests that build a component tree delete it with deleteAll at the end. Tests that
 * depend on the user directory first call Client.serverWithoutUsers. Results are read back through
 * the same beans and checked for counts, order, status and stored bytes.
 */
package com.inet.wfe.business.process;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.Client;
import com.inet.wfe.business.core.PrivilegeSL;
import com.inet.wfe.business.graphic.WorkflowInfoRemoteSL;
import com.inet.wfe.business.paperwork.ElectronicDocumentRemoteSL;
import com.inet.wfe.business.permission.WorkflowMenuRemoteSL;
import com.inet.wfe.business.permission.WorkflowPermissionRemoteSL;
import com.inet.wfe.business.process.signature.SignatureContentRemoteSL;
import com.inet.wfe.data.PermissionDTO;
import com.inet.wfe.data.ReferenceType;
import com.inet.wfe.data.search.AttendeeInfoBean;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.persistence.graphic.WorkflowInfo;
import com.inet.wfe.persistence.paperwork.ElectronicDocument;
import com.inet.wfe.persistence.permission.WorkflowMenu;
import com.inet.wfe.persistence.permission.WorkflowPermission;
import com.inet.wfe.persistence.process.AttendeeInfo;
import com.inet.wfe.persistence.process.ComponentInfo;
import com.inet.wfe.persistence.process.ComponentPermission;
import com.inet.wfe.persistence.process.ProcessInfo;
import com.inet.wfe.persistence.process.ProcessInstanceInfo;
import com.inet.wfe.persistence.process.ProcessMessageInfo;
import com.inet.wfe.persistence.process.XformBridgeInfo;
import com.inet.wfe.util.WPermissionService;

/**
 * Process records, the organisation tree, permissions, menus and privileges, through the
 * server stand-in as a client calls them.
 */
public class ProcessRecordsTest {

    private static String stamp() {
        // A fresh value on each call, so two calls in one test differ; the unit form test relies
        // on this to make a user that is in no unit.
        return Long.toString(System.nanoTime());
    }

    private static <T> T bean(String name, Class<T> type) throws Exception {
        // Every bean here is used as clerk, so none of these tests depends on who the caller is.
        return Client.lookup(name + "/remote", type, "clerk");
    }

    private static AttendeeInfo attendee(String owner, long instance, String subject) {
        AttendeeInfo ai = new AttendeeInfo();
        ai.setOwnerCode(owner);
        ai.setOwnerName(owner);
        // Every entry sits on node "n1", the node the existTask checks name.
        ai.setNodeCode("n1");
        ai.setJbpmInstanceId(instance);
        ai.setSubject(subject);
        return ai;
    }

    private static ComponentInfo component(ComponentInfoRemoteSL tree, String name, String ucode, String uname, long parentId)
            throws Exception {
        ComponentInfo ci = new ComponentInfo(name, ucode, uname, null);
        ci.setParentId(parentId);
        return tree.save(ci);
    }

    private static WorkflowInfo workflow(String status) throws Exception {
        WorkflowInfo wf = new WorkflowInfo();
        wf.setName("wf-" + stamp());
        wf.setStatus(status);
        return bean("WorkflowInfoSLBean", WorkflowInfoRemoteSL.class).save(wf);
    }

    /**
     * The rows must be ComponentInfo or WorkflowMenu; any other type fails the cast with a
     * ClassCastException.
     */
    private static List<Long> ids(List<? extends Object> rows) {
        List<Long> ids = new ArrayList<Long>();
        for (Object row : rows) {
            ids.add(row instanceof ComponentInfo ? ((ComponentInfo) row).getId() : ((WorkflowMenu) row).getId());
        }
        return ids;
    }

    /** A waiting task exists until its status changes; it is listed by its instance. */
    @Test
    public void attendeeEntriesAreSavedCheckedAndUpdated() throws Exception {
        AttendeeInfoRemoteSL attendees = bean("AttendeeInfoSLBean", AttendeeInfoRemoteSL.class);
        String owner = "u" + stamp();
        long instance = System.nanoTime();
        AttendeeInfo ai = attendees.save(attendee(owner, instance, "s"));

        assertTrue(attendees.existTask(instance, "n1", owner));
        assertEquals(1, attendees.queryByInstance(instance).size());
        // Update returns the changed entry; once its status is 'C' the task no longer counts as
        // existing.
        assertEquals('C', attendees.update(ai.getId(), 'C').getStatus());
        assertFalse(attendees.existTask(instance, "n1", owner));
        // An unknown id yields null rather than an exception.
        assertNull(attendees.update(-1, 'C'));
    }

    /** The unread count and the paged search of a user's tasks. */
    @Test
    public void tasksAreSearchedAndCountedUnread() throws Exception {
        AttendeeInfoRemoteSL attendees = bean("AttendeeInfoSLBean", AttendeeInfoRemoteSL.class);
        String owner = "u" + stamp();
        AttendeeInfo ai = attendees.save(attendee(owner, System.nanoTime(), "leave"));
        // A newly saved entry counts as unread; markAsRead below brings the count back to 0.
        assertEquals(1, attendees.countUnReadTask(owner));

        AttendeeInfoBean search = new AttendeeInfoBean();
        search.setOwnerCode(owner);
        search.setLimit(10);
        SearchWrapper<AttendeeInfo> found = attendees.searchAttendeeInfo(search);
        assertEquals(1, found.getTotal());
        assertEquals(ai.getId(), found.getList().get(0).getId());

        attendees.markAsRead(ai.getId());
        assertEquals(0, attendees.countUnReadTask(owner));
    }

    /** Rules: keyword over sender/subject/owner/node, status filter, newest first, paging. */
    @Test
    public void taskSearchFiltersByKeywordAndStatusNewestFirst() throws Exception {
        AttendeeInfoRemoteSL attendees = bean("AttendeeInfoSLBean", AttendeeInfoRemoteSL.class);
        String owner = "u" + stamp();
        long instance = System.nanoTime();
        AttendeeInfo first = attendees.save(attendee(owner, instance, "alpha"));
        AttendeeInfo second = attendees.save(attendee(owner, instance, "beta"));
        AttendeeInfo done = attendee(owner, instance, "alpha");
        done.setStatus('C');
        attendees.save(done);

        // Status 'W' finds the two entries saved without a status and leaves out the 'C' one, so
        // unset entries count as waiting.
        AttendeeInfoBean search = new AttendeeInfoBean(owner, null, 'W');
        // A page of one still reports total 2, and its only row is the later-saved "beta" entry,
        // since newest comes first.
        search.setLimit(1);
        SearchWrapper<AttendeeInfo> page = attendees.searchAttendeeInfo(search);
        assertEquals(2, page.getTotal());
        assertEquals(second.getId(), page.getList().get(0).getId());

        // "lph" matches inside "alpha", and the 'W' filter leaves only the first entry.
        search = new AttendeeInfoBean(owner, "lph", 'W');
        page = attendees.searchAttendeeInfo(search);
        assertEquals(1, page.getTotal());
        assertEquals(first.getId(), page.getList().get(0).getId());

        search.setStatus(null);
        // With firstTimes false the total is expected to be 0 while the list still holds both
        // "alpha" entries, so the total is only filled on a first search.
        search.setFirstTimes(false);
        page = attendees.searchAttendeeInfo(search);
        assertEquals(0, page.getTotal());
        assertEquals(2, page.getList().size());

        AttendeeInfo example = new AttendeeInfo();
        // attendee() sets the owner name equal to the code, so querying by name finds the single
        // completed entry.
        example.setOwnerName(owner);
        example.setStatus('C');
        assertEquals(1, attendees.query(example).size());
    }

    /** Update replaces the direct children; omitted ones go with their subtree. */
    @Test
    public void componentTreeChildrenAreReplaced() throws Exception {
        ComponentInfoRemoteSL tree = bean("ComponentInfoSLBean", ComponentInfoRemoteSL.class);
        ComponentInfo parent = component(tree, "P" + stamp(), null, null, 0);
        ComponentInfo a = new ComponentInfo("A", null, null, null);
        a.setParentId(parent.getId());
        // The list holds only A, so the parent ends up with exactly one child.
        tree.update(parent.getId(), new ArrayList<ComponentInfo>(Arrays.asList(a)));
        List<ComponentInfo> children = tree.loadByParent(parent.getId());
        assertEquals(1, children.size());
        ComponentInfo child = component(tree, "B", "c" + stamp(), "b", children.get(0).getId());

        // An empty list drops A and the subtree below it, so B cannot be loaded afterwards, while
        // the parent itself stays in the structure.
        tree.update(parent.getId(), new ArrayList<ComponentInfo>());
        assertTrue(tree.loadByParent(parent.getId()).isEmpty());
        assertNull(tree.load(child.getId()));
        assertTrue(ids(tree.loadStructure()).contains(parent.getId()));

        tree.deleteAll(parent.getId());
        assertNull(tree.load(parent.getId()));
    }

    /** Names follow the user directory, filled at deployment; components of unknown users are removed. */
    @Test
    public void componentsAreSynchronisedWithUsers() throws Exception {
        // The component names below come from the user directory, which this call prepares.
        Client.serverWithoutUsers();
        ComponentInfoRemoteSL tree = bean("ComponentInfoSLBean", ComponentInfoRemoteSL.class);
        ComponentInfo known = component(tree, "old", "U002", "clerk", 0);
        // A code with no user behind it, so synchronize is expected to remove it.
        ComponentInfo gone = component(tree, "gone", "x", "nobody" + stamp(), 0);

        tree.synchronize();

        // The name follows the directory entry for U002, not the "old" name it was saved with.
        assertEquals("Document Clerk", tree.load(known.getId()).getName());
        assertNull(tree.load(gone.getId()));
        tree.delete(known.getId());
    }

    /** Permissions are replaced, OR-merged, and give a manager's staff. */
    @Test
    public void componentPermissionsAreSavedMergedAndGiveStaff() throws Exception {
        ComponentPermissionRemoteSL permissions = bean("ComponentPermissionSLBean", ComponentPermissionRemoteSL.class);
        ComponentInfoRemoteSL tree = bean("ComponentInfoSLBean", ComponentInfoRemoteSL.class);
        String manager = "m" + stamp();
        ComponentInfo unit = component(tree, "unit", null, null, 0);
        ComponentInfo staff = component(tree, "staff", "s", "s" + stamp(), unit.getId());
        List<String> unames = Collections.singletonList(manager);

        // The entry with permit 0 is expected not to be stored, leaving one; a true last argument
        // gives an INDIRECT reference.
        permissions.savePermission(unames, Arrays.asList(new PermissionDTO(unit.getId(), "unit", ComponentPermission.INSPECT, true),
                new PermissionDTO(99, "none", 0, false)));
        List<ComponentPermission> stored = permissions.loadPermission(manager);
        assertEquals(1, stored.size());
        assertEquals(ReferenceType.INDIRECT, stored.get(0).getReferType());
        assertEquals(ComponentPermission.INSPECT, stored.get(0).getPermit());

        permissions.updatePermission(unames, Arrays.asList(new PermissionDTO(unit.getId(), "unit", ComponentPermission.ATTEND, true)));
        // Update ORs the new bit into the stored permit instead of replacing it.
        assertEquals(ComponentPermission.INSPECT | ComponentPermission.ATTEND, permissions.loadPermission(manager).get(0).getPermit());
        // The staff list holds the staff member under the unit and then the manager.
        assertEquals(Arrays.asList(staff.getUname(), manager), permissions.getUnameStaffs(manager));

        // Saving again replaces the manager's permissions; false as the last argument gives a
        // DIRECT reference.
        permissions.savePermission(unames, Arrays.asList(new PermissionDTO(7, "user", ComponentPermission.DELEGATE, false)));
        stored = permissions.loadPermission(manager);
        assertEquals(1, stored.size());
        assertEquals(ComponentPermission.DELEGATE, stored.get(0).getPermit());
        assertEquals(ReferenceType.DIRECT, stored.get(0).getReferType());

        permissions.deletePermission(Collections.singletonList(stored.get(0).getId()));
        assertTrue(permissions.loadPermission(manager).isEmpty());
        tree.deleteAll(unit.getId());
    }

    /** Process-definition records keep their map and are found by jBPM and workflow id. */
    @Test
    public void processInfoRecordsAreStoredAndFound() throws Exception {
        ProcessInfoRemoteSL processes = bean("ProcessInfoSLBean", ProcessInfoRemoteSL.class);
        WorkflowInfo wf = workflow("P");
        ProcessInfo pi = new ProcessInfo();
        pi.setName("p" + stamp());
        pi.setStatus('P');
        pi.setJbmpDefinitionId(System.nanoTime());
        pi.setWorkflow(wf);
        // The byte array is stored as the workflow map alongside the record.
        processes.save(pi, new byte[] {1});

        assertArrayEquals(new byte[] {1}, processes.loadWorkflowMap(pi.getId()));
        assertEquals(pi.getId(), processes.loadProcessInfoByJbpmDefId(pi.getJbmpDefinitionId()).getId());
        // This lookup returns a primitive long, hence the longValue on the expected side.
        assertEquals(pi.getId().longValue(), processes.loadProcessInfoIdByWorkflowInfoId(wf.getId()));
        processes.update(pi.getId(), new byte[] {2});
        assertArrayEquals(new byte[] {2}, processes.loadWorkflowMapByWorkflowInfoId(wf.getId()));
        assertArrayEquals(new byte[] {2}, processes.loadWorkflowMapByJbmpDefId(pi.getJbmpDefinitionId()));

        ProcessInfo example = new ProcessInfo();
        example.setName(pi.getName());
        assertEquals(1, processes.query(example).size());
        // Adding status 'D' to the example makes it miss the record, which is 'P', so set fields
        // act as filters.
        example.setStatus('D');
        assertTrue(processes.query(example).isEmpty());
        try {
            processes.loadProcessInfoIdByWorkflowInfoId(-1);
            fail();
        } catch (EJBException e) {
            // The message is matched exactly as the bean throws it.
            assertEquals("ERROR: Could not fould ProcessInfo", e.getMessage());
        }
    }

    /** An instance record is completed with its blobs and found by its jBPM instance. */
    @Test
    public void processInstanceRecordsAreCompleted() throws Exception {
        ProcessInstanceInfoRemoteSL instances = bean("ProcessInstanceInfoSLBean", ProcessInstanceInfoRemoteSL.class);
        WorkflowInfo wf = workflow("P");
        ProcessInstanceInfo pi = new ProcessInstanceInfo();
        pi.setName("i" + stamp());
        pi.setStatus('R');
        pi.setJbpmInstanceId(System.nanoTime());
        pi.setWorkflow(wf);
        instances.save(pi);

        ProcessInstanceInfo example = new ProcessInstanceInfo();
        example.setName(pi.getName());
        example.setStatus('R');
        assertEquals(1, instances.query(example).size());

        // Completion sets status 'C', the finish date and the two byte arrays in one call.
        ProcessInstanceInfo done = instances.update(pi.getId(), 'C', new Date(), new byte[] {1}, new byte[] {2});
        assertEquals('C', done.getStatus());
        assertNotNull(done.getFinishDate());
        ProcessInstanceInfo found = instances.getPIInfoByJbpmIns(pi.getJbpmInstanceId());
        assertEquals(pi.getId(), found.getId());
        // The blobs are read by position starting at 1, so getBytes(1, 1) gives the single stored
        // byte 2.
        assertEquals(1, found.getDataExchange().length());
        assertEquals(2, found.getWorkflowMap().getBytes(1, 1)[0]);
        assertEquals(wf.getId(), instances.getWorkflowInfo(pi.getId()).getId());
        // The record is now 'C', so the 'R' example no longer matches; the test expects status 'X'
        // to match it.
        assertTrue(instances.query(example).isEmpty());
        example.setStatus('X');
        assertEquals(1, instances.query(example).size());
    }

    /** The messages of a report. */
    @Test
    public void processMessagesAreReadByReport() throws Exception {
        ProcessMessageInfoRemoteSL messages = bean("ProcessMessageInfoSLBean", ProcessMessageInfoRemoteSL.class);
        ProcessMessageInfo message = new ProcessMessageInfo();
        // A fresh report id, so exactly one message can belong to it.
        message.setReportId(System.nanoTime());
        messages.save(message);
        List<ProcessMessageInfo> found = messages.getProcessMessage(message.getReportId());
        assertEquals(1, found.size());
        assertEquals(message.getId(), found.get(0).getId());
    }

    /** The form tasks of a user, searched by keyword and status, then closed. */
    @Test
    public void xformItemsAreSearchedAndClosed() throws Exception {
        XformBridgeInfoRemoteSL forms = bean("XformBridgeInfoSLBean", XformBridgeInfoRemoteSL.class);
        String user = "u" + stamp();
        String subject = "leave" + stamp();
        XformBridgeInfo item = new XformBridgeInfo();
        item.setSubject(subject);
        item.setAuthor(user);
        item.setStatus("OPEN");
        forms.save(item);

        // Part of the subject is enough, and the status must match: "DONE" finds nothing.
        assertEquals(1, forms.quickSearch(user, subject.substring(2), "OPEN").size());
        assertTrue(forms.quickSearch(user, subject, "DONE").isEmpty());
        XformBridgeInfo qbe = new XformBridgeInfo();
        qbe.setSubject(subject);
        // Subject and creator both get the subject text, and the test expects the one item back.
        qbe.setCreator(subject);
        assertEquals(1, forms.fullSearch(qbe).size());
        assertEquals(1, forms.query(user, false).size());

        // Closing stores the note and the new status; query with false then misses the item and
        // query with true finds it.
        XformBridgeInfo closed = forms.update(item.getId(), "ok", "DONE", new Date());
        assertEquals("DONE", closed.getStatus());
        assertEquals("ok", closed.getNotes());
        assertTrue(forms.query(user, false).isEmpty());
        assertEquals(1, forms.query(user, true).size());
    }

    /** Rule: an item assigned to a unit reaches the users that stand under it. */
    @Test
    public void xformItemsOfAUsersUnitAreFound() throws Exception {
        XformBridgeInfoRemoteSL forms = bean("XformBridgeInfoSLBean", XformBridgeInfoRemoteSL.class);
        ComponentInfoRemoteSL tree = bean("ComponentInfoSLBean", ComponentInfoRemoteSL.class);
        String user = "u" + stamp();
        ComponentInfo unit = component(tree, "unit", null, null, 0);
        component(tree, "member", user, user, unit.getId());
        String subject = "unit" + stamp();
        XformBridgeInfo item = new XformBridgeInfo();
        item.setSubject(subject);
        // The item is not the user's own; it is tied to the unit by indexId.
        item.setAuthor("someone else");
        item.setIndexId(unit.getId());
        forms.save(item);

        assertEquals(1, forms.quickSearch(user, subject, null).size());
        // A fresh user outside the unit sees nothing.
        assertTrue(forms.quickSearch("u" + stamp(), subject, null).isEmpty());
        // The unit's id given as the keyword also finds the item.
        assertEquals(1, forms.quickSearch(user, unit.getId().toString(), null).size());
        tree.deleteAll(unit.getId());
    }

    /** A document's signature content is stored, replaced and read back. */
    @Test
    public void signatureContentIsStoredPerDocument() throws Exception {
        SignatureContentRemoteSL signatures = bean("SignatureContentSLBean", SignatureContentRemoteSL.class);
        ElectronicDocument ed = new ElectronicDocument();
        ed.setSubject("signed" + stamp());
        ed = bean("ElectronicDocumentSLBean", ElectronicDocumentRemoteSL.class).save(ed);

        signatures.save(new byte[] {5}, ed);
        assertArrayEquals(new byte[] {5}, signatures.getContentByReportId(ed.getId()));
        // A second save for the same document replaces the content, so only the latest bytes are
        // read back.
        signatures.save(new byte[] {6, 7}, ed);
        assertArrayEquals(new byte[] {6, 7}, signatures.getContentByReportId(ed.getId()));
        signatures.update(ed.getId(), new byte[] {8});
        assertArrayEquals(new byte[] {8}, signatures.getContentByReportId(ed.getId()));
        // A document with no content gives null.
        assertNull(signatures.getContentByReportId(-1));
    }

    /** Menus are listed by kind and carry their workflow's status. */
    @Test
    public void workflowMenusAreListedByKind() throws Exception {
        WorkflowMenuRemoteSL menus = bean("WorkflowMenuSLBean", WorkflowMenuRemoteSL.class);
        WorkflowMenu menu = new WorkflowMenu();
        menu.setName("m" + stamp());
        menu.setWorkflowId(workflow("PUBLISHED").getId());
        menus.save(menu);
        WorkflowMenu template = new WorkflowMenu();
        template.setName("t" + stamp());
        // Type 'T' marks a template, which the plain menu list must leave out.
        template.setType('T');
        menus.save(template);

        assertTrue(ids(menus.findAllWorkflowMenu()).contains(menu.getId()));
        assertFalse(ids(menus.findAllWorkflowMenu()).contains(template.getId()));
        assertTrue(ids(menus.findAllWorkflowMenuTemplate()).contains(template.getId()));
        // The loaded menu carries the status of the workflow it points to.
        assertEquals("PUBLISHED", menus.load(menu.getId()).getStatus());

        menus.delete(template);
        assertFalse(ids(menus.findAll()).contains(template.getId()));
    }

    /** Menu permissions are replaced by update and upserted by save; an author finds those of its components. */
    @Test
    public void workflowMenuPermissionsAreGranted() throws Exception {
        WorkflowMenuRemoteSL menus = bean("WorkflowMenuSLBean", WorkflowMenuRemoteSL.class);
        WorkflowPermissionRemoteSL permissions = bean("WorkflowPermissionSLBean", WorkflowPermissionRemoteSL.class);
        WorkflowMenu m1 = new WorkflowMenu();
        m1.setName("m1" + stamp());
        menus.save(m1);
        WorkflowMenu m2 = new WorkflowMenu();
        m2.setName("m2" + stamp());
        menus.save(m2);
        long referId = System.nanoTime();

        permissions.update(referId, ReferenceType.DIRECT, 7, Arrays.asList(m1.getId(), m2.getId()));
        // Update replaces the menu set for this refer id and type, leaving only m1.
        permissions.update(referId, ReferenceType.DIRECT, 7, Arrays.asList(m1.getId()));
        assertEquals(Arrays.asList(m1.getId()), ids(permissions.findWFMenuByReferId(referId, ReferenceType.DIRECT)));
        assertTrue(permissions.findWFMenuByReferId(referId, ReferenceType.INDIRECT).isEmpty());

        // Save inserts or overwrites one permission per menu, here with permit 1 for m1 and m2.
        permissions.save(Collections.singletonMap(referId, ReferenceType.DIRECT), 1, Arrays.asList(m1.getId(), m2.getId()));
        List<WorkflowPermission> granted = permissions.findWFPermissionByReferId(referId, ReferenceType.DIRECT);
        assertEquals(2, granted.size());
        assertEquals(1, permissions.findWFPermissionByReferIdAndWfId(referId, ReferenceType.DIRECT, m1.getId()).getPermit());

        permissions.deleteByReferId(referId, ReferenceType.DIRECT);
        assertTrue(permissions.findWFPermissionByReferId(referId, ReferenceType.DIRECT).isEmpty());

        ComponentInfoRemoteSL tree = bean("ComponentInfoSLBean", ComponentInfoRemoteSL.class);
        String author = "A" + stamp();
        ComponentInfo unit = component(tree, "unit", null, null, 0);
        ComponentInfo person = component(tree, "person", author, "p" + author, unit.getId());
        permissions.update(person.getId(), ReferenceType.DIRECT, 7, Arrays.asList(m1.getId()));
        // The author reaches m1 through its own component and m2 through the unit above it, in
        // that order.
        permissions.update(unit.getId(), ReferenceType.INDIRECT, 7, Arrays.asList(m2.getId()));
        assertEquals(Arrays.asList(m1.getId(), m2.getId()), ids(permissions.findWorkflowMenuByAuthor(author)));
    }

    /** Privileges are those the user directory, filled at deployment, grants. */
    @Test
    public void privilegesAreChecked() throws Exception {
        Client.serverWithoutUsers();
        // Looked up through the local interface, unlike the remote beans above.
        PrivilegeSL privileges = Client.lookup("WFEPrivilegeSLBean/local", PrivilegeSL.class, "clerk");
        assertTrue(privileges.checkPermission("U001", "ED_WORKFLOW_WATCHFOR_DOCUMENT"));
        assertFalse(privileges.checkPermission("U002", "ED_WORKFLOW_WATCHFOR_DOCUMENT"));
        // The author check grants U004 the privilege that the plain check grants to U001 and
        // denies to U002.
        assertTrue(privileges.checkPermissionAuthor("U004", "ED_WORKFLOW_WATCHFOR_DOCUMENT"));
    }

    /** Permission bits to flags and back. */
    @Test
    public void permissionBitsAreEncoded() {
        WorkflowPermission permission = new WorkflowPermission();
        // 5 sets two bits and turns on Inspect and Read with Write off; compute turns the flags
        // back into 5, and 2 round-trips the same way.
        WPermissionService.setPermission(permission, 5);
        assertEquals('Y', permission.getInspect());
        assertEquals('N', permission.getWrite());
        assertEquals('Y', permission.getRead());
        assertEquals(5, WPermissionService.compute(permission));
        WPermissionService.setPermission(permission, 2);
        assertEquals(2, WPermissionService.compute(permission));
    }
}
