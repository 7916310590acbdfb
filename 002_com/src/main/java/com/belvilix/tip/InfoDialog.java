/*
 * Builds a full-width alert dialog on a transparent window background, with a title, a message, an
 * image, a hint and up to two buttons. Its chained setters each return the same dialog. The
 * constructor inflates the layout, sets it as content and only then binds the views, so setters
 * are usable as soon as construction (or create) returns. Taps on ok and cancel are routed by view
 * id through onClick to one registered listener, which gets the dialog, the tapped view and a
 * BUTTON value. Nothing here dismisses the dialog, so it stays open unless that listener closes
 * it.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class InfoDialog extends Dialog implements View.OnClickListener {
    public enum BUTTON {OK, CANCEL}

    public interface OnDialogClickListener {
        void onDialogClick(InfoDialog dialog, View view, BUTTON button);
    }

    TextView title;
    TextView message;
    Button cancel;
    Button ok;
    ImageView imageView;
    TextView hint;

    /**
     * Forwards an ok tap along with the ok view itself; when no listener is set the tap is
     * silently dropped.
     */
    void onClickOk() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    void onClickCancel() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    void onClickImage(){

    }

    /**
     * Only one listener is kept: a later call to onDialogClick replaces the earlier one, and
     * passing null makes both buttons inert.
     */
    private OnDialogClickListener onDialogClickListener;

    public InfoDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // Inflating with a null parent discards the root's own layout params, which is why
        // explicit match-width, wrap-height params are passed to setContentView right after.
        View view = getLayoutInflater().inflate(R.layout.doorbell_velravik_info_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must follow setContentView: the button lookups use the dialog's findViewById, which
        // searches the installed content. Called earlier it would return null, and the
        // setOnClickListener calls would throw.
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // A MATCH_PARENT width on the window attributes stretches the dialog across the screen,
        // and the transparent background set above lets only the layout's own drawing show.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    private void initView(View view) {
        title = view.findViewById(R.id.velravik_info_dialog_title);
        message = view.findViewById(R.id.velravik_info_dialog_message);
        imageView = view.findViewById(R.id.dialog_image);
        hint = view.findViewById(R.id.dialog_image_text);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    public InfoDialog hasTitleView(boolean hasTitleView) {
        title.setVisibility(hasTitleView ? View.VISIBLE : View.GONE);
        return this;
    }

    public InfoDialog hasImageView(boolean hasImageView) {
        // INVISIBLE rather than the GONE used for the title and buttons keeps the image's space in
        // the layout when it is hidden.
        imageView.setVisibility(hasImageView ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public InfoDialog hasHint(boolean hasHintView) {
        // Like the image, a hidden hint keeps its space because INVISIBLE is used.
        hint.setVisibility(hasHintView ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public InfoDialog hasButtonCancel(boolean hasButtonConcel) {
        cancel.setVisibility(hasButtonConcel ? View.VISIBLE : View.GONE);
        return this;
    }

    public InfoDialog hasButtonOk(boolean hasButtonOk) {
        ok.setVisibility(hasButtonOk ? View.VISIBLE : View.GONE);
        return this;
    }

    public InfoDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public InfoDialog setInfoTitle(int titleRes) {
        this.title.setText(titleRes);
        return this;
    }

    public InfoDialog setcancelButtonText(int res) {
        this.cancel.setText(res);
        return this;
    }

    public InfoDialog setokButtonText(int res) {
        this.ok.setText(res);
        return this;
    }

    public InfoDialog setInfoMessage(String message) {
        this.message.setText(message);
        return this;
    }

    public InfoDialog setInfoHint(String hint) {
        this.hint.setText(hint);
        return this;
    }

    public InfoDialog setTitleText(String titleStr) {
        this.title.setText(titleStr);
        return this;
    }


    public InfoDialog setInfoMessage(int messageRes) {
        message.setText(messageRes);
        return this;
    }

    public InfoDialog setInfoHint(int hintRes) {
        this.hint.setText(hintRes);
        return this;
    }


    public InfoDialog setInfoMessageGravity(int gravity) {
        this.message.setGravity(gravity);
        return this;
    }

    /**
     * Returns the live TextView, so callers can style or change the message directly beyond what
     * the setters offer.
     */
    public TextView getInfoMessage() {
        return this.message;
    }


    public InfoDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dispatch relies on initView having registered this dialog on exactly these views; a view
        // whose id matches no branch is ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }else if(v.getId()==R.id.dialog_image){
            onClickImage();
        }
    }

    /**
     * Equivalent to calling the constructor, but lets a setter chain start directly from
     * create(context).
     */
    public static InfoDialog create(Context context) {
        return new InfoDialog(context);
    }

}
