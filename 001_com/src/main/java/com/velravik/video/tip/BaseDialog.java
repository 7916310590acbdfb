/*
 * Abstract dialog base whose constructor applies the shared dialog style to every subclass.
 */
package com.velravik.video.tip;

import android.app.Dialog;
import android.content.Context;

import com.velravik.sdk.R;

/**
 * 基类，提供统一的对话框样式
 */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.common_dialog_style);
    }
}
