package com.garviza.video.plugin.c314.call.presenter;

import android.content.Context;

/**
 * 被叫方未接通电话的功能请求接口
 */
public interface MissedVoipCallPresenter {
    /**
     * 检查上次的通话状态
     */
    void checkLastVoipCallState(String account);

    /**
     * 如果上次是未接通电话会弹框请求“在后台显示通话%s窗口”权限
     * 判断是否应该弹框
     */
    boolean checkRequestPipPermissionDialog(Context context, int createtime, String account);

    /**
     * 弹框引导设置不再提示，不再自动弹框，但是还是会显示“通话未接通”顶部条
     */
    void setNotNotify(Context context);

}
