package com.fenravio.libijkplayer.download;

import android.content.Context;
import android.os.Environment;

import com.velravik.player.Utils;

import java.io.File;
import java.io.IOException;

public class FileManager {
    private Context mContext;

    public static FileManager getInstance() {
        return FileManager.SingleHolder.INSTANCE;
    }

    /**
     * @param context 上下文
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();

    }

    /**
     * The file name is the 8 characters before the first "?", or the last 8 of a url without one,
     * e.g. ".../abcd1234.mp4?x" and ".../abcd1234.mp4" give "1234.mp4".
     */
    public File getFile(String url) {
        File pathFile = null;

        // 取"?"(没有则取结尾)之前的8个字符作为文件名
        int end = url.indexOf("?") < 0 ? url.length() : url.indexOf("?");
        String suffix = url.substring(end - 8, end);

        pathFile = new File(DownLoadFacade.pathTemp);

        //判断是否存在,如果存在返回true, 否则返回false
        boolean exists = pathFile.exists() && pathFile.isDirectory();
        if (!exists) {
            //创建 mkdirs() 建立多级Dir
            //true 则创建成功 否则创建失败
            boolean mkdirs = pathFile.mkdirs();
        }
        //创建文件
        File pathTemp = new File(DownLoadFacade.pathTemp, suffix);
        // An existing file is reused as it is. A failed create is only printed, and the File is
        // still returned.
        if(!pathTemp.exists()) {
            try {
                pathTemp.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return pathTemp;
    }

    public void deleteFile(String url){
        int end = url.indexOf("?") < 0 ? url.length() : url.indexOf("?");
        String path = url.substring(end - 8, end);
        File pathFile = new File(DownLoadFacade.pathTemp, path);
        pathFile.delete();
    }



    private static class SingleHolder {
        private static final FileManager INSTANCE = new FileManager();
    }
}
