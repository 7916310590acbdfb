/*
 * Binds SettingItem entries into a sectioned RecyclerView through SectionAdapter. Each row layout
 * holds three widgets (normal, switchable and progress), and convert shows only the one matching
 * the item's type. Items flagged as bottom get their own view types and layouts, and a bottom item
 * whose itemText is -1 is a blank spacer that convert leaves empty. applyBackgroundPadding picks
 * padding from the row's background, and hidden items collapse to zero size. User actions are
 * forwarded to one SettingItemListener given to setListener; while it is null, the progress,
 * switch and normal-row click hooks are not attached.
 */
package com.garviza.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garviza.common.R;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.zhy.adapter.recyclerview.SectionAdapter;
import com.zhy.adapter.recyclerview.base.SectionSupport;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Settings items adapter
 *
 */
public class SettingAdapter extends SectionAdapter<SettingItem> {
    public static final String TAG = "SettingAdapter";

    /**
     * View types for bottom rows: chosen in getItemViewType and mapped to their layouts in
     * onCreateViewHolder.
     */
    public static final int TYPE_BOTTOM = 2;
    public static final int TYPE_BOTTOM_BLANK = 3;

    public SettingAdapter(Context context, int layoutId, List<SettingItem> datas, SectionSupport sectionSupport) {
        super(context, layoutId, datas, sectionSupport);
    }

    @Override
    public int getItemViewType(int position) {
        // getIndexForPosition turns the adapter position, which also counts section title rows,
        // into an index in getDatas().
        if (getDatas().get(getIndexForPosition(position)).isBottom()) {
            // A bottom item with itemText -1 is a spacer; any other bottom item uses the
            // item_bottom layout.
            if(getDatas().get(getIndexForPosition(position)).getItemText() == -1){
                return TYPE_BOTTOM_BLANK;
            }else{
                return TYPE_BOTTOM;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void convert(ViewHolder helper, SettingItem item, int position) {
        // BottomBlank区域，不写入任何内容
        if(item.getItemText() == -1 && item.isBottom()){
            return;
        }
        // Stores the adapter position on the item for code that reads it later.
        item.setPosition(position);
        RelativeLayout mainLayout = (RelativeLayout) helper.getConvertView();
        // The params object is changed in place. Visible rows go back to wrap content and full
        // width because a recycled view may have been collapsed to zero by an earlier hidden item.
        ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
        if (item.isVisible()) {
            mainLayout.setVisibility(View.VISIBLE);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainLayout.setBackgroundResource(item.getBackground());
            applyBackgroundPadding(mainLayout, item.getBackground());
            final NormalSettingItem normalItem = mainLayout.findViewById(R.id.item_normal);
            SwitchableSettingItem switchableItem = mainLayout.findViewById(R.id.item_switchable);
            ProgressSettingItem progressItem = mainLayout.findViewById(R.id.item_progress);
            // Only the widget matching the item type is made visible, and the other two are
            // hidden, so a recycled row shows a single control.
            switch (item.getType()) {
                case NORMAL:
                    // Guide help gets a click hook when the item has it and is hidden otherwise.
                    if(item.haveGuideHelp()) {
                        normalItem.setGuideHelp(v -> onGuideHelpClick(normalItem, v));
                    }else {
                        normalItem.setGuideHelpVisibility(false);
                    }
                    normalItem.postRedPointVisible(item.isNeedNewRedPoint());
                    switchableItem.setVisibility(View.GONE);
                    normalItem.setVisibility(View.VISIBLE);
                    progressItem.setVisibility(View.GONE);
                    bindNormalItem(helper, item, position, normalItem);
                    break;
                case SWITCHABLE:
                    switchableItem.setNewTipVisible(item.isNeedNewRedPoint());
                    normalItem.setVisibility(View.GONE);
                    switchableItem.setVisibility(View.VISIBLE);
                    progressItem.setVisibility(View.GONE);
                    bindSwitchableItem(helper, item, position, switchableItem);
                    break;
                case PROGRESS:
                    normalItem.setVisibility(View.GONE);
                    switchableItem.setVisibility(View.GONE);
                    progressItem.setVisibility(View.VISIBLE);
                    bindProgressItem(helper, item, position, progressItem);
                    break;
            }
            // Shows or hides the divider line under the row.
            helper.setVisible(R.id.item_line, item.getLine());
        } else {
            mainLayout.setVisibility(View.GONE);
            // Hidden items stay in the data list and keep their positions; the row simply takes no
            // space.
            params.height = 0;
            params.width = 0;
        }
    }

    public void bindNormalItem(ViewHolder helper, SettingItem item, int position, NormalSettingItem normalItem){
        // Disabled items are only disabled; the actionable flag is applied only to enabled ones.
        if(!item.isEnable()){
            normalItem.setEnabled(item.isEnable());
        }else{
            normalItem.setEnabled(true);
            normalItem.setActionable(item.isActionable());;
        }
        // getString throws Resources.NotFoundException if itemText is not a valid string id, so
        // every row reaching this point needs a real text resource.
        Log.i(TAG, " onItemClick  item = " + helper.getConvertView().getContext().getResources().getString(item.getItemText()));
        // A value of 0 means no custom colour and selects hm_main_text_color.
        if (item.getItemTextColorResid() != 0) {
            Log.i(TAG, " setTextColor position" + position);
            normalItem.setTextColor(item.getItemTextColorResid());
        } else {
            normalItem.setTextColor(R.color.hm_main_text_color);
        }
        normalItem.setText(item.getItemText());
        normalItem.setSubText(item.getSubText());
        normalItem.setSingleLineStatus(item.isStatusTextSingleLine());
        normalItem.setStatusText(item.getStatusText());
        normalItem.setNewTip(item.isShowNewTip(), item.getNewTipText(), item.getNewTipBackgroundColor(), item.getNewTipColor());
        // A zero or negative length leaves the widget's own setting unchanged.
        if (item.getStatusTextLength() > 0) {
            normalItem.setStatusTextLength(item.getStatusTextLength());
        }
        // Rows without the right image become display-only and hide normal_right_icon.
        normalItem.setDisplayOnly(!item.isImageDisplay());
        helper.setVisible(R.id.normal_right_icon, item.isImageDisplay());
        // A value of -1 keeps the icon defined in the layout.
        if (item.getRightIconResId() != -1) {
            helper.setImageResource(R.id.normal_right_icon, item.getRightIconResId());
        }
        // Click and reload hooks are attached only when the right image is shown and a listener
        // exists.
        if (item.isImageDisplay() && listener != null) {
            normalItem.setOnClickListener(v -> onNormalItemClick(position, item, normalItem, v));
            normalItem.setOnReloadClickListener(v -> onReloadClick(normalItem, v));
        }
        normalItem.setState(item.getNormalState());
    }

    /**
     * Forwards the start, change and end of a slider drag to the listener, mapping the widget's
     * callbacks ending in 2 onto onProgressChangeStart, onProgressChanged and onProgressChangeEnd.
     */
    public void bindProgressItem(ViewHolder helper, SettingItem item, int position, ProgressSettingItem progressItem){
        progressItem.setText(item.getItemText());
        progressItem.setProgress(item.getProgress());
        progressItem.setStep(item.getStep());
        progressItem.setTitle(item.getTitle());
        if (listener != null) {
            progressItem.setOnProgressChangeListener(new ProgressSettingItem.OnProgressChangeListener() {
                @Override
                public void onProgressChanged2(ProgressSettingItem progressSettingItem, int progress) {
                    listener.onProgressChanged(progressSettingItem, progress);

                }

                @Override
                public void onStartTrackingTouch2(ProgressSettingItem progressSettingItem) {
                    listener.onProgressChangeStart(progressSettingItem);
                }

                @Override
                public void onStopTrackingTouch2(ProgressSettingItem progressSettingItem, int progress) {
                    listener.onProgressChangeEnd(progressSettingItem, progress);
                }

            });
        }
    }

    /**
     * Applies text, state and checked flag, then routes row clicks, check changes and guide-help
     * taps to the listener.
     */
    public void bindSwitchableItem(ViewHolder helper, SettingItem item, int position, SwitchableSettingItem switchableItem){
        switchableItem.setGuideHelpVisibility(item.haveGuideHelp());
        switchableItem.setActionable(item.isActionable());
        switchableItem.setText(item.getItemText());
        switchableItem.setSubText(item.getSubText());
        switchableItem.setState(item.getSwitchState());
        switchableItem.setSwitchChecked(item.getChecked());
        if (listener != null) {
            switchableItem.setEventListener(new SwitchableSettingItem.SettingItemListener() {
                @Override
                public void onClicked(SwitchableSettingItem switchableSettingItem) {
                    listener.onSwitchableItemClick(switchableSettingItem);
                }

                @Override
                public void onCheckChanged(SwitchableSettingItem switchableSettingItem, boolean checked) {
                    listener.onSwitchChanged(switchableSettingItem, checked);
                }
            });
            switchableItem.setGuideHelpListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSwitchableGuideHelpClick(switchableItem);
                }
            });
        }
    }


    /**
     * Adds 4dp of vertical padding on the edges a background shape marks as outer: both edges for
     * single, top only for top, bottom only for bottom, and none for default. Any other drawable
     * leaves the current padding as it is.
     */
    public final void applyBackgroundPadding(View view, int bg) {
        int space = ScreenUtil.dpToPx(4);
        if (bg == R.drawable.bg_item_rectangle_single) {
            view.setPadding(0, space, 0, space);
        } else if (bg == R.drawable.bg_item_rectangle_top) {
            view.setPadding(0, space, 0, 0);
        } else if (bg == R.drawable.bg_item_rectangle_bottom) {
            view.setPadding(0, 0, 0, space);
        } else if (bg == R.drawable.bg_item_rectangle_default) {
            view.setPadding(0, 0, 0, 0);  // 清除Padding
        }
    }


    /**
     * Null-checked here because the guide-help hook is attached without checking the listener.
     */
    private void onGuideHelpClick(NormalSettingItem item, View v) {
        if (listener != null) {
            listener.onNormalGuideHelpClick(item);
        }
    }

    /**
     * Reached only from hooks attached while listener was non-null.
     */
    private void onNormalItemClick(int position, SettingItem item, NormalSettingItem normalSettingItem, View v) {
        listener.onNormalItemClick(position, item, normalSettingItem);
    }

    private void onReloadClick(NormalSettingItem item, View v) {
        listener.onReloadClick(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Bottom rows use their own layouts; every other type goes to SectionAdapter, which builds
        // section titles and item rows from layoutId.
        if (viewType == TYPE_BOTTOM) {
            return ViewHolder.createViewHolder(mContext, parent, R.layout.item_bottom);
        }
        if (viewType == TYPE_BOTTOM_BLANK) {
            return ViewHolder.createViewHolder(mContext, parent, R.layout.item_bottom_blank);
        }
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        return holder;
    }

    /**
     * Receives every user action on setting rows; one implementation serves all rows, which are
     * told apart by the widget or item passed in.
     */
    public interface SettingItemListener{
        void onSwitchChanged(SwitchableSettingItem switchableSettingItem, boolean checked);
        void onSwitchableItemClick(SwitchableSettingItem switchableSettingItem);
        void onNormalItemClick(int position, SettingItem item, NormalSettingItem normalSettingItem);
        void onNormalGuideHelpClick(NormalSettingItem item);
        void onSwitchableGuideHelpClick(SwitchableSettingItem normalSettingItem);
        void onProgressChanged(ProgressSettingItem progressSettingItem, int progress);
        void onProgressChangeStart(ProgressSettingItem progressSettingItem);
        void onProgressChangeEnd(ProgressSettingItem progressSettingItem, int progress);

        void onReloadClick(NormalSettingItem item);
    }

    /**
     * Hooks read this field when they fire, so replacing it redirects rows already bound. Rows
     * bound while it was null get no hooks until they are rebound.
     */
    public SettingItemListener listener;

    public SettingItemListener getListener() {
        return listener;
    }

    public void setListener(SettingItemListener listener) {
        this.listener = listener;
    }

}
