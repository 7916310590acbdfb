/*
 * Shows a set of control buttons in a RecyclerView, which switches from a grid to horizontally
 * paged rows of four once there are more than four buttons. Extra buttons are added to the
 * inherited button list, and addExtraItems picks grid or paging by the final count.
 * enablePagingMode replaces the adapter with one that binds four cells per page through bindItem.
 * Clicks from both layouts reach onItemClick, which dispatches by image resource id and toggles
 * selection. Selection changes are redrawn through refreshItem, which maps a button index to its
 * page when paging. scrollEnabled is shared between click handling and the paging layout manager
 * to lock swiping.
 */
package com.garviza.common.view.functrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.fungroup.localmode.LocalModeConnManager;
import com.garviza.common.util.PopupWindowUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.widgets.CtrlBtnItem;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.lanlevio.adapter.lemon.NonNull2;

import java.util.ArrayList;
import java.util.List;

public class SingleFunCtrlView extends CommonFunCtrlView {

    public static final String TAG = "SingleFunCtrlView";
    /**
     * Last page reported to pageChangeListener; it starts at 0, so settling on page 0 fires no
     * callback.
     */
    public int currentPage = 0;
    /**
     * Set by enablePagingMode and never cleared here; while true, adapter positions are pages of
     * four buttons rather than button indices.
     */
    public boolean pagingMode = false;
    public LinearLayoutManager pagingLayoutManager;
    /**
     * Read by the paging layout manager's canScrollHorizontally, so false stops swiping between
     * pages; it has no effect on the grid layout.
     */
    public boolean scrollEnabled = true;

    public CtrlBtnItem multiScreenButton;
    public CtrlBtnItem miriZoButton;
    public CtrlBtnItem voiceHelperButton;
    public CtrlBtnItem exitLocalModeButton;

    public PageChangeListener pageChangeListener;

    public SingleFunCtrlView(@NonNull Context context) {
        super(context);
    }

    public SingleFunCtrlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleFunCtrlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updatePadding() {
        int maxPerRow = items.size() < 4 ? items.size() : 4;
        int count = items.size();

        if (count < maxPerRow && getMeasuredWidth() > 0) {
            int itemWidth = getMeasuredWidth() / maxPerRow;
            int totalWidth = itemWidth * (maxPerRow - count);
            int horizontalPadding = totalWidth / 2;

            setPadding(horizontalPadding, getPaddingTop(), horizontalPadding, getPaddingBottom());
        }
    }

    /**
     * A button with null or empty text is shown icon-only, and the ImageView takes the enabled
     * state, alpha and click. Otherwise the ll_item container takes them, and the label colour
     * follows selected. Both click paths end in onItemClick.
     */
    public final void bindItem(View view, CtrlBtnItem ctrlItem) {
        ImageView imgItem = view.findViewById(R.id.img_item);
        TextView tvLabel = view.findViewById(R.id.tv_item);
        View llItem = view.findViewById(R.id.ll_item);

        imgItem.setImageResource(ctrlItem.imgResId);
        imgItem.setSelected(ctrlItem.selected);

        if (ctrlItem.text == null || ctrlItem.text.isEmpty()) {
            imgItem.setEnabled(ctrlItem.getEnabled());
            imgItem.setAlpha(ctrlItem.alpha);
            tvLabel.setVisibility(View.GONE);
            imgItem.setOnClickListener(v -> onIconClick(ctrlItem, v));
        } else {
            llItem.setEnabled(ctrlItem.getEnabled());
            llItem.setAlpha(ctrlItem.alpha);
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(ctrlItem.text);
            int colorId = ctrlItem.selected ? R.color.hm_primary_blue : R.color.hm_main_text_second_color;
            tvLabel.setTextColor(getResources().getColor(colorId));
            llItem.setOnClickListener(v -> onTextClick(ctrlItem, v));
        }
        // The exit button is hidden outside local mode; visibility of other cells is left to the
        // caller, which in paging mode sets it before calling here.
        if(ctrlItem == exitLocalModeButton) {
            view.setVisibility(isLocalMode() ? View.VISIBLE : View.GONE);
        }
    }

    public void setMiriZoChecked(boolean flag) {
        if (miriZoButton == null) {
            return;
        }
        // A checked state locks page swiping, matching what onItemClick does when this button is
        // tapped.
        this.scrollEnabled = !flag;
        // 要执行刷新
        setItemSelected(miriZoButton, flag);
    }

    public boolean isMiriZoChecked() {
        return miriZoButton != null ? miriZoButton.selected : false;
    }

    /**
     * State changes at once, but the redraw runs on a later main-thread pass via post; it does
     * nothing if the item is not in items.
     */
    public final void setItemSelected(CtrlBtnItem item, boolean selected) {
        item.selected = selected;
        post(() -> refreshItemAsync(item));
    }

    private void refreshItemAsync(CtrlBtnItem item) {
        refreshItem(item);
    }

    /**
     * In paging mode the position to redraw is the page, e.g. button index 5 redraws page 5 / 4 =
     * 1, so all four cells of that page are rebound.
     */
    public final void refreshItem(CtrlBtnItem ctrlBtnItem) {
        int pos = items.indexOf(ctrlBtnItem);
        if (pos < 0) return;

        if (pagingMode) {
            int row = pos / 4;
            adapter.notifyItemChanged(row);
        } else {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Appends optional buttons after the base set. Example: with [a, multi, b] and needMiriZo, the
     * list becomes [a, miriZo, b, multi]. If multiScreenButton is not in the list, miriZoButton is
     * still created but never added.
     */
    public void addExtraItems(boolean needMiriZo, boolean forMobile, boolean needExitLocalMode) {
        if (needMiriZo) {
            miriZoButton = new CtrlBtnItem(
                    R.drawable.btn_fun_shot_selector,
                    getContext().getString(R.string.fun_shot_sub_title), false);
            //趣拍按钮占据多屏按钮的位置，多屏按钮移到最后一个位置
            int index = items.indexOf(multiScreenButton);
            if (index >= 0) {
                this.items.remove(multiScreenButton);
                this.items.add(index, miriZoButton);
                this.items.add(multiScreenButton);
            }
        }

        if (forMobile) {
            voiceHelperButton = new CtrlBtnItem(
                    R.mipmap.ic_voice_helper,
                    getContext().getString(R.string.garviza_voice_helper), false);
            this.items.add(voiceHelperButton);
        }

        if (needExitLocalMode) {
            exitLocalModeButton = new CtrlBtnItem(
                    R.drawable.btn_quit_local_mode,
                    getContext().getString(R.string.exit_local_mode), false);
            this.items.add(exitLocalModeButton);
        }

        // More than four buttons switch to paging. Fewer than four use a grid with one column per
        // button, so they spread across the width. Exactly four leaves the current layout manager
        // in place.
        if (items.size() > 4) {
            enablePagingMode();
        } else {
            if (items.size() < 4) {
                setLayoutManager(new GridLayoutManager(getContext(), items.size()));
            }
            adapter.notifyDataSetChanged();
            updatePaddingLater();
        }
    }

    /**
     * A resId of -1 removes the inherited ctrlItem if present; any other value restyles it with
     * that image and the switch label. Either way the whole adapter is redrawn.
     */
    public void updateSwitchItem(int resId) {
        if (resId != -1) {
            ctrlItem.imgResId = resId;
            ctrlItem.text = getContext().getString(R.string.switch_on_off);
            adapter.notifyDataSetChanged();
        } else if (this.items.indexOf(ctrlItem) >= 0) {
            this.items.remove(ctrlItem);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posted so it runs after measuring; updatePadding skips its work while getMeasuredWidth() is
     * 0.
     */
    public final void updatePaddingLater() {
        post(this::updatePadding);
    }

    /**
     * Runs at most once. It swaps in a horizontal LinearLayoutManager whose pages snap through
     * PagerSnapHelper, and a new adapter with one row of four cells per page.
     */
    public final void enablePagingMode() {
        if (pagingMode) return;

        pagingMode = true;
        // The new adapter reads this copy, and pageCount and lastPageCount are fixed now, so
        // buttons added to or removed from items afterwards do not change the pages.
        List<CtrlBtnItem> items = new ArrayList<>(this.items);
        // Example: 6 buttons give pageCount 2 and lastPageCount 2; 8 buttons give 2 and 4, a full
        // last page.
        int pageCount = (int) Math.ceil(items.size() / 4.0);
        int lastPageCount = items.size() % 4 != 0 ? items.size() % 4 : 4; //最后一页的item个数

        pagingLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                // Checked on every scroll attempt, so toggling scrollEnabled takes effect without
                // rebuilding the layout manager.
                return scrollEnabled && super.canScrollHorizontally();
            }
        };
        setLayoutManager(pagingLayoutManager);

        new PagerSnapHelper().attachToRecyclerView(this);

        adapter = new Adapter<RowViewHolder>() {
            @Override
            public int getItemCount() {
                return pageCount;
            }

            @NonNull
            @Override
            public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
                LinearLayout rowLayout = new LinearLayout(parent.getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Each cell gets zero width and weight 1, so visible cells share the row width
                // equally.
                for (int i = 0; i < 4; i++) {
                    View cell = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_ctrl_view, rowLayout, false);
                    LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                    cell.setLayoutParams(cellParams);
                    rowLayout.addView(cell);
                }

                return new RowViewHolder(rowLayout);
            }

            @Override
            public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
                // Deferred with post so the RecyclerView's width is known when the row is resized.
                holder.itemView.post(() -> fitRowWidth(holder));
                int startIndex = position * 4;

                boolean isLastPage = (position == pageCount - 1);
                boolean isShortLastPage = isLastPage && lastPageCount < 4;

                // On a short last page, cells past lastPageCount are hidden. Every other cell is
                // made visible again, since a row hidden on one page may be rebound to another.
                // For 6 buttons, page 1 binds indices 4 and 5 and hides cells 2 and 3.
                for (int i = 0; i < 4; i++) {
                    View cell = holder.rowLayout.getChildAt(i);
                    if (cell == null || cell.findViewById(R.id.img_item) == null) continue;

                    int absIndex = startIndex + i;
                    if (isShortLastPage && i >= lastPageCount) {
                        cell.setVisibility(View.GONE);
                    } else {
                        cell.setVisibility(View.VISIBLE);
                        bindItem(cell, items.get(absIndex));
                    }
                }
            }

            // Stretches the row to the RecyclerView's width so one row is exactly one page for the
            // snap helper; it is skipped while the width is still 0.
            private void fitRowWidth(@NonNull RowViewHolder holder) {
                int pageWidth = getWidth();
                if (pageWidth > 0) {
                    ViewGroup.LayoutParams rowParams = holder.itemView.getLayoutParams();
                    if (rowParams != null && rowParams.width != pageWidth) {
                        rowParams.width = pageWidth;
                        holder.itemView.setLayoutParams(rowParams);
                    }
                }
            }
        };

        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The page is read only once scrolling settles, when the first visible position is
                // the snapped page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                    if (layoutManager != null) {
                        int newPage = layoutManager.findFirstVisibleItemPosition();
                        // ✅ 关键：只有页码变化时才触发回调！
                        if (newPage != currentPage && pageChangeListener != null) {
                            currentPage = newPage;
                            pageChangeListener.onPageSelected(newPage);
                        }
                    }
                }
            }
        });

        setAdapter(adapter);
    }

    public interface PageChangeListener {
        void onPageSelected(int page);
    }

    // 提供设置方法
    public void setOnPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public static class RowViewHolder extends ViewHolder {
        public LinearLayout rowLayout;

        public RowViewHolder(@NonNull LinearLayout itemView) {
            super(itemView);
            this.rowLayout = itemView;
        }
    }

    public final boolean isMiriZoFirstShow() {
        // The flag is stored per device under a fixed prefix plus a SHA-256 hex of the device id.
        // It reads true until showMiriZoTip stores false.
        return AnalyticsTracker.getBoolean("FUN_SHOT_FIRST_SHOW_" + DeviceKeyFactory.sha256Hex(VelravikApplication.get().getDnDeviceId()), true);
    }

    public final void showMiriZoTip(View view) {
        PopupWindowUtil.showPopupWindowNoOffset(
                getContext(),
                view,
                PopupWindowUtil.PopArrow.BOTTOM_RIGHT, 0, 0,
                R.string.player_intro_fun_shot,
                null);
        // Clears the first-show flag under the same key, so the next tap on the button toggles it
        // instead of showing the tip.
        AnalyticsTracker.putValue("FUN_SHOT_FIRST_SHOW_" + DeviceKeyFactory.sha256Hex(VelravikApplication.get().getDnDeviceId()), false);
    }


    @Override
    public int getItemLayout() {
        return R.layout.item_ctrl_view;
    }

    @Override
    public void setLayoutManagerReal(Context ctx) {
        setLayoutManager(new GridLayoutManager(ctx, 4));
    }

    @Override
    public void onItemBound(CtrlBtnItem ctrlItem, View itemView) {
        super.onItemBound(ctrlItem, itemView);
        // Visibility is reset for every other button, so a reused view that last held the hidden
        // exit button is shown again.
        if (ctrlItem == exitLocalModeButton) {
            itemView.setVisibility(isLocalMode() ? View.VISIBLE : View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(@NonNull2 View view, @NonNull2 CtrlBtnItem ctrlItem) {
        Log.e(TAG, "onItemClick ctrlItem " + ctrlItem.text);
        if (this.callback == null) {
            Log.e(TAG, "onClick, callback is null");
            return;
        }

        int resId = ctrlItem.imgResId;
        // Buttons are told apart by image resource id, so two buttons sharing an image take the
        // same branch.
        if (resId == R.drawable.btn_multi_screen_selector) { // 多屏
            this.callback.release();
        } else if (resId == R.drawable.btn_fun_shot_selector) {
            // The first tap only shows the tip and leaves the selection unchanged.
            if (isMiriZoFirstShow()) {
                showMiriZoTip(view);
                return;
            }
            ctrlItem.setSelected(!ctrlItem.selected);
            // 全屏中无法响应滑动手势查看更多按钮
            scrollEnabled = !ctrlItem.selected;
            this.callback.setMuted(ctrlItem.selected);
            refreshItem(ctrlItem);
            //播放端：如果拍照按钮变成全屏了，那全屏按钮要变回小屏。
            if (this.ctrlItem.selected) {
                this.ctrlItem.setSelected(false);
                refreshItem(this.ctrlItem);
                //取消全屏
                this.callback.setFullscreen(false);
            }

        } else if (resId == R.mipmap.ic_voice_helper) {
            this.callback.pause();
        } else if (resId == R.drawable.btn_quit_local_mode) {
            this.callback.show();
        } else {
            // Only with more than four buttons does the btn_ctrl_selector button toggle here. It
            // locks swiping while selected and clears a selected miriZoButton along with its mute.
            // With four or fewer, the superclass handles the click.
            if (items.size() > 4 && resId == R.drawable.btn_ctrl_selector) {
                ctrlItem.setSelected(!ctrlItem.selected);
                scrollEnabled = !ctrlItem.selected;
                this.callback.setFullscreen(ctrlItem.selected);
                refreshItem(ctrlItem);
                if (miriZoButton != null && miriZoButton.selected) {
                    miriZoButton.setSelected(false);
                    this.callback.setMuted(false);
                    refreshItem(miriZoButton);
                }
            } else {
                super.onItemClick(view, ctrlItem);
            }
        }
    }

    @Override
    public void setExtraItemEnabled(boolean enabled) {
        super.setExtraItemEnabled(enabled);
        if (multiScreenButton != null) {
            // In local mode the multi-screen button stays disabled, whatever enabled is.
            multiScreenButton.setEnabled(!isLocalMode() && enabled);
        }
        if (miriZoButton != null) {
            miriZoButton.setEnabled(enabled);
        }
        if (voiceHelperButton != null) {
            voiceHelperButton.setEnabled(enabled);
        }
        if (exitLocalModeButton != null) {
            exitLocalModeButton.setEnabled(enabled);
        }
    }

    @Override
    public void addExtraItems() {
        super.addExtraItems();
        multiScreenButton = new CtrlBtnItem(
                R.drawable.btn_multi_screen_selector,
                getContext().getString(R.string.tv_multi_screen), false);
        // Appended last among the base buttons; addExtraItems(boolean, boolean, boolean) may later
        // move it to the end after other buttons.
        this.items.add(multiScreenButton);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes the page width, so every row is rebound and fitRowWidth runs again.
        if (w != oldw && pagingMode && adapter != null) {
            adapter.notifyDataSetChanged(); // 宽度变化后重新绑定，适配新的页宽
        }
    }

    // 切换 LocalMode 状态
    @Override
    public void setLocalMode(boolean isLocalMode) {
        super.setLocalMode(isLocalMode);

        if (multiScreenButton != null) {
            // The multi-screen button is dimmed to 0.4 and disabled in local mode and restored
            // otherwise. Redraws are posted so they run after the current pass.
            multiScreenButton.alpha = isLocalMode ? 0.4f : 1f;
            multiScreenButton.setEnabled(!isLocalMode);
            post(() -> refreshTalkItemPosition());
        }
        if (exitLocalModeButton != null) {
            // The exit button is enabled only in local mode, but its alpha follows the connection
            // state from LocalModeConnManager, so it can be enabled yet dimmed.
            boolean isConnected = LocalModeConnManager.INSTANCE.isDevConnectState(VelravikApplication.get().getDnDeviceId());
            exitLocalModeButton.setEnabled(isLocalMode);
            exitLocalModeButton.alpha = isConnected ? 1f : 0.4f;
            post(() -> refreshExitButton());
        }
    }

    private void refreshTalkItemPosition() {
        refreshItem(multiScreenButton);
    }

    private void refreshExitButton() {
        refreshItem(exitLocalModeButton);
    }

    private void onIconClick(CtrlBtnItem ctrlItem, View view) {
        onItemClick(view, ctrlItem);
    }

    private void onTextClick(CtrlBtnItem ctrlItem, View view) {
        onItemClick(view, ctrlItem);
    }

    @Override
    public void refreshItem(int pos) {
        Log.e(TAG, "notifyItemChanged isPagingMode " + pagingMode + " postion " + pos);
        if (pagingMode) {
            int row = pos / 4;
            adapter.notifyItemChanged(row);
        } else {
            adapter.notifyItemChanged(pos);
        }
    }
}
