package org.valredor.client.remoteservice;

import java.util.List;

import org.valredor.client.pojos.SystemMsg;
import org.valredor.client.pojos.TbMenber;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The sample member list and customer categories.
 */
@RemoteServiceRelativePath("menberService")
public interface MenberRemoteService extends RemoteService {
	/**
	 * The relative path menberService, spelling included, has to match the servlet's URL under the
	 * module base.
	 */
	PagingLoadResult<TbMenber> getListMenbers(PagingLoadConfig config);
	TbMenber saveMenber(TbMenber tbMenber);
	List<SystemMsg> getSysteMsg(Integer id);
	List<TbMenber> getListAll();
}
