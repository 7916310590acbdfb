/*
 * Singleton entry point for downloads and cleanup. getInstance rebuilds the Log and temp-message
 * directory paths under the default storage root into static fields, which FileManager reads when
 * placing files, so it must run before any file work. init passes the application context to
 * FileManager, startDownLoad hands the URL and callback to DownLoadDispatcher, and the delete
 * methods remove files from disk.
 */
package com.fenravio.libijkplayer.download;

import android.content.Context;

import com.fenravio.libijkplayer.utils.FileUtils;

import java.io.File;

public class DownLoadFacade {

    public static String AI_LIFE_DIR;
    public static String pathTemp;

    private DownLoadFacade() {

    }

    private static class SingleHolder {
        private static final DownLoadFacade INSTANCE = new DownLoadFacade();
    }

    public static DownLoadFacade getInstance(Context mContext) {
        // The paths are rebuilt on every call, so these static fields stay unset until getInstance
        // has run at least once.
        AI_LIFE_DIR = FileUtils.getDefaultStorageRootPath(mContext) + File.separator + "Log" + File.separator;
        pathTemp = AI_LIFE_DIR + "plugin_doorbell" + File.separator + "tempMsgFile" + File.separator;
        return DownLoadFacade.SingleHolder.INSTANCE;
    }

    /**
     * 文件管理初始化
     *
     * @param context 用于操作SD卡
     */
    public void init(Context context) {
        FileManager.getInstance().init(context.getApplicationContext());
    }

    /**
     * 开始下载
     *
     * @param url      资源链接
     * @param callback 下载回调
     */
    public void startDownLoad(String url, DownloadCallback callback) {
        //开始下载
        DownLoadDispatcher.getInstance().startDownLoad(url, callback);
    }

    /**
     * 根据路径删除指定目录下的所有文件和子目录
     *
     * @param dirPath 要删除的目录的文件路径
     * @return 删除目录是否成功
     */
    public boolean deleteDirectory(String dirPath) {
        boolean flag = true;
        //如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + dirPath + "不存在！");
            // A missing path or a plain file gives false without deleting anything.
            return false;
        }
        //循环删除目录下的所有文件
        File[] files = dirFile.listFiles();
        // Stops at the first failure. Subdirectories are emptied recursively and then removed, but
        // dirPath itself is kept.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath()) && files[i].delete();
                if (!flag) break;
            }
        }
        if (!flag){
            System.out.println("删除目录失败！");
            return false;
        }
        return true;
    }

    /**
     * 删除指定文件
     *
     * @param filePath 被删除的文件名
     * @return 文件是否被成功删除
     */
    public boolean deleteFile(String filePath) {
        return new File(filePath).delete();
    }
}
