/*
 * Maps a document card attached to a required DocumentWork, with an optional DocumentReference and
 * a set of ProcessingInfo rows. The card's MessageDOM is kept in the data column as serialized
 * bytes. getMessage decodes those bytes once and caches the object, and setMessage encodes a new
 * object back into data. Code that changes the cached MessageDOM in place must call refresh or
 * setMessage before saving; otherwise data keeps the old bytes. The docs list is kept in memory
 * only and is never stored.
 */
package com.inet.wfe.persistence.paperwork;

import com.inet.base.ejb.persistence.BasePersistence;
import com.inet.base.msg.MessageDOM;
import com.inet.base.service.ErrorService;
import com.inet.base.service.IOService;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "EDM_DOCUMENT_CARD")
@NamedQueries({
	// The loadEager queries fetch the lazy processingInfos or docRef together with the card by id.
	// loadByDWId leaves out cards whose status is DC_DELETED. findByCode matches workers with
	// LIKE, so the caller's pattern decides whether the match is exact or partial.
	@NamedQuery(name = "DocumentCard.loadEagerPI", query = "SELECT dc FROM DocumentCard AS dc LEFT OUTER JOIN FETCH dc.processingInfos pi WHERE dc.id= :id "),
	@NamedQuery(name = "DocumentCard.loadEagerDR", query = "SELECT dc FROM DocumentCard AS dc LEFT OUTER JOIN FETCH dc.docRef dr WHERE dc.id= :id "),
	@NamedQuery(name = "DocumentCard.loadByDWId", query = "SELECT dc FROM DocumentCard AS dc WHERE dc.docWork.id= :dwId AND dc.status <> 'DC_DELETED' "),
	@NamedQuery(name = "DocumentCard.findByCode", query = "SELECT dc FROM DocumentCard AS dc WHERE dc.workers LIKE :code")
})
public class DocumentCard extends BasePersistence<Long> {

	private static final long serialVersionUID = 4567555337012218295L;

	private String name;
	private String creator;
	private int priority = 1;
	private Date date;

	//serialized form of the message
	private byte[] data;
	// Cached decoded form of data. It is transient for both Java serialization and JPA, so it is
	// rebuilt from data after loading or deserialization.
	@Transient
	private transient MessageDOM message;

	@Transient
	private List<ElectronicDocument> docs;

	private String workers;
	private PaperWorkType type = PaperWorkType.DCR_COPY_ORIGINAL;
	private PaperWorkStatus status = PaperWorkStatus.DC_CREATED;

	private DocumentWork docWork;
	private DocumentReference docRef;
	private Collection<ProcessingInfo> processingInfos = new HashSet<>();

	// Text fields start empty rather than null, and date is set to the current time.
	public DocumentCard() {

		name = "";
		creator = "";
		workers = "";
		date = new Date();
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return (Long) this.id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(length = 64)
	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	// Only the calendar day is stored; any time-of-day part is dropped on save.
	@Temporal(TemporalType.DATE)
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	// Protected, so outside code can only reach the bytes through getMessage and setMessage. Eager
	// fetching loads the whole serialized message with every card.
	@Lob
	@Column(length = 16777220)
	@Basic(fetch = FetchType.EAGER)
	protected byte[] getData() {
		return data;
	}

	protected void setData(byte[] data) {
		this.data = data;
	}

	@Transient
	public List<ElectronicDocument> getDocs() {
		return docs;
	}

	public void setDocs(List<ElectronicDocument> docs) {
		this.docs = docs;
	}

	// The bytes are decoded only while message is null. If decoding fails, the error is logged and
	// null is returned, and the next call tries again.
	@Transient
	public MessageDOM getMessage() {
		try {
			if (message == null) {
				message = (MessageDOM) IOService.getObject(getData(), MessageDOM.class);
			}
		} catch (Exception e) {
			ErrorService.logError("ERROR RESTORED OBJECT", DocumentCard.class, e);
		}
		return message;
	}

	// The new object is cached first and then encoded. If encoding fails, the error is only
	// logged, and data keeps its previous bytes, so the cached message and the stored data can
	// differ.
	@Transient
	public void setMessage(MessageDOM message) {
		this.message = message;
		try {
			data = IOService.getStream(this.message);
		} catch (Exception e) {
			ErrorService.logError("ERROR CONVERT OBJECT", DocumentCard.class, e);
		}
	}

	// Encodes the current cached message into data again, so changes made to the MessageDOM object
	// reach the column. If nothing was cached yet, it first decodes the existing bytes.
	@Transient
	public void refresh() {
		this.setMessage(this.getMessage());
	}

	@Column(length = 1024)
	public String getWorkers() {
		return workers;
	}

	public void setWorkers(String workers) {
		this.workers = workers;
	}

	@Enumerated(EnumType.STRING)
	public PaperWorkType getType() {
		return type;
	}

	public void setType(PaperWorkType type) {
		this.type = type;
	}

	@Enumerated(EnumType.STRING)
	public PaperWorkStatus getStatus() {
		return status;
	}

	public void setStatus(PaperWorkStatus status) {
		this.status = status;
	}

	// Required relation; a card cannot be saved without a DocumentWork.
	@ManyToOne(fetch = FetchType.LAZY, optional = false)
	public DocumentWork getDocWork() {
		return docWork;
	}

	public void setDocWork(DocumentWork docWork) {
		this.docWork = docWork;
	}

	// Owning side of the one-to-one relation; DocumentReference.getDocCard maps back through
	// docRef. The relation is only saved when it is set here.
	@OneToOne(fetch = FetchType.LAZY, optional = true)
	public DocumentReference getDocRef() {
		return docRef;
	}

	public void setDocRef(DocumentReference docRef) {
		this.docRef = docRef;
	}

	// Inverse side, owned by ProcessingInfo.docCard. Changing only this collection does not change
	// the stored links.
	@OneToMany(mappedBy = "docCard")
	public Collection<ProcessingInfo> getProcessingInfos() {
		return processingInfos;
	}

	public void setProcessingInfos(Collection<ProcessingInfo> processingInfos) {
		this.processingInfos = processingInfos;
	}

	// Overloads rather than overrides Object.equals, so it is chosen only when the argument's
	// static type is DocumentCard. A card that has no id is never equal to anything, not even
	// itself. A null argument throws NullPointerException when this card has an id.
	public boolean equals(DocumentCard documentCard) {
		if (this.getId() != null) {
			return this.getId().equals(documentCard.getId());
		}
		return false;
	}
}
