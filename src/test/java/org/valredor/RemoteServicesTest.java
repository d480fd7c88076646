package org.valredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;
import org.valredor.client.pojos.TbMenber;
import org.valredor.client.pojos.ZcTbAttr;
import org.valredor.client.pojos.ZcTbDict;
import org.valredor.client.pojos.ZcTbMaster;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbOrderDetail;
import org.valredor.client.pojos.ZcTbProduct;
import org.valredor.client.pojos.ZcTbTran;
import org.valredor.client.pojos.ZcTbType;
import org.valredor.dao.Global;
import org.valredor.server.DictRemoteServiceImpl;
import org.valredor.server.MenberRemoteServiceImpl;
import org.valredor.server.OrderRemoteServiceImpl;
import org.valredor.server.ProductRemoteServiceImpl;
import org.valredor.service.ICustomerService;
import org.valredor.service.IGlobalService;

import com.extjs.gxt.ui.client.data.BasePagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

/** The GWT-RPC services, called in-process on the servlets that web.xml creates. */
public class RemoteServicesTest {
	private static DictRemoteServiceImpl dict;
	private static OrderRemoteServiceImpl orders;
	private static ProductRemoteServiceImpl products;

	@BeforeClass
	public static void start() throws Exception {
		App.start();
		dict = App.servlet("dictService");
		orders = App.servlet("orderService");
		products = App.servlet("productService");
	}

	/**
	 * params are key/value pairs. page(1, 3, "mydictsymbol", "ZC_TB_TRAN.tc") sets one property.
	 * An odd count throws ArrayIndexOutOfBoundsException on the last key.
	 */
	static PagingLoadConfig page(int offset, int limit, String... params) {
		PagingLoadConfig config = new BasePagingLoadConfig(offset, limit);
		for (int i = 0; i < params.length; i += 2)
			config.set(params[i], params[i + 1]);
		return config;
	}

	@Test
	public void dictionaries() throws Exception {
		List<ZcTbDict> labels = dict.getListByParam("ZC_TB_NEWS.label");
		assertEquals("1,2,3", labels.get(0).getValue() + "," + labels.get(1).getValue() + "," + labels.get(2).getValue());
		assertEquals(5, dict.getListBySql("from ZcTbDict where symbol='ZC_TB_TRAN.tc'").size());
		assertEquals(Integer.valueOf(5), dict.getTotalCount("select count(*) from ZcTbDict where symbol='ZC_TB_TRAN.tc'"));
		// These two calls must refuse any table other than ZcTbDict with IllegalArgumentException.
		// The AssertionError is not caught by that handler, so a query that runs fails the test.
		for (Runnable otherTable : new Runnable[] { () -> dict.getListBySql("from ZcTbCustomer"),
				() -> dict.getTotalCount("select count(*) from ZcTbCustomer") }) {
			try {
				otherTable.run();
				throw new AssertionError("a query on another table ran");
			} catch (IllegalArgumentException refused) {
			}
		}
		// Offset 1 and limit 3 over 5 matching rows: the total stays 5 while the data holds 3.
		PagingLoadResult<ZcTbDict> bySymbol = dict.getListDictByPaging(page(1, 3, "mydictsymbol", "ZC_TB_TRAN.tc"));
		assertEquals(5, bySymbol.getTotalLength());
		assertEquals(3, bySymbol.getData().size());
		PagingLoadResult<ZcTbDict> customerDicts = dict.getListDictByPaging(page(0, 50, "mydictsymbol", "0"));
		assertEquals(9, customerDicts.getTotalLength());
		assertEquals(9, customerDicts.getData().size());

		ZcTbDict saved = new ZcTbDict();
		saved.setSymbol("TEST.kind");
		saved.setValue("a");
		saved.setName("甲");
		// saveDict returns the stored row with its id. Reusing it makes the second save an update
		// instead of a new row.
		saved = dict.saveDict(saved);
		saved.setName("乙");
		dict.saveDict(saved);
		assertEquals("乙", dict.getDictBySymbolAndValue("TEST.kind", "a").getName());
		ZcTbDict other = new ZcTbDict();
		other.setSymbol("TEST.kind");
		other.setValue("b");
		other = dict.saveDict(other);
		// Several ids are passed as one comma-separated string.
		dict.deleteDictByIds(saved.getId() + "," + other.getId());
		assertNull(dict.getDictBySymbolAndValue("TEST.kind", "a"));
		assertNull(dict.getDictBySymbolAndValue("TEST.kind", "b"));
	}

	@Test
	public void newsTypeTreeAndCities() throws Exception {
		ZcTbType root = dict.getChildrenNewsType(null).get(0);
		assertEquals("全部新闻", root.getName());
		List<ZcTbType> top = dict.getChildrenNewsType(root);
		assertEquals(2, top.size());
		assertEquals("公司新闻", top.get(0).getName());
		assertTrue(top.get(0).getIsHaveChildren());
		// Child ids come back quoted, as used inside an IN list; here the only child is 3.
		assertEquals("'3'", top.get(0).getChildrensStr());
		assertFalse(top.get(1).getIsHaveChildren());
		assertEquals("促销活动", dict.getChildrenNewsType(top.get(0)).get(0).getName());
		assertEquals(2, dict.getCityListByProvinceId("11").size());
		assertEquals(3, dict.getListOfCity().size());
	}

	@Test
	public void systemSettingsAndFavourites() throws Exception {
		PagingLoadResult<ZcTbAttr> settings = dict.getListAttrByPaging(page(0, 5));
		assertEquals(45, settings.getTotalLength());
		assertEquals("NEWS_HEADER", settings.getData().get(0).getAttrKey());
		assertEquals("http://localhost:8080/", dict.getAttrInfo("URL_2").getAttrValue());
		assertNull(dict.getAttrInfo("NO_SUCH_KEY"));
		// Keys are passed as a quoted, comma-separated list. The result does not follow the
		// argument order: URL_1 comes first.
		List<ZcTbAttr> keys = dict.getAttrInfoList("'URL_2','URL_1'");
		assertEquals("URL_1", keys.get(0).getAttrKey());
		assertEquals(2, keys.size());
		assertEquals(2, dict.getListSystemFavorite().size());

		ZcTbAttr favourite = new ZcTbAttr();
		favourite.setAccId("7");
		favourite.setAttrKey("FAV_7");
		favourite.setAttrValue("http://localhost:8080/a");
		favourite = dict.saveAttr(favourite);
		favourite.setAttrValue("http://localhost:8080/b");
		dict.saveAttr(favourite);
		ZcTbAttr second = new ZcTbAttr();
		second.setAccId("7");
		second.setAttrKey("FAV_8");
		second = dict.saveAttr(second);
		assertEquals("http://localhost:8080/b", dict.getListFavoriteByOpeId("7").get(0).getAttrValue());
		// Offset 1 over account 7's two favourites returns only FAV_8, but the total is still 2.
		PagingLoadResult<ZcTbAttr> mine = dict.getListFavoriteByPaging(page(1, 5, "currentOpId", "7"));
		assertEquals(2, mine.getTotalLength());
		assertEquals("FAV_8", mine.getData().get(0).getAttrKey());
		// This id list has a space after the comma; both ids must still match, and the call
		// returns the number deleted.
		assertEquals(2, dict.deleteFavoriteByIds(favourite.getId() + ", " + second.getId()));
		assertEquals(0, dict.getListFavoriteByOpeId("7").size());
	}

	/**
	 * Pays the whole price in cash (bycash = price) with every other payment column at 0. The
	 * quantity is fixed at 3.
	 */
	static ZcTbOrder order(int accId, int accNo1, String state, double price, String remark) {
		ZcTbOrder order = new ZcTbOrder();
		order.setAccId(accId);
		order.setAccNo1(accNo1);
		order.setAccNo2(1);
		order.setComId(0);
		order.setState(state);
		order.setCategory("测试");
		order.setNum(3.0);
		order.setPrice(price);
		order.setSales(price);
		order.setDiscount(1.0);
		order.setPoints(0.0);
		order.setByacc(0.0);
		order.setBycash(price);
		order.setBypos(0.0);
		order.setBychange(0.0);
		order.setBycheck(0.0);
		order.setBypoints(0.0);
		order.setSendTime(new Date());
		order.setPretime(new Date());
		order.setRemark(remark);
		return order;
	}

	static ZcTbOrderDetail detail(int orderId, int productId, double price, double num) {
		ZcTbOrderDetail detail = new ZcTbOrderDetail();
		detail.setOrderId(orderId);
		detail.setAccId(2);
		detail.setProductId(productId);
		detail.setName("液晶电视");
		detail.setBarcode("6900000000001");
		detail.setState(0);
		detail.setPrice(price);
		detail.setNum(num);
		detail.setSendTime(new Date());
		return detail;
	}

	@Test
	public void ordersPagedEditedAndDeleted() throws Exception {
		ZcTbOrder order = orders.addOrUpdateOrder(order(2, 2, "3", 150.0, "rpc-order"));
		order.setCategory("电话下单");
		orders.addOrUpdateOrder(order);
		assertEquals("电话下单", orders.getOrderById(order.getId()).getCategory());
		ZcTbOrderDetail line = orders.addOrUpdateOrderDetail(detail(order.getId(), 1, 50.0, 3.0));
		line.setNum(2.0);
		orders.addOrUpdateOrderDetail(line);
		assertEquals(2.0, orders.getListOforderDetailById(order.getId()).get(0).getNum(), 0.0);

		PagingLoadResult<ZcTbOrder> found = orders.getListOrderStateByPaging(page(0, 10, "state", "3", "keywords", "rpc-order"));
		assertEquals(1, found.getTotalLength());
		assertEquals(order.getId(), found.getData().get(0).getId());
		assertEquals(0, orders.getListOrderStateByPaging(page(0, 10, "state", "4", "keywords", "rpc-order")).getTotalLength());
		// An empty state filter matches every state.
		assertTrue(orders.getListOrderStateByPaging(page(0, 10, "state", "")).getTotalLength() >= 4);

		assertEquals(Integer.valueOf(1), orders.doChangeOrderStateById(order.getId(), "4"));
		// The state call also sets accNo2 to 2, and each call appends its text to the remark. The
		// remark call with 0 leaves accNo2 at 2.
		assertEquals(Integer.valueOf(1), orders.doChangeOrderStateByIdAndRemark(order.getId(), 2, "6", "|出库"));
		assertEquals(Integer.valueOf(1), orders.doChangeOrderRemarkById(order.getId(), 0, "|已发"));
		ZcTbOrder changed = orders.getOrderById(order.getId());
		assertEquals("6", changed.getState());
		assertEquals("rpc-order|出库|已发", changed.getRemark());
		assertEquals(Integer.valueOf(2), changed.getAccNo2());

		assertEquals(1, orders.getListOforderDetailByAccNoAndState(order.getId(), 0).size());
		assertEquals(1, orders.getListOforderDetailByAccNoAndStateAndProdctId(order.getId(), 0, 1).size());
		assertEquals(0, orders.getListOforderDetailByAccNoAndStateAndProdctId(order.getId(), 0, 2).size());

		// details kept under the negated customer id move to the order
		orders.addOrUpdateOrderDetail(detail(-2, 2, 10.0, 1.0));
		// Moves the one detail stored under -2 and returns 1.
		assertEquals(1, orders.executeUpdateOrderDetailList(order.getId(), 2));
		assertEquals(2, orders.getListOforderDetailById(order.getId()).size());
		assertEquals(Integer.valueOf(1), orders.executeDeleteOrderDetailById(line.getId()));
		assertEquals(1, orders.getListOforderDetailById(order.getId()).size());

		// Deleting an order also deletes its details, both singly and by id list.
		assertEquals(Integer.valueOf(1), orders.executeDeleteOrderById(order.getId()));
		assertNull(orders.getOrderById(order.getId()));
		assertEquals(0, orders.getListOforderDetailById(order.getId()).size());
		ZcTbOrder one = orders.addOrUpdateOrder(order(2, 2, "0", 1.0, "x"));
		ZcTbOrder two = orders.addOrUpdateOrder(order(2, 2, "0", 1.0, "y"));
		orders.addOrUpdateOrderDetail(detail(two.getId(), 1, 1.0, 1.0));
		assertEquals(Integer.valueOf(2), orders.executeDeleteOrderByIds(one.getId() + "," + two.getId()));
		assertNull(orders.getOrderById(two.getId()));
		assertEquals(0, orders.getListOforderDetailById(two.getId()).size());
	}

	static ZcTbMaster master(int accId, String tc) {
		return ((ICustomerService) Global.getInstance().getService("customerServiceImpl")).getMasterByAccIdAndTc(accId, tc);
	}

	@Test
	public void payOrderPostsTransfersAndLowersStock() throws Exception {
		IGlobalService igs = (IGlobalService) Global.getInstance().getService("baseServiceImpl");
		// Other tests change stock and balances too, so the asserts compare against these
		// snapshots rather than fixed values.
		double stock = ((ZcTbProduct) igs.getObjectById(ZcTbProduct.class, 1)).getNum();
		double admin40 = master(1, "40").getBal();
		double dealer40 = master(2, "40").getBal();
		ZcTbOrder order = orders.addOrUpdateOrder(order(2, 1, "3", 150.0, "pay"));
		orders.addOrUpdateOrderDetail(detail(order.getId(), 1, 50.0, 3.0));

		// The details sum to 50 × 3 = 150, matching the price. Paying sets state 5 on the order
		// and its detail and lowers stock by 3. It records two transfers: -150 for account 1, then
		// +150. It moves 150 from account 1's tc 40 master to account 2's.
		ZcTbOrder paid = orders.doPayOrder(order.getId(), 1, 1);
		assertEquals("5", paid.getState());
		assertEquals("5", orders.getOrderById(order.getId()).getState());
		assertEquals(Integer.valueOf(5), orders.getListOforderDetailById(order.getId()).get(0).getState());
		assertEquals(stock - 3, ((ZcTbProduct) igs.getObjectById(ZcTbProduct.class, 1)).getNum(), 0.001);
		List<ZcTbTran> trans = igs.getList("from ZcTbTran where orderId=" + order.getId() + " order by id");
		assertEquals(2, trans.size());
		assertEquals(-150.0, trans.get(0).getCash() + 0, 0.001);
		assertEquals(Integer.valueOf(1), trans.get(0).getAccId());
		assertEquals(150.0, trans.get(1).getCash(), 0.001);
		ZcTbMaster adminMaster = master(1, "40");
		assertEquals(admin40 - 150, adminMaster.getBal(), 0.001);
		assertEquals(trans.get(0).getId(), adminMaster.getTranId());
		assertEquals(dealer40 + 150, master(2, "40").getBal(), 0.001);
		// State 5 is no longer payable, so a second payment returns null and posts nothing.
		assertNull("a paid order is not paid again", orders.doPayOrder(order.getId(), 1, 1));
	}

	@Test
	public void payOrderRefusesWrongSumsAndNonAdmins() throws Exception {
		ZcTbOrder order = orders.addOrUpdateOrder(order(2, 1, "4", 150.0, "refused"));
		orders.addOrUpdateOrderDetail(detail(order.getId(), 1, 50.0, 2.0));
		// The details sum to 50 × 2 = 100, which is not the price of 150, so payment is refused.
		assertNull(orders.doPayOrder(order.getId(), 1, 1));
		orders.addOrUpdateOrderDetail(detail(order.getId(), 1, 50.0, 1.0));
		// The sum is now 150, but with 2 instead of 1 as the second argument payment is still
		// refused.
		assertNull(orders.doPayOrder(order.getId(), 2, 1));
		// A refused payment changes neither the state nor the transfers.
		assertEquals("4", orders.getOrderById(order.getId()).getState());
		assertEquals(0, ((IGlobalService) Global.getInstance().getService("baseServiceImpl"))
				.getList("from ZcTbTran where orderId=" + order.getId()).size());
	}

	@Test
	public void productsPagedSavedAndChecked() throws Exception {
		PagingLoadConfig byType = page(0, 10, "keywords", "电视", "hfTypeId", "2");
		// state is set as an Integer, not a String like the other params.
		byType.set("state", 0);
		assertEquals(1, products.getListProductByPaging(byType).getTotalLength());
		assertEquals(0, products.getListProductByPaging(page(0, 10, "keywords", "电视", "hfTypeId", "1")).getTotalLength());
		// This listing holds only the one points product; keywords filter within it, so "电视" finds
		// nothing.
		PagingLoadResult<ZcTbProduct> points = products.getListProductByPagingAndDh(page(0, 10));
		assertEquals(1, points.getTotalLength());
		assertEquals("积分礼品", points.getData().get(0).getName());
		assertEquals(0, products.getListProductByPagingAndDh(page(0, 10, "keywords", "电视")).getTotalLength());
		assertEquals(1, products.getListProductByPagingAndDh(page(0, 10, "keywords", "礼品")).getData().size());

		ZcTbProduct product = new ZcTbProduct();
		product.setBarcode("T-100");
		product.setName("测试商品");
		product.setTypeId(1);
		product.setState("0");
		product.setNum(5.0);
		product = products.saveProduct(product);
		product.setName("改名商品");
		products.updateProduct(product);
		assertEquals("改名商品", products.getProductByBarcode("T-100").getName());
		assertEquals(2, products.getListProductByPaging(page(0, 10, "hfTypeId", "1")).getTotalLength());
		// true means the barcode is already taken. Passing the product's own id leaves it out of
		// the check, and a barcode containing a quote gives false.
		assertTrue(products.chechProductBarcode("T-100", null));
		assertFalse(products.chechProductBarcode("T-100", product.getId()));
		assertFalse(products.chechProductBarcode("T'100", null));
		assertEquals(1, products.updataProductStateByIds(product.getId() + "", "1"));
		assertEquals("1", products.getProductByBarcode("T-100").getState());
		assertEquals(1, products.deleteProductByIds(product.getId() + ""));
		assertNull(products.getProductByBarcode("T-100"));
	}

	@Test
	public void productTypes() throws Exception {
		ZcTbType root = products.getChildrenType((ZcTbType) null).get(0);
		assertEquals("全部商品", root.getName());
		ZcTbType appliances = products.getChildrenType(root).get(0);
		assertEquals("电器", appliances.getName());
		assertEquals("'2'", appliances.getChildrensStr());
		ZcTbType type = new ZcTbType();
		type.setTypeFid(2);
		type.setName("液晶");
		type = products.addProductType(type);
		ZcTbType child = new ZcTbType();
		child.setTypeFid(type.getId());
		child.setName("小尺寸");
		child = products.addProductType(child);
		type.setName("液晶电视");
		products.updateProductType(type);
		assertEquals("液晶电视", products.getZcTbTypeById(type.getId()).getName());
		// The two seeded types plus the two just added.
		assertEquals(4, products.getTypeList().size());
		// Deleting a type also removes its child, so the list drops back to 2.
		products.deleteProductTypeById(type.getId());
		assertNull(products.getZcTbTypeById(child.getId()));
		assertEquals(2, products.getTypeList().size());
	}

	@Test
	public void importProductReadsAnXlsFile() throws Exception {
		File xls = File.createTempFile("products", ".xls");
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet();
		// Row 0 is a header. Data starts at row 1, with the barcode in column 0 and the name in
		// column 1.
		sheet.createRow(0).createCell(0).setCellValue("条形码");
		HSSFRow row = sheet.createRow(1);
		row.createCell(0).setCellValue("T-200");
		row.createCell(1).setCellValue("导入商品");
		try (FileOutputStream out = new FileOutputStream(xls)) {
			workbook.write(out);
		}
		assertTrue(products.importProduct(xls.getPath()));
		// A missing file gives false rather than an exception.
		assertFalse(products.importProduct(xls.getPath() + ".missing"));
	}

	@Test
	public void membersAsTheCodeGivesThem() throws Exception {
		MenberRemoteServiceImpl members = App.servlet("menberService");
		// Offset 1, limit 1 over 3 members returns only the second.
		PagingLoadResult<TbMenber> page = members.getListMenbers(page(1, 1));
		assertEquals(3, page.getTotalLength());
		assertEquals("stone2", page.getData().get(0).getMName());
		assertEquals(3, members.getListAll().size());
		assertEquals("aaaa", members.getListAll().get(0).getSystemMsg().getName());
		assertEquals("高级客户", members.getSysteMsg(1).get(1).getName());
		// saveMenber returns null even for an existing member.
		assertNull(members.saveMenber(page.getData().get(0)));
	}
}
