package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

/**
 * 证书信息处理
 */
@Remote
public interface CertificateInfoRemoteSl extends CertificateInfoBase
{

}
