/*
 * Member service contract identical to IGlobalService, adding no methods.
 */
package org.valredor.service;

public interface IMenberService extends IGlobalService {

}
