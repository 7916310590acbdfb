/*
 * Bottom-anchored, full-width dialog that shows a title, a description text and OK/Cancel buttons,
 * configured through chained setters that each return the dialog. The constructor inflates the
 * layout, sets it as content, binds the views and then widens the window, so any setter or
 * visibility switch can be called once construction finishes. A click on either button reports
 * which one was pressed to the listener registered with onDialogClick, if there is one, and then
 * dismisses the dialog.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.common.R;

/**
 * 用于显示简介
 */

public class TextDescDialog extends BaseDialog implements View.OnClickListener {

    private TextView txtTitle;
    private TextView txtDesc;
    private TextView btnOK;
    private TextView btnCancel;
    private ButtonClickListener mCallback;
    private LinearLayout btnLayout;

    private View line;
    private ProgressBar progressBar;

    public TextDescDialog(@NonNull Context context) {
        // Applies the dialog style here; the window background is then made transparent so that
        // the layout's own background shows.
        super(context, R.style.common_dialog_style);

        /** 注意此处要放在show之前 */
       final View view = getLayoutInflater().inflate(R.layout.text_desc_dialog_layout, null);

        // 设置Content前设定
        setContentView(view, new ViewGroup.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));

        // Must follow setContentView, because btnLayout and progressBar are looked up through the
        // dialog itself, and the dialog only finds views once its content is set.
        initView(view);

        final Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams dialogWindowAttr = getWindow().getAttributes();
        dialogWindowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindowAttr.gravity = Gravity.BOTTOM;
        // Clearing the decor padding together with a MATCH_PARENT width lets the content reach
        // both screen edges at the bottom.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(dialogWindowAttr);
    }

    private void initView(View view) {
        txtTitle = view.findViewById(R.id.tv_title_dialog);
        txtDesc = view.findViewById(R.id.et_name);
        btnOK = view.findViewById(R.id.velravik_info_dialog_ok_btn);
        line = view.findViewById(R.id.id_line);
        btnCancel = view.findViewById(R.id.velravik_info_dialog_cancel_btn);
        btnLayout = findViewById(R.id.btn_rl);
        progressBar = findViewById(R.id.progress_delete_msg);

        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * Also shows or hides the divider line, which hasOkButton controls too; whichever of the two
     * is called last decides its visibility.
     */
    public TextDescDialog hasCancelButton(boolean display) {
        btnCancel.setVisibility(display ? View.VISIBLE : View.GONE);
        line.setVisibility(display ? View.VISIBLE : View.GONE);
        return this;
    }

    public TextDescDialog hasOkButton(boolean display) {
        btnOK.setVisibility(display ? View.VISIBLE : View.GONE);
        line.setVisibility(display ? View.VISIBLE : View.GONE);
        return this;
    }

    public enum BUTTON {
        OK, CANCEL
    }

    /**
     * Button click listener of {@link TextDescDialog}.
     */
    public interface ButtonClickListener {
        /**
         * Override this method to perform button click action.
         *  @param which  parameter point to which button is clicked.
         * @param button the dialog object, get from this parameter.
         * @param view the clicked view.
         */
        void onButtonClick(TextDescDialog button, View view, BUTTON which);

    }

    @Override
    public void onClick(View v) {
        // Without a listener, the click still dismisses the dialog.
        if (mCallback != null) {
            if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
                    mCallback.onButtonClick(this, v, BUTTON.OK);
            } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
                mCallback.onButtonClick(this, v, BUTTON.CANCEL);
            }
        }
        // Runs after the callback, so the listener sees the dialog before it is dismissed and
        // cannot keep it open from the click.
        this.dismiss();
    }

    public TextDescDialog setTextDesc(String desc) {
        txtDesc.setText(desc);
        return this;
    }

    /**
     * The int overloads take string resource ids, which TextView.setText(int) resolves.
     */
    public TextDescDialog setTitleDesc(int desc) {
        txtTitle.setText(desc);
        return this;
    }

    public TextDescDialog setTextDesc(int txt) {
        txtDesc.setText(txt);
        return this;
    }

    public TextDescDialog setTitleDesc(String desc) {
        txtTitle.setText(desc);
        return this;
    }


    public static TextDescDialog create(@NonNull Context context) {
        return new TextDescDialog(context);
    }


    public String getTextDesc() {
        return txtDesc.getText().toString();
    }

    public void onDialogClick(ButtonClickListener listener) {
        mCallback = listener;
    }

    public TextDescDialog setDesCenter() {
        txtDesc.setGravity(Gravity.CENTER);
        return this;
    }

    public TextDescDialog setDescGravity() {
        txtDesc.setGravity(Gravity.CENTER_HORIZONTAL);
        return this;
    }

    /**
     * INVISIBLE keeps the button row's space in the layout, unlike the GONE used by the other
     * visibility switches.
     */
    public TextDescDialog setNoButton() {
        btnLayout.setVisibility(View.INVISIBLE);
        return this;
    }

    public TextDescDialog setNoTitle() {
        txtTitle.setVisibility(View.GONE);
        return this;
    }

    /**
     * Only shows the progress bar; no method here hides it again.
     */
    public TextDescDialog setProgress() {
        progressBar.setVisibility(View.VISIBLE);
        return this;
    }
}
