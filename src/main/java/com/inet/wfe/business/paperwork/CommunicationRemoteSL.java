/*
 * Remote view that exposes the communication contract without adding any operations.
 */
package com.inet.wfe.business.paperwork;

import javax.ejb.Remote;

@Remote
public interface CommunicationRemoteSL extends CommunicationBase
{
}
