/*
 * Implements IGlobalAllDao on Spring's HibernateTemplate, which is injected through @Resource and
 * supplies the Hibernate session for every call. Simple operations map directly onto template
 * methods. Native SQL runs inside HibernateCallback blocks that receive the template's session.
 * Each paged query applies paging only when both the start index and the page size are non-null;
 * otherwise it returns all matching rows.
 */
package org.valredor.dao.impl;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.valredor.dao.IGlobalAllDao;
import org.hibernate.HibernateException;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.HibernateTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class GlobalAllDaoImpl implements IGlobalAllDao {
	/**
	 * Every method depends on Spring having injected this template before first use.
	 */
	@Resource
	private HibernateTemplate hibernateTemplate;

	/**
	 * 添加一条记录
	 */
	public Object addObject(Object object) {
		// persist makes the given instance itself managed, so that same instance is returned
		// rather than a copy.
		hibernateTemplate.persist(object);
		return object;

	}

	/**
	 * 删除一条记录
	 */
	public Integer deleteObjectById(Class myClass, Integer id) {
		// The entity is loaded first because delete takes an instance, not an id. The returned 1
		// is a constant, not a count of deleted rows.
		Object object = getObjectById(myClass, id);
		hibernateTemplate.delete(object);
		return 1;
	}

	public Integer deleteObject(Object object) {
		hibernateTemplate.delete(object);
		return 1;
	}

	/**
	 * 查询所有记录
	 */
	public List getListObject(String queryString) {
		return hibernateTemplate.find(queryString);
	}

	/**
	 * 查询所有记录
	 */
	public List find(String queryString, String[] tmpStr) {
		// Each element of tmpStr binds, in order, to a positional parameter in the HQL string.
		return hibernateTemplate.find(queryString, tmpStr);
	}

	/**
	 * 以SQL语句查询某一集合
	 */
	public List getListObjectBySql(final String sqlStr,
			final Integer firstResult, final Integer maxResult) {
		return hibernateTemplate.executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				SQLQuery sqlQuery = session.createSQLQuery(sqlStr);
				// Both bounds must be present for paging to apply. For example, firstResult 20
				// with maxResult 10 returns the 21st through 30th rows.
				if (firstResult != null && maxResult != null) {
					sqlQuery.setFirstResult(firstResult);
					sqlQuery.setMaxResults(maxResult);
				}
				return sqlQuery.list();
			}
		});

	}

	/**
	 * 按ID号查询对象
	 */
	public Object getObjectById(Class myClass, Integer id) {
		return hibernateTemplate.get(myClass, id);
	}

	public Object updateObject(Object object) {
		// merge copies the object's state onto a managed instance and returns that instance, which
		// may not be the argument, so callers should use the result.
		return hibernateTemplate.merge(object);
	}

	/**
	 * 返回记录总数
	 */
	public Integer getTotalCount(String queryString) {
		List list = hibernateTemplate.find(queryString);
		if (list != null) {
			// Expects a count query: the first element's string form is parsed, so a result of
			// [42] returns 42. Only a null list falls through to 0.
			return Integer.parseInt(list.get(0).toString());
		}
		return 0;
	}

	/**
	 * 分页查询所有记录
	 */
	public List getListObjectByPagination(Class c, Integer startIndex,
			Integer pageSize) {
		// Without both bounds, every row of the mapped class is loaded.
		if (startIndex != null && pageSize != null) {
			return hibernateTemplate.findByCriteria(DetachedCriteria
					.forClass(c), startIndex, pageSize);
		}
		return hibernateTemplate.findByCriteria(DetachedCriteria.forClass(c));
	}

	/**
	 * 查询属性相对等的记录
	 */
	public List getListObjectByPagination(Class c, Integer startIndex,
			Integer pageSize, Map map) {
		DetachedCriteria criteria = DetachedCriteria.forClass(c);
		if (map != null) {
			// allEq adds one equality restriction per map entry, mapping property name to value. A
			// null map applies no filter.
			criteria.add(Expression.allEq(map));
		}
		if (startIndex != null && pageSize != null) {
			return hibernateTemplate.findByCriteria(criteria, startIndex,
					pageSize);
		}
		return hibernateTemplate.findByCriteria(criteria);
	}

	/**
	 * 分页查询
	 */
	public List getListObjectByPagination(Class c, String sql,
			Integer startIndex, Integer pageSize, String order, String orderBy) {
		System.out.println("in getListByPaging...");
		DetachedCriteria criteria = DetachedCriteria.forClass(c);
		criteria.add(Restrictions.sqlRestriction(sql));

		// order must be non-null. ASC or DESC in any letter case picks the direction, and any
		// other value adds no ordering.
		if ("ASC".equals(order.toUpperCase())) {
			criteria.addOrder(Order.asc(orderBy));
		} else {
			if ("DESC".equals(order.toUpperCase()))
				criteria.addOrder(Order.desc(orderBy));
		}

		if (startIndex != null && pageSize != null) {
			return hibernateTemplate.findByCriteria(criteria, startIndex,
					pageSize);
		}
		return hibernateTemplate.findByCriteria(criteria);
	}

	/**
	 * 分页查询
	 */
	public List getListObjectByPaginationAndSort(Class c, Integer startIndex,
			Integer pageSize, Map searchKeyMap, String order, String orderBy) {
		DetachedCriteria criteria = DetachedCriteria.forClass(c);

		if (searchKeyMap != null) {
			criteria.add(Expression.allEq(searchKeyMap));
		}

		// This uses the same order rules as the SQL-restricted variant: order must be non-null,
		// and an unrecognised value leaves the result unsorted.
		if ("ASC".equals(order.toUpperCase())) {
			criteria.addOrder(Order.asc(orderBy));
		} else {
			if ("DESC".equals(order.toUpperCase()))
				criteria.addOrder(Order.desc(orderBy));
		}

		if (startIndex != null && pageSize != null) {
			return hibernateTemplate.findByCriteria(criteria, startIndex,
					pageSize);
		}
		return hibernateTemplate.findByCriteria(criteria);
	}

	public List getListObjectByPaginationAndCriteria(
			DetachedCriteria criteria, Integer startIndex, Integer pageSize) {
		if (startIndex != null && pageSize != null) {
			return hibernateTemplate.findByCriteria(criteria, startIndex,
					pageSize);
		} else {
			return hibernateTemplate.findByCriteria(criteria);
		}
	}

	/**
	 * 以SQL语句查询记录总数
	 */
	public Integer getTotalCountBySql(final String queryString) {
		// The query must produce a single row holding one numeric column; any other shape breaks
		// the Number cast.
		return (Integer) hibernateTemplate.execute(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				SQLQuery query = session.createSQLQuery(queryString);
				// Drivers return the count as Integer, Long, BigInteger or BigDecimal.
				return ((Number) query.uniqueResult()).intValue();
			}
		});

	}
	
	public Integer excuteUpdateBySql(final String sqlStr) {
		return (Integer) hibernateTemplate.execute(new HibernateCallback() {
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				SQLQuery query = session.createSQLQuery(sqlStr);
				// Returns the row count that executeUpdate reports for the native statement, boxed
				// as an Integer for the cast above.
				return query.executeUpdate();
			}
		});

	}
}
