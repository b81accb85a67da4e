/*
 * Maps a reference to one rendering of an electronic document: title, type, author, numeric
 * format, extension, signed flag and content UUID, with an optional link to an ElectronicDocument
 * and an optional inverse link to a DocumentCard. Most named queries find references by
 * electronic-document id and leave out a given type, or DR_DELETE. The others bulk-delete
 * references, overwrite author fields, or move every reference from one author code to another.
 * Because the bulk statements bypass loaded entities, instances already in memory keep their old
 * values.
 */
package com.inet.wfe.persistence.paperwork;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Persistence class for document reference
 */
@Entity
@Table(name = "EDM_DOCUMENT_REFERENCE")
@NamedQueries({ @NamedQuery(name = "DocumentReference.findDocRefByEDId", query = "SELECT dr " + "FROM DocumentReference dr " + "WHERE dr.docElect.id = :eDocId " + "AND dr.type <> :type"),
		@NamedQuery(name = "DocumentReference.findDocRefByEDIds", query = "SELECT dr " + "FROM DocumentReference dr " + "WHERE dr.docElect.id IN (:eDocIds) " + "AND dr.type <> :type "),
		@NamedQuery(name = "DocumentReference.findDocByEDIdAndFormat", query = "SELECT dr FROM DocumentReference dr WHERE dr.docElect.id = :eDocId AND dr.format = :format AND dr.type <> 'DR_DELETE' "),
		@NamedQuery(name = "DocumentReference.deleteByEDIds", query = "DELETE FROM DocumentReference WHERE docElect.id IN (:edIds)"),
		@NamedQuery(name = "DocumentReference.handleReceiveRejectRR", query = "UPDATE DocumentReference SET authorCode = :authorCode, authorName = :authorName WHERE docElect.id IN (:edIds) "),
		@NamedQuery(name = "DocumentReference.handOver", query = "UPDATE DocumentReference SET authorCode = :newCode WHERE authorCode = :currentCode") })
public class DocumentReference extends BasePersistence<Long> {

	private static final long serialVersionUID = 7312014041581677755L;

	private String title;
	private PaperWorkType type = PaperWorkType.DR_ORIGINAL;
	private String notes;
	private String authorCode;
	private String authorName;
	private int format;
	private String extension;
	private String localId;
	private char signed = 'N';
	private byte[] docContent;

	private String contentUUID;

	private ElectronicDocument docElect;
	private DocumentCard docCard;

	// Strings start empty and format starts at 0. localId and docContent stay null, and signed
	// stays 'N'.
	public DocumentReference() {

		title = "";
		notes = "";
		authorCode = "";
		authorName = "";
		format = 0;
		extension = "";
		contentUUID = "";
	}

	// Copies only the descriptive fields. The id, localId, signed flag, content bytes and both
	// relations are not copied, so the result is a new unsaved reference with signed 'N'. It has
	// to be linked to a document again before it is saved.
	public DocumentReference(DocumentReference docRef) {

		title = docRef.title;
		type = docRef.type;
		notes = docRef.notes;
		authorCode = docRef.authorCode;
		authorName = docRef.authorName;
		format = docRef.format;
		extension = docRef.extension;
		contentUUID = docRef.contentUUID;
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getId() {
		return (Long) this.id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Enumerated(EnumType.STRING)
	public PaperWorkType getType() {
		return type;
	}

	public void setType(PaperWorkType type) {
		this.type = type;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	@Column(length = 64)
	public String getAuthorCode() {
		return authorCode;
	}

	public void setAuthorCode(String authorCode) {
		this.authorCode = authorCode;
	}

	@Column(length = 64)
	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public int getFormat() {
		return format;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	// The extension must fit in 8 characters on save.
	@Column(length = 8)
	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	@Column(length = 16)
	public String getLocalId() {
		return localId;
	}

	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public char getSigned() {
		return signed;
	}

	public void setSigned(char signed) {
		this.signed = signed;
	}

	// Not stored in this table; the bytes exist only while the caller keeps them on this instance.
	@Transient
	public byte[] getDocContent() {
		return docContent;
	}

	@Transient
	public void setDocContent(byte[] content) {
		this.docContent = content;
	}

	@Column(length = 64)
	public String getContentUUID() {
		return contentUUID;
	}

	public void setContentUUID(String contentUUID) {
		this.contentUUID = contentUUID;
	}

	// Optional owning link to the electronic document, which the named queries filter by through
	// docElect.id.
	@ManyToOne(fetch = FetchType.LAZY, optional = true)
	public ElectronicDocument getDocElect() {
		return docElect;
	}

	public void setDocElect(ElectronicDocument docElect) {
		this.docElect = docElect;
	}

	// Inverse of DocumentCard.getDocRef. Setting it here alone does not store the link.
	@OneToOne(mappedBy = "docRef", fetch = FetchType.LAZY, optional = true)
	public DocumentCard getDocCard() {
		return docCard;
	}

	public void setDocCard(DocumentCard docCard) {
		this.docCard = docCard;
	}

	// Same rule as DocumentCard.equals: it overloads Object.equals and compares ids only. A
	// reference without an id is never equal to anything, and a null argument throws when this
	// reference has an id.
	public boolean equals(DocumentReference docRef) {
		if (this.getId() != null) {
			return this.getId().equals(docRef.getId());
		}
		return false;
	}
}
