/*
 * Common parent of these dialogs: it passes a theme to BaseHuaweiUIDialog, using
 * R.style.common_dialog_style when none is given, and leaves show() to the superclass.
 */
package com.garviza.common.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.garviza.common.R;
import com.garviza.libcore.view.BaseHuaweiUIDialog;

public class BaseDialog extends BaseHuaweiUIDialog {

    private final String TAG = "BaseDialog";

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.common_dialog_style);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
    }
}
