/*
 * Shows a four-column grid of player control buttons (voice, talk, any subclass extras, then ctrl)
 * and routes their clicks to a PlayerControlListener, which must be set through setEventCallBack
 * before clicks do anything. Status callbacks from the player (video, voice, talk, device) change
 * the items' enabled, selected and alpha state and then refresh the matching adapter positions.
 * Enabling, disabling and talk-state changes are posted to the view's message queue, so they run
 * on the UI thread after the current call returns. The talk button shows a tip popup once per user
 * account before the first talk request; dismissing that popup sends the request.
 */
package com.garviza.common.view.functrl;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.garviza.common.R;
import com.garviza.common.constant.PlayerPresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.widgets.BaseCtrlBtnRecyclerView;
import com.garviza.widgets.CtrlBtnItem;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.NonNull2;
import com.lanlevio.adapter.lemon.PlayerControlListener;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.cache.UserCache;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

public class CommonFunCtrlView extends BaseCtrlBtnRecyclerView {
    public static final String TAG = "CommonFunCtrlView";
    /**
     * When true the talk item stays disabled: setLocalMode dims it, applyItemsEnabled forces it
     * off, and setTalkingState ignores talk states.
     */
    public boolean localMode = false;
    public boolean is2In1 = false;
    public View ctrlView;
    public View talkView;

    /**
     * False makes talk clicks show a toast instead of calling the callback, and stops talk-state
     * updates and enable changes from touching the enabled field.
     */
    public boolean talkPermission = true;
    public boolean paused = true;
    /**
     * Last enable value applied while talk permission was held; the fallback branch of
     * onTalkStateChanged uses it to re-enable the talk item.
     */
    public boolean enabled = true;

    public CtrlBtnItem voiceItem;
    public CtrlBtnItem talkItem;
    public CtrlBtnItem ctrlItem;

    public PlayerControlListener callback;

    /**
     * Last status passed to setBtnEnable; null until then. A known non-ONLINE value stops
     * onTalkStateChanged's fallback branch from re-enabling talk.
     */
    public PlayerPresenter.DEV_STATUS devStatus;

    /**
     * Needs setupViews to have run, because talkItem is used directly. Only a missing permission
     * changes the item, so passing true later does not undim it.
     */
    public void setPermissions(boolean talkPermission, boolean paused) {
        this.talkPermission = talkPermission;
        this.paused = paused;
        if(!talkPermission) {
            talkItem.alpha = 0.4f;
            post(this::refreshTalkItem);
        }
    }

    public CommonFunCtrlView(@NonNull Context context) {
        super(context);
    }

    public CommonFunCtrlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonFunCtrlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_ctrl_view;
    }

    @Override
    public void setLayoutManagerReal(Context context) {
        // Four columns: voice, talk, one extra and ctrl fit in one row.
        setLayoutManager(new GridLayoutManager(context, 4));
    }

    @Override
    public void setupViews() {
        // Insertion order defines adapter positions. refreshTalkItem assumes talk at 1, and the
        // ctrl refresh in onItemClick looks up the clicked item's index.
        voiceItem = new CtrlBtnItem(R.drawable.btn_ctrl_voice_selector, getContext().getString(R.string.text_voice), false);
        items.add(voiceItem);
        talkItem = new CtrlBtnItem(R.drawable.btn_talk_selector, getContext().getString(R.string.talk), false);
        items.add(talkItem);

        // Subclass hook: items added here land between talk (1) and ctrl, which moves ctrl's
        // position.
        addExtraItems();

        ctrlItem = new CtrlBtnItem(R.drawable.btn_ctrl_selector, getContext().getString(R.string.text_ctrl), false);
        items.add(ctrlItem);
    }

    /**
     * Keeps the bound view of the ctrl item so getCtrlView and openCtrlView can find it.
     */
    @Override
    public void onItemBound(CtrlBtnItem item, View v) {
        if(item == ctrlItem) {
            this.ctrlView = v;
        }
    }

    public void addExtraItems() {
        /*NOOP*/
    }

    public boolean isLocalMode() {
        return localMode;
    }

    /**
     * 是否是局域网模式
     */
    @MainThread
    public void setLocalMode(boolean localMode) {
        // The talk item is only touched once it exists and talk permission is held; without
        // permission it keeps the dimmed look from setPermissions.
        this.localMode = localMode;
        if(talkItem != null && talkPermission) {
            talkItem.alpha = localMode ? 0.40f : 1f;
            talkItem.setEnabled(!localMode);
            post(this::refreshTalkItemPosition);
        }
    }

    public void set2In1(boolean is2In1) {
        this.is2In1 = is2In1;
    }

    /**
     * 外部调用：控制项未选中时模拟点击，打开控制视图
     */
    public void openCtrlView() {
        if(!ctrlItem.selected) {
            View v = getCtrlView();
            if (v == this) {
                Log.i(TAG, "openCtrlView: item not bound");
                onItemClick(v, ctrlItem);
            } else {
                v.performClick();
            }
        }
    }

    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    /**
     * Uses the fixed position 1 from setupViews, unlike refreshTalkItemPosition, which looks the
     * item up.
     */
    private void refreshTalkItem() {
        refreshItem(1);
    }

    private void refreshTalkItemPosition() { refreshItem(items.indexOf(talkItem)); }

    /**
     * Falls back to this whole view until the talk item has been clicked at least once.
     */
    public View getTalkView() {
        return (talkView != null) ? talkView : this;
    }

    /**
     * Returns the ll_item child of the bound ctrl item, or this view when nothing is bound or the
     * child is missing; openCtrlView relies on that fallback.
     */
    public View getCtrlView(){
        if (ctrlView != null) {
            View v = ctrlView.findViewById(R.id.ll_item);
            return (v != null) ? v : this;
        } else {
            Log.e(TAG,"getCtrlView: ctrlView is null");
        }
        return this;
    }

    @Override
    public void onItemClick(@NonNull2 View v, @NonNull2 CtrlBtnItem item) {
        if(callback == null) {
            Log.e(TAG, "onClick, callback is null");
            return;
        }

        // Items are told apart by icon resource; the ctrl branch also matches by identity, so it
        // still works if the ctrl icon differs.
        int resId = item.imgResId;
        if(resId == R.drawable.btn_ctrl_voice_selector) {
            callback.resume();
        } else if(resId == R.drawable.btn_talk_selector) {
            if(!talkPermission) {
                ToastHelper.showShortRes(getContext(), R.string.talk_permission_not_granted);
            } else {
                // Remembered so getTalkView can anchor to the button that was last pressed.
                talkView = v;
                // In 2-in-1 mode the talk request goes out at once. Otherwise, when the tip is
                // shown, the request is held back until the popup is dismissed (see
                // onTalkPopupDismissed).
                if (is2In1) {
                    callback.clickTalk();
                } else {
                    if (!showTalkTipIfNeeded(v)) {
                        callback.clickTalk();
                    }
                }
            }
        } else if( resId == R.drawable.btn_ctrl_selector || item == ctrlItem) {
            // Toggles selection and passes the new state as the fullscreen flag, then redraws only
            // this item.
            item.setSelected(!item.selected);
            callback.setFullscreen(item.selected);
            refreshItem(items.indexOf(item));
        }
    }

    /**
     * Reads a per-account cached counter (default 0). At 0 or below it stores 1 and shows the tip,
     * returning true so the caller skips clickTalk; later calls return false.
     */
    public final boolean showTalkTipIfNeeded(View v) {
        String userAccountName = UserCache.getCache().getUser().getUserAccountName();
        int talkTipsShow = AnalyticsTracker.getCachedInt(true, userAccountName, "show_talk_tips",0);
        Log.e(TAG, "clickTalk: userAccountName" + userAccountName + "  talkTipsShow= " + talkTipsShow);
        if (talkTipsShow <= 0) {
            AnalyticsTracker.putCachedValue(true, userAccountName, "show_talk_tips", 1);
            showTalkTip(v, 0);
            return true;
        }
        return false;
    }

    public final void showTalkTip(View v, int type) {
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.layout_talk_tip, null);
        PopupWindow pw = new PopupWindow(popView, ScreenUtil.dpToPxContext(getContext(), 240.0f), ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // Measures at the 240dp width with unbounded height so the measured size can be used to
        // place the popup before it is shown.
        popView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.dpToPxContext(VelravikApplication.get(), 240.0f), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // The empty drawable is set together with focusable and outside-touchable, so a tap
        // outside closes the popup and fires the dismiss listener.
        Drawable transparent = new BitmapDrawable();
        pw.setBackgroundDrawable(transparent);
        pw.setOnDismissListener(this::onTalkPopupDismissed);
        // A non-zero type is used as a string resource id for the tip text; 0 keeps the layout's
        // text.
        if (type != 0) {
            TextView tv = popView.findViewById(R.id.tv_talk_tips);
            tv.setText(type);
        }
        int[] pos = new int[2];
        v.getLocationInWindow(pos);
        int x = pos[0];
        int halfW = v.getMeasuredWidth() / 2;
        int windowWidth = ScreenUtil.getDisplayWidth(getContext().getApplicationContext());
        int rightOffset = ScreenUtil.getPadRightOffset(getContext(), true);
        // With TOP|RIGHT, x is measured from the right edge: window width minus the anchor's
        // center minus half the popup width centers the popup over the anchor. Example: width
        // 1080, anchor at 300 and 200 wide, popup 720 wide, right offset 0 gives 1080-300-100-360
        // = 320, so the popup spans 40 to 760 with its center at 400. y puts its bottom 8dp above
        // the anchor's top.
        pw.showAtLocation(v, Gravity.TOP | Gravity.RIGHT,
                windowWidth - x - halfW - popView.getMeasuredWidth() / 2 - rightOffset,
                pos[1] - popView.getMeasuredHeight() - ScreenUtil.dpToPxContext(getContext(), 8.0f));

    }

    /**
     * Any dismissal sends the held talk request, including a tap outside.
     */
    private void onTalkPopupDismissed() {
        if(callback != null) {
            callback.clickTalk();
        }
    }

    public int getItemSize() {
        return items.size();
    }

    /**
     * Statuses not listed leave the items as they are.
     */
    public void onVideoStatusChange(PlayStatus.VideoStatus status) {
        switch (status) {
            case Playing:
                setPlayEnabled(true, false);
                break;
            case Play_Device_Begin_Sleep:
            case Play_Device_Sleep:
            case Play_Disconnect:
            case Play_Error:
            case Play_Offline:
            case Play_Close:
                setPlayEnabled(false, false);
                break;
        }
    }

    /**
     * isPause only reaches the log in setItemEnabled; it does not change the items.
     */
    public void setPlayEnabled(boolean enable, boolean isPause) {
        setItemEnabled(enable, isPause);
    }

    /**
     * @param talkstate 对讲状态
     */
    public void setTalkingState(MediaState talkstate) {
        // Talk state is dropped without permission or in local mode, so the talk item keeps its
        // permission or local-mode look.
        Log.d(TAG, "setTalkingState, talkState : " + talkstate);
        if(talkPermission) {
            if(!localMode) {
                post(() -> onTalkStateChanged(talkstate));
            }
        }
    }


    /**
     * Position 0 is redrawn only when the selection actually flips.
     */
    public void onVoiceStatusChange(PlayStatus.VoiceStatus status) {
        switch (status) {
            case Voice_Start_Success:
                if(!voiceItem.selected) {
                    voiceItem.setSelected(true);
                    refreshItem(0);
                }
                break;
            case Voice_Stop_Success:
                if(voiceItem.selected) {
                    voiceItem.setSelected(false);
                    refreshItem(0);
                }
                break;
        }
    }

    public void setVoiceSelect(boolean select){
        voiceItem.setSelected(select);
        refreshItem(0);
    }

    /**
     * Start success and stop failure both mean talk is running; the other listed statuses are
     * treated as stopped, which falls into the fallback branch of onTalkStateChanged. Unlisted
     * statuses are ignored.
     */
    public void onTalkStatusChange(PlayStatus.TalkStatus status) {
        Log.i(TAG, "onTalkStatusChange status=" + status);
        switch (status) {

            case Talk_Start_Success:
            case Talk_Stop_Fail:
                setTalkingState(MediaState.RUNNING);
                break;
            case Talk_Start_Fail:
            case Talk_Stoping:
            case Talk_Stop_Success:
            case Talk_Running_In_OtherDevice:
                setTalkingState(MediaState.STOPPED);
                break;

        }
    }

    /**
     * The status is stored first, so even statuses not switched on here change how later
     * talk-state updates behave.
     */
    public void setBtnEnable(PlayerPresenter.DEV_STATUS status) {
        this.devStatus = status;
        switch (status) {
            case ONLINE:
                setItemEnabled(true, false);
                break;
            case OFFLINE:
            case SLEEP:
                setItemEnabled(false, false);
                break;
        }
    }

    /**
     * The change is posted, so several quick calls are applied in order on the UI thread.
     */
    public final void setItemEnabled(boolean enable, boolean isPause) {
        Log.w(TAG, "setItemEnabled =" + enable + ",isPause =" + isPause);
        post(() -> applyItemsEnabled(enable));
    }

    public void setEventCallBack(PlayerControlListener callBack) {
        Log.d(TAG, "setEventCallBack, callback=" + callBack);
        this.callback = callBack;
    }

    private void applyItemsEnabled(boolean enable) {
        // Without talk permission the stored flag keeps its old value, although the items below
        // still change.
        if(talkPermission) {
            this.enabled = enable;
        }
        // The whole grid is dimmed or undimmed, on top of each item's own alpha.
        setAlpha(enable ? 1.0f : 0.4f);
        // In local mode enabling the grid still leaves talk disabled.
        if(!localMode) {
            talkItem.setEnabled(enable);
        } else {
            talkItem.setEnabled(false);
        }
        voiceItem.setEnabled(enable);
        setExtraItemEnabled(enable);
        ctrlItem.setEnabled(enable);
        // Redraws every item, because all of them may have changed.
        adapter.notifyDataSetChanged();
    }

    public void setExtraItemEnabled(boolean enable) {
        /*NOOP*/
    }

    /**
     * Sets talk's enabled, alpha and selected state for each state; starting disables it at 0.6
     * alpha, running selects it, and failures show a toast but keep it clickable.
     */
    private void onTalkStateChanged(MediaState talkState) {
        if(talkState == MediaState.STARTED || talkState == MediaState.STARTING) {
            //正在开启，或开启成功
            talkItem.setEnabled(false);
            talkItem.alpha = 0.60f;
            talkItem.setSelected(false);
        } else if(talkState == MediaState.TALK_ALREADY) {
            //被其他客户端占用
            talkItem.setEnabled(true);
            talkItem.alpha = 1f;
            talkItem.setSelected(false);
            ToastHelper.showShortRes(BaseApplication.mContext, R.string.other_use_voice_retry_tip);
        } else if(talkState == MediaState.START_FAIL) {
            //开启失败
            talkItem.setEnabled(true);
            talkItem.alpha = 1f;
            talkItem.setSelected(false);
            ToastHelper.showShortRes(BaseApplication.mContext, R.string.open_talk_fail);
        } else if(talkState == MediaState.RUNNING) {
            //开启后
            talkItem.setEnabled(true);
            talkItem.alpha = 1f;
            talkItem.setSelected(true);
        } else if(talkState == MediaState.STOPPING) {
            //正在关闭
            talkItem.setEnabled(false);
            talkItem.alpha = 1f;
            talkItem.setSelected(false);
        } else if(talkState == MediaState.STOP_FAIL) {
            //关闭失败
            talkItem.setEnabled(true);
            talkItem.alpha = 1f;
            talkItem.setSelected(true);
            ToastHelper.showShortRes(BaseApplication.mContext, R.string.close_talk_fail);
        } else {
            // Covers STOPPED and any other state. While the device is known to be offline or
            // asleep it returns without a redraw, so the disabled item from setBtnEnable stays as
            // it is.
            if(devStatus != null && devStatus != PlayerPresenter.DEV_STATUS.ONLINE) {
                return;
            }
            talkItem.setEnabled(enabled);
            talkItem.alpha = 1f;
            talkItem.setSelected(false);

        }
        // Every branch except the early return above redraws position 1.
        refreshTalkItem();
    }
}
