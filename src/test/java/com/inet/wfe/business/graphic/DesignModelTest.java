/*
 * Exercises the workflow design layer from a client's side: the palette, dictionary,
 * property-template, group, workflow and meta-file session beans are reached through Client.lookup
 * by their remote JNDI names, while the compiler (WorkflowAnalysis), the graph queries
 * (WorkflowPath), the designer's edit model (WorkflowNotification) and WorkflowHelper are called
 * directly in the test's VM. Each bean test tags its names with System.nanoTime(), so rows left in
 * the shared database by other tests or runs do not disturb its name-based queries. The static
 * map(code) helper builds the three-node s-go-t-done-e graph that the graph tests change, and
 * WorkflowEngineTest reuses it to deploy and run maps.
 */
package com.inet.wfe.business.graphic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.junit.Test;

import com.inet.base.ejb.exception.EJBException;
import com.inet.base.service.IOService;
import com.inet.wfe.Client;
import com.inet.wfe.business.WorkflowNotification;
import com.inet.wfe.business.core.compiler.WorkflowAnalysis;
import com.inet.wfe.business.util.ErrorMessage;
import com.inet.wfe.business.util.TransferMessage;
import com.inet.wfe.business.util.WorkflowPath;
import com.inet.wfe.data.NodeInfo;
import com.inet.wfe.data.ProcessMessage;
import com.inet.wfe.data.WorkflowDocument;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.WorkflowMapStatus;
import com.inet.wfe.misc.graphic.property.ConnectorProperty;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.misc.graphic.property.node.DecisionNode;
import com.inet.wfe.misc.graphic.property.node.DocumentSignNode;
import com.inet.wfe.misc.graphic.property.node.EndNode;
import com.inet.wfe.misc.graphic.property.node.StartNode;
import com.inet.wfe.misc.graphic.property.node.TestNode;
import com.inet.wfe.persistence.base.DataType;
import com.inet.wfe.persistence.base.NodeProperty;
import com.inet.wfe.persistence.graphic.DictionaryInfo;
import com.inet.wfe.persistence.graphic.GroupUWInfo;
import com.inet.wfe.persistence.graphic.PaletteInfo;
import com.inet.wfe.persistence.graphic.UWPropertyInfo;
import com.inet.wfe.persistence.graphic.WorkflowInfo;
import com.inet.wfe.persistence.graphic.WorkflowMetaInfo;
import com.inet.wfe.util.WorkflowHelper;

/**
 * The design model's jobs, through the server stand-in as a client calls them.
 */
public class DesignModelTest {

    /**
     * Reduces palettes to their names, in list order, so tests can check membership with contains
     * instead of comparing entity objects.
     */
    private static List<String> names(List<PaletteInfo> palettes) {
        List<String> names = new ArrayList<String>();
        for (PaletteInfo palette : palettes) {
            names.add(palette.getName());
        }
        return names;
    }

    /**
     * Saves a palette with only its name set, through a fresh remote lookup, and returns what save
     * returns; callers read its generated id from that result, not from the object they built.
     */
    private static PaletteInfo palette(String name) throws Exception {
        PaletteInfo palette = new PaletteInfo();
        palette.setName(name);
        return Client.lookup("PaletteInfoSLBean/remote", PaletteInfoRemoteSL.class).save(palette);
    }

    /**
     * Collects each row's id in list order for any entity with a Long id; comparing the result
     * with singletonList asserts that a query returned exactly one row and which one.
     */
    private static List<Long> ids(List<? extends com.inet.base.ejb.persistence.BasePersistence<Long>> rows) {
        List<Long> ids = new ArrayList<Long>();
        for (com.inet.base.ejb.persistence.BasePersistence<Long> row : rows) {
            ids.add(row.getId());
        }
        return ids;
    }

    /** A start node s, a task t (its required variable dropped) and an end node e, linked s-go-t-done-e. */
    public static WorkflowMap map(String code) {
        // The code goes both to the constructor and to setCode; mapCopiesAndStatusView expects
        // toString to show it as both name and code, e.g. name='wf1' code='wf1'.
        WorkflowMap map = new WorkflowMap(code);
        map.setCode(code);
        NodePropertyBase start = node(new StartNode(), "s");
        NodePropertyBase task = node(new TestNode(), "t");
        // Without METABYTE the task has no required variable left to assign, so the compiler
        // accepts the map; compilerReportsFaultsOfTheGraph puts a required METABYTE back to
        // provoke IWFE_MISSING_ASSIGNED.
        task.getProperties().remove("METABYTE");
        NodePropertyBase end = node(new EndNode(), "e");
        // Each connector is added to its source node and names both ends by node code, so the
        // nodes must be keyed by getCode() in the map for the links to resolve.
        start.addTransition(new ConnectorProperty("go", "go", start.getCode(), task.getCode()));
        task.addTransition(new ConnectorProperty("done", "done", task.getCode(), end.getCode()));
        // Nodes are keyed by code, which this helper never chooses; tests find nodes again by name
        // through named().
        for (NodePropertyBase n : new NodePropertyBase[] {start, task, end}) {
            map.getMaps().put(n.getCode(), n);
        }
        return map;
    }

    /**
     * Name and guiid get the same label; tests then refer to nodes by that label and read their
     * codes back from the node.
     */
    private static NodePropertyBase node(NodePropertyBase node, String name) {
        node.setName(name);
        node.setGuiid(name);
        return node;
    }

    /**
     * Linear search over the map's nodes by name; returns null when no node has that name, so a
     * caller that passes a wrong name fails later with a NullPointerException.
     */
    private static NodePropertyBase named(WorkflowMap map, String name) {
        for (NodePropertyBase n : map.getMaps().values()) {
            if (name.equals(n.getName())) {
                return n;
            }
        }
        return null;
    }

    /**
     * Keeps the message codes in the order of the error list, so the compiler tests assert both
     * which checks failed and in what order.
     */
    private static List<String> codes(List<ErrorMessage> errors) {
        List<String> codes = new ArrayList<String>();
        for (ErrorMessage error : errors) {
            codes.add(error.getMessageCode());
        }
        return codes;
    }

    /** Palettes saved through the remote view are listed by getAll, found by name, deleted. */
    @Test
    public void palettesAreSavedListedAndDeleted() throws Exception {
        // getAll also returns palettes of other tests and runs, so the asserts use contains on the
        // stamped names rather than sizes.
        PaletteInfoRemoteSL palettes = Client.lookup("PaletteInfoSLBean/remote", PaletteInfoRemoteSL.class);
        String stamp = Long.toString(System.nanoTime());
        PaletteInfo first = palette("p1-" + stamp);
        palette("p2-" + stamp);

        List<String> all = names(palettes.getAll());
        assertTrue(all.contains("p1-" + stamp));
        assertTrue(all.contains("p2-" + stamp));

        // query takes an example object; with only the name set, the stamped name matches exactly
        // one palette.
        PaletteInfo example = new PaletteInfo();
        example.setName("p1-" + stamp);
        assertEquals(1, palettes.query(example).size());

        // Deletion is by id; afterwards getAll no longer lists the first palette's name.
        palettes.delete(first.getId());
        assertTrue(!names(palettes.getAll()).contains("p1-" + stamp));
    }

    /** A node type of a palette with its property template; getAll lists dictionary items. */
    @Test
    public void dictionaryItemsCarryTheirNodeProperty() throws Exception {
        String stamp = Long.toString(System.nanoTime());
        UWPropertyInfoRemoteSL templates = Client.lookup("UWPropertyInfoSLBean/remote", UWPropertyInfoRemoteSL.class);
        // The template's content is the serialized NodeProperty; the test later reads
        // template.getId() without using save's return value, so it relies on save filling the id
        // into the object it was given.
        UWPropertyInfo template = new UWPropertyInfo();
        templates.save(template, IOService.getStream(new NodeProperty("np-" + stamp)));
        DictionaryInfo item = new DictionaryInfo();
        item.setName("d-" + stamp);
        item.setClazz(TestNode.class.getName());
        item.setPalette(palette("p-" + stamp));
        item.setProperty(template);
        DictionaryInfoRemoteSL items = Client.lookup("DictionaryInfoSLBean/remote", DictionaryInfoRemoteSL.class);
        // The returned item is kept because its id is only known after save.
        item = items.save(item);

        // Querying by the palette's stamped name returns only this item.
        assertEquals(Collections.singletonList(item.getId()), ids(items.query("p-" + stamp)));
        // loadProperty reads the template's bytes back as a NodeProperty, whose prefix is the
        // string given to its constructor.
        assertEquals("np-" + stamp, items.loadProperty(item.getId()).getPrefix());
        byte[] changed = IOService.getStream(new NodeProperty("np2-" + stamp));
        // update replaces the stored bytes, and loadNodeProperty returns them raw, so the check
        // compares byte for byte.
        templates.update(template, changed);
        assertArrayEquals(changed, templates.loadNodeProperty(template.getId()));
        List<DictionaryInfo> all = items.getAll();
        assertTrue(ids(all).contains(item.getId()));
        // Each row from getAll must be a DictionaryInfo, not an array or another projection of the
        // row.
        for (Object row : all) {
            assertTrue(row instanceof DictionaryInfo);
        }
    }

    /** A template that holds no NodeProperty is refused; an empty one reads back as null. */
    @Test
    public void propertyTemplatesOfOtherContent() throws Exception {
        String stamp = Long.toString(System.nanoTime());
        UWPropertyInfoRemoteSL templates = Client.lookup("UWPropertyInfoSLBean/remote", UWPropertyInfoRemoteSL.class);
        UWPropertyInfo template = new UWPropertyInfo();
        // The cast to Object serializes a plain String, so the stored bytes hold something other
        // than a NodeProperty.
        templates.save(template, IOService.getStream((Object) "not a node property"));
        UWPropertyInfo empty = new UWPropertyInfo();
        // Zero-length content can be saved; loadNodeProperty then returns null rather than an
        // empty array.
        templates.save(empty, new byte[0]);
        assertNull(templates.loadNodeProperty(empty.getId()));

        DictionaryInfo item = new DictionaryInfo();
        item.setName("d-" + stamp);
        item.setClazz(TestNode.class.getName());
        item.setProperty(template);
        DictionaryInfoRemoteSL items = Client.lookup("DictionaryInfoSLBean/remote", DictionaryInfoRemoteSL.class);
        item = items.save(item);
        // Reading a property from a template that holds no NodeProperty throws EJBException with
        // exactly this message; fail() catches the case where nothing is thrown.
        try {
            items.loadProperty(item.getId());
            fail();
        } catch (EJBException e) {
            assertEquals("Invalidate object data.", e.getMessage());
        }
    }

    /** A group of palettes lists its palettes; getAll lists the group. */
    @Test
    public void groupsListTheirPalettes() throws Exception {
        String stamp = Long.toString(System.nanoTime());
        PaletteInfo palette = palette("p-" + stamp);
        GroupUWInfo group = new GroupUWInfo();
        group.setGroupName("g-" + stamp);
        // The group gets a one-palette set; queryPalette returns a collection, copied into an
        // ArrayList below so ids() can read it.
        group.setPalettes(new HashSet<PaletteInfo>(Collections.singleton(palette)));
        GroupUWInfoRemoteSL groups = Client.lookup("GroupUWInfoSLBean/remote", GroupUWInfoRemoteSL.class);
        group = groups.save(group);

        assertEquals(Collections.singletonList(palette.getId()),
                ids(new ArrayList<PaletteInfo>(groups.queryPalette(group.getId()))));
        assertTrue(ids(groups.getAll()).contains(group.getId()));
    }

    /** Workflows are added with their map and found by name and type; no criteria lists templates. */
    @Test
    public void workflowDefinitionsAreStoredAndQueried() throws Exception {
        String stamp = Long.toString(System.nanoTime());
        // Looked up as the user clerk; each addWorkflowInfo call returns the new row's id as a
        // long.
        WorkflowInfoRemoteSL workflows = Client.lookup("WorkflowInfoSLBean/remote", WorkflowInfoRemoteSL.class, "clerk");
        WorkflowInfo user = new WorkflowInfo();
        user.setName("wf-" + stamp);
        // Type 'U' marks a user workflow and 'T' a template; the last asserts show that a query
        // without criteria tells them apart.
        user.setType('U');
        long userId = workflows.addWorkflowInfo(user, new byte[] {9});
        WorkflowInfo template = new WorkflowInfo();
        template.setName("tpl-" + stamp);
        template.setType('T');
        // This overload takes no map bytes; the template is stored without map content.
        long templateId = workflows.addWorkflowInfo(template);

        assertArrayEquals(new byte[] {9}, workflows.loadWorkflowMap(userId));
        // update takes the loaded entity plus new map bytes, and the next loadWorkflowMap returns
        // the new bytes.
        workflows.update(workflows.load(userId), new byte[] {8});
        assertArrayEquals(new byte[] {8}, workflows.loadWorkflowMap(userId));
        WorkflowInfo example = new WorkflowInfo();
        // The example holds only the bare stamp, yet it matches wf-stamp and tpl-stamp, so name
        // matching is by part of the name; the type then narrows the result to one row each.
        example.setName(stamp);
        example.setType('U');
        assertEquals(Collections.singletonList(userId), ids(workflows.query(example)));
        example.setType('T');
        assertEquals(Collections.singletonList(templateId), ids(workflows.query(example)));
        // A null example lists templates only: the template is found and the user workflow is not.
        List<Long> listed = ids(workflows.query((WorkflowInfo) null));
        assertTrue(listed.contains(templateId));
        assertTrue(!listed.contains(userId));
    }

    /** A workflow made from a template gets a copy of its meta files and shares its map. */
    @Test
    public void workflowFromTemplateCopiesMetaFiles() throws Exception {
        String stamp = Long.toString(System.nanoTime());
        WorkflowMetaInfoRemoteSL metas = Client.lookup("WorkflowMetaInfoSLBean/remote", WorkflowMetaInfoRemoteSL.class);
        // save(bytes, type) returns the new meta row's id with the bytes in slot 0; the update
        // fills slot 2 and leaves slot 1 empty.
        long metaId = metas.save(new byte[] {1}, 0);
        metas.updateWorkflowMetaInfo(metaId, new byte[] {7}, 2);
        WorkflowInfoRemoteSL workflows = Client.lookup("WorkflowInfoSLBean/remote", WorkflowInfoRemoteSL.class);
        WorkflowInfo template = new WorkflowInfo();
        template.setName("tpl-" + stamp);
        template.setType('T');
        template.setWorkflowMetaInfo(metas.getWorkflowMetaInfo(metaId));
        long templateId = workflows.addWorkflowInfo(template, new byte[] {9});

        WorkflowInfo info = new WorkflowInfo();
        info.setName("wf-" + stamp);
        info.setType('U');
        // addWFInfoWithTemplate sets a meta info on the passed info object, read at the next
        // lines, and the new workflow gets the template's map bytes.
        long id = workflows.addWFInfoWithTemplate(info, templateId);
        assertArrayEquals(new byte[] {9}, workflows.loadWorkflowMap(id));
        // A new id shows the meta files were copied, not shared: slots 0 and 2 carry over and slot
        // 1 stays null.
        long copyId = info.getWorkflowMetaInfo().getId();
        assertTrue(copyId != metaId);
        assertArrayEquals(new byte[] {1}, metas.getWorkflowMetaInfo(copyId, 0));
        assertArrayEquals(new byte[] {7}, metas.getWorkflowMetaInfo(copyId, 2));
        assertNull(metas.getWorkflowMetaInfo(copyId, 1));
    }

    /** Meta files by type; an unknown type reads null; updating with null clears the slot. */
    @Test
    public void metaFilesByType() throws Exception {
        WorkflowMetaInfoRemoteSL metas = Client.lookup("WorkflowMetaInfoSLBean/remote", WorkflowMetaInfoRemoteSL.class);
        long id = metas.save(new byte[] {7}, 2);
        assertArrayEquals(new byte[] {7}, metas.getWorkflowMetaInfo(id, 2));
        // Slot 0 was never written, so it reads null, and type 5 also reads null instead of
        // throwing.
        assertNull(metas.getWorkflowMetaInfo(id, 0));
        assertNull(metas.getWorkflowMetaInfo(id, 5));
        // Passing null bytes for a type clears that slot.
        metas.updateWorkflowMetaInfo(id, null, 2);
        assertNull(metas.getWorkflowMetaInfo(id, 2));
        // Updating the whole entity also works: setting the graph blob makes it readable as type
        // 0.
        WorkflowMetaInfo meta = metas.getWorkflowMetaInfo(id);
        meta.setGraph(Hibernate.createBlob(new byte[] {3}));
        metas.updateWorkflowMetaInfo(meta);
        assertArrayEquals(new byte[] {3}, metas.getWorkflowMetaInfo(id, 0));
        // After delete by id, loading that id returns null.
        metas.deleteWorkflowMetaInfo(meta.getId());
        assertNull(metas.getWorkflowMetaInfo(id));
    }

    /** A valid map compiles to jPDL, breadth-first from the start node. */
    @Test
    public void compilerWritesJpdl() throws Exception {
        WorkflowMap map = map("wf");
        // compile returns a TransferMessage holding the error list and the jPDL text; an empty
        // error list means the map was accepted.
        TransferMessage result = new WorkflowAnalysis(map).compile();
        assertEquals(Collections.emptyList(), result.getErrors());
        String xml = result.getResult();
        // jPDL names its states by node code, not by node name, so the codes are read back from
        // the map.
        String s = named(map, "s").getCode(), t = named(map, "t").getCode(), e = named(map, "e").getCode();
        assertTrue(xml.startsWith("<?xml"));
        assertTrue(xml.contains("<swimlane name=\"workflow\">"));
        // The start state's index is above 0 because the XML declaration comes first; start before
        // task before end is the breadth-first order from s along go and done.
        int start = xml.indexOf("<start-state name=\"" + s + "\">");
        int task = xml.indexOf("<task-node name=\"" + t + "\">");
        int end = xml.indexOf("<end-state name=\"" + e + "\">");
        assertTrue(start > 0 && task > start && end > task);
        assertTrue(xml.contains("<transition name=\"go\" to=\"" + t + "\"/>"));
    }

    /** The compiler's errors, each check stopping the ones after it. */
    @Test
    public void compilerReportsFaultsOfTheGraph() throws Exception {
        // An empty map reports a missing start and then a missing end, and no other error.
        assertEquals(Arrays.asList("IWFE_MISSING_START", "IWFE_MISSING_END"),
                codes(new WorkflowAnalysis(new WorkflowMap()).compile().getErrors()));

        WorkflowMap back = map("back");
        NodePropertyBase t = named(back, "t");
        // A transition from t back into the start node gives only IWFE_CONNECTION_START.
        t.addTransition(new ConnectorProperty("again", "again", t.getCode(), named(back, "s").getCode()));
        assertEquals(Arrays.asList("IWFE_CONNECTION_START"), codes(new WorkflowAnalysis(back).compile().getErrors()));

        WorkflowMap missing = map("missing");
        NodePropertyBase open = named(missing, "t");
        // A connector with a null target gives only IWFE_MISSING_LINK.
        open.addTransition(new ConnectorProperty("nowhere", "nowhere", open.getCode(), null));
        assertEquals(Arrays.asList("IWFE_MISSING_LINK"), codes(new WorkflowAnalysis(missing).compile().getErrors()));

        WorkflowMap isolated = map("isolated");
        // A node with no links cannot be reached from the start; the error names it through
        // getNodeCode, and a map with errors yields no XML.
        NodePropertyBase x = node(new TestNode(), "x");
        x.getProperties().remove("METABYTE");
        isolated.getMaps().put(x.getCode(), x);
        TransferMessage bad = new WorkflowAnalysis(isolated).compile();
        assertEquals(Arrays.asList("IWFE_BAD_NODE_START"), codes(bad.getErrors()));
        assertEquals(x.getCode(), bad.getErrors().get(0).getNodeCode());
        assertNull(bad.getResult());

        WorkflowMap required = map("required");
        // METABYTE is put back as required (the third argument true) with nothing assigning it,
        // which yields IWFE_MISSING_ASSIGNED.
        named(required, "t").getProperties().put("METABYTE", new VariableInfo<Object>("METABYTE", DataType.METABYTE, true));
        assertEquals(Arrays.asList("IWFE_MISSING_ASSIGNED"), codes(new WorkflowAnalysis(required).compile().getErrors()));
    }

    /** Back links by node code, dead ends, start and end of a map. */
    @Test
    public void graphQueries() {
        WorkflowMap map = map("wf");
        NodePropertyBase s = named(map, "s"), t = named(map, "t"), e = named(map, "e");
        assertEquals(s, WorkflowPath.getStartNode(map));
        assertEquals(e, WorkflowPath.getEndNode(map));
        assertEquals(Collections.emptyList(), WorkflowPath.getDeadEnd(map));
        // getBackLink maps each node code to the codes that link into it: s has an empty list, e
        // has just t.
        assertEquals(Collections.emptyList(), WorkflowPath.getBackLink(map).get(s.getCode()));
        assertEquals(Collections.singletonList(t.getCode()), WorkflowPath.getBackLink(map).get(e.getCode()));
        NodePropertyBase x = node(new TestNode(), "x");
        // x links only to itself, so it can never reach the end and is the single dead end
        // reported.
        x.addTransition(new ConnectorProperty("loop", "loop", x.getCode(), x.getCode()));
        map.getMaps().put(x.getCode(), x);
        assertEquals(Collections.singletonList(x.getCode()), WorkflowPath.getDeadEnd(map));
    }

    /** The designer's edits of a map: nodes added, linked (a new decision node too) and removed with their links. */
    @Test
    public void designerEditsTheMap() {
        WorkflowNotification designer = new WorkflowNotification();
        NodePropertyBase s = node(new StartNode(), "s");
        NodePropertyBase e = node(new EndNode(), "e");
        // establishTransition returns 1 while an end node is not yet in the designer's map and 0
        // once the link is made; the link to the unknown code zz is refused, so s keeps one
        // transition.
        assertEquals(1, designer.establishTransition(new ConnectorProperty("go", "go", s.getCode(), e.getCode())));
        designer.addNode(s);
        designer.addNode(e);
        assertEquals(0, designer.establishTransition(new ConnectorProperty("go", "go", s.getCode(), e.getCode())));
        assertEquals(1, designer.establishTransition(new ConnectorProperty("to", "to", s.getCode(), "zz")));
        assertEquals(1, designer.getTransitions(s.getCode()).size());
        NodePropertyBase d = node(new DecisionNode(), "d");
        designer.addNode(d);
        // A decision node accepts an outgoing link as soon as it has been added.
        assertEquals(0, designer.establishTransition(new ConnectorProperty("yes", "yes", d.getCode(), e.getCode())));
        assertEquals(1, designer.getTransitions(d.getCode()).size());
        // Removing e also drops the links into it, leaving s with no transitions and only s and d
        // in the map.
        designer.removeNode(e.getCode());
        assertEquals(new HashSet<String>(Arrays.asList(s.getCode(), d.getCode())), designer.getWfMap().getMaps().keySet());
        assertEquals(0, designer.getTransitions(s.getCode()).size());
    }

    /** A map's copy is a distinct equal object; a status view without formatter says so. */
    @Test
    public void mapCopiesAndStatusView() throws Exception {
        WorkflowMap map = map("wf1");
        // clone gives a distinct object that equals the original and has the same node codes.
        WorkflowMap copy = (WorkflowMap) map.clone();
        assertNotSame(map, copy);
        assertEquals(map, copy);
        assertEquals(map.getMaps().keySet(), copy.getMaps().keySet());
        assertEquals("<workflow-map name='wf1' code='wf1'/>", map.toString());
        // Without a formatter set, getNote returns a notice text instead of attendee data.
        assertTrue(new WorkflowMapStatus(map).getNote("x").startsWith("Must set IAttendeeInfoFormatter"));
        // a signing node completes by itself and is not an internal processing one
        DocumentSignNode sign = new DocumentSignNode();
        // The signing node reports itself auto-completed even for an empty ProcessMessage.
        assertTrue(sign.isAutoCompleted(new ProcessMessage()));
        assertFalse(sign.isForward());
    }

    /** Variable names of a node; the documents a node refers to. */
    @Test
    public void nodeVariablesAndReferencedDocuments() {
        // Variable names join node code and variable with a colon; getCode takes the part before
        // the first colon and getNodeVariable all after it, so n1:a:b gives a:b.
        assertEquals("n1:doc", WorkflowHelper.getVariableName("n1", "doc"));
        assertEquals("n1", WorkflowHelper.getCode("n1:doc"));
        assertEquals("a:b", WorkflowHelper.getNodeVariable("n1:a:b"));

        WorkflowMap map = map("wf");
        NodePropertyBase s = named(map, "s"), t = named(map, "t");
        // The wfe.documents property of t lists the node codes whose documents t refers to, here
        // only s.
        t.getProperties().put("wfe.documents", new VariableInfo<Object>(new ArrayList<String>(Collections.singletonList(
                s.getCode())), "docs", DataType.DOCUMENTS, false));
        ProcessMessage message = new ProcessMessage();
        NodeInfo info = new NodeInfo();
        info.setCode(s.getCode());
        message.setNode(info);
        WorkflowDocument document = new WorkflowDocument();
        document.setId(5);
        // The message stores documents per node code, so the lookup needs s's code.
        message.setDocuments(s.getCode(), Collections.singletonList(document));
        // getReferenceDocs returns, keyed by each referenced node code, the message's documents
        // for that node, here the one document with id 5.
        Map<String, List<WorkflowDocument>> docs = WorkflowHelper.getReferenceDocs(t, map, message);
        assertEquals(Collections.singleton(s.getCode()), docs.keySet());
        assertEquals(5, docs.get(s.getCode()).get(0).getId());
    }
}
