package com.velravik.video.player.listener;

import android.content.Intent;

/**
 * 播放页返回事件接口。
 */
public interface OnBackPressListener {

    /**
     * 实现此函数之后，可以使用onActivityResult回调，也可以不使用，onActivityResult回调无非也是在backPress时，调用了处理返回事件的方法。
     * 强烈建议使用此回调来处理返回事件，这样处理返回事件的方法只会执行一次。
     *
     * @param requestCode
     * @param data        若requestCode是设备列表Fragment返回的，则Intent中包含已选取的设备的id与channel，
     *                    以及一个PlayMode标记。具体使用请参照{@link OnTransitionReturnListener}。
     */
    void onBackPress(int requestCode, Intent data);
}
