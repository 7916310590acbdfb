package com.garviza.smarthome.ir.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.smarthome.ir.data.db.IRBean;
import com.garviza.smarthome.ir.widget.BaseFloatDialog;

/**
 * A remote control dialog for one stored remote.
 */
public class BaseRemoteDialog extends BaseFloatDialog {

    protected IRBean mIrBean;

    public BaseRemoteDialog(@NonNull Context context, IRBean irBean) {
        super(context);
        mIrBean = irBean;
    }
}
