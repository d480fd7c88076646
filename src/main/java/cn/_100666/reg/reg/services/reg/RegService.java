/*
 * Remote interface for the reg service: an echo call, a call that takes a ZcTbRegmsg and returns
 * one, an init call and a lookup by service name.
 */
package cn._100666.reg.reg.services.reg;

import cn.orderx.webservice.ZcTbRegmsg;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RegService extends Remote {
    String echo(String args) throws RemoteException;
    ZcTbRegmsg deliverRegInfo(ZcTbRegmsg regMsg) throws RemoteException;
    void init(Object context) throws RemoteException;
    Object getServiceImpl(String theServiceName) throws RemoteException;
}
