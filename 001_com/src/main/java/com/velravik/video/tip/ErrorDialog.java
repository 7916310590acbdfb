/*
 * Dialog that shows one message and dismisses itself three seconds after each show. A digits-only
 * string passed to create is looked up as an error code, while other text is shown as given. show
 * starts or restarts a DismissTimer that holds the dialog and its unwrapped context weakly. The
 * timer dismisses the dialog only if that context is a live Activity and the dialog is still
 * showing.
 */
package com.velravik.video.tip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velravik.sdk.R;
import com.velravik.sdk.errorcode.ErrorCodeUtil;

import java.lang.ref.WeakReference;

public class ErrorDialog extends Dialog  {
    private DismissTimer countdown;
    private final TextView messageTv;
    private final String message;

    public ErrorDialog(Context context, int message) {
        // The string resource is resolved before delegating, so an unknown id fails here with a
        // resource exception.
        this(context, context.getResources().getString(message));
    }

    public ErrorDialog(Context context, String message) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(com.garviza.video.R.layout.velravik_error_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageTv = (TextView) view.findViewById(com.garviza.video.R.id.velravik_error_tv);
        // A null message leaves whatever text the layout provides.
        if (message != null) {
            messageTv.setText(message);
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.message = message;
    }

    public static ErrorDialog create(Context context, int message) {
        return new ErrorDialog(context, message);
    }

    /**
     * 创建对话框，自动识别错误码与提示消息
     *
     * @param message 可能为错误码也可能是TIP消息
     */
    public static ErrorDialog create(Context context, String message) {
        // A digits-only message is treated as an error code: the device description first, the
        // platform description if that is empty. Digits beyond int range are shown as they are.
        if (!TextUtils.isEmpty(message) && TextUtils.isDigitsOnly(message)) {//只包含数字
            int errorCode;
            try {
                errorCode = Integer.parseInt(message);
            } catch (NumberFormatException e) {
                return new ErrorDialog(context, message);
            }
            String msg = ErrorCodeUtil.getDeviceErrorCodeDescription(context, errorCode);
            if (!TextUtils.isEmpty(msg)) {
                message = msg;
            } else {
                // When the device lookup is empty, the dialog shows whatever the platform lookup
                // returns in place of the digits.
                message = ErrorCodeUtil.getPlatformErrorCodeDescription(context, errorCode);
            }
        }
        return new ErrorDialog(context, message);
    }

    private void startCountDown() {
        // The timer is created once per dialog and reused; cancel followed by start restarts the
        // full three seconds on every show.
        if (countdown == null) {
            countdown = new DismissTimer(this, unwrap(getContext()));
        }
        countdown.cancel();
        countdown.start();
    }

    private static Context unwrap(Context c) {
        // Walks the wrapper chain until it reaches an Activity or a null base, so a wrapper around
        // an activity still yields the Activity that the timer checks.
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == null) {
                break;
            }
            c = base;
        }
        return c;
    }

    @Override
    public void show() {
        super.show();
        startCountDown();
    }

    public static class DismissTimer extends CountDownTimer {
        /**
         * Weak references let the dialog and the activity be collected while a timer is still
         * pending.
         */
        public WeakReference<ErrorDialog> dialogRef;
        public WeakReference<Context> contextRef;

        public DismissTimer(ErrorDialog dialog, Context context) {
            // Runs 3000 ms in total with 1000 ms ticks; the ticks are ignored and only onFinish
            // acts.
            super(3000, 1000);
            dialogRef = new WeakReference<ErrorDialog>(dialog);
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // If the context did not unwrap to an Activity, or that Activity is finishing, the
            // dialog is left as it is.
            if (
                    contextRef != null &&
                            contextRef.get() != null &&
                            contextRef.get() instanceof Activity &&
                            !((Activity) contextRef.get()).isFinishing() &&
                            dialogRef.get() != null &&
                            dialogRef.get().isShowing()
                    ) {
                dialogRef.get().dismiss();
            }
        }
    }
}
