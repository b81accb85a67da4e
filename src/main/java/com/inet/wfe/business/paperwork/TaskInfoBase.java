/*
 * Declares the shared business contract for task info entities, adding a lookup by item identifier
 * and type.
 */
package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.paperwork.TaskInfo;

import java.util.List;

public interface TaskInfoBase extends BaseWFEBusiness<TaskInfo> {
    
    List<TaskInfo> loadByItem(long _item_id, int _type) throws EJBException;
}
