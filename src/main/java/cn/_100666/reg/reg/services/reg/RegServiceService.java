/*
 * Service interface that exposes the reg port's address and returns RegService stubs, either for
 * the default address or for a given URL.
 */
package cn._100666.reg.reg.services.reg;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface RegServiceService extends Service {
    public String getregAddress();

    public RegService getreg() throws ServiceException;

    public RegService getreg(URL portAddress) throws ServiceException;
}
