/*
 * Shows a confirmation dialog with titles, a description, two buttons, an optional checkbox row
 * and an optional countdown on the cancel button. Each constructor inflates a layout, sets it as
 * content, looks up views in initView and then sizes and places the window. Callers chain the
 * setters, which return this, and then call show(). show starts the countdown only if setCountdown
 * gave a non-zero number of seconds, and dismiss stops it. Button taps go to the
 * OnDialogClickListener with a BUTTON value; the dialog itself does not close on a tap.
 */
package com.garviza.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DisposableHelper;
import com.lanlevio.adapter.lemon.ScreenUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description :自动升级固件tip提示页面
 */
public class AutoUpdateCommonDialog extends BaseDialog implements View.OnClickListener {
    /**
     * View references filled by initView; the setters call methods on them directly, so the
     * inflated layout has to contain these ids.
     */
    TextView tv_title_dialog, tv_title_second;
    TextView tv_title;
    TextView cancel, ok;
    TextView tv_desc;
    TextView tvSelect;
    ImageView ivSelect;
    //线
    View line;
    /**
     * Null until onDialogClick is called; taps are ignored while it is null.
     */
    private OnDialogClickListener onDialogClickListener;
    /**
     * Optional hook run after the default back handling.
     */
    private OnBackPressedCallback2 onBackPressedCallback;
    String TAG = "AutoUpdateCommonDialog";
    //倒计时
    Disposable countdownDisposable;
    //倒计时时间
    int countdown = 0;
    /**
     * Cancel text read when the countdown starts and used as the prefix on each tick.
     */
    String cancelStr;

    public AutoUpdateCommonDialog(Context context) {
        // The one-argument form uses common_dialog1_layout, shown full width at the bottom.
        super(context, R.style.common_dialog_style);

        View view = getLayoutInflater().inflate(R.layout.common_dialog1_layout, null);
        /**
         *  设置consume_item的内容和大小
         */
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        /**
         *  获得Dialog的window窗口
         */
        initView(view);
        Window window = getWindow();
        /**
         *  设置dialog在屏幕底部
         */
        window.setBackgroundDrawableResource(android.R.color.transparent);
        /**
         *  设置dialog在屏幕中的位置
         */
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and pinned to the bottom edge; the decor padding is cleared so the layout
        // reaches the screen edges.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        /**
         *  将属性设置给窗口
         */
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }

    public AutoUpdateCommonDialog(Context context, boolean checked) {
        super(context, R.style.common_dialog_style);

        // checked true gives a centered fixed box of 336 x 142 dp converted to pixels for this
        // context; false gives the same layout full width at the bottom.
        if (checked) {
            View view = getLayoutInflater().inflate(R.layout.common_dialog_layout, null);
            /**
             *  设置consume_item的内容和大小
             */
            setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            /**
             *  获得Dialog的window窗口
             */
            initView(view);
            Window window = getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            /**
             *  设置dialog在屏幕中的位置
             */
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtil.dpToPxContext(context, 336.0F);
            lp.height = ScreenUtil.dpToPxContext(context, 142.0F);
            lp.gravity = Gravity.CENTER;
            /**
             *  将属性设置给窗口
             */
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(lp);
        } else {

            View view = getLayoutInflater().inflate(R.layout.common_dialog_layout, null);
            /**
             *  设置consume_item的内容和大小
             */
            setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            /**
             *  获得Dialog的window窗口
             */
            initView(view);
            Window window = getWindow();
            /**
             *  设置dialog在屏幕底部
             */
            window.setBackgroundDrawableResource(android.R.color.transparent);
            /**
             *  设置dialog在屏幕中的位置
             */
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            /**
             *  将属性设置给窗口
             */
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(lp);
        }

    }

    public static AutoUpdateCommonDialog create(Context context) {
        return new AutoUpdateCommonDialog(context);
    }

    /**
     * center is passed on as checked, so true selects the centered 336 x 142 dp box.
     */
    public static AutoUpdateCommonDialog create(Context context, boolean center) {
        return new AutoUpdateCommonDialog(context, center);
    }

    private void initView(View view) {
        tv_title_dialog = (TextView) view.findViewById(R.id.tv_title_dialog);
        tv_title_second = (TextView) view.findViewById(R.id.tv_title_dialog_second);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        // These lookups use the dialog's findViewById, which finds views only after
        // setContentView, so each constructor calls setContentView before initView.
        cancel = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        // The checkbox row's views are revealed by showSelectedTip.
        ivSelect = findViewById(R.id.iv_select);
        tvSelect = findViewById(R.id.tv_can_choose_content);
    }

    private void startCountdown() {
        // The cancel label is reset from cancelRes first, so each tick appends its seconds to the
        // plain text.
        cancelStr = getContext().getString(cancelRes);
        cancel.setText(cancelStr);

        // The counter sits in an AtomicInteger because the lambda can only capture an effectively
        // final reference; it starts at countdown and drops by one per tick.
        AtomicInteger countdownSave = new AtomicInteger(countdown);

        // interval emits first after one second and then every second; observeOn moves each tick
        // to the main thread before the views are touched.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Stops once the counter is below zero. With countdown 3, ticks at 1 to 4 s
                    // show 3s, 2s, 1s and 0s, and the tick at 5 s disposes the timer and calls
                    // onCountdownFinished if a listener is set and the dialog is still showing. A
                    // negative countdown ends on the first tick.
                    if (countdownSave.get() < 0) {
                        DisposableHelper.INSTANCE.dispose(countdownDisposable);
                        if (doOnCountdown != null && isShowing()) {
                            doOnCountdown.onCountdownFinished();
                        }
                        return;
                    }
                    Log.i(TAG, "countdownDisposable aLong =" + aLong + " countdownSave " + countdownSave.get());
                    cancel.setText(cancelStr + " " + countdownSave.get() + "s");
                    countdownSave.getAndDecrement();
                }, throwable -> {
                    // Errors are only logged, and the label keeps its last text.
                    Log.i(TAG, "countdownDisposable error", throwable);
                });
    }

    /**
     * Set by setCountdown; when null the timer still stops at the end, but nothing is called.
     */
    OnCountdownListener doOnCountdown;

    @Override
    public void dismiss() {
        // Disposing here stops further ticks from updating the labels of a dismissed dialog.
        super.dismiss();
        DisposableHelper.INSTANCE.dispose(countdownDisposable);
    }

    //  设置标题
    public AutoUpdateCommonDialog setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    public AutoUpdateCommonDialog setInfoTitle(String title) {
        tv_title_dialog.setText(title);
        return this;
    }

    public AutoUpdateCommonDialog setInfoTitle(int id) {
        tv_title_dialog.setText(id);
        return this;
    }

    /**
     * Has effect only if called before show(), which is where the countdown starts.
     */
    public AutoUpdateCommonDialog setCountdown(int second, OnCountdownListener listener) {
        this.doOnCountdown = listener;
        this.countdown = second;
        return this;
    }

    public AutoUpdateCommonDialog setSecondTitle(int id) {
        tv_title_second.setText(id);
        tv_title_second.setVisibility(View.VISIBLE);
        return this;
    }

    // 设置描述
    public AutoUpdateCommonDialog setDesc(String desc) {
        tv_desc.setText(desc);
        return this;
    }

    public AutoUpdateCommonDialog setokButtonText(int textId) {
        ok.setText(textId);
        return this;
    }

    /**
     * Cancel label resource kept so startCountdown can rebuild the base text; defaults to
     * R.string.cancel.
     */
    private int cancelRes = R.string.cancel;

    public AutoUpdateCommonDialog setcancelButtonText(int textId) {
        // Also stored in cancelRes so a later countdown keeps this text rather than the default.
        cancel.setText(textId);
        this.cancelRes = textId;
        return this;
    }

    public AutoUpdateCommonDialog hasTitleView(boolean show) {
        tv_title.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public AutoUpdateCommonDialog hasDescView(boolean show) {
        tv_desc.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public AutoUpdateCommonDialog hasButtonCancel(boolean show) {
        cancel.setVisibility(show ? View.VISIBLE : View.GONE);
        // The divider line is shown or hidden together with the cancel button.
        line.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    //  按钮的点击事件
    public AutoUpdateCommonDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public AutoUpdateCommonDialog setOkButtonTextColor(int color) {
        ok.setTextColor(color);
        return this;
    }

    //  两个按钮点击事件接口
    public interface OnDialogClickListener {
        void onButtonClick(AutoUpdateCommonDialog dialog, View view, BUTTON which);
    }


    @Override
    public void onClick(View v) {
        // Dispatch by view id; only the two buttons registered in initView reach the listener.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }


    public void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(AutoUpdateCommonDialog.this, cancel, BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onButtonClick(AutoUpdateCommonDialog.this, ok, BUTTON.OK);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void show() {
        // The window is attached while not focusable and becomes focusable again right after
        // super.show().
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Zero means no countdown; any other value starts the timer each time the dialog is shown.
        if (countdown != 0) {
            startCountdown();
        }
    }

    public AutoUpdateCommonDialog showSelectedTip(int textResource) {
        findViewById(R.id.ll_select_view).setVisibility(View.VISIBLE);
        tvSelect.setText(textResource);
        // Each tap flips the selected state, which getSelectedTip reads back.
        ivSelect.setOnClickListener(v -> {
            ivSelect.setSelected(!ivSelect.isSelected());
        });
        return this;
    }

    public boolean getSelectedTip() {
        return ivSelect.isSelected();
    }

    //  按钮的枚举
    public enum BUTTON {OK, CANCEL}

    public interface OnCountdownListener {
        void onCountdownFinished();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then the optional callback.
        super.onBackPressed();
        if (onBackPressedCallback != null) {
            onBackPressedCallback.onBackPressed();
        }
    }

    public void setOnBackPressedCallback(OnBackPressedCallback2 onBackPressedCallback) {
        this.onBackPressedCallback = onBackPressedCallback;
    }

    public interface OnBackPressedCallback2 {
        void onBackPressed();
    }
}
