/*
 * Builds a per-document progress report from RProcessDetailED rows: each run of adjacent rows with
 * the same id becomes one RPDEDInfo with an RPDEDPerson per row. A document goes to the completion
 * list when every person is completed and to the processing list otherwise. The counters
 * numCompleted, numProcess and numLate are tallied in the same pass. Only the list constructor
 * fills the lists and counters; the no-argument constructor and the setters leave them as set and
 * do not recompute one from another.
 */
package com.inet.wfe.data.paperwork.report;

import com.inet.base.service.CommonService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RProcessDetailEDBean implements Serializable {
	
	private static final long serialVersionUID = 5980764446562622674L;
	private List<RPDEDInfo> completion = new ArrayList<RPDEDInfo>();
	private List<RPDEDInfo> processing = new ArrayList<RPDEDInfo>();
	private int numCompleted = 0;
	private int numProcess = 0; 
	/**
	 * Counts only unfinished documents with a late person; a document whose persons are all
	 * completed never adds here, even if one of them is late.
	 */
	private int numLate = 0;
	
	public RProcessDetailEDBean() {
		
	}
	
	/**
	 * Rows of one id must sit next to each other, as canSelect only looks at the current run; ids
	 * 5,7,5 give three documents.
	 */
	public RProcessDetailEDBean(List<? extends RProcessDetailED> details) {
		RPDEDPerson rpPerson;
		RPDEDInfo rpInfo;
		boolean completed = false;
		boolean late = false;
		for (int i=0; i < details.size(); i++) {
			rpInfo = new RPDEDInfo(details.get(i));
			// Starts true because the group always holds at least the current row, which canSelect
			// matches by its own id.
			completed = true;
			late = false;
			// Consumes the whole run, leaving i on the first row of the next id or at size.
			while (i < details.size() && rpInfo.canSelect(details.get(i))) {
				rpPerson = new RPDEDPerson(details.get(i));
				rpInfo.addPerson(rpPerson);
				completed = completed && rpPerson.isCompleted();
				late = late || rpPerson.isLate();
				i++;
			}
			// Sets late and numPerson after the persons are in, since addPerson alone leaves
			// numPerson unchanged.
			rpInfo.update(late);
			if (completed) {
				numCompleted++;
				completion.add(rpInfo);
			} else {
				numProcess++;
				processing.add(rpInfo);
				if (late) numLate++;
			}
			// Steps back one so the for loop's i++ lands on the first row of the next run.
			// Example: ids 5,5,7 leave i at 2 after the first run, i-- gives 1, and i++ gives 2.
			i--;
		}
	}
	
	public List<RPDEDInfo> getCompletion() {
		return completion;
	}
	
	public void setCompletion(List<RPDEDInfo> completion) {
		this.completion = completion;
	}
	
	public List<RPDEDInfo> getProcessing() {
		return processing;
	}
	
	public void setProcessing(List<RPDEDInfo> processing) {
		this.processing = processing;
	}
	
	/**
	 * Returns a new list on each call, with unfinished documents first and then finished ones;
	 * changing it leaves the bean's own lists alone.
	 */
	public List<RPDEDInfo> getListRProcessDetail() {
		List<RPDEDInfo> infos = new ArrayList<RPDEDInfo>();
		infos.addAll(processing);
		infos.addAll(completion);
		return infos;
	}

	public int getNumCompleted() {
		return numCompleted;
	}

	public void setNumCompleted(int numCompleted) {
		this.numCompleted = numCompleted;
	}

	public int getNumProcess() {
		return numProcess;
	}

	public void setNumProcess(int numProcess) {
		this.numProcess = numProcess;
	}

	public int getNumLate() {
		return numLate;
	}

	public void setNumLate(int numLate) {
		this.numLate = numLate;
	}

	public class RPDEDInfo implements Serializable {
		private static final long serialVersionUID = -526267678242462312L;
		private long id = 0;
		private String docCode = "";
		private String subject = "";
		private String publisherName = "";
		private String field = "";
		private Date processEndDate;
		/**
		 * Set only by update; setPersons and addPerson do not change it.
		 */
		private int numPerson;
		private boolean late;
		
		private List<RPDEDPerson> persons = new ArrayList<RPDEDPerson>();
		
		public RPDEDInfo() {
			
		}
		
		public RPDEDInfo(long id, String docCode, String subject, 
				String publisherName, String field, Date processEndDate) {
			super();
			this.id = id;
			this.docCode = docCode;
			this.subject = subject;
			this.publisherName = publisherName;
			this.field = field;
			this.processEndDate = processEndDate;
		}
		
		public RPDEDInfo(RProcessDetailED detail) {
			super();
			this.id = detail.getId();
			this.subject = detail.getSubject();
			this.docCode = detail.getDocCode();
			this.publisherName = detail.getPublisherName();
			this.field = detail.getField();
			this.processEndDate = detail.getProcessEndDate();
		}

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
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

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public int getNumPerson() {
			return numPerson;
		}

		public void setNumPerson(int numPerson) {
			this.numPerson = numPerson;
		}

		public boolean isLate() {
			return late;
		}

		public void setLate(boolean late) {
			this.late = late;
		}
		
		/**
		 * Same flag as isLate, returned as the char that CommonService.getAnswer gives for it.
		 */
		public char getLate() {
			return CommonService.getAnswer(late);
		}

		public List<RPDEDPerson> getPersons() {
			return persons;
		}

		public Date getProcessEndDate() {
			return processEndDate;
		}

		public void setProcessEndDate(Date processEndDate) {
			this.processEndDate = processEndDate;
		}

		public void setPersons(List<RPDEDPerson> persons) {
			this.persons = persons;
		}
		
		public void addPerson(RPDEDPerson person) {
			persons.add(person);
		}
		
		public void addPerson(RProcessDetailED detail) {
			persons.add(new RPDEDPerson(detail));
		}
		
		/**
		 * A row belongs to this document when its id equals the id copied from the run's first
		 * row.
		 */
		public boolean canSelect(RProcessDetailED detail) {
			return this.id == detail.getId();
		}

		public void update(boolean late) {
			this.late = late;
			numPerson = persons.size();
		}
	}
	
	public class RPDEDPerson implements Serializable {

		private static final long serialVersionUID = 6680872385230209834L;
		/**
		 * Set only by the RProcessDetailED constructor; the other constructors leave it at 0.
		 */
		public long id;
		private String receiverName = "";
		private Date endDate;
		private boolean completed = false;
		private boolean late = false;

		public RPDEDPerson() {}

		public RPDEDPerson(String receiverName, Date endDate, 
				boolean completed, boolean late) {
			super();
			this.receiverName = receiverName;
			this.endDate = endDate;
			this.completed = completed;
			this.late = late;
		}

		public RPDEDPerson(RProcessDetailED detail) {
			id = detail.getId();
			receiverName = detail.getReceiverName();
			endDate = detail.getEndDate();
			completed = detail.isCompleted();
			late = detail.isLate();
		}

		public String getReceiverName() {
			return receiverName;
		}

		public void setReceiverName(String receiverName) {
			this.receiverName = receiverName;
		}

		public Date getEndDate() {
			return endDate;
		}

		public void setEndDate(Date endDate) {
			this.endDate = endDate;
		}

		public boolean isCompleted() {
			return completed;
		}

		public void setCompleted(boolean completed) {
			this.completed = completed;
		}

		public boolean isLate() {
			return late;
		}

		public void setLate(boolean late) {
			this.late = late;
		}
		
		/**
		 * Char form of the completed flag from CommonService.getAnswer; isCompleted gives the
		 * boolean.
		 */
		public char getCompleted() {
			return CommonService.getAnswer(completed);
		}
		
		public char getLate() {
			return CommonService.getAnswer(late);
		}

	}
}
