package com.inet.wfe.misc.graphic.property.node.utils;

/**
 * <pre>
 * Label: INodeProperty Interface
 * Beschreibung: Marker-Interface für Node-Properties
 * </pre>
 */
public interface INodeProperty
{
}
