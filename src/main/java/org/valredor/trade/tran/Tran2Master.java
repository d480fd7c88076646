package org.valredor.trade.tran;

import java.util.Date;

import org.valredor.client.pojos.ZcTbMaster;
import org.valredor.client.pojos.ZcTbTran;
import org.valredor.service.impl.BaseServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class Tran2Master extends BaseServiceImpl {
	
	//传递两个流水对象进来,验证正确性(现金相加为零), 都为真实金额: order2Tran已按tt取正负号
	public boolean addTran(ZcTbTran tran1, ZcTbTran tran2) {
		if((Math.abs(tran1.getCash() + tran2.getCash())>0.005)){ 
			return false;
		}
		// Each entry is saved before its master update so that getId is filled in for setTranId.
		tran1 = (ZcTbTran)saveObject(tran1);
		updateMasterByTran(tran1);
		tran2 = (ZcTbTran)saveObject(tran2); 
		updateMasterByTran(tran2);
		return true;
	}
	

	//传递一个流水对象进来,更改主表
	private ZcTbMaster updateMasterByTran(ZcTbTran tran) {
		
		int tt = tran.getTt();
		
		if(!(tt==1||tt==0||tt==-1)){ 
			return null;
		}
		ZcTbMaster master = getMasterByAccIdAndTc(tran.getAccId(), tran.getTc());

		double bal = master.getBal();
		double assets = master.getTotalBal();
		master.setTt(tt);
		master.setLastTime(master.getThisTime());
		master.setThisTime(new Date());
		// The old balance moves to lastBal first. The entry's cash already carries the sign of tt
		// (order2Tran stores tt*cash), so it is applied as it is; tt 0 records a zero change while
		// still refreshing the times and links.
		master.setLastBal(bal);
		master.setCash(tran.getCash());
		master.setBal(bal+tran.getCash()); 
		master.setTotalBal(assets + tran.getCash());
		master.setOrderId(tran.getOrderId());
		master.setTranId(tran.getId());
		master.setRemark(tran.getRemark());
		
		return (ZcTbMaster) updateObject(master);
	} 

}
