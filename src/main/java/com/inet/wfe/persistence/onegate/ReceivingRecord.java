package com.inet.wfe.persistence.onegate;

import com.inet.base.ejb.persistence.BasePersistence;
import com.inet.wfe.persistence.paperwork.DocumentWork;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Phiếu tiếp nhận hồ sơ
 */
@Entity
@Table(name="OGM_RECEIVING_RECORD")
@NamedQueries({
	// Returns the highest serialNo among other records with the same procedure code whose
	// receivedDate falls in the database's current year. The record's own id is excluded so that
	// renumbering it does not count its own number. The result is null when no other record
	// matches, so numbering restarts at each new year per procedure code.
	@NamedQuery(name="ReceivingRecord.currentSerial",
		query="SELECT MAX(rr.serialNo) FROM ReceivingRecord rr WHERE rr.id <> :rrId AND rr.procedureCode = :procedureCode AND YEAR(rr.receivedDate) = YEAR(CURRENT_DATE)"),
	@NamedQuery(name="ReceivingRecord.findByAPId",
		query="SELECT rr FROM ReceivingRecord rr WHERE rr.amProcedure.id = :apId"),
	@NamedQuery(name="ReceivingRecord.loadEagerCzByIds",
		query="SELECT rr FROM ReceivingRecord rr LEFT OUTER JOIN FETCH rr.citizen WHERE rr.id IN (:ids)"),
    @NamedQuery(name="ReceivingRecord.loadByCode",
		query="SELECT rr FROM ReceivingRecord rr WHERE rr.code = :code"),
    @NamedQuery(name = "ReceivingRecord.countAll", query = "SELECT COUNT(rr) FROM ReceivingRecord rr"),
	// Chuyển bàn giao hồ sơ sang cán bộ khác
	@NamedQuery(name = "ReceivingRecord.handOver", query = "UPDATE ReceivingRecord SET creatorCode = :newCode WHERE creatorCode = :currentCode"),
	// Đếm số nhiệm vụ hiện tại của xét duyệt hồ sơ
	@NamedQuery(name = "ReceivingRecord.countProcessing", query = "SELECT COUNT(DISTINCT rr.id) FROM ReceivingRecord rr "
			+ "INNER JOIN rr.docWork dw INNER JOIN dw.processingInfos pi WHERE "
			+ "rr.creatorCode IS NOT NULL AND pi.receiverCode = :usercode AND pi.status IN ('DW_CREATING', 'DW_PROCESSING') AND dw.status <> 'DW_DELETED' "),
	// Đếm số nhiệm vụ bị trễ hạn
	@NamedQuery(name = "ReceivingRecord.countLatedProcessing", query = "SELECT COUNT(DISTINCT rr.id) FROM ReceivingRecord rr "
			+ "INNER JOIN rr.docWork dw INNER JOIN dw.processingInfos pi WHERE "
			+ "rr.creatorCode IS NOT NULL AND pi.receiverCode = :usercode AND rr.appointment < CURRENT_DATE "
			+ "AND rr.exceptionLate = 'N' AND rr.replyDate IS NULL AND pi.status IN ('DW_CREATING', 'DW_PROCESSING') AND dw.status <> 'DW_DELETED' "),
	// Đếm tổng số nhiệm vụ
	@NamedQuery(name = "ReceivingRecord.countTotal", query = "SELECT COUNT(DISTINCT rr.id) FROM ReceivingRecord rr "
			+ "INNER JOIN rr.docWork dw INNER JOIN dw.processingInfos pi WHERE "
			+ "rr.creatorCode IS NOT NULL AND pi.receiverCode = :usercode AND dw.status <> 'DW_DELETED' "),
})

public class ReceivingRecord extends BasePersistence<Long> {

	private static final long serialVersionUID = -7934468981645539858L;

	/** Ngay nhan ho so */
	private Date receivedDate = new Date();
	
	/** So thu tu */
	private long serialNo;
	
	/** Ma ho so */
	private String code;
	
	/** Ma thu tuc hanh chinh */
	private String procedureCode;
	
	/** Thoi han tra ho so */
	private Date appointment;
	
	/** Ngay ban kiem tra hen tra */
	private Date bkAppoitment;
	
	/** Ngay hen nop thue, phi */
	private Date taxAppointment;
	
	/** Ten can bo tiep nhan */
	private String creatorName;

	/** ma can bo tiep nhan */
	private String creatorCode;
	
	/** So luong hoa so dinh kem */
	private int contains;
	
	/** Ngay gui ket qua giai quyet thu tuc hanh chinh */
	private Date sendDate;
	
	/** Ngay tra ket qua giai quyet thu tuc hanh chinh */
	private Date replyDate;
	
	/** Ngay tra phan hoi cho cong dan */
	private Date feedbackDate;
	
	/** ma xac thuc ho so */
	private String authKey;
	
	/** Ten nhiem vu hanh chinh */
	private String taskName;
	
	/** Trach nhiem can bo tiep nhan */
	private String responsibility;
	
	/** Ghi chu */
	private String info;
	
	/** Y/N ho so phai gui ngoai gio hanh chinh */
	private char saturday = 'N';
	
	/** Tiep nhan ho so */
	private char accept = 'Y';
	
	/** Nhan loi ho so qua gio hanh chinh */
	private char ontime = 'Y';
		
	/** 
	 * TRUONG HOP NGOAI LE HEN TRA
	 * Y: co ngoai le khong varn ban can bo cho phep tre han tra
	 * N: Khong co ngoai le tre
	 */
	private char exceptionLate = 'N';
	
	/** 
	 * TRUONG HOP KHONG CO DOI TUONG THUCH HIEN THU TUC 
	 * Y: Co doi tuong
	 * N: Khong
	 */
	private char connected = 'N';
	
	/** Tren nhan hoa so co loi, nghi vu khong biet ghi loi vao o nao */
	private String mistake;
	
	/** Ghi chu de trinh bay tren phieu tiep nhan */
	private String note;
	
	/** Ma so ho so lu tru */
	private String iFormUUID;
	
	// =============== RELATIONSHIPS ====== //
	private AdministrativeProcedure amProcedure; // Thu tuc hanh chinh
	// Loaded lazily; loadEagerCzByIds fetches the citizen for a whole batch of ids in one query
	// instead of one query per record.
	private Citizen citizen; // Cong dan/ Doanh nghiep
	
	/** Ho so nghiep vu */
	private DocumentWork docWork;
	
	/** Danh sach ho so bi yeu cau bo sung thong tin */
	private Collection<RecordCommunicationInfo> rCommInfos = new HashSet<>();
	

	// Mapping annotations sit on the getters, so JPA uses property access and reads and writes
	// state through these getter/setter pairs. Every persistent property needs both.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Override
	public Long getId() {
		return (Long)id;
	}

	// Defaults to the time the object was built. currentSerial compares only its year, so changing
	// it can move the record into another year's numbering.
	@Temporal(TemporalType.TIMESTAMP)
	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	// A primitive, so it is never null and is 0 until a number is assigned.
	public long getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(long serialNo) {
		this.serialNo = serialNo;
	}

	@Column(length=32)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(length=8)
	public String getProcedureCode() {
		return procedureCode;
	}

	public void setProcedureCode(String procedureCode) {
		this.procedureCode = procedureCode;
	}

	// countLatedProcessing counts a record as late only when this is before CURRENT_DATE,
	// exceptionLate is 'N' and replyDate is null. A null appointment never counts as late, because
	// comparing with null is never true in SQL.
	@Temporal(TemporalType.TIMESTAMP)
	public Date getAppointment() {
		return appointment;
	}

	public void setAppointment(Date appointment) {
		this.appointment = appointment;
	}
	
	public Date getBkAppoitment() {
		return bkAppoitment;
	}

	public void setBkAppoitment(Date bkAppoitment) {
		this.bkAppoitment = bkAppoitment;
	}

	public Date getTaxAppointment() {
		return taxAppointment;
	}

	public void setTaxAppointment(Date taxAppointment) {
		this.taxAppointment = taxAppointment;
	}

	@Column(length=64)
	public String getCreatorName() {
		return creatorName;
	}

	@Column(length=64)
	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}
	
	// The processing counts skip records whose creatorCode is null. handOver rewrites this value
	// for every record of one officer in a single bulk UPDATE. That update bypasses the
	// persistence context, so records already loaded keep the old code until they are refreshed.
	public String getCreatorCode() {
		return creatorCode;
	}

	public void setCreatorCode(String creatorCode) {
		this.creatorCode = creatorCode;
	}

	public int getContains() {
		return contains;
	}

	public void setContains(int contains) {
		this.contains = contains;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	// Setting this to a non-null date takes the record out of the late count.
	@Temporal(TemporalType.TIMESTAMP)
	public Date getReplyDate() {
		return replyDate;
	}

	public void setReplyDate(Date replyDate) {
		this.replyDate = replyDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	public Date getFeedbackDate() {
		return feedbackDate;
	}

	public void setFeedbackDate(Date feedbackDate) {
		this.feedbackDate = feedbackDate;
	}

	@Column(length=8)
	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	@Column(length=128)
	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getResponsibility() {
		return responsibility;
	}


	public void setResponsibility(String responsibility) {
		this.responsibility = responsibility;
	}
	
	public char getSaturday() {
		return saturday;
	}

	public void setSaturday(char saturday) {
		this.saturday = saturday;
	}

	public char getAccept() {
		return accept;
	}

	public void setAccept(char accept) {
		this.accept = accept;
	}

	public char getOntime() {
		return ontime;
	}

	public void setOntime(char ontime) {
		this.ontime = ontime;
	}

	// The queries compare against the exact char 'N'. Any other value, including lowercase 'n',
	// keeps the record out of the late count.
	public char getExceptionLate() {
		return exceptionLate;
	}

	public void setExceptionLate(char exceptionLate) {
		this.exceptionLate = exceptionLate;
	}

	public char getConnected() {
		return connected;
	}

	public void setConnected(char connected) {
		this.connected = connected;
	}
	
	public String getMistake() {
		return mistake;
	}

	public void setMistake(String mistake) {
		this.mistake = mistake;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getiFormUUID() {
		return iFormUUID;
	}

	public void setiFormUUID(String iFormUUID) {
		this.iFormUUID = iFormUUID;
	}

	@ManyToOne(fetch = FetchType.LAZY, optional=false)
	public AdministrativeProcedure getAmProcedure() {
		return amProcedure;
	}

	public void setAmProcedure(AdministrativeProcedure amProcedure) {
		this.amProcedure = amProcedure;
	}
	
	@ManyToOne(fetch = FetchType.LAZY, optional=false)
	public Citizen getCitizen() {
		return citizen;
	}

	public void setCitizen(Citizen citizen) {
		this.citizen = citizen;
	}

	// Required. The counting queries inner-join this and its processingInfos, so a record with no
	// processing info is never counted.
	@OneToOne(fetch = FetchType.LAZY, optional=false)
	public DocumentWork getDocWork() {
		return docWork;
	}

	public void setDocWork(DocumentWork docWork) {
		this.docWork = docWork;
	}

	// This is the inverse side (mappedBy). Adding an item here alone does not store the link;
	// RecordCommunicationInfo.receivingRecord must be set.
	@OneToMany(mappedBy="receivingRecord")
	public Collection<RecordCommunicationInfo> getrCommInfos() {
		return rCommInfos;
	}

	public void setrCommInfos(Collection<RecordCommunicationInfo> rCommInfos) {
		this.rCommInfos = rCommInfos;
	}
		
}
