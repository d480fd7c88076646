package org.valredor.service;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;

/**
 * client方的访问接口
 * 不涉及到任何对象的保存
 */
public interface IGlobalServiceForClient {

	/**
	 * 通过hql查询语句查看
	 * @param queryString hql
	 * @param tmpStr 传递的参数[]
	 * */
	List find(String queryString,String[] tmpStr);
	
	/**
	 * Read-only counterpart of IGlobalService: same query signatures, no save, update or delete.
	 */
	List getList(Class myClass);
	
	/**
	 * The string is executed as given; literal values must be escaped by the caller.
	 */
	List getList(String sqlStr);
	
	/**
	 * firstResult is the zero-based offset, maxResult the page size.
	 */
	List getListObjectBySql(String sql,Integer firstResult,Integer maxResult);
	/**
	 * @param criteria 动态查询对象
	 * @param startIndex int 开始索引
	 * @param pageSize int 一页个数
	 * @return list 返回的list
	 * */
	List getListObjectByPaginationAndCriteria(DetachedCriteria criteria,Integer startIndex, Integer pageSize);
	
	/**
	 * 分页查询
	 * @param myClass 对象Class
	 * @param startIndex int 开始索引
	 * @param pageSize int 一页个数
	 * @return List
	 * */
	List getListByPagination(Class myClass,Integer startIndex,Integer pageSize);
	
		
	/**
	 * 获得全部数据记录数
	 * 
	 * @param myClass class
	 * @return Integer number
	 */
	Integer getTotalCount(Class myClass);

	/**
	 * Takes a complete count query string.
	 */
	Integer getTotalCountBySql(String sql);
	/**
	 * Uses the DAO's separate string-count method, not the one behind getTotalCountBySql.
	 */
	Integer getTotalCountBySqlStr(String sqlStr);
	
	/**
	 * 根据id查询对象
	 * @param myClass Class 对象Class
	 * @param id Integer id整数
	 * @return Object 获得的对象 
	 * */
	Object getObjectById(Class myClass,Integer id);
	
}
