/*
 * Stores, reads and deletes cache files under one root directory, which is chosen once from the
 * first context given. Each method splits its key at the last slash into a subdirectory and a file
 * name, so "a/b/c.bin" maps to root/a/b/c.bin and a key without a slash sits directly in the root.
 * Saves append, so repeated saves to one key grow the file until it is removed.
 */
package com.velravik.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Process-wide singleton that keeps files under the external cache directory (or the internal
 * cache directory when external storage is unavailable), keyed by a slash-separated path.
 */
public class CacheUtils {
    private static  CacheUtils instance;
    /**
     * Static but set by the constructor, which runs only once, so every later caller shares the
     * first root.
     */
    private static String cacheRootPath;
    public static CacheUtils getInstance(Context context){
        if(instance==null){
            synchronized(CacheUtils.class){
                if(instance==null){
                    instance = new CacheUtils(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    private CacheUtils(Context context){
        File cacheDir = context.getExternalCacheDir();
        if(cacheDir==null){
            cacheDir = context.getCacheDir();
        }
        cacheRootPath = cacheDir.getAbsolutePath();
    }

    /**
     * Appends len bytes of data from offset start, creating missing directories first. Any I/O
     * failure is swallowed, so the caller gets no signal when nothing was written.
     */
    public void saveCacheFile(String url,byte[] data,int start,int len){
        FileOutputStream fos = null;
        try{
            String dir = "";
            if(url.contains("/")){
                dir = url.substring(0,url.lastIndexOf("/"));
                url = url.substring(url.lastIndexOf("/")+1);
            }
            File rootCacheDir = new File(cacheRootPath,dir);
            if(!rootCacheDir.exists()){
                rootCacheDir.mkdirs();
            }

            File cacheFile = new File(rootCacheDir,url);
            fos = new FileOutputStream(cacheFile,true);

            fos.write(data,start,len);
            fos.flush();


        }catch(Exception e){

        }finally{
            if(fos!=null){
                try{
                    fos.close();
                }catch(Exception e){

                }
            }
        }
    }

    /**
     * Returns an open stream that the caller must close, or null when the file is missing or
     * cannot be opened.
     */
    public InputStream getCacheFile(String url){
        FileInputStream fis = null;

        try{
            String dir = "";
            if(url.contains("/")){
                dir = url.substring(0,url.lastIndexOf("/"));
                url = url.substring(url.lastIndexOf("/")+1);
            }
            File dirFile = new File(cacheRootPath,dir);
            File cacheFile = new File(dirFile,url);
            fis = new FileInputStream(cacheFile);



        }catch(Exception e){

        }


        return fis;
    }

    public void removeCacheFile(String url){
        try{
            String dir = "";
            if(url.contains("/")){
                dir = url.substring(0,url.lastIndexOf("/"));
                url = url.substring(url.lastIndexOf("/")+1);
            }
            File dirFile = new File(cacheRootPath,dir);
            File cacheFile = new File(dirFile,url);
            // The result of delete is ignored, so a missing file is not an error, and emptied
            // directories are left in place.
            cacheFile.delete();



        }catch(Exception e){

        }
    }
}
