/*
 * Handles tc 1010 by converting the operation to transactions through the inherited operate2Tran
 * and returning the same object it was given. getDemo builds an unsaved sample with zero ids and
 * amounts.
 */
package org.valredor.trade.tc;

import java.util.Date;

import org.valredor.client.pojos.ZcTbOperate;
import org.valredor.trade.tran.Operate2Tran;
import org.springframework.stereotype.Service;

@Service
public class TC1010 extends Operate2Tran {

	/**
	 * The demo's param1 to param3 are empty, so DoOperate makes no further posting for it beyond
	 * the first.
	 */
	@Override
	public ZcTbOperate getDemo() {
		ZcTbOperate operate = new ZcTbOperate();
		operate.setTc("1010"); // type=1010 -account to account
		operate.setTt(1);
		operate.setAccId1(0); // 订单时为客户ID
		operate.setAccId2(0); // 订单时为门店id
		operate.setOperator(0);
		operate.setTimeTime(new Date());
		operate.setTimeOver(new Date());
		operate.setState("0");
		operate.setComId("0");// 商品ID（如果是订单的话）
		operate.setPrice(0.00);
		operate.setNum(0.0); // 订单时为商品数
		operate.setVol1(0.0);
		operate.setVol2(0.0);
		operate.setVol3(0.0);
		operate.setParam1("");
		operate.setParam2("");
		operate.setParam3("");
		operate.setCategory("");
		operate.setRemark("充值");

		return operate;
	}

	public ZcTbOperate doOperate(ZcTbOperate operate) {
		operate2Tran(operate);
		return operate;
	}
}
