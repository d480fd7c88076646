/*
 * Serves member and customer-type RPC calls from lists built in code rather than read from a
 * database; only saveMenber passes data on, to a new MenberServiceImpl. The member list lives in
 * one field shared by the two synchronized methods: getListMenbers fills it on first use and pages
 * through it, while getListAll replaces it with members that carry a SystemMsg.
 */
package org.valredor.server;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

import java.util.ArrayList;
import java.util.List;

import org.valredor.client.pojos.SystemMsg;
import org.valredor.client.pojos.TbMenber;
import org.valredor.client.remoteservice.MenberRemoteService;
import org.valredor.service.impl.MenberServiceImpl;

public class MenberRemoteServiceImpl extends MyBaseRemoteServiceServlet implements
		MenberRemoteService {

	
	/**
	 * Shared by all requests to this servlet; null until the first paged load or getListAll.
	 */
	private List<TbMenber> lstTbMenber;
	
	@Override
	public synchronized PagingLoadResult<TbMenber> getListMenbers(
			PagingLoadConfig config) {
		if (lstTbMenber == null)
			this.loadMenbers();

		ArrayList<TbMenber> sublist = new ArrayList<TbMenber>();
		int start = config.getOffset();
		// limit is the end index: with offset 2, page size 5 and 3 members, min(7, 3) is 3 and
		// only index 2 comes back; a page size of 0 or less returns everything from the offset on.
		int limit = lstTbMenber.size();
		if (config.getLimit() > 0) {
			limit = Math.min(start + config.getLimit(), limit);
		}

		for (int i = config.getOffset(); i < limit; i++) {
			sublist.add(lstTbMenber.get(i));
		}
		// The total is the whole list size, so the grid can count pages.
		return new BasePagingLoadResult<TbMenber>(sublist, config.getOffset(),
				lstTbMenber.size());
	}
	
	private void loadMenbers()
	{
		lstTbMenber = new ArrayList<TbMenber>();
		
		TbMenber tbMenber = new TbMenber();
		tbMenber.setMId(1);
		tbMenber.setMName("stone1");
		tbMenber.setMSex("man");
		lstTbMenber.add(tbMenber);
		
		tbMenber = new TbMenber();
		tbMenber.setMId(2);
		tbMenber.setMName("stone2");
		tbMenber.setMSex("man");
		lstTbMenber.add(tbMenber);
		
		tbMenber = new TbMenber();
		tbMenber.setMId(3);
		tbMenber.setMName("stone3");
		tbMenber.setMSex("man");
		lstTbMenber.add(tbMenber);
	}

	@Override
	public TbMenber saveMenber(TbMenber tbMenber) {
		System.out.println("remoteServer中的保存方法="+tbMenber.getMName());
		// A new instance per call, built directly rather than taken from the Spring context.
		MenberServiceImpl msi = new MenberServiceImpl();
		return (TbMenber) msi.saveObject(tbMenber);
	}

	@Override
	public List<SystemMsg> getSysteMsg(Integer id) {
		List<SystemMsg> lst = new ArrayList<SystemMsg>();
		SystemMsg sm = new SystemMsg();
		sm.setId(1);
		sm.setName("普通客户");
		lst.add(sm);
		
		sm = new SystemMsg();
		sm.setId(2);
		sm.setName("高级客户");
		lst.add(sm);
		
		sm = new SystemMsg();
		sm.setId(3);
		sm.setName("jinka");
		lst.add(sm);
		System.out.println("server中返回的客户类别大小为:" + lst.size());
		return lst;
	}

	@Override
	public synchronized List<TbMenber> getListAll() {
		// Replaces the shared list, so later getListMenbers calls page these three members instead
		// of reloading.
		lstTbMenber = new ArrayList<TbMenber>();
		
		TbMenber tbMenber = new TbMenber();
		tbMenber.setMId(1);
		tbMenber.setMName("stone1");
		tbMenber.setMSex("man");
		SystemMsg systemMsg = new SystemMsg();
		systemMsg.setName("aaaa");
		tbMenber.setSystemMsg(systemMsg);
		lstTbMenber.add(tbMenber);
		
		tbMenber = new TbMenber();
		tbMenber.setMId(2);
		tbMenber.setMName("stone2");
		tbMenber.setMSex("man");
		systemMsg = new SystemMsg();
		systemMsg.setName("2222");
		tbMenber.setSystemMsg(systemMsg);
		lstTbMenber.add(tbMenber);
		
		tbMenber = new TbMenber();
		tbMenber.setMId(3);
		tbMenber.setMName("stone3");
		tbMenber.setMSex("man");
		systemMsg = new SystemMsg();
		systemMsg.setName("333");
		tbMenber.setSystemMsg(systemMsg);
		lstTbMenber.add(tbMenber);	
		
		return lstTbMenber;
	}


}
