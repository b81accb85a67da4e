package com.inet.wfe.persistence.onegate;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Ngay nghi le, khong tinh vao thoi gian hen tra ho so
 */
@Entity
@Table(name="OGM_HOLIDAY")
@NamedQueries({
	//Load tat ca ngay nghi
	@NamedQuery(name = "Holiday.loadAll", 
			query = "SELECT h FROM Holiday h ORDER BY h.date"),
	//Cac ngay nghi tu thoi diem :date tro di, tang dan
	@NamedQuery(name = "Holiday.findCurrentHoliday", 
			query = "SELECT h.date FROM Holiday h WHERE h.date >= :date ORDER BY h.date"),
})
public class Holiday extends BasePersistence<Long> {

	private static final long serialVersionUID = 2467308213806153478L;

	/** ngay nghi (12:00:00 cua ngay do) */
	private Date date;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Override
	public Long getId() {
		return (Long)id;
	}

	/**
	 * DATE is an SQL word, so the column is named holiday_date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="holiday_date")
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
