/*
 * Groups two voice-related contracts. The first is a view interface through which a presenter
 * delivers voice lists, results, errors and progress, and asks for permission checks. The second
 * is a detachable listener that receives device voice events, command voice info, voice state
 * changes and recorded voice file details.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.arch.mvp.Detachable;
import com.garviza.common.bean.DeviceVoiceData;
import com.velravik.sdk.device.bean.CmdVoiceInfo;

import java.util.List;

public class VoiceContracts {
    public interface VoiceView extends BaseCallbackView {
        boolean checkPermission(boolean result, int callbackId, String permissionName);

        void showVoiceList(int channelId, List<DeviceVoiceData> deviceVoices);

        void onVoiceError(Throwable throwable);

        void onError(int channel, Throwable throwable);

        void onVoiceResult(boolean isEnd, int channelId, int ret, String errorMsg);

        /**
         * 刷新进度
         */
        void onProgress(int progress);
    }

    public interface VoiceListener extends Detachable{
        void onDeviceVoice(String deviceId, int chn, int voiceId, int errorCode);

        void onCmdVoiceInfo(int chn, String errorMsg, int total, List<CmdVoiceInfo> vList);

        void onVoiceState(String deviceId, int chn, int status, int voice_id, boolean voiceRet);

        void onVoiceRecord(String deviceId, int chn, String originalurl, String filepath, long createtime, int leftsecond);
    }
}
