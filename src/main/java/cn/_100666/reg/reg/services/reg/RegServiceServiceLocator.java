package cn._100666.reg.reg.services.reg;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;

/**
 * Axis service locator for the "reg" port; the endpoint address and port name are mutable per
 * instance.
 */
public class RegServiceServiceLocator extends Service implements RegServiceService {

    public RegServiceServiceLocator() {
    }


    public RegServiceServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public RegServiceServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for reg
    private String reg_address = "http://reg.service.example/reg/services/reg";

    public String getregAddress() {
        return reg_address;
    }

    // The WSDD service name defaults to the port name.
    private String regWSDDServiceName = "reg";

    public String getregWSDDServiceName() {
        return regWSDDServiceName;
    }

    public void setregWSDDServiceName(String name) {
        regWSDDServiceName = name;
    }

    /**
     * A malformed reg_address surfaces as ServiceException rather than MalformedURLException.
     */
    public RegService getreg() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(reg_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getreg(endpoint);
    }

    /**
     * Returns null instead of throwing when the stub cannot be built, so callers must null-check.
     */
    public RegService getreg(URL portAddress) throws ServiceException {
        try {
            RegSoapBindingStub _stub = new RegSoapBindingStub(portAddress, this);
            _stub.setPortName(getregWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Affects only stubs created after this call; existing stubs keep their address.
     */
    public void setregEndpointAddress(String address) {
        reg_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        // Unlike getreg, every failure here, including a bad URL, becomes a ServiceException.
        try {
            if (RegService.class.isAssignableFrom(serviceEndpointInterface)) {
                RegSoapBindingStub _stub = new RegSoapBindingStub(new URL(reg_address), this);
                _stub.setPortName(getregWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        // Reached for any interface not assignable to RegService, including null.
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a "reg" port in any namespace resolves to the
        // default stub.
        if ("reg".equals(inputPortName)) {
            return getreg();
        }
        else  {
            // Other port names still need a RegService-compatible interface; the stub's port name
            // is then overridden.
            Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://reg.service.example/reg/services/reg", "RegServiceService");
    }

    private HashSet ports = null;

    public Iterator getPorts() {
        // The port set is built once and never changes afterwards.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://reg.service.example/reg/services/reg", "reg"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        
// Port names are matched case-sensitively; anything but "reg" throws.
if ("reg".equals(portName)) {
            setregEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // A null portName throws NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
