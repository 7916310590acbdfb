/*
 * Runs noise suppression, optionally followed by automatic gain control, on 16 kHz audio held as
 * 16-bit short samples. initNsAgc creates and configures both processors and keeps their ids in
 * nsxId and agcId. process sends each 160-sample frame, which is 10 ms at 16 kHz, through
 * suppression and then gain. release frees both ids. Call initNsAgc before process, and call
 * release when processing ends.
 */
package com.garviza.webrtc.nsagc;

import com.garviza.foundation.logger.Log;

public class AlcidatNsAgcUtil {
    private NoiseSuppressorUtils nsUtils;
    private AutomaticGainControlUtils agcUtils;

    private long nsxId;
    private long agcId;

    public void initNsAgc() {
        // Defaults: noise policy 2, target level 9, compression gain 9, gain control on.
        initNsAgc(2, (short) 9, (short) 9, true);
    }

    /**
     * Noise suppression at nsPolicy; gain control (target level, compression gain) only when
     * agcEnabled.
     */
    public void initNsAgc(int nsPolicy, short targetLevel, short compressionGain, boolean agcEnabled) {
        //降噪
        nsUtils = new NoiseSuppressorUtils();
        //创建降噪
        nsxId = nsUtils.nsCreate();
        //采样率
        int nsInitResult = nsUtils.nsInit(nsxId, 16000);
        //降噪等级
        int nsSetPolicyResult = nsUtils.nsSetPolicy(nsxId, nsPolicy);
        Log.i("AlcidatNsAgcUtil", "nsxId: " + nsxId + "   nsxInit: " + nsInitResult + "   nexSetPolicy: " + nsSetPolicyResult);
        // With gain control off, agcUtils stays null, so process returns the noise-suppressed
        // frame without applying gain.
        if (!agcEnabled) {
            return;
        }
        //增益自动控制
        agcUtils = new AutomaticGainControlUtils();
        agcId = agcUtils.agcCreate();
        int agcInitResult = agcUtils.agcInit(agcId, 0, 255, 3, 16000);//min: 0, max: 255, mode: 3, fs: 16000
        //压缩增益和目标水平
        int agcSetConfigResult =
                agcUtils.agcSetConfig(agcId, targetLevel, compressionGain, true);
        Log.i("AlcidatNsAgcUtil", "agcId: " + agcId + "   agcInitResult: " + agcInitResult + "   agcSetConfigResult: " + agcSetConfigResult);
    }


    public short[] process(short[] inPutBuf) {
        // Frames that are null or not exactly 160 samples long, and every frame before initNsAgc,
        // come back untouched.
        if (nsUtils == null || inPutBuf == null || inPutBuf.length != 160) {
            return inPutBuf;
        }

        short[] afterNsx = new short[160];
        short[] afterGain = new short[160];

        nsUtils.nsProcess(nsxId, inPutBuf, inPutBuf.length, afterNsx);
        if (agcUtils == null) {
            return afterNsx;
        }
        // The gain stage reads the suppressed frame, not the input, so suppression must run first.
        agcUtils.agcProcess(agcId, afterNsx, 1, 160, afterGain, 0, 0, 0, false);
        return afterGain;
    }

    public void release() {
        if (nsUtils != null) {
            nsUtils.nsFree(nsxId);
        }

        if (agcUtils != null) {
            agcUtils.agcFree(agcId);
        }

        Log.i("AlcidatNsAgcUtil", "release");
    }
}
