/*
 * Verifies an RSA signature over a data string. The public key is deserialized from the file found
 * as the classpath resource /public.properties, and hex2byte turns the hex signature text into
 * bytes. checkout reports the result by printing one letter and returning a boolean. publicKeyPath
 * is static, so every instance shares it and each checkout call overwrites it.
 */
package org.valredor.utools;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.net.URLDecoder;
import java.security.PublicKey;
import java.security.Signature;

public class CheckOut
{
	
	/**
	 * Overwritten at the start of each checkout call before it is read.
	 */
	private static String publicKeyPath = "";

	public static void main(String[] args)
	{
        // Fixed sample data and its hex signature; whether they verify depends on the key file
        // found on the classpath.
        String DataSrc = "AAAA-BBBB-CCCC-DDDDF0-7B-CB-33-63-55D:/momo2010/9999/9004bshy-dealer/war/#Sat Dec 11 11:57:59 CST 2010F0-7B-CB-33-63-551渠道通客户管理系统示例商行";		
       String UserKey = "668FECA493DBBAF64A9F688EE1DE944BAF6628FA83646630BB0C653D314E5A16C6460DB6F4C560279CE0D918084E2A27D7DA5BA0650234627FAE5D3C411F6B28BE702012E14600D4010525C04946AC8B4F28F17D9FDF1CAF9390C22B7EAB415658BED169D725AF4EC31169061D85FB712384B5CFFE0F45FB2217480868B6C4C3";
       new  CheckOut().checkout(DataSrc,UserKey);
	}
	
     /**签名算法*/ 
    private String algorithm = "MD5withRSA";
 	/*****************************************************************************
	*	Function:	checkout(String DataSrc,String UserKey)
	*
	*	Description:	验证签名
	*
	*	Input:
	*				DataSrc:被签名的数据
    *               UserKey:十六进制表示的签名
	*
	*	Output:
	*				true、false：验证成功与否
	*
	*	Return:
	*				true、false
	*
	*	Others:
	*
	******************************************************************************/
	public boolean checkout(String DataSrc,String UserKey)
	{
		//公钥
		PublicKey pbkey = null;
		//签名
		byte[] sign = null;
		//签名对象
		Signature signature = null;
		// 从classpath下的public.properties读取序列化的公钥
		try
		{  
				// getResource returns a URL, so getPath gives a percent-encoded path, for example
				// a space becomes %20; a missing resource gives null, and the resulting exception
				// ends in the catch block with false.
				publicKeyPath = CheckOut.class.getResource("/public.properties").getPath();
		     
				// Decodes the percent escapes with the GB2312 charset so that FileInputStream can
				// open a path with non-ASCII characters.
				publicKeyPath = new URLDecoder().decode(publicKeyPath, "gb2312");
				pbkey = null;
             // 取得文件对应的ObjectInputStream 
		     ObjectInputStream ois = new ObjectInputStream(new FileInputStream(publicKeyPath));
             Object obj=ois.readObject();
             ois.close();
             // The file must hold a Java-serialized PublicKey object, not text; any other object
             // type fails this cast and the method returns false.
             pbkey=(PublicKey)obj;
             //签名验证
			 sign = hex2byte(UserKey); 
			 // MD5withRSA构建一个Signature
			 signature = Signature.getInstance(algorithm);			
			 // 用公钥初始化Signature
			 signature.initVerify(pbkey);			 
			 // getBytes uses the platform default charset, so non-ASCII data can give different
			 // bytes, and a different result, on machines with different default encodings.
			 signature.update(DataSrc.getBytes());			 
			boolean bsig=signature.verify(sign);
			if(bsig==true)
			{
				System.out.println("v");
				return true;
			}
			else
			{
				System.out.println("x");
				return false;
			}
		} 
		catch(Exception e)
		{
			// Every failure, such as a missing file, a bad key or odd-length hex, is printed and
			// reported as false, the same value a mismatch returns.
			e.printStackTrace();
			return false;
		}
	}	
	/*****************************************************************************
	*	Function:	byte[] hex2byte(String hex)
	*
	*	Description:	十六进制串转字节数组
	*
	*	Input:
	*				hex:16进制串
	*
	*	Output:
	*				字节数组
	*
	*	Return:
	*				字节数组
	*
	*	Others:
	*
	******************************************************************************/	
	public byte[] hex2byte(String hex)
	{  
	  	// Each byte needs two hex digits, so an odd length is rejected before any parsing; an
	  	// empty string gives an empty array.
	  	if (hex.length() % 2 != 0) 
	  	{  
	  		throw new IllegalArgumentException();  
	  	}
	  	char[] arr = hex.toCharArray();  
	  	byte[] b = new byte[hex.length() / 2];  
	  	// i advances twice per pass, once when the pair is built and once in the header, while j
	  	// advances once. Example: "0A1F" gives the pairs "0A" and "1F", which become bytes 10 and
	  	// 31.
	  	for (int i = 0, j = 0, l = hex.length();i < l;i++, j++ )
	  	{  
	   		String swap = "" + arr[i++] + arr[i];
    		// parseInt throws NumberFormatException on a non-hex character. byteValue narrows the
    		// value, so anything above 127 becomes negative: "FF" gives 255, then -1.
    		int byteint = Integer.parseInt(swap, 16) & 0xFF;  
    		b[j] = new Integer(byteint).byteValue();  
	  	}  
	  	return b;  
	} 
}
