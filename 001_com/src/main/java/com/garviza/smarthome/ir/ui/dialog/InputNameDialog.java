package com.garviza.smarthome.ir.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.smarthome.ir.R;
import com.garviza.smarthome.ir.widget.BaseFloatDialog;

/**
 * Asks for a name. The buttons report DialogInterface.BUTTON_NEGATIVE / BUTTON_POSITIVE to the
 * click listener, which reads the text with getInput and dismisses the dialog itself.
 */
public class InputNameDialog extends BaseFloatDialog {

    private DialogInterface.OnClickListener mClickListener;

    public InputNameDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_input_name);
        setWindowSize();
        findViewById(R.id.id_dialog_input_cancel).setOnClickListener(v -> onButton(BUTTON_NEGATIVE));
        findViewById(R.id.id_dialog_input_ok).setOnClickListener(v -> onButton(BUTTON_POSITIVE));
    }

    private void onButton(int which) {
        if (mClickListener != null) {
            mClickListener.onClick(this, which);
        }
    }

    @Override
    public void setTitle(int titleId) {
        ((TextView) findViewById(R.id.id_dialog_title)).setText(titleId);
    }

    public void setClickListener(DialogInterface.OnClickListener listener) {
        mClickListener = listener;
    }

    public String getInput() {
        return ((EditText) findViewById(R.id.id_dialog_input_et)).getText().toString().trim();
    }
}
