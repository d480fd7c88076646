/*
 * Reads the local MAC or IPv4 address, either by running an OS command and scanning its output for
 * a marker or through NetworkInterface. getMac chooses by the lowercase os.name: Windows uses
 * getWindowsMACAddress1, which formats the hardware address of the local host's interface, and any
 * other system parses "ifconfig eth0". The command parsers return null when the command fails or
 * no line holds their marker, while getWindowsMACAddress1 returns "". getWindowsMACAddress parses
 * "ipconfig /all" instead, and getMac does not call it.
 */
package org.valredor.utools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 获取系统信息 如:MAC地址等
 */

public class SystemTool {


    /**
     * Lowercased so that startsWith("windows") in callers matches names such as "Windows Server".
     */
    public static String getOSName() {
        return System.getProperty("os.name").toLowerCase();
    }
    /**
     * 获取Unix网卡的mac地址。 非windows的系统默认调用本方法获取。如果有特殊系统请继续扩充新的取mac地址方法。
     *
     * @return mac地址
     */
    public   static String getUnixMACAddress() {
        String mac = null;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            // If ifconfig cannot be started, exec throws IOException, which is caught here, so the
            // method returns null.
            process = Runtime.getRuntime().exec("ifconfig eth0");// linux下的命令，一般取eth0作为本地主网卡
            // 显示信息中包含有mac地址信息
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            int index = -1;
            while ((line = bufferedReader.readLine()) != null) {
                //寻找标示字符串[hwaddr]
                index = line.toLowerCase().indexOf("hwaddr");
                //找到了
                if (index >= 0) {
                    //取出mac地址并去除2边空格
                    mac = line.substring(index + "hwaddr".length()+1).trim();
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
            bufferedReader = null;
            process = null;
        }

        return mac;
    }

 public static String getUnixIPCAddress() {
        String ip = null;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ifconfig eth0");// linux下的命令，一般取eth0作为本地主网卡
            // 显示信息中包含有IP地址信息
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            int index = -1;
            while ((line = bufferedReader.readLine()) != null) {
                //寻找标示字符串[inet addr]
                index = line.toLowerCase().indexOf("inet addr");
                //找到了
                if (index >= 0) {
                    //取出IP地址并去除2边空格
                    ip = line.substring(index + "inet addr".length()+1).trim();
                    int ind=ip.indexOf(" ");
                    ip=ip.substring(0,ind+1).trim();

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
            bufferedReader = null;
            process = null;
        }

        return ip;
    }

    /*
     * 获取widnows网卡的mac地址.
     *
     * @return mac地址
     */
    public static String getWindowsMACAddress() {
        String mac = null;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ipconfig /all");// windows下的命令，显示信息中包含有mac地址信息
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            int index = -1;
            while ((line = bufferedReader.readLine()) != null) {
                //寻找标示字符串[physical address]
				index = line.toLowerCase().indexOf("physical address");
                if (index >= 0) {// 找到了
                    // Takes the text after the first colon; the loop stops at the first "physical
                    // address" line, so only the first adapter listed is read, and a line without
                    // a colon leaves null.
                    index = line.indexOf(":");// 寻找":"的位置
                    if (index >= 0) {
                        //取出mac地址并去除2边空格
                        mac = line.substring(index + 1).trim();
                    }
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
            bufferedReader = null;
            process = null;
        }
        return mac;
    }
	public static String getWindowsMACAddress1(){
		String macAddr = "";

    try {
      InetAddress ip = InetAddress.getLocalHost();
      NetworkInterface network = NetworkInterface.getByInetAddress(ip);
      // getByInetAddress gives null when no interface holds the local host address, and
      // getHardwareAddress gives null when the address is not available; both cases return "".
      if(network!=null){
      byte[] mac = network.getHardwareAddress();
      if(mac!=null){
      for(int i=0;i<mac.length;i++){
      // %02X prints a byte as two unsigned hex digits, with "-" between bytes only; bytes 0x00,
      // 0x1A, 0xFF give "00-1A-FF".
      macAddr += String.format("%02X%s",mac[i],(i<mac.length-1)?"-":"");
      }
      }else{
      System.out.println("Address doesn't exist or is not accessible.");
      }
      }else{
      System.out.println("Network Interface for the specified address is not found.");
      }
      } catch(UnknownHostException e){
      e.printStackTrace();
      } catch(SocketException e){
      e.printStackTrace();
      }
      
      return macAddr;
		}

    /**
     * 获取本机MAC地址unix/windows
     * @return MAC地址
     */
    public static String getMac(){
		String mac="";
		String osname=getOSName();
		if (osname.startsWith("windows")){
			//windows获取本机mac地址
			mac=getWindowsMACAddress1();
		}else{
			//unix/linux系统获取本机mac地址
			mac=getUnixMACAddress();
		}
		return mac;
    }
	
	/*
    * 获取本机名
    *
    */
	public static String getHostName() {
		// Stays null when the local host lookup throws.
		String hostName=null;
		try {
			hostName= InetAddress.getLocalHost().getHostName();
	     }catch(Exception e){
	    	 System.out.println(e.getMessage());
	     } 
	     return hostName;
    }
	
    public static void main(String[] args) {
        String mac = "";
        String os = getOSName();
        if (os.startsWith("windows")) {
            //windows
			mac = getWindowsMACAddress1();
            System.out.println(mac);
        } else {
            //unix/linux
            mac = getUnixMACAddress();
            System.out.println(mac);
        }
		// Runs on every OS; where ifconfig is missing, this prints null.
		mac = getUnixIPCAddress(); 
		System.out.println(mac);

    }
}
