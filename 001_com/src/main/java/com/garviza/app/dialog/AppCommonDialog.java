/*
 * Provides a reusable title/text dialog with OK and cancel buttons, whose setters return this so
 * calls can be chained. Both buttons report to a single DialogClickListener with a BUTTON value.
 * The window is full width at the bottom by default. updateDialogWidth switches it to a centered,
 * roughly half-width window on pad or fold screens; it runs before every show, after setGravity,
 * and on each configuration-change broadcast. The broadcast receiver is registered when the dialog
 * is shown and unregistered on dismiss.
 */
package com.garviza.app.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class AppCommonDialog extends Dialog implements View.OnClickListener {

    public enum BUTTON {
        OK, CANCEL
    }

    public interface DialogClickListener {
        void onDialogClick(AppCommonDialog dialog, View v, BUTTON type);
    }

    private DialogClickListener onDialogClickListener;
    protected TextView title;
    protected TextView text;
    protected TextView cancel;
    protected TextView ok;
    /**
     * This is the gravity used off pad screens; setGravity changes it and updateDialogWidth
     * reapplies it.
     */
    private int defGravity = Gravity.BOTTOM;
    private BroadcastReceiver screenChangeReceiver;

    public AppCommonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.app_common_dialog_layout, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        initView(view);
        getWindow().setBackgroundDrawableResource(R.color.black30);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = -1;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        // Registering in the show listener means a dialog that is never shown holds no receiver; a
        // later setOnShowListener call would replace this hook.
        setOnShowListener(dialog -> registerScreenChangeReceiver());
    }

    private void initView(View view) {
        title = view.findViewById(R.id.tv_title_dialog);
        text = view.findViewById(R.id.tv_text_dialog);
        // The buttons are found through the dialog rather than the view; this works only because
        // setContentView has already run.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    private void registerScreenChangeReceiver() {
        // The null check stops repeated shows from registering a second receiver.
        if (screenChangeReceiver == null) {
            screenChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateDialogWidth();
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            getContext().registerReceiver(screenChangeReceiver, filter);
        }
    }

    private void unregisterScreenChangeReceiver() {
        if (screenChangeReceiver != null) {
            // Exceptions from unregistering are ignored, and the field is cleared anyway, so the
            // next show registers a fresh receiver.
            try {
                getContext().unregisterReceiver(screenChangeReceiver);
            } catch (Exception e) {
            }
            screenChangeReceiver = null;
        }
    }

    private void updateDialogWidth() {
        Window window = getWindow();
        if (window == null) return;
        boolean usePadInterface = ScreenUtil.isPadOrFoldScreen(getContext());
        WindowManager.LayoutParams lp = window.getAttributes();
        if (usePadInterface) {
            // pad/折叠屏展开态下，弹窗位于屏幕正中央
            lp.width = ScreenUtil.dpToPxInt(12 + (ScreenUtil.screenWidthDp - 12) / 8 * 4); // 屏幕宽度的一半
            lp.gravity = Gravity.CENTER;
        } else {
            lp.width = -1;
            // Off pad screens, the gravity stored by setGravity is restored, bottom unless
            // changed.
            lp.gravity = defGravity;
        }
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so configuration changes stop resizing the closed window.
        unregisterScreenChangeReceiver();
    }

    public static AppCommonDialog create(Context context) {
        return new AppCommonDialog(context);
    }

    public AppCommonDialog setGravity(int gravity) {
        defGravity = gravity;
        // Besides gravity, this replaces the translucent black30 background with a transparent
        // one.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = -1;
        lp.gravity = gravity;
        getWindow().setAttributes(lp);
        // Reapplies the pad check at once, so a pad screen still gets the centered half width
        // rather than the full width set just above.
        updateDialogWidth();
        return this;
    }

    public AppCommonDialog setInfoTitle(int stringId) {
        title.setText(stringId);
        return this;
    }

    public AppCommonDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public AppCommonDialog setTextInfo(int stringId) {
        text.setText(stringId);
        return this;
    }

    public AppCommonDialog setTextInfo(String textInfo) {
        text.setText(textInfo);
        return this;
    }

    public AppCommonDialog hasTextView(boolean has) {
        text.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }

    public AppCommonDialog hasTitleView(boolean has) {
        title.setVisibility(has ?  View.VISIBLE : View.GONE);
        return this;
    }

    public AppCommonDialog hasButtonCancel(boolean has) {
        cancel.setVisibility(has ?  View.VISIBLE : View.GONE);
        return this;
    }

    public AppCommonDialog setcancelButtonText(int stringId) {
        cancel.setText(stringId);
        return this;
    }

    public AppCommonDialog setokButtonText(int stringId) {
        ok.setText(stringId);
        return this;
    }

    public AppCommonDialog setOkButtonBg(int drawableRes) {
        ok.setBackgroundResource(drawableRes);
        return this;
    }

    public AppCommonDialog setOkButtonColor(int color) {
        ok.setTextColor(color);
        return this;
    }

    public AppCommonDialog onDialogClick(DialogClickListener listener) {
        onDialogClickListener = listener;
        return this;
    }

    @Override
    public void show() {
        // The width is computed before super.show so the first frame already has the right size.
        updateDialogWidth();
        super.show();
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    public void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view are ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }
}
