package com.inet.wfe.business.graphic;

import javax.ejb.Local;

/**
 * workflow meta information入口类
 */

@Local
public interface WorkflowMetaInfoSL extends WorkflowMetaInfoBase
{

}
