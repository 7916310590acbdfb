/*
 * Computes lowercase hex SHA-256 digests of a file's contents or of a string, each on a newly
 * started background thread, and reports the result through OnSha256UtilListener. The file path
 * first reads the whole file into memory with getFileBytes, and both paths turn the 32-byte digest
 * into text with bytes2Hex. Callbacks run on that worker thread, not on the caller's thread.
 */
package com.belvilix.util;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.util.IoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Util
{
    private static final String TAG = "Sha256Util";

    public static void shaEncrypt(final File strSrc, final OnSha256UtilListener onSha256UtilListener)
    {
        // Every call starts its own thread, so concurrent calls hash independently and their
        // callbacks can arrive in any order.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    byte[] sourceBytes = getFileBytes(strSrc);
                    // A null result means getFileBytes hit an IOException, such as a missing file,
                    // and it is reported as a failure that names the file's absolute path.
                    if (sourceBytes!=null){
                        MessageDigest md = MessageDigest.getInstance("SHA-256");
                        md.update(sourceBytes);
                        byte[] digest = md.digest();
                        String targetStr = bytes2Hex(digest);
                        Log.e("zzq-startRecording","onSha256UtilSuccess: "+targetStr);
                        onSha256UtilListener.onSha256UtilSuccess(targetStr);
                    }else {
                        onSha256UtilListener.onSha256UtilFailed(new IOException("can't open file:"+strSrc.getAbsolutePath()));
                    }


                } catch (Exception e)
                {
                    Log.e(TAG,"shaEncrypt", e);
                    onSha256UtilListener.onSha256UtilFailed(e);
                }
            }
        }).start();
    }

    public static void shaEncryptString(final String strSrc, final OnSha256UtilListener onSha256UtilListener)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                MessageDigest md = null;
                String strDes = null;
                // String.getBytes() with no argument encodes with the platform default charset, so
                // the digest covers those bytes.
                byte[] bt = strSrc.getBytes();
                try
                {
                    md = MessageDigest.getInstance("SHA-256");
                    md.update(bt);
                    strDes = bytes2Hex(md.digest()); // to HexString
                    onSha256UtilListener.onSha256UtilSuccess(strDes);
                } catch (NoSuchAlgorithmException e)
                {
                    onSha256UtilListener.onSha256UtilFailed(e);
                }
            }
        }).start();

    }

    /**
     * Each byte is masked to 0-255 and written as two lowercase hex digits: -1 becomes 255, then
     * "ff", and 10 becomes "a", padded to "0a". A 32-byte digest yields 64 characters, and an
     * empty array yields an empty string.
     */
    public static String bytes2Hex(byte[] bts)
    {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++)
        {
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1)
            {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks until read returns -1. On an
     * IOException it logs and returns null, and the finally block closes both streams on either
     * path.
     */
    public static byte[] getFileBytes(File file)
    {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while (true) {
                n = fis.read(buffer);
                if(n == -1) {
                    break;
                }
                bos.write(buffer, 0, n);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            Log.e(TAG,"getFileBytes io error, path="+file.getAbsolutePath(), e);
            return null;
        } finally {
            IoUtil.closeQuietly(fis);
            IoUtil.closeQuietly(bos);
        }
    }
    /**
     * Receives the outcome of shaEncrypt or shaEncryptString on the worker thread, so UI work done
     * inside it has to be posted to the main thread.
     */
    public interface OnSha256UtilListener
    {
        void onSha256UtilSuccess(String SHATxt);

        void onSha256UtilFailed(Exception e);
    }
}
