/*
 * Each row stores one request for added information, naming the requesting agency and its content,
 * tied to a single ReceivingRecord; the named query lets callers check whether an agency already
 * has a request on a given record.
 */
package com.inet.wfe.persistence.onegate;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Noi dung bo sung thong tin vao phieu tiep nhan
 */

@Entity
@Table(name="OGM_RECORD_COMMUNICATION")
@NamedQueries({
	// Returns a count, not a boolean, so callers compare it with zero; nothing shown prevents two
	// rows for the same agency and record.
	@NamedQuery(name="RecordCommunicationInfo.isExisted", query="SELECT COUNT(rc.id) FROM RecordCommunicationInfo rc WHERE rc.commAgency = :commAgency AND rc.receivingRecord.id = :rrId")
})
public class RecordCommunicationInfo extends BasePersistence<Long> {

	private static final long serialVersionUID = 8029274565118203559L;
	
	/** Ten co quan yeu cau bo sung */
	private String commAgency;
	
	/** Noi dung yeu cau bo sung */
	private String field;
	
	/** Phieu tiep nhan bi yeu cau bo sung */
	private ReceivingRecord receivingRecord;
	
	// JPA needs a no-argument constructor to build instances when loading rows.
	public RecordCommunicationInfo() {
		
	}
	
	// The id stays unset here and is generated when the entity is persisted.
	public RecordCommunicationInfo(String commAgency, String field, ReceivingRecord receivingRecord) {
		this.commAgency = commAgency;
		this.field = field;
		this.receivingRecord = receivingRecord;
	}
	
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Override
	public Long getId() {
		return (Long)id;
	}

	@Column(length=64)
	public String getCommAgency() {
		return commAgency;
	}

	public void setCommAgency(String commAgency) {
		this.commAgency = commAgency;
	}

	@Column(length=256)
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}	

	// This side holds the foreign key, because ReceivingRecord maps its collection with mappedBy,
	// so the link is stored only through this field and not by adding to that collection.
	@ManyToOne(fetch = FetchType.LAZY)
	public ReceivingRecord getReceivingRecord() {
		return receivingRecord;
	}

	public void setReceivingRecord(ReceivingRecord receivingRecord) {
		this.receivingRecord = receivingRecord;
	}

}
