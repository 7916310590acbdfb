package com.lanlevio.adapter.lemon;

import com.velravik.player.entity.CalreRioDevice;
import com.velravik.player.entity.SdRecordDevice;

/**
 * 云视频和SD卡视频开始播放的监听器
 */
public interface StartVideoListener extends ExtraMarker {

    /**
     * 开始播放云视频
     *
     * @param cloudPlay 云播放的数据
     * @param playType  播放类型
     */
    void handleCloudStartVideo(CalreRioDevice cloudPlay, int playType);

    /**
     * 开始播放SD卡视频
     *
     * @param sdPlay SD播放的数据
     */
    void handleSDStartVideo(SdRecordDevice sdPlay);
}
