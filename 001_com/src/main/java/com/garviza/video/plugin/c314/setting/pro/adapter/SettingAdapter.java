/*
 * Binds a list of SettingItem beans to setting rows within a sectioned RecyclerView adapter. Each
 * normal row holds three stacked widgets (normal, switchable, progress); convert shows the one
 * matching the item's type, hides the other two and calls the matching bind method. Bottom items
 * are routed to their own layouts through getItemViewType and onCreateViewHolder. User actions are
 * forwarded to one optional SettingItemListener, which most bind methods read at bind time.
 */
package com.garviza.video.plugin.c314.setting.pro.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanlevio.adapter.lemon.ScreenUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.bean.SettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.zhy.adapter.recyclerview.SectionAdapter;
import com.zhy.adapter.recyclerview.base.SectionSupport;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @className: SettingAdapter
 * @description: 配置项适配器
 */
public class SettingAdapter extends SectionAdapter<SettingItem> {

    public static final String TAG = "SettingAdapter";
    /**
     * View types returned by getItemViewType for bottom items and matched in onCreateViewHolder to
     * pick item_bottom or item_bottom_blank.
     */
    public static final int VIEW_TYPE_BOTTOM = 2;
    public static final int VIEW_TYPE_BOTTOM_BLANK = 3;
    /**
     * When null, the bind methods wire no click, switch or progress callbacks.
     */
    public SettingAdapter.SettingItemListener listener;

    public SettingAdapter(Context context, int layoutId, List<SettingItem> datas, SectionSupport sectionSupport) {
        super(context, layoutId, datas, sectionSupport);
    }

    @Override
    public void convert(ViewHolder holder, SettingItem item, int position) {

        // A bottom item with title resource -1 gets the item_bottom_blank layout, so it is left
        // unbound.
        if (item.getTitleRes() == -1 && item.isBottom()) {
            return;
        }
        // The adapter position is stored on the bean, so a listener that receives the item can
        // read it back.
        item.setPosition(position);
        // The convert view is cast to RelativeLayout, so every layout reaching this point must
        // have one as its root.
        final RelativeLayout settingRL = (RelativeLayout) holder.getConvertView();
        ViewGroup.LayoutParams layoutParams = settingRL.getLayoutParams();
        // An invisible item is set to GONE with 0x0 layout params so that it takes no space in the
        // list.
        if (item.isVisible()) {
            settingRL.setVisibility(VISIBLE);
            layoutParams.height = WRAP_CONTENT;
            layoutParams.width = MATCH_PARENT;
            // Background and padding are set on every bind, because recycled rows would otherwise
            // keep a previous item's values.
            settingRL.setBackgroundResource(item.getBackgroundRes());
            applyBackgroundPadding(settingRL, item.getBackgroundRes());
            final NormalSettingItem normalSettingItem = settingRL.findViewById(R.id.item_normal);
            final SwitchableSettingItem switchSettingItem = settingRL.findViewById(R.id.item_switchable);
            final ProgressSettingItem progressSettingItem = settingRL.findViewById(R.id.item_progress);
            // Views are recycled, so every branch sets the visibility of all three widgets, not
            // just the shown one.
            switch (item.getType()) {
                case NORMAL:
                    if (item.isShowGuideHelp()) {
                        // The lambda is attached whatever the listener is; onNormalGuideHelp
                        // checks for null when it is clicked.
                        normalSettingItem.setGuideHelp((view) -> onNormalGuideHelp(normalSettingItem, view));//设置帮助
                    } else {
                        normalSettingItem.setGuideHelpVisibility(false);
                    }
                    normalSettingItem.setHighlighted(item.isHighlighted());
                    switchSettingItem.setVisibility(GONE);
                    normalSettingItem.setVisibility(VISIBLE);
                    progressSettingItem.setVisibility(GONE);
                    bindNormalItem(holder, item, position, normalSettingItem);
                    break;
                case SWITCHABLE:
                    switchSettingItem.setHighlighted(item.isHighlighted());
                    normalSettingItem.setVisibility(GONE);
                    switchSettingItem.setVisibility(VISIBLE);
                    progressSettingItem.setVisibility(GONE);
                    bindSwitchableItem(holder, item, position, switchSettingItem);
                    break;
                case PROGRESS:
                    normalSettingItem.setVisibility(GONE);
                    switchSettingItem.setVisibility(GONE);
                    progressSettingItem.setVisibility(VISIBLE);
                    bindProgressItem(holder, item, position, progressSettingItem);
                    break;
                default:
                    break;
            }
            holder.setVisible(R.id.item_line, item.isShowDivider());
        } else {
            settingRL.setVisibility(GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }


    }

    public void bindNormalItem(ViewHolder holder, final SettingItem item, final int position, final NormalSettingItem normalSettingItem) {
        // 展示样式是否为点击样式
        if (!item.isEnabled()) {
            // The else branch enables the widget and applies the actionable flag only for enabled
            // items.
            normalSettingItem.setEnabled(item.isEnabled());
        } else {
            normalSettingItem.setEnabled(true);
            normalSettingItem.setActionable(item.isActionable());
        }

        Log.i(TAG, " onItemClick  item = " + holder.getConvertView().getContext().getResources().getString(item.getTitleRes()));
        // 设置标题色文字色
        if (item.getTextColor() != 0) {
            Log.i(TAG, " setTextColor position" + position);
            normalSettingItem.setTextColor(item.getTextColor());
        } else {
            normalSettingItem.setTextColor(R.color.hm_main_text_color);
        }
        // 设置标题
        normalSettingItem.setText(item.getTitleRes());
        // 设置副标题
        normalSettingItem.setSubText(item.getSubText());
        // 设置布局样式
        normalSettingItem.setSingleLineStatus(item.getSingleLineStatus());
        // 设置状态
        normalSettingItem.setStatusText(item.getStatusText());
        // 标准显示模式或自定义样式
        normalSettingItem.setDisplayOnly(!item.isClickable());
        // 增加同时对右箭头的隐藏
        holder.setVisible(R.id.normal_right_icon, item.isClickable());

        // Item and reload click callbacks are attached only when the item is clickable and a
        // listener is already set.
        if (item.isClickable()
                && listener != null) {
            normalSettingItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, item, normalSettingItem);
                }
            });
            normalSettingItem.setOnReloadClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReloadClick(normalSettingItem);
                }
            });
        }
        // The load state is applied last, after all text and styling are in place.
        normalSettingItem.setState(item.getState());
    }

    @Override
    public int getItemViewType(int position) {
        // getIndexForPosition turns the adapter position into a data index before the bean is
        // read. Example: a bottom item with titleRes -1 gives 3, a bottom item with a title gives
        // 2, and any other item defers to the section adapter.
        if (getDatas().get(getIndexForPosition(position)).isBottom()) {
            if (getDatas().get(getIndexForPosition(position)).getTitleRes() == -1) {
                return VIEW_TYPE_BOTTOM_BLANK;
            }
            return VIEW_TYPE_BOTTOM;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void bindProgressItem(ViewHolder holder, SettingItem item, int position, final ProgressSettingItem progressSettingItem) {
        // Title, progress and step are set on every bind; the change listener is attached only if
        // a listener exists.
        progressSettingItem.setText(item.getTitleRes());
        progressSettingItem.setProgress(item.getProgress());
        progressSettingItem.setStep(item.getStep());
        if (listener != null) {
            progressSettingItem.setOnProgressChangeListener(new ProgressSettingItem.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(ProgressSettingItem progressSettingItem, int currentProgress) {
                    listener.onProgressChanged(progressSettingItem, currentProgress);
                }

                @Override
                public void onProgressStart(ProgressSettingItem progressSettingItem) {
                    listener.onProgressStart(progressSettingItem);
                }

                @Override
                public void onProgressStop(ProgressSettingItem progressSettingItem, int progress) {
                    listener.onProgressStop(progressSettingItem, progress);
                }
            });
        }
    }

    public void bindSwitchableItem(ViewHolder holder, SettingItem item, int position, final SwitchableSettingItem switchSettingItem) {
        // Switch rows take their load state from getSwitchState, separate from the state used by
        // normal rows.
        switchSettingItem.setGuideHelpVisibility(item.isShowGuideHelp());
        switchSettingItem.setActionable(item.isActionable());
        switchSettingItem.setText(item.getTitleRes());
        switchSettingItem.setSubText(item.getSubText());
        switchSettingItem.setState(item.getSwitchState());
        switchSettingItem.setSwitchChecked(item.isSwitchChecked());
        // Switch events and guide-help clicks are forwarded only when a listener is set at bind
        // time.
        if (this.listener != null) {
            switchSettingItem.setEventListener(new SwitchableSettingItem.EventListener() {
                @Override
                public void onSwitchClick(SwitchableSettingItem item) {
                    listener.onSwitchClick(item);
                }

                @Override
                public void onSwitchChanged(SwitchableSettingItem item, boolean checked) {
                    listener.onSwitchChanged(item, checked);
                }
            });
            switchSettingItem.setGuideHelpListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSwitchGuideHelpClick(switchSettingItem);
                }
            });
        }
    }

    /**
     * The null check is made at click time, so a listener set after binding still gets normal-row
     * help clicks.
     */
    private void onNormalGuideHelp(NormalSettingItem item, View v) {
        if (listener == null) {
            return;
        }
        listener.onNormalGuideHelpClick(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Bottom view types get their own layouts; every other type, including section headers,
        // goes to the section adapter.
        if (viewType == VIEW_TYPE_BOTTOM) {
            return ViewHolder.createViewHolder(this.mContext, parent, R.layout.item_bottom);

        } else if (viewType == VIEW_TYPE_BOTTOM_BLANK) {
            return ViewHolder.createViewHolder(this.mContext, parent, R.layout.item_bottom_blank);

        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Receives every user action from the bound rows, each call passing the widget that raised it.
     */
    public interface SettingItemListener {

        void onItemClick(int position, SettingItem settingItem, NormalSettingItem normalSettingItem);

        void onReloadClick(NormalSettingItem normalSettingItem);

        void onSwitchClick(SwitchableSettingItem switchableSettingItem);

        void onSwitchChanged(SwitchableSettingItem switchableSettingItem, boolean checked);

        void onSwitchGuideHelpClick(SwitchableSettingItem switchableSettingItem);

        void onProgressStart(ProgressSettingItem progressSettingItem);

        void onProgressStop(ProgressSettingItem progressSettingItem, int progress);

        void onProgressChanged(ProgressSettingItem progressSettingItem, int progress);

        void onNormalGuideHelpClick(NormalSettingItem normalSettingItem);//帮助

    }

    public SettingItemListener getListener() {
        return listener;
    }

    public final void applyBackgroundPadding(View view, int resourceId) {
        // 4 dp is turned into pixels once per call and applied only on the sides where a rounded
        // background edge sits.
        int itemPadding = ScreenUtil.dpToPx(4);
        // Single gets top and bottom padding, top gets top only, bottom gets bottom only, and
        // default clears it. Any other resource leaves the existing padding unchanged.
        if (resourceId == R.drawable.bg_item_rectangle_single) {
            view.setPadding(0, itemPadding, 0, itemPadding);
        } else if (resourceId == R.drawable.bg_item_rectangle_top) {
            view.setPadding(0, itemPadding, 0, 0);
        } else if (resourceId == R.drawable.bg_item_rectangle_bottom) {
            view.setPadding(0, 0, 0, itemPadding);
        } else if (resourceId == R.drawable.bg_item_rectangle_default) {
            view.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Most bind methods read the listener while binding, so rows bound before this call stay
     * unwired until they are bound again.
     */
    public void setListener(SettingAdapter.SettingItemListener listener) {
        this.listener = listener;
    }
}
