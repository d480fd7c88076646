package regserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.server.AxisServer;

import cn._100666.reg.reg.services.reg.RegService;
import cn.orderx.webservice.ZcTbRegmsg;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the maker's registration server, which can't be had here. It serves the "reg" port
 * of RegService over SOAP with Axis on 127.0.0.1 and always refuses registration. The application
 * keeps its own address for the server and reaches this stand-in only through the JVM's
 * http.proxyHost/http.proxyPort. A plain GET (VisitUrl's report) is printed and answered empty.
 */
public class RegServer implements RegService {
	public static final String REFUSAL = "注册被拒绝: 注册服务器不接受本安装的注册";
	private static final String NS = "http://reg.service.example/reg/services/reg";
	private static final String WSDD = "<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
			+ " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java'>"
			+ "<service name='reg' provider='java:RPC'><namespace>" + NS + "</namespace>"
			+ "<parameter name='className' value='regserver.RegServer'/>"
			+ "<parameter name='allowedMethods' value='echo deliverRegInfo init getServiceImpl'/>"
			+ "<beanMapping qname='ns:ZcTbRegmsg' xmlns:ns='" + NS + "'"
			+ " languageSpecificType='java:cn.orderx.webservice.ZcTbRegmsg'/></service></deployment>";

	/** The registration messages received, oldest first. */
	public static final List<ZcTbRegmsg> received = new CopyOnWriteArrayList<ZcTbRegmsg>();

	public String echo(String args) {
		return args;
	}

	public ZcTbRegmsg deliverRegInfo(ZcTbRegmsg regMsg) {
		received.add(regMsg);
		System.out.println("registration refused: " + regMsg.getReg1() + " mac=" + regMsg.getReg2() + " path=" + regMsg.getReg3());
		regMsg.setReg12(REFUSAL);
		return regMsg;
	}

	public void init(Object context) {
	}

	public Object getServiceImpl(String theServiceName) {
		return null;
	}

	public static HttpServer start(int port) throws IOException {
		final AxisServer engine = new AxisServer(new XMLStringProvider(WSDD));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// an anonymous class, not a lambda: Axis reads this class file for parameter names and
		// does not know the constant pool entries a lambda adds
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				int status = 200;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				if ("GET".equals(exchange.getRequestMethod())) {
					System.out.println("report: " + exchange.getRequestURI());
				} else {
					MessageContext context = new MessageContext(engine);
					context.setRequestMessage(new Message(exchange.getRequestBody(), false,
							exchange.getRequestHeaders().getFirst("Content-Type"), null));
					context.setTargetService("reg");
					Message response;
					try {
						engine.invoke(context);
						response = context.getResponseMessage();
					} catch (AxisFault fault) {
						response = new Message(fault);
						status = 500;
					}
					try {
						response.writeTo(out);
					} catch (Exception e) {
						e.printStackTrace();
						throw new IOException(e);
					}
					exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
				}
				exchange.sendResponseHeaders(status, out.size() == 0 ? -1 : out.size());
				exchange.getResponseBody().write(out.toByteArray());
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8899;
		start(port);
		System.out.println("registration stand-in on 127.0.0.1:" + port
				+ "; start the application with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
	}
}
