/*
 * Shows a bottom-anchored, full-width loading dialog with a message and an APNG animation. It also
 * keeps one shared "default" instance that create hands back to callers using the same context.
 * The static factories build dialogs, and when the key equals DEFAULT_KEY the new dialog is stored
 * in currentDefaultDialog for reuse. show and dismiss route the real work through a main-thread
 * Handler: doShow attaches and resumes the animation, and doDismiss detaches and pauses it.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;

/**
 * 加载中的提示框
 */
public class LoadingDialog extends BaseHuaweiUIDialog {
    private static final String TAG = "Loading";
    /**
     * Marks a dialog as the shared default. create compares it with Integer.equals after boxing
     * the int key, so every caller passing Integer.MIN_VALUE shares one slot.
     */
    private static final Integer DEFAULT_KEY = Integer.MIN_VALUE;

    private final TextView messageTv;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread called show
     * or dismiss. Each dialog has its own handler, so clearing it touches only this dialog.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private final ImageView ivLoadingApng;
    private AssetStreamLoader assetLoader;
    private APNGDrawable apngDrawable;


    /**
     * Written only by create with DEFAULT_KEY and cleared only by doDismiss of that same instance.
     * It is static, so it is shared by all callers.
     */
    @Nullable
    private static LoadingDialog currentDefaultDialog = null;

    public LoadingDialog(Context context) {
        this(context, R.string.loading);
    }

    public LoadingDialog(Context context, int msgId) {
        this(context, context.getResources().getString(msgId));
    }

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.common_dialog_style);
        // 获取LayoutInflater对象
        LayoutInflater inflater = this.getLayoutInflater();
        // 解析loading布局
        View contentView = inflater.inflate(R.layout.velravik_loading, null);
        // add loading into dialog
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Removes the decor padding and pins the window to the bottom at full width, with its
        // height following the content.
        final Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        this.messageTv = (TextView) contentView.findViewById(R.id.velravik_loading_tv);
        this.ivLoadingApng = contentView.findViewById(R.id.loading_apng_view);
        messageTv.setText(msg);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Built once per dialog and left idle until doShow attaches and resumes it.
        assetLoader = new AssetStreamLoader(context, "loading48.png");
        apngDrawable = new APNGDrawable(assetLoader);
    }

    public static LoadingDialog create(Context context, int key, int msg) {
        String msgStr = context.getResources().getString(msg);
        return create(context, key, msgStr, true);
    }

    /**
     * Returns null for a null context. With DEFAULT_KEY and a stored default, that dialog is
     * returned when its context is the given one or a ContextThemeWrapper around it, and msg and
     * cancelable are then not applied. A null or empty msg falls back to R.string.loading.
     * cancelable false only turns off cancel-on-touch-outside.
     */
    public static LoadingDialog create(Context context, int key, String msg, boolean cancelable) {
        if (context == null) {
            return null;
        }

        if (DEFAULT_KEY.equals(key) && null != currentDefaultDialog) {
            if (currentDefaultDialog.getContext().equals(context)) {
                return currentDefaultDialog;
            }
            else if (currentDefaultDialog.getContext() instanceof ContextThemeWrapper
                    && context.equals(((ContextThemeWrapper) currentDefaultDialog.getContext()).getBaseContext())) {
                return currentDefaultDialog;
            }
        }

        Log.d(TAG, "create, current threadId=" + Thread.currentThread().getId());

        final LoadingDialog dialog;

        if (TextUtils.isEmpty(msg)) {
            dialog = new LoadingDialog(context);
        } else {
            dialog = new LoadingDialog(context, msg);
        }

        // A new default replaces the stored one even if that one is still showing.
        if (DEFAULT_KEY.equals(key)) {
            Log.i(TAG, "create, set default dialog ref");
            currentDefaultDialog = dialog;
        }
        if (!cancelable) {
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    public static LoadingDialog createDefault(Context context, boolean cancelable) {
        return createDefault(context, DEFAULT_KEY, cancelable);
    }

    public static LoadingDialog createDefault(Context context, int key, boolean cancelable) {
        return LoadingDialog.create(context, key, null, cancelable);
    }

    public static LoadingDialog createDefault(Context context) {
        return LoadingDialog.createDefault(context, DEFAULT_KEY, true);
    }

    private void doDismiss() {
        Log.v(TAG, "doDismiss, dialog=" + this.hashCode() + ", current thread" + Thread.currentThread());
        // An IllegalArgumentException from the base dismiss is only logged, so the reference
        // cleanup and the animation pause below still run.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "dismiss loading dialog, e=" + e.getMessage());
        }

        // The identity check keeps a newer default dialog, created after this one, from being
        // cleared.
        if (this == currentDefaultDialog) {
            currentDefaultDialog = null;
            Log.i(TAG, "dismiss default loading dialog, remove ref");
        }
        ivLoadingApng.setImageDrawable(null);
        apngDrawable.pause();
    }

    private void doShow() {
        Log.d(TAG, "doShow, dialog=" + this.hashCode() + ", current thread=" + Thread.currentThread());
        super.show();
        // The drawable is attached only after the base show and detached in doDismiss, so the
        // animation runs only while the dialog is shown.
        ivLoadingApng.setImageDrawable(apngDrawable);
        apngDrawable.resume();
    }

    // 总是切到主线程执行关闭
    @Override
    public void dismiss() {
        Log.w(TAG, "dismiss, dialog=" + this.hashCode() + ", current thread" + Thread.currentThread());
        // Posted even when already on the main thread, so the dialog is still up when this
        // returns. A show() on the main thread right after this drops the pending doDismiss().
        uiHandler.post(this::doDismiss);
    }

    /**
     * Turns the dialog into an invisible blocker: the parent background becomes transparent, and
     * both the message and the animation view are hidden.
     */
    public void setBlankDialog() {
        findViewById(R.id.velravik_loading_parent).setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        messageTv.setVisibility(View.GONE);
        ivLoadingApng.setVisibility(View.GONE);
    }

    public LoadingDialog setMessage(String tips) {
        messageTv.setText(tips);
        return this;
    }

    public LoadingDialog setMessage(int msgId) {
        messageTv.setText(msgId);
        return this;
    }

    @Nullable
    public static LoadingDialog getDialog() {
        return currentDefaultDialog;
    }

    @Override
    public void show() {
        Log.d(TAG, "show, dialog=" + this.hashCode() + ", current thread=" + Thread.currentThread());
        // Off the main thread, the show is queued behind any earlier posted show or dismiss, so
        // their order is kept.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            uiHandler.post(this::doShow);
        } else {
            uiHandler.removeCallbacksAndMessages(null);
            doShow();
        }
    }
}
