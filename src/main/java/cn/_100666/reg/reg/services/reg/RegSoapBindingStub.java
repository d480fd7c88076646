package cn._100666.reg.reg.services.reg;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.XMLType;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

import cn.orderx.webservice.ZcTbRegmsg;

/**
 * Axis client stub of the "reg" port: each RegService operation is one RPC/encoded SOAP call to
 * the endpoint, with ZcTbRegmsg mapped as a bean.
 */
public class RegSoapBindingStub extends org.apache.axis.client.Stub implements RegService {
	private static final String NS = "http://reg.service.example/reg/services/reg";
	private static final QName REGMSG = new QName(NS, "ZcTbRegmsg");

	/**
	 * A service that is not an Axis Service is replaced by a new one, so that createCall below
	 * yields the Axis Call that invoke casts to.
	 */
	public RegSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		this.service = service instanceof org.apache.axis.client.Service ? (org.apache.axis.client.Service) service
				: new org.apache.axis.client.Service();
		this.cachedEndpoint = endpointURL;
	}

	/**
	 * Builds a new Call for every request, so parameters and mappings never carry over between
	 * operations. A null paramType sends no argument and ignores arg.
	 */
	private Object invoke(String operation, QName paramType, Object arg, QName returnType) throws RemoteException {
		try {
			Call call = (Call) service.createCall();
			call.setTargetEndpointAddress(cachedEndpoint);
			if (cachedPortName != null)
				call.setPortName(cachedPortName);
			call.setOperationName(new QName(NS, operation));
			// Registered on each Call. Without it, ZcTbRegmsg could not be written out or read
			// back.
			call.registerTypeMapping(ZcTbRegmsg.class, REGMSG, BeanSerializerFactory.class, BeanDeserializerFactory.class);
			Object[] args = {};
			if (paramType != null) {
				call.addParameter("in0", paramType, ParameterMode.IN);
				args = new Object[] { arg };
			}
			call.setReturnType(returnType);
			return call.invoke(args);
		} catch (javax.xml.rpc.ServiceException e) {
			// The ServiceException from createCall is rethrown as an AxisFault, which is a
			// RemoteException.
			throw AxisFault.makeFault(e);
		}
	}

	public String echo(String args) throws RemoteException {
		// The reply is cast to String, so a reply of any other type throws ClassCastException
		// here.
		return (String) invoke("echo", XMLType.XSD_STRING, args, XMLType.XSD_STRING);
	}

	public ZcTbRegmsg deliverRegInfo(ZcTbRegmsg regMsg) throws RemoteException {
		return (ZcTbRegmsg) invoke("deliverRegInfo", REGMSG, regMsg, REGMSG);
	}

	public void init(Object context) throws RemoteException {
		// The call's result is ignored, since init returns nothing.
		invoke("init", XMLType.XSD_ANYTYPE, context, XMLType.AXIS_VOID);
	}

	public Object getServiceImpl(String theServiceName) throws RemoteException {
		return invoke("getServiceImpl", XMLType.XSD_STRING, theServiceName, XMLType.XSD_ANYTYPE);
	}
}
