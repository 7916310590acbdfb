/*
 * Fills a list of home-page cards for garage doors or doorbells, with device cards first and
 * recommendation cards after them. getView picks a layout by item type, builds a fresh holder and
 * calls the matching refreshItem. For device cards, refreshItem sets visibility for ownership,
 * firmware, hardware failure and online state, and for online cards it starts a VideoPresenter
 * through initPlayer. One OnClickListener per device card routes button taps to sharing, messages,
 * reconnection, capture, door control and the flood light. Capture results come back through
 * onCaptureBroadcastBack, which needs screenShotolder to have been set by a capture tap. The host
 * activity must be a VideoBaseActivity, and stopVideo halts every presenter the adapter has
 * created.
 */
package com.velravik.video.mainpage.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.CommonH5Activity;
import com.garviza.foundation.logger.Log;
import com.garviza.kotlin.ExtsKt;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.player.SPlayer;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.player.content.UniqueId;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnSingleClickListener;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetFloodLightRequest;
import com.velravik.sdk.device.service.request.SetFloodLightRequest;
import com.velravik.sdk.device.service.response.GetFloodLightResponse;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageOpenerModeResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.adddevice.activity.WebDevAddActivity;
import com.velravik.video.aplink.activity.AddDeviceTipActivity1;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.garviza.common.activity.setting.photos.GalleryExplore;

import com.velravik.video.mainpage.main.ad.DanaAdWebViewActivity;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.message.WarningMessageActivity;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity;
import com.velravik.video.player.NetVideoPlayerActivity;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.doorbell.DoorBellActivity;
import com.velravik.video.player.category.garage.GarageInstallActivity;
import com.velravik.video.player.category.ipc.VideoActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.velravik.video.player.listener.OnEnterPlayingPageListener;
import com.velravik.video.player.model.impl.ActionControlManager;
import com.velravik.video.player.presenter.IActionPresenter;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.presenter.IVideoPresenter;
import com.velravik.video.player.presenter.impl.ActionPresenter;
import com.velravik.video.player.presenter.impl.OtherPresenter;
import com.velravik.video.player.presenter.impl.VideoPresenter;
import com.velravik.video.player.view.ILivePlayView;
import com.velravik.video.player.view.IOtherView;
import com.zendanor.video.preference.GlobalPrefs;
import com.velravik.video.settings.SettingActivity;
import com.garviza.app.ui.settings.share.AppShareByAccountActivity;
import com.belvilix.main.task.obtianDeviceThumb.PreObtainDeviceThumbTask;
import com.velravik.video.thumb.task.obtianDeviceThumb.PreObtainDeviceThumbTaskManager;
import com.velravik.video.tip.InfoDialog;
import com.belvilix.util.DensityConverter;
import com.zendanor.video.util.FileUtil;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.base.context.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Acts as the view for the presenters it creates, so presenter callbacks arrive in the show*
 * methods below. It is also the capture listener of its activity.
 */
public class GarageDoorAdapter extends BaseAdapter implements ILivePlayView, IOtherView, OnCaptureBroadcastListener {
    private static final String TAG = "GarageDoorAdapter";

    /**
     * Device items are stored by reference. Rows 0 to size-1 of the list map straight to these
     * indices.
     */
    private List<IPCItem> ipcItemList;
    /**
     * Recommendation entries are shown after the devices. The list may stay null, which counts as
     * zero items.
     */
    private List<AdAttentionInfo> adAttentionInfos;
    /**
     * This card's player window becomes the shared element in gotoVideoMainPage. It is set from
     * outside through setClickViewHolder.
     */
    private GarageAndDoorBellViewHolder clickViewHolder;

    /**
     * At most one install or pair dialog is kept; showNoInstallOrPair dismisses the old one before
     * it creates another.
     */
    private InfoDialog dialog;
    //针对设备升级的

    Map<String, Integer> deviceUpgratestatus = new HashMap<>();

    /**
     * Collects every VideoPresenter made by initPlayer, and the list is created on the first call;
     * stopVideo walks this list.
     */
    private List<IVideoPresenter> videoPresenters;

    /**
     * Position of the card chosen to play live video. It is -1 until the first online card passes
     * through initPlayer, which is the only method that assigns it, and only while it is still -1.
     */
    private int currentPlayIndex = -1;
    private OnEnterPlayingPageListener onEnterPlayingPageListener;

    private Activity context;

    private ProductType productType;
    /**
     * Holder of the card whose capture button was tapped last; onCaptureBroadcastBack draws the
     * result on this card. It stays null until a capture tap.
     */
    private GarageAndDoorBellViewHolder screenShotolder;

    /**
     * The constructor casts the activity to register this adapter for capture results, so the
     * Activity passed in must be a VideoBaseActivity or construction throws ClassCastException.
     */
    public GarageDoorAdapter(Activity context, List<IPCItem> ipcItemList, ProductType productType) {
        this.context = context;
        this.ipcItemList = ipcItemList;

        // productType chooses doorbell or garage styling, the video data type, and whether the
        // first-use guide appears.
        this.productType = productType;
        ((VideoBaseActivity) context).setOnCaptureBroadcastListener(this);
    }

    /**
     * Values are keyed by device id and read by refreshItem: 2 shows the updating layer and 4
     * shows the failed layer. The whole map is replaced, not merged.
     */
    public void setdeviceUpgratestatus(Map<String, Integer> deviceUpgratestatus) {
        this.deviceUpgratestatus = deviceUpgratestatus;
    }

    /**
     * Replaces the recommendation list. Nothing is redrawn here, so the caller has to trigger a
     * refresh.
     */
    public void setAdAttentionInfos( List<AdAttentionInfo> adAttentionInfos) {
        this.adAttentionInfos = adAttentionInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. Example: 3 devices and 2 recommendations give 5 rows.
        int ipcCount = ipcItemList != null ? ipcItemList.size() : 0;
        int adCount = adAttentionInfos != null ? adAttentionInfos.size() : 0;
        return ipcCount + adCount;
    }


    @Override
    public Object getItem(int position) {

        int ipcItemSize = ipcItemList != null ? ipcItemList.size() : 0;
        int adAttentionInfoSize = adAttentionInfos != null ? adAttentionInfos.size() : 0;

        // With no devices, the position indexes the recommendation list directly.
        if (ipcItemSize == 0) {
            return adAttentionInfos.get(position);
        }

        // Example with 3 devices and 2 recommendations: position 1 returns device 1, position 4
        // returns recommendation 4 - 3 = 1, and position 5 returns null.
        if (position < ipcItemSize) {
            return ipcItemList.get(position);
        } else {
            int adAttentionPosition = position - ipcItemSize;
            if (adAttentionPosition < adAttentionInfoSize) {
                return adAttentionInfos.get(adAttentionPosition);
            }
        }

        return null;

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 首页：设备卡片在前，推荐信息在后
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The class of the row object picks the layout. A null or unknown object falls through to
        // the empty View at the end.
        Object o = getItem(position);

        if (o instanceof IPCItem) {
            // Device rows come first, so the position is also the index into ipcItemList.
            Device device = ipcItemList.get(position).getDevice();
            Log.d(TAG, "getView device " + device);
            // A new layout and a new holder are built on every call and convertView is not reused,
            // so every call for an online device also runs initPlayer again.
            View convertView1 = LayoutInflater.from(context).inflate(R.layout.item_ipc_card, null);
            GarageAndDoorBellViewHolder holder1 = new GarageAndDoorBellViewHolder(convertView1, device);
            // The device holder is kept as the view's tag; the recommendation rows below get no
            // tag.
            convertView1.setTag(holder1);
            refreshItem(position, holder1);
            return convertView1;

        } else if (o instanceof AdAttentionInfo) {
            final AdAttentionInfo attentionInfo = (AdAttentionInfo) o;

            // resource_type 2 is a picture card and 3 is a video card; any other value yields the
            // empty view.
            if (attentionInfo.getResource_type() == 2) {
                View convertView2 = LayoutInflater.from(context).inflate(R.layout.item_attention_type2, null);
                Attention2ViewHolder holder2 = new Attention2ViewHolder(convertView2, attentionInfo);
                refreshItem(position, holder2);
                return convertView2;
            } else if(attentionInfo.getResource_type() == 3) {
                View convertView3 = LayoutInflater.from(context).inflate(R.layout.item_attention_type3, null);
                Attention3ViewHolder holder3 = new Attention3ViewHolder(convertView3, attentionInfo);
                refreshItem(position, holder3);
                return convertView3;
            }


        }

        return new View(context);
    }

    /**
     * 图片类推荐信息，点击打开 H5 页面
     */
    private void refreshItem(int position, Attention2ViewHolder holder2) {
        // The placeholder shows while the image loads and the same default image appears if
        // loading fails; dontAnimate drops Glide's transition when the image arrives.
        Glide.with(holder2.imageView).load(holder2.attentionInfo.getResource_url())
                .apply(new RequestOptions()
                        .error(R.drawable.video_card_default)
                        .placeholder(R.drawable.video_card_default)
                        .dontAnimate())
                .into(holder2.imageView);
        holder2.textView.setText(holder2.attentionInfo.getResource_describe());

        holder2.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The describe text serves as the page title and resource_url as the address of
                // the H5 page.
                Intent intent = CommonH5Activity.getStartIntent(context,holder2.attentionInfo.getResource_describe(),holder2.attentionInfo.getResource_url(),null,CommonH5Activity.class);
                context.startActivity(intent);
            }
        });


    }

    /**
     * 视频类推荐信息，点击封面播放网络视频
     */
    private void refreshItem(int position, Attention3ViewHolder holder3) {
        Glide.with(holder3.iv_thumb).load(holder3.attentionInfo.getResource_bg_img_url())
                .apply(new RequestOptions()
                        .error(R.drawable.video_card_default)
                        .placeholder(R.drawable.video_card_default)
                        .dontAnimate())
                .into(holder3.iv_thumb);
        holder3.textView.setText(holder3.attentionInfo.getResource_describe());
        holder3.tv_action.setText(holder3.attentionInfo.getAction_describe());
        // The start icon shows the bell image on every video recommendation card.
        holder3.video_player_start.setImageResource(R.drawable.card_bell);

        holder3.iv_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NetVideoPlayerActivity.class);
                String play_url = holder3.attentionInfo.getResource_url();
                String title = holder3.attentionInfo.getResource_describe();
                // Playback opens only when both the URL and the title are non-empty; otherwise the
                // tap does nothing.
                if (!TextUtils.isEmpty(play_url) && !TextUtils.isEmpty(title)) {
                    intent.putExtra("play_url", play_url);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                }
            }
        });

        // The action text has its own listener, so its link is routed by action_type apart from
        // playing the video.
        OnClickListenerForActionType onClickListenerForActionType = new OnClickListenerForActionType(holder3);
        holder3.tv_action.setOnClickListener(onClickListenerForActionType);

    }

    /**
     * Opens a recommendation's action link according to its action_type. With an empty link, or a
     * type outside 2 to 5, a tap does nothing.
     */
    class OnClickListenerForActionType implements View.OnClickListener{

        Attention3ViewHolder holder;

        public OnClickListenerForActionType(Attention3ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {

            Log.d(TAG, "onClick  Attention3ViewHolder: " );
            String url = holder.attentionInfo.getAction_link_url();
            int actionType = holder.attentionInfo.getAction_type();
            if (TextUtils.isEmpty(url)){

            }else  {

                //其中 action_type 表示链接地址的类型   2  跳转到app内部   3  跳转到外部浏览器  4  跳转到外部应用   5  跳转到商店
                switch (actionType) {

                    // Type 2 opens the link inside the app's ad web page.
                    case 2 : {
                        Intent intent = new Intent();
                        intent.setClass(context,DanaAdWebViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                        break;
                    }

                    // Type 3 hands the link to any app that can view it. checkActivity gates the
                    // start, and when it fails a "not installed" toast is shown instead.
                    case 3: {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (ExtsKt.checkActivity(intent, context)){
                            context.startActivity(intent);
                        } else{
                            ToastUtil.showToast(context,R.string.not_install_this_app);
                        }
                        break;
                    }

                    case 4:
                    case 5: {

                        // Types 4 and 5 carry up to two URIs separated by ';', tried in order.
                        // Example: "a;b" starts a's handler if one exists, else b's, else the
                        // toast is shown; with a single entry the second check tests the same URI
                        // again.
                        String[] urls = url.split(";");

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                        if (urls.length >= 1) {
                            intent.setData(Uri.parse(urls[0]));
                        }

                        if (ExtsKt.checkActivity(intent,context)) {
                            context.startActivity(intent);
                            // Returning right after a start keeps the fallback URI from being
                            // opened as well.
                            return;
                        }

                        if (urls.length >= 2) {
                            intent.setData(Uri.parse(urls[1]));
                        }


                        if (ExtsKt.checkActivity(intent,context)) {
                            context.startActivity(intent);
                            return;
                        }

                        ToastUtil.showToast(context,R.string.not_install_this_app);
                        return;

                    }

                }
            }
        }
    }

    /**
     * Fills a device card in a fixed order. It sizes the window, may add the guide, sets the names
     * and ownership rows, the message and button states and the product styling, loads the
     * thumbnail, applies the failure, firmware or online layers, and attaches one listener to all
     * buttons. Later steps overwrite visibilities set by earlier ones, so move blocks with care.
     */
    private void refreshItem(final int position, final GarageAndDoorBellViewHolder holder) {
        Log.i(TAG , "refreshItem()") ;
        final IPCItem ipcItem = ipcItemList.get(position);
        final Device device = ipcItem.getDevice();



        // The player window is sized to the screen before anything is drawn in it; see initView.
        initView(holder.videoPlayerWindow);
        //判断是否首次进入车库
        int firstIntoGarage = GlobalPrefs.getPreferences(HQApplication.mContext).getInt("first_into_garage", 1);
        // The guide appears only for garage products, only on the first card, and only while the
        // stored flag still holds its default of 1.
        if(firstIntoGarage == 1 && ProductType.VISUAL_GARAGE_DOOR == productType &&  0 == position ) {
            // The guide is added as the last child, so checking the last child for the "guide" tag
            // keeps a refresh of the same card from stacking a second copy.
            View guide = holder.videoPlayerWindow.getChildAt(holder.videoPlayerWindow.getChildCount() - 1);
            if(guide == null || guide.getTag() == null || !(guide.getTag() instanceof String) || !((String) guide.getTag()).equals("guide")) {
                //第一次进入车库提示
                final View guideView = LayoutInflater.from(HQApplication.mContext).inflate(R.layout.garage_first_opertion_guide, null);
                TextView know = guideView.findViewById(R.id.garage_guide_i_know);
                know.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView.setVisibility(View.GONE);
                        holder.videoPlayerWindow.removeView(guideView);
                        // Tapping either the button or the overlay removes the guide and stores 0,
                        // so later refreshes skip it.
                        GlobalPrefs.getPreferences(HQApplication.mContext).putInt("first_into_garage", 0);
                    }
                });

                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView.setVisibility(View.GONE);
                        holder.videoPlayerWindow.removeView(guideView);
                        GlobalPrefs.getPreferences(HQApplication.mContext).putInt("first_into_garage", 0);
                    }
                });
                guideView.setTag("guide");
                holder.videoPlayerWindow.addView(guideView);
            }

        }

        holder.videoName.setText(device.getAlias());
        holder.txtDeviceName.setText(device.getAlias());

        holder.tvOfflineTime.setText("" + MainUtil.timestampToString(device.getOfflineTime()));
        // Shared devices swap the control row for a note naming the owner and lose the share
        // action. The garage branch further down can still override these visibilities.
        if (!DeviceHelper.isMyDevice(device)) {
            holder.videoShareTipLayout.setVisibility(View.VISIBLE);
            holder.videoController.setVisibility(View.GONE);
            holder.videoShareFrom.setText(DeviceHelper.getDeviceOwnerAlias(device));
            holder.videoShare.setOnClickListener(null);
            holder.videoOfflineLink.setVisibility(View.GONE);
            holder.videoCloud.setVisibility(View.GONE);
        } else {
            holder.videoShareTipLayout.setVisibility(View.GONE);
            holder.videoOfflineLink.setVisibility(View.GONE);
            holder.videoController.setVisibility(View.VISIBLE);
            CloudDetailState cloudState = ipcItem.getCloudState();

            // Every cloud state, including the default, hides the cloud icon.
            switch (cloudState) {
                case NOT_SUPPORT:
                    holder.videoCloud.setVisibility(View.GONE);
                    break;
                case NOT_OPEN: {

                    holder.videoCloud.setVisibility(View.GONE);
                    break;
                }
                case HAS_EXPIRED:
                    holder.videoCloud.setVisibility(View.GONE);
                    break;
                default:
                    holder.videoCloud.setVisibility(View.GONE);
                    break;

            }
        }

        //显示消息中心
        if(!device.getProduct_code().equalsIgnoreCase("113GA8")) {
            // Outside product code 113GA8, both unread dots follow hasNewMsg; for 113GA8 the else
            // branch hides them.
            if (ipcItem.hasNewMsg()) {
                holder.messageTip.setVisibility(View.VISIBLE);
                holder.garageMessageDot.setVisibility(View.VISIBLE);
            } else {
                holder.messageTip.setVisibility(View.GONE);
                holder.garageMessageDot.setVisibility(View.GONE);
            }
        } else {
            holder.messageTip.setVisibility(View.GONE);
            holder.garageMessageDot.setVisibility(View.GONE);
        }

        // DB003 doorbells hide the whole message button area, whatever the dots were set to above.
        if (DeviceHelper.isDb003Device(device)) {
            holder.videoMessageRl.setVisibility(View.GONE);
        }

        //如果是分享设备或者不是车库，就禁用消息中心按钮
        if ( (DeviceHelper.isMyDevice(device) && DeviceHelper.isGarage(device))) {
            holder.garageMessage.setEnabled(true);
            holder.garageMessage.setAlpha(1f);
        } else {
            // A disabled button is also drawn at alpha 0.2 as well as setEnabled(false).
            holder.garageMessage.setEnabled(false);
            holder.garageMessage.setAlpha(0.2f);
        }

        // For 113GA8 the message button becomes a cloud icon without its circle background, which
        // matches the click branch that opens the cloud and SD page.
        if(device.getProduct_code().equalsIgnoreCase("113GA8")) {
            holder.garageMessage.setImageResource(R.drawable.icon_main_card_cloud);
            holder.garageMessage.setBackground(null);
        } else {
            holder.garageMessage.setImageResource(R.drawable.information);
            holder.garageMessage.setBackgroundResource(R.drawable.video_control_circle);
        }


        //不显示历史视频
        holder.videoHistory.setVisibility(View.GONE);
        // Doorbell cards show a bell on the start button and garage cards a play icon; other
        // product types keep the layout's icon.
        holder.videoType.setVisibility(View.GONE);
        if (productType == ProductType.DOORBELL) {
            holder.videoPlayerStart.setImageResource(R.drawable.card_bell);
        } else if (productType == ProductType.VISUAL_GARAGE_DOOR) {
            holder.videoPlayerStart.setImageResource(R.drawable.homepage_icon_play);
        }

        //是否显示车库设备名称
        if (productType == ProductType.VISUAL_GARAGE_DOOR) {
            // Garage cards replace the info row and the control row with the garage control row
            // and the device name, so the ownership visibilities set earlier are overwritten here.
            holder.txtDeviceName.setVisibility(View.VISIBLE);
            holder.garageControlLL.setVisibility(View.VISIBLE);
            holder.videoInfoLayout.setVisibility(View.GONE);
            holder.videoController.setVisibility(View.GONE);
            holder.videoShareTipLayout.setVisibility(View.GONE);
        } else {
            holder.txtDeviceName.setVisibility(View.GONE);
            holder.garageControlLL.setVisibility(View.GONE);
            holder.videoInfoLayout.setVisibility(View.VISIBLE);

            if (!DeviceHelper.isMyDevice(device)) {
                holder.videoController.setVisibility(View.GONE);
                holder.videoShareTipLayout.setVisibility(View.VISIBLE);
            } else {
                holder.videoController.setVisibility(View.VISIBLE);
                holder.videoShareTipLayout.setVisibility(View.GONE);
            }
        }

        // The bulb button appears only for devices that support a flood light, and a tap on it
        // toggles the light through setFloodLightStatus.
        if (DeviceHelper.isSupportFloodLight(device)) {
            holder.bulbGarage.setVisibility(View.VISIBLE);
        } else {
            holder.bulbGarage.setVisibility(View.GONE);
        }



        //优先显示缓存的缩略图
        setThumbnail(holder, device.getDeviceId());

        //检查设备在线状态类型
        final OnlineType onlineType = device.getOnlineType();
        Log.i(TAG  , "onlineType =" + onlineType) ;
        // Order of checks: a hardware failure comes before firmware state, which comes before
        // online state, and only the last branch touches the player.
        if (1 == device.getDevFailure()) {// 硬件故障
            holder.devfailure.setVisibility(View.VISIBLE);
            holder.videoPlayerStart.setVisibility(View.GONE);
        } else if (deviceUpgratestatus.containsKey(device.getDeviceId()) &&
                (4 == FirmUpgradeDao.getDevUpgradeStatus(context, device.getDeviceId()) ||
                        2 == FirmUpgradeDao.getDevUpgradeStatus(context, device.getDeviceId()))) {//正在更新固件或更新失败
            // The firmware layers show only when the adapter's map lists the device and the stored
            // upgrade status is 4 or 2. The map value then picks the layer, and any other value
            // leaves both layers as they were.
            holder.devfailure.setVisibility(View.GONE);
            holder.videoOffline.setVisibility(View.GONE);
            holder.videoPlayerStart.setVisibility(View.GONE);
            if (deviceUpgratestatus.get(device.getDeviceId()) == 2) {//正在更新
                holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                holder.failFirmware.setVisibility(View.GONE);
            } else if (deviceUpgratestatus.get(device.getDeviceId()) == 4) {//更新失败
                holder.updatingFirmwareRl.setVisibility(View.GONE);

                holder.failFirmware.setVisibility(View.VISIBLE);
                // Cancel resets the failed state and hides the layer; it does not start a new
                // upgrade.
                holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                        holder.failFirmware.setVisibility(View.GONE);
                    }
                });
                holder.tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry clears the failed state before it calls upgrade, then shows the
                        // updating layer at once without waiting for progress.
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                        FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(), device.getDeviceId(),
                                UpgradeTypeUtil.getUpgradeType(device.getDeviceId()));
                        holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                        holder.failFirmware.setVisibility(View.GONE);
                    }
                });

            }
        } else {
            holder.updatingFirmwareRl.setVisibility(View.GONE);
            holder.failFirmware.setVisibility(View.GONE);
            holder.videoThumbnail.setVisibility(View.VISIBLE);
            switch (onlineType) {
                // SUSPEND has an empty block with no break, so suspended devices fall through to
                // the ONLINE handling.
                case SUSPEND: {

                }
                case ONLINE: {

                    holder.videoCover.setVisibility(View.VISIBLE);
                    holder.sPlayer.setVisibility(View.VISIBLE);
                    holder.videoOffline.setVisibility(View.GONE);

                    // initPlayer decides whether this card becomes the live card or shows the
                    // cover and the start button.
                    initPlayer(position, holder);
                    // Even when online, capture stays disabled; see deviceControlEnable.
                    deviceControlEnable(holder, true);


                    break;
                }

                case OFFLINE: {//离线

                    holder.videoCover.setVisibility(View.GONE);
                    holder.videoOffline.setVisibility(View.VISIBLE);
                    holder.videoPlayerStart.setVisibility(View.GONE);
                    holder.sPlayer.setVisibility(View.GONE);
                    deviceControlEnable(holder, false);
                    break;
                }

                // Any other state is shown like offline, but the door controls are left as they
                // were.
                default:
                    holder.videoOffline.setVisibility(View.VISIBLE);
                    holder.videoPlayerStart.setVisibility(View.GONE);
                    holder.sPlayer.setVisibility(View.GONE);
                    holder.videoCover.setVisibility(View.GONE);
                    break;
            }

        }

        // A fresh ActionPresenter is made on each refresh and shared by all of this card's button
        // listeners.
        final ActionPresenter actionPresenter = new ActionPresenter(ipcItem.getDevice().getDeviceId());

        // One listener instance serves every button and keeps per-card state: the door open flag
        // and the flood light values. That state starts over each time the card is refreshed.
        OnClickListener onClickListener = new OnClickListener(ipcItem, position, actionPresenter, holder);

        holder.videoPlayerLayout.setOnClickListener(onClickListener);
        holder.videoThumbnail.setOnClickListener(onClickListener);
        holder.videoMessage.setOnClickListener(onClickListener);
        holder.videoShare.setOnClickListener(onClickListener);
        holder.videoOfflineLink.setOnClickListener(onClickListener);
        holder.garageCapture.setOnClickListener(onClickListener);
        holder.garageSwitch.setOnClickListener(onClickListener);
        holder.garageMessage.setOnClickListener(onClickListener);
        holder.bulbGarage.setOnClickListener(onClickListener);

    }

    /**
     * Capture is disabled and dimmed to 0.2 in both cases; only the door switch follows the online
     * flag.
     */
    public void deviceControlEnable(final GarageAndDoorBellViewHolder holder, boolean isOnLine) {
        if (isOnLine) {
            holder.garageCapture.setAlpha(0.2f);
            holder.garageCapture.setEnabled(false);
            holder.garageSwitch.setAlpha(1f);
            holder.garageSwitch.setEnabled(true);

        } else {
            holder.garageCapture.setAlpha(0.2f);
            holder.garageCapture.setEnabled(false);
            holder.garageSwitch.setAlpha(0.2f);
            holder.garageSwitch.setEnabled(false);
        }
    }

    /**
     * Each call adds its presenter to videoPresenters, so stopVideo reaches every presenter
     * created so far.
     */
    public void initPlayer(int position, final GarageAndDoorBellViewHolder holder) {
        if (videoPresenters == null) {
            videoPresenters = new ArrayList<>();
        }
        Device device = ipcItemList.get(position).getDevice();
        // The player is bound to a single screen before a presenter is attached to it.
        holder.sPlayer.bindScreen(ScreenType.One);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The device id is used as the transition name, the same value the holder gives the
            // card window.
            holder.sPlayer.setTransitionName(device.getDeviceId());
        }

        holder.otherPresenter = new OtherPresenter(this);
        // Doorbell products stream with the DOORBELL data type and every other product with
        // GARAGE.
        VideoDataType dataType = productType == ProductType.DOORBELL ? VideoDataType.DOORBELL : VideoDataType.GARAGE;
        holder.videoPresenter = new VideoPresenter(this, dataType, holder.sPlayer);
        videoPresenters.add(holder.videoPresenter);
        holder.videoPresenter.setData(device.getDeviceId());
        // 1.7777778 is 16/9, the same ratio that initView gives the window.
        holder.sPlayer.setAspectRatio(1.7777778F);

        // A single tap on the player passes this position to the listener, if one is set.
        holder.sPlayer.setOnSingleClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onEnterPlayingPageListener != null) {
                    onEnterPlayingPageListener.onItemClick(position);
                }
            }
        });

        // The first card to reach here becomes the live card, and its cover and start button are
        // hidden. If it is a garage card with thumbnail URLs, it shows a loading frame from the
        // first URL once per holder.
        if (-1 == currentPlayIndex) {
            currentPlayIndex = position;
            holder.videoPlayerStart.setVisibility(View.GONE);
            holder.videoCover.setVisibility(View.GONE);
            if (device.getThumbUrls()!= null && device.getThumbUrls().size()>0 && !holder.isShowLoading && productType ==ProductType.VISUAL_GARAGE_DOOR) {
                holder.sPlayer.showLoading(new UniqueId(device.getThumbUrls().get(0)));
                holder.isShowLoading = true;
            }
        } else {
            holder.videoPlayerStart.setVisibility(currentPlayIndex == position ? View.GONE : View.VISIBLE);
            holder.videoCover.setVisibility(currentPlayIndex == position ? View.GONE : View.VISIBLE);
            holder.videoPlayerStart.setVisibility(View.VISIBLE);
            holder.videoCover.setVisibility(View.VISIBLE);

            String file = FileUtil.getDeviceThumbAbsolutePath(
                    UserCache.getCache().getUser().getAccountName(),
                    device.getDeviceId(),
                    0,
                    false);
            holder.videoThumbnail.setVisibility(View.VISIBLE);
            android.util.Log.d("GarageDoorAdapter", "initPlayer: " + file);
            return;
        }
    }

    @Override
    public void showAudioState(MediaState state) {

    }

    @Override
    public void showTalkState(MediaState state) {

    }

    /**
     * Only a failed start is reported to the user; other states are ignored.
     */
    @Override
    public void showVideoState(String id, MediaState state) {
        switch (state) {
            case START_FAIL:
                ToastUtil.showToast(HQApplication.get(), R.string.video_start_failure);
                break;
        }
    }

    @Override
    public void showRecordState(MediaState state, String fileId, String fileSize) {

    }

    @Override
    public void showCaptureState(MediaState state, String fileId) {

    }

    @Override
    public void showTimeProgress(long timeProgress) {

    }

    @Override
    public void showPhoneTime(String date, String time) {

    }

    /**
     * Stops the presenters in creation order. It neither clears the list nor resets
     * currentPlayIndex.
     */
    public void stopVideo() {
        if (videoPresenters != null && videoPresenters.size() > 0) {
            for (IVideoPresenter videoPresenter : videoPresenters) {
                videoPresenter.stopVideo();
            }

        }
    }

    @Override
    public void showCaptureSuccess(String filePath) {

    }

    @Override
    public void showWatcherCountView(int watcherCount, String[] srcID) {

    }

    @Override
    public void hideWatcherCountView() {

    }

    @Override
    public void showTrafficView() {

    }

    @Override
    public void hideTrafficView() {

    }

    @Override
    public void updateTrafficData(String traffic) {

    }

    /**
     * Called by the activity after a capture. If no capture tap came first, screenShotolder is
     * null and the result is dropped.
     */
    @Override
    public void onCaptureBroadcastBack(final String filePath) {
        Log.d("---CAPTURE----", "device screenShotolder----" + screenShotolder + ";filePath==" + filePath);
        if (screenShotolder != null) {
            Glide.with(HQApplication.get()).load("file://" + filePath)
                    .apply(new RequestOptions()
                        .error(R.drawable.video_card_default)
                        .placeholder(R.drawable.video_card_default)
                        .dontAnimate())
                    .into(screenShotolder.mScreenShotThumb);
            screenShotolder.mScreenShotThumb.setVisibility(View.VISIBLE);

            // Alpha animates from 0 to 1 and back to 0 over 3000 ms. The thumbnail fades in and
            // out but stays VISIBLE and clickable.
            ObjectAnimator mIvObjectAnimator = ObjectAnimator.ofFloat(screenShotolder.mScreenShotThumb, "alpha", 0.f, 1.f, 0.f);
            mIvObjectAnimator.setDuration(3000).start();

            screenShotolder.mScreenShotThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared media list is created on first use. The new capture goes to its
                    // head, so the gallery opens at index 0.
                    if (HQApplication.cachedMedias == null) {
                        HQApplication.cachedMedias = new LinkedList<>();
                    }
                    Media media = new Media(Uri.fromFile(new File(filePath)));
                    media.setMediaType(MediaType.IMAGE);
                    HQApplication.cachedMedias.addFirst(media);
                    Intent intent = new Intent(BaseApplication.mContext, GalleryExplore.class);
                    // NEW_TASK is set because the gallery is started from the application context,
                    // not from the activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("currentPlayingIndex", HQApplication.cachedMedias.indexOf(media));
                    BaseApplication.mContext.startActivity(intent);
                }
            });
        }

    }

    /**
     * 提示车库未安装或手机未配对
     * <p>
     * type 0  未安装 ，1 手机未配对
     */
    public void showNoInstallOrPair(final int type, final int motor_status, final int mode, final Device device) {
        // Type 0 picks the install texts and any other value picks the pair texts, and owners and
        // sharers get different messages. Example: a shared device with type 1 gets the shared
        // pair text and no OK button.
        String title = context.getString(type == 0 ? R.string.garage_door_no_install_title : R.string.garage_door_no_pair_title);
        String message = DeviceHelper.isMyDevice(device) ? context.getString(R.string.garage_door_no_install_text) : context.getString(R.string.garage_door_no_install_text_shared);
        String pairMessage = DeviceHelper.isMyDevice(device) ? context.getString(R.string.garage_door_no_pair_text) : context.getString(R.string.garage_door_no_pair_text_shared);
        message = type == 0 ? message : pairMessage;
        boolean isMine = DeviceHelper.isMyDevice(device);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        int okText = type == 0 ? R.string.install : R.string.garage_door_pair;
        dialog = InfoDialog.create(context);
        dialog.setTitleText(title)
                .setInfoMessage(message)
                .setokButtonText(okText)
                .hasButtonOk(isMine)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                        // OK opens the install page with the motor status and lock mode from the
                        // query; any button closes the dialog.
                        if (button == InfoDialog.BUTTON.OK) {
                            GarageInstallActivity.startActivity(context, device.getDeviceId(), motor_status, mode);
                        }

                        infoDialog.dismiss();
                    }
                })
                .show();
    }

    public void gotoSetting(Device device) {
        SettingActivity.toSettingActivity(context, device.getDeviceId());
    }

    /**
     * Routes taps from one device card's buttons by view id; an id without a case does nothing.
     */
    class OnClickListener implements View.OnClickListener {
        IPCItem ipcItem;
        Device device;
        int position;
        IActionPresenter actionPresenter;
        GarageAndDoorBellViewHolder holder;
        /**
         * Local open state for older garage doors. It is flipped before each control call without
         * waiting for the device.
         */
        boolean isOpen = false;// false为未打开，true为已打开

        /**
         * These flood light values go out with each toggle. They start as off, mode 1 and
         * brightness 2 until getFloodLightStatus succeeds.
         */
        private boolean has_brightness = false;
        private int mode = 1;
        private int brightness = 2;

        OnClickListener(IPCItem ipcItem, int position, IActionPresenter actionPresenter, GarageAndDoorBellViewHolder holder) {
            this.ipcItem = ipcItem;
            device = ipcItem.getDevice();
            this.position = position;
            this.actionPresenter = actionPresenter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            Log.i(TAG , "onClick") ;
            // The switch keys on R.id values, and each button wired in refreshItem has its own
            // case.
            switch (v.getId()) {
                case R.id.video_share:
                    AppShareByAccountActivity.startActivity(context, device.getDeviceId());
                    break;
                // This message button opens warning messages for every product, unlike
                // garage_message below.
                case R.id.video_message:
                    WarningMessageActivity.startActivity(context, device.getDeviceId());
                    break;
                case R.id.layout_video_card_player:
                case R.id.video_thumbnail:
                    // Taps on the player area and the thumbnail both pass the card position to
                    // onItemClick.
                    if (onEnterPlayingPageListener != null) {
                        onEnterPlayingPageListener.onItemClick(position);
                    }
                    break;
                case R.id.video_card_offline_link: {
                    Log.i(TAG , "video_card_offline_link") ;
                    ((VideoBaseActivity) context).loading();
                    // The base info query covers only this device, and the first entry returned
                    // supplies the product mode.
                    List<String> list = new ArrayList<>();
                    list.add(device.getDeviceId());
                    Velravik.get()
                            .getPlatformDeviceInfoService()
                            .getDeviceBaseInfo(1, list)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<DeviceBaseInfoResultV4>() {
                                @Override
                                public void accept(DeviceBaseInfoResultV4 baseInfoResultV4) {
                                    ((VideoBaseActivity) context).cancelLoading();
                                    List<DeviceBaseInfo> deviceBaseInfoList = baseInfoResultV4.getDeviceBaseInfoList();
                                    String productMode = "";
                                    // A null or empty list leaves the product mode empty.
                                    if (deviceBaseInfoList != null && deviceBaseInfoList.size() > 0) {

                                        productMode = deviceBaseInfoList.get(0).getProductMode();

                                    }
                                    Log.i(TAG, "product-mode = " + productMode);
                                    // DB003 doorbells go to the add-device tip page with a fixed
                                    // DB003 mode; other devices reopen network setup with the
                                    // fetched mode.
                                    if (DeviceHelper.isDb003Device(device)) {
                                        Log.i(TAG, " to AddDeviceTipActivity1");
                                        Intent intent = new Intent(context, AddDeviceTipActivity1.class);
                                        intent.putExtra("product_mode", "DB003");
                                        context.startActivity(intent);
                                    } else {
                                        WebDevAddActivity.startActivityForConfigNet(context,
                                                device.getDeviceId(), productMode);
                                    }

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    Log.e(TAG, "E", throwable);
                                    ((VideoBaseActivity) context).cancelLoading();
                                    // On error the same routing runs, with an empty product mode
                                    // for the network setup page.
                                    if (DeviceHelper.isDb003Device(device)) {
                                        Log.i(TAG, " to AddDeviceTipActivity1");
                                        Intent intent = new Intent(context, AddDeviceTipActivity1.class);
                                        intent.putExtra("product_mode", "DB003");
                                        context.startActivity(intent);
                                    } else {
                                        WebDevAddActivity.startActivityForConfigNet(context,
                                                device.getDeviceId(), "");
                                    }

                                }
                            });
                }
                break;
                case R.id.garage_talk: { /* 截图 */
                    // The holder is stored before capturing so the broadcast result can be drawn
                    // on this card. This step uses the presenters that initPlayer set.
                    screenShotolder = holder;
                    Log.d("---CAPTURE----", "device capture----");
                    holder.otherPresenter.showMask(holder.mScreenShotMask);
                    holder.videoPresenter.capture();
                    break;
                }
                case R.id.garage_switch: { // 开关车库门
                    // Newer doors first query the opener mode and send control only when the motor
                    // is installed and paired; older doors toggle directly.
                    if (DeviceHelper.isNewGarageDoor(device)) {
                        ((ActionPresenter) actionPresenter).setActionCallBack(new ActionControlManager.ControlManagerCallBack() {
                            @Override
                            public void handlerSuccess(BaseGarageDoorResult garageDoorResult) {
                                // The cast assumes that the callback for getGarageDoorOpenerMode
                                // delivers a GetGarageOpenerModeResult.
                                GetGarageOpenerModeResult getGarageOpenerModeResult = (GetGarageOpenerModeResult) garageDoorResult;
                                Log.d("GetGarageDoorOpenerMode", "GetGarageOpenerModeResult=" + getGarageOpenerModeResult.toString());
                                // Example: motor_status 0 shows the install dialog; motor_status 1
                                // with mode_lock 0 shows the pair dialog; 1 and 1 sends control
                                // code 2.
                                if (getGarageOpenerModeResult.getMotor_status() != 1) {
                                    showNoInstallOrPair(0, getGarageOpenerModeResult.getMotor_status(), getGarageOpenerModeResult.getMode_lock(), device);
                                } else if (getGarageOpenerModeResult.getMotor_status() == 1 && getGarageOpenerModeResult.getMode_lock() != 1) {
                                    showNoInstallOrPair(1, getGarageOpenerModeResult.getMotor_status(), getGarageOpenerModeResult.getMode_lock(), device);
                                } else if (getGarageOpenerModeResult.getMotor_status() == 1 && getGarageOpenerModeResult.getMode_lock() == 1) {
                                    actionPresenter.newGarageDoorControl(2);
                                }
                                ((VideoBaseActivity) context).cancelLoading();
                            }

                            @Override
                            public void handlerFailed(int resultCode) {
                                ((VideoBaseActivity) context).cancelLoading();
                                ToastUtil.showToast(context, context.getString(R.string.garage_door_get_motor_failed));
                            }
                        });
                        ((VideoBaseActivity) context).loading();
                        // The callback is installed before the request is sent, and loading is
                        // cancelled on both success and failure.
                        actionPresenter.getGarageDoorOpenerMode();
                    } else {
                        // Flips the local flag and stores it on the item before sending control
                        // code 0.
                        isOpen = !isOpen;
                        ipcItem.setGarageOpen(isOpen);
                        actionPresenter.controlGarageDoor(0);
                    }
                    break;

                }
                case R.id.garage_message: { /* 消息中心 */
                    // Same product code check as in refreshItem: 113GA8 opens the cloud and SD
                    // page instead of warning messages.
                    if(device.getProduct_code().equalsIgnoreCase("113GA8")) {
                        SpecialCloudAndSDActivity.startActivity(context, device.getDeviceId());
                    } else {
                        WarningMessageActivity.startActivity(context, device.getDeviceId());
                    }
                    break;
                }
                case R.id.new_garage_bulb: {
                    setFloodLightStatus();
                    break;
                }
            }
        }

        /**
         * Reads the light state on an IO thread. On code 0 it copies the brightness flag, mode and
         * level into this listener's fields on the main thread; errors are only logged.
         */
        public void getFloodLightStatus() {
            GetFloodLightRequest request = new GetFloodLightRequest();
            Velravik.get().getDeviceSdk().command().getFloodLightStatus(device.getCmdDeviceInfo(), request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetFloodLightResponse>() {

                        @Override
                        public void accept(GetFloodLightResponse getFloodLightResponse) {
                            Log.i("getFloodLightStatus", getFloodLightResponse.toString());
                            if (getFloodLightResponse.getCode() == 0) {
                                has_brightness = getFloodLightResponse.isHasBrightness();
                                mode = getFloodLightResponse.getMode();
                                brightness = getFloodLightResponse.getBrightness();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.i("getFloodLightStatus", "CALL ERROR");
                            throwable.printStackTrace();
                        }
                    });

        }

        /**
         * Sends the opposite of the stored brightness flag, with the stored mode and level, on
         * channel 1. The flag changes only when the reply code is 0, so after a failed call the
         * next tap sends the same value again.
         */
        public void setFloodLightStatus() {
            SetFloodLightRequest request = new SetFloodLightRequest();
            request.setCh_no(1);
            final boolean newBrightness = !has_brightness;
            request.setHas_brightness(newBrightness);
            request.setMode(mode);
            request.setBrightness(brightness);

            Velravik.get().getDeviceSdk().command().setFloodLightStatus(device.getCmdDeviceInfo(), request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseCmdResponse>() {

                        @Override
                        public void accept(BaseCmdResponse getFloodLightResponse) {
                            Log.i("setFloodLightStatus", getFloodLightResponse.toString());
                            if (getFloodLightResponse.getCode() == 0) {
                                has_brightness = newBrightness;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.i("setFloodLightStatus", "CALL ERROR");
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Defaults to auto-play.
     */
    public void gotoVideoMainPage(final Device device) {
        gotoVideoMainPage(device, true);
    }

    /**
     * Notifies the listener and caches the device, then opens the doorbell page for RING devices
     * and the video page for all others.
     */
    public void gotoVideoMainPage(final Device device, boolean autoPlay) {
        if (onEnterPlayingPageListener != null) {
            onEnterPlayingPageListener.onEnterHistory(false);
        }
        DeviceCache.getInstance().putDevice(device);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop or later, when a card was clicked, its window becomes the shared element
            // and true is passed in place of autoPlay.
            if (null != clickViewHolder) {
                CardView cardView = clickViewHolder.videoPlayerWindow;
                cardView.setTransitionName(device.getDeviceId());
                if (device.getDeviceType() == DeviceType.RING) {
                    DoorBellActivity.startPlayingActivity(context, device.getDeviceId(), cardView, true);
                } else {
                    VideoActivity.startPlayingActivity(context, device.getDeviceId(), cardView, true);
                }
                return;
            }
        }

        if (device.getDeviceType() == DeviceType.RING) {
            DoorBellActivity.startPlayingActivity(context, device.getDeviceId(), autoPlay);
        } else {
            VideoActivity.startPlayingActivity(context, device.getDeviceId(), autoPlay);
        }
    }

    public void setClickViewHolder(GarageAndDoorBellViewHolder clickViewHolder) {
        this.clickViewHolder = clickViewHolder;
    }

    /**
     * The window width is the screen width minus 12 dp, and its height is screen width * 9 / 16 in
     * integer pixels. Example: a screen 1080 px wide gives a height of 9720 / 16 = 607.
     */
    private void initView(ViewGroup view) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width - DensityConverter.dp2px(context, 12f);
        layoutParams.height = width * 9 / 16;
        view.setLayoutParams(layoutParams);

    }

    /**
     * Holds one device card's views together with its presenters. The views are filled by
     * ButterKnife.bind in the constructor through the matching _ViewBinding class.
     */
    public static class GarageAndDoorBellViewHolder {
        // item_ipc_card
        @BindView(R.id.video_thumbnail)
        public ImageView videoThumbnail;
        @BindView(R.id.video_player_start)
        ImageView videoPlayerStart;
        @BindView(R.id.video_name)
        TextView videoName;
        @BindView(R.id.video_type)
        TextView videoType;
        @BindView(R.id.video_info_layout)
        LinearLayout videoInfoLayout;
        @BindView(R.id.video_message)
        public ImageView videoMessage;
        @BindView(R.id.video_message_rl)
        public RelativeLayout videoMessageRl;
        @BindView(R.id.video_history)
        public ImageView videoHistory;
        @BindView(R.id.video_share)
        ImageView videoShare;
        @BindView(R.id.video_share_from)
        TextView videoShareFrom;
        @BindView(R.id.layout_video_card_player_layout)
        CardView videoPlayerWindow;
        @BindView(R.id.layout_video_card_control)
        LinearLayout videoController;
        @BindView(R.id.layout_video_card_sharetip)
        LinearLayout videoShareTipLayout;
        @BindView(R.id.video_card_cover)
        ImageView videoCover;
        @BindView(R.id.layout_video_card_player)
        RelativeLayout videoPlayerLayout;
        @BindView(R.id.layout_video_card_offline)
        LinearLayout videoOffline;
        @BindView(R.id.layout_video_card_dev_failure)
        LinearLayout devfailure;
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

        /**
         * Both presenters are created only in initPlayer, so they stay null for cards that never
         * reached it.
         */
        IVideoPresenter videoPresenter;
        IOtherPresenter otherPresenter;

        @BindView(R.id.garage_talk)
        ImageView garageCapture;

        @BindView(R.id.grarage_message_dot)
        ImageView garageMessageDot;

        @BindView(R.id.garage_switch)
        ImageView garageSwitch;

        @BindView(R.id.garage_message)
        ImageView garageMessage;

        @BindView(R.id.screen_shot_mask)
        ImageView mScreenShotMask;

        @BindView(R.id.layout_garage_card_control)
        LinearLayout garageControlLL;

        @BindView(R.id.video_player)
        SPlayer sPlayer;

        @BindView(R.id.screen_shot_thumb)
        ImageView mScreenShotThumb;

        @BindView(R.id.txt_garage_alias)
        TextView txtDeviceName;

        //泛光灯
        @BindView(R.id.new_garage_bulb)
        ImageView bulbGarage;


        /**
         * Set once the loading frame has been shown, so initPlayer does not show it again for this
         * holder.
         */
        boolean isShowLoading;

        Device device;

        GarageAndDoorBellViewHolder(View view, Device device) {
            ButterKnife.bind(this, view);
            this.device = device;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The card window's transition name is the device id, the same name
                // gotoVideoMainPage sets before a shared transition.
                videoPlayerWindow.setTransitionName(device.getDeviceId());
            }

        }
    }

    /**
     * Picture recommendation card: it holds its entry and two bound views.
     */
    public static class Attention2ViewHolder {

        AdAttentionInfo attentionInfo;

        @BindView(R.id.iv)
        ImageView imageView;
        @BindView(R.id.tv)
        TextView textView;

        public Attention2ViewHolder(View view, AdAttentionInfo attentionInfo) {

            ButterKnife.bind(this, view);
            this.attentionInfo = attentionInfo;

        }


    }

    /**
     * Video recommendation card; its thumbnail id comes from the player module's R class.
     */
    public static class Attention3ViewHolder {
        AdAttentionInfo attentionInfo;

        @BindView(com.velravik.player.R.id.iv_thumb)
        ImageView iv_thumb;

        @BindView(R.id.video_player_start)
        ImageView video_player_start;

        @BindView(R.id.tv)
        TextView textView;

        @BindView(R.id.tv_action)
        TextView tv_action;


        public Attention3ViewHolder(View view, AdAttentionInfo info) {
            ButterKnife.bind(this, view);
            this.attentionInfo = info;
        }

    }



    /**
     * Loads the cached thumbnail file for the account and device into the card, using the DB003
     * thumbnail path for every device. A missing file shows the default card image.
     */
    private void setThumbnail(final GarageAndDoorBellViewHolder holder, final String deviceId) {
        String file = FileUtil.getDB003DeviceThumbAbsolutePath( // 使用DB003缩略图保存文件路径
                UserCache.getCache().getUser().getAccountName(),
                deviceId,
                0,
                false);
        Glide.with(HQApplication.get()).load("file://" + file)
                .apply(new RequestOptions()
                    .error(R.drawable.video_card_default)
                    .placeholder(R.drawable.video_card_default)
                    .dontAnimate())
                .into(holder.videoThumbnail);
    }

    /**
     * Queues a thumbnail fetch only for devices that are online and not suspended.
     */
    private void getThumbnail(Device device) {
        if (!DeviceFeatureHelper.isSuspend(device) && device.getOnlineType() == OnlineType.ONLINE) {
            PreObtainDeviceThumbTaskManager.getInstance().executorTask(
                    new PreObtainDeviceThumbTask(UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), 0, false));
        }
    }

    /**
     * The listener receives position clicks from the player and the thumbnail, plus the history
     * notice from gotoVideoMainPage. It may be null, in which case those events are skipped.
     */
    public void setOnEnterPlayingPageListener(OnEnterPlayingPageListener onEnterPlayingPageListener) {
        this.onEnterPlayingPageListener = onEnterPlayingPageListener;
    }
}
