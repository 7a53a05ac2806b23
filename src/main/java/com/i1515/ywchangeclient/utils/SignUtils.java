/*
 * Two MD5 helpers that produce the same 32-character lowercase hex form. md5Hex builds it from a
 * nibble lookup table and returns null on any failure. sign appends a fixed suffix to the body
 * before hashing through Md5Util, returning null if MD5 is unavailable.
 */
package com.i1515.ywchangeclient.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {
    public static String md5Hex(String origin) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] btInput=origin.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The & 0xf is needed because >>> works on the sign-extended int; for byte 0xA7
                // the shift yields 0x0FFFFFFA, masked to 0xA, so the pair is "a7".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  String sign(String body)
    {
        String bodyWithkey=body+"SIGN_SALT_PLACEHOLDER";

        try {
            return Md5Util.md5(bodyWithkey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

}
