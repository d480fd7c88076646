package org.valredor.client.remoteservice;

import java.util.List;

import org.valredor.client.pojos.FileMode;
import org.valredor.client.pojos.ZcTbAttr;
import org.valredor.client.pojos.ZcTbCity;
import org.valredor.client.pojos.ZcTbDict;
import org.valredor.client.pojos.ZcTbType;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * Dictionaries, system settings, favourites, cities and database files of the admin client.
 */
@RemoteServiceRelativePath("dictService")
public interface DictRemoteService extends RemoteService {
	/**
	 * Served at the module base plus dictService, /bsmms/dictService in the tests. Every method
	 * needs an AsyncCallback form in the async interface.
	 */
	List<ZcTbDict> getListByParam(String param);
	List<ZcTbDict> getListBySql(String sqlStr);
	PagingLoadResult<ZcTbDict> getListDictByPaging(PagingLoadConfig config);
	Integer getTotalCount();
	Integer getTotalCount(String sqlStr);
	ZcTbDict saveDict(ZcTbDict zcTbDict);
	Integer deleteDictByIds(String ids);
	ZcTbDict getDictBySymbolAndValue(String symbol, String value);
	List<FileMode> getListForDBBack();
	/**
	 * theNames lists comma-separated backup names without .script. An unknown name in the list
	 * still answers OK.
	 */
	Boolean deleteDbByNames(String theNames);
	Boolean doBackupDb();
	/**
	 * An unknown name answers false and leaves the data as it was.
	 */
	Boolean doRestoreDb(String theName);
	Boolean doInitDb();
	List<ZcTbCity> getCityListByProvinceId(String theId);
	PagingLoadResult<ZcTbAttr> getListFavoriteByPaging(PagingLoadConfig config);
	List<ZcTbAttr> getListFavoriteByOpeId(String id);
	int deleteFavoriteByIds(String ids);
	List<ZcTbAttr> getListSystemFavorite();
	PagingLoadResult<ZcTbAttr> getListAttrByPaging(PagingLoadConfig config);
	ZcTbAttr saveAttr(ZcTbAttr zcTbAttr);
	String SaveAttrList(List<ZcTbAttr> attrList);
	ZcTbAttr getAttrInfo(String theKey);
	List<ZcTbAttr> getAttrInfoList(String theKeys);
	List<ZcTbType> getChildrenNewsType(ZcTbType zcTbType);
	List<ZcTbCity> getListOfCity();
}
