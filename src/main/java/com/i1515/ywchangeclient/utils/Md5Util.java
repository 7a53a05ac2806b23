/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, two per digest
 * byte.
 */
package com.i1515.ywchangeclient.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密类
 */
public class Md5Util {
    public static String md5(String info) throws NoSuchAlgorithmException {
        // 1. 创造加密对象
        MessageDigest messageDigest =MessageDigest.getInstance("MD5");
        // 2. 执行加密
        byte[] bs=messageDigest.digest(info.getBytes());
        //将加密字符串拼接并返回
        StringBuilder stringBuilder=new StringBuilder();
        for (byte b: bs) {
            // Masking turns the signed byte into 0..255, and single-digit results get a leading
            // zero, so 0x0a becomes "0a" and every byte takes exactly two characters.
            int number=b&0xff;
            String s = Integer.toHexString(number);
            if(s.length()==1)
            {
                stringBuilder.append("0");
                stringBuilder.append(s);
            }else
            {
                stringBuilder.append(s);
            }
        }
       return stringBuilder.toString();
    }
}
