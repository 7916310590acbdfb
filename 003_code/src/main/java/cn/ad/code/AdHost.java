package cn.ad.code;

import android.app.Activity;

/**
 * The page an ad is shown in.
 */
public interface AdHost {
    Activity getActivity();
}
