/*
 * Shows a list of radio-style options pinned to the bottom of the screen, with an optional title,
 * tip line and positive/negative buttons, configured through chained with* calls after create. One
 * item builder fills the rows once; withItems and withItemsAndTips route through
 * withItemsAndSubTips, while withItemsAndSubItems and withTextItems build their own. Each row is
 * tagged with its index, and itemListener uses that tag to move the dot, update selectedPosition
 * and notify the OnItemSelectListener. The positive button confirms selectedPosition, the negative
 * one reports onDismiss, and both close the dialog; withEnsureOption(true) makes a row tap confirm
 * and close directly instead.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.util.PopupWindowUtil;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RadioSettingDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout llContainer;
    /**
     * Row views in the order they were added; the list position equals each view's tag, which
     * selectItem and getItemText rely on.
     */
    @NonNull
    private List<View> viewItemList;
    /**
     * Index reported by the positive button; with dotted rows it follows taps, while with
     * withTextItems rows it keeps its initial or preset value.
     */
    private int selectedPosition = 0;
    @Nullable
    private OnItemSelectListener listener = null;
    private TextView tvTip;
    private View separationLine;
    /**
     * Set once a builder has filled the list; every builder throws IllegalStateException if it is
     * already true, so rows cannot be added twice.
     */
    private volatile boolean itemInitialized = false;
    /**
     * When true, a row tap confirms and closes; set by withEnsureOption.
     */
    private boolean isSelectAsEnsure = false;
    /**
     * False only after withTextItems; those rows carry no radio dot, so taps skip selectItem.
     */
    private boolean hasImg = true;

    public RadioSettingDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_style);
        View view = this.getLayoutInflater().inflate(R.layout.layout_setting_dialog, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        // Window setup is skipped when there is no window.
        if (window != null) {
            //设置dialog显示从屏幕底端出现 可根据需要设置宽高
            window.setBackgroundDrawableResource(android.R.color.transparent);
            final WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(params);
        }
        viewItemList = new ArrayList<>();
        initViews();
    }

    /**
     * Reads the label shown in the row at the index; an out-of-range index yields an empty string
     * instead of throwing, e.g. a positive click before any rows exist asks for index 0 of an
     * empty list.
     */
    private String getItemText(int _index) {
        String text = "";
        if (_index >= 0 && _index < viewItemList.size()) {
            View view = viewItemList.get(_index);
            TextView tv = view.findViewById(R.id.dialog_item_text);
            text = tv.getText().toString();
        }
        return text;
    }

    private TextView tvNegative;
    private TextView tvPositive;
    private TextView tvTitle;

    /**
     * Binds only the header and button views; option rows are added later into llContainer by the
     * with* builders.
     */
    private void initViews() {
        llContainer = findViewById(R.id.container);
        tvPositive = findViewById(R.id.dialog_tv_positive);
        tvPositive.setOnClickListener(this);
        tvNegative = findViewById(R.id.dialog_tv_negative);
        tvNegative.setOnClickListener(this);
        tvTitle = findViewById(R.id.dialog_tv_title);
        tvTip = findViewById(R.id.dialog_tv_tip);
        separationLine = findViewById(R.id.dialog_separate_line);

    }

    //RadioButton形式的选项，选中时执行
    private View.OnClickListener itemListener = view -> {
        // The tag set by the builder gives the row index. The listener gets onItemSelected first,
        // then onItemConfirmed in ensure mode; without a listener a tap only moves the dot, and
        // the dialog stays open even in ensure mode.
        int posi = (int) view.getTag();
        if (hasImg) {
            selectItem(posi);
        }
        if (listener != null) {
            listener.onItemSelected(getItemText(posi), posi);
            if (isSelectAsEnsure) {
                listener.onItemConfirmed(getItemText(posi), posi);
                this.dismiss();
            }
        }
    };

    /**
     * Out-of-range positions are ignored and leave selectedPosition as it was. Otherwise each
     * row's dot is set from its tag: selecting 2 of three rows lights row 2, clears rows 0 and 1,
     * then sets selectedPosition to 2.
     */
    private void selectItem(int _position) {
        if (_position < viewItemList.size() && _position >= 0) {
            for (int i = 0; i < viewItemList.size(); i++) {
                View view = viewItemList.get(i);
                int tag = (int) view.getTag();
                ImageView img = view.findViewById(R.id.dialog_item_radio_image);
                if (tag == _position) {
                    img.setImageResource(R.drawable.dot_choose);
                } else {
                    img.setImageResource(R.drawable.dot_not_choose);
                }
                view.invalidate();
            }
            selectedPosition = _position;
        }
    }

    /**
     * Pops a tip bubble with the given string, anchored at the tapped icon. A Chinese system
     * locale gets a 245 by 53 dp window; other locales get a 238 dp width and a height argument of
     * 0.
     */
    private void showTip(View view, int idStringId) {
        if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
            int windowHeight = ScreenUtil.dpToPxContext(getMContext(), 53.0F);
            int windowWidth = ScreenUtil.dpToPxContext(getMContext(), 245.0F);
            PopupWindowUtil.showPopupWindowNoOffset(getMContext(), view, PopupWindowUtil.PopArrow.BOTTOM_LEFT, windowWidth, windowHeight,
                    idStringId, null);
        } else {
            int windowWidth = ScreenUtil.dpToPxContext(getMContext(), 238.0F);
            PopupWindowUtil.showPopupWindowNoOffset(getMContext(), view, PopupWindowUtil.PopArrow.BOTTOM_LEFT, windowWidth, 0,
                    idStringId, null);
        }
    }


    /**
     * Hiding the title pushes the row container down with a 14 dp top margin, and the cast
     * requires the container to sit in a LinearLayout. Showing the title only changes visibility
     * and does not undo an earlier margin.
     */
    public RadioSettingDialog hasTitle(boolean _hasTile) {
        if (_hasTile) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            LinearLayout.LayoutParams layuotParam = (LinearLayout.LayoutParams) llContainer.getLayoutParams();
            layuotParam.topMargin = ScreenUtil.dpToPxInt(14);
            llContainer.setLayoutParams(layuotParam);
            tvTitle.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * Only the two buttons reach here. Both close the dialog even with no listener; positive
     * reports the current selection's text and index.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.equals(tvPositive)) {
                listener.onItemConfirmed(getItemText(selectedPosition), selectedPosition);
            }
            if (v.equals(tvNegative)) {
                listener.onDismiss();
            }
        }
        this.dismiss();
    }

    /**
     * 选中后直接确认并关闭菜单
     * 无需点"确定"
     */
    public RadioSettingDialog withEnsureOption(boolean _autoDismiss) {
        isSelectAsEnsure = _autoDismiss;
        if (_autoDismiss) {
            separationLine.setVisibility(View.GONE);
            tvPositive.setVisibility(View.GONE);
        } else {
            separationLine.setVisibility(View.VISIBLE);
            tvPositive.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Works only after a builder has added rows; before that, the size check fails and the call
     * does nothing. setDefPostion is the way to set a selection before building.
     */
    public RadioSettingDialog withInitialSelection(int _position) {
        if (_position >= 0 && _position < viewItemList.size()) {
            selectedPosition = _position;
            selectItem(selectedPosition);
        }
        return this;
    }

    /**
     * Plain rows without tips; delegates to withItemsAndSubTips with image tips on.
     */
    public RadioSettingDialog withItems(@NonNull List<String> _items) {
        withItemsAndTips(_items, null);
        return this;
    }

    public RadioSettingDialog withItemsAndTips(@NonNull List<String> _items, List<Integer> _tips) {
        withItemsAndSubTips(_items, _tips, true);
        return this;
    }

    /**
     * Builds two-line rows. _items2 is read at the same index as _items1, so it must have at least
     * as many entries, or get throws IndexOutOfBoundsException. The saved selectedPosition is
     * drawn at the end, and dividers appear only between rows.
     */
    public RadioSettingDialog withItemsAndSubItems(@NonNull List<String> _items1, List<String> _items2) {
        if (itemInitialized) {
            throw new IllegalStateException("dialog item already initialized");
        }
        llContainer.setDividerDrawable(getContext().getDrawable(R.drawable.item_divider_line));
        llContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        for (int i = 0; i < _items1.size(); i++) {
            final String item1 = _items1.get(i);
            if (llContainer != null) {
                View view = getLayoutInflater().inflate(R.layout.layout_setting_dialog_item2_radio, null);
                Objects.requireNonNull(view);
                TextView tv = view.findViewById(R.id.dialog_item_text);
                TextView tvSub = view.findViewById(R.id.dialog_item_text_sub);
                Objects.requireNonNull(tv);
                tv.setText(item1);
                Objects.requireNonNull(tvSub);
                tvSub.setText(_items2.get(i));
                view.setTag(i);
                view.setOnClickListener(itemListener);
                viewItemList.add(view);
                llContainer.addView(view);
            }
        }
        selectItem(selectedPosition);
        itemInitialized = true;
        return this;
    }

    /**
     * 提示以图标（点击弹出说明）或副标题文字显示
     */
    public RadioSettingDialog withItemsAndSubTips(@NonNull List<String> _items, List<Integer> _tips, boolean _showImageTip) {
        if (itemInitialized) {
            throw new IllegalStateException("dialog item already initialized");
        }
        llContainer.setDividerDrawable(getContext().getDrawable(R.drawable.item_divider_line));
        llContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        for (int i = 0; i < _items.size(); i++) {
            final String item = _items.get(i);
            if (llContainer != null) {
                View view = getLayoutInflater().inflate(R.layout.layout_setting_dialog_item_radio, null);
                Objects.requireNonNull(view);
                TextView tv = view.findViewById(R.id.dialog_item_text);
                Objects.requireNonNull(tv);
                tv.setText(item);
                if (_tips != null && i < _tips.size() && _tips.get(i) != 0) {
                    if (_showImageTip) {
                        ImageView ivTip = view.findViewById(R.id.dialog_item_tip);
                        ivTip.setVisibility(View.VISIBLE);
                        // Unboxed into an effectively final local so the click lambda can capture
                        // this row's string id.
                        int idStr = _tips.get(i);
                        ivTip.setOnClickListener(v -> showTip(v, idStr));
                    } else {
                        TextView tvTip = view.findViewById(R.id.dialog_item_sub_text);
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(_tips.get(i));
                    }
                }
                view.setTag(i);
                view.setOnClickListener(itemListener);
                viewItemList.add(view);
                llContainer.addView(view);
            }
        }
        // Draws the dot for selectedPosition, so setDefPostion must be called before the builder
        // for its value to show.
        selectItem(selectedPosition);
        itemInitialized = true;
        return this;
    }

    /**
     * Stores the index without a bounds check or redraw; builders draw it when they run. An
     * out-of-range value is later ignored by selectItem but still reported by the positive button,
     * with empty item text.
     */
    public RadioSettingDialog setDefPostion(int _position) {
        this.selectedPosition = _position;
        return this;
    }

    /**
     * Centered text-only rows: the subtitle view, if the layout has one, is hidden, hasImg turns
     * off so taps move no dot, and no initial selection is drawn.
     */
    public RadioSettingDialog withTextItems(@NonNull List<String> _items) {
        if (itemInitialized) {
            throw new IllegalStateException("dialog item already initialized");
        }
        hasImg = false;
        llContainer.setDividerDrawable(getContext().getDrawable(R.drawable.item_divider_line));
        llContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        for (int i = 0; i < _items.size(); i++) {
            final String item = _items.get(i);
            if (llContainer != null) {
                View view = getLayoutInflater().inflate(R.layout.layout_setting_dialog_item_radio_center, null);
                Objects.requireNonNull(view);
                TextView tv = view.findViewById(R.id.dialog_item_text);
                Objects.requireNonNull(tv);
                tv.setText(item);
                View tip = view.findViewById(R.id.dialog_item_text_sub);
                if (tip != null) {
                    tip.setVisibility(View.GONE);
                }
                view.setTag(i);
                view.setOnClickListener(itemListener);
                viewItemList.add(view);
                llContainer.addView(view);
            }
        }
        itemInitialized = true;
        return this;
    }

    /**
     * Lets callers check before calling a builder, since each builder throws once rows exist.
     */
    public boolean isItemInitialized() {
        return itemInitialized;
    }

    /**
     * Optional; with null, taps and buttons still work but report nothing.
     */
    public RadioSettingDialog withListener(OnItemSelectListener _listener) {
        this.listener = _listener;
        return this;
    }

    public RadioSettingDialog withNegativeText(int _resId) {
        tvNegative.setText(_resId);
        return this;
    }

    public RadioSettingDialog withPositiveText(int _resId) {
        tvPositive.setText(_resId);
        return this;
    }

    /**
     * Setting tip text also makes the tip line visible; the CharSequence overload below does the
     * same.
     */
    public RadioSettingDialog withTipText(int _tipTextId) {
        tvTip.setText(_tipTextId);
        tvTip.setVisibility(View.VISIBLE);
        return this;
    }

    public RadioSettingDialog withTitleText(int _textId) {
        tvTitle.setText(_textId);
        return this;
    }

    public RadioSettingDialog withTitleText(CharSequence _cs) {
        tvTitle.setText(_cs);
        return this;
    }

    public RadioSettingDialog withTipText(CharSequence _cs) {
        tvTip.setText(_cs);
        tvTip.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Same as the constructor; the entry point for the chained with* calls.
     */
    public static RadioSettingDialog create(Context _context) {
        return new RadioSettingDialog(_context);
    }

    /******************************** 成员类 START **********************************************/
    public interface OnItemSelectListener {
        /**
         * Fires on every row tap, before any confirmation.
         */
        void onItemSelected(String _itemText, int _position);

        /**
         * Fires on a positive-button click, or on a row tap when ensure mode is on.
         */
        void onItemConfirmed(String _itemText, int _position);

        /**
         * Fires only for the negative button; the other closing paths in this class do not call
         * it.
         */
        void onDismiss();
    }

    /**
     * No-op implementation; subclassing it lets a caller override only the callbacks it needs.
     */
    public static class EmptyItemSelectListener implements OnItemSelectListener {

        @Override
        public void onItemSelected(String _itemText, int _position) {

        }

        @Override
        public void onItemConfirmed(String _itemText, int _position) {

        }

        @Override
        public void onDismiss() {

        }
    }


}
