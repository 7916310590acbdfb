/*
 * Shows an error message in a dialog that closes itself three seconds after each show. The create
 * factory turns an all-digit message into a readable description by looking it up first as a
 * device error code and then as a platform code; any other text is shown as given. show starts a
 * DismissCountdown, which holds the dialog and its Activity only through weak references. At the
 * end of the countdown the dialog is dismissed only if that Activity is not finishing and the
 * dialog is still showing.
 */
package com.belvilix.tip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.errorcode.ErrorCodeUtil;

import java.lang.ref.WeakReference;

public class ErrorDialog extends Dialog {

	private final TextView messageTv;
	private final String message;
	/**
	 * Created on the first show and reused for later shows.
	 */
	private DismissCountdown countdown;

	@Override
	public void show() {
		super.show();
		startCountDown();
	}

	private void startCountDown() {
		if (countdown == null) {
			countdown = new DismissCountdown(this, unwrap(this.getContext()));
		}
		// Cancelling before starting makes a second show restart the full three seconds instead of
		// running two timers.
		countdown.cancel();
		countdown.start();
	}

	/**
	 * The dialog's own context is a theme wrapper, so this walks down ContextWrapper layers until
	 * it reaches an Activity. It stops early at a wrapper whose base is null or at a context that
	 * is not a wrapper, and returns that context.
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

	public ErrorDialog(Context context, @StringRes int messageResid) {
		// The resource is turned into text at once, so the message is fixed for the dialog's
		// lifetime.
		this(context, context.getResources().getString(messageResid));
	}

	public ErrorDialog(Context context, String message) {
		super(context, com.garviza.video.plugin.db001.R.style.common_dialog_style);
		View view = getLayoutInflater().inflate(com.garviza.video.plugin.db001.R.layout.velravik_error_dialog, null);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		messageTv = view.findViewById(com.garviza.video.plugin.db001.R.id.velravik_error_tv);
				// A null message leaves the layout's default text in place.
				if (message != null) {
					messageTv.setText(message);
				}
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.message = message;
	}

	public static ErrorDialog create(Context context, String message) {
		// Only digit strings are treated as codes: "1001" is looked up as 1001, while "Timeout" is
		// shown unchanged. A digit string too long for an int fails to parse and is shown as raw
		// text.
		if (TextUtils.isDigitsOnly(message)) {
			int errorCode;
			try {
				errorCode = Integer.parseInt(message);
			} catch (NumberFormatException e) {
				return new ErrorDialog(context, message);
			}
			message = ErrorCodeUtil.getDeviceErrorCodeDescription(context, errorCode);
			// If the device lookup gives no description, the platform result is used, even when
			// that one is empty too.
			if(TextUtils.isEmpty(message)){
				message = ErrorCodeUtil.getPlatformErrorCodeDescription(context, errorCode);
			}
		}
		return new ErrorDialog(context, message);
	}

	public static ErrorDialog create(Context context, @StringRes int messageResid) {
		return new ErrorDialog(context, messageResid);
	}

	/** Dismisses the dialog three seconds after it is shown. */
	private static class DismissCountdown extends CountDownTimer {
	/**
	 * Weak references stop the pending timer from keeping the dialog or the Activity in memory.
	 */
	private WeakReference<ErrorDialog> mErrorDialogWeakRef;
	private WeakReference<Context> mContextWeakRef;

  public DismissCountdown(ErrorDialog dialog, Context context) {
    // Runs 3000 ms with 1000 ms ticks, but onTick is empty, so only onFinish has any effect.
    super(3000, 1000);
    mErrorDialogWeakRef = new WeakReference<>(dialog);
    mContextWeakRef = new WeakReference<>(context);
  }

  @Override 
  public void onTick(long millisUntilFinished) {
  }

  @Override 
  public void onFinish() {
    // If the context is not an Activity, the dialog is left open.
    if (mContextWeakRef != null && mContextWeakRef.get() != null && mContextWeakRef.get() instanceof Activity
    		&& !((Activity)mContextWeakRef.get()).isFinishing()
    		&& mErrorDialogWeakRef.get() != null && mErrorDialogWeakRef.get().isShowing()) {
		mErrorDialogWeakRef.get().dismiss();
	}
  }

}
}
