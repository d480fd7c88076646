/*
 * Collects local network facts as strings, mainly for the diagnostic text built by getContent.
 * That text combines the OS name, the local host string from getLocalIP, the MAC from
 * SystemTool.getMac and a gateway guess. The gateway is found in three steps: getGatewayIP derives
 * an address ending in .1 from the local host string, getNameByIp asks nbtstat for that address's
 * name, and getAllAddress resolves the name back to addresses. getIp is separate and prefers an
 * address of the interface named eth0.
 */
package org.valredor.utools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;

public class SystemInfor {
	  
    /**
     * Holds the last result of getLocalIP; when the lookup fails, the previous value, initially
     * "", is returned again.
     */
    private static String localIp="";
	
	
	 public static String getMac()
    {
     return SystemTool.getMac();
    }
	
	/**
    *
    * 本机名称  
    * return String
    */
	 public static String getLocalIP() {
		try {
			// InetAddress.toString gives "hostname/literal", and getGatewayIP relies on that
			// slash.
			localIp = InetAddress.getLocalHost().toString(); 
		} catch (UnknownHostException ue) {
		    ue.printStackTrace();
		}
		return localIp;
	}  
    public static byte[] getIp() throws UnknownHostException {  
        byte[] ip = InetAddress.getLocalHost().getAddress();  
          
        Enumeration en = null;  
        try {  
            en = NetworkInterface.getNetworkInterfaces();  
        } catch (SocketException ex) {  
           ex.printStackTrace();
        }  
          
          
        InetAddress addr = null;  
        InetAddress localip = null;  
        while (en.hasMoreElements()) {  
             NetworkInterface nif = (NetworkInterface) en.nextElement();  
             String nifonlyname = nif.getName().trim();  
             if(nifonlyname.equals("eth0")) {  
                 Enumeration ein = nif.getInetAddresses();  
                 while (ein.hasMoreElements()) {  
                     addr = (InetAddress) ein.nextElement();  
                     // Each pass overwrites localip, so the last address eth0 enumerates wins,
                     // whether 4 or 16 bytes long; without eth0 the local host address is kept.
                     localip=addr;  
                 }  
                 break;  
                       
             }  
         }    
          
           
          
        if (localip != null) {  
            ip = localip.getAddress();  
        }  
          
        return ip;  
    }
	
	
	public static String getContent()
   {
      Properties p= new Properties(System.getProperties()) ;
      String sysname=p.getProperty("os.name");
	  StringBuffer log = new StringBuffer("OS NAME:");
	  log.append(sysname).append(" \n<br>;IP ADDRESS:").append(getLocalIP())
		.append(" \n<br>;MAC       :").append(getMac())
		.append(" \n<br>;GateWay   :").append(getGateway(getLocalIP()))
		.append(" \n<br>;Version   :").append("dms1.0beta");
      return log.toString();
   }
    public static String getGatewayIP(String localip)
    {
      String gatewayIp = "";
      int i = localip.indexOf("/");
      int j = localip.lastIndexOf(".");
      if ((j > i+1) && (i > 0))
        gatewayIp = localip.substring(i + 1, j) + ".1";
      return gatewayIp;
    }
	/**
	 * Runs nbtstat -a and returns the trimmed text before the first "<00>  UNIQUE" found past
	 * column 0; where the command cannot run, the exception is printed and "" is returned.
	 */
	public static String getNameByIp(String ip)
    {
		String computername ="";
	  try {
		  String data="nbtstat -a "+ip;
		   Process child = Runtime.getRuntime().exec(data); 
		   BufferedReader br = new BufferedReader(new InputStreamReader(child.getInputStream())); 
         String line; 
         for(line=br.readLine(); line != null; line = br.readLine()) {
		 int nPos;
          nPos = line.indexOf("<00>  UNIQUE");
          if(nPos > 0) {
            computername = line.substring(0, nPos);
            break;
          }
		}
        br.close();
        child.waitFor();
      } catch(Exception e) {
        System.out.println(e);
      }
      return computername.trim();
    }
	/**
	 * Joins every resolved address's toString with no separator; if the lookup throws, whatever
	 * was appended so far, usually "", is returned.
	 */
	public static String getAllAddress(String ipa){
		String address = "";
		String message="";
		StringBuffer returns = new StringBuffer();
		try {
			  InetAddress inetaddresses[] = InetAddress.getAllByName(ipa);
			  for(int i = 0;i < inetaddresses.length;i++) {
			  message=inetaddresses[i].toString();
				returns.append(message);
			  }
			} catch(Exception exception) { }
			address=returns.toString();
			return address;

	}
    public static String getGateway(String localip)
    {
      String gatewayIp = getGatewayIP(localip);
      String gatewayName = getNameByIp(gatewayIp);
      // An empty name would resolve to the loopback address, which is not the gateway.
      String gateway =gatewayName.length()>0?getAllAddress(gatewayName):"";
     return gateway;
    }
	
    public static void main(String[] args) {
        //get local entry
	try{
		System.out.println("1=="+getLocalIP());
		System.out.println("2=="+getGateway(getLocalIP()));
		System.out.println("3=="+InetAddress.getByAddress(getIp()).getHostAddress());
		System.out.println("4=="+InetAddress.getByName("localhost"));
		System.out.println("4=="+InetAddress.getByName("www.site.example"));
		// Printing the array from getAllByName shows the array's identity, not its addresses.
		System.out.println("4=="+InetAddress.getAllByName("www.site.example"));
		System.out.println("5=="+InetAddress.getLocalHost().getCanonicalHostName());
		System.out.println("6=="+InetAddress.getLocalHost().getHostAddress());
		System.out.println("7=="+InetAddress.getLocalHost().getHostName());
		System.out.println("8=="+getContent());
	  }catch(Exception ex){
	     System.out.println(ex.getMessage());
		}
    }
}
