/*
 * Contract for attendee records tied to process instances, built on the generic business base for
 * that entity. It covers saving an attendee against an instance id, changing its status character,
 * marking it read, and checking whether a task exists for an instance, node and owner. It also
 * lists attendees by instance or by task and node, runs a paged search, and counts one owner's
 * unread tasks.
 */
package com.inet.wfe.business.process;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.search.AttendeeInfoBean;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.persistence.process.AttendeeInfo;

import java.util.List;

public interface AttendeeInfoBase extends BaseWFEBusiness<AttendeeInfo>
{ 
	public AttendeeInfo save(AttendeeInfo ai, long instanceId) throws EJBException;
	
    public AttendeeInfo update(long id, char status) throws EJBException;
    
    public AttendeeInfo markAsRead(long id) throws EJBException;
    
    public boolean existTask(long instanceId, String nodeCode, String ownerCode) throws EJBException;
    
    public List<AttendeeInfo> queryByInstance(long instanceId) throws EJBException;
    
    public List<AttendeeInfo> queryByTask(long taskId, String nodeCode) throws EJBException;
    
    /**
     * Tim kiem danh sach cac ban ghi theo trang.
     * <p>
     * Tim kiem tinh theo logic OR
     * 
     * @return
     * @throws EJBException
     */
    public SearchWrapper<AttendeeInfo> searchAttendeeInfo(AttendeeInfoBean search) throws EJBException;

    public int countUnReadTask(String ownerCode) throws EJBException;
}
