/*
 * Asks the user to agree or disagree with a privacy text in a centred, full-width dialog that
 * neither the back key nor an outside tap can dismiss. Both constructors call initView, which
 * inflates the data-bound layout, styles the window and wires both buttons, so every setter can
 * rely on mBinding. Each button reports its answer to the AgreeListener as true or false and then
 * closes the dialog. Those two buttons are the only way out.
 */
package com.garviza.app.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.DialogLayoutAppPrivacyBinding;
import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class AppPrivacyDialog extends BaseHuaweiUIDialog {

    private static final String TAG = "AppPrivacyDialog";
    private DialogLayoutAppPrivacyBinding mBinding;
    private AgreeListener listener;

    public AppPrivacyDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        initView(context);
    }

    private void initView(Context context) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getMContext()), R.layout.dialog_layout_app_privacy, null, false);
        setContentView(mBinding.getRoot());

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0.2f);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        setDefGravity(Gravity.CENTER);
        getWindow().setAttributes(params);
        // The same ScreenUtil.dpToPxInt(24) value pads all four sides of the decor view, so the
        // full-width content sits inset from the window edges.
        getWindow().getDecorView().setPadding(ScreenUtil.dpToPxInt(24), ScreenUtil.dpToPxInt(24), ScreenUtil.dpToPxInt(24), ScreenUtil.dpToPxInt(24));

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mBinding.agreeButton.setOnClickListener(v -> {
            // The listener is told before dismiss runs, and the dialog still closes when no
            // listener is set.
            if (listener != null) {
                listener.onAgreeResult(true);
            }
            dismiss();
        });
        mBinding.disagreeButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgreeResult(false);
            }
            dismiss();
        });
    }

    public AppPrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public AppPrivacyDialog setAgreeText(int resId) {
        mBinding.agreeButton.setText(resId);
        return this;
    }
    public AppPrivacyDialog setContent(String content) {
        mBinding.contentText.setText(content);
        return this;
    }

    public AppPrivacyDialog setListener(AgreeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike setContent, this takes a CharSequence, so styled text keeps its link spans, and
     * LinkMovementMethod makes those links respond to taps.
     */
    public AppPrivacyDialog setMovementMethod(CharSequence content) {
        mBinding.contentText.setText(content);
        mBinding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public AppPrivacyDialog setTitle(String title){
        mBinding.titleText.setText(title);
        return this;
    }

    public interface AgreeListener {
        void onAgreeResult(boolean result);
    }
}
