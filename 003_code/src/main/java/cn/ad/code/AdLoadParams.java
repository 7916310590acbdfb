package cn.ad.code;

import android.view.ViewGroup;

/**
 * Where a wrapped ad is shown and the bid token it loads with.
 */
public class AdLoadParams {
    public ViewGroup container;
    public String token;
}
