/*
 * Maps an administrative procedure row in OGM_ADMINISTRATIVE_PROCEDURE, with its participants,
 * material forms, receiving records and optional group, and declares the JPQL queries other code
 * runs against it. Mapping uses property access: the @Id sits on getId, so JPA reads and writes
 * state through the getters and setters, and the annotations on the getters define the columns.
 * Status is kept as three single-character flags, active, visible and deleted, which the queries
 * compare with 'Y' and 'N'. Several queries are bulk UPDATEs that change rows in the database
 * directly and leave instances that are already loaded stale.
 */
package com.inet.wfe.persistence.onegate;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Collection;
import java.util.HashSet;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * Administrative procedure model
 */
@Entity
@Table(name = "OGM_ADMINISTRATIVE_PROCEDURE")
@NamedQueries({
		// Each loadEager query fetch-joins one collection, so materials or participants arrive
		// with the procedure in a single query instead of through the default lazy load, and the
		// LEFT OUTER join still returns a procedure that has none. The load and find queries list
		// only rows with active 'Y' and deleted 'N'. isExistCode counts other non-deleted rows
		// with the same code, leaving out the given id: for id 5 and code X, a result above zero
		// means another procedure already uses X.
		@NamedQuery(name = "AdministrativeProcedure.loadEagerMF", query = "SELECT ap FROM AdministrativeProcedure AS ap "
				+ "LEFT OUTER JOIN FETCH ap.materials mf WHERE ap.id= :id "),
		@NamedQuery(name = "AdministrativeProcedure.loadEagerPC", query = "SELECT ap FROM AdministrativeProcedure AS ap "
				+ "LEFT OUTER JOIN FETCH ap.participants pc WHERE ap.id= :id "),
		@NamedQuery(name = "AdministrativeProcedure.loadActive", query = "SELECT ap FROM AdministrativeProcedure AS ap "
				+ "WHERE ap.active = 'Y' AND ap.deleted = 'N' ORDER BY field, name"),
		@NamedQuery(name = "AdministrativeProcedure.loadActiveByAgency", query = "SELECT ap FROM AdministrativeProcedure AS ap "
				+ "WHERE ap.active = 'Y' AND ap.agency = :agency AND ap.deleted = 'N' ORDER BY field, name"),
		@NamedQuery(name = "AdministrativeProcedure.updateAgency", query = "UPDATE AdministrativeProcedure ap SET ap.agency = :newAgency "
				+ "WHERE ap.agency =:agency "),
		@NamedQuery(name = "AdministrativeProcedure.updateField", query = "UPDATE AdministrativeProcedure ap SET ap.field = :newField "
				+ "WHERE ap.field =:field "),
		@NamedQuery(name = "AdministrativeProcedure.isExistCode", query = "SELECT COUNT(ap) FROM AdministrativeProcedure AS ap "
				+ "WHERE ap.id <> :id AND ap.code = :code AND ap.deleted = 'N'"),
		@NamedQuery(name = "AdministrativeProcedure.findIdByGroup", query = "SELECT ap.id FROM AdministrativeProcedure ap "
				+ "WHERE ap.gamProcedure.id = :gamProcedureId"),
		@NamedQuery(name = "AdministrativeProcedure.removeOutGroup", query = "UPDATE AdministrativeProcedure ap SET ap.gamProcedure.id = NULL "
				+ "WHERE ap.id IN (:apIds)"),
		@NamedQuery(name = "AdministrativeProcedure.removeGroup", query = "UPDATE AdministrativeProcedure ap SET ap.gamProcedure.id = NULL "
				+ "WHERE ap.gamProcedure.id = :gamProcedureId"),
		@NamedQuery(name = "AdministrativeProcedure.findNoGroupByAgency", query = "SELECT ap FROM AdministrativeProcedure AS ap "
				+ "WHERE ap.active = 'Y' AND ap.agency = :agency AND ap.gamProcedure.id IS NULL AND ap.visible = 'Y' "
				+ "AND ap.deleted = 'N' ORDER BY field, name"),
		@NamedQuery(name = "AdministrativeProcedure.removeTrackingUUID", query = "UPDATE AdministrativeProcedure SET trackingTemplateUUID = NULL "
				+ "WHERE trackingTemplateUUID = :trackingTemplateUUID"),
		@NamedQuery(name = "AdministrativeProcedure.removeReceiptUUID", query = "UPDATE AdministrativeProcedure SET receiptUUID = NULL "
				+ "WHERE receiptUUID = :receiptUUID") })
public class AdministrativeProcedure extends BasePersistence<Long> {

	private static final long serialVersionUID = 6932872470715930168L;

	private String code = "";
	private String name = "";
	private String field = "";
	private String dept = "";
	private String agency = "";
	private int time = 0;
	private int taxTime = 0;
	private int timeExt = 0;
	private int fees = 0;
	// Flags hold 'Y' or 'N', as the queries compare them; a new procedure starts inactive, visible
	// and not deleted, so loadActive skips it until active becomes 'Y'.
	private char active = 'N';
	private char visible = 'Y';
	private char deleted = 'N';
	// removeReceiptUUID and removeTrackingUUID set receiptUUID and trackingTemplateUUID back to
	// null on every row holding the given value; contentUUID, eFormUUID and trackingUUID have no
	// such query.
	private String receiptUUID;
	private String contentUUID;
	private String eFormUUID;
	private String trackingUUID;
	private String trackingTemplateUUID;
	private String locate;
	private String unitParent;
	private String unitChild;

	private Collection<Participant> participants = new HashSet<>();
	private Collection<MaterialForm> materials = new HashSet<>();
	private Collection<ReceivingRecord> records = new HashSet<>();
	private GroupAdministrativeProcedure gamProcedure;

	public AdministrativeProcedure() {
	}

	// Copies only active, visible, dept, fees, field, agency, locate, time, timeExt and the two
	// unit fields; id, code, name, taxTime, deleted, every UUID, the collections and the group
	// keep their defaults, so the copy is a new procedure with an empty code and name.
	public AdministrativeProcedure(AdministrativeProcedure procedure) {
		this.active = procedure.active;
		this.visible = procedure.visible;
		this.dept = procedure.dept;
		this.fees = procedure.fees;
		this.field = procedure.field;
		this.agency = procedure.agency;
		this.locate = procedure.locate;
		this.time = procedure.time;
		this.timeExt = procedure.timeExt;
		this.unitChild = procedure.unitChild;
		this.unitParent = procedure.unitParent;
	}

	// The id is held by the base class and cast to Long here; with AUTO the provider picks the
	// generation strategy and assigns the value when the entity is persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Override
	public Long getId() {
		return (Long) this.id;
	}

	@Column(length = 8)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(length = 256)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(length = 256)
	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	@Column(length = 64)
	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	@Column(length = 64)
	public String getAgency() {
		return agency;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getTaxTime() {
		return taxTime;
	}

	public void setTaxTime(int taxTime) {
		this.taxTime = taxTime;
	}

	public int getTimeExt() {
		return timeExt;
	}

	public void setTimeExt(int timeExt) {
		this.timeExt = timeExt;
	}

	public int getFees() {
		return fees;
	}

	public void setFees(int fees) {
		this.fees = fees;
	}

	public char getActive() {
		return active;
	}

	public void setActive(char active) {
		this.active = active;
	}

	public char getVisible() {
		return visible;
	}

	public void setVisible(char visible) {
		this.visible = visible;
	}

	public char getDeleted() {
		return deleted;
	}

	public void setDeleted(char deleted) {
		this.deleted = deleted;
	}

	@Column(length = 32)
	public String getLocate() {
		return locate;
	}

	public void setLocate(String locate) {
		this.locate = locate;
	}

	@Column(length = 128)
	public String getUnitParent() {
		return unitParent;
	}

	public void setUnitParent(String unitParent) {
		this.unitParent = unitParent;
	}

	@Column(length = 128)
	public String getUnitChild() {
		return unitChild;
	}

	public void setUnitChild(String unitChild) {
		this.unitChild = unitChild;
	}

	@Column(length = 64)
	public String getReceiptUUID() {
		return receiptUUID;
	}

	public void setReceiptUUID(String receiptUUID) {
		this.receiptUUID = receiptUUID;
	}

	@Column(length = 64)
	public String getContentUUID() {
		return contentUUID;
	}

	public void setContentUUID(String contentUUID) {
		this.contentUUID = contentUUID;
	}

	@Column(length = 64)
	public String geteFormUUID() {
		return eFormUUID;
	}

	public void seteFormUUID(String eFormUUID) {
		this.eFormUUID = eFormUUID;
	}

	@Column(length = 64)
	public String getTrackingUUID() {
		return trackingUUID;
	}

	public void setTrackingUUID(String trackingUUID) {
		this.trackingUUID = trackingUUID;
	}

	@Column(length = 64)
	public String getTrackingTemplateUUID() {
		return trackingTemplateUUID;
	}

	public void setTrackingTemplateUUID(String trackingTemplateUUID) {
		this.trackingTemplateUUID = trackingTemplateUUID;
	}

	// Inverse side of the link owned by Participant.amProcedure: changing this collection alone
	// writes nothing, and the foreign key changes only through the participant's setAmProcedure.
	@OneToMany(mappedBy = "amProcedure")
	public Collection<Participant> getParticipants() {
		return participants;
	}

	public void setParticipants(Collection<Participant> participants) {
		this.participants = participants;
	}

	// This side owns the many-to-many link, so changes to this collection are written as rows of
	// the join table OGMR_AMPROCEDURE_MATERIAL.
	@ManyToMany
	@JoinTable(name = "OGMR_AMPROCEDURE_MATERIAL")
	public Collection<MaterialForm> getMaterials() {
		return materials;
	}

	public void setMaterials(Collection<MaterialForm> materials) {
		this.materials = materials;
	}

	@OneToMany(mappedBy = "amProcedure")
	public Collection<ReceivingRecord> getRecords() {
		return records;
	}

	public void setRecords(Collection<ReceivingRecord> records) {
		this.records = records;
	}

	// Optional and lazy: a null group means the procedure stands alone, which is the state
	// findNoGroupByAgency selects and which removeGroup and removeOutGroup produce in bulk.
	@ManyToOne(fetch = FetchType.LAZY, optional = true)
	public GroupAdministrativeProcedure getGamProcedure() {
		return gamProcedure;
	}

	public void setGamProcedure(GroupAdministrativeProcedure gamProcedure) {
		this.gamProcedure = gamProcedure;
	}
}
