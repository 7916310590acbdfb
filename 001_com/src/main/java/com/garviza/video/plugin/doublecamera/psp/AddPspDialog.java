/*
 * Shows a full-width dialog pinned to the bottom of the screen with two images and a name field.
 * It checks the name on every edit and hands the OK or Cancel click, with the current text, to one
 * ButtonListener. Setters return the dialog so calls can be chained after create(). The length
 * limit and the two check switches are read by the text watcher on each change, so set them before
 * the user types. The watcher drives the tip line and the OK button, and setOkButtonEnabled
 * overrides the button only until the next edit.
 */
package com.garviza.video.plugin.doublecamera.psp;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.view.RoundImageView;
import com.garviza.video.plugin.c314.widget.BaseDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import util.NameChecker;

public class AddPspDialog extends BaseDialog implements View.OnClickListener {
    public TextView cancelButton;
    public TextView okButton;
    /**
     * Only one listener is held, and setListener replaces it. While it is null, both buttons do
     * nothing.
     */
    private ButtonListener listener;
    private RoundImageView firstImage;
    private RoundImageView secondImage;
    private EditText nameEdit;
    private TextView messageView;
    private TextView tipView;

    /**
     * Used twice: to trim inserted text that goes past the limit, and to show the max-length tip
     * once the text reaches it.
     */
    private int maxNameLength = 8;

    //输入检测开关，默认不做处理
    boolean checkPspNameFormat;
    /**
     * Both switches default to false. The special-character check runs only when the format check
     * is off or passes.
     */
    boolean checkSpecialChars;

    public static AddPspDialog create(Context context) {
        return new AddPspDialog(context);
    }

    /**
     * cancelButton is bound in the constructor, so this can be chained directly after create().
     */
    public AddPspDialog setCancelButtonVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        cancelButton.setVisibility(visibility);
        return this;
    }

    private AddPspDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.set_psp_dialog_layout_v2, null);
        // The content view must be set before initViews, because the buttons and tip are looked up
        // through the dialog's own findViewById.
        setContentView(contentView, new ViewGroup.LayoutParams
            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews(contentView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        // Zero decor padding together with the MATCH_PARENT width lets the layout reach both
        // screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    private void initViews(View view) {

        firstImage = view.findViewById(R.id.img_psp_dialog);
        secondImage = view.findViewById(R.id.img_psp_dialog2);
        nameEdit = view.findViewById(R.id.et_psp_name);
        messageView = view.findViewById(R.id.velravik_info_dialog_message);
        cancelButton = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        tipView = findViewById(R.id.et_psp_tip);
        okButton = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The tip stays hidden until the first edit runs the validation.
        tipView.setVisibility(View.GONE);

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.w("SetPspDialog ", "count= " + count + " ,before = " + before + " , s len= " + s.length());

                // Trims the overflow of an insert. With max 8, appending "xyz" to a 6-char text
                // gives start 6, count 3, length 9, and delete(8, 9) leaves 8 chars. The delete
                // re-enters this watcher, and s is the same buffer, so the checks below see the
                // trimmed text.
                if (s.length() > maxNameLength) {
                    SpannableStringBuilder editable = (SpannableStringBuilder) s;
                    int end = start + count;
                    // Math.max(start, ...) limits the delete to newly inserted characters. Example
                    // with max 8: seven characters plus "ab" inserted at start 2 gives end 4 and
                    // length 9. That is delete(max(2, 3), 4) = delete(3, 4), which drops the "b"
                    // and keeps the "a".
                    editable.delete(Math.min(maxNameLength,
                        Math.max(start, end - (s.length() - maxNameLength))), end);
                }

                // legalSize turns false for empty or all-space text. legalRegex turns false when
                // an enabled check rejects the text.
                boolean legalSize = true;
                boolean legalRegex;
                if (checkPspNameFormat && NameChecker.matchesRestrictedFormat(s.toString())) {
                    legalRegex = false;
                } else if (checkSpecialChars && NameChecker.containsSpecialChars(s.toString())) {
                    legalRegex = false;
                } else {
                    legalRegex = true;
                }
                if (!legalRegex) {
                    // Each showTip call replaces the previous message, so when several checks fail
                    // the last one shown wins.
                    showTip(true, getContext().getString(R.string.special_symbols_not_supported));
                }

                // 判断是否全空格
                boolean isAllSpace = true;
                String etText = s.toString();
                // The scan runs only when the first character is a space. "   " stays all-space,
                // while " a" breaks at index 1. The length guard sends empty text to the check
                // below instead.
                if (etText.length() > 0 && etText.charAt(0) == ' ') {
                    for (int i = 0; i < s.length(); i++) {
                        if (etText.charAt(i) != ' ') {
                            isAllSpace = false;
                            break;
                        }
                    }
                    if (isAllSpace) {
                        showTip(true, getContext().getString(R.string.only_spaces_not_supported));
                        legalSize = false;
                    }
                }

                if (TextUtils.isEmpty(s)) {
                    showTip(true, getContext().getString(R.string.set_name_min_tip));
                    legalSize = false;
                }


                if (legalSize && legalRegex) {
                    // A name at exactly the limit is still accepted and OK stays enabled, but the
                    // max-length tip and the error underline warn the user.
                    if (s.length() >= maxNameLength) {
                        showTip(true, getContext().getString(R.string.device_name_max_char));
                        nameEdit.setBackground(getContext().getDrawable(R.drawable.edit_line_layer_error));
                    } else {
                        tipView.setVisibility(View.GONE);
                        nameEdit.setBackground(getContext().getDrawable(R.drawable.edit_line_layer));
                    }
                    okButton.setAlpha(1.0f);
                    okButton.setEnabled(true);
                } else {
                    // Half alpha plus disabled, the same styling setOkButtonEnabled(false)
                    // applies.
                    okButton.setAlpha(0.5f);
                    okButton.setEnabled(false);
                    nameEdit.setBackground(getContext().getDrawable(R.drawable.edit_line_layer_error));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Passes the typed text even on cancel and does not dismiss the dialog; the listener decides
     * what to do with it.
     */
    public void notifyCancel() {
        if (listener != null) {
            listener.onButtonClick(this, cancelButton, BUTTON.CANCEL, nameEdit.getText().toString());
        }
    }

    /**
     * Only reachable through onClick while the watcher or setOkButtonEnabled has left OK enabled.
     */
    public void notifyOk() {
        if (listener != null) {
            listener.onButtonClick(this, okButton, BUTTON.OK, nameEdit.getText().toString());
        }
    }

    public AddPspDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            notifyOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            notifyCancel();
        }
    }

    public interface ButtonListener {
        /**
         * nickname is the edit text as read at the moment of the click.
         */
        void onButtonClick(AddPspDialog dialog, View bt, BUTTON which, String nickname);
    }


    public enum BUTTON {
        OK,
        CANCEL
    }


    /**
     * 设置图片
     */
    public AddPspDialog setBitmapImages(List<Bitmap> list) {
        Log.i("psp", "setBitMapImages");
        // The list needs at least two bitmaps: index 0 goes to the first view and index 1 to the
        // second.
        firstImage.setImageBitmap(list.get(0));
        secondImage.setImageBitmap(list.get(1));
        return this;
    }

    /**
     * @param checkSpecialChars true:对名称中的特殊字符进行检测
     * @return this
     */
    public AddPspDialog setCheckSpecialChars(boolean checkSpecialChars) {
        this.checkSpecialChars = checkSpecialChars;
        return this;
    }

    public AddPspDialog setCheckPspNameFormat(boolean checkPspNameFormat) {
        this.checkPspNameFormat = checkPspNameFormat;
        return this;
    }


    /**
     * isError picks red text; otherwise a dimmed color is used. Either way the tip becomes
     * visible.
     */
    public void showTip(boolean isError, String message) {
        tipView.setText(message);
        tipView.setVisibility(View.VISIBLE);
        if (isError) {
            tipView.setTextColor(getContext().getResources().getColor(R.color.hm_red026));
        } else {
            tipView.setTextColor(getContext().getResources().getColor(R.color.hm_text_color_alpha40));
        }

    }


    /**
     * 设置图片
     *
     * @param resourceId
     */
    public AddPspDialog setFirstImageResource(int resourceId) {
        firstImage.setImageResource(resourceId);
        return this;
    }

    /**
     * 设置图片
     */
    public AddPspDialog setFirstImage(String pathedUrl) {
        Log.i("psp", "setImage");
        Glide.with(VelravikApplication.get())
            .asBitmap()
            .load("file://" + pathedUrl)
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                    @Nullable Transition<? super Bitmap> transition) {
                    firstImage.setImageBitmap(resource);
                }
            });
        return this;
    }

    /**
     * 设置图片
     *
     * @param list pathedUrl
     */
    public AddPspDialog setImagesFromFiles(List<String> list) {
        // Two independent requests that may finish in either order. Each one writes only its own
        // view, and the list needs at least two paths.
        Glide.with(VelravikApplication.get())
            .asBitmap()
            .load("file://" + list.get(0))
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                    @Nullable Transition<? super Bitmap> transition) {
                    firstImage.setImageBitmap(resource);
                }
            });
        Glide.with(VelravikApplication.get())
            .asBitmap()
            .load("file://" + list.get(1))
            .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                    @Nullable Transition<? super Bitmap> transition) {
                    secondImage.setImageBitmap(resource);
                }
            });
        return this;
    }

    public AddPspDialog setMaxNameLength(int length) {
        // Takes effect on the next text change; text already in the field is not trimmed here.
        this.maxNameLength = length;
        return this;
    }

    /**
     * Copies the watcher's styling for the OK button; the next edit recomputes the button's state
     * and overrides this.
     */
    public AddPspDialog setOkButtonEnabled(boolean enable){
        if (enable) {
            okButton.setAlpha(1.0f);
            okButton.setEnabled(true);
        } else {
            okButton.setAlpha(0.5f);
            okButton.setEnabled(false);
        }
        return this;
    }
}
