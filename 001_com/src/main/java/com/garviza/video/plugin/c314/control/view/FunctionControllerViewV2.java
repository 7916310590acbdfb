/*
 * Shows the live-video function buttons (screenshot, talk, record, multi-screen and an optional
 * MiriZo item), passes clicks to a FunctionCallback, and reflects player, device and talk state.
 * Enabling goes through setItemEnabled, reached from setBtnEnable, updateVideoStatus and
 * onEnableStateChanged. It posts its work to the root view, so callers need not be on the UI
 * thread. localMode and talkAvailable are shared state: local mode keeps talk and multi-screen
 * disabled, and talk state updates are ignored unless talk is allowed and local mode is off. The
 * MiriZo item appears only when ProductFeature reports support and an owner device.
 */
package com.garviza.video.plugin.c314.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import app.VelravikApplication;

import com.garviza.libcore.utils.SpUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.constant.PlayerPresenter;
import com.garviza.video.databinding.LayoutLiveVideoFragmentCenterMenuBinding;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.PlayerHelper;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import device.DeviceIdUtil;

import dialog.TipDialog;

import com.lanlevio.adapter.lemon.ToastUtil;

import function.FunctionCallback;
import function.FunctionControlView;

public class FunctionControllerViewV2 extends RelativeLayout implements FunctionControlView, View.OnClickListener, PlayerHelper.OnStateListener {
    public static final String TAG = FunctionControllerViewV2.class.getSimpleName();
    public LayoutLiveVideoFragmentCenterMenuBinding binding;
    public FunctionCallback callback;
    /**
     * When true, setItemEnabled keeps talk and multi-screen disabled and setTalkingState returns
     * without changes.
     */
    public boolean localMode = false;

    /**
     * Talk permission is allowed or not.
     */
    public boolean talkAvailable = false;
    public boolean paused = false;
    /**
     * Last status passed to setBtnEnable; it is null until then, and setTalkingState treats null
     * like ONLINE.
     */
    public PlayerPresenter.DEV_STATUS devStatus;
    /**
     * Written by setItemEnabled only while talkAvailable is true; the fallback branch of
     * setTalkingState reads it to decide whether talk is clickable.
     */
    public boolean itemEnabled = true;

    public FunctionControllerViewV2(Context context) {
        this(context, null);
    }

    public FunctionControllerViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionControllerViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FunctionControllerViewV2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public static boolean showTipDialog(View view) {
        TipDialog.create(view.getContext()).show();
        // Returns true on every call, after showing the dialog.
        return true;
    }

    public final void initView(Context context) {
        // Inflated with no parent and then added, so the root takes this layout's default layout
        // params rather than those from its XML.
        binding = LayoutLiveVideoFragmentCenterMenuBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());

        binding.llScreenshot.setOnClickListener(this);
        binding.llTalk.setOnClickListener(this);
        binding.llRecord.setOnClickListener(this);
        binding.llMultScreen.setOnClickListener(this);
        // The MiriZo click listener is set only for a supported, owner device; otherwise the
        // placeholder stays and the item gets no listener.
        if (ProductFeature.get().isSupportMiriZo()) {
            if (ProductFeature.get().isOwnerDevice()) {
                binding.layoutMiriZoPlaceholder.setVisibility(GONE);
                binding.layoutMiriZo.setVisibility(VISIBLE);
                if (!ProductFeature.get().isOwnerDevice()) {
                    binding.layoutMiriZo.setEnabled(false);
                    binding.layoutMiriZo.setAlpha(0.5f);
                } else {
                    binding.llMiriZo.setOnClickListener(this);
                }
            }
        }
    }


    public LayoutLiveVideoFragmentCenterMenuBinding getCenterMenuBinding() {
        return binding;
    }

    public boolean isLocalMode() {
        return localMode;
    }


    public void updateVideoStatus(PlayStatus.VideoStatus videoStatus) {
        // Only the sleep and playing statuses change the buttons; every other status leaves them
        // as they are.
        switch (videoStatus) {
            case Play_Device_Begin_Sleep:
                onEnableStateChanged(false, false);
                break;
            case Playing:
                onEnableStateChanged(true, false);
                break;
            default:
                break;
        }
    }



    @Override
    public void onEnableStateChanged(boolean enabled, boolean needResetFuncTipsView) {
        setItemEnabled(enabled, needResetFuncTipsView);
    }

    @Override
    public void onRecordStart() {
        binding.ivRecord.setSelected(true);
    }

    @Override
    public void onRecordStop() {
        binding.ivRecord.setSelected(false);
    }


    public void refreshMiriZoStatus() {
        Log.i(TAG, "refreshMirizoStatus ProductFeature.get().isSupportMiriZo() =" + ProductFeature.get().isSupportMiriZo() + "ProductFeature.get().isOwnerDevice() =" + ProductFeature.get().isOwnerDevice());
        // Repeats the MiriZo setup from initView so it can be rerun later; it can show the item
        // but never hides it again.
        if (ProductFeature.get().isSupportMiriZo()) {

            if (ProductFeature.get().isOwnerDevice()) {
                binding.layoutMiriZoPlaceholder.setVisibility(GONE);
                binding.layoutMiriZo.setVisibility(VISIBLE);
                if (!ProductFeature.get().isOwnerDevice()) {
                    binding.layoutMiriZo.setEnabled(false);
                    binding.layoutMiriZo.setAlpha(0.5f);
                } else {
                    binding.llMiriZo.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * isPause is only logged. The whole root drops to 0.4 opacity when disabled, and llMiriZo
     * follows isEnable even in local mode.
     */
    public final void setItemEnabled(boolean isEnable, boolean isPause) {
        Log.w(TAG, "setItemEnabled =" + isEnable+",isPause ="+isPause);
        binding.getRoot().post(() -> {
            if (talkAvailable) {
                itemEnabled = isEnable;
            }
            float alpha = isEnable ? 1.0f : 0.4f;
            binding.getRoot().setAlpha(alpha);
            if (!localMode) {
                binding.llTalk.setEnabled(isEnable);
            } else {
                binding.llTalk.setEnabled(false);
            }
            binding.llScreenshot.setEnabled(isEnable);
            binding.llRecord.setEnabled(isEnable);
            if (!localMode) {
                binding.llMultScreen.setEnabled(isEnable);
            } else {
                binding.llMultScreen.setEnabled(false);
            }
            binding.llMiriZo.setEnabled(isEnable);
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        Log.d(TAG, "onClick, id=" + id);
        // Clicks are dropped while no callback is set. setMiriZoSelected relies on this check,
        // because it calls the callback directly.
        if (callback == null) {
            Log.e(TAG, "onClick, callback is null");
            return;
        }
        if (id == R.id.ll_screenshot) {
            callback.clickScreenshot();
        } else if (id == R.id.ll_talk) {
            callback.clickTalk();
        } else if (id == R.id.ll_record) {
            callback.clickRecord();
        } else if (id == R.id.ll_mult_screen) {
            callback.clickMultiScreen();
        } else if (id == R.id.ll_fun_shot) {
            // Toggles MiriZo from the icon's current selected state; setMiriZoSelected then
            // decides whether the icon changes.
            setMiriZoSelected(!binding.ivMiriZo.isSelected());
        }
    }

    /**
     * Set if enable talk function
     *
     * @param isTalkAvailable
     */
    public void setTalkEnabled(boolean isTalkAvailable, boolean isPause) {
        // When talk is not allowed, the talk item is dimmed and its click listener is replaced by
        // one that shows a permission toast.
        talkAvailable = isTalkAvailable;
        paused = isPause;
        if (!talkAvailable) {
            binding.llTalk.setAlpha(0.4f);
            binding.llTalk.setOnClickListener(view -> onTalkPermissionResult(isTalkAvailable, view));
        }
    }

    private void onTalkPermissionResult(boolean isTalkAvailable, View button) {
        // The listener is installed only when talk is unavailable, so each click shows the toast.
        if (!isTalkAvailable) {
            ToastUtil.show(getContext(), R.string.talk_permission_not_granted);
        }
    }

    @Override
    public void setBtnEnable(PlayerPresenter.DEV_STATUS devStatus) {
        this.devStatus = devStatus;
        // ONLINE enables the buttons, and OFFLINE and SLEEP disable them. Any other status is only
        // recorded in devStatus.
        switch (devStatus) {
            case ONLINE:
                setItemEnabled(true, false);
                break;
            case OFFLINE:
            case SLEEP:
                setItemEnabled(false, false);
                break;
            default:
                break;
        }
    }

    /**
     * Set where to listen if icon clicked
     *
     * @param callback
     */
    @Override
    public void setEventCallBack(FunctionCallback callback) {
        Log.d(TAG, "setEventCallBack, callback=" + callback);
        this.callback = callback;
    }

    public void setMiriZoSelected(boolean select) {
        Log.d(TAG, "setMiriZoSelected");
        // The per-device first-show flag defaults to true and is not written here. On first show
        // the callback gets (select, select) and the icon is left alone; later it gets (select,
        // false) and the icon and text colour follow select. callback must already be set.
        boolean isFirstShow = SpUtil.getBoolean("FUN_SHOT_FIRST_SHOW_" + DeviceIdUtil.toKey
                (VelravikApplication.get().getDnDeviceId()), true);
        callback.onMiriZoSelected(select, isFirstShow && select);
        if (isFirstShow) {
            Log.d(TAG, "first to setMiriZoSelected!");
        } else {
            binding.ivMiriZo.setSelected(select);
            if (select) {
                binding.tvMiriZo.setTextColor(getResources().getColor(R.color.hm_primary_blue));
            } else {
                binding.tvMiriZo.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
            }
        }
    }


    @MainThread
    public void setLocalMode(boolean localMode) {
        Log.w(TAG, "setLocalMode localMode " + localMode);
        this.localMode = localMode;
        // Turning local mode off restores opacity only, and talk only when talkAvailable;
        // re-enabling is left to setItemEnabled.
        if (localMode) {
            binding.llTalk.setAlpha(0.4f);
            binding.llMultScreen.setAlpha(0.4f);
            binding.llTalk.setEnabled(false);
            binding.llMultScreen.setEnabled(false);
        } else {
            if (talkAvailable) {
                binding.llTalk.setAlpha(1.0f);
            }
            binding.llMultScreen.setAlpha(1.0f);
        }
    }

    @Override
    public void setRecordSelected(boolean isSelected) {
        Log.d(TAG, "setRecordSelected");
        binding.ivRecord.setSelected(isSelected);
        // The selected state shows blue text; otherwise the secondary text colour.
        if (isSelected) {
            binding.tvRecord.setTextColor(getResources().getColor(R.color.hm_primary_blue));
        } else {
            binding.tvRecord.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
        }
    }

    /**
     * Update talk state
     *
     * @param talkState
     */
    @Override
    public void setTalkingState(MediaState talkState) {
        Log.d(TAG, "setTalkingState, talkState : " + talkState);
        if (!talkAvailable || localMode) {
            return;
        }
        // STARTING and STARTED disable talk, RUNNING selects it, STOPPING disables it at full
        // opacity, and each failure state re-enables it and shows a toast. Any other state reaches
        // the last branch only while devStatus is null or ONLINE; otherwise nothing changes.
        binding.layoutMenu.post(() -> {
            if (talkState == MediaState.STARTED || talkState == MediaState.STARTING) {
                binding.llTalk.setEnabled(false);
                binding.llTalk.setAlpha(0.6f);
                binding.llTalk.setSelected(false);
                binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
            } else if (talkState == MediaState.TALK_ALREADY) {
                binding.llTalk.setEnabled(true);
                binding.llTalk.setAlpha(1.0f);
                binding.llTalk.setSelected(false);
                binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
                ToastUtil.show(BaseApplication.mContext, R.string.talking_retry);
            } else if (talkState == MediaState.START_FAIL) {
                binding.llTalk.setEnabled(true);
                binding.llTalk.setAlpha(1.0f);
                binding.llTalk.setSelected(false);
                binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
                ToastUtil.show(BaseApplication.mContext, R.string.open_talk_fail);
            } else if (talkState == MediaState.RUNNING) {
                binding.llTalk.setEnabled(true);
                binding.llTalk.setAlpha(1.0f);
                binding.llTalk.setSelected(true);
                binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_primary_blue));
            } else if (talkState == MediaState.STOPPING) {
                binding.llTalk.setEnabled(false);
                binding.llTalk.setAlpha(1.0f);
                binding.llTalk.setSelected(false);
                binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
            } else if (talkState == MediaState.STOP_FAIL) {
                binding.llTalk.setEnabled(true);
                binding.llTalk.setAlpha(1.0f);
                binding.llTalk.setSelected(true);
                binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_primary_blue));
                ToastUtil.show(BaseApplication.mContext, R.string.close_talk_fail);
            } else if (devStatus == null || devStatus == PlayerPresenter.DEV_STATUS.ONLINE) {
                if (itemEnabled) {
                    binding.llTalk.setEnabled(true);
                    binding.llTalk.setAlpha(1.0f);
                } else {
                    binding.llTalk.setEnabled(false);
                    binding.llTalk.setAlpha(1.0f);
                }
                binding.llTalk.setSelected(false);
                binding.tvTalk.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
            }
        });
    }
}
