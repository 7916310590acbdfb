/*
 * Static helpers for image files on local storage: picking a file from a folder at random, by
 * index or as the newest, saving and decoding bitmaps, deleting files and folders, and creating
 * directory chains. Newest-first order comes from getlistFilesByOrder, which keys files by
 * modification time in a map, and orderFile, which sorts those keys. deleteNotExistFileByName uses
 * that order to prune files whose names a given list lacks.
 */
package com.velravik.video.mainpage.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garviza.foundation.logger.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainFileUtil {


    /**
     * Picks any entry, directories and hidden files included, using a uniform index in [0,
     * length); a missing or empty folder gives an empty string.
     */
    public static String getRandomImagePath(String folder) {

        File[] list = new File(folder).listFiles();
        String path = "";
        if (!new File(folder).exists()) {
            return path;
        }

        if (null != list && list.length != 0) {

            int offset = (int) (Math.random() * list.length);

            path = list[offset].getAbsolutePath();
        }
        return path;
    }

    public static String getLastModifiedImagePath(String folder) {

        File[] list = new File(folder).listFiles();
        String path = "";
        if (!new File(folder).exists()) {
            return path;
        }
        if (null != list && list.length != 0) {
            // A lone entry is returned as is, without the hidden and regular-file checks that the
            // ordered path applies to larger folders.
            if (list.length == 1) {
                path = list[0].getAbsolutePath();
            } else {
                List<File> ordered = getlistFilesByOrder(folder);
                if (!ordered.isEmpty()) {
                    path = ordered.get(0).getAbsolutePath();
                }
            }
        }
        return path;
    }

    public static boolean saveImage(String folder, String sn, Bitmap bmp, int type) {
        boolean result = false;
        FileOutputStream fOut = null;
        File file = null;

        try {
            File dir = new File(folder);
            // The folder is joined without a separator, so it must end with one; e.g. "/a/b/" and
            // sn "x" give "/a/b/x.png".
            file = new File(folder + sn + ".png");
            if (file.exists()) {
                return true;
            }
            deleteExistingFile(file);
            createDirectory(dir);
            if (file.createNewFile()) {
                fOut = new FileOutputStream(file);
                result = bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            if (null != fOut) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A failed compress leaves a partial file, which is removed here; this cleanup
                // runs only when the stream was opened.
                if (!result) {
                    file.delete();
                }
            }
        }

        return result;
    }

    /**
     * Renames the file to the current time in milliseconds within its folder and deletes that
     * path, so it returns false when the rename did not happen; null gives false.
     */
    public static boolean deleteFileSafely(File oldFile) {
        if (oldFile != null) {
            String oldPath = oldFile.getParent() + File.separator + System.currentTimeMillis();
            File newFile = new File(oldPath);
            oldFile.renameTo(newFile);
            return newFile.delete();
        }
        return false;
    }

    public static void deleteExistingFile(File file) {
        if (null == file) {
            return;
        }

        if (file.exists()) {
            deleteFileSafely(file);
        }
    }

    /**
     * When the path exists, makes an empty file at its absolute path with sn appended directly,
     * e.g. "/a/dir" and "x" give "/a/dirx", returning true if it exists or was created; otherwise
     * creates the path as a directory and returns false.
     */
    public static boolean createFile(File file, String sn) {
        if (file.exists()) {
            File file1 = new File(file.getAbsolutePath() + sn);
            if (file1.exists()) {
                return true;
            } else {
                try {
                    return file1.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            createDirectory(file);
            return false;
        }
    }

    /**
     * Lists the regular, non-hidden files of a folder newest first, keyed by modification time; a
     * missing folder gives an empty list.
     */
    public static List<File> getlistFilesByOrder(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        Map<String, File> map = new LinkedHashMap<>();

        if (files != null) {
            for (int i = 0; i < files.length; ++i) {
                if (!files[i].isHidden() && files[i].isFile()) {
                    File file1 = files[i];
                    // Files with equal timestamps would share a map key; mixing in the index i,
                    // and stepping past any key already taken, keeps the keys distinct.
                    String date = getMilliseconds(String.valueOf(files[i].lastModified()), i);
                    while (map.containsKey(date)) {
                        date = String.valueOf(Long.parseLong(date) + 1);
                    }
                    map.put(date, file1);
                }
            }
        }
        return orderFile(map.size(), map);
    }

    /**
     * When the time string ends in "000", its last three digits are replaced by num padded to
     * three digits, e.g. "123456000" with num 42 gives "123456042", and num of 1000 or more gives
     * "123456001"; other strings return unchanged.
     */
    public static String getMilliseconds(String lastModified, int num) {
        String str = lastModified.substring(lastModified.length() - 3, lastModified.length());
        if (str.equals("000")) {
            lastModified = lastModified.substring(0, lastModified.length() - 3);
            if (num < 10) {
                lastModified = lastModified + "00" + String.valueOf(num);
            } else if (num < 100) {
                lastModified = lastModified + "0" + String.valueOf(num);
            } else if (num < 1000) {
                lastModified = lastModified + String.valueOf(num);
            } else {
                lastModified = lastModified + "001";
            }
        }
        return lastModified;
    }

    /**
     * Parses every key to a Long, sorts ascending and walks from the end, so files come out newest
     * first; length must equal the map size and each key must print back unchanged, as keys from
     * getlistFilesByOrder do.
     */
    public static List<File> orderFile(int length, Map<String, File> map) {
        List<File> list = new ArrayList<>();
        Long[] longString = new Long[length];
        int i = 0;

        Long ll;
        for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); longString[i++] = ll) {
            ll = Long.parseLong(iterator.next());
        }

        Arrays.sort(longString);

        for (int i1 = length - 1; i1 >= 0; --i1) {
            list.add(map.get("" + longString[i1]));
        }

        return list;
    }

    /**
     * Deletes children before their directory, since File.delete removes only empty directories; a
     * path that is neither a file nor a directory is left alone.
     */
    public static void delete(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] list = file.listFiles();
            if (null != list && list.length != 0) {
                for (int i = 0; i < list.length; ++i) {
                    delete(list[i]);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    /**
     * Removes only direct children that are empty directories; list() is null for plain files, so
     * those are skipped, and folders nested deeper are not visited.
     */
    public static void deleteEmptyFolder(File file) {
        if (file.exists()) {
            File[] allFile = file.listFiles();
            if (null == allFile) {
                return;
            }

            for (int i = 0; i < allFile.length; ++i) {
                Log.i("TAG", allFile[i].getAbsolutePath());
                if (null != allFile[i] && null != allFile[i].list()) {
                    if (allFile[i].list().length == 0) {
                        delete(allFile[i]);
                    }
                }
            }
        }

    }

    /**
     * Returns the entry at the index in listFiles order, which is not sorted; an index at or past
     * the count gives an empty string.
     */
    public static String getSpecialImagePath(String folder, int position) {

        File[] list = new File(folder).listFiles();
        String path = "";
        if (!new File(folder).exists()) {
            return path;
        }

        if (null != list && list.length != 0 && position < list.length) {
            path = list[position].getAbsolutePath();
        }

        return path;
    }

    public static boolean saveImage(String folder, String sn, Bitmap bmp) {
        return saveImage(folder, sn, bmp, 0);
    }

    /**
     * Creates missing parents first by recursion, then this directory; a parent that exists as a
     * plain file is deleted and made into a directory.
     */
    public static void createDirectory(File dirFile) {
        if (dirFile.exists()) {
            return;
        }
        File parent = dirFile.getParentFile();
        if (parent.exists()) {
            if (!parent.isDirectory()) {
                parent.delete();
                boolean rst = parent.mkdir();
                if(!rst){
                    parent.delete();
                }
            }
            boolean createRst = dirFile.mkdir();
            if(!createRst){
                dirFile.delete();
            }
        } else {
            createDirectory(dirFile.getParentFile());
            boolean createRst = dirFile.mkdir();
            if(!createRst){
                dirFile.delete();
            }
        }
    }

    /**
     * Returns the MD5 of the key's bytes in the platform default charset as 32 lowercase hex
     * digits, or the decimal hashCode when MD5 is unavailable.
     */
    public static String hashKeyForMd5(String key) {
        String cacheKey;
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a negative byte into 0..255, so -1 becomes ff, and single digits get a
            // leading zero, so 10 becomes 0a.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * True when the current time lies in [start, end], both ends included; when start is after end
     * it is always false.
     */
    public static boolean isInValidTime(long start, long end) {
        long now = System.currentTimeMillis();
        if (start <= now && now <= end) {
            return true;
        } else {
            return false;
        }
    }

    public static void deleteNotExistFileByName(List<String> serverList, String folder) {
        List<File> localList = getlistFilesByOrder(folder);
        // Nothing is deleted when either list is empty, so an empty name list does not clear the
        // folder.
        if (null == localList || localList.size() == 0) {
            return;
        }
        if (null == serverList || serverList.size() == 0) {
            return;
        }
        boolean isInServerList = false;
        for (int i = 0; i < localList.size(); i++) {
            String name = localList.get(i).getName();
            isInServerList = false;

            for (int j = 0; j < serverList.size(); j++) {
                if (name.equals(serverList.get(j))) {
                    isInServerList = true;
                    break;
                }
            }

            if (isInServerList == false) {
                deleteExistingFile(localList.get(i));
            }
        }
    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // A file that cannot be opened gives null, and decodeStream gives null for data it cannot
        // decode; the stream is closed in both cases.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * @param path         图片路径
     * @param inSampleSize 缩放比，-1 表示按原图解码
     */
    public static Bitmap loadImageBitmap(String path, int inSampleSize) {

        // A missing path gives null; any other inSampleSize shrinks each side by that factor, e.g.
        // 4 turns 2000x1000 into 500x250.
        if (!new File(path).exists()) {
            return null;
        }
        Bitmap bitmap = null;
        if (-1 == inSampleSize) {
            bitmap = BitmapFactory.decodeFile(path);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置为false后就可以真正获取bitmap了
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        return bitmap;
    }


    /**
     * 根据需求的宽和高以及图片实际的宽和高计算SampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Stays 1 unless a side exceeds its target, then takes the smaller rounded ratio; e.g.
        // height 2000 and width 1000 against 500x500 give ratios 4 and 2, so 2.
        int inSampleSize = 1;

        final int height = options.outHeight;
        final int width = options.outWidth;

        int heightRatio;
        int widthRatio;
        if (height > reqHeight || width > reqWidth) {
            heightRatio = Math.round((float) height / (float) reqHeight);
            widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static Bitmap loadImageBitmap(String path, int specWidth, int specHeight) {

        if (!new File(path).exists()) {
            return null;
        }
        Bitmap bitmap = null;

        // 根据ImageView控件控件大小计算所需图片的缩放比
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true后可以获取图片的宽高
        options.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight and returns no bitmap; those sizes set the
        // sample size for the real decode below.
        bitmap = BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, specWidth, specHeight);

        // 设置为false后就可以真正获取bitmap了
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

}
