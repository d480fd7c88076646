/*
 * Handles tc 1050 by passing the operation to the inherited operate2Tran and returning the same
 * object. getDemo builds an unsaved sample with zero ids and amounts.
 */
package org.valredor.trade.tc;

import java.util.Date;

import org.valredor.client.pojos.ZcTbOperate;
import org.valredor.trade.tran.Operate2Tran;
import org.springframework.stereotype.Service;

@Service
public class TC1050 extends Operate2Tran {

	/**
	 * All three params are empty, so when run through DoOperate the demo posts once, under 1050,
	 * with price 0.
	 */
	@Override
	public ZcTbOperate getDemo() {
		ZcTbOperate operate = new ZcTbOperate();
		operate.setTc("1050"); // type=1050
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
		// tc(交易动作代码)包括tc1-tc2
		// tc1代表员工的动作（行动人）
		// tc2代表动作代码的第二部分，代表动作码针对对像的动作编号。（前1-9是系统资金流动，10-49是小职员间流动，50-60是大职员间流动）。
		// 例如:1010商家向小职员之间付款
		// 1040销售产品人向商维支付年费金。
		// 1050商家向员工支付工资
		// 1060商家员工间付工资
		operate2Tran(operate);
		// The object returned is the one passed in, so the caller sees any changes that
		// operate2Tran makes to it.
		return operate;
	}
}
