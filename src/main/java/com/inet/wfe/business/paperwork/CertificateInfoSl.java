package com.inet.wfe.business.paperwork;

import javax.ejb.Local;

/**
 * 证书信息处理
 */
@Local
public interface CertificateInfoSl extends CertificateInfoBase
{

}
