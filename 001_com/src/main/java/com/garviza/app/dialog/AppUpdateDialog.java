/*
 * Presents an update prompt with title, version and content text, plus an agree button and a close
 * button. It appears in a centred, full-width dialog that the back key and outside taps cannot
 * dismiss. Both constructors run initView, which binds the layout, styles the window and wires the
 * buttons; the chained setters then fill in the texts. Agree reports true and close reports false
 * to the UpdateListener, and both then dismiss. setContent also picks the text's alignment after
 * layout: left for wrapped text, centred for a single line.
 */
package com.garviza.app.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.DialogLayoutAppUpdateBinding;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class AppUpdateDialog extends BaseHuaweiUIDialog {

    private static final String TAG = "AppUpdateDialog";
    private DialogLayoutAppUpdateBinding mBinding;
    private UpdateListener listener;

    public AppUpdateDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        initView(context);
    }

    private void initView(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getMContext()), R.layout.dialog_layout_app_update, null, false);
        setContentView(mBinding.getRoot());

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.2f);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        setDefGravity(Gravity.CENTER);
        getWindow().setAttributes(params);
        // The same ScreenUtil.dpToPxInt(24) value pads every side of the decor view, insetting the
        // content from the window edges.
        getWindow().getDecorView().setPadding(ScreenUtil.dpToPxInt(24), ScreenUtil.dpToPxInt(24), ScreenUtil.dpToPxInt(24), ScreenUtil.dpToPxInt(24));

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mBinding.agreeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUpdateResult(true);
            }
            dismiss();
        });
        mBinding.closeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUpdateResult(false);
            }
            dismiss();
        });
    }

    public AppUpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }


    /**
     * Cancelling is turned off in initView, so hiding the close button leaves agree as the only
     * way to leave the dialog.
     */
    public AppUpdateDialog hasButtonCancel(boolean isCancel) {
        mBinding.closeButton.setVisibility(isCancel ? View.VISIBLE : View.GONE);
        return this;
    }

    public AppUpdateDialog setAgreeText(int resId) {
        mBinding.agreeButton.setText(resId);
        return this;
    }

    public AppUpdateDialog setContent(String content) {
        mBinding.contentText.setText(content);
        // The line count is only known once the new text has been laid out, so the check waits for
        // the next pre-draw pass; each call adds its own one-shot listener.
        mBinding.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first makes the check run once per setContent call instead of on
                // every frame.
                mBinding.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = mBinding.contentText.getLineCount();
                Log.i(TAG, "line " + lineCount);
                if (lineCount > 1) {
                    mBinding.contentText.setGravity(Gravity.LEFT);
                } else {
                    mBinding.contentText.setGravity(Gravity.CENTER);
                }
                // Returning false drops this frame so the text is drawn again with the new
                // gravity. For example, text that wraps to two lines draws left-aligned, while a
                // single line is centred.
                return false;
            }
        });
        return this;
    }

    public AppUpdateDialog setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public AppUpdateDialog setMovementMethod(CharSequence content) {
        mBinding.contentText.setText(content);
        mBinding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public AppUpdateDialog setTitle(String title) {
        mBinding.titleText.setText(title);
        return this;
    }

    public AppUpdateDialog setVerasion(String version) {
        mBinding.versionText.setText(version);
        return this;
    }

    public interface UpdateListener {
        void onUpdateResult(boolean result);
    }
}
