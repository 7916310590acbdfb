/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.base;

import com.lantedex.api.bean.BiddingFeedBackBean;
import com.lantedex.api.nano.ADPC;
import com.lantedex.base.adapter.AdnEventListener;
import com.lantedex.common.interfaces.IAdnBridge;

/** What every ADN object shares: its proxy, its event listener, logging and bidding hooks. */
public abstract class ADN implements IAdnBridge {
    public Object adnProxy;
    public AdnEventListener devEventListener;
    public int status;

    public static boolean isCollectMaterial(ADPC adpc) {
        return adpc != null;
    }

    public void notifyWin(BiddingFeedBackBean bean) {
    }

    public void notifyLoss(BiddingFeedBackBean bean) {
    }

    /** Client bidding is set up by the server config, which this stand-in never receives. */
    public boolean isClientBidding() {
        return false;
    }

    /** 1 muted, 3 sound on; nothing asks for sound, so ads start muted. */
    public int getMuteStatus() {
        return 1;
    }

    /** 4 means never auto-play; anything else allows it. */
    public int getVideoPlayNetType() {
        return 1;
    }

    /** An ADN price string (fen) as an int; anything unreadable is 0. */
    public int getIntegerPrice(String price) {
        try {
            return price == null ? 0 : (int) Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getIntegerValue(String value) {
        return getIntegerPrice(value);
    }

    public final void callAdShow() {
        if (devEventListener != null) devEventListener.onAdShow(this);
    }

    public final void callAdClick() {
        if (devEventListener != null) devEventListener.onAdClick(this);
    }

    public final void callAdDismiss() {
        if (devEventListener != null) devEventListener.onAdDismiss(this);
    }

    public final void callAdShowError(String code, String msg) {
        showLoge(getClass().getSimpleName(), "show error " + code + " " + msg);
        callAdDismiss();
    }

    public void showLog(String msg) {
        showLog(getClass().getSimpleName(), msg);
    }

    public void showLog(String tag, String msg) {
        com.lantedex.utils.log.SdkLogger.log(tag, msg);
    }

    public void showLoge(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public void showException(Throwable e) {
        com.lantedex.utils.log.SdkLogger.error(e);
    }
}
