/*
 * Checks an MD5withRSA signature. It reads a serialized PublicKey from mypubkey.dat, then a
 * message String and a hex signature String, in that order, from myinfo.dat, and prints whether
 * they match. With basePath empty, both files are opened relative to the working directory.
 */
package org.valredor.utools;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.security.PublicKey;
import java.security.Signature;

/**
 * 数字签名的验证方
 */

public class TestRsa { 
    //文件存储路径
    private static String basePath = "";
    public static void main(String[] args) { 
        TestRsa t = new TestRsa(); 
        t.run(); 
    } 
    private String algorithm = "MD5withRSA"; 

    //验证签名
    public void run(){ 
        try { 
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(basePath + "mypubkey.dat")); 
            PublicKey pubKey = (PublicKey) in.readObject(); 
            in.close(); 
			System.out.println(pubKey.getFormat());
            in = new ObjectInputStream(new FileInputStream(basePath + "myinfo.dat")); 
            String info = (String) in.readObject(); 
            byte[] sign = hex2byte((String) in.readObject()); 
            in.close(); 
            Signature sig = Signature.getInstance(algorithm); 
            sig.initVerify(pubKey); 
            // getBytes uses the platform default charset, so the result matches only if the signer
            // hashed the same bytes.
            sig.update(info.getBytes()); 
            System.out.println("info="+info); 
            if (sig.verify(sign)){ 
                System.out.println("签名正常v"); 
            } else { 
                System.out.println("非签名正常x"); 
            } 
        } catch(Exception e){ 
           e.printStackTrace(); 
         } 
    } 

    //十六进制字符串转换为二进制
    public byte[] hex2byte(String hex){ 
        if ((hex.length()%2) != 0){ 
            throw new IllegalArgumentException(); 
        } 
        char[] arr = hex.toCharArray(); 
        byte[] b = new byte[hex.length() / 2]; 
        // i moves twice per pass and j once: "0aFF" gives 0x0A and (byte)0xFF, which is -1. An odd
        // length is rejected above, and a non-hex pair makes parseInt throw NumberFormatException.
        for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) { 
            String swap = "" + arr[i++] + arr[i]; 
            int byteint = Integer.parseInt(swap, 16) & 0xFF; 
            b[j] = new Integer(byteint).byteValue(); 
        } 

        return b; 
    }
}
