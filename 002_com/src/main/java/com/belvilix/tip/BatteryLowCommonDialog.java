/*
 * Abstract Dialog base that BatteryLowLandDialog and BatteryLowPortDialog extend; it adds no state
 * and passes each of its three constructor forms unchanged to Dialog.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BatteryLowCommonDialog extends Dialog {

    public BatteryLowCommonDialog(@NonNull Context context) {
        super(context);
    }

    public BatteryLowCommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BatteryLowCommonDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}
