/*
 * An abstract RecyclerView that shows CtrlBtnItem entries as icon buttons with optional labels,
 * leaving the layout manager, item layout, item loading and click handling to subclasses. Every
 * constructor calls init, which runs setLayoutManagerReal, then loadItems, then builds the adapter
 * over items. Because this happens inside the super constructor, subclass field initializers have
 * not run yet when those hooks are called. showPopWindow places a popup around an anchor view,
 * using the orientation recorded on configuration changes.
 */
package com.garviza.video.views;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import util.ScreenHelper;

import com.garviza.widgets.CtrlBtnItem;

import display.DensityUtil;

public abstract class BaseCtrlBtnRecycelerView extends RecyclerView {
    private CommonAdapter<CtrlBtnItem> adapter;
    /**
     * Filled by the subclass in loadItems, before the adapter is created over it.
     */
    protected List<CtrlBtnItem> items = new ArrayList<>();

    /**
     * Stays 0 until the first configuration change, so until then only a large screen takes the
     * anchored-location branch in showPopWindow.
     */
    int orientation;

    public BaseCtrlBtnRecycelerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseCtrlBtnRecycelerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCtrlBtnRecycelerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // The layout manager is set first, and the items are loaded before the adapter that binds
        // them is created.
        setLayoutManagerReal(context);

        loadItems();

        adapter = new CommonAdapter<CtrlBtnItem>(context, getItemLayout(), items) {
            private void onIconClick(CtrlBtnItem item, View view) {
                onItemClick(view, item);
            }

            private void onTextClick(CtrlBtnItem item, View view) {
                onItemClick(view, item);
            }

            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, CtrlBtnItem item, int position) {
                View ll_item = holder.getView(R.id.ll_item);
                ll_item.setAlpha(item.getAlpha());
                ll_item.setEnabled(item.isEnabled());

                ImageView imageView = holder.getView(R.id.img_item);
                imageView.setImageResource(item.getIconRes());
                imageView.setSelected(item.isSelected());
                imageView.setAlpha(item.getAlpha());
                imageView.setEnabled(item.isEnabled());

                // An item without text hides its label and takes clicks on the icon only. An item
                // with text takes clicks on the whole row, and its label color follows the
                // selected state.
                if (TextUtils.isEmpty(item.getText())) {
                    final int tv_item = R.id.tv_item;
                    holder.setVisible(tv_item, false);
                    imageView.setOnClickListener(view -> onIconClick(item, view));

                } else {
                    final int tv_item = R.id.tv_item;
                    holder.setVisible(tv_item, true);
                    holder.setText(tv_item, item.getText());
                    holder.setTextColor(tv_item, getResources().getColor(item.isSelected() ? R.color.hm_primary_blue : R.color.hm_main_text_second_color));

                    ll_item.setOnClickListener(view -> onTextClick(item, view));

                }

                // Runs after all standard binding, so subclasses can adjust the finished row view.
                onItemBound(item, holder.getConvertView());
            }
        };

        setAdapter(adapter);
    }

    /**
     * 每个条目绑定完成后调用
     *
     * @param view view
     */
    public void onItemBound(CtrlBtnItem item, View view) {
    }

    abstract protected void setLayoutManagerReal(Context context);

    public abstract int getItemLayout();

    public abstract void onItemClick(View view, CtrlBtnItem item);

    public abstract void loadItems();

    public void showPopWindow(final PopupWindow popWindow, View v, int verticalOffset) {
        final int[] location = new int[2];
        v.getLocationInWindow(location);

        boolean isLandScape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandScape || ScreenHelper.INSTANCE.isLargeScreen()) {
            // Centers the popup over the anchor in window coordinates. Example: anchor at x 100,
            // width 40, popup width 200 gives 100 - 100 + 20 = 20. The popup's bottom sits 28dp
            // below the anchor's top.
            int locationX = location[0] - popWindow.getWidth() / 2 + v.getMeasuredWidth() / 2;
            int locationY = location[1] - popWindow.getHeight() + DensityUtil.dpToPx(28f);
            Log.d("BaseCtrlBtnRecycelerView", "showPopWindow, land, " + "locationX=" + locationX + ", locationY=" + locationY);
            popWindow.showAtLocation(v, Gravity.TOP | Gravity.START, locationX, locationY);
        } else {
            // These offsets are relative to the anchor's bottom-left, as showAsDropDown expects.
            // The -28dp lifts the popup so it overlaps the anchor, and the caller's verticalOffset
            // is added on top.
            int locationX = -(popWindow.getWidth() / 2) + v.getMeasuredWidth() / 2;  // 与锚点水平居中
            int locationY = -DensityUtil.dpToPx(28f) + verticalOffset;  // 展示在锚点下方
            Log.d("BaseCtrlBtnRecycelerView", "showPopWindow, locationX=" + locationX + ", locationY=" + locationY);
            PopupWindowCompat.showAsDropDown(popWindow, v, locationX, locationY, Gravity.START);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stores only the orientation; any popup already on screen keeps its position.
        orientation = newConfig.orientation;
    }
}
