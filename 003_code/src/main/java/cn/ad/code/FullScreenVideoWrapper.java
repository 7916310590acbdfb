/*
 * Wraps a full-screen video ad from the TT SDK under ad type 18. loadAd adds a mediation slot with
 * the muted setting and starts the load. destroy, isValid and getEcpm use the ad's mediation
 * manager when there is one, and otherwise fall back to the base behaviour or the default eCPM.
 */
package cn.ad.code;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class FullScreenVideoWrapper extends TTAdWrapper {
    public FullScreenVideoWrapper(Context context, AdInfo adInfo, VideoAdCallback videoAdCallback) {
        super(context, adInfo, videoAdCallback);
    }

    @Override
    public int getAdType() {
        return 18;
    }

    @Override
    public void loadAd(TTAdNative tTAdNative, AdSlot.Builder builder) {
        // The mediation slot must be set before builder.build(), because the built slot is what
        // gets loaded.
        builder.setMediationAdSlot(new MediationAdSlot.Builder().setMuted(this.adInfo.muted).build());
        tTAdNative.loadFullScreenVideoAd(builder.build(), new AdListener());
    }

    @Override
    public void destroy() {
        // The base cleanup always runs; the mediation manager is destroyed only when the ad and
        // its manager both exist.
        super.destroy();
        TTFullScreenVideoAd tTFullScreenVideoAd = this.fullScreenAd;
        if (tTFullScreenVideoAd == null || tTFullScreenVideoAd.getMediationManager() == null) {
            return;
        }
        this.fullScreenAd.getMediationManager().destroy();
    }

    @Override
    public boolean isValid() {
        TTFullScreenVideoAd tTFullScreenVideoAd = this.fullScreenAd;
        if (tTFullScreenVideoAd == null || tTFullScreenVideoAd.getMediationManager() == null) {
            return super.isValid();
        }
        // With a mediation manager, the manager's isReady alone decides validity.
        return this.fullScreenAd.getMediationManager().isReady();
    }

    @Override
    public double getEcpm() {
        // Only mode 1 reads the shown eCPM, trimmed and parsed, for example " 12.5 " gives 12.5.
        // Other modes, a null manager, missing info or a blank string return adInfo.defaultEcpm.
        if (this.ecpmMode == 1) {
            MediationBaseManager mediationManager = this.fullScreenAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    String ecpm = showEcpm.getEcpm();
                    if (ecpm != null && !TextUtils.isEmpty(ecpm.trim())) {
                        return Double.parseDouble(ecpm.trim());
                    }
                }
                return this.adInfo.defaultEcpm;
            }
            return this.adInfo.defaultEcpm;
        }
        return this.adInfo.defaultEcpm;
    }
}
