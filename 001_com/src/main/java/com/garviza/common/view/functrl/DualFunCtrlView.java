/*
 * Extends the common control grid with a channel item between talk and ctrl, so the items are
 * voice 0, talk 1, channel 2 and ctrl 3. Clicking the channel item opens a popup of channel
 * choices. Picking one either seeks the callback to that position and updates the item's icon and
 * label, or, for the last entry, calls release. Other clicks and bindings fall through to the base
 * class.
 */
package com.garviza.common.view.functrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.widgets.CtrlBtnItem;
import com.lanlevio.adapter.lemon.NonNull2;
import com.lanlevio.adapter.lemon.ScreenUtil;

public class DualFunCtrlView extends CommonFunCtrlView {
    public static final String TAG = "DualFunCtrlView";

    public View channelView;
    /**
     * Picks the channel item's icon when items are built (0, 1 or 2); setChannel only stores it,
     * while setChannelItem also updates the existing item.
     */
    public int channel;

    public CtrlBtnItem extraItem;
    public ShadowPopupWindow channelPopup;

    public DualFunCtrlView(@NonNull Context context) {
        super(context);
    }

    public DualFunCtrlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DualFunCtrlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setLayoutManagerReal(Context context) {
        setLayoutManager(new GridLayoutManager(context, 4));
    }

    /**
     * Runs while the base builds its item list, so setChannel must have been called earlier for
     * the icon to match.
     */
    @Override
    public void addExtraItems() {
        super.addExtraItems();
        Log.e(TAG, "setItmes, channel " + channel);
        if (channel == 0) {
            extraItem = new CtrlBtnItem(R.mipmap.ic_ctrl_channel_0_v2, getContext().getString(R.string.select_channel_0), false);
        } else if (channel == 1) {
            extraItem = new CtrlBtnItem(R.mipmap.ic_ctrl_channel_1, getContext().getString(R.string.select_channel_1), false);
        } else if (channel == 2) {
            extraItem = new CtrlBtnItem(R.mipmap.ic_ctrl_channel_2, getContext().getString(R.string.select_channel_2), false);
        }
        items.add(extraItem);
    }

    /**
     * Changes only the stored value, not the item on screen; use setChannelItem for a visible
     * change.
     */
    public void setChannel(int channel) {
        this.channel = channel;
        Log.e(TAG, "setChannel, channel " + this.channel);
    }

    public void setChannelItem(int channel) {
        this.channel = channel;
        if (channel == 0) {
            extraItem.imgResId = R.mipmap.ic_ctrl_channel_0_v2;
            extraItem.text = getResources().getString(R.string.select_channel_0);
        } else if (channel == 1) {
            extraItem.imgResId = R.mipmap.ic_ctrl_channel_1;
            extraItem.text = getResources().getString(R.string.select_channel_1);
        } else if (channel == 2) {
            extraItem.imgResId = R.mipmap.ic_ctrl_channel_2;
            extraItem.text = getResources().getString(R.string.select_channel_2);
        }
        // Position 2 is the channel item because the base inserts extras right after talk.
        adapter.notifyItemChanged(2);
    }

    @Override
    public void setExtraItemEnabled(boolean enable) {
        super.setExtraItemEnabled(enable);
        extraItem.setEnabled(enable);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_ctrl_view;
    }

    @Override
    public void onItemClick(@NonNull2 View v, @NonNull2 CtrlBtnItem item) {
        if(callback == null) {
            Log.e(TAG, "onClick, callback is null");
            return;
        }

        // Any of the channel icons, or the multi-screen icon, opens the channel popup; other items
        // use the base handling. With no callback nothing opens.
        int resId = item.imgResId;
        if(resId == R.mipmap.ic_ctrl_channel_0_v2) {
            showChannelPopup(v);
        } else if(resId == R.mipmap.ic_ctrl_channel_1) {
            showChannelPopup(v);
        } else if(resId == R.mipmap.ic_ctrl_channel_2) {
            showChannelPopup(v);
        } else if(resId == R.drawable.btn_multi_screen_selector) {
            showChannelPopup(v);
        } else {
            super.onItemClick(v, item);
        }
    }

    /**
     * Bindings of other items go to the base so the ctrl item view is still recorded.
     */
    @Override
    public void onItemBound(CtrlBtnItem item, View v) {
        if(item == extraItem) {
            this.channelView = v;
        } else {
            super.onItemBound(item, v);
        }
    }

    /**
     * The popup is built once and reused; a second click while it shows closes it.
     */
    public final void showChannelPopup(View anchor) {
        if(channelPopup == null) {
            String[] channelText;
            channelText = getContext().getResources().getStringArray(R.array.channel_change_texts_with_mult);
            // Order passed with the string array to ShadowPopupWindow.createItems to build the
            // entries.
            int[] channelOrder = new int[] {1, 2, 0, 3};
            channelPopup = new ShadowPopupWindow(getContext(), ShadowPopupWindow.createItems(channelOrder, channelText));
            channelPopup.setListener(this::onChannelSelected);
        }

        if(channelPopup.isShowing()) {
            channelPopup.dismiss();
        } else {
            int offset = -ScreenUtil.dpToPxContext(VelravikApplication.get(), 16.0f);
            showPopWindow(channelPopup, anchor, offset);
        }
    }

    /**
     * Without a callback the popup stays open and nothing changes.
     */
    private void onChannelSelected(PopupWindow pw, int pos) {
        if(callback == null) {
            return;
        }
        // Position 3 calls release; other positions seek to that index and update the channel item
        // to match.
        if(pos == 3) {
            callback.release();
        } else {
            callback.seekTo(pos);
            setChannelItem(pos);
        }
        adapter.notifyItemChanged(2);
        channelPopup.dismiss();
    }
    /**
     * Returns the icon view of the bound channel item, or this view if it is not bound yet or has
     * no icon child.
     */
    public View getChannelView() {
        if (channelView != null) {
            View v = channelView.findViewById(R.id.img_item);
            if (v != null) {
                return v;
            }
        }
        return this;
    }
}
