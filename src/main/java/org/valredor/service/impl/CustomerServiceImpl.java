/*
 * Customer service that saves or updates a customer and then ensures the account has a ZcTbMaster
 * row for each transaction code listed under dictionary symbol ZC_TB_TRAN.tc. It creates zeroed
 * rows for any code that is missing. It also lists an account's transactions, counts customers,
 * and passes operations to the injected DoOperate bean.
 */
package org.valredor.service.impl;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.valredor.client.pojos.ZcTbCustomer;
import org.valredor.client.pojos.ZcTbDict;
import org.valredor.client.pojos.ZcTbMaster;
import org.valredor.client.pojos.ZcTbOperate;
import org.valredor.client.pojos.ZcTbTran;
import org.valredor.service.ICustomerService;
import org.valredor.trade.opt.DoOperate;
import org.valredor.utools.MailSend;
import org.springframework.stereotype.Service;

/**
 *客户功能 
 */
@Service
public class CustomerServiceImpl extends BaseServiceImpl implements ICustomerService {

	@Resource
	DoOperate doOperate;
	
	public ZcTbCustomer addOrUpdateCustomer(ZcTbCustomer customer) {
		ZcTbCustomer newCustomer= null;
		if(customer.getId()==null){
			System.err.println("新增操作...");
			//country 带有逗号分隔的两个数时，前者大于后者则不允许新增
			if(customer.getCountry()!=null){
				System.out.println("新增时控制客户，不控制员工");
				String[] tmp= customer.getCountry().split(",");
				if(Integer.parseInt(tmp[0])>Integer.parseInt(tmp[1])){
					return null;
				}
			}
			
			// Both branches blank country before persisting, so the range value is never stored.
			customer.setCountry("");
			newCustomer= (ZcTbCustomer) this.saveObject(customer);
			//发邮件
			if(customer.getEmail()!=null){
				// The welcome mail is sent on its own thread so saving doesn't wait; its result
				// and any exception end up only in ret and are dropped.
				Thread th1= new Thread(){
					public void run(){
						String ret = "";
						try {
							String mailType="MAIL_REGIN";
							MailSend mailSend = new MailSend(mailType, customer, null);
							ret= mailSend.sendDbMail();
						} catch (Exception e) {
							ret="ERR="+e.getMessage();
						}
					}
				};
			th1.start();
			}
		}else{
			customer.setCountry("");
			newCustomer= (ZcTbCustomer) this.updateObject(customer);
		}
		//补建缺少的master
		List tcList= this.getList("from ZcTbDict where symbol='ZC_TB_TRAN.tc'");
		Iterator iter= tcList.iterator();
		while(iter.hasNext()){
			ZcTbDict dict= (ZcTbDict) iter.next();
			if(getMasterCnt(newCustomer,dict.getValue())==0){
				this.addMaster(newCustomer,dict.getValue());
			}
		}
		return newCustomer;
	}
	public ZcTbMaster getMasterByAccIdAndTc(int accId, String tc) {
		return super.getMasterByAccIdAndTc(accId, tc);
	}
	
	public List<ZcTbTran> getTranByAccIdAndTc(int accId, String tc) {
		// A null tc returns every transaction of the account rather than one code's.
		if(tc==null){
			return this.getList("from ZcTbTran m where m.accId="+accId);
		}else{
			return this.getList("from ZcTbTran m where m.accId="+accId+" and m.tc='"+escapeHql(tc)+"'");
		}
	}
	
	/**
	 * Balances, cash, margin, interest and profit all start at zero, and both timestamps share one
	 * instant. The remark joins id, accNo directly followed by tc, and a fixed tag, separated by
	 * bars.
	 */
	private void addMaster(ZcTbCustomer customer,String tc){
		Date now= new Date(); 
		ZcTbMaster master= new ZcTbMaster();
		master.setAccId(customer.getId());
		master.setTc(tc);
		master.setTt(0);
		master.setBal(0d);
		master.setCash(0d);
		master.setFloatcash(0d);
		master.setInterest(0d);
		master.setLastBal(0d);
		master.setLastTime(now);
		master.setThisTime(now);
		master.setMargin(0d);
		master.setMarginforuse(0d);
		master.setOrderId(0);
		master.setProfit(0d);
		master.setTmpcash(0d);
		master.setTotalBal(0d);
		master.setRemark(customer.getId()+"|"+customer.getAccNo()+tc+"|开户");
		this.saveObject(master);
	}
	
	
	/**
	 * The Integer count is unboxed to int, so a null from the count query throws
	 * NullPointerException.
	 */
	private int getMasterCnt(ZcTbCustomer customer,String tc){
		Integer cnt = this.getTotalCountBySql("select count(*) from ZcTbMaster m" +
				" where m.accId="+customer.getId()+" and m.tc='"+escapeHql(tc)+"'");
		return cnt;
	}
	@Override
	public ZcTbOperate doOperate(ZcTbOperate operate) {
		return doOperate.doOperate(operate);
	}
	@Override
	public int getCustomerCountByComIdAndUserTypeValue(int comId, String userType) {
		// Counts non-admin customers of the given company and user type.
		return this.getTotalCountBySql("select count(*) from ZcTbCustomer where admin = 0 and comId = "+comId+" and userType = '"+escapeHql(userType)+"'");
	}
}
