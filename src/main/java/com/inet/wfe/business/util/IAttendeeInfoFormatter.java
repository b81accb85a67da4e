/*
 * Contract for turning attendee records into text, either one attendee at a time or a whole list
 * into a string-keyed map.
 */
package com.inet.wfe.business.util;

import com.inet.wfe.persistence.process.AttendeeInfo;

import java.util.HashMap;
import java.util.List;

public interface IAttendeeInfoFormatter {
	public HashMap<String, String> formatText(List<AttendeeInfo> attendees);

	public String formatText(AttendeeInfo attendee);

}
