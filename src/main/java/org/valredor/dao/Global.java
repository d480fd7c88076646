/*
 * Eager singleton that loads the Spring context from applicationContext.xml on the classpath and
 * looks up beans by name. The static block creates the single instance after the static log field
 * is set, because the constructor calls init, which logs. The context is static and guarded by a
 * null check, so it is built at most once per class loader.
 */
package org.valredor.dao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * @类名: Global
 * @描述: 获取上下文Spring配置文件，用于获取配置和服务定位
 * 
 */
public final class Global {

	private static Global global;

	private static ApplicationContext context;

	private static Log log = LogFactory.getLog(Global.class);

	// 必须在log初始化之后创建实例
	static {
		global = new Global();
	}

	/**
	 * 私有的构造函数
	 */
	private Global() {
		init();
	}

	/**
	 * 获取实例
	 */
	public static Global getInstance() {
		return global;
	}

	/**
	 * 初始化
	 */
	private static void init() {
		log.info("Sping starting*******************");

		if (context == null) {
			context = new ClassPathXmlApplicationContext(
					"applicationContext.xml");
		}

		log.info("Sping start success*******************");
	}

	/**
	 * 服务定位，根据bean名称获取实例
	 * 
	 * @param serviceName
	 *            : bean名称
	 */
	public Object getService(String serviceName) {
		// Delegates to the Spring context, which throws for an unknown bean name instead of
		// returning null.
		return context.getBean(serviceName);
	}

	/**
	 * 测试
	 */
	public static void main(String[] args) {
		Global gg = Global.getInstance();
		System.err.println("bean="+gg.getService("mappingLocations"));
	}
}
