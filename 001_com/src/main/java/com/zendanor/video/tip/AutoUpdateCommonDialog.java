/*
 * A bottom-anchored or centred dialog with two buttons, an optional checkbox row and an optional
 * countdown shown on the cancel button. Callers build it with create or createSized, set its text
 * and visibility through chained setters that return the dialog, and then call show. Button taps
 * go through onClick to onOkClick or onCancelClick, which pass the dialog, the tapped view and a
 * BUTTON value to the one OnButtonClickListener. If setCountdown gave a non-zero count, show
 * starts an RxJava interval on the main thread. The interval rewrites the cancel text every
 * second, then calls OnCountdownFinishListener. dismiss disposes that subscription.
 */
package com.zendanor.video.tip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.adapter.lemon.DisposableUtils;
import com.garviza.libcore.utils.ScreenUtils;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.BaseDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AutoUpdateCommonDialog extends BaseDialog implements View.OnClickListener {
    public String tag = "AutoUpdateCommonDialog";

    public TextView titleText;
    public TextView secondTitleText;
    public TextView headerText;
    public TextView descriptionText;
    public TextView cancelButton;
    public TextView okButton;
    public View dividerLine;
    public OnButtonClickListener buttonListener;
    public ImageView selectImage;
    public TextView chooseContentText;

    /**
     * Holds the subscription created by startCountdown, so that both the tick handler and dismiss
     * can dispose it.
     */
    public Disposable countdownDisposable;
    public String countdownLabel;
    /**
     * Zero means no countdown, because show starts the timer only when this is non-zero.
     * setCountdown is the only setter that changes it.
     */
    public int countdownSeconds = 0;
    public OnCountdownFinishListener countdownListener;
    /**
     * String resource used as the prefix of the countdown label. It defaults to the cancel string
     * and follows setCancelText, so a custom cancel text set before show also heads the countdown.
     */
    public int buttonTextResId = R.string.cancel;

    /**
     * Inflates common_dialog1_layout and shows it full width at the bottom of the screen, with a
     * transparent window background and no decor padding.
     */
    public AutoUpdateCommonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.common_dialog1_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // initViews must run after setContentView, because the buttons are looked up through the
        // dialog's own findViewById, which only finds views once the content is set.
        initViews(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public static AutoUpdateCommonDialog create(Context context) {
        return new AutoUpdateCommonDialog(context);
    }

    public static AutoUpdateCommonDialog createSized(Context context, boolean isCenterShow) {
        return new AutoUpdateCommonDialog(context, isCenterShow);
    }

    /**
     * Unlike the one-argument constructor, this one inflates common_dialog_layout. In centred mode
     * the window gets a fixed size of 336 by 142 dp converted to pixels. Otherwise it is placed
     * full width at the bottom, as in the one-argument constructor.
     */
    public AutoUpdateCommonDialog(Context context, boolean isCenterShow) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.common_dialog_layout, null);
        if (isCenterShow) {
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initViews(view);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ScreenUtils.dp2px(context, 336.0f);
            params.height = ScreenUtils.dp2px(context, 142.0f);
            params.gravity = Gravity.CENTER;

            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);

        } else {
            setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initViews(view);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, and taps from any other view are ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onOkClick();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onCancelClick();
        }
    }

    public final void initViews(View view) {
        titleText = view.findViewById(R.id.tv_title_dialog);
        secondTitleText = view.findViewById(R.id.tv_title_dialog_second);
        headerText = view.findViewById(R.id.tv_title);
        descriptionText = view.findViewById(R.id.tv_desc);
        cancelButton = findViewById(R.id.velravik_info_dialog_cancel_btn);
        okButton = findViewById(R.id.velravik_info_dialog_ok_btn);

        dividerLine = findViewById(R.id.id_line);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // 选择框
        selectImage = findViewById(R.id.iv_select);
        chooseContentText = findViewById(R.id.tv_can_choose_content);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void show() {
        // The window is non-focusable while super.show attaches it, and the flag is cleared right
        // after, so the dialog still takes input once it is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The countdown starts only once the dialog is showing, using the count stored by
        // setCountdown.
        if (countdownSeconds != 0) {
            startCountdown();
        }
    }

    public void onCancelClick() {
        // With no listener set, a tap does nothing. The handlers never dismiss the dialog
        // themselves, so closing it is up to the listener.
        if (buttonListener != null) {
            buttonListener.onButtonClick(this, cancelButton, BUTTON.CANCEL);
        }
    }

    public void onOkClick() {
        if (buttonListener != null) {
            buttonListener.onButtonClick(this, okButton, BUTTON.OK);
        }
    }

    public AutoUpdateCommonDialog setButtonListener(OnButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }

    /**
     * Takes effect only at the next show, because the count is read there. Calling this on a
     * dialog that is already visible starts no timer.
     */
    public AutoUpdateCommonDialog setCountdown(int second, OnCountdownFinishListener listener) {
        this.countdownListener = listener;
        this.countdownSeconds = second;
        return this;
    }

    public AutoUpdateCommonDialog setDescriptionText(String descriptionText) {
        this.descriptionText.setText(descriptionText);
        return this;
    }

    public AutoUpdateCommonDialog setTitleText(int titleStringId) {
        titleText.setText(titleStringId);
        return this;
    }

    public AutoUpdateCommonDialog setTitleText(String titleText) {
        this.titleText.setText(titleText);
        return this;
    }

    public AutoUpdateCommonDialog setOkTextColor(int color) {
        okButton.setTextColor(color);
        return this;
    }

    public AutoUpdateCommonDialog setSecondTitle(int secondTitleStringId) {
        secondTitleText.setText(secondTitleStringId);
        secondTitleText.setVisibility(View.VISIBLE);
        return this;
    }

    public AutoUpdateCommonDialog setHeaderText(String headerText) {
        this.headerText.setText(headerText);
        return this;
    }

    public AutoUpdateCommonDialog setCancelText(int cancelStringId) {
        cancelButton.setText(cancelStringId);
        // Records the id so that startCountdown uses this text as the countdown prefix. It must
        // therefore be called before show to affect the countdown.
        buttonTextResId = cancelStringId;
        return this;
    }

    public AutoUpdateCommonDialog setOkText(int okStringId) {
        okButton.setText(okStringId);
        return this;
    }

    public enum BUTTON {
        OK, CANCEL
    }

    public interface OnButtonClickListener {
        void onButtonClick(AutoUpdateCommonDialog dialog, View button, BUTTON btn);
    }

    public interface OnCountdownFinishListener {
        void onCountdownFinish();
    }

    // 增加选择框
    public AutoUpdateCommonDialog setSelectText(int chooseContent) {
        // Makes the checkbox row visible and binds a tap on the image to toggleSelected, whose
        // selected state isChecked later reads.
        findViewById(R.id.ll_select_view).setVisibility(View.VISIBLE);
        chooseContentText.setText(chooseContent);
        selectImage.setOnClickListener(v -> {
            toggleSelected(v);
        });
        return this;
    }

    private void toggleSelected(View v) {
        boolean selected = selectImage.isSelected();
        selectImage.setSelected(!selected);
    }

    public boolean isChecked() {
        // Reports the image's selected state, which toggleSelected flips on each tap.
        return selectImage.isSelected();
    }

    public AutoUpdateCommonDialog setCancelVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The divider is hidden and shown together with the cancel button, so it never stays
        // visible without that button.
        dividerLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public AutoUpdateCommonDialog setDescriptionVisible(boolean visible) {
        descriptionText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public AutoUpdateCommonDialog setHeaderVisible(boolean visible) {
        this.headerText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public final void startCountdown() {
        // The label is read from buttonTextResId when the timer starts, so later calls to
        // setCancelText do not change a countdown that is already running.
        countdownLabel = getContext().getString(buttonTextResId);
        cancelButton.setText(countdownLabel);
        // AtomicInteger gives the lambda a counter it can change, since captured locals must be
        // effectively final.
        AtomicInteger countdownSave = new AtomicInteger(countdownSeconds);
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Example with countdownSeconds 3: the ticks at 1, 2, 3 and 4 seconds show 3s,
                    // 2s, 1s and 0s, and the counter then reads -1. The tick at 5 seconds disposes
                    // the timer and fires the listener. A negative start count finishes at the
                    // first tick.
                    if (countdownSave.get() < 0) {
                        DisposableUtils.dispose(countdownDisposable);
                        // The finish callback is skipped if the dialog has already been closed.
                        if (countdownListener != null && isShowing()) {
                            countdownListener.onCountdownFinish();
                        }
                        return;
                    }
                    Log.i(tag, "countdownDisposable aLong =" + aLong + " countdownSave " + countdownSave.get());
                    cancelButton.setText(countdownLabel + " " + countdownSave.get() + "s");
                    countdownSave.getAndDecrement();
                }, throwable -> {
                    // An exception thrown in the tick handler arrives here and is only logged. The
                    // subscription ends and the finish listener is not called.
                    Log.i(tag, "countdownDisposable error", throwable);
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing here stops further ticks, so a closed dialog no longer rewrites the cancel
        // text or triggers the finish callback.
        DisposableUtils.dispose(countdownDisposable);
    }
}
