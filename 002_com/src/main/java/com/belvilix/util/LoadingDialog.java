/*
 * Shows a modal loading dialog with a text message and an animated APNG image, and keeps a static
 * cache so callers asking for the default request code get the same dialog back for the same
 * context. Every static factory ends in create(Context, int, String, boolean). That method looks
 * up the cache, builds a new dialog when nothing matches, and stores only default-key dialogs.
 * show() attaches and resumes the animation after the window is shown, and dismiss() detaches and
 * pauses it, so the drawable loaded once in the constructor is reused across each show and dismiss
 * cycle.
 */
package com.belvilix.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.garviza.video.plugin.db001.R;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;

import java.util.Map;

public class LoadingDialog extends Dialog {
    /**
     * Cache key for the shared default dialog; Integer.MIN_VALUE keeps it apart from ordinary
     * request codes, which are never stored.
     */
    private static final Integer DEFAULT_KEY = Integer.MIN_VALUE;

    private final TextView messageTv;
    private final ImageView ivLoadingApng;
    private ResourceStreamLoader resourceLoader;
    private APNGDrawable apngDrawable;
    /**
     * Static cache keyed by request code; only the DEFAULT_KEY entry is ever written, and it holds
     * a strong reference to the dialog and its context until a put replaces it.
     */
    private static Map<Integer, LoadingDialog> map = new ArrayMap<>();

    public LoadingDialog(Context context) {
        this(context, R.string.loading);
    }

    public LoadingDialog(Context context, int loadingMessageSid) {
        this(context, context.getResources().getString(loadingMessageSid));
    }

    public LoadingDialog(Context context, String loadingMessage) {
        super(context, R.style.common_dialog_style_2);

        View view = getLayoutInflater().inflate(R.layout.velravik_loading, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        messageTv = view.findViewById(R.id.velravik_loading_tv);
        ivLoadingApng = view.findViewById(R.id.loading_apng_view);
        messageTv.setText(loadingMessage);
        // Clears the window background so only the inflated layout shows around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Loaded once per dialog; show() and dismiss() only attach, resume and pause this same
        // drawable.
        apngDrawable = APNGDrawable.fromAsset(context, "loading48.png");

    }

    public LoadingDialog setMessage(String message) {
        messageTv.setText(message);
        return this;
    }

    public LoadingDialog setMessage(int id) {
        messageTv.setText(id);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Detaching the drawable and pausing it stops the animation while hidden; show() restores
        // both.
        ivLoadingApng.setImageDrawable(null);
        apngDrawable.pause();
    }

    @Override
    public void show() {
        super.show();
        {
            if (ivLoadingApng != null) {
                ivLoadingApng.setImageDrawable(apngDrawable);
            }
            apngDrawable.resume();
        }
    }

    /**
     * 获取或创建默认的dialog
     */
    public static LoadingDialog createDefault(Context context) {
        return createDefault(context, DEFAULT_KEY, true);
    }

    /**
     * 通用的dialog
     *
     * @param context
     */
    public static LoadingDialog createCenterStyle(Context context) {
        return createDefault(context, DEFAULT_KEY, true);
    }

    public static LoadingDialog createDefault(Context context, boolean cancelable) {
        return createDefault(context, DEFAULT_KEY, cancelable);
    }

    public static LoadingDialog createDefault(Context context, int requestCode, boolean cancelable) {
        return create(context, requestCode, null, cancelable);
    }

    public static LoadingDialog create(Context context, int requestCode, int stringRes) {
        String message = context.getResources().getString(stringRes);
        return create(context, requestCode, message, true);
    }

    /**
     * 创建特定的loadingDialog; 只有默认requestCode的dialog会被缓存复用
     */
    public static LoadingDialog create(Context context, int requestCode, String message, boolean cancelable) {
        if (context == null) {
            return null;
        }

        LoadingDialog loadingDialog;
        //先通过map匹配对话框的context定位对话框
        if (map.containsKey(requestCode)) {
            loadingDialog = map.get(requestCode);
            if (loadingDialog != null) {
                if (loadingDialog.getContext().equals(context)) {
                    return loadingDialog;
                } else if (loadingDialog.getContext() instanceof ContextThemeWrapper) {
                    if (context.equals(((ContextThemeWrapper) loadingDialog.getContext()).getBaseContext())) {
                        return loadingDialog;
                    }
                }
            }
        }
        // An empty or null message falls back to the R.string.loading text through the
        // one-argument constructor.
        if (TextUtils.isEmpty(message)) {
            loadingDialog = new LoadingDialog(context);
        } else {
            loadingDialog = new LoadingDialog(context, message);
        }
        // Only the default key is cached, so a new default dialog for another context replaces the
        // previous entry, while every other request code gets a fresh dialog on each call.
        if (DEFAULT_KEY.equals(requestCode)) {
            map.put(requestCode, loadingDialog);
        }
        // Only outside touches are disabled here; setCancelable is not called.
        if (!cancelable) {
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        return loadingDialog;
    }

    /**
     * Returns the cached default dialog, or null if no default-key call has created one yet.
     */
    public static LoadingDialog getDialog() {
        return map.get(DEFAULT_KEY);
    }

}
