package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

/**
 * Remote interface of {@link TemplateFormSLBean}.
 */
@Remote
public interface TemplateFormRemoteSL extends TemplateFormBase {
}
