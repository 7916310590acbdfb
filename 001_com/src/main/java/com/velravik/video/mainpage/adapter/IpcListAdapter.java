/*
 * Backs a list of camera device cards. Each IPCItem holds a device and its display state, and
 * getView inflates or reuses a card whose overlays refreshData picks from device failure, device
 * type, firmware update state, online state and player state. One shared SPlayer is built by
 * initPlayer in a task posted through a Handler. startVideo moves that player into the clicked
 * card and stopVideo removes it, while a VideoPresenter drives playback and reports back through
 * showVideoState. The current playing item, a stopping flag and a refreshing flag gate those
 * callbacks and the play button, and state changes call notifyDataSetChanged so the cards redraw.
 * Card clicks go through one listener class that opens other screens, sends device commands, or
 * passes the position to the OnListPlaying or OnEnterPlayingPageListener callbacks.
 */
package com.velravik.video.mainpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.foundation.logger.Log;
import com.garviza.libreplugin.IpcActManager;
import com.garviza.libreplugin.constant.PluginCategory;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.player.SPlayer;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.player.listener.MediaState;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetDevStatusRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.adddevice.activity.WebDevAddActivity;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.message.WarningMessageActivity;
import com.zendanor.video.device.lowpower.bean.BatteryStatus;
import com.belvilix.player.bean.GlideRequest;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.cloud_sd.CloudAndSdActivity;
import com.velravik.video.player.category.ipc_hub.IpcHubActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.edition1.VideoActivity;
import com.velravik.video.player.listener.OnEnterPlayingPageListener;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.ASPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.player.util.AutoPlayUtil;
import com.velravik.video.player.util.FishUtil;
import com.velravik.video.player.view.ILivePlayView;
import com.belvilix.player.view.IPlayerGestureView;
import com.velravik.video.settings.SettingActivity;
import com.garviza.app.ui.settings.share.AppShareByAccountActivity;
import com.belvilix.main.task.obtianDeviceThumb.PreObtainDeviceThumbTask;
import com.velravik.video.thumb.task.obtianDeviceThumb.PreObtainDeviceThumbTaskManager;
import com.zendanor.video.util.ActivityStack;
import com.belvilix.util.DensityConverter;
import com.zendanor.video.util.FileUtil;
import com.velravik.video.view.BatteryView;
import com.galvotra.fisheye.render.FishEyeRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class IpcListAdapter extends BaseAdapter implements ILivePlayView, IPlayerGestureView {
    private static final String TAG = "IpcListAdapter";
    /**
     * The adapter's own copy of the items. The constructor, updateIpcList and updateSource replace
     * its contents but never the list object, and every position used by getView and the listeners
     * indexes into it.
     */
    private List<IPCItem> ipcItemList = new ArrayList<IPCItem>();
    /**
     * Holds one GlideRequest per position. IPCViewHolder reads the entry at the position where a
     * card is first inflated to name the card's transition, so this list must have an entry for
     * each such position.
     */
    private List<GlideRequest> ALBUM_NAMES = new ArrayList<GlideRequest>();
    private Activity context;
    /**
     * The holder that startVideo moves the shared player into. gotoVideoMainPage falls back to it
     * when the device is not the one playing. It is set only through setClickViewHolder.
     */
    private IPCViewHolder clickViewHolder;
    private IVideoPresenter videoPresenter;
    private OnListPlaying onListPlaying;
    /**
     * Set by stopVideo and cleared by startVideo when it attaches the player. While it is true,
     * showVideoState drops every state, so late callbacks from a stopped stream do not redraw the
     * cards.
     */
    private boolean isStopping;
    /**
     * The item last started by startVideo with a holder present. showVideoState only reacts to
     * states whose device id matches this item.
     */
    private IPCItem currentPlayingItem;
    /**
     * The card width in pixels. initView uses it for each card's width and derives a 16:9 height
     * from it.
     */
    private int widthPixels;
    /**
     * While true, taps on the play button are ignored, as set by setRefreshing.
     */
    private boolean isRefreshing;
    /**
     * Maps device id to firmware update state. setdeviceUpgratestatus replaces it and copies each
     * value onto the matching items.
     */
    Map<String,Integer> deviceUpgratestatus = new HashMap<>();
    DrawableTransitionOptions crossFade = new DrawableTransitionOptions().crossFade();
    /**
     * The one position allowed to auto-start. In the IDLE state, the card at this position hides
     * its play button when auto play is on.
     */
    private int curPosition;

    private OnEnterPlayingPageListener onEnterPlayingPageListener;

    public void setCurPosition(int position){
        Log.d(TAG, "curPosition = " + position);
        curPosition = position;
    }

    /**
     * For each status, stores it on the first item with the same device id; statuses with no
     * matching item are dropped. Nothing is redrawn here, so the battery badge only changes on the
     * next refreshData.
     */
    public void updateBatteryStatus(List<BatteryStatus> statuses){
        for(BatteryStatus status : statuses){
            for(IPCItem item : ipcItemList){
                if(status.getDeviceId().equals(item.getDevice().getDeviceId())){
                    item.setBatteryStatus(status);
                    break;
                }
            }
        }
    }

    /**
     * Keeps the given map and copies each entry's state onto every item with that device id. The
     * inner loop has no break, so duplicate ids all receive the state. Values are unboxed to int,
     * so each must be non-null.
     */
    public void setdeviceUpgratestatus(Map<String,Integer> upgratedevices){
        this.deviceUpgratestatus = upgratedevices;

        for(String key  : deviceUpgratestatus.keySet()){
            int upgrateState =  deviceUpgratestatus.get(key);
            for(int i = 0;i<ipcItemList.size();i++){
                if(ipcItemList.get(i).getDevice().getDeviceId().equals(key)){
                    Log.d(TAG, "setdeviceUpgratestatus deviceId  " +  key + ",status = " + upgrateState + "  last status = " + ipcItemList.get(i).getFirmwareUpdateState());
                    ipcItemList.get(i).setFirmwareUpdateState(upgrateState);
                }
            }
        }
    }
    
    /**
     * Replaces the items without touching ALBUM_NAMES or the presenter and without notifying,
     * unlike updateSource; the caller decides when to redraw.
     */
    public void updateIpcList(List<IPCItem> ipcItems){
        ipcItemList.clear();
        ipcItemList.addAll(ipcItems);
    }

    /**
     * This is the ratio of the screen width less 16 dp to the full screen width. For example, 1080
     * px at 3 px per dp gives (1080 − 48) / 1080 ≈ 0.956; it is passed to the player's
     * setProportion.
     */
    private float COEFFICIENT_NORMAL;
    public void initPlayer(){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels*98/100;
        // The card width that initView uses is the screen width less 12 dp. For example, 1080 px
        // at 3 px per dp gives 1044 px.
        widthPixels = outMetrics.widthPixels - DensityConverter.dp2px(context,12);
        COEFFICIENT_NORMAL = (outMetrics.widthPixels - DensityConverter.dp2px(context,16))*1.0f/(outMetrics.widthPixels*1.f);
        // A no-argument Handler needs a Looper on the calling thread. The player and presenter are
        // only created on a later turn of that loop, so right after the constructor returns,
        // sPlayer and videoPresenter are still null. updateSource and startVideo use them.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //init SPlayer
                sPlayer = new SPlayer(context);
                sPlayer.setBackgroundColor(Color.BLACK);
                // 1.7778 is 16 divided by 9, the same shape initView gives each card's player
                // window.
                sPlayer.setAspectRatio(1.77777777778f);//设置原始流比例
                sPlayer.setProportion(COEFFICIENT_NORMAL, 0.9f);
                sPlayer.bindScreen(ScreenType.One);
                sPlayer.setCardPlay(true);
                // The presenter gets this adapter as its view, so stream states come back through
                // showVideoState and clicks on the player come back through onSingleClick.
                videoPresenter = new VideoPresenter(IpcListAdapter.this, VideoDataType.ONLINE_IPC, sPlayer,true);
            }
        },0);
    }

    /**
     * Only drops the adapter's reference. stopVideo checks sPlayer for null before removing it
     * from a card, so it skips that step afterwards.
     */
    public void releasePlayer(){
        sPlayer = null;
    }

    public  SPlayer sPlayer;

    /**
     * Both lists are copied so later changes to the caller's lists do not affect the adapter.
     * initPlayer then schedules creation of the shared player.
     */
    public IpcListAdapter(Activity context,List<IPCItem> ipcItemList,List<GlideRequest> ALBUM_NAMES) {
        this.context = context;
        this.ipcItemList.clear();
        this.ipcItemList.addAll(ipcItemList);
        this.ALBUM_NAMES.clear();
        this.ALBUM_NAMES.addAll(ALBUM_NAMES);
        initPlayer();
    }

    /**
     * Replaces both lists and tells the presenter to reload its online IPC source. videoPresenter
     * must already exist, which means initPlayer's posted task has run. The rows are not redrawn
     * here.
     */
    public void updateSource(List<IPCItem> ipcItemList,List<GlideRequest> ALBUM_NAMES){
        this.ipcItemList.clear();
        this.ipcItemList.addAll(ipcItemList);
        this.ALBUM_NAMES.clear();
        this.ALBUM_NAMES.addAll(ALBUM_NAMES);
        videoPresenter.updateSource(VideoDataType.ONLINE_IPC);
    }

    @Override
    public int getCount() {
        return null != ipcItemList ? ipcItemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != ipcItemList ? ipcItemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A holder is only created for a newly inflated row. The holder's device and transition name
     * therefore come from the position where the row was first inflated, while refreshData
     * reapplies everything else for the current position on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        Device device = ipcItemList.get(position).getDevice();
        IPCViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ipc_card, null);
            holder = new IPCViewHolder(convertView,device,position);
            convertView.setTag(holder);
        } else {
            holder = (IPCViewHolder) convertView.getTag();
        }
        refreshData(position, holder);
        return convertView;
    }

    /**
     * The holder may be recycled from another item, so each visibility that can differ between
     * items is set explicitly. The order is: size and name, ownership and cloud icon, message dot,
     * thumbnail, battery, the state-driven overlays, and finally the click listeners for this
     * position.
     */
    private void refreshData(final int position, final IPCViewHolder holder) {
        final IPCItem ipcItem = ipcItemList.get(position);
        Device device = ipcItem.getDevice();
        int upgrateState = ipcItem.getFirmwareUpdateState();

        // Links the item to the holder that last drew it. Click handlers, stopVideo and
        // gotoVideoMainPage reach the card's views through this link.
        ipcItem.setViewHolder(holder);
        // Gives the player window the card width and a 16:9 height before anything is drawn into
        // it.
        initView(holder.videoPlayerWindow);

        // The layout's own player view stays hidden on every bind. Playback uses the shared
        // sPlayer, which startVideo adds into videoPlayerLayout.
        holder.videoPlayer.setVisibility(View.GONE);
        holder.videoName.setText(device.getAlias());
        holder.tvOfflineTime.setText(""+ MainUtil.timestampToString(device.getOfflineTime()));
        // A device shared from another account shows the owner's alias in a scrolling line and
        // hides the share, offline-link and cloud icons. An owned device shows the controls and
        // the share button instead.
        if (!DeviceHelper.isMyDevice(device)) {//分享
            holder.videoShareTipLayout.setVisibility(View.VISIBLE);
            holder.videoShare.setVisibility(View.GONE);
            holder.videoOfflineLink.setVisibility(View.GONE);
            setTextMarquee(holder.shareFrom);
            holder.shareFrom.setText(DeviceHelper.getDeviceOwnerAlias(device));
            holder.videoCloud.setVisibility(View.GONE);
        }  else{//拥有
            holder.videoOfflineLink.setVisibility(View.GONE);
            holder.videoShareTipLayout.setVisibility(View.GONE);
            holder.videoController.setVisibility(View.VISIBLE);
            holder.videoShare.setVisibility(View.VISIBLE);

            // Every cloud state, including a null one, leaves the cloud icon hidden.
            CloudDetailState cloudState = ipcItem.getCloudState();
            if (cloudState != null) {
                switch (cloudState) {
                    case HAS_EXPIRED:
                    case NOT_OPEN:
                    case NOT_SUPPORT:
                        holder.videoCloud.setVisibility(View.GONE);
                        break;
                    default:
                        holder.videoCloud.setVisibility(View.GONE);
                        break;
                }
            } else {
                holder.videoCloud.setVisibility(View.GONE);
            }
        }

        if (ipcItem.hasNewMsg()) {
            holder.messageTip.setVisibility(View.VISIBLE);
        } else {
            holder.messageTip.setVisibility(View.GONE);
        }

        // setThumbnail shows the cached image file right away. getThumbnail queues a fetch of a
        // fresh one for online devices.
        setThumbnail(holder,device,position);
        getThumbnail(device);

        final BatteryStatus batteryStatus = ipcItem.getBatteryStatus();
        // The low-battery badge appears only for battery-capable devices with a known status at
        // 10% or less, and -1 is excluded. For example, a quality of 8 shows "8%" in the status
        // colour, while 15 or -1 hides the badge.
        if(DeviceFeatureHelper.isSupportBattery(device) && batteryStatus != null && batteryStatus.getQuality() <= 10 && batteryStatus.getQuality() != -1){
            holder.batterLayout.setVisibility(View.VISIBLE);
            holder.batteryTv.setText(batteryStatus.getQuality()+"%");
            holder.batteryView.setColor(batteryStatus.getColor());
        } else {
            holder.batterLayout.setVisibility(View.GONE);
        }

        // A device failure flag of 1 shows only the failure panel and hides the play, loading,
        // camera-off and device-off views. None of the type or state logic below runs for it.
        if (device.getDevFailure() == 1) {
            holder.videoPlayerStart.setVisibility(View.GONE);
            holder.videoLoading.setVisibility(View.GONE);
            holder.videoCameraOff.setVisibility(View.GONE);
            holder.videoDeviceOff.setVisibility(View.GONE);
            holder.devFailure.setVisibility(View.VISIBLE);
        } else {
            holder.devFailure.setVisibility(View.GONE);
            OnlineType onlineType = device.getOnlineType();
            DeviceType deviceType = device.getDeviceType();
            Log.d(TAG, "refreshData curPosition = " + curPosition + ", position " + position + "  upgrateState  " + upgrateState + "  getPlayerState  " + ipcItem.getPlayerState());
            switch (deviceType) {
                case NVR:
                case NVR_SPLIT:
                case NVR_NO_MIX_MULTI_CHANNEL:
                case NVR_NO_MIX_NO_MULTI_CHANNEL:
                    holder.videoType.setText("(NVR)");
                    holder.videoCameraOff.setVisibility(View.GONE);
                    holder.videoDeviceOff.setVisibility(View.GONE);
                    holder.videoLoading.setVisibility(View.GONE);
                    holder.videoThumbnail.setVisibility(View.VISIBLE);
                    // Upgrade states 0, 1 and 3 show the normal offline or play view. State 2
                    // shows the updating overlay and state 4 the failure overlay. Any other value
                    // leaves all four of these views as they were.
                    if (upgrateState == 0 || upgrateState == 1 || upgrateState == 3) {
                        holder.updatingFirmwareRl.setVisibility(View.GONE);
                        holder.failFirmware.setVisibility(View.GONE);
                        switch (onlineType) {
                            case OFFLINE:
                                holder.videoPlayerStart.setVisibility(View.GONE);
                                holder.videoOffline.setVisibility(View.VISIBLE);
                                break;
                            default:
                                holder.videoOffline.setVisibility(View.GONE);
                                holder.videoPlayerStart.setVisibility(View.VISIBLE);
                                break;
                        }
                    } else if (upgrateState == 2) {
                        holder.videoOffline.setVisibility(View.GONE);
                        holder.videoPlayerStart.setVisibility(View.GONE);
                        holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                        holder.failFirmware.setVisibility(View.GONE);
                    } else if (upgrateState == 4) {
                        holder.videoOffline.setVisibility(View.GONE);
                        holder.videoPlayerStart.setVisibility(View.GONE);
                        holder.updatingFirmwareRl.setVisibility(View.GONE);
                        holder.failFirmware.setVisibility(View.VISIBLE);
                    }
                    break;
                // DVR types get the same treatment as NVR types above; only the "(DVR)" label
                // differs.
                case DVR:
                case DVR_SPLIT:
                case DVR_NO_MIX_MULTI_CHANNEL:
                case DVR_NO_MIX_NO_MULTI_CHANNEL:
                    holder.videoType.setText("(DVR)");
                    holder.videoCameraOff.setVisibility(View.GONE);
                    holder.videoDeviceOff.setVisibility(View.GONE);
                    holder.videoLoading.setVisibility(View.GONE);
                    holder.videoThumbnail.setVisibility(View.VISIBLE);
                    if (upgrateState == 0 || upgrateState == 1 || upgrateState == 3) {
                        holder.updatingFirmwareRl.setVisibility(View.GONE);
                        holder.failFirmware.setVisibility(View.GONE);
                        switch (onlineType) {
                            case OFFLINE:
                                holder.videoPlayerStart.setVisibility(View.GONE);
                                holder.videoOffline.setVisibility(View.VISIBLE);
                                break;
                            default:
                                holder.videoOffline.setVisibility(View.GONE);
                                holder.videoPlayerStart.setVisibility(View.VISIBLE);
                                break;
                        }
                    } else if (upgrateState == 2) {
                        holder.videoOffline.setVisibility(View.GONE);
                        holder.videoPlayerStart.setVisibility(View.GONE);
                        holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                        holder.failFirmware.setVisibility(View.GONE);
                    } else if (upgrateState == 4) {
                        holder.videoOffline.setVisibility(View.GONE);
                        holder.videoPlayerStart.setVisibility(View.GONE);
                        holder.updatingFirmwareRl.setVisibility(View.GONE);
                        holder.failFirmware.setVisibility(View.VISIBLE);
                    }
                    break;
                // Cameras are the only types whose card can play inline, so only this branch looks
                // at the player state.
                case IPC:
                case IPC_HUB:
                case DV:
                case FISH_EYE_IPC:
                    String deviceTypeStr;
                    switch (deviceType){
                        case DV:
                            deviceTypeStr = "(DV)";
                            break;
                        case IPC_HUB:
                            deviceTypeStr = "(IPC_HUB)";
                            break;
                        // IPC and fisheye devices whose product types include HUB are labelled
                        // like a hub. For example, an IPC with HUB gets "(IPC_HUB)" and one
                        // without it gets "(IPC)".
                        default:
                            if(device.getProductTypes().contains(ProductType.HUB)){
                                deviceTypeStr = "(IPC_HUB)";
                            }else{
                                deviceTypeStr = "(IPC)";
                            }
                            break;
                    }
                    holder.videoType.setText(deviceTypeStr);
                    holder.videoCameraOff.setVisibility(View.GONE);
                    holder.videoDeviceOff.setVisibility(View.GONE);
                    if (upgrateState == 0 || upgrateState == 1 || upgrateState == 3) {
                        holder.updatingFirmwareRl.setVisibility(View.GONE);
                        holder.failFirmware.setVisibility(View.GONE);
                        switch (onlineType) {
                            // An owned device that is offline shows the offline panel. For a
                            // shared device that panel is swapped for the device-off panel.
                            case OFFLINE:
                                holder.videoOffline.setVisibility(View.VISIBLE);
                                holder.videoPlayerStart.setVisibility(View.GONE);
                                holder.videoLoading.setVisibility(View.GONE);
                                holder.videoThumbnail.setVisibility(View.VISIBLE);
                                if (!DeviceHelper.isMyDevice(device)) {
                                    holder.videoCameraOff.setVisibility(View.GONE);
                                    holder.videoOffline.setVisibility(View.GONE);
                                    holder.videoDeviceOff.setVisibility(View.VISIBLE);
                                }
                                break;
                            // For the listed models, a sleeping camera shows the camera-off panel,
                            // and its start button sends the wake command handled in onClick. For
                            // other models this case changes nothing more.
                            case SLEEP:
                                if (DeviceHelper.isC314Device(device) || DeviceHelper.isC314liteDevice(device) || DeviceHelper.isHQ8Device(device) || DeviceHelper.isGDDevice(device) || DeviceHelper.isDZDevice(device)
                                        || DeviceHelper.isHQ3Device(device) || DeviceHelper.isPDDevice(device) || DeviceHelper.isHQ8C25KDevice(device) || DeviceHelper.isCommonDevice(device)) {
                                    holder.videoCameraOff.setVisibility(View.VISIBLE);
                                    holder.videoDeviceOff.setVisibility(View.GONE);
                                    OnClickListener listener = new OnClickListener(ipcItem, position);
                                    holder.tvCameraStartBtn.setOnClickListener(listener);
                                    holder.videoLoading.setVisibility(View.GONE);
                                }
                                break;
                            default:
                                holder.videoOffline.setVisibility(View.GONE);
                                // The player state is kept on the item by showVideoState and
                                // stopVideo. IDLE shows the thumbnail and play button, STARTING
                                // adds the spinner, and RUNNING hides the thumbnail so the live
                                // player shows through.
                                switch (ipcItem.getPlayerState()) {
                                    case IDLE:
                                        holder.videoLoading.setVisibility(View.GONE);
                                        // The card that is about to auto-start hides its play
                                        // button. For example, with curPosition 2 and auto play
                                        // on, position 2 shows no button while position 3 does.
                                        // Suspend and portrait devices always keep the button,
                                        // because they never play inline.
                                        if (position == curPosition && AutoPlayUtil.isAutoStartPlay() && !DeviceFeatureHelper.isSuspend(device) && !DeviceFeatureHelper.isPortrait(device)) {
                                            holder.videoPlayerStart.setVisibility(View.GONE);
                                        } else {
                                            holder.videoPlayerStart.setVisibility(View.VISIBLE);
                                        }
                                        holder.videoThumbnail.setVisibility(View.VISIBLE);
                                        break;
                                    case STARTING:
                                        holder.videoLoading.setVisibility(View.VISIBLE);
                                        holder.videoPlayerStart.setVisibility(View.GONE);
                                        holder.videoThumbnail.setVisibility(View.VISIBLE);
                                        break;
                                    case RUNNING:
                                        holder.videoLoading.setVisibility(View.GONE);
                                        holder.videoPlayerStart.setVisibility(View.GONE);
                                        holder.videoThumbnail.setVisibility(View.GONE);
                                        break;
                                }
                                break;
                        }
                    } else if (upgrateState == 2) {
                        holder.videoOffline.setVisibility(View.GONE);
                        holder.videoPlayerStart.setVisibility(View.GONE);
                        holder.videoLoading.setVisibility(View.GONE);
                        holder.videoThumbnail.setVisibility(View.VISIBLE);
                        holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                        holder.failFirmware.setVisibility(View.GONE);
                    } else if (upgrateState == 4) {
                        holder.videoOffline.setVisibility(View.GONE);
                        holder.videoPlayerStart.setVisibility(View.GONE);
                        holder.videoLoading.setVisibility(View.GONE);
                        holder.videoThumbnail.setVisibility(View.VISIBLE);
                        holder.updatingFirmwareRl.setVisibility(View.GONE);
                        holder.failFirmware.setVisibility(View.VISIBLE);
                    }
                    break;
                // Unknown device types get no label, no play button and no offline panel, only the
                // thumbnail.
                default:
                    holder.videoType.setText("");
                    holder.videoPlayerStart.setVisibility(View.GONE);
                    holder.videoOffline.setVisibility(View.GONE);
                    holder.videoLoading.setVisibility(View.GONE);
                    holder.videoThumbnail.setVisibility(View.VISIBLE);
                    break;
            }
            // HQ3 devices hide the whole message row; all other non-failed devices show it.
            if(DeviceHelper.isHQ3Device(device)){
                holder.videoMessageRl.setVisibility(View.GONE);
            }else{
                holder.videoMessageRl.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is made on every bind, so it captures the item and position this card
        // shows now. One instance serves all the card's controls, and onClick branches on the
        // clicked view's id.
        OnClickListener listener = new OnClickListener(ipcItem, position);
        holder.videoThumbnail.setOnClickListener(listener);
        holder.videoPlayerStart.setOnClickListener(listener);
        holder.videoHistory.setOnClickListener(listener);
        holder.videoOfflineLink.setOnClickListener(listener);
        holder.videoMessage.setOnClickListener(listener);
        holder.videoPlayerLayout.setOnClickListener(listener);
        holder.videoShare.setOnClickListener(listener);
        holder.tvCancel.setOnClickListener(listener);
        holder.tvRetry.setOnClickListener(listener);
    }

    /**
     * Handles taps on a card's controls for one item and position. Some branches act on the item's
     * stored view holder rather than the clicked view.
     */
    class OnClickListener implements View.OnClickListener{
        IPCItem ipcItem;
        Device device;
        int position;
        OnClickListener(IPCItem ipcItem,int position){
            this.ipcItem = ipcItem;
            this.device = ipcItem.getDevice();
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.video_share:
                    AppShareByAccountActivity.startActivity(context,device.getDeviceId());
                    break;
                case R.id.video_message:
                    // C314 devices open their messages through the plugin manager, with from set
                    // to 1 for an owned device and 2 for a shared one. If the adapter has no
                    // context, the top activity or else the application context is used.
                    if(DeviceHelper.isC314Device(device)){
                        device.getProduct_code();
                        Context tempContext = context;
                        if(context == null){
                            tempContext = ActivityStack.getTop();
                            if(tempContext == null){
                                tempContext = HQApplication.mContext;
                            }
                        }
                        int from = DeviceHelper.isMyDevice(device) ? 1 : 2;
                        IpcActManager.startIPCMessageActivity(tempContext, device, from);
                    }else{
                        WarningMessageActivity.startActivity(context,device.getDeviceId());
                    }
                    break;
                case R.id.video_history:
                    // The listener is told first; then, if the assurance service state is unknown
                    // or failed, it is requested again. DeviceCache must hold this device, because
                    // getServState is called on the result.
                    if (onEnterPlayingPageListener != null) {
                        onEnterPlayingPageListener.onEnterHistory(true);
                    }
                    AssuranceServState servState = DeviceCache.getInstance().getDevice(device.getDeviceId()).getServState();
                    if (servState == AssuranceServState.GET_SUCCESS) {

                    } else if (servState == null || servState == AssuranceServState.GET_FAILURE) {
                        ASPresenter presenter = new ASPresenter(null);
                        presenter.getAssuranceService(device.getDeviceId());
                    }
                    // Portrait devices open the cloud playback page. Other devices use the
                    // plugin's cloud and SD page when the plugin manager knows their category, or
                    // the app's own page when it does not.
                    if(DeviceFeatureHelper.isPortrait(device)){
                        VideoActivity.startActivity(context, device.getDeviceId(), VideoDataType.CLOUD);
                    } else {
                        int from = DeviceHelper.isMyDevice(device) ? 1 : 2;
                        PluginCategory pluginCategory = PluginCategory.getPluginCategory(device);
                        if(pluginCategory != null){
                            Context tempContext = context;
                            if(context == null){
                                tempContext = ActivityStack.getTop();
                                if(tempContext == null){
                                    tempContext = HQApplication.mContext;
                                }
                            }
                            IpcActManager.startIPCCloudAndSDActivity(tempContext, device,from);
                        }else{
                            CloudAndSdActivity.startActivity(context, device.getDeviceId());
                        }
                    }
                    break;
                case R.id.video_card_offline_link:
                    // The adapter's context must be a VideoBaseActivity for this link to work,
                    // because of the cast. Loading is cancelled on both outcomes. The product mode
                    // of the first returned entry goes to the network setup page, and an empty
                    // code is used when nothing comes back or the request fails.
                    VideoBaseActivity activity = (VideoBaseActivity)context;
                    activity.loading();
                    List<String> deviceIds = new ArrayList<>();
                    deviceIds.add(device.getDeviceId());
                    Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(1,deviceIds).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DeviceBaseInfoResultV4>() {
                        @Override
                        public void accept(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                            activity.cancelLoading();
                            String prodCode = "";
                            List<DeviceBaseInfo> deviceBaseInfoList = deviceBaseInfoResultV4.getDeviceBaseInfoList();
                            if(deviceBaseInfoList != null && deviceBaseInfoList.size() > 0){
                                prodCode = deviceBaseInfoList.get(0).getProductMode();
                            }
                            WebDevAddActivity.startActivityForConfigNet(context, device.getDeviceId(), prodCode);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            activity.cancelLoading();
                            WebDevAddActivity.startActivityForConfigNet(context, device.getDeviceId(), "");
                        }
                    });
                    break;
                case R.id.video_thumbnail:
                    if (onEnterPlayingPageListener != null) {
                        onEnterPlayingPageListener.onItemClick(position);
                    }
                    break;
                // Taps are ignored while refreshing. Suspend and portrait devices, DVR types and
                // unknown types open the full playing page. Camera types call OnListPlaying.update
                // so the owner can start inline playback at this position.
                case R.id.video_player_start:
                    Log.d(TAG, "IpcListFragment startVideo currentTime = " + System.currentTimeMillis() + ",isRefreshing =" + isRefreshing);
                    if (!isRefreshing) {
                        DeviceType deviceType = device.getDeviceType();
                        if (DeviceFeatureHelper.isSuspend(device) || DeviceFeatureHelper.isPortrait(device)) {//多窗口或竖屏
                            Log.d(TAG, "onItemClick");
                            if (onEnterPlayingPageListener != null) {
                                onEnterPlayingPageListener.onItemClick(position);
                            }
                        } else {//单窗口
                            switch (deviceType) {
                                case DVR:
                                case DVR_SPLIT:
                                case DVR_NO_MIX_MULTI_CHANNEL:
                                case DVR_NO_MIX_NO_MULTI_CHANNEL:
                                    if (onEnterPlayingPageListener != null) {
                                        onEnterPlayingPageListener.onItemClick(position);
                                    }
                                    break;
                                case IPC:
                                case IPC_HUB:
                                case DV:
                                case FISH_EYE_IPC:
                                    if (onListPlaying != null) {
                                        onListPlaying.update(position);
                                    }
                                    break;
                                default:
                                    if (onEnterPlayingPageListener != null) {
                                        onEnterPlayingPageListener.onItemClick(position);
                                    }
                                    break;
                            }
                        }
                    }
                    break;
                // Resets the failed upgrade using the hub device id, moves the item to state 1,
                // and hides both upgrade overlays directly on the stored holder without a full
                // redraw. In refreshData, state 1 falls into the normal view branch.
                case R.id.bt_firmware_cancel:
                    FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getHubDeviceId());
                    ipcItem.setFirmwareUpdateState(1);
                    ipcItem.getViewHolder().failFirmware.setVisibility(View.GONE);
                    ipcItem.getViewHolder().updatingFirmwareRl.setVisibility(View.GONE);
                    break;
                // Starts the upgrade again with the current account and the device's upgrade type,
                // then shows the updating overlay on the stored holder straight away.
                case R.id.bt_firmware_retry:
                    FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(),
                            device.getDeviceId(),
                            UpgradeTypeUtil.getUpgradeType(device.getDeviceId())
                    );
                    ipcItem.getViewHolder().updatingFirmwareRl.setVisibility(View.VISIBLE);
                    ipcItem.getViewHolder().failFirmware.setVisibility(View.GONE);
                    break;
                // Sends status 0 for channel 1 on an io thread and handles the reply on the main
                // thread. On success the device is marked online and the camera-off panel is
                // hidden, so the next bind takes the online branch. A failure leaves the panel as
                // it is.
                case R.id.layout_video_card_camera_off_start_btn:
                    CmdDeviceInfo cmdDeviceInfo = device.getCmdDeviceInfo();
                    SetDevStatusRequest request = new SetDevStatusRequest();
                    request.setCh_no(1);
                    request.setStatus(0);
                    Velravik.get().getDeviceSdk().command()
                            .setDevStatus(cmdDeviceInfo, request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BaseCmdResponse>() {
                                @Override
                                public void accept(BaseCmdResponse baseCmdResponse) {
                                    device.setOnlineType(OnlineType.ONLINE);
                                    ipcItem.getViewHolder().videoCameraOff.setVisibility(View.GONE);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {

                                }
                            });
                    break;
            }
        }
    }

    /**
     * Height uses integer division. For example, a width of 1044 gives 1044 × 9 / 16 = 587 px.
     */
    private void initView(ViewGroup group) {
        ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
        layoutParams.width = widthPixels*1;
        layoutParams.height = widthPixels*9/16;
        group.setLayoutParams(layoutParams);
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    /**
     * Only online, non-suspended devices queue a thumbnail task, and fisheye devices are skipped.
     * The task is keyed by account name and device id.
     */
    private void getThumbnail(Device device) {
        DeviceType deviceType = device.getDeviceType();
        if (DeviceFeatureHelper.isSuspend(device) || device.getOnlineType() != OnlineType.ONLINE) {

        } else {
            switch (deviceType) {
                case FISH_EYE_IPC:
                    break;
                default:
                    PreObtainDeviceThumbTask thumbTask = new PreObtainDeviceThumbTask(UserCache.getCache().getUser().getAccountName(),
                            device.getDeviceId(), 0, false);
                    PreObtainDeviceThumbTaskManager.getInstance().executorTask(thumbTask);
                    break;
            }
        }
    }

    /**
     * Views are bound by ButterKnife from the annotated ids. The public device field holds the
     * device at the position where the card was first inflated.
     */
    public class IPCViewHolder {
        @BindView(R.id.video_thumbnail)
        public ImageView videoThumbnail;
        @BindView(R.id.video_name)
        TextView videoName;
        @BindView(R.id.video_type)
        TextView videoType;
        @BindView(R.id.video_info_layout)
        LinearLayout videoInfoLayout;

        @BindView(R.id.video_message)
        ImageView videoMessage;
        @BindView(R.id.video_history)
        ImageView videoHistory;
        @BindView(R.id.video_player_start)
        public ImageView videoPlayerStart;
        @BindView(R.id.video_share)
        ImageView videoShare;
        @BindView(R.id.layout_video_card_control)
        LinearLayout videoController;

        @BindView(R.id.layout_video_card_player)
        RelativeLayout videoPlayerLayout;
        @BindView(R.id.video_player)
        SPlayer videoPlayer;
        @BindView(R.id.video_loading)
        ContentLoadingProgressBar videoLoading;

        @BindView(R.id.layout_video_card_sharetip)
        LinearLayout videoShareTipLayout;
        @BindView(R.id.video_share_from)
        TextView shareFrom;

        @BindView(R.id.layout_video_card_player_layout)
        public CardView videoPlayerWindow;
        @BindView(R.id.layout_video_card_offline)
        LinearLayout videoOffline;
        @BindView(R.id.layout_video_card_dev_failure)
        LinearLayout devFailure;

        @BindView(R.id.layout_video_card_camera_off)
        LinearLayout videoCameraOff;
        @BindView(R.id.layout_video_card_device_off)
        LinearLayout videoDeviceOff;
        @BindView(R.id.layout_video_card_camera_off_start_btn)
        TextView tvCameraStartBtn;

        public Device device;

        @BindView(R.id.video_card_offline_link)
        TextView videoOfflineLink;
        @BindView(R.id.tv_offline_time)
        TextView tvOfflineTime;
        @BindView(R.id.video_cloud)
        ImageView videoCloud;
        @BindView(R.id.video_message_dot)
        ImageView messageTip;

        @BindView(R.id.updating_firmware_rl)
        RelativeLayout updatingFirmwareRl;
        @BindView(R.id.fail_firmware_rl)
        RelativeLayout failFirmware;
        @BindView(R.id.bt_firmware_cancel)
        TextView tvCancel;
        @BindView(R.id.bt_firmware_retry)
        TextView tvRetry;
        @BindView(R.id.battery_layout)
        LinearLayout batterLayout;
        @BindView(R.id.battery_value)
        TextView batteryTv;
        @BindView(R.id.battery)
        BatteryView batteryView;
        @BindView(R.id.video_message_rl)
        RelativeLayout videoMessageRl;

        /**
         * bind must run before videoPlayerWindow is used. The transition name is only set on
         * Lollipop and later, since setTransitionName does not exist on earlier versions.
         */
        IPCViewHolder(View view,Device device, int position) {
            ButterKnife.bind(this, view);
            this.device = device;
            GlideRequest glideRequest = ALBUM_NAMES.get(position);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                videoPlayerWindow.setTransitionName(glideRequest.getInformation());
            }
        }
    }

    /**
     * Records the card that startVideo should play in; the caller must set it before startVideo
     * for the player to be attached.
     */
    public void setClickViewHolder(IPCViewHolder holder){
        this.clickViewHolder = holder;
    }

    /**
     * 进入设置页面
     */
    public void gotoSetting(Device device) {
        SettingActivity.toSettingActivity(context, device.getDeviceId());
    }

    /**
     * 进入Device的主页
     */
    public void gotoVideoMainPage(Device device) {
        gotoVideoMainPage(device, true);
    }

    /**
     * @param device             进入的device
     * @param startDirectPlaying 是否自动播放
     */
    public void gotoVideoMainPage(Device device, boolean startDirectPlaying) {
        // Uses the playing card when this device is the one playing, and otherwise the last
        // clicked card. With such a card on Lollipop and later, and for non-fisheye devices, the
        // thumbnail is named after the device id and passed as the shared element. Without one,
        // the activity starts with no transition.
        IPCViewHolder holder = null;
        if (currentPlayingItem != null && device.getDeviceId().equals(currentPlayingItem.getDevice().getDeviceId())) {
            holder = currentPlayingItem.getViewHolder();
        } else {
            holder = clickViewHolder;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && holder != null && !DeviceHelper.isFishDevice(device)) {
            ImageView target = holder.videoThumbnail;
            target.setTransitionName(device.getDeviceId());
            if (device.getDeviceType() == DeviceType.IPC_HUB) {
                Log.d(TAG, "isnotPortrait");
                IpcHubActivity.startPlayingActivity(context, device.getDeviceId(), target, true);
            } else if (DeviceFeatureHelper.isPortrait(device)) {
                Log.d(TAG, "isPortrait");
                VideoActivity.startActivity(context, device.getDeviceId(), VideoDataType.ONLINE_IPC);
            } else {
                com.velravik.video.player.category.ipc.VideoActivity.startPlayingActivity(context, device.getDeviceId(), target, true);
            }
        } else {
            if (device.getDeviceType() == DeviceType.IPC_HUB) {
                IpcHubActivity.startActivity(context, device.getDeviceId(), startDirectPlaying);
            } else if (DeviceFeatureHelper.isPortrait(device)) {
                VideoActivity.startActivity(context, device.getDeviceId(), VideoDataType.ONLINE_IPC);
            } else {
                // Only this plain-start branch stores the device in DeviceCache before opening the
                // player page.
                DeviceCache.getInstance().putDevice(device);
                com.velravik.video.player.category.ipc.VideoActivity.startPlayingActivity(context, device.getDeviceId(), startDirectPlaying);
            }
        }
    }

    @Override
    public void showVideoState(String vid, MediaState videoState) {
        if(isStopping) return;
        // States are ignored until startVideo sets currentPlayingItem. States for any other device
        // are ignored.
        if(currentPlayingItem != null && vid.equals(currentPlayingItem.getDevice().getDeviceId())){
            // Finds the item with this id in the current list, so the state is set on the list's
            // own object even if updateIpcList replaced the contents after startVideo.
            for(IPCItem item :  ipcItemList){
                if(item.getDevice().getDeviceId().equals(vid)){
                    currentPlayingItem = item;
                    break;
                }
            }
        } else{
            return;
        }

        // Stop and failure states reset the item to IDLE, but only IDLE itself redraws. The other
        // states in that group change the state silently until the next redraw. RUNNING, STARTING
        // and the error states always redraw.
        switch (videoState) {
            case IDLE://视频结束
            case STOPPED:
            case STOPPING:
            case START_FAIL:
            case STOP_FAIL:
                currentPlayingItem.setPlayerState(MediaState.IDLE);
                if (videoState == MediaState.IDLE) {
                    notifyDataSetChanged();
                }
                break;
            case RUNNING://播放视频中
                Log.d(TAG, "IpcListFragment RUNNING currentTime = " + System.currentTimeMillis());
                currentPlayingItem.setPlayerState(MediaState.RUNNING);
                notifyDataSetChanged();
                break;
            case STARTING://连接中
                currentPlayingItem.setPlayerState(MediaState.STARTING);
                notifyDataSetChanged();
                break;
            case TIME_OUT:
            case OTHER_ERROR:
            case DIS_CONNECTED:
                currentPlayingItem.setPlayerState(MediaState.IDLE);
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void showAudioState(MediaState audioState) {

    }

    @Override
    public void showRecordState(MediaState videoState, String fileName, String filePath) {

    }

    @Override
    public void showCaptureState(MediaState captureState, String filePath) {

    }

    @Override
    public void showCaptureSuccess(String filePath) {

    }

    @Override
    public void showTalkState(MediaState talkState) {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void updateTrafficData(String data) {

    }

    @Override
    public void showWatcherCountView(int count, String[] watchers) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    public void setOnEnterPlayingPageListener(OnEnterPlayingPageListener listener) {
        this.onEnterPlayingPageListener = listener;
    }
    public void setOnListPlaying(OnListPlaying onListPlaying) {
        this.onListPlaying = onListPlaying;
    }

    /**
     * Maps a click on the player back to a list position. If no item has the id, indexOf(null)
     * gives -1, and that is what the listener receives.
     */
    @Override
    public void onSingleClick(String vid) {
        IPCItem ipcItem = null;
        for(IPCItem item : ipcItemList){
            if(vid.equals(item.getDevice().getDeviceId())){
                ipcItem = item;
                break;
            }
        }
        int position = ipcItemList.indexOf(ipcItem);
        if (onEnterPlayingPageListener != null) {
            onEnterPlayingPageListener.onItemClick(position);
        }
    }

    @Override
    public void onDoubleClick() {

    }

    /**
     * Receives the position when the play button is tapped on a camera card. The owner is expected
     * to start inline playback for it.
     */
    public interface OnListPlaying {
        void update(int position);
    }

    /**
     * Plays only IPC products that are not upgrading (state 2), not suspend or portrait, not
     * offline, and not already running or starting. Without a click holder the presenter still
     * starts, but currentPlayingItem keeps its old value, so showVideoState ignores this device
     * unless it was already current.
     */
    public void startVideo(IPCItem ipcItem) {
        if(ipcItem != null
                && ipcItem.getDevice().getProductTypes().contains(ProductType.IPC)
                && ipcItem.getFirmwareUpdateState() != 2
                && !DeviceFeatureHelper.isSuspend(ipcItem.getDevice())
                && !DeviceFeatureHelper.isPortrait(ipcItem.getDevice())
                && ipcItem.getDevice().getOnlineType() != OnlineType.OFFLINE
                && ipcItem.getPlayerState() != MediaState.RUNNING
                && ipcItem.getPlayerState() != MediaState.STARTING
                 ){
            if(clickViewHolder!=null){
                clickViewHolder.videoLoading.setVisibility(View.VISIBLE);
                clickViewHolder.videoPlayerStart.setVisibility(View.GONE);
                currentPlayingItem = ipcItem;
                isStopping = false;
                // A View can have only one parent, so the shared player is detached from its
                // previous card before being added to this one. Otherwise addView would throw.
                ViewGroup parent = (ViewGroup) sPlayer.getParent();
                if(parent != null){
                    parent.removeView(sPlayer);
                }
                clickViewHolder.videoPlayerLayout.addView(sPlayer);
            }
            String vid = ipcItem.getDevice().getDeviceId();
            // The presenter is pointed at the device, prepared and then started, in that order,
            // each time.
            videoPresenter.setData(vid);
            videoPresenter.prepare();
            videoPresenter.startVideo(false);
            if (DeviceHelper.isFishDevice(ipcItem.getDevice())) {
                setFisherLocation(vid);
            }
        }
    }

    /**
     * The camera type comes from the cached device. Display scenes other than 0 and 1 leave the
     * install orientation unchanged.
     */
    public void setFisherLocation(String vId) {
        videoPresenter.setCameraType(FishUtil.getCameraType(DeviceCache.getInstance().getDevice(vId)));
        switch (FishUtil.getFishDisplayScene(vId)) {
            case 0://卧装
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_HORIZONTAL);
                break;
            case 1://侧装
                videoPresenter.setInstallOrientation(FishEyeRender.DisplayScene.DOME_VERTICAL);
                break;
        }
    }

    /**
     * Stops with flag false and without unbinding.
     */
    public void stopVideo(IPCItem ipcItem) {
        stopVideo(ipcItem,false);
    }

    public void stopVideo(IPCItem ipcItem, boolean flag) {
        stopVideo(ipcItem, flag, false);
    }

    /**
     * Only inline-capable IPC or DV items are stopped; other items just log why they were skipped.
     * The state is set to IDLE on both the passed item and the list item with the same id, and
     * isStopping makes showVideoState ignore later states. The cards redraw unless unbinding. For
     * a device that is not offline, the player is removed from the card and the presenter is
     * unbound or stopped with flag.
     */
    public void stopVideo(IPCItem ipcItem, boolean flag, boolean isUnBind) {
        if(ipcItem != null
                && (ipcItem.getDevice().getProductTypes().contains(ProductType.IPC)
                    || ipcItem.getDevice().getProductTypes().contains(ProductType.DV))
                && !DeviceFeatureHelper.isSuspend(ipcItem.getDevice())
                && !DeviceFeatureHelper.isPortrait(ipcItem.getDevice())){//单窗口
            if(videoPresenter == null) return;
            IPCViewHolder holder = ipcItem.getViewHolder();

            ipcItem.setPlayerState(MediaState.IDLE);
            for(IPCItem item :  ipcItemList){
                if(item.getDevice().getDeviceId().equals(ipcItem.getDevice().getDeviceId())){
                    item.setPlayerState(MediaState.IDLE);
                    break;
                }
            }

            isStopping = true;
            if(!isUnBind){
                notifyDataSetChanged();
            }

            if(ipcItem.getDevice().getOnlineType() != OnlineType.OFFLINE){
                if(holder!=null){
                    holder.videoThumbnail.setVisibility(View.VISIBLE);
                    if(sPlayer!=null && sPlayer.getParent()!=null){
                        holder.videoPlayerLayout.removeView(sPlayer);
                    }
                }
                if(isUnBind){
                    videoPresenter.unBindData();
                }else{
                    videoPresenter.stopVideo(flag);
                }
            }
        }else{
            if(ipcItem != null){
                Log.i(TAG, "ipcItem.getDevice().getProductTypes().contains(ProductType.IPC) =" + ipcItem.getDevice().getProductTypes().contains(ProductType.IPC));
                Log.i(TAG, "ipcItem.getDevice().getProductTypes().contains(ProductType.DV) =" + ipcItem.getDevice().getProductTypes().contains(ProductType.DV));
                Log.i(TAG, "DeviceFeatureHelper.isSuspend(ipcItem.getDevice()=" + DeviceFeatureHelper.isSuspend(ipcItem.getDevice()));
                Log.i(TAG, "DeviceFeatureHelper.isPortrait(ipcItem.getDevice()) =" + DeviceFeatureHelper.isPortrait(ipcItem.getDevice()));
            }
        }
    }


    /**
     * Marquee text only scrolls on a single-line view that is selected or focused, hence the
     * single-line, selected and focusable settings. A null view is ignored.
     */
    public static void setTextMarquee(TextView textView) {
        if (textView != null) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);//.END为省略号，TextUtils.TruncateAt.MARQUEE为滚动条
            textView.setSingleLine(true);
            textView.setSelected(true);
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
        }
    }

    /**
     * Portrait devices crop the thumbnail to fill the card, and others stretch it to the 16:9
     * card. The path is derived from the account name and device id. If the file is missing or
     * cannot be read, Glide shows the default card drawable, which is also the placeholder, and a
     * loaded image cross-fades in.
     */
    private void setThumbnail(IPCViewHolder holder, Device device, int position) {
        if (DeviceFeatureHelper.isPortrait(device))
            holder.videoThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        else
            holder.videoThumbnail.setScaleType(ImageView.ScaleType.FIT_XY);

        DeviceType deviceType = device.getDeviceType();
        deviceType = DeviceType.IPC;
        String thumbPath = FileUtil.getDeviceThumbAbsolutePath(UserCache.getCache().getUser().getAccountName(),
                device.getDeviceId(),
                0, false);
        if (!TextUtils.isEmpty(thumbPath)) {
            // fisheye devices use the 16:9 thumbnail instead of the 1:1 one
            if (!thumbPath.contains("$16_9$") && DeviceHelper.isFishDevice(device)) {
                thumbPath = thumbPath.replace("$1_1$", "$16_9$");
            }
        }
        Glide.with(context)
                .load("file://" + thumbPath)
                .apply(new RequestOptions()
                        .error(R.drawable.video_card_default)
                        .placeholder(R.drawable.video_card_default))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.videoThumbnail);
    }
}
