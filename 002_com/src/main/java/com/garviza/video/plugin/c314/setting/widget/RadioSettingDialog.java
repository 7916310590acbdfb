/*
 * Bottom-anchored single-choice dialog configured by chained with* calls. The constructor inflates
 * the layout, makes the window full width with a transparent background, and looks up the views.
 * withItems inflates one row per string, tags each row with its index and routes taps to
 * itemListener, which moves the marker through selectItem and reports to the Listener. The choice
 * lives only in selectedPosition, which the positive button reads back; with
 * withEnsureOption(true), the choice is delivered on the first row tap instead. Items can be
 * supplied once only, and withInitialSelection only has an effect after withItems.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 单选弹窗
 */


public class RadioSettingDialog extends Dialog implements View.OnClickListener {

    private TextView messageTxt;
    private TextView tvTitle;
    private TextView tvTip;
    private LinearLayout llContainer;
    private TextView tvPositive;
    private TextView tvNegative;
    private View separationLine;
    /**
     * Index of the marked row. It stays 0 when nothing else is chosen, even with no rows; in that
     * case getItemText returns an empty string.
     */
    private int selectedPosition = 0;
    private Listener listener = null;
    /**
     * Set at the end of withItems, so a second withItems call throws instead of adding more rows.
     */
    private volatile boolean itemInitialized = false;
    /**
     * When true, tapping a row confirms and closes the dialog, and the positive button is hidden.
     */
    private boolean isSelectAsEnsure = false;

    public interface Listener {
        void onEnsure(String selectedItemText, int position);
        void onRadioSelected(String selectedItemText, int position);
        void onDismiss();
    }

    /**
     * Rows in display order; each row's tag equals its index here, and selectItem and getItemText
     * rely on that.
     */
    private List<View> viewItemList;

    public RadioSettingDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = this.getLayoutInflater().inflate(R.layout.layout_setting_dialog, null);
        // The MATCH_PARENT width, together with the BOTTOM gravity set below, stretches the dialog
        // across the bottom edge of the screen.
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(attributes);
        }
        viewItemList = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        messageTxt = findViewById(R.id.dialog_message);
        // This container id comes from the utilcode library's R class, not from this module's.
        llContainer = findViewById(com.blankj.utilcode.R.id.container);
        tvPositive = findViewById(R.id.dialog_tv_positive);
        // Both buttons share onClick, which tells them apart by comparing the clicked view.
        tvPositive.setOnClickListener(this);
        tvNegative = findViewById(R.id.dialog_tv_negative);
        tvNegative.setOnClickListener(this);
        tvTitle = findViewById(R.id.dialog_tv_title);
        tvTip = findViewById(R.id.dialog_tv_tip);
        separationLine = findViewById(R.id.dialog_separate_line);
    }

    public static RadioSettingDialog create(Context context) {
        return new RadioSettingDialog(context);
    }

    public RadioSettingDialog withTipText(int tipTextId){
        tvTip.setText(tipTextId);
        tvTip.setVisibility(View.VISIBLE);
        return this;
    }

    public RadioSettingDialog withEnsureOption(boolean isSelectAsEnsure){
        this.isSelectAsEnsure = isSelectAsEnsure;
        // Hiding the positive button removes the other path to onEnsure, so a row tap becomes the
        // confirmation.
        if (isSelectAsEnsure){
            separationLine.setVisibility(View.GONE);
            tvPositive.setVisibility(View.GONE);
        } else {
            separationLine.setVisibility(View.VISIBLE);
            tvPositive.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public RadioSettingDialog withTipText(CharSequence tipText){
        tvTip.setText(tipText);
        tvTip.setVisibility(View.VISIBLE);
        return this;
    }

    public RadioSettingDialog withTitleText(int titleTextId){
        tvTitle.setText(titleTextId);
        return this;
    }

    public RadioSettingDialog withTitleText(CharSequence titleText){
        tvTitle.setText(titleText);
        return this;
    }

    public RadioSettingDialog withMessage(int messageId) {
        // A resource id of 0 is ignored, and the message view is left as it was.
        if (null != messageTxt && 0 != messageId) {
            messageTxt.setVisibility(View.VISIBLE);
            messageTxt.setText(messageId);
        }
        return this;
    }

    public RadioSettingDialog withPositiveText(int positiveTextId){
        tvPositive.setText(positiveTextId);
        return this;
    }

    public RadioSettingDialog withNegativeText(int negativeTextId){
        tvNegative.setText(negativeTextId);
        return this;
    }

    public RadioSettingDialog withInitialSelection(int position){
        // Before withItems the list is empty, so every position is rejected here; call this after
        // the items are set.
        if (position < 0 || position >= viewItemList.size()){return this;}
        selectedPosition = position;
        selectItem(position);
        return this;
    }

    public RadioSettingDialog withItems(List<String> items){
        // The guard keeps rows from being added twice to the container, so each tag stays equal to
        // its index in the list.
        if (itemInitialized)throw new IllegalStateException("dialog item already initialized");
        // Dividers appear only between rows, not before the first or after the last.
        llContainer.setDividerDrawable(getContext().getDrawable(R.drawable.item_divider_line));
        llContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        for (int i = 0; i < items.size(); i++) {
            if (null != llContainer) {
                View temp = this.getLayoutInflater().inflate(R.layout.layout_setting_dialog_item_radio, null);
                Objects.requireNonNull(temp);
                TextView textView = temp.findViewById(R.id.dialog_item_text);
                Objects.requireNonNull(textView);
                textView.setText(items.get(i));
                temp.setTag(i);
                temp.setOnClickListener(itemListener);
                viewItemList.add(temp);
                llContainer.addView(temp);
            }
        }
        // Marks the default or earlier chosen row; with an empty list, selectItem returns without
        // any change.
        selectItem(selectedPosition);
        itemInitialized = true;
        return this;
    }

    public RadioSettingDialog withItems(List<String> items, String selectedItem){
        if (itemInitialized)throw new IllegalStateException("dialog item already initialized");
        llContainer.setDividerDrawable(getContext().getDrawable(R.drawable.item_divider_line));
        llContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        for (int i = 0; i < items.size(); i++) {
            if (null != llContainer) {
                View temp = this.getLayoutInflater().inflate(R.layout.layout_setting_dialog_item_radio, null);
                Objects.requireNonNull(temp);
                TextView textView = temp.findViewById(R.id.dialog_item_text);
                Objects.requireNonNull(textView);
                textView.setText(items.get(i));
                // An empty or null selectedItem keeps the current selection. With duplicates the
                // last match wins, e.g. ["A","B","B"] with "B" selects index 2.
                if (!TextUtils.isEmpty(selectedItem) && items.get(i).equals(selectedItem)){selectedPosition = i;}
                temp.setTag(i);
                temp.setOnClickListener(itemListener);
                viewItemList.add(temp);
                llContainer.addView(temp);
            }
        }
        selectItem(selectedPosition);
        itemInitialized = true;
        return this;
    }

    public RadioSettingDialog withListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, either button still just closes the dialog.
        if (null != listener) {
            if (v.equals(tvPositive)) {
                // Reports the row that is currently marked, e.g. after a tap on row 1 of
                // ["A","B","C"] this passes "B" and 1.
                listener.onEnsure(getItemText(selectedPosition), selectedPosition);
            }
            if (v.equals(tvNegative)) {
                listener.onDismiss();
            }
        }
        // Runs for both buttons after the listener call, so the listener still sees the dialog
        // showing.
        this.dismiss();
    }

    private View.OnClickListener itemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // withItems set the tag to the row's index, so the tag indexes viewItemList directly.
            int tempTag = (int)v.getTag();
            selectItem(tempTag);
            if (null != listener){
                listener.onRadioSelected(getItemText(tempTag), tempTag);
                // Selection-as-ensure closes the dialog only when a listener is set; without one,
                // a tap only moves the marker.
                if (isSelectAsEnsure){
                    listener.onEnsure(getItemText(tempTag), tempTag);
                    RadioSettingDialog.this.dismiss();
                }
            }
        }
    };

    private void selectItem(int position){
        // An out-of-range position leaves the icons and selectedPosition untouched.
        if (position >= viewItemList.size() || position < 0)return;
        for (int i = 0; i < viewItemList.size(); i++) {
            View temp = viewItemList.get(i);
            int tag = (int)(temp.getTag());
            ImageView icon = temp.findViewById(R.id.dialog_item_radio_image);
            // Exactly one row gets the chosen dot and every other row is reset, so an earlier mark
            // never lingers.
            if (tag == position){
                icon.setImageResource(R.drawable.dot_choose);
            } else {
                icon.setImageResource(R.drawable.dot_not_choose);
            }
            temp.invalidate();
        }
        selectedPosition = position;
    }

    private String getItemText(int position){
        // An out-of-range position, including 0 with no rows, yields an empty string rather than
        // throwing.
        if (position >= viewItemList.size() || position < 0)return "";
        return ((TextView)viewItemList.get(position).findViewById(R.id.dialog_item_text)).getText().toString();
    }

}
