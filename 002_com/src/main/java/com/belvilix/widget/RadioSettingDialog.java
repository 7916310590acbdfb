/*
 * Shows a bottom-anchored, full-width dialog that lists text items as radio rows and reports
 * choices through a Listener. Callers build it with create() and chain the with* setters.
 * withItems inflates one row per string, tags each row with its index and marks the current
 * selectedPosition. Row clicks go through itemListener, which calls selectItem to swap every row's
 * radio image and then notifies the listener. The positive and negative buttons go through
 * onClick. selectedPosition is the state both paths share, and getItemText turns it back into the
 * row's text.
 */
package com.belvilix.widget;

import android.app.Dialog;
import android.content.Context;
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

public class RadioSettingDialog extends Dialog implements View.OnClickListener {

    private TextView tvPositive;
    private TextView tvNegative;
    private TextView tvTitle;
    private TextView tvTip;
    private View separationLine;

    /**
     * Index of the checked row. It stays 0 until changed, so after withItems the first row is
     * checked by default.
     */
    private int selectedPosition = 0;
    private Listener listener = null;

    private LinearLayout llContainer;
    private List<View> viewItemList;
    /**
     * Set once withItems has filled the list. A second withItems call then throws instead of
     * adding duplicate rows.
     */
    private volatile boolean itemInitialized = false;

    /**
     * When true, tapping a row both selects and confirms it. withEnsureOption hides the positive
     * button in this mode.
     */
    private boolean isSelectAsEnsure = false;

    public RadioSettingDialog(Context context) {
        super(context, R.style.common_dialog_style);
        viewItemList = new ArrayList<>();
        View contentView = getLayoutInflater().inflate(R.layout.layout_setting_dialog, null);
        setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // A transparent background, MATCH_PARENT width and BOTTOM gravity make the content stretch
        // across the screen and sit at its bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        initViews();

    }

    private void initViews() {
        llContainer = findViewById(com.blankj.utilcode.R.id.container);
        tvPositive = findViewById(R.id.dialog_tv_positive);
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

    public RadioSettingDialog withTipText(int tip) {
        tvTip.setText(tip);
        tvTip.setVisibility(View.VISIBLE);
        return this;
    }

    public RadioSettingDialog withEnsureOption(boolean option) {
        this.isSelectAsEnsure = option;
        if (isSelectAsEnsure) {
            separationLine.setVisibility(View.GONE);
            tvPositive.setVisibility(View.GONE);
        } else {
            separationLine.setVisibility(View.VISIBLE);
            tvPositive.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public RadioSettingDialog withTipText(CharSequence tip) {
        tvTip.setText(tip);
        tvTip.setVisibility(View.VISIBLE);
        return this;
    }

    public RadioSettingDialog withTitleText(int title) {
        tvTitle.setText(title);
        return this;
    }

    public RadioSettingDialog withTitleText(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public RadioSettingDialog withPositiveText(int res) {
        tvPositive.setText(res);
        return this;
    }

    public RadioSettingDialog withNegativeText(int res) {
        tvNegative.setText(res);
        return this;
    }

    /**
     * The bounds check runs against rows already added, so this has an effect only after
     * withItems. Called before it, the list is empty and the selection is silently ignored.
     * Example: with three items, 2 is applied and 3 is dropped.
     */
    public RadioSettingDialog withInitialSelection(int selection){
        if ((selection >= 0) && (selection < viewItemList.size())) {
            this.selectedPosition = selection;
            selectItem(selectedPosition);
        }
        return this;
    }

    public RadioSettingDialog withItems(List<String> items) {
        if (itemInitialized) throw new IllegalStateException("dialog item already initialized");

        llContainer.setDividerDrawable(getContext().getDrawable(R.drawable.item_divider_line));
        llContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        for (int i=0; i < items.size(); i++) {
            if (llContainer != null) {
                View itemView = getLayoutInflater().inflate(R.layout.layout_setting_dialog_item_radio, null);
                TextView text = Objects.requireNonNull(itemView).findViewById(R.id.dialog_item_text);
                Objects.requireNonNull(text).setText(items.get(i));
                // The tag holds the row's index. selectItem and itemListener read it back to learn
                // which item a view is.
                itemView.setTag(i);
                itemView.setOnClickListener(itemListener);
                viewItemList.add(itemView);
                llContainer.addView(itemView);
            }
        }
        // Marks the row for selectedPosition, which is 0 unless changed. With an empty list,
        // nothing is marked.
        selectItem(this.selectedPosition);
        itemInitialized = true;

        return this;
    }

    public RadioSettingDialog withListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Either button ends with dismiss(), even when no listener is set. The positive button reports
     * the current selection; the negative one reports only onDismiss.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.equals(tvPositive)) {
                listener.onEnsure(getItemText(this.selectedPosition), this.selectedPosition);
            }
            if (v.equals(tvNegative)) {
                listener.onDismiss();
            }
        }
        dismiss();
    }

    /**
     * One listener is shared by every row. In select-as-ensure mode it reports onRadioSelected,
     * then onEnsure for the same index, then closes; that dismiss happens only when a listener is
     * set.
     */
    private View.OnClickListener itemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int tag = (int)(v.getTag());
            selectItem(tag);

            if (listener != null) {
                listener.onRadioSelected(getItemText(tag), tag);
                if (isSelectAsEnsure) {
                    listener.onEnsure(getItemText(tag), tag);
                    dismiss();
                }
            }
        }
    };

    /**
     * Positions out of range are ignored entirely, leaving the old selection and images in place.
     * Otherwise every row is redrawn: the row whose tag equals pos gets the on image, and all
     * others get the off image.
     */
    private void selectItem(int pos) {
        if (pos < viewItemList.size() && pos >= 0) {
            for (int i = 0; i < viewItemList.size(); i++) {
                View itemView = viewItemList.get(i);
                int tag = (int) itemView.getTag();
                ImageView radioImage = itemView.findViewById(R.id.dialog_item_radio_image);
                if (tag == pos) {
                    radioImage.setImageResource(R.drawable.ic_seitch_on);
                } else {
                    radioImage.setImageResource(R.drawable.ic_seitch_off);
                }
                itemView.invalidate();
            }
            this.selectedPosition = pos;
        }
    }

    /**
     * Returns an empty string for any index outside the rows. For example, confirming a dialog
     * that never got items reports "" at position 0.
     */
    private String getItemText(int pos) {
        if (pos < 0 || pos >= viewItemList.size()) return "";
        View itemView = viewItemList.get(pos);
        TextView text = itemView.findViewById(R.id.dialog_item_text);
        return text.getText().toString();
    }


    /**
     * onRadioSelected fires on every row tap. onEnsure fires on confirmation, either by the
     * positive button or, in select-as-ensure mode, by a tap. onDismiss fires only for the
     * negative button.
     */
    public interface Listener {
        void onEnsure(String item, int position);
        void onDismiss();
        void onRadioSelected(String item, int position);
    }

}
