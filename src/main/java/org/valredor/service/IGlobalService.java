package org.valredor.service;

import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;

/**
 * Generic query, paging, count, save and delete operations used by all services, keyed by entity
 * class or query string.
 */
public interface IGlobalService {

	/**
	 * 通过hql查询语句查看
	 * @param queryString hql
	 * @param tmpStr 传递的参数[]
	 * */
	List find(String queryString,String[] tmpStr);
	
	/**
	 * Returns every row of the entity named by the class's simple name.
	 */
	List getList(Class myClass);
	
	/**
	 * The string is run as a query, so callers must escape any literal values they splice in.
	 */
	List getList(String sqlStr);

	/**
	 * firstResult is the zero-based offset and maxResult the page size handed to the DAO.
	 */
	List getListObjectBySql(String sql,Integer firstResult,Integer maxResult);
	/**
	 * @param criteria 动态查询对象
	 * @param startIndex int 开始索引
	 * @param pageSize int 一页个数
	 * @return list 返回的list
	 * */
	List getListObjectByPaginationAndCriteria(DetachedCriteria criteria,Integer startIndex,Integer pageSize);
	
	/**
	 * 分页查询
	 * @param myClass 对象Class
	 * @param startIndex int 开始索引
	 * @param pageSize int 一页个数
	 * @return List
	 * */
	List getListByPagination(Class myClass,Integer startIndex,Integer pageSize);
	
	/**
	 * 查询字典
	 * @param paramStr 字符串
	 * @return List 字典
	 * */
	List getListOfDict(String paramStr);
		
	/**
	 * 获得全部数据记录数
	 * 
	 * @param myClass class
	 * @return Integer number
	 */
	Integer getTotalCount(Class myClass);

	/**
	 * Takes a full count query string rather than a class.
	 */
	Integer getTotalCountBySql(String sql);
	/**
	 * Routed to a different DAO count method than getTotalCountBySql, so the two are not
	 * interchangeable.
	 */
	Integer getTotalCountBySqlStr(String sqlStr);
	
	/**
	 * 根据id查询对象
	 * @param myClass Class 对象Class
	 * @param id Integer id整数
	 * @return Object 获得的对象 
	 * */
	Object getObjectById(Class myClass,Integer id);
	
	/**
	 *保存对象
	 *@param pojo Object 对象
	 * @return Object 
	 * */
	Object saveObject(Object pojo);
	/**
	 * Returns what the DAO returns after the update.
	 */
	Object updateObject(Object object);
	/**
	 * 根据id删除对象
	 * @param myClass Class 对象Class
	 * @param id Integer id整数
	 * @return Integer 
	 * */
	Integer deleteObjectById(Class myClass,Integer id);
	
	/**
	 * 根据传入的ID用，分割删除所有
	 * @param myClass Class 对象Class
	 * @param id String 要删除的ID字符串
	 * @return Integer 
	 * */
	Integer deleteListObject(Class myClass,String id);
	
	/**
	 * Runs an update statement string and returns the DAO's result.
	 */
	Integer excuteUpdateBySql(String sqlStr);
	/**
	 * 分页查询
	 * @param c 对象Class
	 * @param startIndex 开始页
	 * @param pageSize 每页数
	 * @param searchKeyMap map
	 * @return List
	 * */
	List getListByPagination(Class c,Integer startIndex,Integer pageSize, Map searchKeyMap);
	
	/**
	 * 分页查询
	 * @param c 对象Class
	 * @param startIndex 开始页
	 * @param pageSize 每页数
	 * @param orderName 排序字段
	 * @param orderType 排序方式
	 * @return List
	 * */
	List getListObjectByPagination(Class c,String cName,Integer startIndex,Integer pageSize,String orderName, String orderType);

	/**
	 * 分页查询
	 * @param c 对象Class
	 * @param startIndex 开始页
	 * @param pageSize 每页数
	 * @param searchKeyMap 查询map
	 * @param orderName 排序字段
	 * @param orderType 排序方式
	 * @return List
	 * */
	List getListObjectByPaginationAndSort(Class c,Integer startIndex,Integer pageSize, Map searchKeyMap,String orderName, String orderType);

	
}
