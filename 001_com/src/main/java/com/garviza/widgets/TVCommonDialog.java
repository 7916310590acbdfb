/*
 * Shows a dialog with a title and OK/Cancel buttons, driven by key focus. OK takes focus when the
 * dialog is created, and a focused button is stretched 2% vertically. The last focused button is
 * tracked so ENTER triggers it like a tap. Both paths report to one listener with the button that
 * was chosen. Setters return this for chaining after create, and nothing here dismisses the
 * dialog, so the listener must do that.
 */
package com.garviza.widgets;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.veiws.R;

public class TVCommonDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {
    private OnDialogClickListener onDialogClickListener;
    /**
     * Starts as CANCEL and follows focus once either button gains it, which ok requests at
     * creation.
     */
    private BUTTON currentButton = BUTTON.CANCEL;
    /**
     * title is looked up in the inflated view and the buttons through the dialog; both work
     * because setContentView has already run.
     */
    TextView title, ok, cancel;


    public TVCommonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View mDialogView = getLayoutInflater().inflate(R.layout.common_dialog_layout, null);
        setContentView(mDialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(mDialogView);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);

    }

    /**
     * Gaining focus scales Y from 1.0 to 1.02, losing it scales back; X stays at 1.
     */
    private void doFocusChange(final View v, final boolean hasFocus) {

        float scaleYStart, scaleYEnd;
        if (hasFocus) {
            scaleYStart = 1.0f;
            scaleYEnd = 1.02f;
        } else {
            scaleYStart = 1.02f;
            scaleYEnd = 1.0f;
        }
        ObjectAnimator objectAnimator = getObjectAnimator(v, scaleYStart, scaleYEnd, 1, 1);
        objectAnimator.start();
    }

    /**
     * values must hold four entries, Y start and end followed by X start and end; fewer entries
     * throw. Each run takes 200 ms.
     */
    private ObjectAnimator getObjectAnimator(View v, float... values) {
        ObjectAnimator objectAnimator = ObjectAnimator.
                ofPropertyValuesHolder(v,
                        PropertyValuesHolder.ofFloat("scaleX", values[2], values[3]),
                        PropertyValuesHolder.ofFloat("scaleY", values[0], values[1]));
        objectAnimator.setDuration(200);
        return objectAnimator;
    }

    private void initView(View view) {
        title = view.findViewById(R.id.tv_title_dialog);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        cancel.setOnFocusChangeListener(this);
        ok.setOnFocusChangeListener(this);
        ok.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public void onClickCancel() {
        // With no listener set, a tap does nothing.
        if (null != onDialogClickListener) {
            onDialogClickListener.onButtonClicked(this, cancel, BUTTON.CANCEL);
        }
    }

    public void onClickOk() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onButtonClicked(this, ok, BUTTON.OK);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The animation runs on both gain and loss of focus, so a button shrinks back when focus
        // leaves it.
        doFocusChange(view, hasFocus);
        int id = view.getId();
        if (id == R.id.velravik_info_dialog_cancel_btn) {
            currentButton = BUTTON.CANCEL;
        } else if (id == R.id.velravik_info_dialog_ok_btn) {
            currentButton = BUTTON.OK;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only ENTER is mapped to the tracked button; super still runs, so default keys such as
        // BACK keep working.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (currentButton == BUTTON.OK) {
                onClickOk();
            } else if (currentButton == BUTTON.CANCEL) {
                onClickCancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public TVCommonDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public TVCommonDialog setInfoTitle(int title) {
        this.title.setText(title);
        return this;
    }

    public static TVCommonDialog create(Context context) {
        return new TVCommonDialog(context);
    }

    public TVCommonDialog hasButtonCancel(boolean need) {
        // GONE removes the button from the layout so it takes no space.
        this.cancel.setVisibility(need ? View.VISIBLE : View.GONE);
        return this;
    }

    public TVCommonDialog hasTitleView(boolean need) {
        this.title.setVisibility(need ? View.VISIBLE : View.GONE);
        return this;
    }

    public TVCommonDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public TVCommonDialog setcancelButtonText(int rid) {
        cancel.setText(rid);
        return this;
    }

    public TVCommonDialog setokButtonText(int rid) {
        ok.setText(rid);
        return this;
    }

    public interface OnDialogClickListener {
        /**
         * The dialog is passed so the listener can dismiss it, and which tells whether the tap or
         * ENTER came from OK or Cancel.
         */
        void onButtonClicked(TVCommonDialog dialog, View view, BUTTON which);
    }

    public enum BUTTON {
        OK, CANCEL
    }
}
