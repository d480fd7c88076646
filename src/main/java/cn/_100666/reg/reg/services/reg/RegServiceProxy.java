/*
 * Wraps a reg stub obtained from RegServiceServiceLocator and forwards each RegService call to it,
 * while keeping _endpoint and the stub's endpoint address in step. The constructor builds the stub
 * once. Each forwarding method first rebuilds the stub if it is still null, which happens when the
 * locator threw a ServiceException or returned null.
 */
package cn._100666.reg.reg.services.reg;

public class RegServiceProxy implements RegService {
  private String _endpoint = null;
  private RegService regService = null;
  
  public RegServiceProxy() {
    _initRegServiceProxy();
  }
  
  public RegServiceProxy(String endpoint) {
    _endpoint = endpoint;
    _initRegServiceProxy();
  }
  
  /**
   * If an endpoint was given, it overrides the stub's default address. Otherwise the stub's
   * default address is read back into _endpoint so that getEndpoint reports it. A ServiceException
   * is caught and dropped, which leaves regService null.
   */
  private void _initRegServiceProxy() {
    try {
      regService = (new RegServiceServiceLocator()).getreg();
      if (regService != null) {
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)regService)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)regService)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * When the stub is null, the new address stays in _endpoint, and the next lazy init applies it
   * to the stub it creates.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (regService != null)
      ((javax.xml.rpc.Stub)regService)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public RegService getRegService() {
    if (regService == null)
      _initRegServiceProxy();
    return regService;
  }
  
  public String echo(String args) throws java.rmi.RemoteException{
    if (regService == null)
      _initRegServiceProxy();
    return regService.echo(args);
  }
    public cn.orderx.webservice.ZcTbRegmsg deliverRegInfo(cn.orderx.webservice.ZcTbRegmsg regMsg) throws java.rmi.RemoteException{
    if (regService == null)
      _initRegServiceProxy();
    return regService.deliverRegInfo(regMsg);
  }
    public void init(java.lang.Object context) throws java.rmi.RemoteException{
    if (regService == null)
      _initRegServiceProxy();
    regService.init(context);
  }
    public java.lang.Object getServiceImpl(java.lang.String theServiceName) throws java.rmi.RemoteException{
    if (regService == null)
      _initRegServiceProxy();
    return regService.getServiceImpl(theServiceName);
  }
  
  
}
