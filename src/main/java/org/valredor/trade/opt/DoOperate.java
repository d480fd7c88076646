/*
 * Saves an operation record, then posts it through DoTC once under its own tc and once more for
 * each non-empty param1, param2 and param3, each time with the price replaced by vol1, vol2 or
 * vol3. getDemo builds an unsaved sample operation.
 */
package org.valredor.trade.opt;

import java.util.Date;

import javax.annotation.Resource;

import org.valredor.client.pojos.ZcTbOperate;
import org.valredor.trade.tc.DoTC;
import org.valredor.trade.tran.Operate2Tran;
import org.springframework.stereotype.Service;

@Service
public class DoOperate extends Operate2Tran {
	@Resource
	DoTC doTc;

	

	@Override
	public ZcTbOperate getDemo() {
		ZcTbOperate operate = new ZcTbOperate();

		operate.setTc("1040"); 
		operate.setTt(1);
		operate.setAccId1(10016); // 订单时为客户ID
		operate.setAccId2(10015); // 订单时为门店id
		operate.setOperator(10015);
		operate.setTimeTime(new Date());
		operate.setTimeOver(new Date());
		operate.setState("0");
		operate.setComId("0");
		operate.setPrice(-100.00);
		operate.setNum(1.0); // 订单时为商品数
		operate.setVol1(100.00);
		operate.setVol2(-100.00);
		operate.setVol3(0.00);
		operate.setParam1("7040");
		operate.setParam2("7070");
		operate.setParam3("");
		operate.setCategory("");
		operate.setRemark("储值交年费");
		return operate;
	}

	/**
	 * The saved object is rewritten between steps, so the result carries the tc and price of the
	 * last step run. With the demo, 1040 posts at -100, then 7040 at 100, then 7070 at -100, which
	 * DoTC sends to its default branch because 70 equals 70.
	 */
	public   ZcTbOperate doOperate(ZcTbOperate operate){
		ZcTbOperate newOpt=(ZcTbOperate) this.saveObject(operate);//保存操作数据！
		doTc.doTC(newOpt);//保存销售数据到transaction表中
		
		if(newOpt.getParam1()!=null && !newOpt.getParam1().isEmpty())
		{//做param1数据，param1范畴　要　tc范畴一致
			newOpt.setPrice(newOpt.getVol1());
			newOpt.setTc(newOpt.getParam1());
			doTc.doTC(newOpt);
		}
		if(newOpt.getParam2()!=null && !newOpt.getParam2().isEmpty())
		{//做param2数据
			newOpt.setPrice(newOpt.getVol2());
			newOpt.setTc(newOpt.getParam2());
			doTc.doTC(newOpt);
		}
		if(newOpt.getParam3()!=null && !newOpt.getParam3().isEmpty())
		{//做param3数据。
			newOpt.setPrice(newOpt.getVol3());
			newOpt.setTc(newOpt.getParam3());
			doTc.doTC(newOpt);
		}
		return newOpt;
	}
}
