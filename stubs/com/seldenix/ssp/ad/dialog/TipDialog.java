/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class TipDialog extends Dialog {
    public String message;
    private View.OnClickListener negativeListener, positiveListener;
    private int negativeText, positiveText;

    public TipDialog(Activity activity) {
        super(activity);
    }

    public void setNegativeButton(int textRes, View.OnClickListener listener) {
        negativeText = textRes;
        negativeListener = listener;
    }

    public void setPositiveButton(int textRes, View.OnClickListener listener) {
        positiveText = textRes;
        positiveListener = listener;
    }
}
