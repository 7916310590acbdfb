/*
 * Drives one tab of the home device list: the tab's devices are split into large live-preview
 * cards and a grid of small status cards, each list shown by a DeviceAdapter, while per-tab
 * actions (playing, power, opening a device) go to abstract methods. Binding a card registers a
 * PlayStatusListener with PlayStatusManager and stores the card's views in maps keyed by device id
 * plus product type, so later status events and dual-camera channel switches can reach those
 * views. Drags, resizes and channel changes rewrite the sort data, persist it through SortDeviceSp
 * and report to the SortListener. onCreateView must run before anything that touches the binding
 * or the adapters.
 */
package com.garviza.app.ui.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.VelravikApplication;

import com.garviza.app.base.BaseAppFragment;
import com.garviza.app.beans.DeviceSort;
import com.garviza.app.beans.SortDevice;
import com.garviza.app.beans.SortDeviceSp;
import com.garviza.app.ui.settings.AppHelpActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppFragmentHomeRecyclerviewBinding;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.view.GridSpaceItemDecoration;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.common.view.playstates.PlayStatusViewCenter;
import com.garviza.foundation.logger.Log;
import com.garviza.ipcdouble.view.MultiPlayerView;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.AdUtils2;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.BaseCallbackView;
import com.lanlevio.adapter.lemon.DeviceInfoUtils;
import com.lanlevio.adapter.lemon.HomePopupWindow;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.ProductTypeNames;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.ScrollStopDetector;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.PrefStore;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.ViewSwapHelper;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.device.GetType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.AdInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LanguageUtil;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.widget.PlayerView;
import com.stx.xhb.xbanner.XBanner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the tab's sorting through applySort and the playback handling; the base keeps
 * bigDevices and smallDevices as the lists the two adapters render, and refills devices as their
 * big-then-small concatenation after a drag.
 */
public abstract class BaseHomeRecyclerViewFragment extends BaseAppFragment implements BaseCallbackView {

    /**
     * One class backs both the large-card list and the small-card grid; bigMode picks which branch
     * of convert binds the card and which size the click handlers pass on.
     */
    public class DeviceAdapter extends CommonAdapter<SortDevice> {

        public boolean bigMode;

        /**
         * Clips player and status views to a rounded rectangle with an 8 dp corner radius,
         * computed from the view's current width and height each time the outline is requested.
         */
        public final ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), ScreenUtil.dpToPxInt(8));
            }
        };

        public DeviceAdapter(Context context, int layoutId, List<SortDevice> datas, boolean bigMode) {
            super(context, layoutId, datas);
            this.bigMode = bigMode;
            // Stable ids come from getItemId, which hashes the device id, so an item keeps its id
            // when the list is reordered or fully refreshed.
            setHasStableIds(true);
        }

        @Override
        public void convert(final ViewHolder holder, final SortDevice sort, final int position) {
            final Device d = sort.getDevice();
            TextView tvAlias = holder.getView(R.id.tv_device_name);
            tvAlias.setText(d.getAlias());
            // Any device not obtained as MINE gets the share badge to the right of its name; the
            // else branch clears drawable and padding because a recycled holder may still carry
            // the badge from another device.
            boolean isFamily = d.getGetType() != GetType.MINE;
            if (isFamily) {
                tvAlias.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getDrawable(R.mipmap.ic_share_logo), null);
                tvAlias.setCompoundDrawablePadding(ScreenUtil.dpToPxInt(4));
            } else {
                tvAlias.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvAlias.setCompoundDrawablePadding(0);
            }
            final ImageView onoffIcon = holder.getView(R.id.img_device_onoff);
            // Devices with power control get icon state, alpha and enabled flag from their online
            // type through updateOnOffIcon, plus a click handler; all others hide the icon.
            if (d.isSupportFeature(Feature.SUPPORT_ON_OFF)) {
                updateOnOffIcon(onoffIcon, d.getOnlineType());
                onoffIcon.setOnClickListener(v -> onDeviceOnOffClick(d, position, sort, holder, v));
            } else {
                onoffIcon.setVisibility(View.GONE);
            }
            // Cleared first so that only garage door cards, handled next, show the circular
            // selector background on a recycled holder.
            onoffIcon.setBackground(null);
            // 车库门设备开关按钮
            if (d.getProductTypes().get(0)  == ProductType.VISUAL_GARAGE_DOOR) {
                onoffIcon.setBackgroundResource(R.drawable.video_control_circle_selector);
                int padding = ScreenUtil.dpToPxInt(5);
                onoffIcon.setPadding(padding, padding, padding, padding);
                onoffIcon.setImageResource(R.drawable.garage_switch);
                onoffIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppHelper.getSmartHomeManager2().onClickGarageDoorSwitch(d.getDeviceId(), (BaseActivity) getActivity());
                    }
                });
                onoffIcon.setAlpha(1);
                onoffIcon.setEnabled(true);
                onoffIcon.setVisibility(View.VISIBLE);
            }

            // isFamily is passed on so showMorePopup can drop the share entry for devices that are
            // not the user's own.
            holder.setOnClickListener(R.id.img_device_more, v -> showMorePopup(isFamily, sort, position, v));
            if (bigMode) {
                // Large cards: every view the card uses is stored under the key deviceId_type, the
                // same key format the status listener, applyCamChannel and the ratio helpers build
                // later to find it.
                PlayStatusViewCenter playStatusView = holder.getView(R.id.playStatusView);
                playStatusView.setOutlineProvider(outlineProvider);
                playStatusView.setClipToOutline(true);
                playStatusViews.put(d.getDeviceId() + "_" + getType().toString(), playStatusView);
                PlayerView playerView = holder.getView(R.id.player_view);
                playerView.setOutlineProvider(outlineProvider);
                playerView.setClipToOutline(true);
                MultiPlayerView multiPlayerView = holder.getView(R.id.mutliPlayerView);
                // Dual-lens devices show the multi-channel player, both channel labels and the
                // channel icon; single-lens devices hide those and show the plain PlayerView with
                // the overlay at a fixed 16:9 ratio.
                boolean isDoubleVideo = d.isDoubleDev();
                View tvCam1 = holder.getView(R.id.tv_channel1);
                View tvCam2 = holder.getView(R.id.tv_channel2);
                if (isDoubleVideo) {
                    channel1Labels.put(d.getDeviceId() + "_" + getType().toString(), (TextView) tvCam1);
                    channel2Labels.put(d.getDeviceId() + "_" + getType().toString(), (TextView) tvCam2);
                    tvCam1.setOnClickListener(v -> onTvCam1Click(d, holder, position, v));
                    tvCam2.setOnClickListener(v -> onTvCam2Click(multiPlayerView, d, holder, position, v));
                    playStatusView.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                    multiPlayerView.setVisibility(View.VISIBLE);
                    multiPlayerView.setCanScale(false);
                    multiPlayerView.setAppType(true);
                    multiPlayerView.initPlayer3(d.getDeviceId(), 2);
                    multiPlayerView.setPreviewVisible(true);
                    multiPlayerView.setPlayerTouchListener(channelNumber -> setPlayerTouchListener(multiPlayerView, sort, d, holder, position, channelNumber));
                    Log.w(TAG, "multPlayerViewMap put mutliPlayerView " + multiPlayerView.hashCode());
                    // The key is built without toString() here, but string concatenation calls
                    // toString on the enum, so it matches the keys used everywhere else.
                    multiPlayerViews.put(d.getDeviceId() + "_" + getType(), multiPlayerView);
                    View iconCamChannel = holder.getView(R.id.img_cam_channel);
                    camChannelIcons.put(d.getDeviceId() + "_" + getType().toString(), (ImageView) iconCamChannel);
                    iconCamChannel.setOnClickListener(v -> onCamChannelClick(sort, v));
                    setPlayerRatio(sort, sort.getSort().getCamType());
                    // Landscape turns a stored cam type of 0 into 3 before applying it, while
                    // portrait applies the stored type unchanged. Example: stored 0 becomes 3,
                    // stored 1 or 2 stays; passing 3 to setChannelLabelsVisible hides both labels.
                    // initializing=true keeps applyCamChannel from reporting onCamChannelChanged
                    // during binding.
                    if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        int camType = sort.getSort().getCamType() == 0 ? 3 : sort.getSort().getCamType();
                        setChannelLabelsVisible(sort.getDeviceId(), camType);
                        applyCamChannel(sort, camType, true);
                    } else {
                        applyCamChannel(sort, sort.getSort().getCamType(), true);
                    }
                    multiPlayerView.setOutlineProvider(outlineProvider);
                    multiPlayerView.setClipToOutline(true);
                } else {
                    holder.getView(R.id.img_cam_channel).setVisibility(View.GONE);
                    tvCam1.setVisibility(View.GONE);
                    tvCam2.setVisibility(View.GONE);
                    playStatusView.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.VISIBLE);
                    multiPlayerView.setVisibility(View.GONE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playStatusView.getLayoutParams();
                    layoutParams.dimensionRatio = "16:9";
                    playStatusView.setLayoutParams(layoutParams);
                    playerView.setOnClickListener(v -> onSmallCardClick(d, holder, position, v));
                    playerViews.put(d.getDeviceId() + "_" + getType().toString(), playerView);
                    playerView.showPreview(true, d.getDeviceId());
                    playerView.setCanTouch(false);
                    // A View keeps only its most recent click listener, so this replaces the
                    // onSmallCardClick listener just set; further down the single-lens branch
                    // replaces it once more with onPlayerViewClick.
                    playerView.setOnClickListener(v -> onSmallStatusClick(d, holder, position, v));
                }
                Log.w(TAG, "playStatusViewMap put playStatusView " + playStatusView.hashCode());
                // Same key as the put above; HashMap.put overwrites, so the map ends up holding
                // this card's overlay.
                playStatusViews.put(d.getDeviceId() + "_" + getType().toString(), playStatusView);

                Log.w(TAG, "getType " + getType());
                Log.w(TAG, "isBig " + bigMode + " " + position + " device " + d.getAlias() + "  getOnlineType " + d.getOnlineType());
                // The overlay gets a baseline from the online type before any player event: online
                // shows Pause, offline shows Local_Mode or Play_Offline depending on local mode,
                // suspend and sleep share Play_Device_Sleep, and anything else is Stateless.
                playStatusView.setDeviceId(d.getDeviceId());
                if (OnlineType.ONLINE == d.getOnlineType()) {
                    playStatusView.updatePlayStatus(PlayStatus.VideoStatus.Pause);
                } else if (OnlineType.OFFLINE == d.getOnlineType()) {
                    if (d.isLocalMode()) {
                        playStatusView.updatePlayStatus(PlayStatus.VideoStatus.Local_Mode);
                    } else {
                        playStatusView.updatePlayStatus(PlayStatus.VideoStatus.Play_Offline);
                    }
                } else if (OnlineType.SUSPEND == d.getOnlineType() || OnlineType.SLEEP == d.getOnlineType()) {
                    playStatusView.updatePlayStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
                } else {
                    playStatusView.updatePlayStatus(PlayStatus.VideoStatus.Stateless);
                }
                // The live status listener is registered after the baseline is set, so later
                // player events overwrite it; tvState is null because large cards have no text
                // state.
                bindPlayStatus(holder, onoffIcon, position, d, playStatusView, playerView, multiPlayerView, null);
                // Local copies captured by the click lambdas below.
                Device device = d;
                PlayStatusViewCenter playStatus = playStatusView;
                PlayerView player = playerView;
                MultiPlayerView multiPlayer = multiPlayerView;
                // Tapping the overlay resets the saved channel choice to 0 for two-channel devices
                // before opening the device in big mode.
                playStatus.setOnClickListener(v -> onPlayerClick(device, holder, position, player, playStatus, v));
                if (isDoubleVideo) {
                    multiPlayer.setOnClickListener(v -> onMultiPlayerClick(device, holder, position, multiPlayer, playStatus, v));
                } else {
                    // Single-lens cards: this replaces the listener set earlier on the same player
                    // view, so a tap on the player opens the device in big mode through
                    // onPlayerViewClick.
                    player.setOnClickListener(v -> onPlayerViewClick(device, holder, position, player, playStatus, v));
                }
                Log.w(TAG, "isBig device " + device.getDeviceId() + " playerView " + player.hashCode() + " playStatusView " + playStatus.hashCode());
                // Only the card at adapter position 0 auto-plays, only when shouldAutoPlay allows
                // it for the saved setting and current network, and never for local-mode devices;
                // userRequest is false to mark the request as automatic.
                if (position == 0 && shouldAutoPlay() && !device.isLocalMode()) {
                    onPlayRequest(device, position, false, player, multiPlayer, playStatus);
                }
            } else {
                // Small cards have no player views, so bindPlayStatus gets null for all three and
                // its listener only updates the power icon and this text state.
                TextView tvState = holder.getView(R.id.tv_device_state);
                bindPlayStatus(holder, onoffIcon, position, d, null, null, null, tvState);
                tvState.setText(getString(getOnlineStateText(d.getOnlineType(), d.isLocalMode())));
                ImageView imgIcon = holder.getView(R.id.img_device_icon);
                String imgResUrl = d.getPhotoUrl();
                Log.i(TAG, " imgResUrl " + imgResUrl);
                // The placeholder shows until the device photo has loaded into the icon.
                Glide.with(mContext).load(imgResUrl).placeholder(R.mipmap.ic_home_device_unknow).into(imgIcon);
            }

            final Device device = d;
            // The whole card opens the device with the adapter's own size mode; child views with
            // their own click listeners take taps on themselves instead.
            holder.getConvertView().setOnClickListener(v -> onDeviceCardClick(position, device, holder, v));
        }

        /**
         * Partial rebind: only the deviceAlias payload is handled, updating the name text without
         * touching the players; any other payload leaves the card as it is.
         */
        @Override
        public void convert(ViewHolder holder, SortDevice item, int position, List<Object> payloads) {
            if (!payloads.isEmpty()) {
                for (Object payload : payloads) {
                    if (payload.equals("deviceAlias")) {
                        TextView tvAlias = holder.getView(R.id.tv_device_name);
                        tvAlias.setText(item.getDevice().getAlias());
                    }
                }
            }
        }

        @Override
        public long getItemId(int position) {
            // The item id is the device id's hash code, so it follows the device rather than its
            // row.
            return getDatas().get(position).getDeviceId().hashCode();
        }

        private void onDeviceCardClick(int position, Device device, ViewHolder holder, View v) {
            Log.i(TAG, " position " + position + "  name " + device.getAlias());
            // For two-channel devices the saved channel choice is reset to 0 before opening, under
            // SP_CHANNEL_SELECT followed by the SHA-256 hex of the device id.
            if (device.getChannelNum() == 2) {
                AnalyticsTracker.putFenravioValue("SP_CHANNEL_SELECT" + Sha256Util.sha256Hex(device.getDeviceId()), 0);
            }
            onDeviceClick(bigMode, device, holder.getConvertView(), position);
        }

        private void onSmallCardClick(Device device, ViewHolder holder, int position, View v) {
            // Always opens in big mode, whatever adapter bound the card.
            onDeviceClick(true, device, holder.getConvertView(), position);
        }

        private void onSmallStatusClick(Device device, ViewHolder holder, int position, View v) {
            onDeviceClick(bigMode, device, holder.getConvertView(), position);
        }

        /**
         * The channel labels save 1 or 2 through saveChannelSelect, which writes 0 instead on
         * tablets, and then open the device in big mode.
         */
        private void onTvCam1Click(Device device, ViewHolder holder, int position, View v) {
            Log.w(TAG, "tvCam1 click ");
            saveChannelSelect(device, 1);
            onDeviceClick(true, device, holder.getConvertView(), position);
        }

        private void onTvCam2Click(MultiPlayerView multiPlayerView, Device device, ViewHolder holder, int position, View v) {
            Log.w(TAG, "tvCam2 click " + multiPlayerView.getPtzPosition(2));
            saveChannelSelect(device, 2);
            onDeviceClick(true, device, holder.getConvertView(), position);
        }

        private void onMultiPlayerClick(Device device, ViewHolder holder, int position, MultiPlayerView multiPlayerView, PlayStatusViewCenter playStatusView, View v) {
            onDeviceClick(true, device, holder.getConvertView(), position);
            Log.w(TAG, "click device " + device.getDeviceId() + " mutliPlayerView " + multiPlayerView.hashCode() + " playStatusView " + playStatusView.hashCode());
        }

        private void onPlayerViewClick(Device device, ViewHolder holder, int position, PlayerView playerView, PlayStatusViewCenter playStatusView, View v) {
            onDeviceClick(true, device, holder.getConvertView(), position);
            Log.w(TAG, "click device " + device.getDeviceId() + " playerView " + playerView.hashCode() + " playStatusView " + playStatusView.hashCode());
        }

        private void onPlayerClick(Device device, ViewHolder holder, int position, PlayerView playerView, PlayStatusViewCenter playStatusView, View v) {
            if (device.getChannelNum() == 2) {
                AnalyticsTracker.putFenravioValue("SP_CHANNEL_SELECT" + Sha256Util.sha256Hex(device.getDeviceId()), 0);
            }
            onDeviceClick(true, device, holder.getConvertView(), position);
            Log.w(TAG, "click device " + device.getDeviceId() + " playerView " + playerView.hashCode() + " playStatusView " + playStatusView.hashCode());
            Log.w(TAG, "click device get " + device.getDeviceId() + " playerView " + holder.getView(R.id.player_view).hashCode() + " playStatusView " + holder.getView(R.id.playStatusView).hashCode());
        }

        /**
         * The power icon and player views are read from the holder at click time and handed to the
         * subclass's onDeviceOnOff.
         */
        private void onDeviceOnOffClick(Device item, int position, SortDevice sort, ViewHolder convertView, View v) {
            Log.w(TAG, "onClickDeviceOnOff " + item.getAlias() + " position " + position + " sortPos " + sort.getSort().getPosition());
            onDeviceOnOff(item, position , convertView.getView(R.id.img_device_onoff), (PlayerView) convertView.getView(R.id.player_view), (MultiPlayerView) convertView.getView(R.id.mutliPlayerView), convertView.getView(R.id.playStatusView));
        }

        private void onCamChannelClick(SortDevice sort, View v) {
            // Cycles the channel shown on a dual-lens card: 3 wraps to 0 and the increment gives
            // 1, so 1→2, 2→3, 3→1, and a stored 0 also goes to 1. initializing=false so the
            // listener hears of the change.
            int camType = sort.getSort().getCamType() == 3 ? 0 : sort.getSort().getCamType();
            applyCamChannel(sort, ++camType , false);
        }

        private void showMorePopup(boolean isFamily, SortDevice sort, int position, View v) {
            BaseHomeRecyclerViewFragment.this.showMorePopup(v, bigMode, isFamily, sort, position, this);
        }

        public boolean isBigMode() {
            return bigMode;
        }

        /**
         * switchChannelIfNeeded receives onChannelPlay as its callback; the channel number itself
         * is only logged here.
         */
        private void setPlayerTouchListener(MultiPlayerView multiPlayerView, SortDevice sort, Device device, ViewHolder holder, int position, int channelNumber) {
            Log.w(TAG, "setPlayerTouchListener channelNumber " + channelNumber);
            multiPlayerView.switchChannelIfNeeded(channelNumber, () -> onChannelPlay(sort, device, holder, position));
        }

        /**
         * Saves the stored cam type with 3 mapped to 0 (stored 2 saves 2, stored 3 saves 0), then
         * opens the device in big mode. Returning null satisfies the Kotlin Unit callback type.
         */
        private Unit onChannelPlay(SortDevice sort, Device device, ViewHolder holder, int position) {
            int camType = sort.getSort().getCamType();
            saveChannelSelect(device, camType == 3 ? 0 : camType);
            onDeviceClick(true, device, holder.getConvertView(), position);
            return null;
        }
    }

    /**
     * Completion callback of selectChannelWithCallback in applyCamChannel: resizes the card for
     * the new channel including its ratio, then clears the dual-changing flag so later
     * applyCamChannel calls are no longer turned away.
     */
    private Unit onDualCamSizeChanged(SortDevice sort, int channel, MultiPlayerView multiPlayerView) {
        Log.i(TAG, "changeDualCamItemSize selectChannel callback " + getType());
        setPlayerViewSize(sort, channel, true);
        multiPlayerView.setDualChanging(false);
        return null;
    }

    /**
     * integer is the outer scroll offset handed over by ScrollStopDetector. The loop picks the
     * first attached child of the large list whose top lies below that offset, e.g. offset 300
     * with tops 0, 250 and 500 picks index 2. The index counts attached children, not adapter
     * positions, and the base scrollToPosition does nothing with it.
     */
    private Unit onStopScroll(Integer integer) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recycleView.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        Log.w(TAG, "setStopScrollListener scrollY " + integer + " childCount " + childCount);
        for(int i = 0; i < childCount; i++){
            View child = layoutManager.getChildAt(i);
            Log.w(TAG, "setStopScrollListener view.getTop() " + child.getTop());
            if(child.getTop() > integer) {
                Log.w(TAG, "setStopScrollListener position " + i);
                scrollToPosition(i);
                break;
            }
        }
        return null;
    }

    private void onRootLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Context context = getContext();
        int curWidth = right - left;
        int orlWidth = oldRight - oldLeft;
        // Only a width change matters; height-only layout passes leave the banner as it is.
        if (context != null && curWidth != orlWidth) {
            ViewGroup.LayoutParams layoutParams = binding.xBanner.getLayoutParams();
            Log.d(TAG, "initView: curWidth " + curWidth + " orlWidth " + orlWidth + " pad " + binding.xBanner.IsPadMode());
            // Pad mode sizes the banner from the root width: a 1600 px root gives 800 / 3.136 ≈
            // 255 px. Phones use a fixed 120 dp.
            if (binding.xBanner.IsPadMode()) {
                layoutParams.height = (int) (binding.getRoot().getWidth() * 0.5F / 3.1363636363636362);
            } else {
                layoutParams.height = ScreenUtil.dpToPxContext(VelravikApplication.get(), 120);
            }
            binding.xBanner.setLayoutParams(layoutParams);
        }
    }

    /**
     * Taps with no data or no network access are ignored; otherwise the ad at the tapped position
     * is opened through AdUtils2 and a banner click event is reported.
     */
    private void onBannerClick(List datas, XBanner banner, Object model, View view, int position) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        if (!DeviceInfoUtils.hasNetworkAccess(getActivity())) {
            return;
        }
        AdInfo info = (AdInfo) datas.get(position);
        AdUtils2.jumpToAdAction(getContext(), info.getAd_link_content(), info.getAd_link_action(), 60 * 1000, "", TAG);
        UMManager.getInstance().reportCommonEvent(requireContext(), "home_banner_click").apply();
    }

    private void onBannerClose(View v) {
        // Stops autoplay and hides the banner while keeping its space (INVISIBLE, not GONE), then
        // stores today's date as an eight-digit yyyyMMdd integer under app_ad_banner_show_date.
        binding.xBanner.setAutoPlayAble(false);
        binding.xBanner.stopAutoPlay();
        binding.bannerRoot.setVisibility(View.INVISIBLE);
        PrefStore.putDefault("app_ad_banner_show_date", Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date())));
        UMManager.getInstance().reportCommonEvent(requireContext(), "home_banner_close_click").apply();
    }

    /**
     * Identifies the chosen entry by its icon resource id, so titles and icons in showMorePopup
     * must stay in parallel. The resize entry uses either the small or the big icon; the cam
     * entries apply type 3 with labels hidden first, or type 0. The popup is dismissed and its
     * reference dropped afterwards.
     */
    private void onPopupItemClick(SortDevice sort, int position, boolean isBig, DeviceAdapter adapter, PopupWindow popup, int image) {
        Log.d(TAG, "mVideoQualityPopupWindow, onItemClick, imgId=" + image);
        if (image == R.mipmap.ic_pop_share) {
            onShareClick(sort.getDevice(), position);
        } else if (image == R.mipmap.ic_pop_record) {
            onRecordClick(sort.getDevice(), position);
        } else if (image == R.mipmap.ic_pop_setting) {
            onSettingsClick(sort.getDevice(), position);
        } else if (image == R.mipmap.ic_pop_small || image == R.mipmap.ic_pop_big) {
            toggleDeviceSize(isBig, sort, position, adapter);
            UMManager.getInstance().reportCommonEvent(getContext(), "home_pop_resize_click").addSubField("resize_type", isBig ? "toSmall" : "toBig").apply();
        } else if (image == R.mipmap.ic_pop_cam_single) {
            setChannelLabelsVisible(sort.getDeviceId(), 3);
            applyCamChannel(sort, 3, false);
        } else if (image == R.mipmap.ic_pop_cam_dual) {
            applyCamChannel(sort, 0, false);
        }
        popup.dismiss();
        morePopupRef = null;
    }

    @Override
    public void loading() {

    }

    /**
     * 停止转圈动画
     */
    @Override
    public void cancelLoading() {

    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Callbacks to the host for changes made on this tab; tabIndex identifies the tab in each
     * call.
     */
    public interface SortListener {
        void onSortChanged(int tabIndex, DeviceSort deviceSort);

        void onItemMoved(int tabIndex, List<SortDevice> currentList, int fromPosition, int toPosition);

        void onCamChannelChanged(int tabIndex, SortDevice sortDevice);

        void onDevicePlaying(String deviceId);
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    /**
     * Also the suffix of every view-map key, so two tabs showing the same device keep separate
     * view entries.
     */
    public ProductType productType;
    public String title;
    public AppFragmentHomeRecyclerviewBinding binding;
    public DeviceAdapter smallAdapter;
    public DeviceAdapter bigAdapter;
    public int tabIndex;
    public boolean isLoaded;
    public SortListener listener;
    /**
     * The adapters hold these lists directly; any edit needs a matching adapter notify to show up.
     */
    public List<SortDevice> bigDevices = new ArrayList<>();
    public List<SortDevice> smallDevices = new ArrayList<>();
    /**
     * Keyed by device id alone, one listener per device; createPlayStatusListener replaces an
     * older one for the same id, and onDestroyView walks the whole map.
     */
    public Map<String, PlayStatusListener> videoStatusListeners = new HashMap<>();
    /**
     * The list passed to the constructor, kept by reference; rebuildDeviceList clears and refills
     * it in place.
     */
    public List<SortDevice> devices;//记录所有设备信息

    /**
     * Ads received before the fragment was added; initView shows them once the binding exists.
     */
    public List<AdInfo> pendingAds = null;
    /**
     * Weak so the fragment does not keep a dismissed popup alive; onPopupItemClick sets it to
     * null, hence the null checks before get().
     */
    public WeakReference<PopupWindow> morePopupRef = new WeakReference<>(null);
    //保存所有设备的一些对应管理信息  第一部分 基础信息
    // 第二部分按比例显示，主要是实况播放的
    public HashMap<String, PlayStatusViewCenter> playStatusViews = new HashMap<>();
    public HashMap<String, PlayerView> playerViews = new HashMap<>();
    public HashMap<String, MultiPlayerView> multiPlayerViews = new HashMap<>();
    //第三部分 双目摄像头选中标签
    public HashMap<String, TextView> channel1Labels = new HashMap<>();
    public HashMap<String, TextView> channel2Labels = new HashMap<>();
    public HashMap<String, ImageView> camChannelIcons = new HashMap<>();

    /**
     * The title is resolved from the product type through ProductTypeNames; data is kept by
     * reference, not copied.
     */
    public BaseHomeRecyclerViewFragment(ProductType productType, List<SortDevice> data, int tabIndex) {
        Log.i(TAG, " title " + title + "  size " + data.size());
        this.title = ProductTypeNames.getProductTypeName(productType.getType(), VelravikApplication.get());
        this.productType = productType;
        this.devices = data;
        this.tabIndex = tabIndex;
    }

    /**
     * Tablets always store 0 whatever camType is; phones store camType. The key is
     * SP_CHANNEL_SELECT followed by the SHA-256 hex of the device id, the same key the card click
     * handlers reset.
     */
    public static void saveChannelSelect(Device device, int camType) {
        if (OrientationHelper.Companion.isPadDevice()) {
            AnalyticsTracker.putFenravioValue("SP_CHANNEL_SELECT" + Sha256Util.sha256Hex(device.getDeviceId()), 0);
        } else {
            AnalyticsTracker.putFenravioValue("SP_CHANNEL_SELECT" + Sha256Util.sha256Hex(device.getDeviceId()), camType);
        }
    }

    /**
     * 子类说关闭视频覆盖
     */
    public void clearState() {
    }

    public ProductType getType(){
        return productType;
    }

    public List<SortDevice> getDevices(){
        return devices;
    }

    public String getTitle(){
        return title;
    }

    /**
     * Empty here; onStopScroll and rebuildDeviceList call it, so scrolling only happens where a
     * subclass provides it.
     */
    public void scrollToPosition(int position){

    }

    public abstract void applySort(DeviceSort sort);

    public abstract void stopPlayerView(String deviceId);

    /**
     * Small-card grid gets four columns in landscape and two in portrait, read from
     * mCurrentOrientation; nothing changes while detached from a context.
     */
    public void updateLayoutManager() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.recycleViewSmall.setLayoutManager(new GridLayoutManager(context, 4));
        } else {
            binding.recycleViewSmall.setLayoutManager(new GridLayoutManager(context, 2));
        }
    }

    /**
     * Before the fragment is added the ads are parked in pendingAds for initView to show; once
     * shown here, pendingAds is cleared.
     */
    public void showBannerAd(List<AdInfo> ads) {
        Log.i(TAG, "showBannerAd size " + ads.size());
        if (!isAdded()) {
            pendingAds = ads;
            return;
        }
        binding.bannerRoot.setVisibility(View.VISIBLE);
        binding.xBanner.setData(ads, null);
        binding.xBanner.setAutoPlayAble(true);
        binding.xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(Context context, XBanner banner, Object model, View view, int position) {
                ImageView imageView = (ImageView) view;
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                AdInfo info = (AdInfo) model;

                Context ctx = getContext();
                // Images load only while there is a context that is not a finishing activity;
                // otherwise the page is left empty and a log line is written.
                if (ctx != null && (!(ctx instanceof Activity) || !((Activity) ctx).isFinishing())) {
                    Glide.with(ctx).load(info.getAd_img_url()).centerCrop().into(imageView);
                } else {
                    Log.d(TAG, "loadBanner: ctx is null");
                }
            }

            @Override
            public ViewPager.OnPageChangeListener onPageListener() {
                return null;
            }
        });
        // The click handler captures this ads list, so a tapped position indexes into the same
        // list the banner was given.
        binding.xBanner.setOnItemClickListener((banner, model, view, position) -> onBannerClick(ads, banner, model, view, position));
        binding.imgAdClose.setOnClickListener(this::onBannerClose);
        pendingAds = null;
    }

    public void notifyAdapters(boolean delayed) {
        if (bigAdapter != null) {
            bigAdapter.notifyDataSetChanged();
        }
        if (smallAdapter != null) {
            smallAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs after an orientation change: any open popup is dismissed even when detached, then
     * subclass state is cleared, every multi-channel player releases its players, and both layout
     * managers are rebuilt for the current orientation.
     */
    public void refreshViews() {
        Context context = getContext();
        if (morePopupRef != null && morePopupRef.get() != null) {
            morePopupRef.get().dismiss();
        }
        if (context == null) {
            return;
        }
        clearState();

        for (String s : multiPlayerViews.keySet()) {
            MultiPlayerView multiPlayer = multiPlayerViews.get(s);
            if (multiPlayer != null) {
                multiPlayer.releasePlayers();
            }
        }
        updateLayoutManagerForOrientation();
        updateLayoutManager();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Compared before super runs, against the orientation this fragment last recorded.
        boolean orientationChanged = mCurrentOrientation != newConfig.orientation;
        super.onConfigurationChanged(newConfig);
        // The banner is in pad mode when the screen size class is LARGE or above.
        int screenSize = newConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean pad = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        Log.d(TAG, "onConfigurationChanged: pad " + pad + " isAdd " + isAdded() + " screenLayout " + screenSize);
        binding.xBanner.setPadMode(pad);
        if (orientationChanged) {
            refreshViews();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mCurrentOrientation is set before initView because initView builds both layout managers
        // from it; EventBus registration comes after the adapters exist, since onMessageEvent uses
        // them.
        binding = DataBindingUtil.inflate(inflater, R.layout.app_fragment_home_recyclerview, container, false);
        mCurrentOrientation = getScreenOrientation();
        applySort(null);
        initView();
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each stored listener is passed to onSourceError with a tag naming this call, the same
        // step createPlayStatusListener takes before replacing a listener.
        for (String deviceId : videoStatusListeners.keySet()) {
            PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceError(videoStatusListeners.get(deviceId), TAG + " onDestroyView");
        }
        if (morePopupRef != null) {
            PopupWindow popup = morePopupRef.get();
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            morePopupRef.clear();
        }
        EventBus.getDefault().unregister(this);
        clearState();
    }

    /**
     * Refreshes the cards of the device whose id the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusInfo<Object> info) {
        // Only this command is handled and its data must be a device id string. The first matching
        // large card and then the first matching small card are redrawn; each loop stops at its
        // first match.
        if (info.getCmd() == 700009) {
            Object data = info.getData();
            if (data instanceof String) {
                for (int i = 0; i < bigDevices.size(); i++) {
                    if (TextUtils.equals(bigDevices.get(i).getDeviceId(), (String) data)) {
                        bigAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                for (int i = 0; i < smallDevices.size(); i++) {
                    if (TextUtils.equals(smallDevices.get(i).getDeviceId(), (String) data)) {
                        smallAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Drag-only reordering for one list, bigDevices or smallDevices, matching the adapter of the
     * RecyclerView it is attached to.
     */
    public class DragCallback extends ItemTouchHelper.Callback {

        public List<SortDevice> devices;

        public DragCallback(List<SortDevice> devices) {
            this.devices = devices;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Drags are allowed in all four directions so items can move across grid columns;
            // swipe flags are 0, so onSwiped never has work to do.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            // Refuses a move between items of different view types; an accepted move is carried
            // out in onMoved.
            if (source.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        /**
         * Called after onMove accepted a move. Items are swapped one step at a time and each
         * swapped pair also swaps sort positions, so position values stay with list slots while
         * devices move. Example: A0, B1, C2 moved from 0 to 2 ends as B0, C1, A2.
         */
        @Override
        public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            // Positions can be NO_POSITION or outside the list while a holder is being rebound;
            // such moves are dropped before touching the list.
            if (fromPos == RecyclerView.NO_POSITION || toPos == RecyclerView.NO_POSITION) {
                return;
            }

            if (!isValidPosition(fromPos) || !isValidPosition(toPos)) {
                return;
            }

            if (fromPos < toPos) {
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(devices, i, i + 1);
                    int fromSortPos = devices.get(i).getSort().getPosition();
                    int toSortPos = devices.get(i + 1).getSort().getPosition();
                    devices.get(i).getSort().setPosition(toSortPos);
                    devices.get(i + 1).getSort().setPosition(fromSortPos);
                }
            } else {
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(devices, i, i - 1);
                    int fromSortPos = devices.get(i).getSort().getPosition();
                    int toSortPos = devices.get(i - 1).getSort().getPosition();
                    devices.get(i).getSort().setPosition(toSortPos);
                    devices.get(i - 1).getSort().setPosition(fromSortPos);
                }
            }

            // The adapter is told of the move, the fragment's devices list is rebuilt from both
            // lists, and the listener receives the dragged list itself, not the combined one.
            recyclerView.getAdapter().notifyItemMoved(fromPos, toPos);
            rebuildDeviceList();
            if (listener != null) {
                listener.onItemMoved(tabIndex, devices, fromPos, toPos);
            }
            Log.w(TAG, "ItemTouchHelperCallback onMove position " + fromPos + " toPosition " + toPos);
        }

        public final boolean isValidPosition(int pos) {
            return pos >= 0 && pos < devices.size();
        }
    }

    /**
     * Clears and refills the shared devices list with all large cards first and all small ones
     * after, then asks scrollToPosition for the top.
     */
    public final void rebuildDeviceList() {
        devices.clear();
        devices.addAll(bigDevices);
        devices.addAll(smallDevices);
        scrollToPosition(0);
    }

    /**
     * Labels show only for the combined view, cam type 0; any other type hides both. Cards bound
     * without labels return early.
     */
    public final void setChannelLabelsVisible(String deviceId, int camType) {
        TextView tvCam1 = channel1Labels.get(deviceId + "_" + getType().toString());
        TextView tvCam2 = channel2Labels.get(deviceId + "_" + getType().toString());
        if (tvCam1 == null || tvCam2 == null) {
            return;
        }
        if (camType == 0) {
            tvCam1.setVisibility(View.VISIBLE);
            tvCam2.setVisibility(View.VISIBLE);
        } else {
            tvCam1.setVisibility(View.GONE);
            tvCam2.setVisibility(View.GONE);
        }
    }

    /**
     * A dual-lens card switches channel through selectChannelWithCallback, which calls
     * onDualCamSizeChanged when done; while that runs isDualChanging is true and further calls
     * return at once without saving or notifying. Cards without a multi-player view are resized
     * directly. The stored sorts are persisted each time, and the listener hears of it only when
     * initializing is false.
     */
    public final void applyCamChannel(SortDevice sort, int camType, boolean initializing) {
        MultiPlayerView multiPlayer = multiPlayerViews.get(sort.getDeviceId() + "_" + getType());
        DeviceSort deviceSort = SortDeviceSp.getSort(sort.getDeviceId());

        Log.i(TAG, "changeDualCamItemSize channel " + camType + " isInit " + initializing);
        PlayStatus.VideoStatus videoStatus = PlayStatusManager.getInstance().getPlayStatus(sort.getDeviceId()).getVideoStatus();
        if (multiPlayer != null) {
            if (multiPlayer.isDualChanging()) {
                Log.i(TAG, "changeDualCamItemSize wait ani finish ");
                return;
            }
            // A black background shows behind the player until a stream is playing.
            if (videoStatus != PlayStatus.VideoStatus.Playing) {
                multiPlayer.setBackgroundResource(R.color.black);
            }
            multiPlayer.selectChannelWithCallback(camType, 169, () -> onDualCamSizeChanged(sort, camType, multiPlayer));
            // Only this branch writes the new cam type into the stored sort, which the icon update
            // below reads.
            deviceSort.setCamType(camType);
        } else {
            setPlayerViewSize(sort, camType, initializing);
        }

        ImageView camIcon = camChannelIcons.get(sort.getDeviceId() + "_" + getType());
        if (camIcon != null) {
            updateCamIcon(videoStatus, camIcon, deviceSort.getCamType());
        }
        SortDeviceSp.putSpString();
        if (!initializing && listener != null) {
            listener.onCamChannelChanged(tabIndex, sort);
        }
    }

    /**
     * Moves a card between the two lists and rewrites its stored position next to its new
     * neighbours. Large to small puts it at the head of the small list with the first small
     * position minus one; small to large appends it with the last large position plus one; an
     * empty target list gives 0. Example: first small at 5 gives the moved card 4. A card missing
     * from its list returns unchanged; adapters are not notified here.
     */
    public void toggleDeviceSize(boolean isBig, SortDevice sort, int position, DeviceAdapter adapter) {
        DeviceSort deviceSort = SortDeviceSp.getSort(sort.getDeviceId());
        Log.i(TAG, "onClickDeviceMore sort before " + deviceSort);
        if (isBig) {
            position = bigDevices.indexOf(sort);
            if (position < 0 || position >= bigDevices.size()) {
                return;
            }
            if (smallDevices.size() > 0) {
                deviceSort.setPosition(smallDevices.get(0).getSort().getPosition() - 1);
            } else {
                deviceSort.setPosition(0);
            }
            bigDevices.remove(position);
            smallDevices.add(0, sort);

            deviceSort.setBig(false);
        } else {
            position = smallDevices.indexOf(sort);
            if (position < 0 || position >= smallDevices.size()) {
                return;
            }
            if (bigDevices.size() > 0) {
                deviceSort.setPosition(bigDevices.get(bigDevices.size() - 1).getSort().getPosition() + 1);
            } else {
                deviceSort.setPosition(0);
            }
            bigDevices.add(sort);
            smallDevices.remove(position);

            deviceSort.setBig(true);
        }

        Log.i(TAG, "onClickDeviceMore sort after " + deviceSort);
        if (listener != null) {
            listener.onSortChanged(tabIndex, deviceSort);
        }
        SortDeviceSp.putSpString();
    }

    /**
     * Builds the status listener for one card and records it under the device id, first passing
     * any earlier listener for that id to onSourceError. The listener keeps the card's views from
     * binding time.
     */
    public PlayStatusListener createPlayStatusListener(final Device d, PlayStatusViewCenter playerStatus, ImageView onoffIcon, TextView tvState) {
        PlayStatusListener oldListener = videoStatusListeners.get(d.getDeviceId());
        if (oldListener != null) {
            PlayStatusManager.getInstance().getPlayStatus(d.getDeviceId()).onSourceError(oldListener, TAG + " createPlayStatus");
        }
        PlayStatusListener playStatusListener = new PlayStatusListener() {
            @Override
            public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
                Log.i(TAG, "onVideoStatusChange " + videoStatus + " deviceId: " + d.getDeviceId() + "  " + getType() + "  isResumed " + isResumed());
                // Stateless events are ignored while the fragment is not resumed, so cards keep
                // their last shown state in the background.
                if (videoStatus == PlayStatus.VideoStatus.Stateless && !isResumed()) {
                    return;
                }

                // Events may arrive off the main thread; view work is then posted to the root view
                // so it runs on the main thread.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    applyVideoStatus(videoStatus);
                } else {
                    binding.getRoot().post(() -> applyVideoStatusOnMain(videoStatus));
                }
            }

            private void applyVideoStatusOnMain(PlayStatus.VideoStatus videoStatus) {
                applyVideoStatus(videoStatus);
            }

            @Override
            public void onAudioStatusChange(final PlayStatus.VoiceStatus voiceStatus, final PlayStatus.TalkStatus talkStatus, final boolean recording) {
            }

            @Override
            public void onVideoPlayTypeChange(VideoPlayType videoPlayType) {
            }

            @Override
            public void onRecorderStatusChange(boolean recording) {
            }

            private void applyVideoStatus(PlayStatus.VideoStatus videoStatus) {
                // Play events that arrive while not resumed only set the overlay to Pause and skip
                // everything below, including onDevicePlaying.
                if (videoStatus == PlayStatus.VideoStatus.Begin_Playing || videoStatus == PlayStatus.VideoStatus.Playing) {
                    if (!isResumed()) {
                        // not in the foreground: show the card as paused
                        if (playerStatus != null) {
                            playerStatus.updatePlayStatus(PlayStatus.VideoStatus.Pause);
                        }
                        return;
                    }
                }

                Log.i(TAG, "onVideoStatusChange " + videoStatus + "  " + getType() + "  isResumed " + isResumed());
                ImageView camIconImg = camChannelIcons.get(d.getDeviceId() + "_" + getType().toString());
                MultiPlayerView multiPlayerView = multiPlayerViews.get(d.getDeviceId() + "_" + getType().toString());
                if (multiPlayerView != null) {
                    multiPlayerView.onVideoStatusChange(videoStatus);
                }
                PlayerView playerView = playerViews.get(d.getDeviceId() + "_" + getType().toString());
                // On Pause the subclass stops the single-lens player; the dual-lens preview cache
                // is refreshed only when ActivityStack2 reports no top activity.
                if (videoStatus == PlayStatus.VideoStatus.Pause) {
                    if (playerView != null) {
                        stopPlayerView(d.getDeviceId());
                    }
                    Activity activity = ActivityStack2.getTop();
                    if (multiPlayerView != null && activity == null) {
                        multiPlayerView.updatePreviewCache();
                    }
                }
                // On Playing the host is told, the single-lens preview is hidden and
                // stopPlayerView is called, and dual-lens cards pick their background by channel,
                // refresh the preview cache and enable the channel icon. Every other status dims
                // and disables that icon.
                if (videoStatus == PlayStatus.VideoStatus.Playing) {
                    if (listener != null) {
                        listener.onDevicePlaying(d.getDeviceId());
                    }
                    if (playerView != null) {
                        playerView.showPreview(false, d.getDeviceId());
                        stopPlayerView(d.getDeviceId());
                    }
                    if (multiPlayerView != null) {
                        if (multiPlayerView.getChannel() == 0) {
                            multiPlayerView.setBackgroundResource(R.color.black);
                        } else {
                            multiPlayerView.setBackgroundResource(R.color.hm_setting_group_bg_color);
                        }
                        multiPlayerView.setPreviewVisible(false);
                        multiPlayerView.updatePreviewCache();
                        if (camIconImg != null) {
                            camIconImg.setEnabled(true);
                            camIconImg.setAlpha(1f);
                        }
                    }
                } else {
                    if (camIconImg != null) {
                        camIconImg.setEnabled(false);
                        camIconImg.setAlpha(0.5f);
                    }
                }

                // These four statuses re-enable the power icon; for devices with power control
                // updateOnOffIcon then resets it from the online type anyway.
                if (videoStatus == PlayStatus.VideoStatus.Playing || videoStatus == PlayStatus.VideoStatus.Play_Error || videoStatus == PlayStatus.VideoStatus.Play_Device_Sleep || videoStatus == PlayStatus.VideoStatus.Play_Not_Allow_Mobile) {
                    onoffIcon.setEnabled(true);
                    onoffIcon.setAlpha(1f);
                }
                Log.i(TAG, "onVideoStatusChange setDeviceStates " + d.getOnlineType());
                Log.i(TAG, "onVideoStatusChange SUPPORT_ON_OFF " + d.isSupportFeature(Feature.SUPPORT_ON_OFF));
                if (d.isSupportFeature(Feature.SUPPORT_ON_OFF)) {
                    updateOnOffIcon(onoffIcon, d.getOnlineType());
                }

                // The state text is only set while its view is attached to a window.
                if (tvState != null && tvState.isAttachedToWindow()) {
                    tvState.setText(getString(getOnlineStateText(d.getOnlineType(), d.isLocalMode())));
                } else {
                    Log.i(TAG, "onVideoStatusChange isAttachedToWindow false");
                }

                if (playerStatus != null) {
                    Log.i(TAG, "onVideoStatusChange playStatusView " + playerStatus.hashCode() + "  getDeviceId " + playerStatus.getDeviceId());
                    // The overlay is updated only when its device id is the same object as this
                    // listener's; otherwise the method stops here.
                    if (playerStatus.getDeviceId() != d.getDeviceId()) {
                        return;
                    }
                    playerStatus.updatePlayStatus(videoStatus);
                    // The overlay hides while video plays and shows for every other status.
                    if (videoStatus == PlayStatus.VideoStatus.Playing) {
                        playerStatus.setVisibility(View.GONE);
                    } else {
                        playerStatus.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        videoStatusListeners.put(d.getDeviceId(), playStatusListener);
        return playStatusListener;
    }


    /**
     * Wires the overlay's buttons to playback actions when there is an overlay, then registers a
     * new status listener with PlayStatusManager through onSourceChanged.
     */
    public final void bindPlayStatus(ViewHolder holder, final ImageView onoffIcon, final int position, final Device d, PlayStatusViewCenter playerStatus, PlayerView playerView, MultiPlayerView multiPlayerView, TextView tvState) {
        if (playerStatus != null) {
            playerStatus.setOnPlayStatusErrorButtonClickListener(new PlayStatusViewCenter.PlaybackActionListener() {
                @Override
                public void onRetry() {
                    // Retry is refused with a toast when there is no network; otherwise it
                    // requests playback as a user action.
                    if (NetworkTypeUtils.getNetType(BaseApplication.mContext) == NetType.NOME) {
                        ToastUtil.showShortRes(BaseApplication.mContext, R.string.no_net2);
                        return;
                    }
                    onPlayRequest(d, position, true, playerView, multiPlayerView, playerStatus);

                }

                @Override
                public void on4GToggle(boolean select) {
                    // The device is marked for auto-play only when select is true, but app-wide
                    // agreement is recorded in every case before playback is requested.
                    if (select) {
                        AutoPlaySettings.setAutoPlay(d.getDeviceId(), true);
                    }

                    VelravikApplication.get().setAutoPlayAgreed(true);
                    ToastUtil.showShortRes(VelravikApplication.get(), R.string.mobile_play_tip);
                    onPlayRequest(d, position, true, playerView, multiPlayerView, playerStatus);

                }

                @Override
                public void onStop() {
                    Intent intent = new Intent(getActivity(), AppHelpActivity.class);
                    intent.putExtra("deviceId", d.getDeviceId());
                    startActivity(intent);
                }

                @Override
                public void onDismiss() {
                    // Forwards to the same onDeviceOnOff handler as the power icon, reading the
                    // icon from the holder.
                    onDeviceOnOff(d, position, holder.getView(R.id.img_device_onoff), playerView, multiPlayerView, playerStatus);
                }

                @Override
                public void onHelpClick() {
                    onPlayRequest(d, position, false, playerView, multiPlayerView, playerStatus);
                }
            });
        }
        // Registration happens for small cards too, where playerStatus is null and only the icon
        // and text are updated.
        PlayStatusManager.getInstance().getPlayStatus(d.getDeviceId()).onSourceChanged(createPlayStatusListener(d, playerStatus, onoffIcon, tvState));
    }

    /**
     * Maps the online type to a string resource; offline splits on local mode, and any type not
     * listed gives the error text.
     */
    public int getOnlineStateText(OnlineType onlineType, boolean localMode) {
        if (OnlineType.ONLINE == onlineType) {
            return R.string.device_state_online;
        } else if (OnlineType.OFFLINE == onlineType) {
            if (localMode) {
                return R.string.local_mode;
            }
            return R.string.device_state_offline;
        } else if (OnlineType.SUSPEND == onlineType) {
            return R.string.device_state_suspend;
        } else if (OnlineType.SLEEP == onlineType) {
            return R.string.device_state_poweroff;
        } else {
            return R.string.device_state_error;
        }
    }

    public abstract void onDeviceOnOff(Device item, int position, ImageView imgOnoff, PlayerView playerView, MultiPlayerView multiPlayerView, PlayStatusViewCenter playStatusView);

    public abstract void onPlayRequest(Device item, int position, boolean userRequest, PlayerView playerView, MultiPlayerView multiPlayerView, PlayStatusViewCenter playStatusView);

    public abstract void onSettingsClick(Device item, int position);

    public abstract void onShareClick(Device item, int position);

    public abstract void onRecordClick(Device item, int position);

    public abstract void onDeviceClick(boolean isBig, Device item, View convertView, int position);

    /**
     * Compares the real display size including system bars; a square display counts as portrait,
     * and with no activity the result is ORIENTATION_UNDEFINED.
     */
    public final int getScreenOrientation() {
        Activity activity = getActivity();
        if (activity == null) {
            return Configuration.ORIENTATION_UNDEFINED;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        if (metrics.widthPixels > metrics.heightPixels) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Large-card list: a two-column grid with 6 dp spacing in landscape, a single column in
     * portrait, where the first GridSpaceItemDecoration found is removed.
     */
    public void updateLayoutManagerForOrientation() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setMeasurementCacheEnabled(false);
            binding.recycleView.setLayoutManager(layoutManager);
            binding.recycleView.addItemDecoration(new GridSpaceItemDecoration(2, ScreenUtil.dpToPxContext(context, 6f), ScreenUtil.dpToPxContext(context, 6f)));
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            binding.recycleView.setLayoutManager(layoutManager);

            int itemDecorationCount = binding.recycleView.getItemDecorationCount();
            for (int i = 0; i < itemDecorationCount; i++) {
                RecyclerView.ItemDecoration decoration = binding.recycleView.getItemDecorationAt(i);
                if (decoration instanceof GridSpaceItemDecoration) {
                    binding.recycleView.removeItemDecoration(decoration);
                    break;
                }
            }
        }
    }

    /**
     * Order: large list adapter and its drag helper, outer scroll stop detection, small grid and
     * its drag helper, then banner setup and any ads that arrived early. Each drag helper gets the
     * same list object as its adapter, so a drag reorders exactly what is shown.
     */
    public void initView() {
        updateLayoutManagerForOrientation();
        bigAdapter = new DeviceAdapter(getContext(), R.layout.item_home_device_card_big, bigDevices, true);
        binding.recycleView.setAdapter(bigAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragCallback(bigDevices));
        itemTouchHelper.attachToRecyclerView(binding.recycleView);

        ScrollStopDetector scrollStopDetector = new ScrollStopDetector();
        scrollStopDetector.setStopScrollListener(this::onStopScroll);

        binding.scrollView.setOnScrollChangeListener(new androidx.core.widget.NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each scroll change hands the scroll view to the detector, whose stop callback is
                // onStopScroll.
                scrollStopDetector.startCheck(binding.scrollView);
            }
        });

        updateLayoutManager();

        smallAdapter = new DeviceAdapter(getContext(), R.layout.item_home_device_card_small, smallDevices, false);
        binding.recycleViewSmall.setAdapter(smallAdapter);
        new ItemTouchHelper(new DragCallback(smallDevices)).attachToRecyclerView(binding.recycleViewSmall);

        // Only the ALL tab resizes its banner when the root width changes.
        if (getType() == ProductType.ALL) {
            binding.getRoot().addOnLayoutChangeListener((view, i, i1, i2, i3, i4, i5, i6, i7) -> onRootLayoutChange(view, i, i1, i2, i3, i4, i5, i6, i7));
        }
        Context context = getContext();
        if (context != null) {
            binding.xBanner.setPadMode(ScreenUtil.isPad(context));
        }

        // Shows ads that showBannerAd parked while the fragment was not yet added.
        if (pendingAds != null && !pendingAds.isEmpty()) {
            showBannerAd(pendingAds);
        }
    }

    /**
     * Online: enabled, full-alpha shutdown icon. Offline: dimmed, disabled off icon. Suspend or
     * sleep: enabled off icon at full alpha. Any other type hides the icon.
     */
    public final void updateOnOffIcon(ImageView onoffIcon, OnlineType onlineType) {
        if (OnlineType.ONLINE == onlineType) {
            onoffIcon.setAlpha(1f);
            onoffIcon.setEnabled(true);
            onoffIcon.setVisibility(View.VISIBLE);
            onoffIcon.setImageResource(R.mipmap.ic_home_shutdown);
        } else if (OnlineType.OFFLINE == onlineType) {
            // 离线
            onoffIcon.setAlpha(0.5f);
            onoffIcon.setEnabled(false);
            onoffIcon.setVisibility(View.VISIBLE);
            onoffIcon.setImageResource(R.mipmap.ic_home_shutdown_off);
        } else if (OnlineType.SUSPEND == onlineType || OnlineType.SLEEP == onlineType) {
            onoffIcon.setAlpha(1f);
            onoffIcon.setEnabled(true);
            onoffIcon.setVisibility(View.VISIBLE);
            onoffIcon.setImageResource(R.mipmap.ic_home_shutdown_off);
        } else {
            onoffIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the stored cam type with initializing=true, so the listener is not notified.
     */
    public void refreshDualCardItem(SortDevice sortDevice) {
        Log.i(TAG, "freshDualCardItem " + getType());
        applyCamChannel(sortDevice, sortDevice.getSort().getCamType(), true);
    }

    /**
     * Hidden for cam type 0; types 1 and 2 get their own icon and 3 the dual icon, with a separate
     * image for non-Chinese systems. Other values keep the previous image. The icon is enabled
     * only while playing.
     */
    public final void updateCamIcon(PlayStatus.VideoStatus videoStatus, ImageView camIconImg, int camType) {
        if (camType == 0) {
            camIconImg.setVisibility(View.GONE);
            return;
        }
        camIconImg.setVisibility(View.VISIBLE);
        if (camType == 1) {
            camIconImg.setImageResource(R.mipmap.ic_home_cam1);
        } else if (camType == 2) {
            camIconImg.setImageResource(R.mipmap.ic_home_cam2);
        } else if (camType == 3) {
            if (LanguageUtil.isChineseSystem(getContext())) {
                camIconImg.setImageResource(R.mipmap.ic_home_cam_dual);
            } else {
                camIconImg.setImageResource(R.mipmap.ic_home_cam_dual_en);
            }
        }
        if (videoStatus != PlayStatus.VideoStatus.Playing) {
            camIconImg.setEnabled(false);
            camIconImg.setAlpha(0.5f);
        } else {
            camIconImg.setEnabled(true);
            camIconImg.setAlpha(1f);
        }
    }

    /**
     * Reads AUTO_PLAY_TYPE with default 2: 1 always plays and records app-wide agreement, 2 plays
     * only on Wi-Fi, 3 and any other value never play.
     */
    public boolean shouldAutoPlay() {
        int autoPlayType = PrefStore.getDefaultInt("AUTO_PLAY_TYPE", 2);
        if (autoPlayType == 1) {
            VelravikApplication.get().setAutoPlayAgreed(true);
            return true;
        } else if (autoPlayType == 3) {
            return false;
        } else if (autoPlayType == 2) {
            NetType netType = NetworkTypeUtils.getNetType(getContext());
            return netType == NetType.WIFI;
        } else {
            return false;
        }
    }

    /**
     * Single-channel types use 16:9; type 0 uses 16:18, twice the height of 16:9. The background
     * is black except for a single channel that is already playing. The multi-player ratio changes
     * only when changeRatio is set, while the overlay ratio and the labels always follow
     * camChannel.
     */
    public final void setPlayerViewSize(SortDevice sort, int camChannel, boolean changeRatio) {
        MultiPlayerView multiPlayerView = multiPlayerViews.get(sort.getDeviceId() + "_" + getType().toString());
        String ratio = camChannel != 0 ? "16:9" : "16:18";
        if (multiPlayerView != null) {
            if (camChannel != 0) {
                multiPlayerView.setBackgroundResource(R.color.black);
                PlayStatus.VideoStatus status = PlayStatusManager.getInstance().getPlayStatus(sort.getDeviceId()).getVideoStatus();
                if (status == PlayStatus.VideoStatus.Playing) {
                    multiPlayerView.setBackgroundResource(R.color.hm_setting_group_bg_color);
                }
            } else {
                multiPlayerView.setBackgroundResource(R.color.black);
            }
        }
        Log.i(TAG, "setPlayerViewSize ratio " + ratio + " getType  " + getType());
        if (changeRatio && multiPlayerView != null) {
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) multiPlayerView.getLayoutParams();
            layoutParams1.dimensionRatio = ratio;
            multiPlayerView.setLayoutParams(layoutParams1);
        }
        setPlayerRatio(sort, camChannel);
        setChannelLabelsVisible(sort.getDeviceId(), camChannel);
    }

    /**
     * Animates the ratio through ViewSwapHelper: 9 for a single channel, 18 for combined.
     * doubleHeight is true for combined, and for a single-channel target only if the stored type
     * is still 0; e.g. stored 0 and target 1 gives 9 with doubleHeight true. Without isAni or
     * either view nothing happens.
     */
    public final void updatePlayerRatio(SortDevice sort, int camType, boolean isAni) {
        MultiPlayerView multiPlayerView = multiPlayerViews.get(sort.getDeviceId() + "_" + getType().toString());
        int ratioValue = camType != 0 ? 9 : 18;
        boolean doubleHeight = camType != 0 ? sort.getSort().getCamType() == 0 : true;
        PlayStatusViewCenter playStatusView = playStatusViews.get(sort.getDeviceId() + "_" + getType());
        if (isAni && multiPlayerView != null && playStatusView != null) {
            ViewSwapHelper viewSwapHelper = new ViewSwapHelper();
            viewSwapHelper.changeDimensionRatio(multiPlayerView, playStatusView, ratioValue, doubleHeight);
        }
    }

    /**
     * Keeps the overlay ratio in step with the player: 16:9 for non-zero types, 16:18 for 0.
     */
    public final void setPlayerRatio(SortDevice sort, int camType) {
        PlayStatusViewCenter playStatusView = playStatusViews.get(sort.getDeviceId() + "_" + getType().toString());
        String ratio = camType != 0 ? "16:9" : "16:18";
        if (playStatusView != null) {
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) playStatusView.getLayoutParams();
            layoutParams1.dimensionRatio = ratio;
            playStatusView.setLayoutParams(layoutParams1);
        }
    }

    /**
     * Entries depend on lens count, card size, orientation and stored cam type. Titles and icons
     * are parallel arrays and must keep the same order, since onPopupItemClick identifies the
     * choice by icon only.
     */
    public void showMorePopup(View anchor, boolean bigMode, boolean isFamily, SortDevice sort, int position, DeviceAdapter adapter) {
        String[] popItems;
        Integer[] popImageIds;
        boolean dualDevice = sort.getDevice().getChannelNum() == 2;
        if (dualDevice) {
            if (!bigMode) {
                popItems = getContext().getResources().getStringArray(R.array.pop_item_home_small);
                popImageIds = new Integer[]{R.mipmap.ic_pop_share, R.mipmap.ic_pop_record, R.mipmap.ic_pop_setting, R.mipmap.ic_pop_big};
            } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                popItems = getContext().getResources().getStringArray(R.array.pop_item_home_big);
                popImageIds = new Integer[]{R.mipmap.ic_pop_share, R.mipmap.ic_pop_record, R.mipmap.ic_pop_setting, R.mipmap.ic_pop_small};
            } else if (sort.getSort().getCamType() == 0) {
                popItems = getContext().getResources().getStringArray(R.array.pop_item_home_big_dual);
                popImageIds = new Integer[]{R.mipmap.ic_pop_share, R.mipmap.ic_pop_record, R.mipmap.ic_pop_setting, R.mipmap.ic_pop_small,
                        R.mipmap.ic_pop_cam_single};
            } else {
                popItems = getContext().getResources().getStringArray(R.array.pop_item_home_small_dual);
                popImageIds = new Integer[]{R.mipmap.ic_pop_share, R.mipmap.ic_pop_record, R.mipmap.ic_pop_setting, R.mipmap.ic_pop_small,
                        R.mipmap.ic_pop_cam_dual};
            }
        } else {
            if (bigMode) {
                popItems = getContext().getResources().getStringArray(R.array.pop_item_home_big);
                popImageIds = new Integer[]{R.mipmap.ic_pop_share, R.mipmap.ic_pop_record, R.mipmap.ic_pop_setting, R.mipmap.ic_pop_small};
            } else {
                popItems = getContext().getResources().getStringArray(R.array.pop_item_home_small);
                popImageIds = new Integer[]{R.mipmap.ic_pop_share, R.mipmap.ic_pop_record, R.mipmap.ic_pop_setting, R.mipmap.ic_pop_big};
            }
        }

        List<String> popItemTitles = new ArrayList<>(Arrays.asList(popItems));
        List<Integer> popItemImages = new ArrayList<>(Arrays.asList(popImageIds));
        // Devices that are not the user's own lose the first entry, share.
        if (isFamily) {
            popItemTitles.remove(0);
            popItemImages.remove(0);
        }
        // Without resize permission the last entry is removed: the resize entry in most menus, the
        // cam entry for large portrait dual cards.
        if (!sort.getSort().isAllowResize()) {
            popItemTitles.remove(popItemTitles.size() - 1);
            popItemImages.remove(popItemImages.size() - 1);
        }

        HomePopupWindow popup = new HomePopupWindow(getContext(), ShadowPopupWindow.createItemsFromLists(popItemImages, popItemTitles));
        popup.setFocusable(true);
        popup.setListener((popup1, image) -> onPopupItemClick(sort, position, bigMode, adapter, popup1, image));
        int index = position;
        // draw is true for large cards and for small cards at odd positions; it is handed to
        // showAtAnchor unchanged.
        boolean draw = bigMode || index % 2 != 0;
        // Dismissing restores full background alpha, undoing the 0.3 dim applied right after
        // showing.
        popup.setOnDismissListener(this::restoreBackground);
        morePopupRef = new WeakReference<>(popup);
        popup.showAtAnchor(anchor, 0, draw);
        backgroundAlpha(0.3f);
    }

    private void restoreBackground(){
        backgroundAlpha(1f);
    }
}
