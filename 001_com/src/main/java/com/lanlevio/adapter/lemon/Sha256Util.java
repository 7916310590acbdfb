/*
 * Computes SHA-256 digests of UTF-8 strings or raw bytes, returned either as bytes or as lowercase
 * hex through toHexString. Null or empty input is logged and replaced by the four-character string
 * "null", so such input yields the same digest as that string.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Util {

    public static final String TAG = "SHA256Util";

    public static String sha256Hex(String str) {
        if (TextUtils.isEmpty(str)) {
            Log.save(TAG, "getSHA256, str is empty");
            return sha256Hex("null");
        }

        String encodeStr = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes(StandardCharsets.UTF_8));
            encodeStr = toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            Log.save(TAG, "getSHA256, NoSuchAlgorithmException");
        }
        return encodeStr;
    }

    public static byte[] sha256Bytes(String str) {
        if (TextUtils.isEmpty(str)) {
            Log.save(TAG, "getSHA256, str is empty");
            return sha256Bytes("null");
        }

        byte[] encodeBytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes(StandardCharsets.UTF_8));
            encodeBytes = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            // Here the failure result is null, not an empty array.
            Log.save(TAG, "getSHA256, NoSuchAlgorithmException");
        }
        return encodeBytes;
    }

    public static byte[] sha256Bytes(byte[] data) {
        // A null or zero-length array hashes the string "null" instead, matching the String
        // overloads.
        if ((data == null) || (data.length == 0)) {
            Log.save(TAG, "getSHA256, str is empty");
            return sha256Bytes("null");
        }

        byte[] encodeBytes = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(data);
            encodeBytes = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.save(TAG, "getSHA256, NoSuchAlgorithmException");
        }
        return encodeBytes;
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF turns the signed byte into 0 to 255, and single digits get a
            // leading zero: byte -1 gives "ff", byte 10 gives "a" and then "0a", so a 32-byte
            // digest becomes 64 characters.
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    // Other names the pages use for sha256Hex.
    public static String hash(String str) {
        return sha256Hex(str);
    }

    public static String sha256(String str) {
        return sha256Hex(str);
    }
}
