/*
 * Folds a list of OverseeInfo rows into one REDInfo per run of adjacent rows that share a document
 * code and document date. Each REDInfo holds the RDeptInfo receivers of its run. The constructor
 * does all the work through processInfo, which also removes the merged rows from the caller's
 * list, so that list has changed once construction ends. REDInfo and RDeptInfo copy their fields
 * out of OverseeInfo, and getInfos and getTotal expose the result.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.wfe.persistence.paperwork.OverseeInfo;
import com.inet.wfe.persistence.paperwork.PaperWorkStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ROverseeInfoBean implements Serializable {

	private static final long serialVersionUID = -3617644551672818144L;
	/**
	 * One entry per document group, in input order; it stays empty when the constructor got null
	 * or an empty list.
	 */
	protected List<REDInfo> infos = new ArrayList<REDInfo>();
	
	public ROverseeInfoBean(List<OverseeInfo> list) {
		processInfo(list);
	}
	
	/**
	 * Only adjacent matches merge, because the inner loop stops at the first row that differs, so
	 * rows of one document split by another document form separate groups. Example with equal
	 * dates: (D1,X),(D1,X),(D1,Y),(D2,Z) gives D1 with receivers X and Y plus D2 with Z, and the
	 * list shrinks to two rows.
	 */
	private void processInfo(List<OverseeInfo> list) {
		if ((list == null) || list.isEmpty()) {
			return; 
		}
		String rcName = "";
		OverseeInfo oinfo;
		REDInfo edInfo;
		RDeptInfo dpInfo;
		List<RDeptInfo> deps;
		for (int i = 0; i < list.size(); i++) {
			oinfo = list.get(i);
			edInfo = new REDInfo(oinfo);
			infos.add(edInfo);
			// The same deps list object is handed to edInfo before more receivers are appended, so
			// later adds still show in the REDInfo.
			deps = new ArrayList<RDeptInfo>();
			deps.add(new RDeptInfo(oinfo));
			edInfo.setDepartments(deps);
			rcName = oinfo.getReceiverName();
			for (int j = i + 1; j < list.size(); j++) {
				OverseeInfo next = list.get(j);
				if (matchED(oinfo, next)) {
					// The name is compared with the last receiver added, not with all of them, so
					// receivers X,Y,X keep three departments while X,X keeps one.
					if (!rcName.equals(next.getReceiverName())) {
						dpInfo = new RDeptInfo(next);
						deps.add(dpInfo);
						rcName = next.getReceiverName();
					}
					// The matched row is removed so the outer loop does not start a new group from
					// it; j-- rechecks the row that slid into index j.
					list.remove(j);
					j--;
				} else break;
			}
		}
	}
	
	/**
	 * Two rows belong to the same document when both code and date are equal by equals.
	 */
	private boolean matchED(OverseeInfo o1, OverseeInfo o2) {
		return o1.getDocCode().equals(o2.getDocCode()) 
				&& o1.getDocumentDate().equals(o2.getDocumentDate());
	}
	
	public class REDInfo implements Serializable {

		private static final long serialVersionUID = 9085668512739430164L;

		private String docCode = "";
		private String subject = "";
		private String publisherName = "";
		private List<RDeptInfo> departments = new ArrayList<RDeptInfo>();
		
		public REDInfo(OverseeInfo oinfo) {
			docCode = oinfo.getDocCode();
			subject = oinfo.getSubject();
			publisherName = oinfo.getPublisherName();
		}

		public String getDocCode() {
			return docCode;
		}

		public void setDocCode(String docCode) {
			this.docCode = docCode;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}

		public String getPublisherName() {
			return publisherName;
		}

		public void setPublisherName(String publisherName) {
			this.publisherName = publisherName;
		}

		public List<RDeptInfo> getDepartments() {
			return departments;
		}

		public void setDepartments(List<RDeptInfo> departments) {
			this.departments = departments;
		}
	}
	
	public class RDeptInfo implements Serializable {
		
		private static final long serialVersionUID = -7945556525289591215L;
		private String receiverName = "UNIT_INTERNAL";
		private Date processEndDate;
		private PaperWorkStatus status = PaperWorkStatus.ED_CREATED;
		
		public RDeptInfo(OverseeInfo o) {
			receiverName = o.getReceiverName();
			processEndDate = o.getProcessEndDate();
			status = o.getStatus();
		}

		public String getReceiverName() {
			return receiverName;
		}

		public void setReceiverName(String receiverName) {
			this.receiverName = receiverName;
		}

		public Date getProcessEndDate() {
			return processEndDate;
		}

		public void setProcessEndDate(Date processEndDate) {
			this.processEndDate = processEndDate;
		}

		public PaperWorkStatus getStatus() {
			return status;
		}

		public void setStatus(PaperWorkStatus status) {
			this.status = status;
		}
	}
	
	public List<REDInfo> getInfos() {
		return infos;
	}
	
	public long getTotal() {
		return infos.size();
	}
}
