/*
 * A dialog with no logic of its own that passes a context and a theme to its base dialog class.
 * The one-argument constructor applies the common dialog style, and show simply calls the base
 * implementation.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.garviza.video.plugin.R;

/**
 * 简单的无逻辑的对话框
 **/
public class BaseDialog extends BaseHuaweiUIDialog {

    public final String TAG = "BaseDialog";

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
