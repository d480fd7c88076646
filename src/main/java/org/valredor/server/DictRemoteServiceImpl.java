/*
 * Serves GWT RPC calls for dictionary entries, attribute rows, cities and news-type trees by
 * building Hibernate criteria or HQL and passing them to the "baseServiceImpl" bean, which is
 * fetched once and cached. Each paging method runs a count query through getTotalCount(String) and
 * a criteria query with the client's offset and limit, then wraps both in a BasePagingLoadResult.
 * HQL that arrives from the client goes through onlyFrom before it runs, and backup file names go
 * through isInFolder. Backup and restore stop and restart the HsqlListener around copying
 * ".script" files in /WEB-INF/images.
 */
package org.valredor.server;

import cn.orderx.webservice.ZcTbRegmsg;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.valredor.client.pojos.FileMode;
import org.valredor.client.pojos.ZcTbAttr;
import org.valredor.client.pojos.ZcTbCity;
import org.valredor.client.pojos.ZcTbDict;
import org.valredor.client.pojos.ZcTbType;
import org.valredor.client.remoteservice.DictRemoteService;
import org.valredor.service.IGlobalService;
import org.valredor.utools.HsqlListener;
import org.valredor.utools.T2;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.engine.SessionFactoryImplementor;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;

public class DictRemoteServiceImpl extends MyBaseRemoteServiceServlet
		implements DictRemoteService {

	/**
	 * Spring bean behind every data call; it is filled lazily by getInternateInstance, so read it
	 * only through that method.
	 */
	private IGlobalService igs;
	/**
	 * Set by isHaveChildren and read right after it by getChildrenNewsType; because it is shared
	 * instance state, that reader is synchronized.
	 */
	private String childrensStr;
	
	/**
	 * Looks the bean up in the Spring context on first use and returns the cached reference
	 * afterwards.
	 */
	private IGlobalService getInternateInstance() {
		if(igs==null) {
			igs = (IGlobalService) getServiceImpl("baseServiceImpl"); 
			return igs;
		} else
			return igs;
	}
	@Override
	public List<ZcTbDict> getListByParam(String param) {
		return getInternateInstance().getListOfDict(param);
	}


	@Override
	public  List<ZcTbDict> getListBySql(String sqlStr) {
		// onlyFrom throws IllegalArgumentException if the HQL reads any table other than the one
		// mapped for ZcTbDict, so nothing is run in that case.
		return getInternateInstance().getList(onlyFrom(sqlStr, ZcTbDict.class));
	}

	@Override
	public PagingLoadResult<ZcTbDict> getListDictByPaging(PagingLoadConfig config) {
		int totalCount  = 0;
		List<ZcTbDict> dictList = null;
		// "mydictsymbol" is a filter set by the client in the load config; null, empty and "0" all
		// mean no filter.
		String mydictsymbol = (String)config.get("mydictsymbol");
		String sqlStr = "select count(*) from ZcTbDict";
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbDict.class);
		if(mydictsymbol!=null&&!"0".equals(mydictsymbol)&&!"".equals(mydictsymbol)) {
			// Quotes are doubled before splicing into the count HQL, e.g. O'Neil becomes O''Neil;
			// the criteria below binds the raw value instead.
			sqlStr = (sqlStr+" where symbol='" + escapeHqlLiteral(mydictsymbol) + "'");
			totalCount = this.getTotalCount(sqlStr);
			criteria.add(
				Expression.eq("symbol", mydictsymbol)
			);
			dictList = getInternateInstance().getListObjectByPaginationAndCriteria(criteria,config.getOffset(),config.getLimit());
		} else {										
			// Without a filter, both the count and the page cover the same six fixed symbols, so
			// this HQL string and the SQL restriction below must be kept in step.
			sqlStr = (sqlStr+" where symbol in ('ZC_TB_CUSTOMER.user_type','ZC_TB_CUSTOMER.state','ZC_TB_CUSTOMER.cert_type','ZC_TB_CUSTOMER.payfor_type','ZC_TB_CUSTOMER.saler_net','ZC_TB_NEWS.label')");
			totalCount = this.getTotalCount(sqlStr);
			criteria.add(
					Expression.sql(" symbol in ('ZC_TB_CUSTOMER.user_type','ZC_TB_CUSTOMER.state','ZC_TB_CUSTOMER.cert_type','ZC_TB_CUSTOMER.payfor_type','ZC_TB_CUSTOMER.saler_net','ZC_TB_NEWS.label')")
				);
			dictList = getInternateInstance().getListObjectByPaginationAndCriteria(criteria,config.getOffset(),config.getLimit());		
		}
		// The total comes from the count query, not from dictList.size(), so the grid can show
		// pages beyond the current one.
		return new BasePagingLoadResult<ZcTbDict>(dictList,config.getOffset(),totalCount);
	}
	
	@Override
	public Integer getTotalCount() {
		return getInternateInstance().getTotalCount(ZcTbDict.class);
	}
	@Override
	public Integer getTotalCount(String sqlStr) {
		// The HQL may read only tables mapped for ZcTbDict or ZcTbAttr; anything else raises
		// IllegalArgumentException from onlyFrom.
		return getInternateInstance().getTotalCountBySql(onlyFrom(sqlStr, ZcTbDict.class, ZcTbAttr.class));
	}

	@Override
	public ZcTbDict saveDict(ZcTbDict zcTbDict) {
		// A null id means a new row, so it is inserted; any other id updates the existing row.
		if(zcTbDict.getId()==null)
			return (ZcTbDict) getInternateInstance().saveObject(zcTbDict);
		else
			return (ZcTbDict) getInternateInstance().updateObject(zcTbDict);
	}

	@Override
	public Integer deleteDictByIds(String ids) {
		return getInternateInstance().deleteListObject(ZcTbDict.class, ids);
	}

	@Override
	public ZcTbDict getDictBySymbolAndValue(String symbol, String value) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbDict.class);
		criteria.add(Expression.eq("symbol", symbol));
		criteria.add(Expression.eq("value", value));
		// Null offset and limit request every match; only the first is returned, or null when none
		// matches.
		List<ZcTbDict> lst = getInternateInstance().getListObjectByPaginationAndCriteria(criteria,null,null);
		if(lst!=null && lst.size()>0)
			return lst.get(0);
		else
			return null;
	}
	
	@Override
	public List<FileMode> getListForDBBack() {
		List<FileMode> lst = new ArrayList<FileMode>();
		 // 备份文件所在目录
		String str = getRequestObject().getRealPath("/WEB-INF/images");
		File file = new File(str); 
		 // 新建过滤条件
		 //构建一个过滤器扩展名为script 
	     FilenameFilter filter = new FilenameFilter() {
	         //设置文件过滤规则，符合规则的才添加到数组中
	         public boolean accept(File dir, String name) {
	             return name.endsWith(".script");
	         }
	     };
	     File filearray[] = file.listFiles(filter);
	     DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	     for (File file2 : filearray) {
	    	 // The live database file and the initial-data file are left out, so only the dated
	    	 // backups are listed and offered for deletion.
	    	 if(!file2.getName().equals("bsmms.script") && !file2.getName().equals("bsmms_init.script")) {
	    		 // Shows the name without its extension, the size in whole kilobytes by integer
	    		 // division (1500 bytes gives "1KB"), and the last-modified time.
	    		 FileMode fileMode = new FileMode(file2.getName().substring(0,file2.getName().lastIndexOf(".")),file2.length()/1024+"KB",format.format(file2.lastModified()));
	    		 lst.add(fileMode);
	    	 }
		}
		return lst;
	}
	
	@Override
	public Boolean deleteDbByNames(String theNames) {
		Boolean myFlag = false;
		// theNames is a comma list of backup names without the ".script" suffix, as listed by
		// getListForDBBack.
		String[] strArray = theNames.split(",");
		String str = getRequestObject().getRealPath("/WEB-INF/images");
		 
		for (String name : strArray) {
			File file = new File(str+"/"+name+".script");
			// isInFolder rejects names whose directory part leads outside /WEB-INF/images, e.g.
			// "../x".
			if(file.exists() && isInFolder(file, str)) {
				// The flag keeps only the outcome of the last file tried: deleting "a,b" where
				// only a exists returns true, and a list in which no file exists returns false.
				myFlag = file.delete();
			}
		}
		return myFlag;
	}
	
	@Override
	public Boolean doBackupDb() {
		boolean myFlag = true;
		// A fresh listener is built from the servlet context for each backup; the stop, start,
		// stop sequence with its sleeps takes about 42 seconds before bsmms.script is read.
		HsqlListener hsqlListener = new HsqlListener(getServletContext()); 
		try {
			//暂停server
			hsqlListener.stop();
			Thread.sleep(20000);//暂停20秒
			//启动server
			hsqlListener.start();
			Thread.sleep(2000);//暂停2秒
			//暂停server
			hsqlListener.stop();
			
			Thread.sleep(20000);//暂停20秒
			
			String str = getRequestObject().getRealPath("/WEB-INF/images");
			File sourcefile = new File(str+"/bsmms.script");
			if(sourcefile.exists()) {
				//输出文件将当期时间格式化为目标文件名称
                java.text.DateFormat   df=new   java.text.SimpleDateFormat("yyyyMMddHHmmss"); 
                // The yyyyMMddHHmmss timestamp is appended to the name, so two backups in the same
                // second would share one name.
                File targetfile = new File(str+"/"+"bsmms"+df.format(new Date())+".script");
                // If that name already exists the file is only deleted and nothing is copied; the
                // copy runs only when createNewFile creates a new file.
                if(targetfile.exists()) {
                	targetfile.delete();
                } else {
                	if(targetfile.createNewFile()) {
                		 FileInputStream fis = new FileInputStream(sourcefile);
                		 FileOutputStream fos = new FileOutputStream(targetfile);
                		 
                		 // Copies in 1 KB chunks, writing just the c bytes each read returned, so
                		 // the last partial chunk is not padded.
                		 byte[] buffer= new byte[1024];
                		 int c=0;
                		 while ((c=fis.read(buffer))!=-1)
                		 {
                			 fos.write(buffer,0,c);
                	      }
                		 	fis.close();
                		 	fos.close();
                	}
                }
				//启动server
				hsqlListener.start();
				Thread.sleep(2000);//暂停2秒
			} else {
				myFlag=false;
				hsqlListener.start();//未能备份也要重新启动server
			}
		} catch (Exception e) {
			// Any exception from the sleeps or the copy lands here, so false is returned.
			myFlag=false;
			hsqlListener.start();//出错后也要重新启动server
		}
		return myFlag;
	}
	@Override
	public Boolean doRestoreDb(String theName) {
		Boolean myFlag = true;
		String pathStr = getRequestObject().getRealPath("/WEB-INF/images");
		//备份文件须在WEB-INF/images目录中存在, 否则不停server也不动bsmms.script
		File sourceFile = new File(pathStr+"/"+theName+".script");
		// isFile also rules out directories, and isInFolder stops names such as "../x" from
		// pointing outside the folder.
		if(!sourceFile.isFile() || !isInFolder(sourceFile, pathStr)) {
			return false;
		}
		HsqlListener hsqlListener = new HsqlListener(getServletContext()); 
		try {
			//暂停server
			hsqlListener.stop();
			Thread.sleep(20000);//暂停20秒
			//启动server
			hsqlListener.start();
			Thread.sleep(2000);//暂停2秒
			//暂停server
			hsqlListener.stop();
			Thread.sleep(20000);//暂停20秒
			
			// bsmms.script is replaced only if it can be deleted; if the delete fails the old file
			// stays and the method still returns true.
			File file = new File(pathStr+"/bsmms.script");
			//删除bsmms.script
			if(file.delete()) {
				//将theName.script的内容复制到新建的bsmms.script
				file = new File(pathStr+"/bsmms.script");
				if(file.createNewFile()) {
               		FileInputStream fis = new FileInputStream(sourceFile);
            		FileOutputStream fos = new FileOutputStream(file);
            		
            		byte[] buffer= new byte[1024];
            		int c=0;
            		while ((c=fis.read(buffer))!=-1)
            		{
            			 fos.write(buffer,0,c);
            	     }
            		fis.close();
            		fos.close();
				}
			}
			
			//启动server
			hsqlListener.start();
			Thread.sleep(2000);//暂停2秒
			// After the restart the listener's startCheck1 is called, then a further 5-second wait
			// runs before returning.
			hsqlListener.startCheck1();
			Thread.sleep(5000);//暂停5秒
			
		} catch (Exception e) {
			myFlag = false;
			hsqlListener.start();//出错后也要重新启动server
		}
		return myFlag;
	}
	
	@Override
	public Boolean doInitDb() {
		// Restores from bsmms_init.script, the file that getListForDBBack hides from the list.
		return this.doRestoreDb("bsmms_init");
	}
	
	@Override
	public List<ZcTbCity> getCityListByProvinceId(String theId) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbCity.class);
		// Matches provinceId exactly; null offset and limit return every city of that province.
		criteria.add(Expression.eq("provinceId", theId));
		return getInternateInstance().getListObjectByPaginationAndCriteria(criteria,null,null);
	}
		
	@Override
	public PagingLoadResult<ZcTbAttr> getListFavoriteByPaging(PagingLoadConfig config) {
		int totalCount = 0;
		List<ZcTbAttr> sysSetList = null;
		// "currentOpId" comes from the client's load config and filters both the count and the
		// page, so the total matches the rows paged.
		String currentOperatorId = (String) config.get("currentOpId");
		String sqlStr = "select count(*) from ZcTbAttr where accId = '" + escapeHqlLiteral(currentOperatorId) + "'";
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbAttr.class);
		totalCount = this.getTotalCount(sqlStr);
		criteria.add(Expression.eq("accId", currentOperatorId));
		// Ordering by id keeps page boundaries stable between calls.
		criteria.addOrder(Order.asc("id"));
		sysSetList = getInternateInstance().getListObjectByPaginationAndCriteria(criteria, config.getOffset(),config.getLimit());
		return new BasePagingLoadResult<ZcTbAttr>(sysSetList, config.getOffset(), totalCount);
		
	}

	@Override
	public List<ZcTbAttr> getListFavoriteByOpeId(String id) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbAttr.class);
		criteria.add(
				Expression.eq("accId", id)
			);
		criteria.addOrder(Order.asc("id"));
		return getInternateInstance().getListObjectByPaginationAndCriteria(criteria,null,null);
	}

	@Override
	public int deleteFavoriteByIds(String ids) {
		StringBuilder idList = new StringBuilder();
		// Each id is trimmed and parsed as a long, so " 3, 5" becomes "3,5"; any non-numeric part
		// throws NumberFormatException before any delete runs.
		for (String id : ids.split(",")) {
			if (idList.length() > 0) {
				idList.append(",");
			}
			idList.append(Long.parseLong(id.trim()));
		}
		// The statement names the table Zc_Tb_Attr directly and goes through excuteUpdateBySql;
		// its return value is passed straight back.
		return getInternateInstance().excuteUpdateBySql("delete from Zc_Tb_Attr where id in (" + idList + ")");
	}
	
	
	@Override
	public List<ZcTbAttr> getListSystemFavorite() {
		// The system favorites are the rows keyed URL_1 and URL_2, whatever their accId.
		return getInternateInstance().getList("from ZcTbAttr where attrKey in ('URL_1','URL_2')");
	}
	
	@Override
	public PagingLoadResult<ZcTbAttr> getListAttrByPaging(PagingLoadConfig config){
		int totalCount  = 0;
		List<ZcTbAttr> sysSetList = null;
		// Only rows whose accId is "-1" are counted and paged here; getListFavoriteByPaging
		// filters on the operator's id instead.
		String sqlStr = "select count(*) from ZcTbAttr where accId = '" + "-1'";
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbAttr.class);
		totalCount = this.getTotalCount(sqlStr);
		criteria.add(
				Expression.eq("accId","-1")
			);
		criteria.addOrder(Order.asc("id"));
		sysSetList = getInternateInstance().getListObjectByPaginationAndCriteria(criteria,config.getOffset(),config.getLimit());		
		return new BasePagingLoadResult<ZcTbAttr>(sysSetList,config.getOffset(),totalCount);
	}
	
	public ZcTbAttr saveAttr(ZcTbAttr zcTbAttr) {
		// Same insert-or-update rule as saveDict: a null id inserts.
		if(zcTbAttr.getId()==null)
			return (ZcTbAttr) getInternateInstance().saveObject(zcTbAttr);
		else
			return (ZcTbAttr) getInternateInstance().updateObject(zcTbAttr);
	}
	
	@Override
	public String SaveAttrList(List<ZcTbAttr> attrList) {
		String myFlag = "";
		String sqlStr="";
		@SuppressWarnings("unused")
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 ZcTbRegmsg myRegMsg  = new ZcTbRegmsg();
		String path = getRequestObject().getRealPath("/");
		IGlobalService igs = getInternateInstance();
		// An empty list skips T2 entirely and returns the empty string.
		if(attrList.size()>0) {//系统预定义项添加
			try {
				T2 t2 = new T2();
				//产生注册后的信息，并返回zcTbRegmsg对象
				ZcTbRegmsg theRegMsg = t2.setMsg(attrList, myRegMsg, igs, path);
				// The reply text is whatever reg12 holds on the object T2 returns.
				myFlag = theRegMsg.getReg12();
			} catch (Exception e) {
				e.printStackTrace();
				// On any exception the returned message ends with the exception's own text.
				myFlag = "注册失败，请检查：<br>1、请填写有效信息，数据不能为空<br>2、网络是否正常连接<br>3、 " + e.getMessage();
			}
		}
		return myFlag;
	}
	
	@Override
	public ZcTbAttr getAttrInfo(String theKey) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbAttr.class);
		criteria.add(Expression.eq("attrKey", theKey));
		List<ZcTbAttr> attLst = getInternateInstance().getListObjectByPaginationAndCriteria(criteria,null,null);
		// First row with that key, or null if none.
		if(attLst.size()>0)
			return attLst.get(0);
		else
			return null;
	}
	
	@Override
	public List<ZcTbAttr> getAttrInfoList(String theKeys) {
		List<String> keys = new ArrayList<String>();
		for (String key : theKeys.split(",")) {
			key = key.trim();
			// Strips one pair of surrounding single quotes, so "'URL_1', URL_2" yields URL_1 and
			// URL_2; the keys are then bound as parameters, not spliced.
			if (key.length() >= 2 && key.startsWith("'") && key.endsWith("'")) {
				key = key.substring(1, key.length() - 1);
			}
			keys.add(key);
		}
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbAttr.class);
		criteria.add(Expression.in("attrKey", keys));
		criteria.addOrder(Order.asc("attrKey"));
		return getInternateInstance().getListObjectByPaginationAndCriteria(criteria,null,null);
	}
	
	private static String escapeHqlLiteral(String value) {
		// Doubles each single quote for use inside a quoted HQL literal; null passes through as
		// null.
		return value == null ? null : value.replace("'", "''");
	}
	
	//客户端传来的HQL只能读取给定实体所在的表, 读其他表的查询不予执行
	private String onlyFrom(String hql, Class... entities) {
		// Table sets are compared: each entity's query spaces are collected, then the HQL is
		// compiled through the session factory's query plan cache and its own query spaces must be
		// a subset.
		SessionFactoryImplementor factory = (SessionFactoryImplementor) getServiceImpl("sessionFactory");
		Set<Serializable> tables = new HashSet<Serializable>();
		for (Class entity : entities) {
			tables.addAll(Arrays.asList(factory.getEntityPersister(entity.getName()).getQuerySpaces()));
		}
		// Malformed HQL fails during this compile step, before the caller runs anything.
		if (!tables.containsAll(factory.getQueryPlanCache().getHQLQueryPlan(hql, false, Collections.EMPTY_MAP).getQuerySpaces())) {
			throw new IllegalArgumentException("query may read only " + tables);
		}
		return hql;
	}
	
	//文件须直接位于该目录中, 名称中的目录部分不能把它引到别处
	private static boolean isInFolder(File file, String folder) {
		try {
			// Canonical paths resolve ".." and links, so the file counts only if its real parent
			// is the folder itself; a file in a subfolder also returns false.
			return file.getCanonicalFile().getParentFile().equals(new File(folder).getCanonicalFile());
		} catch (IOException e) {
			// An I/O error resolving either path is treated as outside the folder.
			return false;
		}
	}
	
	@SuppressWarnings("unchecked")
	//判断该节点是否有子节点,并把子节点的value存入childrensStr
	private boolean isHaveChildren(int parentId) {
		// Reset first, so a node without children leaves it empty rather than holding the previous
		// node's list.
		childrensStr="";
		boolean flag = false;
		List list = getInternateInstance().getList("from ZcTbDict where symbol='ZC_TB_NEWS.label' and dictFid=" + parentId);
		if (list.size() > 0) {
			flag = true;
			for (int i = 0; i < list.size(); i++) {
				ZcTbDict dict = (ZcTbDict) list.get(i);
				childrensStr += "'" + dict.getValue() + "',";
			}
			// Drops the trailing comma: values a and b give "'a','b'".
			childrensStr = childrensStr.substring(0, childrensStr.length() - 1);
			return flag;
		} else {
			return flag;
		}
	}
	
	@Override
	public synchronized List<ZcTbType> getChildrenNewsType(ZcTbType zcTbType) {
		if (zcTbType == null) { // 若传来的节点为null 创建一个根节点并返回（即获取新闻类型父节点）
			List<ZcTbType> myTypeList = new ArrayList<ZcTbType>();
			ZcTbType rootType = new ZcTbType();
			// Root id 0 means the next call, made with this root, loads the dicts whose dictFid is
			// 0.
			rootType.setId(0);
			rootType.setTypeFid(0);
			rootType.setName("全部新闻");
			rootType.setCategory("-1");
			rootType.setIsHaveChildren(true);
			myTypeList.add(rootType);
			return myTypeList;
		} else {
			// Children come back ordered by sort then id; each one costs one more query in
			// isHaveChildren.
			List<ZcTbDict> myTbDictlst = getInternateInstance().getList("from ZcTbDict where symbol='ZC_TB_NEWS.label' and dictFid=" + zcTbType.getId() + " order by sort asc, id asc");
			List<ZcTbType> myNewTypeList = new ArrayList<ZcTbType>();
			for (ZcTbDict myChildrenType : myTbDictlst) {
				ZcTbType type = new ZcTbType();
				// isHaveChildren overwrites childrensStr, so it must be read before the next loop
				// turn calls it again.
				boolean isHaveChildren = isHaveChildren(myChildrenType.getId());
				type.setIsHaveChildren(isHaveChildren);
				if (isHaveChildren) {
					type.setChildrensStr(childrensStr); // 将子节点的value列表存入childrensStr
				}
				type.setTypeFid(myChildrenType.getDictFid());
				type.setId(myChildrenType.getId());
				type.setName(myChildrenType.getName());
				type.setCategory(myChildrenType.getValue());
				myNewTypeList.add(type);
			}
			return myNewTypeList;
		}
	}
	
	@Override
	public List<ZcTbCity> getListOfCity() {
		// Every city, with no filter.
		return getInternateInstance().getList(ZcTbCity.class);
	}
}
