/*
 * Builds, without saving, one ledger entry that settles an order against an account's master row
 * for a given code, with balances taken from that row.
 */
package org.valredor.trade.tran;

import java.util.Date;

import org.valredor.client.pojos.ZcTbMaster;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbTran;
import org.springframework.stereotype.Service;

@Service
public class Order2Tran extends Tran2Master{
	 
	public ZcTbTran order2Tran(ZcTbOrder order, String tc, int tt, double cash, int accId) {
		
		ZcTbTran tran = new ZcTbTran();
		//设置id的账户的现金和资产发生变化
		if(accId<0)
		 accId = order.getAccId();

		ZcTbMaster master = this.getMasterByAccIdAndTc(accId, tc);

		Date now = new Date();
 
		tran.setThisTime(now);
		tran.setAccId(accId);
		tran.setOperater(order.getAccNo1());

		tran.setTc(tc);
		tran.setRemark( order.getAccId() + "订单"+order.getId()+"结帐"+order.getPrice()) ;
		tran.setOrderId(order.getId());
		tran.setTt(tt);
		
		double bal = 0.0;
		double lastBal = 0.0;
		double totalBal = 0.0;
		lastBal = master.getBal();
		totalBal = master.getTotalBal();
		// tt sets the sign: tt -1 with cash 50 gives -50, so a balance of 200 becomes 150.
		cash = tt*cash;
		bal = lastBal+cash; 
		tran.setBal(bal); 
		tran.setCash(cash);
		tran.setLastBal(lastBal);
		tran.setTotalBal(totalBal+cash); 
		
		return tran;
		
	}
	
}
