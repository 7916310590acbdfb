/*
 * MD5 helpers that hash a file or a string and can compare a file's hash with an expected value.
 * calculateMD5 and MD5Hash both get raw digest bytes from MessageDigest and hand them to
 * md5SumToString, which renders them as lowercase hex. checkMD5 builds on calculateMD5. Failures
 * are reported as a null or empty result instead of being thrown.
 */
package com.velravik.sdk.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static final String TAG = "MD5Util";

    /**
     * Returns false for a null expected digest, a null file, or a file whose digest could not be
     * computed. Otherwise it compares the digests ignoring case, so an uppercase expected digest
     * still matches the lowercase one produced here.
     */
    public static boolean checkMD5(String md5, File dataFile) throws IOException {
        if ((null == md5) || ("" == md5) || (dataFile == null)) {
            return false;
        }
        String calculatedDigest = calculateMD5(dataFile);
        if (calculatedDigest == null) {
            return false;
        }
        Log.e("Firmware", "md5  = " + md5 + "; fileMd5 = " + calculatedDigest);
        return calculatedDigest.equalsIgnoreCase(md5);
    }

    public static String calculateMD5(File updateFile) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            return null;
        }
        // The file is streamed through the digest in 8192-byte chunks, so files of any size are
        // hashed without being loaded into memory. The loop ends when read returns -1 at end of
        // file.
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            String result = md5SumToString(md5sum);
            return result;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * A null input gives null. If the MD5 algorithm is unavailable the result is "". The string is
     * turned into bytes with the platform default charset before hashing.
     */
    public static String MD5Hash(String data) {
        String hash = null;
        if (data == null) {
            return hash;
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            Log.e(TAG, "MD5Hash: ", e);
            hash = "";
        }
        if (digest != null) {
            byte[] md5sum = digest.digest(data.getBytes());
            hash = md5SumToString(md5sum);
        } else {
            hash = "";
        }
        return hash;
    }

    private static String md5SumToString(byte[] md5sum) {
        StringBuilder md5str = new StringBuilder();
        int digestInt;
        for (int i = 0; i < md5sum.length; ++i) {
            // Masking with 0xff turns a signed byte such as -1 into 255 ("ff"). Values below 0x10
            // get a leading "0", so 0x0a becomes "0a" rather than "a". Each of the 16 digest bytes
            // therefore gives exactly two characters, 32 in total.
            digestInt = md5sum[i] & 0xff;
            if (digestInt < 0x10) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digestInt));
        }
        return md5str.toString();
    }
}
