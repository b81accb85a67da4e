/*
 * Checks a workflow map for structural errors and, when it gets far enough, turns it into a jPDL
 * 3.1 process-definition XML string. compile() runs a fixed chain of WorkflowPath checks that
 * record errors and warnings in one TransferMessage, and it returns early after most stages, so
 * later checks run only when earlier ones found nothing. Once past the blocking checks it calls
 * generateXml(), which walks the graph breadth-first from the start node and lets each node render
 * its own element. The deprecated GenerateXML() builds the same kind of document but writes every
 * node's XML itself, choosing it by node type. All three methods read the one workflow map set in
 * the constructor.
 */
package com.inet.wfe.business.core.compiler;

import com.inet.base.service.IOService;
import com.inet.base.service.StringService;
import com.inet.wfe.business.exception.WorkflowException;
import com.inet.wfe.business.util.ErrorMessage;
import com.inet.wfe.business.util.Messages;
import com.inet.wfe.business.util.TransferMessage;
import com.inet.wfe.business.util.UUID;
import com.inet.wfe.business.util.WorkflowPath;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.property.ConnectorProperty;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.persistence.base.NodeType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class WorkflowAnalysis
{
    /**
     * Set only by the constructor. Both generators return null when it is null or holds no nodes.
     */
    private WorkflowMap workflow = null;

    /**
     * @param _workflow the workflow map to analyse
     */
    public WorkflowAnalysis(WorkflowMap _workflow)
    {
        workflow = _workflow;
    }

    /**
     * Validates the workflow map and, if it is usable, generates the process definition.
     * 
     * @return TransferMessage with the errors and warnings found and the generated definition as result
     * 
     * @throws WorkflowException
     */
    public TransferMessage compile() throws WorkflowException
    {
        // Collects every message from the checks below. The generated XML is stored as its result
        // only at the very end.
        TransferMessage tm = new TransferMessage();
        // A missing start node has no code to point at, so the error uses "?" for both
        // identifiers. Checking goes on to the end node so both gaps are reported in one pass.
        NodePropertyBase startNode = WorkflowPath.getStartNode(workflow);
        if (startNode == null || !StringService.hasLength(startNode.getCode()))
            tm.addErrorMessage(new ErrorMessage("?", "?", "IWFE_MISSING_START", Messages.getMessage("IWFE_MISSING_START")));
        NodePropertyBase endNode = WorkflowPath.getEndNode(workflow);
        if (endNode == null || !StringService.hasLength(endNode.getCode()))
            tm.addErrorMessage(new ErrorMessage("?", "?", "IWFE_MISSING_END", Messages.getMessage("IWFE_MISSING_END")));
        // Adds its own messages straight into tm. The hasError() test below therefore covers the
        // start, end and node checks together.
        WorkflowPath.checkNodesValidate(workflow, tm);
        // Returning here also means startNode cannot be null when its code is looked up for the
        // back-link check further down, because a null start node has already added an error.
        if (tm.hasError())
            return tm;
        // Each entry is a node code. Every code gets its own error, with the code used as both
        // identifiers so the message can be tied to that node.
        List list = WorkflowPath.getMissingLink(workflow);
        if (list != null && list.size() > 0)
        {
            Iterator it = list.iterator();
            String nodeCode = null;
            while (it.hasNext())
            {
                nodeCode = (String) it.next();
                tm.addErrorMessage(new ErrorMessage(nodeCode, nodeCode, "IWFE_MISSING_LINK", Messages.getMessage("IWFE_MISSING_LINK")));
            }
            return tm;
        }
        // The table is keyed by node code. A non-empty list for the start node means some
        // connector points back into it.
        Hashtable ht = WorkflowPath.getBackLink(workflow);
        // A key with no list and a key with an empty list are both taken to mean no connector
        // points back into the start node.
        if (ht.get(startNode.getCode()) != null && ((List) ht.get(startNode.getCode())).size() > 0)
        {
            tm.addErrorMessage(new ErrorMessage("?", "?", "IWFE_CONNECTION_START", Messages.getMessage("IWFE_CONNECTION_START")));
            return tm;
        }
        // From here on each stage returns as soon as it finds anything. For example, a map that
        // has a missing link never gets its dead ends or unassigned variables reported in the same
        // run.
        list = WorkflowPath.getAllBadNode(workflow);
        if (list != null && list.size() > 0)
        {
            Iterator it = list.iterator();
            String nodeCode = null;
            while (it.hasNext())
            {
                nodeCode = (String) it.next();
                tm.addErrorMessage(new ErrorMessage(nodeCode, nodeCode, "IWFE_BAD_NODE_START", Messages
                                .getMessage("IWFE_BAD_NODE_START")));
            }
            return tm;
        }
        list = WorkflowPath.getDeadEnd(workflow);
        if (list != null && list.size() > 0)
        {
            Iterator it = list.iterator();
            String nodeCode = null;
            while (it.hasNext())
            {
                nodeCode = (String) it.next();
                tm.addErrorMessage(new ErrorMessage(nodeCode, nodeCode, "IWFE_BAD_NODE_END", Messages.getMessage("IWFE_BAD_NODE_END")));
            }
            return tm;
        }
        list = WorkflowPath.getUnassignedVaribales(workflow);
        if (list != null && list.size() > 0)
        {
            Iterator it = list.iterator();
            String nodeCode = null;
            while (it.hasNext())
            {
                nodeCode = (String) it.next();
                tm.addErrorMessage(new ErrorMessage(nodeCode, nodeCode, "IWFE_MISSING_ASSIGNED", Messages
                                .getMessage("IWFE_MISSING_ASSIGNED")));
            }
            return tm;
        }
        // Missing authors are only warnings and there is no return, so compilation carries on and
        // the XML is still generated.
        list = WorkflowPath.getUnassignedAuthor(workflow);
        if (list != null && list.size() > 0)
        {
            Iterator it = list.iterator();
            String nodeCode = null;
            while (it.hasNext())
            {
                nodeCode = (String) it.next();
                tm.addWarningMessage(new ErrorMessage(nodeCode, nodeCode, "IWFE_MISSING_AUTHOR", Messages
                                .getMessage("IWFE_MISSING_AUTHOR")));
            }
        }
        // These are errors, but there is no return after them. generateXml() still runs, so a
        // caller must check hasError() and not rely on the result being absent.
        list = WorkflowPath.getUnassignedConditions(workflow);
        if (list != null && list.size() > 0)
        {
            Iterator it = list.iterator();
            String nodeCode = null;
            while (it.hasNext())
            {
                nodeCode = (String) it.next();
                tm.addErrorMessage(new ErrorMessage(nodeCode, nodeCode, "IWFE_MISSING_CONDITIONS", Messages
                                .getMessage("IWFE_MISSING_CONDITIONS")));
            }
        }
        tm.setResult(generateXml());
        return tm;
    }

    /**
     * @return String
     */
    private String generateXml()
    {
        // An empty map gives a null result and no XML at all, not even the header.
        if (workflow == null || workflow.getMaps() == null || workflow.getMaps().size() == 0)
            return null;
        // tempList is the queue of node codes still to render and preList holds the codes already
        // taken off it. Both are passed to every generateTaskNode() call.
        List tempList = new ArrayList(10);
        List preList = new ArrayList(10);
        NodePropertyBase startNode = WorkflowPath.getStartNode(workflow);
        // Without a start node the queue stays empty, and the output holds only the header, the
        // swimlane and the closing tag.
        if (startNode != null)
            tempList.add(startNode.getCode());
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append(IOService.LINE_SEPARATOR);
        sb.append("<process-definition xmlns=\"urn:jbpm.org:jpdl-3.1\" name=\"").append(workflow.getName()).append("\">").append(
                        IOService.LINE_SEPARATOR);
        // Declares the single swimlane "workflow", assigned by the expression user(workflow).
        // Every task written by GenerateXML() refers to this swimlane.
        sb.append("<swimlane name=\"workflow\">");
        sb.append("<assignment expression=\"user(workflow)\" />");
        sb.append("</swimlane>").append(IOService.LINE_SEPARATOR);
        // breadth-first walk from the start node; each node queues its unvisited successors
        while (tempList.size() > 0)
        {
            // Taking codes from the front of the list gives first-in, first-out order. The code is
            // added to preList before the node renders, so it already counts as visited during its
            // own generateTaskNode() call.
            String nodeCode = (String) tempList.remove(0);
            preList.add(nodeCode);
            NodePropertyBase node = WorkflowPath.getNode(workflow, nodeCode);
            // A code with no matching node is skipped, but it stays in preList and so is treated
            // as visited.
            if (node == null)
                continue;
            sb.append(node.generateTaskNode(preList, tempList));
        }
        sb.append("</process-definition>");
        return sb.toString();
    }

    /**
     * Create workflow definition by workflow map
     * 
     * @return String
     * 
     */
    @Deprecated
    protected String GenerateXML()
    {
        if (workflow == null || workflow.getMaps() == null || workflow.getMaps().size() == 0)
            return null;
        List preList = new ArrayList();
        List tempList = new ArrayList();
        // Every START node in the map is queued, in key-set order. The END branch below does
        // nothing, so all other nodes are reached only through transitions.
        Set<String> set = workflow.getMaps().keySet();
        for (String nodeCode : set)
        {
            if (NodeType.START.equals(((NodePropertyBase) workflow.getMaps().get(nodeCode)).getType()))
                tempList.add(nodeCode);
            else if (NodeType.END.equals(((NodePropertyBase) workflow.getMaps().get(nodeCode)).getType()))
            {
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>").append(IOService.LINE_SEPARATOR);
        sb.append("<process-definition xmlns=\"urn:jbpm.org:jpdl-3.1\" name=\"").append(workflow.getName()).append("\">").append(
                        IOService.LINE_SEPARATOR);
        sb.append("<swimlane name=\"workflow\">");
        sb.append("<assignment expression=\"user(workflow)\" />");
        sb.append("</swimlane>").append(IOService.LINE_SEPARATOR);
        // Breadth-first walk. For example, if S links to A and A links back to S: S is taken and A
        // queued; then A is taken, and S is not queued again because it is already in preList.
        // Each reachable node is therefore written once.
        while (tempList.size() > 0)
        {
            String nodeCode = (String) tempList.remove(0);
            preList.add(nodeCode);
            NodePropertyBase node = (NodePropertyBase) workflow.getMaps().get(nodeCode);
            // Default element name. The same taskNodeType opens the element near the end of this
            // loop body and also closes it, so every branch must set it consistently.
            String taskNodeType = "task-node";
            StringBuffer content = new StringBuffer();
            if (NodeType.START.equals(node.getType()))
            {
                taskNodeType = "start-state";
                content.append("<task name=\"").append(node.getCode()).append("\" swimlane=\"workflow\"></task>").append(
                                IOService.LINE_SEPARATOR);
                content.append("<event type=\"node-leave\">").append(IOService.LINE_SEPARATOR);
                content
                                .append(
                                                "<action name=\"leave\" class=\"com.inet.jbpm.node.StartWorkflowContext\" config-type=\"bean\"></action>")
                                .append(IOService.LINE_SEPARATOR);
                content.append("</event>").append(IOService.LINE_SEPARATOR);
            }
            else if (NodeType.END.equals(node.getType()))
            {
                taskNodeType = "end-state";
                content.append("<event type=\"node-enter\">").append(IOService.LINE_SEPARATOR);
                content
                                .append(
                                                "<action name=\"enter\" class=\"com.inet.jbpm.node.EndWorkflowContext\" config-type=\"bean\"></action>")
                                .append(IOService.LINE_SEPARATOR);
                content.append("</event>");
            }
            else if (NodeType.FORK.equals(node.getType()))
            {
                taskNodeType = "fork";
                content.append("<event type=\"node-enter\">").append(IOService.LINE_SEPARATOR);
                content.append(
                                "<action name=\"enter\" class=\"com.inet.jbpm.node.AutoRunNodeController\" config-type=\"bean\"></action>")
                                .append(IOService.LINE_SEPARATOR);
                content.append("</event>").append(IOService.LINE_SEPARATOR);
            }
            else if (NodeType.FORK_EXTEND.equals(node.getType()))
            {
                // FORK_EXTEND writes two elements: a task-node named after the node, whose
                // "Finish" transition leads to a new fork with a freshly generated name. The
                // generic opening tag is skipped for this type because the content already opens
                // both elements. The node's own transitions then fall inside the fork, which
                // taskNodeType "fork" closes. The generated name changes on every run, so the
                // output is not repeatable.
                String newCode = UUID.getUUID();
                taskNodeType = "fork";
                content.append("<task-node name=\"").append(node.getCode()).append("\">").append(IOService.LINE_SEPARATOR);
                content.append("<task name=\"").append(node.getCode()).append("\" swimlane=\"workflow\">").append(
                                IOService.LINE_SEPARATOR);
                content
                                .append(
                                                "<controller class=\"com.inet.jbpm.node.MessageController\" config-type=\"bean\"></controller>")
                                .append(IOService.LINE_SEPARATOR);
                content.append("</task>").append(IOService.LINE_SEPARATOR);
                content.append("<transition name =\"Finish\" to=\"").append(newCode).append("\"></transition>").append(
                                IOService.LINE_SEPARATOR);
                content.append("</task-node>").append(IOService.LINE_SEPARATOR);
                content.append("<fork name=\"").append(newCode).append("\">").append("<event type=\"node-enter\">").append(
                                IOService.LINE_SEPARATOR);
                content
                                .append(
                                                "<action name=\"clasify\" class=\"com.inet.jbpm.node.ClassifyActionHandler\" config-type=\"bean\"></action>")
                                .append(IOService.LINE_SEPARATOR);
                content.append("</event>").append(IOService.LINE_SEPARATOR);
            }
            else if (NodeType.JOIN.equals(node.getType()))
            {
                taskNodeType = "join";
                content.append("<event type=\"node-enter\">").append(IOService.LINE_SEPARATOR);
                content.append(
                                "<action name=\"enter\" class=\"com.inet.jbpm.node.AutoRunNodeController\" config-type=\"bean\"></action>")
                                .append(IOService.LINE_SEPARATOR);
                content.append("</event>").append(IOService.LINE_SEPARATOR);
            }
            else if (NodeType.DECISION.equals(node.getType()))
            {
                taskNodeType = "decision";
                // A decision node holds no task. The handler class named here is what chooses the
                // outgoing transition.
                content.append("<handler class=\"com.inet.jbpm.node.DecisionController\"/>").append(IOService.LINE_SEPARATOR);
            }
            else if (NodeType.EMAIL.equals(node.getType()))
            {
                taskNodeType = "task-node";
                content.append("<task name=\"").append(node.getCode()).append("\" swimlane=\"workflow\">").append(
                                IOService.LINE_SEPARATOR);
                content
                                .append(
                                                "<controller class=\"com.inet.jbpm.node.MessageController\" config-type=\"bean\"></controller>")
                                .append(IOService.LINE_SEPARATOR);
                content.append("</task>").append(IOService.LINE_SEPARATOR);
                content.append("<event type=\"node-enter\">").append(IOService.LINE_SEPARATOR);
                content
                                .append(
                                                "<action name=\"enter\" class=\"com.inet.jbpm.node.EmailActionHandler\" config-type=\"bean\"></action>")
                                .append(IOService.LINE_SEPARATOR);
                content.append("</event>").append(IOService.LINE_SEPARATOR);
            }
            else
            // Interactive Node
            {
                // Every type not listed above, including FORWARD, becomes a task-node with one
                // task in the shared swimlane.
                taskNodeType = "task-node";
                content.append("<task name=\"").append(node.getCode()).append("\" swimlane=\"workflow\">").append(
                                IOService.LINE_SEPARATOR);
                content
                                .append(
                                                "<controller class=\"com.inet.jbpm.node.MessageController\" config-type=\"bean\"></controller>")
                                .append(IOService.LINE_SEPARATOR);
                content.append("</task>").append(IOService.LINE_SEPARATOR);
            }
            if (!NodeType.FORK_EXTEND.equals(node.getType()))
                sb.append("<").append(taskNodeType).append(" name=\"").append(node.getCode()).append("\">").append(
                                IOService.LINE_SEPARATOR);
            sb.append(content.toString());
            // Each connector becomes a transition named after its function and pointing at its
            // target code. A target is queued only if it is neither visited nor already waiting,
            // which keeps the queue free of duplicates.
            List nextNode = node.getTransitions();
            if (nextNode != null && nextNode.size() > 0)
            {
                Iterator it = nextNode.iterator();
                ConnectorProperty conn = null;
                while (it.hasNext())
                {
                    conn = (ConnectorProperty) it.next();
                    sb.append("<transition name =\"").append(conn.getFunction()).append("\" to=\"").append(conn.getTargetCode())
                                    .append("\">").append(IOService.LINE_SEPARATOR);
                    sb.append("</transition>").append(IOService.LINE_SEPARATOR);
                    if (!preList.contains(conn.getTargetCode()) && !tempList.contains(conn.getTargetCode()))
                        tempList.add(conn.getTargetCode());
                }
                // The "__FORWARD" self-transition is added only to FORWARD nodes that also have at
                // least one outgoing connector, because this check sits inside the transitions
                // branch.
                if (NodeType.FORWARD.equals(node.getType()))
                {
                    sb.append("<transition name =\"").append("__FORWARD").append("\" to=\"").append(node.getCode()).append("\">")
                                    .append(IOService.LINE_SEPARATOR);
                    sb.append("</transition>").append(IOService.LINE_SEPARATOR);
                }
            }
            // Closes whatever element taskNodeType names. For FORK_EXTEND this is the generated
            // fork, since its task-node was already closed inside the content.
            sb.append("</").append(taskNodeType).append(">").append(IOService.LINE_SEPARATOR);
        }
        sb.append("</process-definition>");
        return sb.toString();
    }
}
