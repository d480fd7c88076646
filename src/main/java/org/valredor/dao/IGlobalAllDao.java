/*
 * Generic data-access contract over mapped entities. It covers lookup by id, HQL and native SQL
 * queries, total counts, insert, merge, delete, native updates, and criteria queries with optional
 * paging, equality filters and sorting.
 */
package org.valredor.dao;

import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;

public interface IGlobalAllDao {
	public Object getObjectById(Class myClass, Integer id) ;
	
	public List getListObject(String queryString);	
	
	/**
	 * In GlobalAllDaoImpl, paging applies only when both firstResult and maxResult are non-null;
	 * otherwise every row is returned.
	 */
	public List getListObjectBySql(String sqlStr, final Integer firstResult, final Integer maxResult);
	
	public List getListObjectByPaginationAndCriteria(
			DetachedCriteria criteria, Integer startIndex,
			Integer pageSize);
	
	public Integer getTotalCount(String queryString);

	public Integer getTotalCountBySql(String queryString);
	
	public Object addObject(Object object);
	
	public Object updateObject(Object object);
	
	public Integer deleteObject(Object object);
	
	public Integer deleteObjectById(Class myClass, Integer id) ;
	
	public Integer excuteUpdateBySql(final String sqlStr);
	
	public List getListObjectByPagination(Class c, Integer startIndex, Integer pageSize);
	
	/**
	 * sql is a raw SQL restriction. order is matched against ASC or DESC regardless of case, and
	 * any other value leaves the result unsorted.
	 */
	public List getListObjectByPagination(Class c, String sql, Integer startIndex, Integer pageSize, String order, String orderBy);
	
	public List getListObjectByPagination(Class c, Integer startIndex, Integer pageSize, Map map) ;
	
	public List getListObjectByPaginationAndSort(Class c, Integer startIndex, Integer pageSize, Map searchKeyMap, String order, String orderBy);

	public List find(String queryString, String[] tmpStr);
}
