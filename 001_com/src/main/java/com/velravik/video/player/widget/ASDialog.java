package com.velravik.video.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garviza.smarthome.R;

/**
 * Tells the user that the device has just been given the assurance service; the button closes it.
 */
public class ASDialog extends Dialog {

    public ASDialog(Context context) {
        super(context);
        setContentView(R.layout.layout_as_dialog);
        findViewById(R.id.as_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
