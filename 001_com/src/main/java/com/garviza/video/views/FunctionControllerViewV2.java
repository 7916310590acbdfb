/*
 * A RelativeLayout bar of live-video function buttons (record, talk, screenshot, multi-window and
 * an optional MiriZo button) that forwards clicks to a LiveVideoCallback and greys buttons out by
 * device, playback, local-mode and talk state. Device status and video status both go through
 * setFunctionEnabled, which posts setButtonsEnabled to the layout root so the change runs on the
 * UI thread. setPlayState records whether talk is permitted, and setButtonsEnabled, setLocalMode
 * and setTalkingState all check that flag before touching the talk button. updateTalkButton, also
 * posted, maps each talk media state to the talk button's enabled state, alpha, selection and text
 * colour.
 */
package com.garviza.video.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import app.VelravikApplication;

import com.garviza.common.constant.PlayerPresenter;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.databinding.LayoutLiveVideoFragmentCenterMenuBinding;
import com.garviza.video.dialog.HowlingDetectionConfigureDialog;
import com.lanlevio.adapter.lemon.DebouncedClickListener;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.DeviceKeyFactory;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.LiveVideoCallback;
import com.lanlevio.adapter.lemon.FunctionControllerView;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

public class FunctionControllerViewV2 extends RelativeLayout implements FunctionControllerView, View.OnClickListener
        , DebouncedClickListener.ClickCallback {

    public static final String TAG = "FunctionControllerViewV2";

    /**
     * Set once by initViews during construction; the methods that touch buttons use it without a
     * null check, so it is valid only after a constructor has run.
     */
    public LayoutLiveVideoFragmentCenterMenuBinding binding;

    /**
     * While true, talk and multi-window stay disabled whatever enable value setButtonsEnabled
     * receives, and setTalkingState drops every update.
     */
    public boolean localMode = false;

    /**
     * Last status given to setBtnEnable; it stays null until then, and updateTalkButton's fallback
     * branch treats null like ONLINE.
     */
    public PlayerPresenter.DEV_STATUS deviceStatus;

    /**
     * 功能控制点击事件回调Callback
     */
    public LiveVideoCallback callback;

    public FunctionControllerViewV2(Context context) {
        this(context, null);
    }

    public FunctionControllerViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionControllerViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors delegate here with null attrs and zero style values, so initViews
     * runs exactly once per instance.
     */
    public FunctionControllerViewV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @Override
    public void setEventCallBack(LiveVideoCallback uiEventCallBack) {
        Log.d(TAG, "setEventCallBack, callback=" + uiEventCallBack);
        // Must be set before setMiriZoSelected runs, because that method calls it without a check;
        // onClick instead logs and returns while it is null.
        callback = uiEventCallBack;
    }

    /**
     * Talk permission flag from setPlayState. While it is false, setButtonsEnabled leaves
     * talkEnabled unchanged, setLocalMode keeps the talk button's dimmed alpha, and
     * setTalkingState drops updates.
     */
    public boolean talkFunctionEnabled = false;

    /**
     * 设置对讲功能是否可用
     */
    public void setPlayState (boolean enable, boolean paused){
        talkFunctionEnabled = enable;
        this.paused = paused;
        // When disabled, talk is dimmed and its click shows a toast instead of reaching
        // callback.clickTalk; enabled, the button gets its own click back.
        if(!enable) {
            binding.llTalk.setAlpha(0.4f);  // 半透明
            // The lambda captures enable, which is always false on this branch, so
            // onTalkBlockedClick shows the permission toast on every blocked click.
            binding.llTalk.setOnClickListener((v) -> onTalkBlockedClick(enable, v));
        } else {
            binding.llTalk.setAlpha(1f);
            binding.llTalk.setOnClickListener(this);
        }
    }

    /**
     * Talk follows the talk permission; this bar has no button for the control permission.
     */
    public void setPermission(boolean hasTalk, boolean hasCtrl) {
        // Passes the current paused value back in, so only the talk permission changes.
        setPlayState(hasTalk, paused);
    }

    /**
     *  对讲禁止时点击 <br/>
     */
    private void onTalkBlockedClick(boolean isTalking, View v) {
        if (!isTalking) {
            ToastHelper.showToast(getContext(), R.string.talk_permission_not_granted);
        }
    }

    /**
     * 设备上下线状态
     */
    @Override
    public void setBtnEnable (PlayerPresenter.DEV_STATUS devStatus){
        this.deviceStatus = devStatus;
        // devStatus must not be null, because switching on a null enum throws
        // NullPointerException. Statuses other than ONLINE, OFFLINE and SLEEP still update
        // deviceStatus but leave the buttons unchanged.
        switch (devStatus) {
            case ONLINE:
                setFunctionEnabled(true, false);
                break;
            case OFFLINE:
            case SLEEP:
                setFunctionEnabled(false, false);
                break;
        }
    }

    public void onVideoStatusChanged (PlayStatus.VideoStatus status){
        // Only Playing enables the buttons and only Play_Device_Begin_Sleep disables them; any
        // other status leaves them as they are. Both calls pass paused as false.
        switch (status) {
            case Playing:
                setFunctionEnabled(true, false);
                break;
            case Play_Device_Begin_Sleep:
                setFunctionEnabled(false, false);
                break;
        }
    }

    public LayoutLiveVideoFragmentCenterMenuBinding getCenterMenuBinding() {
        return binding;
    }

    /**
     * Inflates the layout with no parent and then attaches its root with addView, so the root gets
     * this RelativeLayout's default layout params rather than params resolved against a parent
     * during inflation.
     */
    public final void initViews(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final LayoutLiveVideoFragmentCenterMenuBinding binding = LayoutLiveVideoFragmentCenterMenuBinding.inflate(inflater);
        addView(binding.getRoot());
        this.binding = binding;
        binding.llRecord.setOnClickListener(this);  // 录像
        binding.llTalk.setOnClickListener(this);  // 对讲
        binding.llScreenshot.setOnClickListener(this);  // 截图
        binding.llMultScreen.setOnClickListener(this);   // 多窗
        // 秒摄，必须是支持和主人设备才能开启
        if(ProductFeature.get().isSupportMiriZo() && ProductFeature.get().isOwnerDevice()){
            binding.miriZoPlaceholder.setVisibility(GONE);
            binding.miriZoContainer.setVisibility(VISIBLE);

            if (!ProductFeature.get().isOwnerDevice()) {
                // 禁用秒摄
                binding.miriZoContainer.setEnabled(false);
                binding.miriZoContainer.setAlpha(0.5f);
            } else {
                // 秒摄可以用
                binding.llMiriZo.setOnClickListener(this);  // 秒摄
            }

        }
    }

    /**
     * 是否是本地模式
     *
     */
    public boolean isLocalMode() {
        return localMode;
    }

    /**
     * 刷新秒录是否显示
     */
    public void refreshMiriZoStatus(){
        Log.i(TAG, "refreshMirizoStatus ProductFeature.get().isSupportMiriZo() ="+
                ProductFeature.get().isSupportMiriZo() + "ProductFeature.get().isOwnerDevice() ="+ProductFeature.get().isOwnerDevice());
        // Repeats the initViews check so the MiriZo button can appear after product features
        // change. It can only show the container and never hides it again.
        if(ProductFeature.get().isSupportMiriZo() && ProductFeature.get().isOwnerDevice()){
            binding.miriZoPlaceholder.setVisibility(GONE);
            binding.miriZoContainer.setVisibility(VISIBLE);

            if (!ProductFeature.get().isOwnerDevice()) {
                // 禁用秒摄
                binding.miriZoContainer.setEnabled(false);
                binding.miriZoContainer.setAlpha(0.5f);
            } else {
                // 秒摄可以用
                binding.llMiriZo.setOnClickListener(this);  // 秒摄
            }
        }
    }

    @Override
    public void setFunctionEnabled (boolean enabled, boolean paused){
        // paused is passed through, but setItemEnabled only logs it.
        setItemEnabled(enabled, paused);
    }

    /**
     * Set by setPlayState; within this class it is read back only by setPermission.
     */
    public boolean paused = false;
    /**
     * Holds the last enable value applied while talk was permitted. The fallback branch of
     * updateTalkButton uses it to decide whether the talk button is clickable.
     */
    public boolean talkEnabled = true;


    /**
     * 功能按钮点击响应
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        Log.d(TAG, "onClick, id=" + id);

        // Copied to a local so that the null check and the call below use the same reference.
        final LiveVideoCallback callback = this.callback;
        if (callback == null) {
            Log.e(TAG, "onClick, callback is null");
            return;
        }

        if (id == R.id.ll_screenshot ) {
            callback.clickScreenShot();
        } else if (id ==  R.id.ll_talk) {
            callback.clickTalk();
        } else if (id ==  R.id.ll_record){
            callback.clickRecord();
        } else if (id ==  R.id.ll_mult_screen){
            callback.clickMultiScreen();
        } else if (id ==  R.id.ll_fun_shot){
            // Fun shot does not call the callback directly. It toggles from the icon's current
            // selected state through setMiriZoSelected.
            setMiriZoSelected(!binding.ivMiriZo.isSelected());
        }
    }

    /**
     * 显示啸叫检测配置对话框
     */
    public static boolean showHowlingDetectionDialog(View view) {
        // Static and independent of this view's state. It always returns true after showing the
        // dialog, so it can serve as a handler that reports the event as consumed.
        HowlingDetectionConfigureDialog.create(view.getContext()).show();
        return true;
    }

    public final void setItemEnabled(boolean enabled, boolean paused){
        Log.w(TAG, "setItemEnabled =" + enabled + ",isPause =" + paused);
        // Posting to the root runs the change on the UI thread in the order the calls were posted,
        // so callers need not be on the main thread.
        binding.getRoot().post(() -> setButtonsEnabled(enabled));
    }

    private void setButtonsEnabled(boolean enabled){
        // While talk is not permitted, talkEnabled keeps its previous value, which starts as true.
        if(talkFunctionEnabled) {
            talkEnabled = enabled;
        }
        // The whole bar is dimmed as one unit, and its alpha multiplies with any per-button alpha:
        // a talk button dimmed to 0.4 by setPlayState inside a disabled bar shows at 0.4 × 0.4 =
        // 0.16.
        binding.getRoot().setAlpha(enabled ? 1f : 0.4f);
        // Local mode pins talk and multi-window off, matching what setLocalMode applies.
        if (!localMode) {
            binding.llTalk.setEnabled(enabled);  // 对讲
        } else {
            binding.llTalk.setEnabled(false);  // 对讲
        }
        binding.llRecord.setEnabled(enabled);  // 录像
        binding.llScreenshot.setEnabled(enabled);
        if (!localMode) {
            binding.llMultScreen.setEnabled(enabled);  // 多窗
        } else {
            binding.llMultScreen.setEnabled(false);
        }
        binding.llMiriZo.setEnabled(enabled);
    }

    /**
     * 设置本地模式
     */
    @MainThread
    public void setLocalMode(boolean localMode){
        Log.w(TAG, "setLocalMode localMode " + localMode);
        this.localMode = localMode;
        // Unlike setItemEnabled, this writes the views directly instead of posting, so it must be
        // called on the main thread as annotated.
        if (localMode) {
            binding.llTalk.setAlpha(0.4f);  // 对讲
            binding.llMultScreen.setAlpha(0.4f);  // 多窗
            binding.llTalk.setEnabled(false);
            binding.llMultScreen.setEnabled(false);
        } else {
            // Talk alpha is restored only when talk is permitted; otherwise the 0.4 set by
            // setPlayState stays.
            if(talkFunctionEnabled) {
                binding.llTalk.setAlpha(1f);
            }
            binding.llMultScreen.setAlpha(1f);  // 多窗
            // Leaving local mode, talk and multi-window copy llRecord's enabled state, which
            // setButtonsEnabled keeps equal to the last applied enable value.
            binding.llTalk.setEnabled(binding.llRecord.isEnabled());
            binding.llMultScreen.setEnabled(binding.llRecord.isEnabled());
        }
    }

    /**
     * 更新对讲功能
     */
    @Override
    public void setTalkingState(MediaState talkState) {
        Log.d(TAG, "setTalkingState, talkState : " + talkState);
        // Updates are dropped while talk is not permitted or while in local mode, so the button
        // keeps the state those modes set.
        if( !talkFunctionEnabled || localMode) {
            return;
        }
        // Posted to ivTalk so the view changes run on the UI thread.
        binding.ivTalk.post(() -> updateTalkButton(talkState));
    }

    @Override
    public void setRecordSelected(boolean selected) {
        Log.d(TAG, "setRecordSelected");
        binding.ivRecord.setSelected(selected);
        if (selected) {
            // Blue text marks an active recording and the secondary text colour marks idle; talk
            // and MiriZo use the same pair of colours.
            binding.tvRecord.setTextColor(getResources().getColor(R.color.hm_primary_blue));
        } else {
            binding.tvRecord.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
        }
    }

    public void setMiriZoSelected(boolean selected) {
        Log.d(TAG, "setMiriZoSelected");
        // The first-show key is built from the current device id.
        String key = "FUN_SHOT_FIRST_SHOW_" + DeviceKeyFactory.createKey(VelravikApplication.get().getDnDeviceId());
        // The flag defaults to true when the key is absent, and this method never writes it. With
        // first true, selecting sends (true, true) to the callback and returns before the icon
        // changes; once the stored value is false, the same call sends (true, false) and then
        // selects the icon in blue.
        boolean first = AnalyticsTracker.getBoolean(key, true);
        callback.onMiriZoSelectChanged(selected, first && selected);
        if (first) {
            Log.d(TAG, "first to setMiriZoSelected!");
            return;
        }
        binding.ivMiriZo.setSelected(selected);
        if (selected) {
            binding.tvMiriZo.setTextColor(getResources().getColor(R.color.hm_primary_blue));
        } else {
            binding.tvMiriZo.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
        }
    }

    /**
     * 根据对讲状态更新对讲按钮
     */
    private void updateTalkButton(MediaState talkState) {
        // Transitional states (STARTED, STARTING, STOPPING) disable the button; RUNNING and
        // STOP_FAIL show it selected in blue because talk is still on; the other failure states
        // re-enable it and show a toast.
        if (talkState == MediaState.STARTED || talkState == MediaState.STARTING) {
            binding.llTalk.setEnabled(false);
            binding.llTalk.setAlpha(0.6f);
            binding.llTalk.setSelected(false);
            binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
        } else if (talkState == MediaState.TALK_ALREADY) {
            binding.llTalk.setEnabled(true);
            binding.llTalk.setAlpha(1f);
            binding.llTalk.setSelected(false);
            binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
            ToastHelper.showToast(BaseApplication.mContext, R.string.other_use_voice_retry_tip);
        } else if (talkState == MediaState.START_FAIL) {
            binding.llTalk.setEnabled(true);
            binding.llTalk.setAlpha(1f);
            binding.llTalk.setSelected(false);
            binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
            ToastHelper.showToast(BaseApplication.mContext, R.string.open_talk_fail);
        } else if (talkState == MediaState.RUNNING) {
            binding.llTalk.setEnabled(true);
            binding.llTalk.setAlpha(1f);
            binding.llTalk.setSelected(true);
            binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_primary_blue));
        } else if (talkState == MediaState.STOPPING) {
            binding.llTalk.setEnabled(false);
            binding.llTalk.setAlpha(1f);
            binding.llTalk.setSelected(false);
            binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
        } else if (talkState == MediaState.STOP_FAIL) {
            binding.llTalk.setEnabled(true);
            binding.llTalk.setAlpha(1f);
            binding.llTalk.setSelected(true);
            binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_primary_blue));
            ToastHelper.showToast(BaseApplication.mContext, R.string.close_talk_fail);
        } else {
            // 其他状态：设备已知且不在线时不更新
            if (deviceStatus != null && deviceStatus != PlayerPresenter.DEV_STATUS.ONLINE){
                return;
            }
            // Alpha is 1 in both branches, so a disabled talk button is not dimmed apart from the
            // bar's own alpha.
            if (talkEnabled) {
                binding.llTalk.setEnabled(true);
                binding.llTalk.setAlpha(1f);
            } else {
                binding.llTalk.setEnabled(false);
                binding.llTalk.setAlpha(1f);
            }
            binding.llTalk.setSelected(false);
            binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
        }
    }

    @Override
    public void selectRecord(){
        // Only the icon's selected state changes; unlike setRecordSelected, this leaves the label
        // colour as it is.
        binding.ivRecord.setSelected(true);
    }

    @Override
    public void deselectRecord(){
        binding.ivRecord.setSelected(false);
    }
}
