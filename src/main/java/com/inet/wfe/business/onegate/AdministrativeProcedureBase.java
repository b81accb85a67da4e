/*
 * Declares the administrative-procedure operations shared by the remote and local business
 * interfaces, extending the generic base business contract typed to AdministrativeProcedure. The
 * operations cover saving, updating and copying procedures, and separately updating or loading
 * their stored text parts by procedure id. They also attach or detach lists of MF ids, list
 * procedures by user, agency or active state, and run search, export and code-existence checks.
 * Errors surface as EJBException.
 */
package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.onegate.ExportAdminProDto;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.onegate.AdministrativeProcedureBean;
import com.inet.wfe.data.search.onegate.ExportAdminProBean;
import com.inet.wfe.persistence.onegate.AdministrativeProcedure;

import java.util.List;

public interface AdministrativeProcedureBase extends BaseWFEBusiness<AdministrativeProcedure> {

    /**
     * Save and update take the acting user's id as a primitive long, so no null user can be
     * passed.
     */
    AdministrativeProcedure save(AdministrativeProcedure administrativeProcedure, long userId) throws EJBException;

    AdministrativeProcedure update(AdministrativeProcedure administrativeProcedure, long userId) throws EJBException;

    void updateReceipt(long administrativeProcedureId, String receipt) throws EJBException;

    void updateHTML(long administrativeProcedureId, String html) throws EJBException;

    void updateeFrom(long administrativeProcedureId, String eFrom) throws EJBException;

    void updateTracking(long administrativeProcedureId, String tracking, String trackingTemplate) throws EJBException;

    /**
     * Takes the source procedure's id plus a procedure value and returns a procedure. copyOptional
     * then takes the source id, the copy's id and one boolean flag per optional part.
     */
    AdministrativeProcedure copy(long id, AdministrativeProcedure administrativeProcedure) throws EJBException;

    void copyOptional(long id, long idCopy, boolean letter, boolean html, boolean form, boolean receipt, boolean reportSetting, boolean adminGroupReport) throws EJBException;

    /**
     * A whole list of MF ids is applied against one procedure id per call.
     */
    void addMF2AP(List<Long> mfIds, long administrativeProcedureId) throws EJBException;

    void removeMF0AP(List<Long> mfIds, long administrativeProcedureId) throws EJBException;

    AdministrativeProcedure loadAdministrativeProcedure(long id) throws EJBException;

    AdministrativeProcedure loadEagerMF(long id) throws EJBException;

    String loadReceipt(long id) throws EJBException;

    String loadHTML(long id) throws EJBException;

    String loadeFrom(long id) throws EJBException;

    String loadTracking(long id) throws EJBException;

    String loadTrackingTemplate(long id) throws EJBException;

    List<AdministrativeProcedure> loadAPByUname(String uname, String applicationType) throws EJBException;

    List<AdministrativeProcedure> loadActive() throws EJBException;

    List<AdministrativeProcedure> loadActiveByAgency(String agency) throws EJBException;

    List<AdministrativeProcedure> findNoGroupByAgency(String agency) throws EJBException;

    SearchWrapper<AdministrativeProcedure> advancedSearch(AdministrativeProcedureBean param) throws EJBException;

    ExportAdminProDto export(ExportAdminProBean param) throws EJBException;

    /**
     * Takes an id alongside the code, so the check is made relative to that procedure.
     */
    boolean isExistCode(long id, String code) throws EJBException;
}
