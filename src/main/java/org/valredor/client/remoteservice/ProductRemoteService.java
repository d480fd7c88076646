package org.valredor.client.remoteservice;

import java.util.List;

import org.valredor.client.pojos.ZcTbProduct;
import org.valredor.client.pojos.ZcTbType;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * Products, product types, barcodes and the points-exchange list.
 */
@RemoteServiceRelativePath("productService")
public interface ProductRemoteService extends RemoteService {
	PagingLoadResult<ZcTbProduct> getListProductByPaging(PagingLoadConfig config);
	ZcTbProduct saveProduct(ZcTbProduct myProduct);
	int deleteProductByIds(String ids);
	/**
	 * Overloaded. Each request names its declared parameter types, so the server picks this form
	 * or the Integer one by the client's declared type, even when the argument is null.
	 */
	List<ZcTbType> getChildrenType(ZcTbType zcTbType);
	List<ZcTbType> getChildrenType(Integer parentId);
	ZcTbProduct updateProduct(ZcTbProduct myProduct);
	ZcTbType getZcTbTypeById(Integer typeId);
	List<ZcTbType> getTypeList();
	ZcTbType addProductType(ZcTbType zcTbType);
	ZcTbType updateProductType(ZcTbType tbType);
	ZcTbProduct getProductByBarcode(String barcode);
	Integer deleteProductTypeById(Integer id);
	boolean importProduct(String path);
	boolean chechProductBarcode(String barcode, Integer id);
	/**
	 * state travels as a String here.
	 */
	int updataProductStateByIds(String ids, String state);
	PagingLoadResult<ZcTbProduct> getListProductByPagingAndDh(PagingLoadConfig config);
}
