package cn.ad.code;

import android.app.Activity;
import android.view.View;

public interface PriceReporter {
    void reportPrice(Activity activity, AdInfo requestInfo, View view, int type);
}
