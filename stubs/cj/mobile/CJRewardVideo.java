/* Stand-in for the CJ mobile ad SDK (not served): loads no ad, reports no fill. */
package cj.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cj.mobile.listener.CJRewardListener;

/** No ad server is here: every load answers onError (no fill), so nothing is ever valid to show. */
public class CJRewardVideo {
    private static final CJRewardVideo INSTANCE = new CJRewardVideo();
    private CJRewardListener listener;
    private Activity mainActivity;
    private String userId;
    private boolean loading;

    public static CJRewardVideo getInstance() {
        return INSTANCE;
    }

    public void setListener(CJRewardListener listener) {
        this.listener = listener;
    }

    public void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void loadAd(String adId) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener != null) listener.onError("40000", "no fill");
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isValid() {
        return false;
    }

    public void showAd(Activity activity) {
    }
}
