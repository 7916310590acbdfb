/*
 * Produces lowercase hex MD5 digests of strings and files, compares a file against an expected
 * digest, and pulls a digest out of text shaped like MD5=<32 hex digits>. Both hashing paths share
 * md5SumToString for the hex encoding, and checkMD5 builds on calculateMD5.
 */
package com.velravik.sdk.utils;

import com.garviza.foundation.logger.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MD5Util {

  private static final String TAG = "MD5Util";
  private static final Pattern MD5_PATTERN = Pattern.compile("(?i)MD5=([0-9a-fA-F]{32})");

  /**
   * Hash a string using MD5.
   *
   * @param toBeHashed string to be hashed
   * @return MD5 hash of the string as lowercase hex, or "" if MD5 is unavailable
   */
  public static String MD5Hash(String toBeHashed) {
    // A null input gives null, which differs from the empty string returned when no MD5 digest is
    // available.
    if (toBeHashed == null) {
      return null;
    }

    MessageDigest md = null;
    try {
      md = MessageDigest.getInstance("MD5");
    } catch (Exception e) {
      Log.e(TAG, "MD5Hash error", e);
    }

    if (md != null) {
      // getBytes() uses the platform default charset, so non-ASCII input is hashed according to
      // whatever that charset is.
      return md5SumToString(md.digest(toBeHashed.getBytes()));
    } else {
      return "";
    }

  }

  public static String calculateMD5(File file) {
    // Missing files and directories fail isFile() and give null, as do read errors further down.
    if (file == null || !file.isFile()) {
      return null;
    }

    MessageDigest digest;

    try {
      digest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      Log.e(TAG, "calculateMD5 NoSuchAlgorithmException", e);
      return null;
    }

    try (InputStream is = new FileInputStream(file)) {
      byte[] buffer = new byte[8192];
      int len;

      while ((len = is.read(buffer)) > 0) {
        digest.update(buffer, 0, len);
      }

      return md5SumToString(digest.digest());
    } catch (IOException e) {
      Log.e(TAG, "calculateMD5 failed", e);
      return null;
    }
  }

  public static boolean checkMD5(String md5, File file) throws IOException {
    if (md5 == null || md5.isEmpty() || file == null) {
      return false;
    }
    String fileMd5 = calculateMD5(file);

    if (fileMd5 == null) {
      return false;
    }
    Log.e("Firmware", "md5  = " + md5 + "; fileMd5 = " + fileMd5);
    // Compared case-insensitively, so an uppercase expected digest matches the lowercase one
    // computed here.
    return fileMd5.equalsIgnoreCase(md5);
  }

  public static String findMD5FromStr(String str) {
    if (str == null || str.isEmpty()) {
      return null;
    }
    Matcher matcher = MD5_PATTERN.matcher(str);
    // find() takes the first match anywhere in the text; when 33 or more hex digits follow MD5=,
    // only the first 32 are returned.
    if (matcher.find()) {
      return matcher.group(1);
    }

    return null;
  }

  private static String md5SumToString(byte[] md5sum) {
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < md5sum.length; i++) {
      int b = md5sum[i] & 0xff;
      // Pads single-digit bytes: 0x0a becomes "0a" rather than "a", which keeps a 16-byte digest
      // at exactly 32 characters.
      if (b < 0x10) {
        builder.append('0');
      }
      builder.append(Integer.toHexString(b));
    }

    return builder.toString();
  }
}
