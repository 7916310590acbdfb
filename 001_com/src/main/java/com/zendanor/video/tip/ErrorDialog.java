/*
 * Shows an error message in a borderless, transparent-backed dialog that closes itself three
 * seconds after each show. The static create factories turn a purely numeric message into readable
 * text through the device error-code table, then the platform table. Any other message is shown as
 * given. Each show() restarts a reusable timer that holds the dialog and its unwrapped context
 * only weakly. The timer dismisses the dialog only while that context is an Activity that is not
 * finishing.
 */
package com.zendanor.video.tip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garviza.video.plugin.R;
import com.velravik.sdk.errorcode.ErrorCodeUtil;

import java.lang.ref.WeakReference;

/**
 * 出错信息提示对话框
 */
public class ErrorDialog extends Dialog {

    private final TextView messageTv;
    private final String message;
    private DismissCountdown countdown;

    /**
     * Resolves the string resource right away and goes through the String constructor.
     */
    public ErrorDialog(@NonNull Context context, @StringRes int stringRes) {
        this(context, context.getResources().getString(stringRes));
    }

    public ErrorDialog(@NonNull Context context, String message) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.velravik_error_dialog, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageTv = contentView.findViewById(R.id.velravik_error_tv);
        // A null message leaves whatever text the layout defines in the view.
        if (message != null) { // 没有错误码也会弹出
            messageTv.setText(message);
        }

        // 去除Dialog在Window中的默认Padding
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // 背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.message = message;
    }


    @Override
    public void show() {
        super.show();
        // Each call restarts the three-second window, so showing the dialog again gives it a fresh
        // full duration.
        startCountDown();
    }

    private void startCountDown() {
        if (countdown == null) {
            countdown = new DismissCountdown(ErrorDialog.this, unwrap(getContext()));
        }
        // The single timer is reused across shows, and cancelling first keeps two countdowns from
        // running at once.
        countdown.cancel();
        countdown.start();
    }

    /**
     * Walks down the ContextWrapper chain until it reaches an Activity, a context that is not a
     * wrapper, or a null base. The result decides whether onFinish may dismiss at all: a
     * non-Activity result means the dialog never closes by itself.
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

    public static ErrorDialog create(Context context, String message) {
        String errorDescription;
        // Only non-empty, all-digit text is treated as a code. Null, empty or mixed text such as
        // "E12" is shown unchanged.
        if (!TextUtils.isEmpty(message) && TextUtils.isDigitsOnly(message)) {
            int errorCode;
            try {
                errorCode = Integer.parseInt(message);
            } catch (NumberFormatException e) {
                // All-digit text can still overflow int (for example "99999999999"), so it is
                // shown raw instead of being looked up.
                return new ErrorDialog(context, message);
            }
            // 设备侧错误码
            errorDescription = ErrorCodeUtil.getDeviceErrorCodeDescription(context, errorCode);
            // A device lookup that finds nothing falls back to the platform table. If both are
            // empty, the dialog keeps the layout's default text.
            if (TextUtils.isEmpty(errorDescription)) {
                // 平台侧错误码
                errorDescription = ErrorCodeUtil.getPlatformErrorCodeDescription(context, errorCode);
            }
        } else {
            errorDescription = message;
        }
        return new ErrorDialog(context, errorDescription);
    }

    public static ErrorDialog create(Context context, @StringRes int stringRes) {
        return new ErrorDialog(context, stringRes);
    }


    private static class DismissCountdown extends CountDownTimer {
        private WeakReference<ErrorDialog> mErrorDialogWeakRef;
        private WeakReference<Context> mContextWeakRef;

        public DismissCountdown(ErrorDialog dialog, Context context) {
            // Runs for 3000 ms with 1000 ms ticks. The tick callback does nothing, so only
            // onFinish matters.
            super(3000, 1000);
            // Weak references keep the pending timer from holding the dialog or Activity in
            // memory.
            mErrorDialogWeakRef = new WeakReference<>(dialog);
            mContextWeakRef = new WeakReference<>(context);
        }

        @Override
        public void onFinish() {
            // 仅在所属Activity仍存活时关闭
            if (mContextWeakRef == null || mContextWeakRef.get() == null
                    || !(mContextWeakRef.get() instanceof Activity)) {
                return;
            }
            Activity contextActivity = (Activity) mContextWeakRef.get();
            // Dismissing on a finishing Activity is skipped, so the guards run from the context
            // check to the dialog check before dismiss().
            if (contextActivity.isFinishing()) {
                return;
            }
            if (mErrorDialogWeakRef.get() == null) {
                return;
            }
            if (mErrorDialogWeakRef.get().isShowing()) {
                mErrorDialogWeakRef.get().dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }


}
