/*
 * A settings row that inflates its layout into itself, fills its text, sub text, check image and
 * separator from XML attributes, and lets callers toggle those parts afterwards. The help icon
 * forwards clicks to a listener that callers set. In "using" mode a position text replaces the
 * check image, and setChecked updates both views so whichever one is shown matches the state.
 */
package com.garviza.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garviza.common.R;

public class SingleCheckbox extends LinearLayout {

    public TextView itemText;
    public TextView itemTextSub;
    public ImageView checkButton;
    public View separatorLine;
    public ImageView guideHelpIcon;
    public AudioPlayView audioPlayView;
    public View.OnClickListener guideHelpListener;
    /**
     * True while positionText is shown in place of checkButton.
     */
    public boolean usingVisible = false;
    public boolean checked = false;
    public TextView positionText;

    public SingleCheckbox(Context context) {
        this(context, null);
    }

    /**
     * hasButton defaults to true and hasSeparatorLine to false; an empty item_text keeps the
     * layout's own text, while an empty sub text hides that line. The TypedArray is recycled only
     * after its last read.
     */
    public SingleCheckbox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_widget_single_check_box, this, true);
        itemText = findViewById(R.id.checkbox_item_text);
        itemTextSub = findViewById(R.id.checkbox_item_text_sub);
        checkButton = findViewById(R.id.checkbox_button_img);
        separatorLine = findViewById(R.id.separator_line);
        guideHelpIcon = findViewById(R.id.checkbox_item_guide_help);
        audioPlayView = findViewById(R.id.audio_play_view);
        positionText = (TextView) findViewById(R.id.tv_check_positon);

        // 应用自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleCheckbox);
        boolean hasCheckBoxBtn = ta.getBoolean(R.styleable.SingleCheckbox_hasButton, true);
        String itemTextSxt = ta.getString(R.styleable.SingleCheckbox_item_text);
        String itemTextSubStr = ta.getString(R.styleable.SingleCheckbox_item_text_sub);
        boolean hasLine = ta.getBoolean(R.styleable.SingleCheckbox_hasSeparatorLine, false);

        if (!TextUtils.isEmpty(itemTextSxt)) {
            itemText.setText(itemTextSxt);
        }
        if (!TextUtils.isEmpty(itemTextSubStr)) {
            itemTextSub.setVisibility(VISIBLE);
            itemTextSub.setText(itemTextSubStr);
        } else {
            itemTextSub.setVisibility(GONE);
        }
        checkButton.setVisibility(hasCheckBoxBtn ? VISIBLE : GONE);
        separatorLine.setVisibility(hasLine ? VISIBLE : GONE);
        // The listener is looked up at click time, so one set after construction still receives
        // clicks.
        guideHelpIcon.setOnClickListener(this::onGuideHelpClicked);
        // 回收TypedArray
        ta.recycle();
    }

    private void onGuideHelpClicked(View view) {
        if (guideHelpListener != null) {
            guideHelpListener.onClick(view);
        }
    }

    public void setGuideHelpVisibility(boolean visible) {
        guideHelpIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHasSeparatorLine(boolean hasLine) {
        separatorLine.setVisibility(hasLine ? VISIBLE : GONE);
    }

    public void setItemText(String text) {
        itemText.setText(text);
    }

    /**
     * Changes the text only; a sub text hidden by the attribute stays hidden until
     * setItemTextSubVis(true).
     */
    public void setItemTextSub(String text) {
        itemTextSub.setText(text);
    }

    public void setItemTextSubVis(boolean hasItemTextSub) {
        itemTextSub.setVisibility(hasItemTextSub ? VISIBLE : GONE);
    }

    public void setGuideHelpListener(View.OnClickListener listener) {
        this.guideHelpListener = listener;
    }

    /**
     * Overrides the hasButton attribute: setUsingVisible(false) shows the check image even if the
     * attribute hid it.
     */
    public void setUsingVisible(boolean visible) {
        usingVisible = visible;
        positionText.setVisibility(visible ? VISIBLE : GONE);
        checkButton.setVisibility(visible ? GONE : VISIBLE);
    }

    /**
     * Checked shows the "using" string and the chosen dot; unchecked clears the position text to
     * empty and shows the other dot.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        positionText.setText(checked ? getContext().getString(R.string.using) : "");
        checkButton.setImageResource(checked ? R.drawable.dot_choose : R.drawable.dot_not_choose);
    }

    public boolean isChecked() {
        return checked;
    }
}
