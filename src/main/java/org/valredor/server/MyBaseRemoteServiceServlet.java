/*
 * Base class for the GWT RPC servlets: init stores the Spring web context so subclasses can fetch
 * beans by name, and the accessors expose the request, response and session of the call being
 * handled on the current thread.
 */
package org.valredor.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class MyBaseRemoteServiceServlet extends RemoteServiceServlet {
	
	protected WebApplicationContext webAppContext;
	
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		webAppContext = WebApplicationContextUtils.getWebApplicationContext(config.getServletContext());
	}
	
	public Object getServiceImpl(String theServiceName) {
		return webAppContext.getBean(theServiceName); 
	}
	
	public HttpServletRequest getRequestObject() {
		// Thread-local, so it is only set while an RPC call is being served on this thread.
		return getThreadLocalRequest();
	}

	public HttpServletResponse getResponseObject() {
		return getThreadLocalResponse();
	}

	public HttpSession getHttpSession() {
		return getRequestObject().getSession();
	}

	@SuppressWarnings("unchecked")
	public HashMap getHashMapFromSession(String key, HttpSession session) {
		// Creates and stores an empty map on first access for a key, so callers never get null.
		if (session.getAttribute(key) == null) {
			session.setAttribute(key, new HashMap());
		}

		return (HashMap) session.getAttribute(key);
	}

	@SuppressWarnings("unchecked")
	public void addSuccessfulQueryToSession(String key, HttpSession session,
			String zipCode, String location) {
		HashMap mapOfResults = getHashMapFromSession(key, session);

		// Keyed by location, so a repeated location overwrites the earlier zip code.
		mapOfResults.put(location, zipCode);
	}

}
