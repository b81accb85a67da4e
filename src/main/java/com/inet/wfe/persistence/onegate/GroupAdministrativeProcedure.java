/*
 * Groups administrative procedures under a name and a field, stored in OGM_GROUP_AM_PROCEDURE.
 * Membership is held on the procedure side: each AdministrativeProcedure points at its group, and
 * this class only mirrors that link through amProcedures.
 */
package com.inet.wfe.persistence.onegate;

import com.inet.base.ejb.persistence.BasePersistence;

import java.util.Collection;
import java.util.HashSet;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "OGM_GROUP_AM_PROCEDURE")
@NamedQueries({
		// findByAgency inner-joins the member procedures, so a group appears only if at least one
		// member is active, visible, not deleted and in the agency. DISTINCT collapses the one row
		// per matching member, so a group with three such members is returned once. loadEagerAP
		// fetch-joins the members through an outer join, so an empty group still loads.
		@NamedQuery(name = "GroupAdministrativeProcedure.findByAgency", query = "SELECT DISTINCT(ga) FROM GroupAdministrativeProcedure ga "
				+ "INNER JOIN ga.amProcedures ap WHERE ap.agency = :agency AND ap.active = 'Y' AND ap.visible = 'Y' "
				+ "AND ap.deleted = 'N' ORDER BY ga.field, ga.name"),
		@NamedQuery(name = "GroupAdministrativeProcedure.findByField", query = "SELECT ga FROM GroupAdministrativeProcedure ga "
				+ "WHERE ga.field = :field ORDER BY ga.name"),
		@NamedQuery(name = "GroupAdministrativeProcedure.loadEagerAP", query = "SELECT ga FROM GroupAdministrativeProcedure ga "
				+ "LEFT OUTER JOIN FETCH ga.amProcedures aps WHERE ga.id = :id") })
public class GroupAdministrativeProcedure extends BasePersistence<Long> {
	private static final long serialVersionUID = -746603936371055767L;

	private String name;
	private String field;
	private Collection<AdministrativeProcedure> amProcedures = new HashSet<AdministrativeProcedure>();

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Override
	public Long getId() {
		return (Long) this.id;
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

	// Inverse side: membership is saved only by setting gamProcedure on each procedure.
	@OneToMany(mappedBy = "gamProcedure")
	public Collection<AdministrativeProcedure> getAmProcedures() {
		return amProcedures;
	}

	public void setAmProcedures(Collection<AdministrativeProcedure> amProcedures) {
		this.amProcedures = amProcedures;
	}
}
