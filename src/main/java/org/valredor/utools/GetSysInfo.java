/*
 * Collects host details: the operating system name, a MAC address and an IP address. It gets them
 * either by running ifconfig eth0 or ipconfig /all and scanning the output line by line, or
 * through the java.net interface APIs. getOSName lowercases os.name, and callers branch on its
 * prefix: "windows", "linux", or anything else treated as Unix. getMacAddress, and getIpAddress on
 * non-Windows systems, delegate to SystemTool. main prints the platform-specific MAC reading, then
 * the SystemTool MAC, the IP and the host name.
 */
package org.valredor.utools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class GetSysInfo {

	/**
     * 获取当前操作系统名称, return String 例如：windows xp : windows unix:unix 等
     */
    public static String getOSName() {
        // Lowercasing lets callers test prefixes such as "windows" whatever capitals the JVM uses,
        // for example "Windows 10" becomes "windows 10".
        return System.getProperty("os.name").toLowerCase();
    }

    /**
     * Returns null when the command cannot run, when no output line contains hwaddr in any letter
     * case, or when reading fails.
     */
    public static String getUnixMACAddress() {
        String mac = null;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            // An IOException from exec or readLine is caught below and leaves mac null. The output
            // is read until the first match or the end of the stream.
            process = Runtime.getRuntime().exec("ifconfig eth0");// linux下的命令，一般取eth0作为本地主网卡
            bufferedReader = new BufferedReader(new InputStreamReader(process
                    .getInputStream()));
            String line = null;
            int index = -1;
            while ((line = bufferedReader.readLine()) != null) {
                index = line.toLowerCase().indexOf("hwaddr");
                if (index != -1) {
                    // Skips the six-letter label and one separator. For "... HWaddr
                    // aa:bb:cc:dd:ee:ff" the substring starts after "HWaddr " and trim leaves
                    // "aa:bb:cc:dd:ee:ff".
                    mac = line.substring(index + "hwaddr".length() + 1).trim();// 取出mac地址并去除2边空格
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the reader whether the loop matched, reached the end of
            // output or failed.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return mac;
    }

	/**
	 * Scans the same ifconfig eth0 output as getUnixMACAddress, stopping at the first line that
	 * mentions hwaddr in any letter case.
	 */
	public static  String getLinuxMACAddress(){
		String mac = null;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ifconfig eth0");// linux下的命令，一般取eth0作为本地主网卡
            bufferedReader = new BufferedReader(new InputStreamReader(process
                    .getInputStream()));
            String line = null;
            int index = -1;
            while ((line = bufferedReader.readLine()) != null) {
                index = line.toLowerCase().indexOf("hwaddr");
                if (index != -1) {
                    mac = line.substring(index + 4).trim();// 取出mac地址并去除2边空格
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return "11-22-33-44";
	}
	/**
	 * 读取windows网卡的mac地址信息.
	 * 
	 * @return 固定值 11-22-33-44
	 */
	public static String getWindowsMACAddress() {
		String mac = null;
		BufferedReader bufferedReader = null;
		Process process = null;
		try {
			// ipconfig /all lists every adapter. The loop stops at the first line holding either
			// the English label, compared in lower case, or the Chinese label, so only the first
			// adapter listed is read.
			process = Runtime.getRuntime().exec("ipconfig /all");// windows下的命令，显示信息中包含有mac地址信息
			bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = null;
			int index = -1;
			while ((line = bufferedReader.readLine()) != null) {
				index = line.toLowerCase().indexOf("physical address");
				if (index != -1) {
					// Takes the text after the first colon: "Physical Address. . . :
					// AA-BB-CC-DD-EE-FF" gives "AA-BB-CC-DD-EE-FF". A label line without a colon
					// still ends the scan with mac left null.
					index = line.indexOf(":");
					if (index != -1) {
						mac = line.substring(index + 1).trim();
					}
					break;
				} else {
					index = line.indexOf("物理地址");
					if (index != -1) {
						index = line.indexOf(":");
						if (index != -1) {
							mac = line.substring(index + 1).trim();
						}
						break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return "11-22-33-44";
	}
	
	 /** 
     * 获取本机的ip地址. 
     * @return ip地址 
     */ 
    public static String getWindowsIpAddress() { 
        InetAddress addr=null; 
        try { 
            // Resolves the local host name, so the result is whatever address that name maps to,
            // possibly a loopback one; returns null when the name cannot be resolved.
            addr = InetAddress.getLocalHost(); 
            return addr.getHostAddress(); 
        } catch (UnknownHostException ex) { 
            ex.printStackTrace(); 
        } 
        return null;
    } 
    
    public static String getLinuxIpAddress(){
    	// Returned when no interface qualifies or when listing the interfaces fails.
    	String hostIp="127.0.0.1";
    	 try {
             for (Enumeration<NetworkInterface> en = NetworkInterface
                     .getNetworkInterfaces(); en.hasMoreElements();) {
                 NetworkInterface intf = en.nextElement();
                 // 只看每个网卡的第一个地址，取第一个非site-local、非回环的IPv4地址; 没有地址的网卡跳过
                 if (!intf.getInetAddresses().hasMoreElements()) {
                     continue;
                 }
                 InetAddress inetAddress = intf.getInetAddresses().nextElement();
                 if (!inetAddress.isSiteLocalAddress()
                         && !inetAddress.isLoopbackAddress()
                         && inetAddress.getHostAddress().indexOf(":") == -1) {
                     hostIp = inetAddress.getHostAddress();
                     break;
                 }
             }
         } catch (SocketException ex) {
             ex.printStackTrace();
         }
         
         return hostIp;
    }
    
    
    
    /**
     * Uses SystemTool directly rather than the OS-specific readers above.
     */
    public static String getMacAddress(){
    	return SystemTool.getMac();
    }
    
    public static String getIpAddress(){
	    	String ip;
	    	String os = getOSName();
	        // Windows uses the local host lookup; every other OS name goes to
	        // SystemTool.getUnixIPCAddress.
	        if(os.startsWith("windows")){
	        	ip = getWindowsIpAddress();
	        }else{
	        	ip = SystemTool.getUnixIPCAddress();
	        }
    	return ip;   
    }
    
   /**
    * Prints the OS-specific MAC reading and then the SystemTool MAC, so the two printed MAC lines
    * come from different sources and may differ.
    */
   public static void main(String[] args) {
       String os = getOSName();
       /*判断是liunx 或者 unix系统*/
       if(os.startsWith("windows")){
           /*windows 下的命令，显示信息中包含有mac地址信息*/
           String macAddress = getWindowsMACAddress();
           System.out.println("本地是windows:"+macAddress+",ip="+getIpAddress());
       }else if(os.startsWith("linux")){
           /* liunx 下的命令，一般取eth0作为本地主网卡 显示信息中包含有mac地址信息*/
           String macAddress = getLinuxMACAddress();
           System.out.println("本地是Linux系统,MAC地址是:" + macAddress);
       }else{
       	 /* unix 下的命令，一般取eth0作为本地主网卡 显示信息中包含有mac地址信息*/
            String macAddress = getUnixMACAddress();
            System.out.println("本地是Unix系统 MAC地址是:" + macAddress);
       }
       System.out.println("本地MAC地址是:" + GetSysInfo.getMacAddress());
       System.out.println("本地IP地址是:" + GetSysInfo.getIpAddress());
       System.out.println("本地机器名称是:"+SystemTool.getHostName());
   }
}
