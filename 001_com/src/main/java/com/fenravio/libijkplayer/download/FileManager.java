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
     * The file name is the 8 characters before the first "?", e.g. ".../abcd1234.mp4?x" gives
     * "1234.mp4". A url without "?" after at least 8 characters makes substring throw.
     */
    public File getFile(String url) {
        File pathFile = null;

        // 取"?"之前的8个字符作为文件名
        String suffix = url.substring((url.indexOf("?"))-8, url.indexOf("?"));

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
        String path = url.substring((url.indexOf("?"))-8, url.indexOf("?"));
        File pathFile = new File(DownLoadFacade.pathTemp, path);
        pathFile.delete();
    }



    private static class SingleHolder {
        private static final FileManager INSTANCE = new FileManager();
    }
}
