package com.inet.wfe.business.paperwork;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.persistence.paperwork.PaperWorkType;
import com.inet.wfe.persistence.paperwork.UnitSystem;

import java.util.List;

/**
 * Interface describing the routines common for the local and remote EJB beans handling unit system entity.
 */
public interface UnitSystemBase extends BaseWFEBusiness<UnitSystem> {

    /**
     * Get list of unit system records for unit type.
     * @param _unitType
     *            unit system type.
     * @return list of unit system records.
     * @throws EJBException
     *             Error in processing.
     */
    public List<UnitSystem> findByType(PaperWorkType _unitType) throws EJBException;

    /**
     * Get list of unit system records for unit types.
     * @param _unitType
     *            unit system types.
     * @return list of unit system records.
     * @throws EJBException
     *             Error in processing.
     */
    public List<UnitSystem> findByTypes(PaperWorkType... _unitType) throws EJBException;
}
