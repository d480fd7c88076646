package org.valredor.utools;

import java.util.List;

import cn._100666.reg.reg.services.reg.RegServiceProxy;
import cn.orderx.webservice.ZcTbRegmsg;

import org.valredor.client.pojos.ZcTbAttr;
import org.valredor.service.IGlobalService;

/**
 * 注册本安装: 保存注册信息, 连同本机MAC地址及应用路径发送到注册服务器, 返回服务器的应答
 */
public class T2 {

	/**
	 * @return the server's answer; its reg12 is the text shown to the user. Throws when the server
	 *         cannot be reached.
	 */
	public ZcTbRegmsg setMsg(List<ZcTbAttr> attrs, ZcTbRegmsg msg, IGlobalService igs, String path) throws Exception {
		StringBuilder info = new StringBuilder();
		for (ZcTbAttr attr : attrs) {
			if (attr.getId() == null)
				igs.saveObject(attr);
			else
				igs.updateObject(attr);
			// Builds key=value; for each setting, e.g. "a=1;b=2;". A null key or value is written
			// as null.
			info.append(attr.getAttrKey()).append('=').append(attr.getAttrValue()).append(';');
		}
		msg.setReg1(info.toString());
		msg.setReg2(SystemTool.getMac());
		msg.setReg3(path);
		// Settings are saved before this call, so they stay stored even when it throws.
		return new RegServiceProxy().deliverRegInfo(msg);
	}
}
