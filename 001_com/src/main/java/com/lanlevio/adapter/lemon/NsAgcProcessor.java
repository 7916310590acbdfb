package com.lanlevio.adapter.lemon;

import com.garviza.webrtc.nsagc.AlcidatNsAgcUtil;

/**
 * The webrtc noise suppression and gain control (AlcidatNsAgcUtil) under the name the players and
 * the talk recorder use.
 */
public class NsAgcProcessor extends AlcidatNsAgcUtil {
    public void init() {
        initNsAgc();
    }

    public void init(int nsPolicy, short targetLevel, short compressionGain, boolean agcEnabled) {
        initNsAgc(nsPolicy, targetLevel, compressionGain, agcEnabled);
    }
}
