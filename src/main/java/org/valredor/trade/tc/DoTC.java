/*
 * Routes an operation to the handler for its tc. Codes 1040, 1050, 1060, 7040 and 7050 each have
 * their own field, and any other code whose two halves are equal goes to the tC1010 field.
 */
package org.valredor.trade.tc;

import javax.annotation.Resource;

import org.valredor.client.pojos.ZcTbOperate;
import org.valredor.service.impl.BaseServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class DoTC extends BaseServiceImpl {
	@Resource
	TC1040 tC1010;
	@Resource
	TC1040 tC1040;
	@Resource
	TC1050 tC1050;
	@Resource
	TC1060 tC1060;
	@Resource
	TC7040 tC7040;
	@Resource
	TC7050 tC7050;

	public ZcTbOperate doTC(ZcTbOperate operate) {
		ZcTbOperate ret = new ZcTbOperate();
		int len = operate.getTc().length();
		String strTc = operate.getTc();
		// The tc is split at half its length, so "1040" gives 10 and 40 and "7070" gives 70 and
		// 70. An empty or non-numeric tc makes parseInt throw. An unmatched code only prints an
		// error and returns an empty operation.
		int tc1 = Integer.parseInt(strTc.substring(0, len / 2));
		int tc2 = Integer.parseInt(strTc.substring(len / 2, len));
		int tc = Integer.parseInt(strTc);
		switch (tc) {
		case 1040:
			ret = tC1040.doOperate(operate);
			break;
		case 1050:
			ret = tC1050.doOperate(operate);
			break;
		case 1060:
			ret = tC1060.doOperate(operate);
			break;
		case 7040:
			ret = tC7040.doOperate(operate);
			break;
		case 7050:
			ret = tC7050.doOperate(operate);
			break;
		default:
			// 默认是帐户具转帐，交易码的前两位和后两位一样！
			if (tc1 == tc2) {
				ret = tC1010.doOperate(operate);
			} else {
				System.out.println("ERROR:tc=" + tc + " 没有业务处理程序！");
			}
			break;
		}
		System.out.println("OPERATE:tc=" + tc);
		return ret;
	}
}
