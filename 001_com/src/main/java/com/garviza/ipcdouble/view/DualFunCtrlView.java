/*
 * Builds a four-button control bar (voice, talk, channel, control) on a recycler grid and turns
 * taps into DualFunCallback calls. Player and device status methods update each button's enabled,
 * selected and alpha state. Items sit at fixed adapter positions 0 to 3, and the per-item
 * refreshes rely on that order. Status-driven updates are posted to the view's queue, so they run
 * on the main thread after the call returns. Talk is gated by talkPermitted, localMode and
 * devStatus. The first talk tap per account shows a one-time tip, and dismissing that tip starts
 * talking.
 */
package com.garviza.ipcdouble.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.VelravikApplication;

import com.lanlevio.adapter.lemon.ScreenUtil;
import utils.SpUtil;

import com.lanlevio.adapter.lemon.NonNull2;

import com.garviza.foundation.logger.Log;
import com.garviza.libIPCdouble.R;
import com.garviza.common.constant.PlayerPresenter;
import com.garviza.widgets.BaseCtrlBtnRecyclerView;
import com.garviza.widgets.CtrlBtnItem;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.cache.UserCache;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import callback.DualFunCallback;

import com.lanlevio.adapter.lemon.ToastUtil;

import popup.ChannelPopup;

/**
 * 双目设备控制栏
 */
public class DualFunCtrlView extends BaseCtrlBtnRecyclerView {

    public static final String TAG = "DualFunCtrlView";
    /**
     * Last status passed to setBtnEnable, or null until then. updateTalkState reads it so talk is
     * not re-enabled while the device is offline or asleep.
     */
    public PlayerPresenter.DEV_STATUS devStatus;

    public CtrlBtnItem talkItem;
    public CtrlBtnItem voiceItem;
    public CtrlBtnItem channelItem;
    public CtrlBtnItem ctrlItem;

    public boolean localMode = false;// 本地模式
    public ChannelPopup channelPopup;

    public DualFunCallback eventCallback;// 设备事件回调

    public int channel;
    public View channelAnchorView;// 组件锚点View，替代this，方便与组件对齐

    /**
     * 是否拥有说话权限
     */
    public boolean talkPermitted = true;

    public View ctrlAnchorView;

    public boolean paused = true;// 是否已暂停
    /**
     * The enabled state last applied while talk was permitted. The idle branch of updateTalkState
     * uses it to decide whether talk stays tappable.
     */
    public boolean talkEnabled = true;
    public View talkAnchorView;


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
    public void setItems() {

        // Add order fixes the adapter positions: voice 0, talk 1, channel 2, control 3. The
        // notifyItemChanged calls in this class depend on them.
        voiceItem = new CtrlBtnItem(R.drawable.btn_ctrl_voice_selector, getContext().getString(R.string.text_voice), false);
        items.add(voiceItem);
        talkItem = new CtrlBtnItem(R.drawable.btn_talk_selector, getContext().getString(R.string.talk), false);
        items.add(talkItem);

        Log.e(TAG, "setItmes, channel " + channel);
        // Only channel 0, 1 or 2 builds a channel item, so setChannel must run with one of those
        // values before items are built.
        if (channel == 0) {
            channelItem = new CtrlBtnItem(R.mipmap.ic_ctrl_channel_0_v2, getContext().getString(R.string.select_channel_0), false);
        } else if (channel == 1) {
            channelItem = new CtrlBtnItem(R.mipmap.ic_ctrl_channel_1, getContext().getString(R.string.select_channel_1), false);
        } else if (channel == 2) {
            channelItem = new CtrlBtnItem(R.mipmap.ic_ctrl_channel_2, getContext().getString(R.string.select_channel_2), false);
        }
        items.add(channelItem);

        ctrlItem = new CtrlBtnItem(R.drawable.btn_ctrl_selector, getContext().getString(R.string.text_ctrl), false);
        items.add(ctrlItem);
    }

    @Override
    public void setLayoutManagerReal(Context context) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        setLayoutManager(layoutManager);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_ctrl_view;
    }

    @Override
    public void onBindItemView(CtrlBtnItem item, View convertView) {
        if (item == channelItem) {
            channelAnchorView = convertView;
        } else if (item == ctrlItem) {
            ctrlAnchorView = convertView;
        }
    }

    public View getChannelView() {
        // Falls back to the whole bar when no channel item view has been bound yet or the bound
        // view has no icon child.
        if (channelAnchorView != null) {
            View imgItem = channelAnchorView.findViewById(R.id.img_item);
            if (imgItem != null) {
                return imgItem;
            }
        }
        return this;
    }

    public View getCtrlView() {
        if (ctrlAnchorView != null) {
            View llItem = ctrlAnchorView.findViewById(R.id.ll_item);
            if (llItem != null) {
                return llItem;
            }
        }
        return this;
    }

    @Override
    public void onItemClick(@NonNull2 View view, @NonNull2 CtrlBtnItem item) {
        // Without a callback every tap is dropped, including the control toggle, so
        // setEventCallBack must run first.
        if (null == eventCallback) {
            Log.e(TAG, "onClick, callback is null");
            return;
        }

        // Items are told apart by icon. setChannelItem changes the channel item's icon, which is
        // why all three channel icons are matched below.
        if (item.iconRes == R.drawable.btn_ctrl_voice_selector) { // 播放声音
            eventCallback.toggleVoice();
        } else if (item.iconRes == R.drawable.btn_talk_selector) { // 设备说话
            if (!talkPermitted) {
                ToastUtil.showToast(getContext(), com.garviza.video.plugin.R.string.talk_permission_not_granted);
                return;
            }
            talkAnchorView = view;
            // On the account's first tap the tip is shown and clickTalk waits for the tip's
            // dismissal, so one tap leads to one clickTalk either way.
            if (!showTalkTipIfNeeded(view)) {
                eventCallback.clickTalk();
            }
        } else if (item.iconRes == R.mipmap.ic_ctrl_channel_0_v2) { // 选择channel
            showChannelPopup(view);
        } else if (item.iconRes == R.mipmap.ic_ctrl_channel_1) { // 选择channel
            showChannelPopup(view);
        } else if (item.iconRes == R.mipmap.ic_ctrl_channel_2) { // 选择channel
            showChannelPopup(view);
        } else if (item.iconRes == R.drawable.btn_multi_screen_selector) { // 多屏
            showChannelPopup(view);
        } else if (item.iconRes == R.drawable.btn_ctrl_selector) { // 控制
            // Toggles the control item, reports the new selection to the callback, then redraws
            // position 3 only.
            item.setSelected(!item.selected);
            eventCallback.setVoiceChecked(item.selected);
            adapter.notifyItemChanged(3);
        }
    }

    public View getTalkView() {
        return talkAnchorView != null ? talkAnchorView : this;
    }

    public final boolean showTalkTipIfNeeded(View view) {
        // The flag is stored per account name, so each account sees the tip once. Any stored value
        // above 0 suppresses it.
        String userAccountName = UserCache.getCache().getUser().getUserAccountName();
        int talkTipsShow = SpUtil.getInt(true, userAccountName, "show_talk_tips", 0);
        Log.e(TAG, "clickTalk: userAccountName" + userAccountName + "  talkTipsShow= " + talkTipsShow);
        if (talkTipsShow <= 0) {
            // The flag is written before the tip shows, so the tip does not return even if it is
            // dismissed at once.
            SpUtil.putInt(true, userAccountName, "show_talk_tips", 1);
            showTalkTip(view, 0);
            return true;
        }
        return false;
    }

    public final void showTalkTip(View talkImg, int tipInt) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_talk_tip, null);
        PopupWindow popup = new PopupWindow(contentView, ScreenUtil.dp2px(getContext(), 240.0f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Measuring with an exact 240dp width and an unspecified height gives the content's height
        // before display, which the y offset below needs.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.dp2px(VelravikApplication.get(), 240.0f), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // The background drawable, together with outside-touchable, lets a tap outside the tip
        // dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOnDismissListener(this::onTalkTipDismissed);
        // A tipInt of 0 keeps the layout's own text.
        if (tipInt != 0) {
            ((TextView) contentView.findViewById(R.id.tv_talk_tips)).setText(tipInt);
        }
        int[] loc_int = new int[2];
        talkImg.getLocationInWindow(loc_int);
        int half_view_width = talkImg.getMeasuredWidth() / 2;
        // With RIGHT|TOP gravity, x counts from the screen's right edge and centres the popup over
        // the talk view. Example: screen 1080, view left 600, view width 200, popup 720 and no
        // navigation bar give 1080-600-100-360 = 20, so the popup spans 340 to 1060, centred at
        // 700 like the view. The y offset places the popup 8dp above the view.
        popup.showAtLocation(talkImg, Gravity.RIGHT | Gravity.TOP,
                ScreenUtil.getScreenWidth(getContext().getApplicationContext()) - loc_int[0] - half_view_width - (contentView.getMeasuredWidth() / 2) - ScreenUtil.getNavigationBarHeight(getContext(), true),
                loc_int[1] - contentView.getMeasuredHeight() - ScreenUtil.dp2px(getContext(), 8.0f)
        );
    }

    private void onTalkTipDismissed() {
        // Runs on any dismissal, including an outside tap, so the deferred talk request is sent as
        // soon as the tip goes away.
        if (eventCallback != null) eventCallback.clickTalk();
    }

    public void clickCtrlIfNotSelected() {
        // Before any bind, getCtrlView returns this bar, so the click goes to the bar rather than
        // to the control item's view.
        if (!ctrlItem.selected) {
            getCtrlView().performClick();
        }
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public void onVoiceStatusChanged(PlayStatus.VoiceStatus status) {
        switch (status) {
            case Voice_Start_Success: {
                // Only a real change redraws position 0. Any other voice status leaves the item as
                // it is.
                if (!voiceItem.selected) {
                    voiceItem.setSelected(true);
                    adapter.notifyItemChanged(0);
                }
                break;
            }
            case Voice_Stop_Success: {
                if (voiceItem.selected) {
                    voiceItem.setSelected(false);
                    adapter.notifyItemChanged(0);
                }
                break;
            }
            default:
                break;
        }
    }

    public void onVideoStatusChanged(PlayStatus.VideoStatus status) {
        // Playing enables the buttons and the offline or sleep states disable them. Any other
        // video status leaves them unchanged.
        switch (status) {
            case Playing: {
                setItemEnabled(true, false);
                break;
            }
            case Play_Offline:
            case Play_Device_Sleep:
            case Play_Device_Begin_Sleep: {
                setItemEnabled(false, false);
                break;
            }
        }
    }

    /**
     * @param localMode 是否是本地模式，localMode时，说话按钮被禁用并灰显
     */
    @MainThread
    public void setLocalMode(boolean localMode) {
        this.localMode = localMode;
        // Leaving local mode restores the talk item's alpha but not its enabled state, and no
        // redraw is requested. The next updateItemsEnabled re-enables talk.
        if (localMode) {
            talkItem.alpha = 0.4f;
            talkItem.setEnabled(false);
        } else {
            talkItem.alpha = 1f;
        }
    }

    public void setBtnEnable(PlayerPresenter.DEV_STATUS status) {
        devStatus = status;
        // Statuses other than the three listed change only devStatus.
        switch (status) {
            case ONLINE:
                setItemEnabledInternal(true, false);
                break;
            case OFFLINE:
            case SLEEP:
                setItemEnabledInternal(false, false);
                break;
        }
    }

    public void setEventCallBack(DualFunCallback eventCallback) {
        Log.d(TAG, "setEventCallBack, callback=" + eventCallback);
        this.eventCallback = eventCallback;
    }

    public void setChannel(int channel) {
        Log.e(TAG, "setChannel, channel " + channel);
        this.channel = channel;
    }

    /**
     * Updates icon and text in place, so the next tap still matches a channel branch in
     * onItemClick. An index outside 0 to 2 changes only channel and the redraw.
     */
    public void setChannelItem(int index) {
        channel = index;
        if (index == 0) {
            channelItem.iconRes = R.mipmap.ic_ctrl_channel_0_v2;
            channelItem.text = getResources().getString(R.string.select_channel_0);
        } else if (index == 1) {
            channelItem.iconRes = R.mipmap.ic_ctrl_channel_1;
            channelItem.text = getResources().getString(R.string.select_channel_1);
        } else if (index == 2) {
            channelItem.iconRes = R.mipmap.ic_ctrl_channel_2;
            channelItem.text = getResources().getString(R.string.select_channel_2);
        }
        adapter.notifyItemChanged(2);
    }

    public void setVoiceSelect(boolean select) {
        voiceItem.setSelected(select);
        adapter.notifyItemChanged(0);
    }

    public void setItemEnabled(boolean enable, boolean isPause) {
        setItemEnabledInternal(enable, isPause);
    }

    public final void setItemEnabledInternal(boolean enable, boolean isPause) {
        Log.w(TAG, "setItemEnabled =" + enable + ",isPause =" + isPause);
        // Posting defers the update to the view's message queue, so it runs on the main thread
        // after this call returns. isPause is only logged.
        post(() -> updateItemsEnabled(enable));
    }

    private void updateItemsEnabled(boolean enabled) {
        // While talk is not permitted, talkEnabled keeps its earlier value, which the idle branch
        // of updateTalkState reads later.
        if (talkPermitted) {
            talkEnabled = enabled;
        }
        // The whole bar fades to 0.4 when disabled, on top of any per-item alpha.
        setAlpha(enabled ? 1f : 0.4f);
        // In local mode talk stays disabled whatever the enabled argument is.
        if (!localMode) {
            talkItem.setEnabled(enabled);
        } else {
            talkItem.setEnabled(false);
        }
        voiceItem.setEnabled(enabled);
        channelItem.setEnabled(enabled);
        ctrlItem.setEnabled(enabled);
        adapter.notifyDataSetChanged();
    }

    public void setPermissionState(boolean enabled, boolean isPause) {
        talkPermitted = enabled;
        paused = isPause;
        // Granting permission does not undo the 0.4 alpha here. The talk item gets full alpha back
        // from updateTalkState.
        if (!enabled) {
            talkItem.alpha = 0.4f;
            post(this::refreshTalkItem);
        }
    }

    private void refreshTalkItem() {
        adapter.notifyItemChanged(1);
    }

    public void setTalkingState(MediaState talkState) {
        Log.d(TAG, "setTalkingState, talkState : " + talkState);
        // Talk state is ignored without permission or in local mode, so those dimmed states are
        // not overwritten.
        if (!talkPermitted || localMode) return;
        post(() -> updateTalkState(talkState));
    }

    private void updateTalkState(MediaState talkState) {
        // Starting or started disables the button until a later state enables it again.
        if (talkState == MediaState.STARTED || talkState == MediaState.STARTING) {
            talkItem.setEnabled(false);
            talkItem.alpha = 0.6f;
            talkItem.setSelected(false);
        } else if (talkState == MediaState.TALK_ALREADY) {
            talkItem.setEnabled(true);
            talkItem.alpha = 1.0f;
            talkItem.setSelected(false);
            ToastUtil.showToast(BaseApplication.mContext, com.garviza.video.plugin.R.string.talking_retry);
        } else if (talkState == MediaState.START_FAIL) {
            talkItem.setEnabled(true);
            talkItem.alpha = 1.0f;
            talkItem.setSelected(false);
            ToastUtil.showToast(BaseApplication.mContext, com.garviza.video.plugin.R.string.open_talk_fail);
        } else if (talkState == MediaState.RUNNING) {
            talkItem.setEnabled(true);
            talkItem.alpha = 1.0f;
            talkItem.setSelected(true);
        } else if (talkState == MediaState.STOPPING) {
            talkItem.setEnabled(false);
            talkItem.alpha = 1.0f;
            talkItem.setSelected(false);
        } else if (talkState == MediaState.STOP_FAIL) {
            talkItem.setEnabled(true);
            talkItem.alpha = 1.0f;
            talkItem.setSelected(true);
            ToastUtil.showToast(BaseApplication.mContext, com.garviza.video.plugin.R.string.close_talk_fail);
        } else {
            // Any other state, STOPPED included, returns here without a redraw while the device is
            // known to be offline or asleep.
            if (devStatus != null && devStatus != PlayerPresenter.DEV_STATUS.ONLINE) {
                return;
            }
            if (talkEnabled) {
                talkItem.setEnabled(true);
                talkItem.alpha = 1.0f;
            } else {
                talkItem.setEnabled(false);
                talkItem.alpha = 1.0f;
            }
            talkItem.setSelected(false);
        }
        adapter.notifyItemChanged(1);
    }

    public final void showChannelPopup(View target) {
        if (channelPopup == null) {
            // The popup is built once and then reused. In onChannelPopupSelected, selection index
            // 3 is handled as multi-screen.
            String[] arr = getContext().getResources().getStringArray(R.array.channel_change_texts_with_mult);
            int[] supports = {1, 2, 0, 3};
            channelPopup = new ChannelPopup(getContext(), ChannelPopup.buildLabels(supports, arr));
            channelPopup.setOnItemClickListener(this::onChannelPopupSelected);
        }
        // A tap while the popup is shown closes it, so the channel button toggles the popup.
        if (channelPopup.isShowing()) {
            channelPopup.dismiss();
        } else {
            showAsDropDown(channelPopup, target, -ScreenUtil.dp2px(VelravikApplication.get(), 16.0f));
        }
    }

    private void onChannelPopupSelected(PopupWindow window, int index) {
        if (eventCallback == null) {
            return;
        }
        // Index 3 opens multi-screen and leaves the channel item as it is. Other indexes select
        // that channel and update the item's icon and text.
        if (index == 3) {
            eventCallback.openMultiScreen();
        } else {
            eventCallback.selectChannel(index);
            setChannelItem(index);
        }

        adapter.notifyItemChanged(2);
        channelPopup.dismiss();
    }

    public void onTalkStatusChanged(PlayStatus.TalkStatus status) {
        Log.i(TAG, "onTalkStatusChange status=" + status);
        // Talk statuses not listed below are ignored.
        switch (status) {
            // A failed stop means talk is still on, so it maps to RUNNING like a successful start.
            case Talk_Start_Success:
            case Talk_Stop_Fail:
                setTalkingState(MediaState.RUNNING);
                break;
            case Talk_Start_Fail:
            case Talk_Stop_Success:
            // Talk in use on another device and talk stopping both map to STOPPED, which
            // updateTalkState handles in its idle branch.
            case Talk_Running_In_OtherDevice:
            case Talk_Stoping:
                setTalkingState(MediaState.STOPPED);
                break;
        }
    }

}
