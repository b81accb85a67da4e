/*
 * Remote view of the participant bean, without the local-only handOver operation.
 */
package com.inet.wfe.business.onegate;

import javax.ejb.Remote;

@Remote
public interface ParticipantRemoteSL
 extends
  ParticipantBase
{

}
