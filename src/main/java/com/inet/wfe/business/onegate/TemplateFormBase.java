package com.inet.wfe.business.onegate;

import com.inet.base.ejb.exception.EJBException;
import com.inet.wfe.business.base.BaseWFEBusiness;
import com.inet.wfe.data.search.SearchWrapper;
import com.inet.wfe.data.search.onegate.TemplateBean;
import com.inet.wfe.persistence.onegate.OneGateType;
import com.inet.wfe.persistence.onegate.TemplateForm;

import java.util.List;

/**
 * Abstract interface of {@link TemplateFormSLBean} and {@link TemplateFormRemoteSL}
 */
public interface TemplateFormBase extends BaseWFEBusiness<TemplateForm> {

    /**
     * saves the instance, storing the given content first if present.
     *
     * @param form    the template form instance to save.
     * @param content the content of the template form, may be null.
     * @return the saved instance.
     */
    TemplateForm save(TemplateForm form, byte[] content) throws EJBException;

    /**
     * updates the given content of the instance and saves it to DB.
     *
     * @param form    the template form instance to update.
     * @param content the new content of the given template form instance
     */
    void updateContent(TemplateForm form, byte[] content) throws EJBException;

    /**
     * updates a content with the given data.
     *
     * @param contentId uuid of the content.
     * @param content   the new content array for the content.
     */
    void updateContent(String contentId, byte[] content) throws EJBException;

    /**
     * removes the instances and their contents by ids.
     *
     * @param ids the ids of to be removed instances.
     */
    void delete(List<Long> ids) throws EJBException;

    /**
     * @param contentId uuid of content
     * @return the instance found by the content id.
     */
    TemplateForm loadByContentUUID(String contentId) throws EJBException;

    /**
     * Loads the stringContent of the template form object, then convert it to a string value.
     *
     * @param id instance id
     * @return the string value representing the content of the instance.
     */
    String loadStringContent(long id) throws EJBException;

    /**
     * Sets an instance to default and remove default attribute from existing default one.
     *
     * @param id   id of the template form instance to be set to default.
     * @param type the type of template form.
     */
    void setDefault(long id, OneGateType type) throws EJBException;

    /**
     * Loads the default template form instance of the type.
     *
     * @param typeValue type of template form.
     * @return the template instance set to default for the given type.
     */
    TemplateForm loadDefault(OneGateType typeValue) throws EJBException;

    /**
     * search instance using basic search.
     *
     * @param search the search information.
     * @return search
     */
    SearchWrapper<TemplateForm> quickSearch(TemplateBean search) throws EJBException;
}
