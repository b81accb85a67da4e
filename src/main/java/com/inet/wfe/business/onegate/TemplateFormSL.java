package com.inet.wfe.business.onegate;

import javax.ejb.Local;

/**
 * Local interface of {@link com.inet.wfe.business.onegate.TemplateFormSLBean}
 */
@Local
public interface TemplateFormSL extends TemplateFormBase {
}
