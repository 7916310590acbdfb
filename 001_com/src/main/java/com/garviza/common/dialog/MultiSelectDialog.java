/*
 * Shows a full-width dialog at the bottom of the screen that lists labelled rows, each with a
 * check image, and reports every row's final state when the user confirms. Three lists hold the
 * labels, the row views and the checked flags, all indexed by row position. Each row view stores
 * that index as its tag, which links a tap back to the lists. withItems fills the lists, and the
 * row listener and notifyDataChanged update them. notifyEnsureListener reads them to build the
 * result. A minimum checked count is enforced when a row is unchecked and, if a listener is set,
 * when the user confirms.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.common.R;
import com.lanlevio.adapter.lemon.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 功能：多选
 * 最小选中默认为0
 */
public class MultiSelectDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The labels, row views and checked flags stay aligned: entry i of each list describes the
     * same row, and i is the tag on that row's view.
     */
    private List<String> itemList;
    private List<View> viewItemList;
    private List<Boolean> selectionList;
    private LinearLayout llContainer;

    private TextView tvPositive;
    private TextView tvNegative;
    private TextView tvTitle;
    private TextView tvTip;
    private MultiSelectListener listener = null; // 基础接口：确认，取消
    /**
     * The lowest allowed number of checked rows. At the default of 0 any row can be unchecked and
     * confirming is never blocked.
     */
    private int minSelection = 0;
    private volatile boolean itemInitialized = false;

    public MultiSelectDialog(@NonNull Context context) {
        // The transparent background, full width, bottom gravity and zero decor padding make the
        // layout sit flush against the bottom edge of the screen.
        super(context, R.style.common_dialog_style);
        LayoutInflater inflater = getLayoutInflater();
        View rootView = inflater.inflate(R.layout.layout_setting_dialog, null);
        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setAttributes(lp);
        }
        // Runs in the constructor because every with* setter and withItems uses the views and
        // lists that initViews creates.
        initViews();
    }

    public static MultiSelectDialog create(Context context) {
        return new MultiSelectDialog(context);
    }

    public interface MultiSelectListener {
        void onSelectionConfirmed(Map<String, Boolean> selectionMap);
        void onDismiss();
    }

    /**
     * Counts the true entries in selectionList. Streams exist only from API 24 (N), so older
     * versions use a plain loop that gives the same count.
     */
    private int checkSelection() {
        int selectionCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            selectionCount = (int) selectionList.stream().filter(x -> x).count();
        } else {
            for (Boolean x: selectionList) {
                if (x) {
                    selectionCount++;
                }
            }
        }
        return selectionCount;
    }


    private void initViews() {
        llContainer = findViewById(R.id.container);

        tvPositive = findViewById(R.id.dialog_tv_positive);
        tvPositive.setOnClickListener(this);
        tvNegative = findViewById(R.id.dialog_tv_negative);
        tvNegative.setOnClickListener(this);

        tvTitle = findViewById(R.id.dialog_tv_title);
        tvTip = findViewById(R.id.dialog_tv_tip);

        viewItemList = new ArrayList<>();
        itemList = new ArrayList<>();
        selectionList = new ArrayList<>();
    }

    /**
     * Only reached from onClick, which has already checked listener for null. With fewer than
     * minSelection items checked it warns and returns without a callback, and onClick then
     * keeps the dialog open.
     */
    private void notifyEnsureListener() {
        int selectionCount = checkSelection();
        if (selectionCount < minSelection) {
            ToastUtil.showShortWithContext(getContext(), getContext().getString(R.string.min_selection_warning, minSelection));
            return;
        }
        // LinkedHashMap keeps the keys in row order. If two rows share a label they become one
        // key, and the later row's flag wins.
        Map<String, Boolean> selectionMap = new LinkedHashMap<>();
        for (int i = 0; i < itemList.size(); i++) {
            selectionMap.put(itemList.get(i), selectionList.get(i));
        }
        listener.onSelectionConfirmed(selectionMap);
    }

    /**
     * Appends one row per map entry after any existing rows, in the map's iteration order. For
     * example, {A=true, B=false} added to an empty dialog gives A tag 0, checked, and B tag 1,
     * unchecked.
     */
    public MultiSelectDialog withItems(Map<String, Boolean> itemsMap) {
        // Numbering continues from the rows already present, so a second call tags its first row
        // with the current item count.
        int cnt = itemList.size();
        if (llContainer != null) {
            // Dividers are drawn only between rows, not above the first row or below the last.
            llContainer.setDividerDrawable(getContext().getDrawable(R.drawable.item_divider_line));
            llContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        for (Map.Entry<String, Boolean> entry : itemsMap.entrySet()) {
            if (llContainer != null) {
                View itemView = getLayoutInflater().inflate(R.layout.layout_setting_dialog_item_checkbox, null);
                Objects.requireNonNull(itemView);

                TextView itemText = itemView.findViewById(R.id.dialog_item_text);
                ImageView itemCheckBox = itemView.findViewById(R.id.dialog_item_checkbox_image);

                Objects.requireNonNull(itemText);
                itemText.setText(entry.getKey());
                itemList.add(entry.getKey());

                // The Boolean value is unboxed here, so the map must not contain null values.
                if (entry.getValue())
                    itemCheckBox.setImageResource(R.drawable.ic_check_on);
                else
                    itemCheckBox.setImageResource(R.drawable.ic_check_off);

                itemView.setTag(cnt++);
                itemView.setOnClickListener(itemListener);
                viewItemList.add(itemView);
                // The flag is appended in the same pass as the label and the view so that the
                // three lists keep the same indices.
                selectionList.add(entry.getValue());
                llContainer.addView(itemView);
            }
        }
        return this;
    }

    /**
     * Toggles the tapped row, using the tag as its index. Unchecking is refused with a warning
     * when the count is already at or below minSelection, but checking is always allowed. With
     * minSelection 2 and only A and B checked, tapping A warns and leaves A checked, while tapping
     * an unchecked C checks it.
     */
    private View.OnClickListener itemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ImageView itemCheckBox = v.findViewById(R.id.dialog_item_checkbox_image);
            int tag = (int) v.getTag();
            // 选中数已达最小值时不能取消选中项
            if (checkSelection() <= minSelection && selectionList.get(tag)) {
                ToastUtil.showShortWithContext(getContext(), getContext().getString(R.string.min_selection_warning, minSelection));
                return;
            }
            // The stored flag is flipped first, and the image is then redrawn from the new value.
            selectionList.set(tag, !selectionList.get(tag));

            if (selectionList.get(tag)) {
                itemCheckBox.setImageResource(R.drawable.ic_check_on);
            } else {
                itemCheckBox.setImageResource(R.drawable.ic_check_off);
            }
        }
    };

    /**
     * Sets the tip text and makes the tip view visible, whatever visibility the layout gave it.
     */
    public MultiSelectDialog withTipText(CharSequence tipText) {
        tvTip.setText(tipText);
        tvTip.setVisibility(View.VISIBLE);
        return this;
    }

    public MultiSelectDialog withTipText(int tipTextId) {
        tvTip.setText(tipTextId);
        tvTip.setVisibility(View.VISIBLE);
        return this;
    }

    public MultiSelectDialog withTitleText(CharSequence tipText) {
        tvTitle.setText(tipText);
        return this;
    }

    public MultiSelectDialog withTitleText(int tipTextId) {
        tvTitle.setText(tipTextId);
        return this;
    }

    public MultiSelectDialog withPositiveText(int positiveTextId) {
        tvPositive.setText(positiveTextId);
        return this;
    }

    public MultiSelectDialog withNegativeText(int negativeTextId) {
        tvNegative.setText(negativeTextId);
        return this;
    }

    /**
     * Applies states by label. Each key is looked up in itemList, the row whose tag equals that
     * index gets its image redrawn, and the stored flag is updated when the index is in range. A
     * label that is not shown gives index -1, which matches no tag and fails the range check, so
     * it is ignored.
     */
    public void notifyDataChanged(Map<String, Boolean> selectionMap) {
        //第一步首先将返回的map转化成键值对实体,拿到对应的键,从viewItemList
        for (Map.Entry<String, Boolean> entry : selectionMap.entrySet()) {
            // indexOf returns the first match, so when labels repeat only the first such row is
            // updated.
            int tag = itemList.indexOf(entry.getKey());
            for (View view : viewItemList) {
                if ((int) view.getTag() != tag) continue;
                ImageView mCheckImg = view.findViewById(R.id.dialog_item_checkbox_image);
                if (entry.getValue()) {
                    mCheckImg.setImageResource(R.drawable.ic_check_on);
                } else {
                    mCheckImg.setImageResource(R.drawable.ic_check_off);
                }
                // postInvalidate requests a redraw and can be called from any thread.
                view.postInvalidate();
            }
            if (tag >= 0 && selectionList.size() > tag)
                selectionList.set(tag, entry.getValue());
        }
    }

    public MultiSelectDialog withListener(MultiSelectListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * This value is used both by the row toggle guard and by the confirm check in
     * notifyEnsureListener.
     */
    public MultiSelectDialog withMinSelection(int minSelection) {
        this.minSelection = minSelection;
        return this;
    }

    /**
     * Both buttons close the dialog, except confirming with a listener while fewer than
     * minSelection items are checked. Without a listener no callback fires, but the dialog still
     * closes.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.equals(tvPositive)) {
                notifyEnsureListener();
                if (checkSelection() < minSelection) return;
            }
            if (v.equals(tvNegative)) {
                listener.onDismiss();
            }
        }
        dismiss();
    }
}
