/*
 * Models the start node of a workflow graph. initNode sets it up as a START node without persons
 * but with an EXT_DOCUMENTS variable. processGUI copies the GUI id of the node reached by the
 * first transition, and removeTransition blanks it, so the id tracks the outgoing link. For jBPM
 * export it is written as a task with a node-leave action, under the name start-state.
 */
package com.inet.wfe.misc.graphic.property.node;

import com.inet.base.service.IOService;
import com.inet.base.service.StringService;
import com.inet.wfe.business.util.WorkflowPath;
import com.inet.wfe.misc.graphic.WorkflowMap;
import com.inet.wfe.misc.graphic.property.ConnectorProperty;
import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.misc.graphic.property.node.utils.INodeVariables;
import com.inet.wfe.misc.graphic.property.node.utils.NodeConstants;
import com.inet.wfe.persistence.base.DataType;
import com.inet.wfe.persistence.base.NodeType;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Label: StartNode
 * Beschreibung: Node: Start
 * </pre>
 */
public class StartNode
  extends NodePropertyBase
{
  private static final long serialVersionUID = -8164397816576871615L;
  
  /**
   * <p>Konstruktor</p>
   */
  public StartNode()
  {
    super("", 1, 0, 1, 1);
  }
  
  /**
   * Übernimmt die GUIID des Ziel-Nodes der ersten Transition.
   * @param map WorkflowMap
   */
  @Override
  public void processGUI(WorkflowMap map)
  {
    super.processGUI(map);
    // super.processGUI always runs first; with no transitions the GUI id keeps whatever value it
    // had before.
    if (transitions == null || transitions.size() == 0)
    {
      return;
    }
    ConnectorProperty firstTransition = transitions.get(0);
    // A null first transition, a target code without length, or a code that finds no node in the
    // map each leave the GUI id unchanged.
    if (firstTransition != null && StringService.hasLength(firstTransition.getTargetCode()))
    {
      NodePropertyBase firstNode = WorkflowPath.getNode(map, firstTransition.getTargetCode());
      if (firstNode != null)
      {
        setGuiid(firstNode.getGuiid());
      }
    }
  }
  
  @Override
  public void removeTransition(ConnectorProperty transition)
  {
    super.removeTransition(transition);
    // Any removal blanks the id, not just removal of the first transition; the next processGUI
    // call restores it from whichever transition is then first.
    setGuiid("");
  }
  
  @Override
  protected void initNode()
  {
    // An existing list is kept, so reinitializing does not drop transitions already attached.
    if (getTransitions() == null)
    {
      setTransitions(new ArrayList<>(1)); // Größe 1: der Start-Node hat genau eine Transition
    }
    setType(NodeType.START);
    setPersons(null);
    getProperties().put(INodeVariables.EXT_DOCUMENTS, new VariableInfo<>(NodeConstants.PREPARED_DOCUMENT, DataType.DOCUMENTS, false, false, true));  //$NON-NLS-1$
  }
  
  /* (non-Javadoc)
   * @see com.inet.wfe.misc.graphic.property.NodePropertyBase#toJbpmNode(java.util.List, java.util.List)
   */
  @Override
  protected String toJbpmNode(List<String> nodeNames, List<String> transitionNames)
  {
    StringBuffer out = new StringBuffer();
    
    out.append("<task name=\"").append(code).append("\" swimlane=\"workflow\"></task>") // StartNode wird als normale Task ausgeführt
        .append(IOService.LINE_SEPARATOR).append("<event type=\"node-leave\">").append(IOService.LINE_SEPARATOR) //$NON-NLS-1$ 
        .append("<action name=\"leave\" class=\"com.inet.jbpm.node.StartWorkflowContext\" config-type=\"bean\"></action>")//$NON-NLS-1$
        .append(IOService.LINE_SEPARATOR).append("</event>").append(IOService.LINE_SEPARATOR); //$NON-NLS-1$
    
    return out.toString();
  }
  
  @Override
  protected String getTaskNode()
  {
    return "start-state";
  }
  
}
