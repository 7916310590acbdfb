package cn.ad.code;

import android.view.ViewGroup;

/**
 * A loaded feed ad the app can show into a container.
 */
public interface ShowableAdItem extends ExtraInfoSource, BiddingReportable {
    boolean isValid();

    int getInteractionType();

    int getUnionType();

    int getEcpm();

    void showAd(ViewGroup container);

    void destroy();
}
