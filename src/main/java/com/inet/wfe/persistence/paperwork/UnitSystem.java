package com.inet.wfe.persistence.paperwork;

import com.inet.base.ejb.persistence.BasePersistence;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Organization structure in system.
 *
 */
@Entity
@Table(name = "EDM_UNIT_SYSTEM")
@NamedQueries(value = {
    @NamedQuery(name = "UnitSystem.findByType",
        query = "SELECT us FROM UnitSystem us WHERE us.unitType = :unitType ORDER BY us.nameParent"),    
    @NamedQuery(name = "UnitSystem.findByTypes",
        query = "SELECT us FROM UnitSystem us WHERE us.unitType IN (:unitTypes) ORDER BY us.nameParent"),    
    @NamedQuery(name = "UnitSystem.handOver", query = "UPDATE UnitSystem SET agentCode = :newCode, "
                                                           + "agentName = :newFullName "
                                                           + "WHERE agentCode = :currentCode")})
public class UnitSystem extends BasePersistence<Long> {

    // Organisation units, read by type through findByType and findByTypes, ordered by nameParent.
    private static final long serialVersionUID = -4276640297191413446L;

    // Equals the name of PaperWorkType.UNIT_INTERNAL, which is how unitType is stored because of
    // EnumType.STRING.
    public static final String INTERNAL = "UNIT_INTERNAL";
    // Plain string constant in the same naming form as INTERNAL.
    public static final String EXTERNAL = "UNIT_EXTERNAL";
    public static final String LOCALHOST = "localhost";
    // Kept as a string, not a number.
    public static final String PORT = "1099";

    /**
     * Name of unit.
     */
    private String nameUnit;

    /**
     * Code of unit.
     */
    private String codeUnit;

    /**
     * Domain of unit.
     */
    private String domainUnit;

    /**
     * Name of parent unit.
     */
    private String nameParent;

    /**
     * Unit complete a document.
     */
    private PaperWorkType completePlace = PaperWorkType.US_SYNTHESIZER;

    /**
     * Type of unit belongs an organization or not.
     */
    private PaperWorkType unitType = PaperWorkType.UNIT_INTERNAL;

    /**
     * Book flag of the unit.
     */
    private char book = 'N';

    /**
     * Code of agent.
     */
    private String agentCode;

    /**
     * Name of agent name.
     */
    private String agentName;

    /**
     * Email of unit.
     */
    private String email;

    /** Active flag of the unit. */
    private char active = 'N';

    /**
     * {@inheritDoc}
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return id;
    }

    /**
     * @return the nameUnit
     */
    public String getNameUnit() {
        return nameUnit;
    }

    /**
     * @param nameUnit the nameUnit to set
     */
    public void setNameUnit(String nameUnit) {
        this.nameUnit = nameUnit;
    }

    /**
     * @return the codeUnit
     */
    public String getCodeUnit() {
        return codeUnit;
    }

    /**
     * @param codeUnit the codeUnit to set
     */
    public void setCodeUnit(String codeUnit) {
        this.codeUnit = codeUnit;
    }

    /**
     * @return the domainUnit
     */
    public String getDomainUnit() {
        return domainUnit;
    }

    /**
     * @param domainUnit the domainUnit to set
     */
    public void setDomainUnit(String domainUnit) {
        this.domainUnit = domainUnit;
    }

    /**
     * @return the nameParent
     */
    public String getNameParent() {
        return nameParent;
    }

    /**
     * @param nameParent the nameParent to set
     */
    public void setNameParent(String nameParent) {
        this.nameParent = nameParent;
    }

    /**
     * @return completePlace
     */
    @Enumerated(EnumType.STRING)
    public PaperWorkType getCompletePlace() {
        // Stored as the enum name, so renaming a PaperWorkType constant breaks existing rows. New
        // units default to US_SYNTHESIZER.
        return completePlace;
    }

    /**
     * @param completePlace the completePlace to set
     */
    public void setCompletePlace(PaperWorkType completePlace) {
        this.completePlace = completePlace;
    }

    /**
     * @return unitType
     */
    @Enumerated(EnumType.STRING)
    public PaperWorkType getUnitType() {
        // Queried by findByType with a single value and by findByTypes with a collection for the
        // IN list. New units default to UNIT_INTERNAL.
        return unitType;
    }

    /**
     * @param unitType the unitType to set
     */
    public void setUnitType(PaperWorkType unitType) {
        this.unitType = unitType;
    }

    /**
     * @return book
     */
    public char getBook() {
        // Single-character flag; new units start with 'N'. No other value is checked here.
        return book;
    }

    /**
     * @param book the book to set
     */
    public void setBook(char book) {
        this.book = book;
    }

    /**
     * @return agentCode
     */
    public String getAgentCode() {
        // The handOver bulk update matches on agentCode alone and rewrites agentCode and agentName
        // together. Loaded entities are not refreshed by it.
        return agentCode;
    }

    /**
     * @param agentCode the agentCode to set
     */
    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    /**
     * @return the agentName
     */
    public String getAgentName() {
        return agentName;
    }

    /**
     * @param agentName the agentName to set
     */
    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return the active
     */
    public char getActive() {
        // Single-character flag; new units start with 'N'. No other value is checked here.
        return active;
    }

    /**
     * @param active the active to set
     */
    public void setActive(char active) {
        this.active = active;
    }

}
