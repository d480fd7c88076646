/*
 * Serves product and product-type screens over GWT RPC. getListProductByPaging filters products by
 * type ids, state and keywords, applying each restriction to both a row query and a row-count
 * query so the page and its total match. getChildrenType loads the type tree one level at a time
 * and marks each node that has children. isHaveChildren leaves those children's ids in a shared
 * field, which is copied onto the node. The remaining methods save, update, delete, look up, check
 * barcodes, change state in bulk, and read the first sheet of an Excel file.
 */
package org.valredor.server;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.valredor.client.pojos.ZcTbProduct;
import org.valredor.client.pojos.ZcTbType;
import org.valredor.client.remoteservice.ProductRemoteService;
import org.valredor.service.IGlobalService;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Projections;
import org.hibernate.type.Type;

/**
 * 
 * 商品
 * 
 */
public class ProductRemoteServiceImpl extends MyBaseRemoteServiceServlet implements ProductRemoteService {
    int mycount = 0;	
    private IGlobalService igs;
    /**
     * Written by isHaveChildren and read right after it returns. It holds the child ids of the
     * type checked last, for example '5','7'.
     */
    private String childrensStr;
    /**
     * Creates the service on first use and then reuses it for every request on this servlet.
     */
    private IGlobalService getInternateInstance() {
        if (igs == null) {
            igs = (IGlobalService)getServiceImpl("baseServiceImpl");
        }
        return igs;
    }
    /**
     * 分页获得商品信息
     * 
     * @param config 分页条件
     * @return PagingLoadResult - 封装查询的结果
     */
    public PagingLoadResult<ZcTbProduct> getListProductByPaging(PagingLoadConfig config) {
        int myTotalCount = 0;
        List<ZcTbProduct> lst = null;
        //从config中取参数
        String myKeywords = (String)config.get("keywords");
        // A value of "0" means no type filter. It is the id of the synthetic root node built in
        // getChildrenType.
        String hfTypeId = (String)config.get("hfTypeId");
        // The value arrives as an Integer, but the mapped state property is compared with the
        // string "0".
        Integer state = (Integer)config.get("state");
        //查询记录数，便于Pagination()重新构造分页条
        DetachedCriteria countCriteria = DetachedCriteria.forClass(ZcTbProduct.class);
        // The count criteria get no sort or paging, so they return a single row with the total
        // number of matches.
        countCriteria.setProjection(Projections.rowCount());
        //创建一个离线的查询条件
        DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbProduct.class);
        //添加查询条件
        if (myKeywords != null) {
            if (hfTypeId != null && !"0".equals(hfTypeId)) {
                criteria.add(typeIdRestriction(hfTypeId));
                countCriteria.add(typeIdRestriction(hfTypeId));
            }
            if (state != null && state==0) {
            	criteria.add(Expression.eq("state", "0"));
            	countCriteria.add(Expression.eq("state", "0"));
            }
            criteria.add(keywordsRestriction(myKeywords));
            countCriteria.add(keywordsRestriction(myKeywords));
        } else {
            if (hfTypeId != null && !"0".equals(hfTypeId)) {
                criteria.add(typeIdRestriction(hfTypeId));
                countCriteria.add(typeIdRestriction(hfTypeId));
            }
            if (state != null && state==0) {
            	criteria.add(Expression.eq("state", "0"));
            	countCriteria.add(Expression.eq("state", "0"));
            }
        }
        //进行查询
        lst = getInternateInstance().getListObjectByPaginationAndCriteria(criteria,
                config.getOffset(), config.getLimit());
        List countList = getInternateInstance().getListObjectByPaginationAndCriteria(countCriteria, null, null);
        myTotalCount = ((Number)countList.get(0)).intValue();
        // 封装查询的结果
        return new BasePagingLoadResult<ZcTbProduct>(lst, config.getOffset(),
                myTotalCount);
    }
    /**
     * hfTypeId 为逗号分隔的类别id, 如 2 或 '2','3'; 每个id解析为整数后作为参数绑定
     */
    private Criterion typeIdRestriction(String hfTypeId) {
        // For example, '2','3' is split into '2' and '3', the quotes are stripped, and the result
        // is typeId in (2, 3). A part that is not an integer, an empty one included, throws
        // NumberFormatException.
        List<Integer> typeIds = new ArrayList<Integer>();
        for (String typeId : hfTypeId.split(",")) {
            typeIds.add(Integer.valueOf(typeId.replace("'", "").trim()));
        }
        return Expression.in("typeId", typeIds);
    }
    /**
     * Binds the same %keyword% pattern to all six column tests. The names are SQL column names,
     * because the fragment goes into the generated SQL as it stands.
     */
    private Criterion keywordsRestriction(String keywords) {
        String pattern = "%" + keywords + "%";
        return Expression.sql(" (barcode like ? or name like ? or brand like ? or model like ? or unit like ? or code like ?)",
                new Object[] {pattern, pattern, pattern, pattern, pattern, pattern},
                new Type[] {Hibernate.STRING, Hibernate.STRING, Hibernate.STRING,
                        Hibernate.STRING, Hibernate.STRING, Hibernate.STRING});
    }
    /**
     * save product
     */
    public ZcTbProduct saveProduct(ZcTbProduct myProduct) {
        return (ZcTbProduct)getInternateInstance().saveObject(myProduct);
    }
    /**
     * 批量删除数据
     */
    public int deleteProductByIds(String ids) {
        return getInternateInstance().deleteListObject(ZcTbProduct.class, ids);
    }
    /**
     * 加载并获得子节点，有多少个子节点就会查询多少个数据库...
     */
    public synchronized List<ZcTbType> getChildrenType(ZcTbType zcTbType) {
        // A null parent stands for a request for the top of the tree. It returns one unsaved root
        // node with id 0 that is flagged as having children, so the client will ask for its
        // children next.
        if (zcTbType == null) {
            List<ZcTbType> myTypeList = new ArrayList<ZcTbType>();
            ZcTbType rootType = new ZcTbType();
            rootType.setId(0);
            rootType.setTypeFid(0);
            rootType.setName("全部商品");
            rootType.setIsHaveChildren(true);//根节点有子类
            myTypeList.add(rootType);
            return myTypeList;
        }
        // Top-level types have typeFid 0, so asking for the root's children (id 0) returns them.
        List<ZcTbType> myTypeList = getInternateInstance().getList("from ZcTbType where typeFid=" + zcTbType.getId());
        // 查看是否有子类，有则设置有子类关键值，无则关闭之
        List<ZcTbType> myNewTypeList = new ArrayList<ZcTbType>();
        for (ZcTbType myChildrenType : myTypeList) {
            // Runs one extra query per child, so a level with n types costs n + 1 queries.
            boolean isHaveChildren = this.isHaveChildren(myChildrenType.getId());
            myChildrenType.setIsHaveChildren(isHaveChildren);//设置子父类，回调添加子结点
            // 这个是正在处理父类的子类字符串
            if (isHaveChildren) {
                // Must be read right after isHaveChildren, because the next call overwrites the
                // field. The method is synchronized so that calls on this servlet instance do not
                // interleave on it.
                myChildrenType.setChildrensStr(childrensStr);
            }
            myNewTypeList.add(myChildrenType);
        }
        return myNewTypeList;
    }
    public List<ZcTbType> getChildrenType(Integer parentId) {
        return null;
    }
    private boolean isHaveChildren(int parentId) {
        // Reset first so that a type with no children leaves an empty string.
        childrensStr = "";//初始化子类集合
        boolean flag = false;
        List list = getInternateInstance().getList("from ZcTbType where typeFid=" + parentId);
        if (list.size() > 0) {
            flag = true;
            for (int i = 0; i < list.size(); i++) {
                ZcTbType type = (ZcTbType)list.get(i);
                // Builds quoted, comma-separated ids, the same form that typeIdRestriction parses.
                childrensStr += "'" + type.getId() + "',";//将该父类的子类增加到集合中
            }
            // Safe to cut here, because this branch runs only when at least one child was
            // appended.
            childrensStr = childrensStr.substring(0, childrensStr.length() - 1);//去掉最后一个，
            return flag;
        }
        return flag;
    }
    /**
     * update product
     */
    public ZcTbProduct updateProduct(ZcTbProduct myProduct) {
        return (ZcTbProduct)getInternateInstance().updateObject(myProduct);
    }    
    /**
     * 则根据id查询类型
     */
    public ZcTbType getZcTbTypeById(Integer typeId) {
        return (ZcTbType)getInternateInstance().getObjectById(ZcTbType.class, typeId);
    }
    
    public List<ZcTbType> getTypeList(){
    	return getInternateInstance().getList(ZcTbType.class);
    }
    /**
     * add
     */
    public ZcTbType addProductType(ZcTbType zcTbType) {
    	return (ZcTbType)getInternateInstance().saveObject(zcTbType);
    }
    /**
     * update
     */
    public ZcTbType updateProductType(ZcTbType tbType) {
    	return (ZcTbType)getInternateInstance().updateObject(tbType);
    }
    /**
     * get pro by barcode
     *	可能会报错,主要是未做非空判断
     */
    public ZcTbProduct getProductByBarcode(String barcode) {
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("barcode", barcode);
    	// Filters on the barcode property with no paging. If several products share a barcode, the
    	// first one returned wins.
    	List<ZcTbProduct> productList = getInternateInstance().getListByPagination(ZcTbProduct.class, null, null, map);
    	if(productList.size() > 0){
    		return productList.get(0);
    	}
    	return null;
    }
    /**
     * 删除商品类别
     */
    public Integer deleteProductTypeById(Integer id) {
    	// Matches the type itself and its direct children only. Types further down the tree are
    	// not included.
    	List<ZcTbType> lstTypes = getInternateInstance().getList("FROM ZcTbType z where z.id ="+id+" or z.typeFid="+id);
    	Integer integer = 0;
    	if(lstTypes != null){//不为空
    		for(ZcTbType zcTbType : lstTypes){
    			// Only the result of the last delete is kept and returned. If nothing matched, the
    			// loop does not run and 0 is returned.
    			integer = getInternateInstance().deleteObjectById(ZcTbType.class, zcTbType.getId());
    		}
    		return integer;
    	}else{	
    		return integer;
    	}
    	
    }
	public boolean importProduct(String path) {
	            /**  ==========打开一个输入流================= **/    
		 try (InputStream fileIn = new FileInputStream(path)) {   
	         
	            /**  ==========建立一个对Excel文档的引用================= **/    
	        HSSFWorkbook wb = new HSSFWorkbook(fileIn);   
	         
	               //读取workbook中的一个 sheet。一个 sheet是一个在 Workbook中的一页    
	        HSSFSheet sheet = wb.getSheetAt(0);   
	         
	            /*  ============循环读取每一行================ */    
	        //从第二行开始，跳过第一行    
	        for (int j = 1; j <= sheet.getLastRowNum(); j++) {     
	            //从 HSSFSheet 中取得一个 HSSFRow  
	        	HSSFRow row = sheet.getRow(j);   
	        	// getRow returns null for rows that have never been written, so those rows are
	        	// skipped.
	        	if (row == null) {//空行没有HSSFRow
	        		continue;
	        	}
	            // getLastCellNum is one past the last cell index, so i < getLastCellNum visits
	            // every cell. Cells that were never written print as null.
	            for(int i=0;i<row.getLastCellNum();i++){  
	                //输出一行中的每个短格中的值  
	            	System.out.println("取得值："+row.getCell(i));    
	            }  
	            System.out.println("*********************************************");  
	        }  
		 }  
		    catch(Exception ex){  
		    	ex.printStackTrace();   
		    	return false;
		    }    
		    return true;
	}
	/**
	 * 检查商品条形码
	 * id 为空 是新增
	 * else 修改
	 */
	public boolean chechProductBarcode(String barcode, Integer id) {
		String sqlString = "FROM ZcTbProduct z WHERE z.barcode = ?";
		if(id != null){
			// When editing, the product's own row is excluded, so keeping its current barcode is
			// not counted as a clash.
			sqlString += " AND z.id != "+id;
		}
		List<ZcTbProduct> lst = getInternateInstance().find(sqlString, new String[] {barcode});
		// Returns true only when some other product already uses the barcode.
		if(lst == null){
			return false;
		}else if(lst.size() > 0){
			return true;
		}
		return false;
	}
	/**
	 * 更改商品状态
	 */
	public int updataProductStateByIds(String ids, String state) {
		// Each id triggers one load and one update. A part that is not an integer throws
		// NumberFormatException and stops the loop, and earlier updates stay in place.
		String[] arryId = ids.split(",");
		for(String id : arryId){
			ZcTbProduct pd =  (ZcTbProduct)getInternateInstance().getObjectById(ZcTbProduct.class, Integer.valueOf(id));
			pd.setState(state);
			this.updateProduct(pd);
		}
		// Returns the number of ids given, not a count confirmed by the updates.
		return arryId.length;
	}
	public PagingLoadResult<ZcTbProduct> getListProductByPagingAndDh(PagingLoadConfig config) {
        // This HQL count repeats the filters that are added to the criteria below. If one side
        // changes, the other must change with it, or the total will not match the rows.
        String sqlStr = "select count(*) from ZcTbProduct where pointSales > 0.0 and state='0'";
        //从config中取参数
        String myKeywords = (String)config.get("keywords");
        //创建一个离线的查询条件
        DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbProduct.class);
        //添加查询条件
        criteria.add(Expression.gt("pointSales", 0.0));
        criteria.add(Expression.eq("state","0"));
        // With no keyword, the empty array leaves the count query with no parameters to bind.
        String[] patterns = {};
        if (myKeywords != null) {
            criteria.add(keywordsRestriction(myKeywords));
            sqlStr += " and (barcode like ? or name like ? or brand like ? or model like ? or unit like ? or code like ?)";
            String pattern = "%" + myKeywords + "%";
            patterns = new String[] {pattern, pattern, pattern, pattern, pattern, pattern};
        }
        //先查询总数
        Integer totalCount = ((Number) getInternateInstance().find(sqlStr, patterns).get(0)).intValue();		   
        List<ZcTbProduct> lst = getInternateInstance().getListObjectByPaginationAndCriteria(criteria, config.getOffset(), config.getLimit());		
		return new BasePagingLoadResult<ZcTbProduct>(lst, config.getOffset(), totalCount);
	}
	
}
