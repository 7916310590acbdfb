/*
 * Runs a home-screen tab that lists devices. It handles card taps (device page, history, settings,
 * share), switches device sleep, and starts live previews inside the cards. Each device gets one
 * single-stream presenter or one dual-stream live model, cached in two maps keyed by device id +
 * "_" + the tab's product type; resetPlayers, onNetworkChanged, stopPlayerView and the lifecycle
 * callbacks walk these maps. Autoplay runs through scrollToPosition: onResume calls it after 500
 * ms, it stops every other cached player, then calls onPlayRequest for the big card at that index
 * if the device is online and its views are registered. Network changes, observed from view
 * creation, replay or stop the cached players. Pausing stops them, and detaching disposes pending
 * subscriptions.
 */
package com.garviza.app.ui.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.app.beans.DeviceSort;
import com.garviza.app.beans.SortDevice;
import com.garviza.app.beans.SortDeviceSp;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.app.ui.settings.share.AppSharedFriendListActivity;
import com.garviza.appalcidae.R;
import com.garviza.common.view.playstates.PlayStatusViewCenter;
import com.garviza.foundation.logger.Log;
import com.garviza.ipcdouble.view.MultiPlayerView;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.CmdApi;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.NetworkUtils;
import com.lanlevio.adapter.lemon.FileDirs;
import com.lanlevio.adapter.lemon.BaseIpcPlayer;
import com.lanlevio.adapter.lemon.LiveCallback;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.FileUtils;
import com.lanlevio.adapter.lemon.PlayLiveModel;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;
import com.fenravio.libijkplayer.widget.PlayerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaseHomeDeviceCommonragment extends BaseHomeRecyclerViewFragment {
    /**
     * Single-stream presenters keyed "deviceId_type". Entries are added only in onPlayRequest and
     * are not removed in this class, so later plays of the same device in this tab reuse the same
     * presenter.
     */
    public HashMap<String, IjkVideoPresenter> playerVmMap = new HashMap<>();
    /**
     * Dual-stream live models for double devices, using the same "deviceId_type" key form as
     * playerVmMap.
     */
    public HashMap<String, PlayLiveModel> playerLMMap = new HashMap<>();
    /**
     * Device id from the latest onPlayRequest, set even when feature init fails.
     * resetPlayersExceptLast leaves this device's players untouched.
     */
    public String lastPlayDeviceId = "";

    public BaseHomeDeviceCommonragment(ProductType productType, List<SortDevice> devices,int type) {
        super(productType, devices,type);
    }

    /**
     * Writes to the per-device status model held by the PlayStatusManager singleton, so every view
     * bound to that model sees the change. It takes the bare device id, not the map key.
     */
    public final void setPlayerStatus(String deviceId, PlayStatus.VideoStatus status) {
        PlayStatusManager.getInstance().getStatusModel(deviceId).setVideoStatus(status);
    }

    @Override
    public void notifyAdapters(boolean isRelease) {
        super.notifyAdapters(isRelease);
        Log.w(TAG, "notifyAdapterDataSetChanged isRelease " + isRelease);
        // After the base refresh, every cached player is stopped and marked Pause. isRelease is
        // forwarded so PlayStatusManager is also released.
        resetPlayers(isRelease, "");
    }

    @Override
    public void onDeviceClick(boolean isSmallItem, Device device, View view, int position) {
        // The last argument picks the target page. This file passes 0 here, 2 for history and 1
        // for settings, each with its own AppConfig fallback when no intent is returned.
        Intent intent = IpcJumpHelper.getIntentByTypeDefault(getContext(), getType(), device,0);
        if(intent!=null){
            startActivity(intent);
        }else{
            AppConfig.getInstance().onClickDeviceItem(getActivity(), view, getType(), device, position);
        }
        // The click event is reported whichever path opened the device.
        UMManager.getInstance().reportCommonEvent(getContext(), "home_card_click")
                .addSubField("click_type", isSmallItem ? "big_in" : "small_in")
                .addSubField("click_type", device.getOnlineType().toString())
                .apply();
    }

    @Override
    public void onDeviceOnOff(Device device, int position, ImageView ivPlayOnOff, @Nullable PlayerView playerView, @Nullable MultiPlayerView multiPlayerView, PlayStatusViewCenter playStatusViewCenter) {
        Log.w(TAG, "onClickDeviceOnOff " + device.getAlias() + " position " + position);
        // The button stays disabled and dimmed until the command answers. It is re-enabled on
        // failure, or on success when the device is online and no player view is given.
        ivPlayOnOff.setEnabled(false);
        ivPlayOnOff.setAlpha(0.5f);
        // The callback is global on CmdApi. It is cleared after SET_DEVICE_SLEEP finishes or after
        // any update, so a newer setCallback call would replace this one.
        CmdApi.setCallback(new LiveCallback() {
            @Override
            public void onCmdFinished(CmdConstance cmdConstance, Object msg) {
                Log.w(TAG, "onClickDeviceOnOff onCmdSuccess cmd " + cmdConstance);
                switch (cmdConstance) {
                    case SET_DEVICE_SLEEP:
                        CmdApi.setCallback(null);
                        Log.w(TAG, "onClickDeviceOnOff onCmdSuccess getOnlineType " + device.getOnlineType());
                        // The branch follows the device's online type at the time the callback
                        // runs. ONLINE shows the shutdown icon, marks Play_Device_Opened_Sleep and
                        // restarts the preview. Any other type shows the off icon and marks
                        // Play_Device_Sleep on both the card view and the shared model.
                        if (OnlineType.ONLINE == device.getOnlineType()) {
                            ivPlayOnOff.setImageResource(R.mipmap.ic_home_shutdown);
                            setPlayerStatus(device.getDeviceId(), PlayStatus.VideoStatus.Play_Device_Opened_Sleep);
                            if (playerView != null) {
                                onPlayRequest(device, position, false, playerView, multiPlayerView, playStatusViewCenter);
                            }else {
                                ivPlayOnOff.setEnabled(true);
                                ivPlayOnOff.setAlpha(1f);
                            }
                        } else {
                            ivPlayOnOff.setImageResource(R.mipmap.ic_home_shutdown_off);
                            if (playStatusViewCenter != null) {
                                playStatusViewCenter.updatePlayStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
                            }
                            setPlayerStatus(device.getDeviceId(), PlayStatus.VideoStatus.Play_Device_Sleep);
                        }
                        break;
                }
            }

            @Override
            public void onCmdUpdate(CmdConstance cmdConstance, Object msg) {
                switch (cmdConstance) {
                    case SET_DEVICE_SLEEP:
                        ToastHelper.showShortRes(getContext(), R.string.setting_fail_operation);
                        ivPlayOnOff.setEnabled(true);
                        ivPlayOnOff.setAlpha(1f);
                        break;
                }
                CmdApi.setCallback(null);
            }

        });
        Log.w(TAG, "onClickDeviceOnOff setDevSleepStatus getOnlineType " + device.getOnlineType());
        // toOn is true when the device is ONLINE now. A device that is not online is first marked
        // Play_Device_Opening_Sleep, so the card shows progress before the command is sent.
        boolean toOn = OnlineType.ONLINE == device.getOnlineType();
        if(!toOn){
            setPlayerStatus(device.getDeviceId(), PlayStatus.VideoStatus.Play_Device_Opening_Sleep);
        }
        CmdApi.setDevSleepStatus(device.getDeviceId(), toOn);
    }

    @Override
    public void onPlayRequest(Device device, int position, boolean isSmallItem, PlayerView playerView, @Nullable MultiPlayerView multiPlayerView, PlayStatusViewCenter playStatusViewCenter) {
        // The position is stored before any check. resumeFindDevicePlay therefore returns to it
        // even when playback is refused below.
        this.currentPlayingPosition = position;
        Log.w(TAG, "onClickDevicePlay " + device.getAlias() + " position " + position);

        ProductType viewType = getType();
        // On the ALL tab the device's first product type decides feature init, because the tab
        // type fits no single product.
        if (viewType == ProductType.ALL) {
            viewType = device.getProductTypes().get(0);
            Log.d(TAG, "getIntentByType type " + device.getProductCode());
        }
        lastPlayDeviceId = device.getDeviceId();
        // If feature init fails, no player starts, but the play event is still reported at the
        // end.
        if (AppHelper.initFeatureByType(viewType, device.getProductCode(), TAG)) {
            String device_id = device.getDeviceId();
            boolean isDouble = device.isDoubleDev();

            // The key uses getType(), the tab type, not viewType. The same device shown in two
            // tabs, e.g. id d1 in tabs T1 and T2, gets separate entries d1_T1 and d1_T2.
            IjkVideoPresenter playerVm = playerVmMap.get(device_id+"_"+getType().toString());
            PlayLiveModel playerLM = playerLMMap.get(device_id+"_"+getType().toString());
            // Double devices need a non-null multiPlayerView. Single devices need a non-null
            // playerView and playStatusViewCenter.
            if (isDouble) {
                Log.w(TAG, "onClickDevicePlay mutliPlayerView " + multiPlayerView.hashCode());
                PlayLiveModel.Companion.isRunning().set(true);
                if (playerLM == null) {
                    playerLM = new PlayLiveModel(getContext(), device.getDeviceId());
                    playerLM.initialize(true);
                    playerLMMap.put(device_id+"_"+getType().toString(), playerLM);
                }
                playerLM.setPaused(false);
                playerLM.setUseDefaultQuality(true);
                // The view's players are handed to the model, then each one is set disabled.
                playerLM.setPlayers(multiPlayerView.getPlayers());
                for(BaseIpcPlayer player:multiPlayerView.getPlayers()){
                    player.setEnabled(false);
                }
            } else {
                Log.w(TAG, "onClickDevicePlay playerView " + playerView.hashCode());
                if (playerVm == null) {
                    Log.w(TAG, "onClickDevicePlay new ijkPlayerVm deviceId: " + device_id);
                    // A new presenter is bound to this card's texture view and surface, and is
                    // built with the application context rather than the fragment's.
                    playerVm = new IjkVideoPresenter(VelravikApplication.get().getApplicationContext(),
                            device_id,
                            playerView.getScale_texture_view(), playerView.getmSurface(), true);
                    playerVm.setHighQuality(true);
                    playerVmMap.put(device_id+"_"+getType().toString(), playerVm);
                } else {
                    // A reused presenter whose card shows Playing is stopped first, and the stream
                    // is started again at the end of this method.
                    if (playStatusViewCenter.getAction() == PlayStatus.VideoStatus.Playing) {
                        playerVm.stopLiveStream();
                    }
                }
            }

            // Network gate. WIFI goes on. 4G goes on only when isAutoPlayEnabled, otherwise it
            // marks Play_Not_Allow_Mobile. No network marks the card Play_Error, and any other
            // type just returns. Each early return reports the event itself because the final
            // report is skipped.
            NetType netType = NetworkUtils.getNetType(getContext());
            switch (netType) {
                case WIFI:
                    break;
                case NET_4G:
                    if (!isAutoPlayEnabled()) {
                        setPlayerStatus(device_id, PlayStatus.VideoStatus.Play_Not_Allow_Mobile);
                        UMManager.getInstance().reportCommonEvent(getContext(), "home_card_click")
                                .addSubField("click_type", "play")
                                .apply();
                        return;
                    }
                    break;
                case NOME:
                    playStatusViewCenter.updatePlayStatus(PlayStatus.VideoStatus.Play_Error);
                    UMManager.getInstance().reportCommonEvent(getContext(), "home_card_click")
                            .addSubField("click_type", "play")
                            .apply();
                    return;
                default:
                    UMManager.getInstance().reportCommonEvent(getContext(), "home_card_click")
                            .addSubField("click_type", "play")
                            .apply();
                    return;
            }
            // The screen is kept on only once the gate has passed and playback is about to start.
            playStatusViewCenter.setKeepScreenOn(true);
            if(isDouble){
                multiPlayerView.startPlayers();
                playerLM.onAllAvailable2();
            }else {
                playerVm.startLiveForMult(device_id, false, 1);
            }
        }
        UMManager.getInstance().reportCommonEvent(getContext(), "home_card_click")
                .addSubField("click_type", "play")
                .apply();
    }

    @Override
    public void onRecordClick(Device device, int position) {
        Intent intent = IpcJumpHelper.getIntentByTypeDefault(getContext(), getType(), device,2);
        if(intent!=null){
            startActivity(intent);
        }else{
            AppConfig.getInstance().toHistory(getActivity(), getType(), device, position);
        }
        // requireContext throws IllegalStateException when the fragment is detached, unlike
        // getContext used for the jump above.
        UMManager.getInstance().reportCommonEvent(requireContext(), "home_pop_record_click").apply();
    }

    @Override
    public void onSettingsClick(Device device, int position) {
        Intent intent = IpcJumpHelper.getIntentByTypeDefault(getContext(), getType(), device,1);
        if(intent!=null){
            startActivity(intent);
        }else{
            AppConfig.getInstance().toSetting(getActivity(), getType(), device, position);
        }
        UMManager.getInstance().reportCommonEvent(requireContext(), "home_pop_setting_click").apply();
    }

    @Override
    public void onShareClick(Device device, int position) {
        AppSharedFriendListActivity.startActivity(getContext(), device.getDeviceId());
        UMManager.getInstance().reportCommonEvent(requireContext(), "home_share_click").apply();
    }

    /**
     * Returns true when either the auto-play setting or the app-wide agreement flag is set. It
     * gates play on 4G here and in onNetworkChanged.
     */
    public final boolean isAutoPlayEnabled() {
        boolean isAutoPlay = AutoPlaySettings.isAutoPlay("");
        boolean isAutoPlayAgree = VelravikApplication.get().getAutoPlayAgreed();
        return isAutoPlay || isAutoPlayAgree;
    }

    /**
     * Stops every cached player except those whose key, with the type suffix stripped, equals
     * exceptId. Each stopped one is marked Pause. With isRelease, PlayStatusManager.release runs
     * once per stopped entry, and the players of dual models are resumed after setup.
     */
    public void resetPlayers(boolean isRelease, String exceptId) {
        if (playerVmMap != null && playerVmMap.size() > 0) {
            Log.w(TAG, "resetPlayer playerVmMap isRelease " + isRelease);
            for (String id : playerVmMap.keySet()) {
                // Stripping works by text replacement. With type string T, key d1_T becomes d1 and
                // is compared with exceptId.
                if(TextUtils.equals(exceptId,id.replace("_"+getType().toString(),""))){
                    Log.w(TAG, "resetPlayer exceptId " + exceptId);
                    continue;
                }
                IjkVideoPresenter playerVm = playerVmMap.get(id);
                if (playerVm != null) {
                    playerVm.stopLiveStream();
                    setPlayerStatus(playerVm.getDeviceId(), PlayStatus.VideoStatus.Pause);
                    if (isRelease) {
                        PlayStatusManager.getInstance().release();
                    }
                }
            }
        }
        if (playerLMMap != null && playerLMMap.size() > 0) {
            Log.w(TAG, "resetPlayer playerLMMap isRelease " + isRelease);
            for (String id : playerLMMap.keySet()) {
                // The stripped id is kept in did because the status update below needs the bare
                // device id.
                String did = id.replace("_"+getType().toString(),"");
                if(TextUtils.equals(exceptId,did)){
                    Log.w(TAG, "resetPlayer exceptId " + exceptId);
                    continue;
                }
                PlayLiveModel playerVm = playerLMMap.get(id);
                if (playerVm != null) {
                    playerVm.setup();
                    setPlayerStatus(did, PlayStatus.VideoStatus.Pause);
                    if (isRelease) {
                        PlayStatusManager.getInstance().release();
                        for(BaseIpcPlayer player:playerVm.getPlayers()){
                            player.resume();
                        }
                    }
                }
            }
        }

    }

    /**
     * -1 means nothing has played yet. resumeFindDevicePlay turns it into 0.
     */
    public int currentPlayingPosition = -1;

    @Override
    public void scrollToPosition(int firstViewPosition) {
        Log.w(TAG, "findDevicePlay firstViewPosition " + firstViewPosition + "  isOnPause() " + isOnPause());
        // While the fragment is paused nothing is reset or started.
        if (isOnPause()) {
            return;
        }
        if (shouldAutoPlay()) {

            // The position indexes bigDevices only. With 3 big devices, position 3 logs "not big
            // item" and changes nothing, not even currentPlayingPosition.
            if (bigDevices != null && bigDevices.size() > firstViewPosition) {
                final SortDevice smallItem = bigDevices.get(firstViewPosition);
                Log.w(TAG, "findDevicePlay sortDevice.hashCode " + smallItem.hashCode());
                // All other players are stopped before the target is checked, so they stay stopped
                // even when the target is offline or in local mode.
                resetPlayers(false, smallItem.getDeviceId());
                if (smallItem.getDevice().getOnlineType() == OnlineType.ONLINE && !smallItem.getDevice().isLocalMode()) {
                    // The views come from base-class maps keyed the same way as the player maps. A
                    // card counts as ready with its status view plus either player view.
                    PlayStatusViewCenter playStatusViewCenter = playStatusViews.get(smallItem.getDeviceId()+"_"+getType().toString());
                    PlayerView playerView = playerViews.get(smallItem.getDeviceId()+"_"+getType().toString());
                    MultiPlayerView multiPlayerView = multiPlayerViews.get(smallItem.getDeviceId()+"_"+getType().toString());
                    if (playStatusViewCenter != null && (playerView != null||multiPlayerView != null)) {
                        // A card already Playing or Begin_Playing only gets its status pushed
                        // again. No new stream is started.
                        if (playStatusViewCenter.getAction() == PlayStatus.VideoStatus.Playing ||
                                playStatusViewCenter.getAction() == PlayStatus.VideoStatus.Begin_Playing) {
                            Log.w(TAG, "findDevicePlay Playing or Begin_Playing currentPlayingPosition " + currentPlayingPosition);
                            playStatusViewCenter.updatePlayStatus(playStatusViewCenter.getAction());
                        } else {
                            // Autostart happens only when the host is AppHomeActivity and that
                            // activity is not paused. With any other host nothing starts.
                            if(getActivity()instanceof AppHomeActivity){
                                Log.w(TAG, "findDevicePlay getDeviceId " + smallItem.getDeviceId());
                                if(!((AppHomeActivity)getActivity()).isActivityPaused()){
                                    onPlayRequest(smallItem.getDevice(), firstViewPosition, false, playerView,multiPlayerView, playStatusViewCenter);
                                }else{
                                    Log.d(TAG, "findDevicePlay: activity is pause,not play");
                                }
                            }
                        }
                    } else {
                        Log.w(TAG, "findDevicePlay  getPlayerView error");
                        Log.w(TAG, "findDevicePlay  getPlayerView playStatusView= "+playStatusViewCenter);
                        Log.w(TAG, "findDevicePlay  getPlayerView playerView= "+playerView);
                        Log.w(TAG, "findDevicePlay  getPlayerView multiPlayerView= "+multiPlayerView);
                    }
                } else {
                    Log.w(TAG, "findDevicePlay not ONLINE ");
                }
                // The position is recorded for any in-range big item, whether or not playback
                // started.
                currentPlayingPosition = firstViewPosition;
            } else {
                Log.w(TAG, "findDevicePlay not big item");
            }
        } else {
            Log.w(TAG, "findDevicePlay isAutoPlay false");
        }
    }

    @Override
    public void applySort(DeviceSort sort) {
        // Rebuilds the big and small lists from getDevices, sorted in ascending position order.
        // For positions 2 and 5, compare returns -3, so the device at 2 comes first.
        bigDevices.clear();
        smallDevices.clear();
        Collections.sort(getDevices(), new Comparator<SortDevice>() {
            @Override
            public int compare(SortDevice sortDevice, SortDevice t1) {
                return sortDevice.getSort().getPosition() - t1.getSort().getPosition();// 比较两个整数的大小
            }
        });
        for (SortDevice device : getDevices()) {
            // On the UN_KNOW tab every device goes to the small list and setLoaded(false) is
            // called for each one; the sort argument is ignored.
            if(ProductType.UN_KNOW==getType()) {
                this.setLoaded(false);
                smallDevices.add(device);
                continue;
            }
            // The incoming sort is applied after the list was ordered. Its big flag takes effect
            // in this pass, but its position only affects order on the next applySort.
            if (sort != null && TextUtils.equals(device.getDeviceId(), sort.getDeviceId())) {
                device.setSort(sort);
            }
            if (device.getSort().isBig()) {
                bigDevices.add(device);
            } else {
                smallDevices.add(device);
            }
        }
        // SortDeviceSp.putSpString is called only for the ALL tab.
        if (getType() == ProductType.ALL) {
            SortDeviceSp.putSpString();
        }
    }

    public static BaseHomeDeviceCommonragment newInstance(ProductType productType, List<SortDevice> devices,int type) {
        return new BaseHomeDeviceCommonragment(productType, devices,type);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The observer is tied to the view lifecycle owner, so it stops when the view is destroyed
        // and is registered again on each view creation.
        registerNetworkObserver();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // disposeAll cancels subscriptions added through addDisposable, including a pending
        // delayed resume play.
        disposeAll();
    }

    public final void registerNetworkObserver() {
        NetworkLiveData.getInstance(getContext()).observe(getViewLifecycleOwner(), netType -> onNetworkChanged(netType));
    }

    /**
     * Maps the network type to a code: 0 play, 1 mobile not allowed, 2 no network. A type not
     * listed keeps 0 and is handled like WIFI.
     */
    private void onNetworkChanged(NetType netType) {
        Log.e(TAG, "NetworkLiveData netType= " + netType);
        // 0: play, 1: mobile network not allowed, 2: no network
        int isNetStartLive = 0;
        switch (netType) {
            case WIFI:
                isNetStartLive = 0;
                break;
            case NET_4G:
                if (!isAutoPlayEnabled()) {
                    isNetStartLive = 1;
                }
                break;
            case NOME:
                isNetStartLive = 2;
                break;
        }
        for (String id : playerVmMap.keySet()) {
            IjkVideoPresenter playerVm = playerVmMap.get(id);
            String device_id = id.replace("_" + getType().toString(), "");
            // For code 0 a presenter replays only while the fragment is resumed, but Begin_Playing
            // is set in every case.
            if (isNetStartLive == 0) {
                if (playerVm != null && isResumed()) {
                    playerVm.replay(TAG, 0L);
                }
                setPlayerStatus(device_id, PlayStatus.VideoStatus.Begin_Playing);
            } else if (isNetStartLive == 1) {
                if (playerVm != null) {
                    playerVm.stopLiveStream();
                }
                setPlayerStatus(device_id, PlayStatus.VideoStatus.Play_Not_Allow_Mobile);
            } else {
                if (playerVm != null) {
                    playerVm.stopLiveStream();
                }
                setPlayerStatus(device_id, PlayStatus.VideoStatus.Play_Error);
            }
        }
        // Dual models restart for code 0 only when their multi view is still registered under the
        // same key and the fragment is resumed. Codes 1 and 2 only change the status; they do not
        // stop the model.
        for (String id : playerLMMap.keySet()) {
            String device_id = id.replace("_" + getType().toString(), "");
            if (isNetStartLive == 0) {
                PlayLiveModel playerVm = playerLMMap.get(id);
                MultiPlayerView playerView = multiPlayerViews.get(id);
                if (playerVm != null&& playerView != null && isResumed()) {
                    playerView.startPlayers();
                    playerVm.onAllAvailable2();
                }
                setPlayerStatus(device_id, PlayStatus.VideoStatus.Begin_Playing);
            } else if (isNetStartLive == 1) {
                setPlayerStatus(device_id, PlayStatus.VideoStatus.Play_Not_Allow_Mobile);
            } else {
                setPlayerStatus(device_id, PlayStatus.VideoStatus.Play_Error);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.w(TAG, "onPause " + getType());
        Log.w(TAG, "onPause map size " + playerVmMap.size());
        // Every cached player is stopped and marked Pause without releasing the status manager.
        resetPlayers(false, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "onResume type " + productType);
        Log.w(TAG, "onResume map size " + playerVmMap.size());
        // Waits 500 ms on the io scheduler, then runs resumeFindDevicePlay on the main thread. The
        // disposable is registered so onDetach can cancel it.
        addDisposable(Single.just(1).delay(500, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(integer -> resumeFindDevicePlay(integer)));
        // Reloads preview images for every single-player card and refreshes every multi-player
        // view, whether or not it plays again.
        for (String id : playerViews.keySet()) {
            PlayerView playerView = playerViews.get(id);
            String device_id = id.replace("_" + getType().toString(), "");
            if(playerView!=null){
                playerView.loadPreviewImage(device_id);
            }
        }
        for (String id : multiPlayerViews.keySet()) {
            MultiPlayerView multiPlayerView = multiPlayerViews.get(id);
            if(multiPlayerView!=null){
                multiPlayerView.refreshPlayers();
            }
        }
    }

    private void resumeFindDevicePlay(Integer integer) throws Throwable {
        // With nothing played yet, resume starts from the first big card (index 0).
        int position = currentPlayingPosition == -1 ? 0 : currentPlayingPosition;
        scrollToPosition(position);
    }

    @Override
    public void clearState() {
        // Full reset: every player is stopped and PlayStatusManager is released for each one.
        resetPlayers(true, "");
    }

    public void resetPlayersExceptLast() {
        // Stops all players except the device most recently passed to onPlayRequest.
        resetPlayers(false, lastPlayDeviceId);
    }

    @Override
    public void stopPlayerView(String deviceId) {
        // Captures the presenter's current frame into the device's preview file. The old file is
        // deleted first, the frame is taken on this thread, and the write is done on an io worker.
        // Devices without a presenter in this tab are skipped.
        IjkVideoPresenter playerVm = playerVmMap.get(deviceId + "_" + getType().toString());
        if (playerVm != null) {

            try {
                File previewFile = FileDirs.getDevicePreviewFile(requireContext(), deviceId);
                Log.d(TAG, "captureLocalThumb, device_id =" + deviceId);
                // When no preview file can be resolved, nothing is deleted or captured.
                if (previewFile == null) {
                    Log.w(TAG, "captureLocalThumb, returned null");
                    return;
                }

                boolean deleted = FileUtils.deleteFile(previewFile);
                Log.d(TAG, "captureLocalThumb, delete capture deleted  " + deleted);

                if (TextUtils.isEmpty(previewFile.getPath())) {
                    return;
                }

                // takePhoto runs on the calling thread; only the file write moves to the io
                // worker.
                final Bitmap bitmap = playerVm.takePhoto();
                // A one-shot worker is used here, and saveCaptureThumb disposes of it once the
                // save finishes.
                Scheduler.Worker worker = Schedulers.io().createWorker();
                worker.schedule(() -> saveCaptureThumb(previewFile, bitmap, worker));
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        }
    }

    private void saveCaptureThumb(File previewFile, Bitmap bitmap, Scheduler.Worker worker) {
        // The save result is only logged. A failed save leaves no preview file, since the old one
        // was already deleted.
        boolean success = PlayerUtils.getInstance(getContext()).saveCaptureFile(previewFile.getPath(), bitmap);
        Log.w(TAG,"captureLocalThumb, su:" + success + " path =" + previewFile.getPath());
        worker.dispose();
    }
}
