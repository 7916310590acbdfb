/*
 * Shows a bottom-anchored, full-width dialog with a title, an optional tip, positive and negative
 * buttons and a list of checkbox rows. Callers chain the with* setters, calling withItems at most
 * once, then show it. Each row's tag holds its index into selectionList, and the shared row click
 * listener flips that entry and swaps the checkbox icon. A positive click reports every row's
 * index and current state to the Listener, a negative click reports a cancel, and either click
 * then closes the dialog.
 */
package com.belvilix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class MultiSelectDialog extends Dialog implements View.OnClickListener {
    private Listener listener = null;
    private TextView tvPositive;
    private TextView tvNegative;
    private TextView tvTitle;
    private TextView tvTip;
    private LinearLayout llContainer;

    // 是否已经设置了Item。false说明未设置，true说明已设置。
    private volatile boolean itemInitialized = false;

    /**
     * Row views and selectionList are parallel lists: entry i of each belongs to the i-th item
     * passed to withItems.
     */
    private List<View> viewItemList;
    private List<Boolean> selectionList;

    /**
     * Shared by every row; the row's tag is its index, e.g. tapping the row tagged 1 when
     * selectionList is [true,false] makes it [true,true] and shows the checked icon.
     */
    private View.OnClickListener itemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ImageView imageView = v.findViewById(R.id.dialog_item_checkbox_image);
            int pos = (int) v.getTag();
            selectionList.set(pos, !selectionList.get(pos));
            if (selectionList.get(pos)) {
                imageView.setImageResource(com.velravik.ui.R.drawable.ic_checkbox_on);
            } else {
                imageView.setImageResource(R.drawable.ic_check_off);
            }
        }
    };

    public MultiSelectDialog(Context context) {
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.layout_setting_dialog, null);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            // The window is stretched to match the parent's width and pinned to the bottom edge,
            // and the transparent background lets the layout's own background show.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
        // Must run after setContentView, since the view lookups search the inflated layout.
        initViews();
    }

    /**
     * Every with* setter and the item methods use these view references and lists, so all of them
     * depend on this running in the constructor.
     */
    private void initViews() {
        llContainer = this.findViewById(com.blankj.utilcode.R.id.container);
        tvPositive = findViewById(R.id.dialog_tv_positive);
        tvPositive.setOnClickListener(this);
        tvNegative = findViewById(R.id.dialog_tv_negative);
        tvNegative.setOnClickListener(this);
        tvTitle = findViewById(R.id.dialog_tv_title);
        tvTip = findViewById(R.id.dialog_tv_tip);
        viewItemList = new ArrayList<>();
        selectionList = new ArrayList<>();
    }


    public static MultiSelectDialog create(Context context) {
        return new MultiSelectDialog(context);
    }

    /**
     * Unlike the title, the tip is only made visible once text is set.
     */
    public MultiSelectDialog withTipText(int str) {
        tvTip.setText(str);
        tvTip.setVisibility(View.VISIBLE);
        return this;
    }

    public MultiSelectDialog withTipText(CharSequence str) {
        tvTip.setText(str);
        tvTip.setVisibility(View.VISIBLE);
        return this;
    }

    public MultiSelectDialog withTitleText(int str) {
        tvTitle.setText(str);
        return this;
    }

    public MultiSelectDialog withTitleText(CharSequence str) {
        tvTitle.setText(str);
        return this;
    }

    public MultiSelectDialog withPositiveText(int str) {
        tvPositive.setText(str);
        return this;
    }

    public MultiSelectDialog withNegativeText(int str) {
        tvNegative.setText(str);
        return this;
    }

    public MultiSelectDialog withListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置整个项目列表
     *
     * @param items 项列表
     */
    public MultiSelectDialog withItems(List<String> items, List<Boolean> selection) {
        // Once rows exist the dialog cannot be refilled; build a new dialog instead.
        if (itemInitialized)
            throw new IllegalStateException("dialog item already initialized");

        // A checked state is needed for each label, e.g. two labels with one flag throws with "(2
        // != 1)".
        if (items.size() != selection.size()) {
            throw new IllegalArgumentException
                    (String.format("item list length does not equal selection list length (%d != %d)",
                            items.size(), selection.size()));
        }


        if (llContainer != null) {
            llContainer.setDividerDrawable(getContext().getDrawable(R.drawable.item_divider_line));
            llContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }

        View v;
        for (int i = 0; i < items.size(); ++i) {
            if (llContainer != null) {
                v = getLayoutInflater().inflate(R.layout.layout_setting_dialog_item_checkbox, null);
                TextView tv = Objects.requireNonNull(v).findViewById(R.id.dialog_item_text);
                ImageView imageView = v.findViewById(R.id.dialog_item_checkbox_image);
                Objects.requireNonNull(tv).setText(items.get(i));

                if (selection.get(i)) {
                    imageView.setImageResource(com.velravik.ui.R.drawable.ic_checkbox_on);
                } else {
                    imageView.setImageResource(R.drawable.ic_check_off);
                }

                // The index tag lets the row listener and notifyEnsureListener map a view back to
                // its selectionList entry.
                v.setTag(i);

                v.setOnClickListener(itemListener);

                viewItemList.add(v);
                // Stores a separate copy of the caller's flags, so toggling rows never changes the
                // list passed in.
                selectionList.add(selection.get(i));
                llContainer.addView(v);
            }
        }
        itemInitialized = true;
        return this;
    }

    /**
     * Called only from onClick after its listener null check. Because each tag equals its index,
     * selectedPosition is always 0,1,2,…, e.g. rows A,B with B checked give [0,1] and
     * [false,true].
     */
    private void notifyEnsureListener() {
        int[] selectedPosition = new int[viewItemList.size()];
        boolean[] selectedStatus = new boolean[viewItemList.size()];
        for (int i = 0; i < viewItemList.size(); ++i) {
            selectedPosition[i] = (int) viewItemList.get(i).getTag();
            selectedStatus[i] = selectionList.get(i);
        }
        listener.onEnsure(selectedPosition, selectedStatus);
    }

    /**
     * Handles only the two buttons; rows use itemListener. With no listener set, either button
     * just closes the dialog.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.equals(tvPositive)) {
                notifyEnsureListener();
            }

            if (v.equals(tvNegative)) {
                listener.onDismiss();
            }
        }
        // Runs after any callback, so the listener sees the dialog still open, and it runs even
        // when no listener is set.
        dismiss();
    }

    public interface Listener {
        /**
         * 对话框关闭之前的确认事件。此事件在框架{@link #dismiss()}方法被调用前触发，一般可用于Toast。
         *
         * @param selectedPosition 以下标数组的形式返回各项的序号。
         */
        void onEnsure(int[] selectedPosition, boolean[] selectionStatus);

        /**
         * 对话框关闭前的返回或取消事件。
         */
        void onDismiss();
    }
}
