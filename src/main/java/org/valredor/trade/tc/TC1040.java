/*
 * Handles tc 1040 by passing the operation to the inherited operate2Tran and returning the same
 * object. getDemo builds an unsaved sample between ids 10016 and 10015.
 */
package org.valredor.trade.tc;

import java.util.Date;

import org.valredor.client.pojos.ZcTbOperate;
import org.valredor.trade.tran.Operate2Tran;
import org.springframework.stereotype.Service;

@Service
public class TC1040 extends Operate2Tran {

	public ZcTbOperate doOperate(ZcTbOperate operate) {
		operate2Tran(operate);
		return operate;
	}

	/**
	 * The demo's params split it into further postings in DoOperate. After 1040 at price -100,
	 * 7040 runs at vol1 100 and 7070 at vol2 -100. param3 is empty, so there is no third posting.
	 */
	@Override
	public ZcTbOperate getDemo() {
		ZcTbOperate operate = new ZcTbOperate();

		operate.setTc("1040"); // type=1040 -储值交年费 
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
		operate.setParam1("7040");//代表动作拆分成二新的动作，一是转出系统费，一是转入系统费 Transfer system fee to system account
		operate.setParam2("7070");
		operate.setParam3("");
		operate.setCategory("");
		operate.setRemark("储值交年费");
		return operate;
	}

}
