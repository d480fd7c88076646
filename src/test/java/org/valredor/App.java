package org.valredor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.mail.internet.MimeMessage;
import javax.servlet.Servlet;

import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.WebAppContext;

import com.google.gwt.user.server.rpc.impl.LegacySerializationPolicy;
import com.google.gwt.user.server.rpc.impl.SerializabilityUtil;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import regserver.RegServer;

/**
 * Runs the application once per test JVM as the container does: a copy of src/main/webapp with its
 * web.xml in Jetty (HsqlListener, then Spring), the registration stand-in reached through
 * http.proxyHost/http.proxyPort, and an SMTP server on port 25 for the MAIL_* settings.
 */
public final class App {
	public static String base;
	public static Path webappDir;
	public static GreenMail mail;
	private static WebAppContext webapp;
	private static HttpServer regServer;
	private static int regPort;

	/**
	 * base is set only at the end, so a start that throws leaves it null and a later call tries
	 * again.
	 */
	public static synchronized void start() throws Exception {
		if (base != null)
			return;
		// Binding port 0 asks the OS for a free port, which is freed again for RegServer.
		try (ServerSocket socket = new ServerSocket(0)) {
			regPort = socket.getLocalPort();
		}
		startRegServer();
		// Plain HTTP from URL connections goes through RegServer as a proxy. The default
		// http.nonProxyHosts covers 127.*, so requests to base stay direct.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(regPort));
		// Port 25 matches the MAIL_* settings; on Unix, binding it usually needs privileges.
		mail = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		mail.start();
		// Keeps session cookies between request calls, so they share one HTTP session.
		CookieHandler.setDefault(new CookieManager());

		webappDir = Paths.get("target/test-webapp").toAbsolutePath();
		if (Files.exists(webappDir))
			try (Stream<Path> old = Files.walk(webappDir)) {
				// Reverse order deletes files before the directories holding them.
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		Path source = Paths.get("src/main/webapp");
		try (Stream<Path> files = Files.walk(source)) {
			// The walk lists a directory before its contents, and copying a directory creates it
			// empty, so every target parent exists first.
			for (Path p : (Iterable<Path>) files::iterator)
				Files.copy(p, webappDir.resolve(source.relativize(p).toString()));
		}
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		webapp = new WebAppContext(webappDir.toString(), "/");
		// Parent-first loading gives tests and servlets the same classes, so the Global a test
		// sees is the one the web application fills.
		webapp.setParentLoaderPriority(true);
		webapp.setAttribute("org.eclipse.jetty.containerInitializers",
				Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		webapp.addBean(new ServletContainerInitializersStarter(webapp), true);
		server.setHandler(webapp);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public static void startRegServer() throws Exception {
		regServer = RegServer.start(regPort);
	}

	public static void stopRegServer() {
		regServer.stop(0);
	}

	/** The servlet instance that web.xml declares under this name, initialised by Jetty. */
	@SuppressWarnings("unchecked")
	public static <T> T servlet(String name) throws Exception {
		Servlet servlet = webapp.getServletHandler().getServlet(name).getServlet();
		// Unwrapped so the caller's cast meets the declared servlet class.
		while (servlet instanceof ServletHolder.Wrapper)
			servlet = ((ServletHolder.Wrapper) servlet).getWrapped();
		return (T) servlet;
	}

	/** The first mail received with this subject, waiting up to 20 s for it. */
	public static MimeMessage mail(String subject) throws Exception {
		// 200 polls of 100 ms give the 20 s.
		for (int i = 0; i < 200; i++) {
			for (MimeMessage m : mail.getReceivedMessages())
				if (subject.equals(m.getSubject()))
					return m;
			Thread.sleep(100);
		}
		throw new AssertionError("no mail: " + subject);
	}

	public static String get(String path) throws Exception {
		return request(path, null, null, null);
	}

	public static String post(String path, String contentType, String body) throws Exception {
		return request(path, contentType, body.getBytes(StandardCharsets.UTF_8), null);
	}

	/** The body of the answer; a status other than 200 fails with its body as the message. */
	public static String request(String path, String contentType, byte[] body, String[] headers) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		for (int i = 0; headers != null && i < headers.length; i += 2)
			c.setRequestProperty(headers[i], headers[i + 1]);
		if (body != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
		}
		int status = c.getResponseCode();
		// getInputStream throws for 400 and above, so the error body is read instead; a null
		// stream reads as empty.
		String text = read(status < 400 ? c.getInputStream() : c.getErrorStream());
		if (status != 200)
			throw new AssertionError("HTTP " + status + ": " + text);
		return text;
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; in != null && (n = in.read(chunk)) > 0;)
			buffer.write(chunk, 0, n);
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Posts a GWT-RPC call as the compiled client would (stream version 7) and answers the raw
	 * response, "//OK[...]" or "//EX[...]". Arguments: int, String, or objects that GWT-RPC
	 * serializes (IsSerializable beans, ArrayList, Integer).
	 */
	public static String rpc(String path, Class<?> service, String method, Class<?>[] types, Object... args)
			throws Exception {
		Rpc rpc = new Rpc();
		rpc.token(rpc.string(base + "/bsmms/"));
		// HOSTED matches no policy file, so the server falls back to the legacy policy, the same
		// one the signatures below use.
		rpc.token(rpc.string("HOSTED"));
		rpc.token(rpc.string(service.getName()));
		rpc.token(rpc.string(method));
		rpc.token(types.length);
		for (Class<?> type : types)
			rpc.token(rpc.string(type == int.class ? "I" : type.getName()));
		for (int i = 0; i < types.length; i++)
			rpc.value(types[i], args[i]);
		// Version 7, flags 0, then the string count. Escaping "\" before "|" keeps the "\" of "\!"
		// single. doBackupDb gives
		// "7|0|4|<base>/bsmms/|HOSTED|…DictRemoteService|doBackupDb|1|2|3|4|0|".
		StringBuilder payload = new StringBuilder("7|0|" + rpc.strings.size() + "|");
		for (String s : rpc.strings)
			payload.append(s.replace("\\", "\\\\").replace("|", "\\!")).append('|');
		payload.append(rpc.tokens);
		return request(path, "text/x-gwt-rpc; charset=utf-8", payload.toString().getBytes(StandardCharsets.UTF_8),
				new String[] { "X-GWT-Permutation", "HOSTED" });
	}

	private static class Rpc {
		final List<String> strings = new ArrayList<String>();
		final StringBuilder tokens = new StringBuilder();

		/**
		 * Indexes start at 1; 0 stands for null, and a repeated string reuses its index.
		 */
		int string(String s) {
			if (s == null)
				return 0;
			if (!strings.contains(s))
				strings.add(s);
			return strings.indexOf(s) + 1;
		}

		void token(Object token) {
			tokens.append(token).append('|');
		}

		void value(Class<?> type, Object value) throws Exception {
			if (type == int.class)
				token(value);
			else if (type == boolean.class)
				token((Boolean) value ? 1 : 0);
			else if (type == String.class)
				token(string((String) value));
			else
				object(value);
		}

		void object(Object o) throws Exception {
			if (o == null) {
				token(0);
				return;
			}
			Class<?> c = o.getClass();
			// An object is written as the index of its "class/signature" string, then its
			// contents.
			token(string(c.getName() + "/" + SerializabilityUtil.getSerializationSignature(c,
					LegacySerializationPolicy.getInstance())));
			if (o instanceof List) {
				token(((List<?>) o).size());
				for (Object e : (List<?>) o)
					object(e);
			} else if (o instanceof Integer) {
				token(o);
			} else {
				// Fields go in the policy's order, the order the server reads them.
				for (Field f : SerializabilityUtil.applyFieldSerializationPolicy(c)) {
					f.setAccessible(true);
					value(f.getType(), f.get(o));
				}
			}
		}
	}
}
