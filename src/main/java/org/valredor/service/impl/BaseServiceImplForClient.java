/*
 * Read-only counterpart of the base service for client-side callers. It forwards lookups, lists,
 * paging and counts to IGlobalAllDao but offers no save, update or delete. It holds its own
 * injected DAO field instead of extending BaseServiceImpl, borrowing only that class's static
 * escapeHql.
 */
package org.valredor.service.impl;

import java.util.List;

import javax.annotation.Resource;

import org.valredor.client.pojos.ZcTbMaster;
import org.valredor.dao.IGlobalAllDao;
import org.valredor.service.IGlobalServiceForClient;
import org.hibernate.criterion.DetachedCriteria;
import org.springframework.stereotype.Service;

@Service
public class BaseServiceImplForClient implements IGlobalServiceForClient {

	@Resource
	public IGlobalAllDao globalAllDaoImpl;

	public List getList(Class myClass) {
		return globalAllDaoImpl.getListObject("from "+myClass.getSimpleName());
	}
	
	public List getList(String sqlStr) {
		return globalAllDaoImpl.getListObject(sqlStr);
	}

	
	public List find(String queryString,String[] tmpStr) {
		return globalAllDaoImpl.find(queryString,tmpStr);
	}

	public List getListByPagination(Class myClass,Integer startIndex, Integer pageSize) {
		return this.globalAllDaoImpl.getListObjectByPagination(myClass, startIndex, pageSize);
	}
	

	public Object getObjectById(Class myClass, Integer id) {
		return globalAllDaoImpl.getObjectById(myClass, id);
	}
	
	public Integer getTotalCount(Class myClass) {
		return this.globalAllDaoImpl.getTotalCount("select count(*) from "+ myClass.getSimpleName());
	}
	public Integer getTotalCountBySql(String sql) {
		return this.globalAllDaoImpl.getTotalCount(sql);
	}
	
	public ZcTbMaster getMasterByAccIdAndTc(int accId, String tc) {
		// Same query as the base service; escapeHql is reachable because both classes share a
		// package.
		String sqlStr="from ZcTbMaster m where m.accId="+accId+" and m.tc='"+BaseServiceImpl.escapeHql(tc)+"'";
		List list= this.getList(sqlStr);
		// Returns only the first match; null when the list is empty or null.
		if(list!=null && !list.isEmpty()){
			return (ZcTbMaster)list.get(0);
		}
		return null;
	}

	public List getListObjectByPaginationAndCriteria(DetachedCriteria criteria, Integer startIndex, Integer pageSize) {
		return this.globalAllDaoImpl.getListObjectByPaginationAndCriteria(criteria, startIndex, pageSize);
	}

	/**
	 * Routes to the DAO's getTotalCountBySql, unlike getTotalCountBySql above, which calls
	 * getTotalCount.
	 */
	public Integer getTotalCountBySqlStr(String sqlString) {
		return this.globalAllDaoImpl.getTotalCountBySql(sqlString);
	}

	public List getListObjectBySql(String sqlStr,Integer firstResult,Integer maxResult) {
		return this.globalAllDaoImpl.getListObjectBySql(sqlStr, firstResult, maxResult);
	}

}
