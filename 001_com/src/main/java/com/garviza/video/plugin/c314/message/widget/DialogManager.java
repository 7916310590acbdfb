/*
 * Builds a text-description dialog from a body text, an optional title, a centring flag,
 * outside-touch cancelling and a dismiss listener. The shorter overload passes false for the
 * centring flag.
 */
package com.garviza.video.plugin.c314.message.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.garviza.common.dialog.TextDescDialog;

public class DialogManager {

    public static TextDescDialog getTextDescDialog(Boolean desCenter, String titleDesc, String textDesc, Context context,
                                                   boolean outsideTouchable, DialogInterface.OnDismissListener onDismissListener) {
        // The setters are applied in order, and the finished dialog is returned without being
        // shown.
        TextDescDialog textDescDialog = new TextDescDialog(context);
        textDescDialog.setCanceledOnTouchOutside(outsideTouchable);
        textDescDialog.setTextDesc(textDesc).setOnDismissListener(onDismissListener);
        // titleDesc must not be null. An empty title switches the dialog to its no-title layout.
        if(!titleDesc.isEmpty()) {
            textDescDialog.setTitleDesc(titleDesc);
        }else {
            textDescDialog.setNoTitle();
        }
        // desCenter is unboxed here, so a null Boolean fails at this line.
        if(desCenter) {
            textDescDialog.setDesCenter();
        }
        return textDescDialog;
    }

    public static TextDescDialog getTextDescDialog(String titleDesc, String textDesc, Context context,
                                                   boolean outsideTouchable, DialogInterface.OnDismissListener onDismissListener) {
        return getTextDescDialog(false,titleDesc,textDesc,context,outsideTouchable,onDismissListener);
    }

}
