/*
 * Creates loading dialogs that show one line of text and keeps them in a static map keyed by
 * command type. Only the DEFAULT_KEY entry is ever stored. create reuses a cached dialog when its
 * context matches the caller's, either directly or as the base of a ContextThemeWrapper, and
 * otherwise builds a new one. getDialog returns the cached default dialog and drops it once its
 * Activity is destroyed.
 */
package com.velravik.video.tip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.lanlevio.adapter.lemon.AndroidUtils;
import com.meishu.sdk.R;

import java.util.Map;

public class LoadingDialog extends Dialog{

    /**
     * Only writes under DEFAULT_KEY happen, so lookups for any other cmdType never find a dialog.
     */
    private static Map<Integer, LoadingDialog> map = new ArrayMap<>();
    private static final Integer DEFAULT_KEY = Integer.MIN_VALUE;
    private final TextView messageTv;

    /**
     * Falls back to the R.string.loading text.
     */
    public LoadingDialog(Context context) {
        this(context, R.string.loading);
    }

    public static LoadingDialog create(Context context, int cmdType, int id){
        return create(context, cmdType, context.getResources().getString(id));
    }

    public static LoadingDialog createDefault(Context context){
        return createDefault(context, DEFAULT_KEY);
    }

    public LoadingDialog setMessage(String message){
        messageTv.setText(message);
        return this;
    }

    public LoadingDialog(Context context, int id) {
        this(context, context.getResources().getString(id));
    }

    public static LoadingDialog create(Context context, int cmdType, String title){
        if (context == null){
            return null;
        }
        // A reused dialog is returned as is, so the title passed in is not applied to it.
        if (map.containsKey(cmdType)){
            LoadingDialog dialog = map.get(cmdType);
            if (dialog != null) {
                if (dialog.getContext().equals(context)) {
                    return dialog;
                } else if (dialog.getContext() instanceof ContextThemeWrapper &&
                        context.equals(((ContextThemeWrapper) dialog.getContext()).getBaseContext())) {
                    return dialog;
                }
            }
        }
        LoadingDialog dialog;
        // A null or empty title falls back to the constructor that uses the default loading text.
        if (TextUtils.isEmpty(title)){
            dialog = new LoadingDialog(context);
        }else {
            dialog = new LoadingDialog(context, title);
        }
        // A new default dialog overwrites the old entry, while dialogs for other cmdType values
        // are returned without being cached.
        if (DEFAULT_KEY.equals(cmdType)){
            map.put(cmdType, dialog);
        }
        return dialog;
    }

    public static LoadingDialog createDefault(Context context, int cmdType){
        return create(context, cmdType, null);
    }

    public LoadingDialog setMessage(int id){
        messageTv.setText(id);
        return this;
    }

    public LoadingDialog(Context context, String message) {
        super(context, com.velravik.cloud.R.style.common_dialog_style_2);
        View rootView = getLayoutInflater().inflate(com.garviza.smarthome.R.layout.app_velravik_loading, null);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageTv = (TextView) rootView.findViewById(com.garviza.video.R.id.velravik_loading_tv);
        messageTv.setText(message);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Returns null until createDefault has been called, or once the Activity of the stored
     * dialog is destroyed. A finishing Activity still gets its dialog, so onPause can dismiss it.
     */
    public static LoadingDialog getDialog(){
        LoadingDialog dialog = map.get(DEFAULT_KEY);
        // If no Activity comes back from unwrapActivity, the dialog is returned unchecked.
        Activity activity = dialog == null ? null : AndroidUtils.unwrapActivity(dialog.getContext());
        if (activity != null && activity.isDestroyed()) {
            map.remove(DEFAULT_KEY);
            dialog = null;
        }
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
