/*
 * Computes hex fingerprints of an installed package's signing certificates. getSignatures reads
 * them from PackageManager, getDigest hashes one with MessageDigest and renders it as lowercase
 * two-digit hex, and getSignatureDigest picks the algorithm by name and returns the digest of the
 * first signature. An unknown algorithm name, a missing package or an empty signature array leaves
 * the initial empty digest as the result.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

    /**
     * The names compared in getSignatureDigest and passed unchanged to MessageDigest.getInstance.
     */
    public static final String MD5 = "MD5";
    public static final String SHA1 = "SHA1";
    public static final String SHA256 = "SHA256";

    public static String getDigest(Signature signature,String algorithm){
        byte[]signBytes=signature.toByteArray();
        // Returned unchanged when MessageDigest.getInstance throws NoSuchAlgorithmException for
        // the requested algorithm.
        String result="error!";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            if (null != messageDigest) {
                byte[] bytes = messageDigest.digest(signBytes);
                StringBuilder sb=new StringBuilder();
                for (byte aByte : bytes) {
                    // 取字节的低八位并补上第九位，保证转换后为三位十六进制
                    int digit = aByte & 0xff | 0x100;
                    // 从下标 1 开始截取 2 个字符组成字符串
                    String digitHex = Integer.toHexString(digit).substring(1, 3);
                    // For example, byte 0x0A becomes 0x10A, hex "10a", and the substring keeps
                    // "0a"; byte -1 masks to 0xff, becomes 0x1ff, and the substring keeps "ff".
                    sb.append(digitHex);
                }
                result = sb.toString();
            }
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return result;
    }

    public static Signature[] getSignatures(Context context,String packageName){
        PackageInfo packageInfo;
        try {
            // Returns null when the package is not installed, after printing the stack trace.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return null;
    }

    public static String getSignatureDigest(Context context,String packageName,String digestType){
        String digest = "";
        try {
            Signature[] signatures = getSignatures(context, packageName);
            // A null array from getSignatures throws NullPointerException here, which the catch
            // below absorbs. A known type returns inside the first iteration, so only the first
            // signature is hashed, while an unknown type loops through all of them without
            // changing digest.
            for (Signature signature : signatures) {
                if (MD5.equals(digestType)) {
                    digest = getDigest(signature, MD5);
                    return digest;
                } else if (SHA1.equals(digestType)) {
                    digest = getDigest(signature, SHA1);
                    return digest;
                } else if (SHA256.equals(digestType)) {
                    digest = getDigest(signature, SHA256);
                    return digest;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digest;
    }
}
