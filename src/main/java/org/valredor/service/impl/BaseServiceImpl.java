/*
 * Spring service that forwards generic persistence calls to the injected IGlobalAllDao: lookups by
 * id, lists, paging, counts, saves, updates and deletes. A few methods build HQL text themselves.
 * They take the entity name from the class's simple name, or inline values after passing them
 * through escapeHql. The customer and dictionary services extend this class and inherit both the
 * DAO field and these helpers.
 */
package org.valredor.service.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.valredor.client.pojos.ZcTbMaster;
import org.valredor.dao.IGlobalAllDao;
import org.valredor.service.IGlobalService;
import org.hibernate.criterion.DetachedCriteria;
import org.springframework.stereotype.Service;

@Service
public class BaseServiceImpl implements IGlobalService {

	/**
	 * Public so subclasses reach the same injected DAO instance directly.
	 */
	@Resource
	public IGlobalAllDao globalAllDaoImpl;
	
	//转义HQL字符串常量中的单引号
	protected static String escapeHql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Splits on commas and deletes each id in turn, e.g. "3,7" deletes 3 then 7 and returns only
	 * the DAO result for 7. An empty or non-numeric part throws NumberFormatException, and null
	 * ids throw NullPointerException.
	 */
	public Integer deleteListObject(Class myClass, String ids){
		Integer myFlag= 0;
		String[] array= ids.split(",");
		for (int i = 0; i < array.length; i++) {			
			myFlag= deleteObjectById(myClass, Integer.valueOf(array[i]));
		}		
		return myFlag;
	}
	
	public Integer deleteObjectById(Class myClass, Integer id) {
		return this.globalAllDaoImpl.deleteObjectById(myClass, id);
	}

	public List getList(Class myClass) {
		// The HQL entity name is the class's simple name, so the mapped entity must be named the
		// same.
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
	
	public List getListByPagination(Class c,Integer startIndex, Integer pageSize, Map searchKeyMap) {
		return this.globalAllDaoImpl.getListObjectByPagination(c, startIndex, pageSize, searchKeyMap);
	}

	public Object getObjectById(Class myClass, Integer id) {
		return globalAllDaoImpl.getObjectById(myClass, id);
	}
	
	public Integer getTotalCount(Class myClass) {
		// Builds a count query from the simple class name and hands it to the DAO's getTotalCount.
		return this.globalAllDaoImpl.getTotalCount("select count(*) from "+ myClass.getSimpleName());
	}
	/**
	 * Goes through the DAO's getTotalCount, while getTotalCountBySqlStr below uses the DAO's
	 * getTotalCountBySql.
	 */
	public Integer getTotalCountBySql(String sql) {
		return this.globalAllDaoImpl.getTotalCount(sql);
	}
	
	public Object saveObject(Object pojo) {
		return globalAllDaoImpl.addObject(pojo);
	}

	public Object updateObject(Object object) {
		return globalAllDaoImpl.updateObject(object);
	}

	public List getListOfDict(String param) {
		String sqlString= "from ZcTbDict where symbol='"+escapeHql(param)+"' order by value asc";
		return this.globalAllDaoImpl.getListObject(sqlString);
	}

	public ZcTbMaster getMasterByAccIdAndTc(int accId, String tc) {
		// accId is inlined as a number and tc is escaped. The first matching row is returned, or
		// null when nothing matches.
		String sqlStr="from ZcTbMaster m where m.accId="+accId+" and m.tc='"+escapeHql(tc)+"'";
		List list= this.getList(sqlStr);
		if(list!=null && !list.isEmpty()){
			return (ZcTbMaster)list.get(0);
		}
		return null;
	}

	public List getListObjectByPaginationAndSort(Class c, Integer startIndex,
			Integer pageSize, Map searchKeyMap, String order, String orderBy) {
		return this.globalAllDaoImpl.getListObjectByPaginationAndSort(c, startIndex, pageSize, searchKeyMap, order,orderBy);
	}

	public List getListObjectByPaginationAndCriteria(DetachedCriteria criteria, Integer startIndex, Integer pageSize) {
		return this.globalAllDaoImpl.getListObjectByPaginationAndCriteria(criteria, startIndex, pageSize);
	}

	public Integer getTotalCountBySqlStr(String sqlString) {
		return this.globalAllDaoImpl.getTotalCountBySql(sqlString);
	}

	public List getListObjectByPagination(Class c, String sql,Integer startIndex, Integer pageSize, String order, String orderBy) {
		return this.globalAllDaoImpl.getListObjectByPagination(c, sql, startIndex, pageSize, order,orderBy);
	}

	public Integer excuteUpdateBySql(String sqlStr) {
		return this.globalAllDaoImpl.excuteUpdateBySql(sqlStr);
	}

	public List getListObjectBySql(String sqlStr,Integer firstResult,Integer maxResult) {
		return this.globalAllDaoImpl.getListObjectBySql(sqlStr, firstResult, maxResult);
	}
}
