/*
 * Implements the whole generic service contract for members. Every method returns null and touches
 * no storage, so lists, counts, lookups and saved objects all come back null.
 */
package org.valredor.service.impl;

import java.util.List;
import java.util.Map;

import org.valredor.service.IMenberService;
import org.hibernate.criterion.DetachedCriteria;

public class MenberServiceImpl implements IMenberService{

	/**
	 * A null Integer result makes any caller that unboxes it to int throw NullPointerException.
	 */
	public Integer deleteListObject(Class myClass, String id) {
		return null;
	}

	public Integer deleteObjectById(Class myClass, Integer id) {
		return null;
	}

	/**
	 * A null list, not an empty one, so callers must check for null before iterating.
	 */
	public List getList(Class myClass) {
		return null;
	}
	
	public List getList(String sqlStr) {
		return null;
	}

	public List getListByPagination(Class myClass, Integer startIndex,
			Integer pageSize) {
		return null;
	}

	public List getListOfDict(String paramStr) {
		return null;
	}

	
	public Object getObjectById(Class myClass, Integer id) {
		return null;
	}

	public Integer getTotalCount(Class myClass) {
		return null;
	}

	/**
	 * Nothing is persisted, and null comes back in place of the saved object.
	 */
	public Object saveObject(Object pojo) {
		return null;
	}

	public Object updateObject(Object object) {
		return null;
	}

	public Integer getTotalCountBySql(String sql) {
		return null;
	}

	public List getListByPagination(Class c, Integer startIndex,
			Integer pageSize, Map searchKeyMap) {
		return null;
	}

	public List getListObjectByPagination(Class c, String sql,
			Integer startIndex, Integer pageSize, String order, String orderBy) {
		return null;
	}

	public List getListObjectByPaginationAndSort(Class c, Integer startIndex,
			Integer pageSize, Map searchKeyMap, String order, String orderBy) {
		return null;
	}
	
	public List getListObjectByPaginationAndCriteria(DetachedCriteria criteria, Integer startIndex, Integer pageSize) {
		return null;
	}

	public Integer getTotalCountBySqlStr(String sqlString) {
		return null;
	}
	public Integer excuteUpdateBySql(String sqlStr) {
		return null;
	}
	public List getListObjectBySql(String sqlStr,Integer firstResult,Integer maxResult) {
		return null;
	}
	public List find(String queryString,String[] tmpStr) {
		return null;
	}

}
