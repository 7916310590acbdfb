/*
 * Passes a dialog button click to ConfirmListener.onConfirm whatever the button, and does nothing
 * when no listener was given.
 */
package cn.ad.code;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ConfirmListener listener;

    public ConfirmClickListener(ConfirmListener confirmListener) {
        this.listener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ConfirmListener confirmListener = this.listener;
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
