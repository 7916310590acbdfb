/*
 * Error message dialog that closes itself three seconds after show(). The static create(Context,
 * String) turns an all-digit message into an error description through ErrorCodeUtil, while the
 * constructors show their text as given. show() starts or restarts a DismissCountDownTimer that
 * holds the dialog and its unwrapped Activity only weakly. When the timer finishes, it dismisses
 * the dialog if that activity is still running.
 */
package com.garviza.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.common.R;
import com.velravik.sdk.errorcode.ErrorCodeUtil;

import java.lang.ref.WeakReference;

public class ErrorDialog extends Dialog {

    private final String message;
    private final TextView messageTv;
    private DismissCountDownTimer countdown;

    /**
     * Resolves the string resource and shows it as plain text; no error-code lookup happens on
     * this path.
     */
    public ErrorDialog(Context context, int messageStringId) {
        this(context, context.getResources().getString(messageStringId));
    }

    public static ErrorDialog create(Context context, String message) {
        // Only non-empty, all-digit text counts as a code, and the device table is tried before
        // the platform one. A digit string beyond int range such as "99999999999" makes parseInt
        // throw, and the raw text is shown instead.
        if (!TextUtils.isEmpty(message) && TextUtils.isDigitsOnly(message)) {
            int messageCode;
            try {
                messageCode = Integer.parseInt(message);
            } catch (NumberFormatException e) {
                return new ErrorDialog(context, message);
            }
            String messageTemp = ErrorCodeUtil.getDeviceErrorCodeDescription(context, messageCode);
            if (TextUtils.isEmpty(messageTemp)) {
                messageTemp = ErrorCodeUtil.getPlatformErrorCodeDescription(context, messageCode);
            }
            // Whatever the platform lookup returns replaces the digits, even an empty result.
            message = messageTemp;
        }
        return new ErrorDialog(context, message);
    }

    public ErrorDialog(Context context, String message) {
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.velravik_error_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.messageTv = (TextView) view.findViewById(R.id.velravik_error_tv);
        // A null message leaves the layout's own text in place.
        if (message != null) {
            messageTv.setText(message);
        }
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.message = message;

    }

    public static ErrorDialog create(Context context, int idResId) {
        return new ErrorDialog(context, idResId);
    }

    /**
     * The timer is built once and reused; cancelling before start restarts the full three seconds,
     * so calling show() again on an open dialog postpones its dismissal.
     */
    private void startCountDown() {
        if (countdown == null) {
            countdown = new DismissCountDownTimer(this, unwrap(getContext()));
        }
        countdown.cancel();
        countdown.start();
    }

    /**
     * Walks the ContextWrapper chain until it reaches an Activity, so the timer can check
     * isFinishing. It stops at a non-wrapper or a null base and returns what it reached, which may
     * be a non-Activity context.
     */
    private static Context unwrap(Context c) {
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

    // Dismisses the dialog three seconds after it is shown, unless the activity is finishing.
    public static class DismissCountDownTimer extends CountDownTimer {

        /**
         * Weak references keep a pending timer from holding the dialog or activity reachable.
         */
        public WeakReference<ErrorDialog> dialogRef;
        public WeakReference<Context> contextRef;

        public DismissCountDownTimer(ErrorDialog dialog, Context context) {
            super(3000, 1000);
            this.dialogRef = new WeakReference<ErrorDialog>(dialog);
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void onFinish() {
            // Nothing is dismissed if the context is gone, is not an Activity, or belongs to a
            // finishing activity.
            if (contextRef != null && contextRef.get() != null && contextRef.get() instanceof Activity && !((Activity) contextRef.get()).isFinishing()) {
                if (dialogRef.get() != null && dialogRef.get().isShowing()) {
                    dialogRef.get().dismiss();
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
