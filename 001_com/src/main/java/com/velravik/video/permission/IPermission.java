package com.velravik.video.permission;

import android.content.Context;

import com.tbruyelle.rxpermissions.Permission;

/**
 * Checks permissions and reports the result with a chosen prompt style.
 */
public interface IPermission {

    /**
     * Values from 1 to 5 are passed as promptStyle to checkPermission and onDenied.
     */
    int Style_Toast = 1;
    int Style_Dialog = 2;
    int Style_SnackBar = 3;
    int Style_NONE = 4;
    int Style_Exit = 5;

    /**
     * 权限的检查
     *
     * @param promptStyle 提示方式
     * @param permissions 需要申请的权限
     */
    void checkPermission(int promptStyle, String... permissions);

    /**
     * 获取权限后事件
     * @param per 已获取的权限
     */
    void onGranted(Permission per);

    /**
     * 有权限被拒绝
     * @param context 上下文
     * @param per 被拒绝的权限
     * @param promptStyle 提示方式
     */
    void onDenied(Context context, Permission per, int promptStyle);
}
