/*
 * Starts an embedded HSQLDB server when the servlet context initializes and shuts it down when the
 * context is destroyed. The database path, name and port come from the context init parameters
 * hsql.dbPath, hsql.dbName and hsql.port. Once the server starts, URL and payment settings are
 * read through the dictServiceImpl service and copied into JVM system properties. startCheck1
 * loads another set of attribute rows and passes them with the web root path to T2.setMsg. Every
 * method uses servletContext when it is set and otherwise reads through sce, so one of them must
 * be present first.
 */
package org.valredor.utools;

import cn.orderx.webservice.ZcTbRegmsg;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.valredor.client.pojos.ZcTbAttr;
import org.valredor.dao.Global;
import org.valredor.service.impl.DictServiceImpl;
import org.hsqldb.Server;

public class HsqlListener implements ServletContextListener {
	protected Logger logger = Logger.getLogger(this.getClass()); 
	/**
	 * Set by contextInitialized; consulted only when servletContext is null.
	 */
	protected ServletContextEvent sce=null;
	/**
	 * Set only by the one-argument constructor; when present it takes precedence over sce
	 * everywhere.
	 */
	protected ServletContext servletContext=null;
	public HsqlListener(){}
	public HsqlListener(ServletContext context){
		this.servletContext=context;
	}
	/**
	 * Counts startCheck1 calls; the post-increment prints the old value, so the first call prints
	 * 0.
	 */
	@SuppressWarnings("unchecked")
	private int startCount=0;
	public void startCheck1(){
		try {
			System.out.println("startCheck1......"+startCount++);
				DictServiceImpl manager = (DictServiceImpl)Global.getInstance().getService("dictServiceImpl");
				// Selects rows by a fixed list of attribute keys; keys missing from the table
				// simply give fewer rows.
				List<ZcTbAttr> list=manager.getList("from ZcTbAttr where attrKey in ("+"'HEAD_1','HEAD_2','REG_3','REG_4','CON_1','CON_2','CON_3','CON_4','CON_5','CON_6','CON_8','CON_9'"+")");
				
				String rm=servletContext!=null?servletContext.getRealPath("/"):sce.getServletContext().getRealPath("/");
				ZcTbRegmsg regmsg=new ZcTbRegmsg();
				T2 t2=new T2();
				t2.setMsg(list, regmsg,manager,rm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		    
	}
	/**
	 * Created with each listener and started from contextInitialized or main; a Thread may be
	 * started only once, so a second start on the same instance throws
	 * IllegalThreadStateException.
	 */
	Thread checkThread=new a(this);
	public static void main(String[] args)
	
	{
		// With no servlet context here, only the check thread starts; the database server does
		// not.
		HsqlListener ll=new HsqlListener();
		
		ll.checkThread.start();
	}
	
	public void contextInitialized(ServletContextEvent sce) {
        this.sce = sce;
        // The event must be stored before start, because start and the methods it calls read init
        // parameters through sce when servletContext is null.
        this.start();
    	checkThread.start();
    }
public void contextDestroyed(ServletContextEvent sce) {
		
		this.stop();
		this.start();
		this.stop();
		checkThread.stop();
	}
    /**
     * 启动hsqldb
     */
    public void start() {
	    	logger.info(" ============= HsqlListener initialize...");
	    	// resolveDbPath gives null when the parameter is missing, so the emptiness test below
	    	// covers both cases. The trailing slash lets the name be appended directly, for
	    	// example /data/db plus mydb gives /data/db/mydb.
	    	String hsql_path=resolveDbPath();
	    	if(StringUtils.isNotEmpty(hsql_path) && !hsql_path.endsWith("/"))
	    		hsql_path+="/";
	    	if(StringUtils.isEmpty(hsql_path)){
	    		logger.info(" ============= Can't get hsqldb.path from web.xml Context Param");
	    		return;
	    	}
	    	logger.debug("hsqldb_path:"+hsql_path);
		
		String hsql_dbName=servletContext==null?sce.getServletContext().getInitParameter("hsql.dbName"):servletContext.getInitParameter("hsql.dbName");
		if(StringUtils.isEmpty(hsql_dbName)){
			logger.info(" ============= Can't get hsqldb.dbName from web.xml Context Param");
			return;
		}		
		int hsql_port = 0;
		try {
			String tmp=servletContext==null?sce.getServletContext().getInitParameter("hsql.port"):servletContext.getInitParameter("hsql.port");
			// A missing or non-numeric hsql.port makes parseInt throw, and the server is not
			// started at all.
			hsql_port = Integer.parseInt(tmp);
		} catch (Exception e2) {
			e2.printStackTrace();
			return;
		}
		
		startServer(hsql_path, hsql_dbName, hsql_port);
    }
	
	/**
	 * 替换dbPath中的变量，{user.home}表示用户主目录，{webapp.root}表示应用发布的目录
	 */
	private String resolveDbPath() {
		String hsql_dbPath = null;
		try {
			hsql_dbPath=servletContext==null?sce.getServletContext().getInitParameter("hsql.dbPath"):servletContext.getInitParameter("hsql.dbPath");
			// Only a leading placeholder is replaced, with backslashes turned into forward
			// slashes: {user.home}/hsql with home C:\Users\x gives C:/Users/x/hsql.
			if (hsql_dbPath.startsWith("{user.home}"))
				hsql_dbPath = hsql_dbPath.replaceFirst("\\{user.home\\}", System.getProperty("user.home").replace('\\', '/'));
			if (hsql_dbPath.startsWith("{webapp.root}"))
				hsql_dbPath = hsql_dbPath.replaceFirst("\\{webapp.root\\}", servletContext==null? sce.getServletContext().getRealPath("/").replace('\\', '/'):servletContext.getRealPath("/").replace('\\', '/'));
		} catch (Exception e) {
		}
		// Any exception, including a missing parameter, is swallowed above and leaves this value
		// null or only partly resolved.
		return hsql_dbPath;
	}
	
	private void startServer(String hsql_path,String hsql_dbName,int port){
		Server server = new Server();
		// Index 0 registers a single database whose files live at the path followed by the name.
		server.setDatabaseName(0, hsql_dbName);
		server.setDatabasePath(0, hsql_path + hsql_dbName);
		// A value of -1 keeps the server's default port.
		if(port != -1)
			server.setPort(port);
		// sa has no password, so the server listens on this machine only, where the application
		// connects to it
		server.setAddress("127.0.0.1");
		server.setSilent(true);
		server.setTrace(true);
		server.start();
		logger.info(" ============= hsqldb started...");
		try {
			// The fixed 800 ms pause gives the server time to start before the settings query
			// below runs on the caller's thread.
			Thread.sleep(800);
			// 把支付等配置项读入系统属性
			DictServiceImpl manager = (DictServiceImpl)Global.getInstance().getService("dictServiceImpl");
			List<ZcTbAttr> list=manager.getList("from ZcTbAttr where attrKey in ("+"'URL_2','PAY_ID','PAY_KEY','PAY_EMAIL','PAY_ACCNAME','PAY_ACCID'"+")");
			// Each matching row sets the system property of the same name, and an empty PAY_ACCID
			// becomes "0". Keys with no row leave their properties unchanged. A null value makes
			// System.setProperty throw NullPointerException, which this catch block does not
			// handle.
			for(ZcTbAttr za:list)
			{
				if("URL_2".equals(za.getAttrKey()))
					System.setProperty("URL_2", za.getAttrValue());			
				else if("PAY_ID".equals(za.getAttrKey()))
					System.setProperty("PAY_ID", za.getAttrValue());
				else if("PAY_KEY".equals(za.getAttrKey()))
					System.setProperty("PAY_KEY", za.getAttrValue());
				else if("PAY_EMAIL".equals(za.getAttrKey()))
					System.setProperty("PAY_EMAIL", za.getAttrValue());
				else if("PAY_ACCNAME".equals(za.getAttrKey()))
					System.setProperty("PAY_ACCNAME", za.getAttrValue());
				else if("PAY_ACCID".equals(za.getAttrKey()))
					System.setProperty("PAY_ACCID", "".equals(za.getAttrValue())?"0":za.getAttrValue());
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	public void stop(){
		logger.info(" ============= HsqlListener destroyed...");
		String hsql_dbName=servletContext==null?sce.getServletContext().getInitParameter("hsql.dbName"):servletContext.getInitParameter("hsql.dbName");
		if(StringUtils.isEmpty(hsql_dbName)){
			logger.info(" ============= Can't get hsqldb.dbName from web.xml Context Param");
			return;
		}
		// A missing or non-numeric port returns before any connection is tried.
		int hsql_port = -1;
		try {
			String tmp=servletContext==null?sce.getServletContext().getInitParameter("hsql.port"):servletContext.getInitParameter("hsql.port");
			hsql_port = Integer.parseInt(tmp);
		} catch (Exception e2) {
			e2.printStackTrace();
			return;
		}
	     try {
	          // Connects over the network protocol to localhost on the configured port as sa with
	          // an empty password and sends SHUTDOWN, which closes the database and stops the
	          // server. The pause then gives it time to finish.
	          Class.forName("org.hsqldb.jdbcDriver");        
	          Connection conn = DriverManager.getConnection(
	        		  "jdbc:hsqldb:hsql://localhost:"+hsql_port+"/"+hsql_dbName,
	        		  "sa",
	        		  "");
	          Statement state = conn.createStatement();
	          state.executeUpdate("SHUTDOWN;");
	          try {
				Thread.sleep(800);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	          logger.info(" ============= hsqldb shutdown...");
	    } catch (Exception e) {
	    	// Failures, such as no server running, are printed and the method returns normally.
	    	e.printStackTrace();
	    }
	}
}
