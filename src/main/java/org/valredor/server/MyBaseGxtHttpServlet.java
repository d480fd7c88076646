/*
 * Base HttpServlet that stores the Spring web context in init and looks beans up by name;
 * getGlobalServiceInstance caches the "baseServiceImpl" bean after its first lookup.
 */
package org.valredor.server;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.valredor.service.IGlobalService;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class MyBaseGxtHttpServlet extends HttpServlet {
	
	protected WebApplicationContext webAppContext;
	protected IGlobalService igs;
	protected IGlobalService getGlobalServiceInstance() {
		if(igs==null) {
			igs = (IGlobalService) getServiceImpl("baseServiceImpl"); 
			return igs;
		} else
			return igs;
	}
	
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// getServiceImpl reads this field, so it cannot be used before init has run.
		webAppContext = WebApplicationContextUtils.getWebApplicationContext(config.getServletContext());
	}
	
	public Object getServiceImpl(String theServiceName) {
		return webAppContext.getBean(theServiceName); 
	}

}
