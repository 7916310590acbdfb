/*
 * Starts ProtectService with the integer extra CMD set to 1.
 */
package com.zendanor.video.util;

import android.content.Context;
import android.content.Intent;

/**
 * 启动服务的工具类
 *
 */
public class ServiceUtils {

    /**
     * 扫描本地文件
     *
     * @param context 上下文
     */
    public static void scanLocalFile(Context context) {
        Intent intent = new Intent(context, ProtectService.class);
        intent.putExtra("CMD", 1);
        context.startService(intent);
    }

}
