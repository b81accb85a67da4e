package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

/**
 * 文档装盒
 */
@Remote
public interface DocumentCardRemoteSL extends DocumentCardBase
{
}
