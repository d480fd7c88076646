/*
 * Turns one two-sided operation into a balanced pair of ledger entries and posts them through the
 * inherited addTran. The operation's code is cut in half: the first half keys the first account's
 * master row, and the second half keys the second account's. Each entry starts from that row's
 * current balance and usable margin and shifts both by the entry's cash. getDemo builds a sample
 * operation to run through this.
 */
package org.valredor.trade.tran;

import java.util.Date;

import org.valredor.client.pojos.ZcTbMaster;
import org.valredor.client.pojos.ZcTbOperate;
import org.valredor.client.pojos.ZcTbTran;
import org.springframework.stereotype.Service;

@Service
public class Operate2Tran extends Tran2Master{

	/**
	 * Sample with code 1040 and price -100: account 10016 gets a -100 entry under 10, and account
	 * 10015 gets a +100 entry under 40.
	 */
	public ZcTbOperate getDemo(){
		ZcTbOperate oper = new ZcTbOperate();
		oper.setTc("1040");	
		oper.setTt(1);
		oper.setAccId1(10016);
		oper.setAccId2(10015);
		oper.setOperator(10015);
		oper.setTimeTime(new Date());
		oper.setTimeOver(new Date());
		oper.setState("0");
		oper.setComId("0");
		
		//内转参数
	
		oper.setPrice(-100.00);
		oper.setNum(1.0);
		oper.setVol1(100.0);
		oper.setVol2(-100.0);
		oper.setVol3(0.0);
		oper.setParam1("7040");
		oper.setParam2("7070");
		oper.setParam3("");
		oper.setCategory("");
		oper.setRemark("储值交年费");
		return oper;
	}

	public ZcTbMaster operate2Tran(ZcTbOperate operate){
		//分解tc分为转出id和转入id
		int len = operate.getTc().length();
		String strTc = operate.getTc();
		
		// With an odd length the extra digit goes to the second half, so 104 gives 1 and 04.
		String strTc1 = strTc.substring(0, len/2);
		String strTc2 = strTc.substring(len/2, len);
		int outtc,intc,tc;
		outtc = Integer.parseInt(strTc.substring(0, len/2));
		intc = Integer.parseInt(strTc.substring(len/2, len));
		tc = Integer.parseInt(strTc);

		int accId = operate.getAccId1();
		double cash = operate.getPrice() ;
		
		ZcTbTran tran2 = new ZcTbTran();
		ZcTbTran tran = new ZcTbTran();	
		ZcTbMaster master = this.getMasterByAccIdAndTc(accId, strTc1);
		double bal = 0.0;
		double lastBal1 = master.getBal();
		double bal1 = master.getMarginforuse();
		Date now = new Date();

		//生成第一条流水
		bal = lastBal1 + cash;

		tran.setTc(strTc1);
		tran.setThisTime(now);
		tran.setAccId(accId);
		tran.setOperater(operate.getOperator());
		tran.setRemark(operate.getRemark());
		// The order id is the negated operation id, so id 7 is stored as -7.
		tran.setOrderId(operate.getId()*-1);
		tran.setTt(1);

		tran.setBal(bal); 
		tran.setCash(cash);
		tran.setLastBal(lastBal1); 
		tran.setMarginforuse(bal1 + cash); 
		accId = operate.getAccId2();
		// Negating the price makes the two cash values sum to zero, which addTran checks before
		// saving anything.
		cash = -operate.getPrice();
		bal = 0.0;
		//根据参数账号和交易品种获取资金流水对象
		master = this.getMasterByAccIdAndTc(accId, strTc2);
		//获取该客户的现金, 冻结资金
		lastBal1 = master.getBal();
		bal1 = master.getMarginforuse();
		//交易处理
		bal = lastBal1 + cash;
		tran2.setTc(strTc2);
		tran2.setThisTime(now);
		tran2.setAccId(accId);
		tran2.setOperater(operate.getOperator());
		tran2.setRemark(operate.getRemark());
		tran2.setOrderId(operate.getId()*-1);
		tran2.setTt(1);
		tran2.setBal(bal); 
		tran2.setCash(cash);
		tran2.setLastBal(lastBal1);
		tran2.setMarginforuse(bal1+cash); 
		this.addTran(tran, tran2);
		
		return this.getMasterByAccIdAndTc(accId, strTc1);
	}

}
