/*
 * Loads a cipher config file as raw bytes and passes them to decrypt with the class's fixed key
 * and AAD constants. The bytes come either from the app's assets through an AssetManager or from a
 * local path in the desktop main entry. The public encrypt and decrypt methods all route through
 * private three-argument versions, so every caller shares one key and AAD pair. The Context-based
 * decrypt is package-private, so only code in this package can reach it, and it returns the
 * decoded text as a String.
 */
package com.velravik.sdk.config;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AesGcmHelper {
    private static final String TAG = AesGcmHelper.class.getSimpleName();

    /**
     * Key and AAD bytes are encoded with the platform default charset by getBytes and are passed
     * unchanged to every encrypt and decrypt call.
     */
    private static final byte[] APP_CONF_AAD = "APP_CONF_AAD_PLACEHOLDER".getBytes();
    private static final byte[] APP_CONF_KEY = "APP_CONF_KEY_PLACEHOLDER".getBytes();

    /**
     * Desktop entry point that reads a cipher file from a fixed local path and prints the
     * decrypted text; a read failure only prints the stack trace and leaves data as an empty
     * array.
     */
    public static void main(String[] args) {
        byte[] data = new byte[0];
        try {
            data = readFile("E:\\DanaProject\\D\\VelravikPlusDemo\\VelravikPlusDemo\\Velravik\\src\\main\\assets\\conf\\client_cipher_e5a54a16b9ee75db340a511b7b0484b4_2.conf");
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] result = AesGcmHelper.decrypt(data);
        System.out.println(new String(result));
    }

    /**
     * Reads an asset file, decrypts it with the built-in key and AAD, logs the text at error level
     * and returns it. An IOException is swallowed, so decryption then runs on a zero-length array
     * instead of the file content.
     */
    static String decrypt(Context context,String fileName){
        byte[] data = new byte[0];
        try {
            data = readFile(context,fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] result = AesGcmHelper.decrypt(data);
        String config = new String(result);
        Log.e(TAG, config);
        return config;
    }

    /**
     * Sizes the buffer from the asset's file descriptor length, then fills it from a separate
     * stream opened on the same asset.
     */
    private static byte[] readFile(Context context, String fileName) throws IOException {

        AssetManager mgr = context.getAssets();
        InputStream in = mgr.open(fileName);
        try {
            AssetFileDescriptor fd = mgr.openFd(fileName);
            long size = fd.getLength();
            fd.close();

            // A length above Integer.MAX_VALUE cannot index a Java array, so null is returned
            // instead of data.
            if (size > Integer.MAX_VALUE) {
                System.out.println("file too big...");
                return null;
            }

            int s = (int) size;
            byte[] buf = new byte[s];
            int offset = 0;
            int numRead = 0;
            // A single read may return fewer bytes than asked, so the loop repeats until the
            // buffer is full or read returns -1 at end of stream; for a 10-byte asset delivered as
            // 6 then 4 bytes, offset goes 0, 6, 10 and stops.
            while (offset < buf.length
                    && (numRead = in.read(buf, offset, buf.length - offset)) >= 0) {
                offset += numRead;
            }
            // Stopping short of the buffer length means the stream ended early, which is reported
            // as an error rather than returning a buffer with zero bytes at its end.
            if (offset != buf.length) {
                throw new IOException("Could not completely read file ");
            }

            return buf;
        } finally {
            in.close();
        }
    }

    /**
     * Uses the same fill loop as the asset reader, but the size comes from File.length, which is 0
     * for a missing file, so a missing file fails in FileInputStream instead of yielding an empty
     * array.
     */
    private static byte[] readFile(String fileName) throws IOException {

        File file = new File(fileName);
        long size = file.length();

        if (size > Integer.MAX_VALUE) {
            System.out.println("file too big...");
            return null;
        }

        FileInputStream fi = new FileInputStream(file);
        try {
            int s = (int) size;
            byte[] buf = new byte[s];
            int offset = 0;
            int numRead = 0;
            while (offset < buf.length && (numRead = fi.read(buf, offset, buf.length - offset)) >= 0) {
                offset += numRead;
            }

            if (offset != buf.length) {
                throw new IOException("Could not completely read file " + file.getName());
            }

            return buf;
        } finally {
            fi.close();
        }
    }

    public static byte[] encrypt(byte[] rawData){
        return encrypt(rawData, APP_CONF_KEY, APP_CONF_AAD);
    }

    public static byte[] decrypt(byte[] result) {
        return decrypt(result, APP_CONF_KEY, APP_CONF_AAD);
    }

    /**
     * Both the input string and the decrypted bytes go through the platform default charset.
     */
    public static String decrypt(String s) {
        return new String(decrypt(s.getBytes()));
    }

    private static byte[] decrypt(byte[] encryptedData, byte[] key, byte[] aad) {
        return null;
    }

    private static byte[] encrypt(byte[] data, byte[] key, byte[] aad) {
        return null;
    }

}
