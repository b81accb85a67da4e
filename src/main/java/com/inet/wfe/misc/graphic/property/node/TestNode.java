/*
 * Defines a test node that carries one sample variable per data type: number, string, string
 * array, date, boolean, metadata, metabyte and documents. Each variable is registered under its
 * INodeVariables key with that same key as its label, and put replaces any entry already stored
 * under that key.
 */
package com.inet.wfe.misc.graphic.property.node;

import com.inet.wfe.misc.graphic.property.NodePropertyBase;
import com.inet.wfe.misc.graphic.property.VariableInfo;
import com.inet.wfe.misc.graphic.property.node.utils.INodeVariables;
import com.inet.wfe.persistence.base.DataType;
import com.inet.wfe.persistence.base.NodeType;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * <pre>
 * Label: TestNode
 * Beschreibung: Node-Implementierung
 * </pre>
 */
public class TestNode
  extends NodePropertyBase
{
  private static final long serialVersionUID = -8164397816576871615L;
  
  /**
   * <p>Konstruktor</p>
   */
  public TestNode()
  {
    super("", -1, -1, -1);
  }
  
  @Override
  protected void initNode()
  {
    // Unlike StartNode, initNode always installs a fresh empty list, discarding any transitions
    // set before.
    setTransitions(new ArrayList<>());
    setType(NodeType.TEST);
    setPersons(null);
    
    // getProperties is used as a raw Hashtable, so the compiler does not check the value types put
    // here.
    Hashtable props = getProperties();
    props.put(INodeVariables.TEST_NUMBER, new VariableInfo<>(INodeVariables.TEST_NUMBER, DataType.NUMBER, false, false, true));
    props.put(INodeVariables.TEST_STRING, new VariableInfo<>(INodeVariables.TEST_STRING, DataType.STRING, false, false, true));
    props.put(INodeVariables.TEST_STRING_ARRAY, new VariableInfo<>(INodeVariables.TEST_STRING_ARRAY, DataType.STRING_ARRAY, false, false, true));
    props.put(INodeVariables.TEST_DATE, new VariableInfo<>(INodeVariables.TEST_DATE, DataType.DATE, false, false, true));
    props.put(INodeVariables.TEST_BOOLEAN, new VariableInfo<>(INodeVariables.TEST_BOOLEAN, DataType.BOOLEAN, false, false, true));
    props.put(INodeVariables.TEST_METADATA, new VariableInfo<>(INodeVariables.TEST_METADATA, DataType.METADATA, false, false, true));
    // METABYTE is the only entry whose first boolean flag is true.
    props.put(INodeVariables.TEST_METABYTE, new VariableInfo<>(INodeVariables.TEST_METABYTE, DataType.METABYTE, true, false, true));
    props.put(INodeVariables.TEST_ATTACHED_DOCUMENTS, new VariableInfo<>(INodeVariables.TEST_ATTACHED_DOCUMENTS, DataType.DOCUMENTS, false, false, true));
  }
}
