/*
 * A floating dialog that adds nothing to BaseFloatDialog; it only passes the context through.
 */
package com.garviza.smarthome.ir.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garviza.smarthome.ir.widget.BaseFloatDialog;

public class OtherRemoteControllerDialog extends BaseFloatDialog {

    public OtherRemoteControllerDialog(@NonNull Context context) {
        super(context);
    }
}
