/*
 * Customer account contract: save or update a customer, read an account's master and transaction
 * rows by account id and code, run an operation, and count customers.
 */
package org.valredor.service;

import java.util.List;

import org.valredor.client.pojos.ZcTbCustomer;
import org.valredor.client.pojos.ZcTbMaster;
import org.valredor.client.pojos.ZcTbOperate;
import org.valredor.client.pojos.ZcTbTran;

public interface ICustomerService {
	ZcTbCustomer addOrUpdateCustomer(ZcTbCustomer customer);
	ZcTbMaster getMasterByAccIdAndTc(int accId,String tc);
	List<ZcTbTran> getTranByAccIdAndTc(int accId,String tc);
	ZcTbOperate doOperate(ZcTbOperate operate);
	
	int getCustomerCountByComIdAndUserTypeValue(int comId,String userType);

}
