/*
 * Hosts a device's video player fragment and lets the user switch its source between live view,
 * SD-card recordings and cloud recordings. A timeline view and the shared SdCloudHelper drive
 * recorded playback, while the fragment's VideoOperateHelper controls the live stream, so each
 * source switch stops one before starting the other. A panorama strip sends a pan angle to the
 * device through AppPanoramaPresenter when its cover is dragged, and moves the cover when the
 * device reports its direction. An infrared remote list is filled through IRPresenter, and a
 * first-run guide overlay may appear. onCreate binds views, creates the panorama presenter, reads
 * the intent (which builds the fragment), configures views and only then wires SdCloudHelper;
 * EventBus registration there is paired with unregistration in onDestroy.
 */
package com.velravik.video.player.edition1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.app.dialog.AppCommonDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.garviza.smarthome.R;
import com.garviza.smarthome.ir.IRUtils;
import com.garviza.smarthome.ir.data.EventMatchSuccess;
import com.garviza.smarthome.ir.data.EventSendIR;
import com.garviza.smarthome.ir.data.db.IRBean;
import com.garviza.smarthome.ir.ui.activity.IRChooseDeviceActivity;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.lanlevio.adapter.lemon.BitmapUtil;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.message.WarningMessageActivity;
import com.velravik.video.player.adapter.IrControlAdapter;
import com.velravik.video.player.category.VideoBaseActivity;
import com.velravik.video.player.category.doorbell.view.ActionItem;
import com.velravik.video.player.category.doorbell.view.TitlePopup;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.edition1.ir.model.IRDevice;
import com.velravik.video.player.edition1.ir.presenter.IRPresenter;
import com.velravik.video.player.edition1.ir.presenter.IRPresenterImpl;
import com.velravik.video.player.edition1.ir.view.IRView;
import com.velravik.video.player.edition1.presenter.AppPanoramaPresenter;
import com.velravik.video.player.edition1.util.OnScreenChangeListener;
import com.velravik.video.player.edition1.util.OnSourceChangeListener;
import com.velravik.video.player.edition1.util.SdCloudHelper;
import com.velravik.video.player.edition1.util.VideoOperateHelper;
import com.velravik.video.player.edition1.view.AppIPanoramaView;
import com.velravik.video.player.presenter.impl.DanaIrPresenter;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.tip.LoadingDialog;
import com.belvilix.util.DensityConverter;
import com.velravik.video.view.ClickImageView;
import com.zendanor.video.base.context.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaterel.timeline.callback.OnControlListener;
import com.quaterel.timeline.callback.OnTimeChangeListener;
import com.quaterel.timeline.widget.SpinnerPopWindow;
import com.quaterel.timeline.widget.TimelineScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the callback target for the timeline, SdCloudHelper source and control
 * events, the fragment's screen changes, the title popup menu, the panorama presenter and the IR
 * presenter, so most interface methods below only update this screen's views.
 */
public class VideoActivity extends VideoBaseActivity implements
        TimelineScrollView.OnScrollListener, OnTimeChangeListener, OnControlListener,
        OnScreenChangeListener, OnSourceChangeListener,
        TitlePopup.OnItemOnClickListener, AppIPanoramaView, IRView {

    private static final String TAG = VideoActivity.class.getSimpleName();
    public TextView title;
    TextView dayTv;
    TimelineScrollView timelineScrollView;
    ImageView record;
    ImageView top;
    ImageView thumbIv;
    ImageView talk;

    /**
     * Horizontal pixel bounds of the panorama strip, set in setOnTouch: left is 5dp and right is
     * the screen width minus that margin. The cover's left edge always stays within [left, right -
     * cover width].
     */
    int left;
    int right;

    ImageView overall_draw;
    ImageView imgAudio;
    LinearLayout overallLayout;

    View title_layout;
    View operate;
    LinearLayout bottom;
    ImageView capture;
    LinearLayout recordLayout;
    ImageView recordType;
    ImageView recordContentType;
    TextView recordTypeTv;
    ImageView overall;
    ImageView coverOverall;
    ImageView overallDraw;

    /**
     * Slides the panorama strip into view. onClickOverallClose reverses it with the same animation
     * slot (last argument 1).
     */
    public void onClickOverall() {
        AnimationUtil.slideViewDefault(this, overallLayout, true, 1);
    }

    public void onClickOverallClose() {
        AnimationUtil.slideViewDefault(this, overallLayout, false, 1);
    }

    /**
     * Looked up in DeviceCache from the intent's device id and replaced when onSourceChange gets a
     * new id; it is null when the cache has no entry, and onResume then closes the screen.
     */
    private Device device;
    LinearLayout exceptionLayout;
    ProgressBar progressBar;
    ImageView nocloudFlag;
    TextView cloudTip;
    RelativeLayout tryUseInner;
    RelativeLayout purchaseInner;
    LoadingDialog aDefault;
    private VideoFragment videoFragment;
    /**
     * from keeps the type the screen was opened with. dataType starts equal to it, but
     * initFragment may refine it (for example ONLINE_IPC to IPC_HUB), so back navigation and the
     * guide check use from.
     */
    private VideoDataType from = VideoDataType.ONLINE_IPC;
    public VideoDataType dataType = VideoDataType.ONLINE_IPC;
    /**
     * True while the live stream is the selected source. onClickItemLive uses it to skip
     * restarting a stream that is already live.
     */
    boolean isLive = true;
    /**
     * Channels requested for DVR/NVR live view; onSingleScreen narrows it to one channel and
     * onSourceChange replaces it.
     */
    int[] channel = { 1, 2, 3, 4 };

    private TitlePopup titlePopup;
    ClickImageView rightSec;

    private SpinnerPopWindow<String> mSpinnerPopWindow;

    /**
     * Set in onDestroy so that panorama callbacks, which post to the UI thread, skip view work
     * once the activity is gone.
     */
    private boolean onDestroy;

    /**
     * The order of the steps matters: views must be bound before getIntentData builds the
     * fragment, and initView and initSDCloudHelper read both the device and the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(this);
        // An empty path means no panorama is known yet; strip touches then move the cover without
        // sending a pan command.
        panoPath = "";
        setContentView(R.layout.edition1_activity_video);
        initView0();
        // Created before initView because initView asks this presenter for the stored panorama
        // path.
        panoramaPresenter = new AppPanoramaPresenter(this);
        getIntentData();
        initView();
        showTip();
        // Panorama drawing and the IR controls are offered only for the user's own device.
        if (!DeviceHelper.isMyDevice(device)) {
            overall_draw.setVisibility(View.GONE);
            irControlRl.setVisibility(View.GONE);
        }
        showCloudSDPup();
        // SdCloudHelper receives views bound in initView0 and the device read from the intent, so
        // it must come after both.
        initSDCloudHelper();
        // Receives EventSendIR, EventMatchSuccess and EventBusInfo events on the main thread until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        IRUtils.init(BaseApplication.mContext);
        danaIrPresenter = new DanaIrPresenter();
        irPresenter = new IRPresenterImpl(this);

    }

    private String panoPath;


    private boolean isSingleScreen;
    private boolean isSourceChagne;
    DanaIrPresenter danaIrPresenter;

    /**
     * The flag is set after super.onDestroy so that already-posted panorama runnables see it and
     * return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onDestroy = true;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reading the intent also builds and attaches the video fragment, because the fragment's
     * arguments depend on the device and type resolved here.
     */
    private void getIntentData() {
        device_id = getIntent().getStringExtra("device_id");
        dataType = (VideoDataType) getIntent().getSerializableExtra("data_type");
        device = DeviceCache.getInstance().getDevice(device_id);
        from = dataType;
        initFragment();
    }

    /**
     * The popup holds one entry, always naming the source not currently shown, so choosing it
     * switches recordings and relabels the entry for the way back.
     */
    private void showCloudSDPup() {
        // 点击显示spinner pup
        recordTypeTv.setOnClickListener(new OnClickListener() {

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                if (!mSpinnerPopWindow.isShowing()) {
                    mSpinnerPopWindow.showAsDropDown(operate,
                            ScreenUtil.dpToPxContext(VideoActivity.this, 15),
                            0, Gravity.START | Gravity.BOTTOM);
                }
            }
        });

        // The list is captured by the item listener and changed in place; mSpinnerPopWindow is
        // assigned below before any click can reach the text view's listener.
        List<String> list = new ArrayList<String>();
        list.add("Local Record");

        mSpinnerPopWindow = new SpinnerPopWindow<String>(this, list,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView,
                                            View view, int position, long l) {
                        // Example: with the entry "Local Record", tapping it shows "Local Record"
                        // on the label, switches the helper to DISK and turns the entry into
                        // "Cloud Record"; tapping again switches to CLOUD and turns it back.
                        recordTypeTv.setText(list.get(position));
                        if (list.get(position).equals("Local Record")) {
                            sdCloudHelper.setDataType(VideoDataType.DISK);
                            list.set(0, "Cloud Record");
                        } else {
                            sdCloudHelper.setDataType(VideoDataType.CLOUD);
                            list.set(0, "Local Record");
                        }
                        // getState makes the helper load the state for the newly set data type
                        // before the popup closes.
                        sdCloudHelper.getState();
                        mSpinnerPopWindow.setList(list);
                        mSpinnerPopWindow.dismiss();
                    }
                });

        mSpinnerPopWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Opens the player for a device with an explicit source type, read back by getIntentData from
     * the "data_type" extra.
     */
    public static void startActivity(Context mContext, String device_id,
                                     VideoDataType type) {
        Intent intent = new Intent();
        intent.setClass(mContext, VideoActivity.class);
        intent.putExtra("device_id", device_id);
        intent.putExtra("data_type", type);
        mContext.startActivity(intent);
    }

    /**
     * Adds a push message, which initSDCloudHelper passes to the helper when the type is
     * CLOUD_SINGLE.
     */
    public static void startActivity(Context mContext, String device_id,
                                     PushMsg msg, VideoDataType type) {
        Intent intent = new Intent();
        intent.setClass(mContext, VideoActivity.class);
        intent.putExtra("device_id", device_id);
        intent.putExtra("data_type", type);
        intent.putExtra("push_msg", msg);
        mContext.startActivity(intent);
    }

    /**
     * Starts with a shared-element transition named by the device id; only the device id is put in
     * the intent.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void startActivity(Activity mContext, String device_id,
                                     View ivSharedElement) {

        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                mContext, ivSharedElement, device_id);
        Intent intent = new Intent(mContext, VideoActivity.class);
        intent.putExtra("device_id", device_id);
        mContext.startActivity(intent, options.toBundle());

    }

    /**
     * Hands SdCloudHelper the timeline, calendar button, status views and bottom bar so it can
     * show recording state, and registers this activity for source and control callbacks.
     */
    private void initSDCloudHelper() {
        sdCloudHelper = SdCloudHelper.getInstance(device, this);
        sdCloudHelper.setTimelineView(timelineScrollView);
        sdCloudHelper.setDataType(dataType);
        sdCloudHelper.setSourceChangListener(this);
        sdCloudHelper.setOnControlListener(this);
        sdCloudHelper.setCalendar(rightSec);
        sdCloudHelper.setExceptionLayout(exceptionLayout);
        sdCloudHelper.setNocloudFlag(nocloudFlag);
        sdCloudHelper.setCloudTip(cloudTip);
        sdCloudHelper.setProgressBar(progressBar);
        sdCloudHelper.setPurchaseInner(purchaseInner);
        sdCloudHelper.setTryUseInner(tryUseInner);
        sdCloudHelper.setBottom(bottom);
        sdCloudHelper.setImgAudio(imgAudio);
        sdCloudHelper.talk = talk;

        // Cloud entry points start directly in playback mode: isLive is cleared, live-only
        // controls are hidden and the helper is asked for cloud state right away.
        if (dataType == VideoDataType.CLOUD_SINGLE
				|| dataType == VideoDataType.CLOUD) {


			// CLOUD_SINGLE plays one pushed event, so the record-type switch is hidden; plain
			// CLOUD keeps it and shows the cloud icon.
			if(dataType == VideoDataType.CLOUD_SINGLE) {

				sdCloudHelper.setPushMsg((PushMsg) getIntent().getSerializableExtra("push_msg"));

                recordType.setVisibility(View.GONE);
                recordContentType.setVisibility(View.GONE);
            } else {
                recordType.setVisibility(View.VISIBLE);
                recordContentType.setVisibility(View.VISIBLE);
                recordContentType.setImageResource(R.drawable.vertical_cloud);
            }

            isLive = false;
            overallDraw.setVisibility(View.GONE);
            top.setVisibility(View.VISIBLE);
            talk.setVisibility(View.GONE);
            titleRightFirst.setVisibility(View.GONE);
            sdCloudHelper.getState();
        }
    }

    /**
     * The guide runs only when the screen was opened for ONLINE_IPC and only until it is marked
     * done per account and device. Example: account "a" and device "d1" use key "a_d1" in the
     * "VIDEO_PANA_TIP" preferences; value 1 marks the guide as finished.
     */
    public void showTip() {
        if (from != VideoDataType.ONLINE_IPC) {
            return;
        }
        String acc = UserCache.getCache().getUser().getAccountName();
        int guide = getSharedPreferences("VIDEO_PANA_TIP", 0).getInt(acc + "_" + device_id, 0);
        if (guide == 1) {
            return;
        }
        // The infrared step is shown first only for the user's own device that supports an
        // infrared hub; otherwise the guide starts at the panorama step.
        boolean hasRed = DeviceFeatureHelper.isSupportInfraredHub(
                device) && DeviceHelper.isMyDevice(device);
        pana_guid_ly.setVisibility(View.VISIBLE);
        // Last step for owners: it starts drawing a panorama, hides the overlay and records the
        // guide as done.
        edition1_guid_pa_draw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOverallDraw();
                pana_guid_ly.setVisibility(View.GONE);
                getSharedPreferences("VIDEO_PANA_TIP", 0).edit().putInt(acc + "_" + device_id, 1).apply();
            }
        });
        // Moves from the infrared step to the panorama step.
        edition1_guid_red_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                edition1_guid_red.setVisibility(View.GONE);
                edition1_guid_finger.setVisibility(View.GONE);
                edition1_guid_red_tip.setVisibility(View.GONE);
                edition1_guid_red_btn.setVisibility(View.GONE);
                edition1_guid_p_tip.setVisibility(View.VISIBLE);
                edition1_guid_p_finger.setVisibility(View.VISIBLE);
                edition1_guid_pa.setVisibility(View.VISIBLE);
            }
        });
        // After the panorama step owners get the drawing step; others finish here and the guide is
        // recorded as done. Either way the panorama strip slides in to show what the step points
        // at.
        edition1_guid_pa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                edition1_guid_p_tip.setVisibility(View.GONE);
                edition1_guid_p_finger.setVisibility(View.GONE);
                edition1_guid_pa.setVisibility(View.GONE);
                if (DeviceHelper.isMyDevice(device)) {
                    edition1_guid_pd_tip.setVisibility(View.VISIBLE);
                    edition1_guid_pd_finger.setVisibility(View.VISIBLE);
                    edition1_guid_pa_draw.setVisibility(View.VISIBLE);
                } else {
                    pana_guid_ly.setVisibility(View.GONE);
                    getSharedPreferences("VIDEO_PANA_TIP", 0).edit().putInt(acc + "_" + device_id, 1).apply();
                }
                AnimationUtil.slideViewDefault(VideoActivity.this, overallLayout, true, 1);
            }
        });
        if (hasRed) {
            edition1_guid_red.setVisibility(View.VISIBLE);
            edition1_guid_finger.setVisibility(View.VISIBLE);
            edition1_guid_red_tip.setVisibility(View.VISIBLE);
            edition1_guid_red_btn.setVisibility(View.VISIBLE);
        } else {
            edition1_guid_p_tip.setVisibility(View.VISIBLE);
            edition1_guid_p_finger.setVisibility(View.VISIBLE);
            edition1_guid_pa.setVisibility(View.VISIBLE);
            // In the non-infrared path the draw-step text depends on ownership, telling owners to
            // draw and others to view the panorama.
            edition1_guid_pd_tip.setText(
                    getString(DeviceHelper.isMyDevice(
                            device) ? R.string.tip_draw_panorama : R.string.tip_check_panorama));
        }
    }

    /**
     * A confirmation with no cancel button; only OK opens the IR device chooser, and the dialog
     * closes after any button.
     */
    public void onClickAdd() {

        InfoDialog.create(this).hasTitleView(false).hasButtonCancel(
                false).setokButtonText(com.garviza.doorbell.R.string.ensure).setInfoMessage(
                com.garviza.video.R.string.add_ir_tip).onDialogClick(new InfoDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(
                    InfoDialog dialog, View v, InfoDialog.BUTTON which) {
                if (which == InfoDialog.BUTTON.OK) {
                    IRChooseDeviceActivity.launch(VideoActivity.this);
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Switches to cloud recordings: live-only controls are hidden, the live stream is stopped, and
     * only then is the helper moved to CLOUD and asked for its state.
     */
    public void onClickItemCloud() {
        isLive = false;
        exceptionLayout.setVisibility(View.VISIBLE);
        talk.setVisibility(View.GONE);
        overallDraw.setVisibility(View.GONE);
        top.setVisibility(View.VISIBLE);
        irControlRl.setVisibility(View.GONE);
        // The trial and purchase checks run separately; if both return true the purchase panel
        // wins because it is applied second.
        if (sdCloudHelper.isTtrialUseShow()) {
            purchaseInner.setVisibility(View.GONE);
            tryUseInner.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.GONE);
            imgAudio.setVisibility(View.GONE);
        }
        if (sdCloudHelper.isPurchaseShow()) {
            purchaseInner.setVisibility(View.VISIBLE);
            tryUseInner.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
            imgAudio.setVisibility(View.GONE);
        }
        // In portrait the bottom bar leaves with a slide animation rather than being hidden
        // outright.
        if (bottom.getVisibility() == View.VISIBLE
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            AnimationUtil.slideViewDefault(this, bottom, false, 1);
        }
        getVideoOperateHelper().stopVideo(true);
        titleRightFirst.setVisibility(View.GONE);
        recordLayout.setVisibility(View.GONE);
        recordType.setVisibility(View.VISIBLE);
        recordContentType.setVisibility(View.VISIBLE);
        recordContentType.setImageResource(R.drawable.vertical_cloud);
        sdCloudHelper.setDataType(VideoDataType.CLOUD);
        sdCloudHelper.getState();
    }

    /**
     * Controls are reset on every call, but the stream is restarted only when coming from
     * playback; repeated taps while live stop at the early return.
     */
    public void onClickItemLive() {
        titleRightFirst.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
        recordType.setVisibility(View.VISIBLE);
        recordContentType.setVisibility(View.VISIBLE);
        recordContentType.setImageResource(R.drawable.vertical_live);
        thumbIv.setVisibility(View.GONE);
        irControlRl.setVisibility(DeviceHelper.isMyDevice(device) ? View.VISIBLE : View.GONE);
        rightSec.setVisibility(View.GONE);
        purchaseInner.setVisibility(View.GONE);
        tryUseInner.setVisibility(View.GONE);
        bottom.setVisibility(View.VISIBLE);
        imgAudio.setVisibility(View.VISIBLE);
        if (isLive) {
            return;
        }
        isLive = true;

        // In landscape the portrait-only controls are left as they are.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            top.setVisibility(View.GONE);
            exceptionLayout.setVisibility(View.GONE);
            overallDraw.setVisibility(DeviceHelper.isMyDevice(device) ? View.VISIBLE : View.GONE);
            talk.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
        }
        // The running playback is stopped before the helper's type changes, so two sources never
        // play at once.
        getVideoOperateHelper().stopVideo(true);
        VideoDataType type = VideoDataType.ONLINE_IPC;
        int[] channel = null;
        // The live type follows the device kind: DVR/NVR uses ONLINE_NVR with the current channel
        // array, an IPC with a HUB product type uses IPC_HUB, a ring device DOORBELL, a garage
        // GARAGE, and anything else ONLINE_IPC with no channels.
        if (DeviceHelper.isDvrOrNvr(device)) {
            type = VideoDataType.ONLINE_NVR;
            channel = this.channel;
        } else if (DeviceHelper.isIpc(device)) {
            if (device.getProductTypes().contains(ProductType.HUB)) {
                type = VideoDataType.IPC_HUB;
            }
        } else if (DeviceHelper.isRing(device)) {
            type = VideoDataType.DOORBELL;
        } else if (DeviceHelper.isGarage(device)) {
            type = VideoDataType.GARAGE;
        }
        // The timeline belongs to playback only, so it slides away before live video starts.
        AnimationUtil.slideViewDefault(this, timelineScrollView, false, 2);
        getVideoOperateHelper().changeVideoDataType(type, channel);
        videoFragment.startVideo();
    }

    /**
     * Same path as onClickItemCloud but for SD-card recordings, with no trial or purchase panels;
     * the bottom bar is made visible and then, in portrait, slid out.
     */
    public void onClickItemSD() {
        isLive = false;
        exceptionLayout.setVisibility(View.VISIBLE);
        talk.setVisibility(View.GONE);
        overallDraw.setVisibility(View.GONE);
        top.setVisibility(View.VISIBLE);
        irControlRl.setVisibility(View.GONE);
        purchaseInner.setVisibility(View.GONE);
        tryUseInner.setVisibility(View.GONE);
        bottom.setVisibility(View.VISIBLE);
        imgAudio.setVisibility(View.VISIBLE);
        if (bottom.getVisibility() == View.VISIBLE
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            AnimationUtil.slideViewDefault(this, bottom, false, 1);
        }
        getVideoOperateHelper().stopVideo(true);
        titleRightFirst.setVisibility(View.GONE);
        recordLayout.setVisibility(View.GONE);
        recordType.setVisibility(View.VISIBLE);
        recordContentType.setVisibility(View.VISIBLE);
        recordContentType.setImageResource(R.drawable.vertical_sdcard);
        sdCloudHelper.setDataType(VideoDataType.DISK);
        sdCloudHelper.getState();
    }

    /**
     * The fragment owns the VideoOperateHelper; every live-stream action in this activity goes
     * through it.
     */
    private VideoOperateHelper getVideoOperateHelper() {
        return videoFragment.getVideoOperateHelper();
    }

    /**
     * Builds the fragment from the device's first product type; refinement applies only when the
     * screen was opened for ONLINE_IPC, and other types pass through unchanged.
     */
    private void initFragment() {
        videoFragment = new VideoFragment();
        // The base class keeps the fragment in its own field as well.
        this.fragment = videoFragment;

        try {
            final ProductType type = device.getProductTypes().get(0);
            // Example: an IPC whose product types also include HUB ends up as IPC_HUB; an NVR or
            // DVR becomes ONLINE_NVR and marks the view as multi-screen.
            if (dataType == VideoDataType.ONLINE_IPC) {
                switch (type) {
                    case IPC:
                        isSingleScreen = true;
                        dataType = VideoDataType.ONLINE_IPC;
                        List<ProductType> list = device.getProductTypes();
                        if (list.contains(ProductType.HUB)) {
                            dataType = VideoDataType.IPC_HUB;
                        }
                        break;
                    case VISUAL_GARAGE_DOOR:
                        dataType = VideoDataType.GARAGE;
                        break;
                    case DOORBELL:
                        dataType = VideoDataType.DOORBELL;
                        break;
                    case NVR:
                    case DVR:
                        isSingleScreen = false;
                        dataType = VideoDataType.ONLINE_NVR;
                        break;
                }
            }
            Bundle args = new Bundle();
            args.putString("device_id", device_id);
            args.putSerializable("data_type", dataType);
            videoFragment.setArguments(args);

            // commitAllowingStateLoss lets the transaction go through even when the state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().replace(
                    R.id.player_layout, videoFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SdCloudHelper sdCloudHelper;

    /**
     * The non-cancelable loading dialog is created once and reused, so repeated panorama draws
     * show the same instance.
     */
    public void loadingNotCancel() {
        if (aDefault == null) {
            aDefault = LoadingDialog.create(this, 12,
                    com.garviza.video.R.string.draw_panorama);
            aDefault.setCancelable(false);
        }
        aDefault.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called from both panorama
     * result callbacks without checks.
     */
    public void cancelLoadingNotCancel() {
        if (aDefault != null && aDefault.isShowing()) {
            aDefault.dismiss();
        }
    }

    /**
     * Receives the device's reported direction from the panorama presenter. Example: a reported
     * 350 turns into (350 + 15) % 360 = 5, and 0 turns into 15.
     */
    @Override
    public void onDirection(int direction, int pitch) {
        // ptzControl sends the strip's angle less 15 (wrapped), so the device's angle is turned back first.
        int turned = (direction + 15) % 360;
        // Before the cover's first layout its width is 0: the mapping waits for it (post runs after that layout).
        if (!coverOverall.isLaidOut()) {
            // The turned value is captured so the posted mapping uses the same angle once the
            // cover has a width.
            coverOverall.post(() -> moveCover(turned));
            return;
        }
        moveCover(turned);
    }

    // Maps the device direction (0-360 degrees) to the cover position on the panorama strip.
    private void moveCover(int direction) {
        // len is how far the cover's left edge can travel. Example: left 15, right 1065 and a
        // cover 150 wide give len 900; direction 90 gives 900 * 90 / 360 = 225, so the cover moves
        // to 240.
        int len = right - left - coverOverall.getWidth();
        float leftTo = len * 1.0f;

        leftTo = leftTo * direction;

        leftTo = leftTo / 360f;
        int moveTo = (int) (leftTo + left);
        // Clamping keeps the cover inside the strip even if rounding or an out-of-range angle
        // would push it past either end.
        if (moveTo <= left) {
            moveTo = this.left;
        } else if (moveTo > right - coverOverall.getWidth()) {
            moveTo = this.right - coverOverall.getWidth();
        }

        coverOverall.setX(moveTo);
    }

    /**
     * Inverse of moveCover: with the example bounds above, a cover at x 240 gives 360 * 225 / 900
     * = 90 degrees, which is sent to the device. The local named right holds that angle, not a
     * position.
     */
    private void ptz(int x) {
        int right = (int) (360 * (x - left) * 1.0f
                / (this.right - left - coverOverall.getWidth()));
        panoramaPresenter.ptzControl(device, right);
    }

    /**
     * Back first leaves fullscreen (restoring the owner's controls), then returns from playback to
     * live when the screen was opened for live IPC, and only otherwise closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (videoFragment.isFullScreen()) {
            videoFragment.cancelFullScreen();
            if (DeviceHelper.isMyDevice(device)) {
                operate.setVisibility(View.VISIBLE);
                timelineScrollView.setVisibility(View.VISIBLE);
            }
        } else if (!isLive && from == VideoDataType.ONLINE_IPC) {
            onClickItemLive();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pauses the helper and releases the timeline; onResume resumes the helper and restarts the
     * timeline clock when needed.
     */
    @Override
    public void onPause() {
        super.onPause();
        sdCloudHelper.onPause();
        timelineScrollView.release();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A device missing from the cache closes the screen before any helper or view work that
        // needs it.
        if(device == null) {
            Log.e(TAG, "onResume device == null");
            finish();
            return;
        }
        sdCloudHelper.onResume();
        // Rewires the fragment's helper on every resume, since the fragment's helper is handed to
        // SdCloudHelper here rather than in onCreate.
        resumeData();
        title.setText(device.getAlias());
        // Reloads the IR remote list on every resume, so remotes added elsewhere appear on return.
        initIrControl();
        // In playback the timeline clock restarts only when the helper reports normal recordings.
        if (!isLive) {
            if (sdCloudHelper.isRecordNormal()) {
                timelineScrollView.startTime();
            }
        }
    }

    /**
     * Asking for the device direction leads to onDirection, which places the cover on the strip.
     */
    private void resumeData() {
        if(panoramaPresenter != null) {
            panoramaPresenter.getDevDirection(device);
        }

        // The helper gets the play/pause and audio buttons so it can update them itself, and
        // SdCloudHelper gets the helper as the view that plays recordings.
        if ( getVideoOperateHelper() != null ) {
            getVideoOperateHelper().setScreenChangeListenerList(this);
            getVideoOperateHelper().top = top;
            getVideoOperateHelper().imgAudio = imgAudio;
            sdCloudHelper.setLivePlayView(getVideoOperateHelper());
        } else {
            Log.w(TAG, "resumeData getVideoOperateHelper() is null");
        }

    }

    /**
     * Play/pause for recordings acts only when the helper reports normal alarm recordings; pausing
     * stops the timeline clock and keeps the last frame instead of drawing black.
     */
    public void onClickTop() {
        if (sdCloudHelper.isAlarmRecordNormal()) {
            if (getVideoOperateHelper().isStop()) {
                timelineScrollView.startTime();
                getVideoOperateHelper().startVideo();
            } else {
                timelineScrollView.stopTime();
                getVideoOperateHelper().stopVideoNotDrawBlack();
            }
        }
    }

    /**
     * A tap on the video first closes an open record-type chooser; otherwise it toggles all
     * overlay controls, hiding them when the title bar is visible and showing them when it is not.
     */
    @Override
    public void onSingleClickScreen() {

        if (recordLayout.getVisibility() == View.VISIBLE) {
            recordLayout.setVisibility(View.GONE);
            recordType.setVisibility(View.VISIBLE);
            recordContentType.setVisibility(View.VISIBLE);
        } else {
            if (title_layout.getVisibility() == View.VISIBLE) {
                // The timeline is animated only in CLOUD or DISK playback with normal recordings;
                // this checks the dataType the screen was opened with, which the source switches
                // leave unchanged.
                if ((sdCloudHelper.isRecordNormal() && !isLive) && (dataType == VideoDataType.CLOUD
                        || dataType == VideoDataType.DISK)) {
                    AnimationUtil.slideViewDefault(this, timelineScrollView, false, 2);
                }
                AnimationUtil.slideViewDefault(this, title_layout, false, 0);
                AnimationUtil.slideViewDefault(this, bottom, false, 1);
                // Record-type buttons exist only for the owner and outside CLOUD_SINGLE, matching
                // where initView and initSDCloudHelper show them.
                if (DeviceHelper.isMyDevice(device)
                        && dataType != VideoDataType.CLOUD_SINGLE) {
                    AnimationUtil.slideViewDefault(this, recordType, false, 1);
                    AnimationUtil.slideViewDefault(this, recordContentType, false, 1);
                }
                // Audio, panorama and IR controls belong to live view, so they are animated only
                // while live.
                if (isLive) {
                    AnimationUtil.slideViewDefault(this, imgAudio, false, 1);
                    AnimationUtil.slideViewDefault(this, overallDraw, false, 1);
                    if (DeviceHelper.isMyDevice(device)) {
                        AnimationUtil.slideViewDefault(this, irControlRl, false, 3);
                    }
                }
            } else {
                if ((sdCloudHelper.isRecordNormal() && !isLive) && (dataType == VideoDataType.CLOUD
                        || dataType == VideoDataType.DISK)) {

                    AnimationUtil.slideViewDefault(this, timelineScrollView, true, 2);
                }
                AnimationUtil.slideViewDefault(this, title_layout, true, 0);
                AnimationUtil.slideViewDefault(this, bottom, true, 1);
                if (DeviceHelper.isMyDevice(device)
                        && dataType != VideoDataType.CLOUD_SINGLE) {
                    AnimationUtil.slideViewDefault(this, recordType, true, 1);
                    AnimationUtil.slideViewDefault(this, recordContentType, true, 1);
                }
                if (isLive) {
                    AnimationUtil.slideViewDefault(this, imgAudio, true, 1);
                    AnimationUtil.slideViewDefault(this, overallDraw, true, 1);
                    if (DeviceHelper.isMyDevice(device)) {
                        AnimationUtil.slideViewDefault(this, irControlRl, true, 3);
                    }
                }
            }
        }

    }

    /**
     * Multi-channel view has no single timeline or bottom bar, so both are hidden along with the
     * operate row.
     */
    @Override
    public void onMultiScreen(Object object) {
        isSingleScreen = false;
        bottom.setVisibility(View.GONE);
        operate.setVisibility(View.GONE);
        timelineScrollView.setVisibility(View.GONE);
        if (object instanceof List) {
            List<?> list = (List<?>) object;
            if (list.size() > 0) {
                Object data = list.get(0);
                if (data instanceof Integer) {

                } else if (data instanceof String) {

                }
            }
        }
    }

    /**
     * Back to one picture: in portrait the bars return (timeline and operate row only for the
     * owner), and the selected channel or sub-device becomes the helper's source before it reloads
     * state.
     */
    @Override
    public void onSingleScreen(Object object) {
        isSingleScreen = true;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (DeviceHelper.isMyDevice(device)) {
                timelineScrollView.setVisibility(View.VISIBLE);
                operate.setVisibility(View.VISIBLE);
            }
            bottom.setVisibility(View.VISIBLE);
        }

        if (object instanceof Integer) {
            // Example: selecting channel 3 narrows the channel array to {3}, which onClickItemLive
            // later passes for NVR live view.
            int channel = (Integer) object;
            this.channel = new int[] { channel };
            sdCloudHelper.setChannel(channel);
            sdCloudHelper.getState();
        } else if (object instanceof String) {
            String deviceId = (String) object;
            sdCloudHelper.setDevice(DeviceCache.getInstance()
                    .getDevice(deviceId));
            sdCloudHelper.getState();
        }
    }

    /**
     * The thumbnail covers the player only while video is stopped.
     */
    @Override
    public void onPlayVideo(long currentTime) {
        thumbIv.setVisibility(View.GONE);
        bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopVideo() {
        thumbIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTopArrived() {
    }

    @Override
    public void onBottomArrived() {
    }

    @Override
    public void onScrollToBefore() {
    }

    @Override
    public void onScrollToNow() {
    }

    /**
     * Date parts are computed on the calling thread and views are updated on the UI thread, since
     * the timeline may report changes from another thread.
     */
    @Override
    public void timeChange(final long time, final boolean fromUser,
                           boolean isScroll) {
        final int year = DateDiffUtil.getYear(time);
        // The month is shifted by one before it is shown and before it is passed to the date
        // picker.
        final int month = (DateDiffUtil.getMonth(time) + 1);
        final int day = DateDiffUtil.getDayOfMonth(time);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any time at or after the start of today shows "Today"; earlier times show
                // month/day.
                if (time >= DateDiffUtil.getTodayStartMillis()) {
                    dayTv.setText("Today");
                } else {
                    dayTv.setText(month + "/" + day);
                }
                sdCloudHelper.updateDatePick(year, month, day);
            }
        });
    }

    @Override
    public void onError() {
    }

    /**
     * The calendar button opens the helper's date picker for choosing which day of recordings to
     * show.
     */
    public void onClickShare() {
        sdCloudHelper.pickDate(this);
    }

    /**
     * The helper reports a new source: an int array replaces the channel list, and a string
     * switches the device, which is looked up again in the cache.
     */
    @Override
    public void onSourceChange(Object object) {
        isSourceChagne = true;
        if (object instanceof int[]) {
            this.channel = (int[]) object;

        } else if (object instanceof String) {
            device_id = (String) object;
            device = DeviceCache.getInstance().getDevice(device_id);
        }

    }

    public void onClickCapture() {
        videoFragment.onClickCapture();
    }

    /**
     * Opens the record-type chooser in place of the two icons; onSingleClickScreen closes it
     * again.
     */
    public void onClickRecordType() {
        recordType.setVisibility(View.GONE);
        recordContentType.setVisibility(View.GONE);
        recordLayout.setVisibility(View.VISIBLE);
    }

    public void onClickRecord() {
        videoFragment.onClickRecord();
    }

    public void onClickAudio() {
        videoFragment.onClickAudio();
    }

    public void onClickTalk() {
        videoFragment.onClickTalk();
    }

    ImageView titleRightFirst;

    /**
     * Binds views and routes their clicks to the onClick methods; resource ids come from several R
     * classes, so each id must exist in the class named.
     */
    private void initView0() {
        title_layout = findViewById(com.meishu.sdk.R.id.title_layout);
        title = (TextView) findViewById(cj.ad.ly.R.id.title);
        operate = findViewById(R.id.operate);
        timelineScrollView = (TimelineScrollView) findViewById(R.id.scrollview);
        bottom = (LinearLayout) findViewById(cj.ad.ly.R.id.bottom);
        titleRightFirst = (ImageView) findViewById(R.id.image_right_first);
        findViewById(R.id.image_left_video).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        findViewById(R.id.overall_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOverallClose();
            }
        });
        findViewById(R.id.item_sd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItemSD();
            }
        });
        findViewById(R.id.item_cloud).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItemCloud();
            }
        });
        findViewById(R.id.item_live).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItemLive();
            }
        });
        // Owners get the popup menu with messages and settings; other users go straight to
        // settings.
        titleRightFirst.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DeviceHelper.isMyDevice(device)) {
                    showMenu(v);
                } else {
                    setting();
                }

            }
        });

        talk = (ImageView) findViewById(R.id.talk);

        talk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickTalk();
            }
        });

        top = (ImageView) findViewById(cj.ad.ly.R.id.top);
        top.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickTop();
            }
        });
        capture = (ImageView) findViewById(R.id.capture);
        capture.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickCapture();
            }
        });
        record = (ImageView) findViewById(R.id.record);
        record.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickRecord();
            }
        });

        recordTypeTv = (TextView) findViewById(R.id.allalarm);
        dayTv = (TextView) findViewById(com.meishu.sdk.R.id.day);
        thumbIv = (ImageView) findViewById(R.id.thumb);
        recordLayout = (LinearLayout) findViewById(R.id.layout_record_type);

        recordType = (ImageView) findViewById(R.id.edition1_record_type);
        recordContentType = (ImageView) findViewById(R.id.edition1_record_content_type);
        recordType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRecordType();
            }
        });
        recordContentType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRecordType();
            }
        });
        overallLayout = (LinearLayout) findViewById(R.id.layout_overall);
        coverOverall = (ImageView) findViewById(com.garviza.libappad.R.id.cover_overall);
        overall = (ImageView) findViewById(com.garviza.doorbell.R.id.overall);
        overallDraw = (ImageView) findViewById(R.id.edition1_overall);
        overallDraw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOverall();
            }
        });
        rightSec = (ClickImageView) findViewById(R.id.image_right_second);
        rightSec.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickShare();
            }
        });
        exceptionLayout = (LinearLayout) findViewById(R.id.exception_layout);
        progressBar = (ProgressBar) findViewById(R.id.cloud_progress);
        nocloudFlag = (ImageView) findViewById(R.id.no_cloud_flag);
        cloudTip = (TextView) findViewById(R.id.cloud_tip);
        pana_guid_ly = (RelativeLayout) findViewById(R.id.pana_guid_ly);
        edition1_guid_red = (ImageView) findViewById(R.id.edition1_guid_red);
        edition1_guid_finger = (ImageView) findViewById(R.id.edition1_guid_finger);
        edition1_guid_red_tip = (TextView) findViewById(R.id.edition1_guid_red_tip);
        edition1_guid_red_btn = (TextView) findViewById(R.id.edition1_guid_red_btn);
        edition1_guid_p_tip = (TextView) findViewById(R.id.edition1_guid_p_tip);
        edition1_guid_p_finger = (ImageView) findViewById(R.id.edition1_guid_p_finger);
        edition1_guid_pa = (ImageView) findViewById(R.id.edition1_guid_pa);
        edition1_guid_pd_tip = (TextView) findViewById(R.id.edition1_guid_pd_tip);
        edition1_guid_pd_finger = (ImageView) findViewById(R.id.edition1_guid_pd_finger);
        edition1_guid_pa_draw = (ImageView) findViewById(R.id.edition1_guid_pa_draw);
        overall_draw = (ImageView) findViewById(com.garviza.libappad.R.id.overall_draw);
        overall_draw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOverallDraw();
            }
        });
        purchaseInner = (RelativeLayout) findViewById(R.id.layout_purchase_inner);
        tryUseInner = (RelativeLayout) findViewById(R.id.layout_try_use_inner);

        // The IR list and add button start in the layout's state; initIrControl reveals the add
        // button only for infrared-hub devices.
        irControlRl = findViewById(R.id.ir_control_layout);
        imgIrAdd = findViewById(R.id.img_add_ir);
        imgIrAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAdd();
            }
        });
        iRListView = findViewById(R.id.ir_list);
        imgAudio = (ImageView) findViewById(R.id.edition1_voice);
        imgAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAudio();
            }
        });

    }
    RelativeLayout irControlRl;
    ImageView imgIrAdd;
    ListView iRListView;
    /**
     * Shared by the adapter, the click handler and the presenter callbacks; it is changed in place
     * so the adapter's notifyDataSetChanged sees each update.
     */
    private List<IRDevice> irDevices = new ArrayList<>();
    IRPresenter irPresenter;

    /**
     * Runs only for devices with an infrared hub viewed as ONLINE_IPC; each call binds a new
     * adapter to the same list and then requests the list from the server.
     */
    private void initIrControl() {
        if (!DeviceFeatureHelper.isSupportInfraredHub(
                device) || dataType != VideoDataType.ONLINE_IPC) {
            return;
        }
        imgIrAdd.setVisibility(View.VISIBLE);
        IrControlAdapter adapter = new IrControlAdapter(irDevices, this);
        iRListView.setAdapter(adapter);
        iRListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> adapterView, View view, int position, long id) {
                // Entries whose IR bean has a remote id of 0 open nothing; others open a remote
                // dialog for that bean.
                if (irDevices.get(position).getIrBean().getRemoteId() != 0) {
                    IRDevice device = irDevices.get(position);
                    IRUtils.newRemoteDialog(VideoActivity.this, device.getIrBean()).show();
                }
            }
        });
        // The request's answer arrives in onGetInfraredSubDevicesList, which fills irDevices.
        loadFromDb();
    }

    @Override
    public void onSetIrDevCustomData() {

    }

    /**
     * Called after an add request: the JSON is parsed into an IRBean and appended, so the new
     * remote appears without reloading the list.
     */
    @Override
    public void onAddIRDev(String deviceId, String irdevString) {
        Gson gson = new Gson();
        IRBean irBean = gson.fromJson(irdevString, IRBean.class);
        IRDevice irDevice = new IRDevice(deviceId, irBean);
        irDevices.add(irDevice);
        ((BaseAdapter) iRListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Rebuilds the list from the hub's sub-devices, taking the IR type from each device's first
     * product type and the name from its alias, then replaces irDevices in place.
     */
    @Override
    public void onGetInfraredSubDevicesList(List<Device> devices) {
        List<IRDevice> dbDevices = new ArrayList<>();
        for (Device targetDev : devices) {
            IRBean irBean = new IRBean();
            irBean.setDeviceType(
                    productType2IRDevicwType(targetDev.getProductTypes().get(0)));
            irBean.setCustomName(targetDev.getAlias());
            dbDevices.add(new IRDevice(targetDev.getDeviceId(), irBean));
        }
        irDevices.clear();
        irDevices.addAll(dbDevices);
        // A non-empty list switches the add button to its grey icon.
        if (irDevices.size() > 0) {
            imgIrAdd.setImageResource(R.drawable.ir_add_grey);
        }
        ((BaseAdapter) iRListView.getAdapter()).notifyDataSetChanged();
        Log.e("CONTROLIR", "loadFromDb irDevices.size() : " + irDevices.size());
    }

    /**
     * Maps the four infrared product types to integer IR device types; any other product type
     * gives 0. irDeviceType2ProductType holds the reverse of the same pairs.
     */
    private int productType2IRDevicwType(ProductType productType) {
        int type = 0;
        if (productType == ProductType.INFRARED_ARICONDITION) {
            type = 5;
        } else if (productType == ProductType.INFRARED_NETBOX) {
            type = 3;
        } else if (productType == ProductType.INFRARED_STB) {
            type = 1;
        } else if (productType == ProductType.INFRARED_TV) {
            type = 2;
        }
        return type;
    }

    /**
     * Reverse of productType2IRDevicwType; an integer not in the four pairs gives null.
     */
    private ProductType irDeviceType2ProductType(int deviceType) {
        ProductType type = null;
        if (deviceType == 5) {
            type = ProductType.INFRARED_ARICONDITION;
        } else if (deviceType == 3) {
            type = ProductType.INFRARED_NETBOX;
        } else if (deviceType == 1) {
            type = ProductType.INFRARED_STB;
        } else if (deviceType == 2) {
            type = ProductType.INFRARED_TV;
        }
        return type;
    }

    private void loadFromDb() {
        irPresenter.getInfraredSubDevicesList(1, device_id);
    }

    @Override
    public void onDeleteIRdev() {

    }

    /**
     * Applies a remote's stored JSON to every list entry with that device id; the text is stripped
     * of newlines and trimmed before parsing when it contains any.
     */
    @Override
    public void onGetIrDevCustomData(String devId, String irdevString) {
        IRBean irData;
        Gson gson = new GsonBuilder().serializeNulls().create();

        if (irdevString.contains("\n")) {
            String compact = irdevString.replace("\n", "");
            compact = compact.trim();
            Log.e("CONTROLIR", "irData : " + compact);
            irData = gson.fromJson(compact, IRBean.class);
            Log.e("CONTROLIR", "irData : " + compact);
        } else {
            irData = gson.fromJson(irdevString, IRBean.class);
        }

        Log.e("CONTROLIR", "data : " + irdevString);

        // Example: data for "dev1" whose bean has no custom name is skipped, so matching entries
        // keep their earlier bean; with a name, each entry for "dev1" gets the new bean.
        for (IRDevice tmp : irDevices) {
            if (tmp.getDeviceId().equals(devId)) {
                if (irData.getCustomName() == null) {
                    continue;
                }
                tmp.setIrBean(irData);
            }
        }
        ((BaseAdapter) iRListView.getAdapter()).notifyDataSetChanged();
        Log.e("CONTROLIR", "loadFromDb irDevices.size() : " + irDevices.size());
    }

    /**
     * 修改遥控器名称
     */
    @Override
    public void onEditIRDevName() {

    }

    RelativeLayout pana_guid_ly;
    ImageView edition1_guid_red;
    ImageView edition1_guid_finger;
    TextView edition1_guid_red_tip;
    TextView edition1_guid_red_btn;
    TextView edition1_guid_p_tip;
    ImageView edition1_guid_p_finger;
    ImageView edition1_guid_pa;
    ImageView edition1_guid_pa_draw;
    TextView edition1_guid_pd_tip;
    ImageView edition1_guid_pd_finger;

    /**
     * Progress is only logged; the loading dialog from loadingNotCancel stays up until success or
     * failure.
     */
    @Override
    public void onPanoramaProgress(String filePath, int progress) {
        Log.d("panoramaPresenter", "progress = " + progress +"; path = " + filePath);
    }

    @Override
    public void onPanoramaSuccess(final String panoramaPic) {
        Log.d("panoramaPresenter", "end " + panoramaPic);
        // Stored before the UI post so that a later strip touch can send pan commands as soon as a
        // panorama exists.
        panoPath = panoramaPic;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onDestroy) {
                    return;
                }
                cancelLoadingNotCancel();
                ToastUtil.showShortRes(VideoActivity.this, com.garviza.doorbell.R.string.draw_panorama_end);
                // Memory and disk caching are disabled so a panorama redrawn to the same path is
                // read from the file again instead of from a cached copy.
                Glide.with(VideoActivity.this).load(panoramaPic).apply(
                        new RequestOptions().placeholder(R.drawable.panorama_bg).error(
                                R.drawable.panorama_bg).skipMemoryCache(true).diskCacheStrategy(
                                DiskCacheStrategy.NONE)).into(overall);
            }
        });
    }

    /**
     * On failure the previous panorama, if any, is loaded again, replacing the blurred preview
     * that onClickOverallDraw put in place.
     */
    @Override
    public void onPanoramaFailure(String err) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (onDestroy) {
                    return;
                }
                cancelLoadingNotCancel();
                ToastUtil.showShortRes(VideoActivity.this, com.garviza.doorbell.R.string.draw_panorama_failure);
                if ("".equalsIgnoreCase(VideoActivity.this.panoPath)) {
                    return;
                }
                Glide.with(VideoActivity.this).load(VideoActivity.this.panoPath).apply(
                        new RequestOptions().placeholder(R.drawable.panorama_bg).error(
                                R.drawable.panorama_bg).skipMemoryCache(true).diskCacheStrategy(
                                DiskCacheStrategy.NONE)).into(overall);
            }
        });
    }

    /**
     * Result of getPanoramaPath in initView; an empty path leaves the placeholder and keeps strip
     * touches from sending pan commands.
     */
    @Override
    public void onPanoramaPath(final String panoramaPic) {
		if(onDestroy) {
			return;
		}
        if(TextUtils.isEmpty(panoramaPic)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                panoPath = panoramaPic;
                Glide.with(VideoActivity.this).load(panoramaPic).apply(
                        new RequestOptions().placeholder(R.drawable.panorama_bg).error(
                                R.drawable.panorama_bg).skipMemoryCache(true).diskCacheStrategy(
                                DiskCacheStrategy.NONE)).into(overall);
            }
        });
    }

    @Override
    public void onPanoramaStart() {
        Log.d("panoramaPresenter", "start");
    }

    /**
     * Drawing needs an online device. After confirmation the draw request starts, a non-cancelable
     * loading dialog appears, and a blurred copy of the stored panorama is shown until the success
     * or failure callback replaces it.
     */
    public void onClickOverallDraw() {
        if(device.getOnlineType() != OnlineType.ONLINE) {
            ToastUtil.showShortRes(this, com.garviza.video.R.string.offline_tip);
            return;
        }
        AppCommonDialog confirmDialog = AppCommonDialog.create(this).onDialogClick(
                new AppCommonDialog.DialogClickListener() {
                    @Override
                    public void onDialogClick(
                            AppCommonDialog dialog, View view, AppCommonDialog.BUTTON btn) {
                        if (btn
                                == AppCommonDialog.BUTTON.OK) {
                            panoramaPresenter.drawPanorama(device);
                            loadingNotCancel();

                            // If no stored panorama can be decoded, the strip keeps its current
                            // image during the draw.
                            Bitmap imgSrc = BitmapUtil.decodeSampledBitmap(
                                    panoramaPresenter.getPanorama(device_id));
                            if(imgSrc != null) {
                                overall.setImageBitmap(panoramaPresenter.blur(imgSrc));
                            }
                        }
                        dialog.dismiss();
                    }
                });
        confirmDialog.setInfoTitle(R.string.draw_panorm_now);
        confirmDialog.show();
    }



    AppPanoramaPresenter panoramaPresenter;

    /**
     * Non-owners lose the record-type switch, the operate row and the timeline; the bottom bar is
     * hidden only for their DVR/NVR devices.
     */
    private void initView() {
        if (!DeviceHelper.isMyDevice(device)) {
            recordType.setVisibility(View.GONE);
            recordContentType.setVisibility(View.GONE);
        }

        if (!DeviceHelper.isMyDevice(device)) {
            if (DeviceHelper.isDvrOrNvr(device))
                bottom.setVisibility(View.GONE);
            operate.setVisibility(View.GONE);
            timelineScrollView.setVisibility(View.GONE);
        }

        timelineScrollView.setOnScrollListener(this);
        timelineScrollView.setOnTimeChange(this);

        // The thumbnail takes the full screen width at 16:9; example: a width of 1080 gives 1080 *
        // 9 / 16 = 607 after integer division.
        LayoutParams lp = thumbIv.getLayoutParams();
        lp.width = ScreenUtil.getRealScreenWidth(this);
        lp.height = ScreenUtil.getRealScreenWidth(this) * 9 / 16;
        thumbIv.setLayoutParams(lp);

        initPopup();

        setOnTouch();
        // The answer arrives in onPanoramaPath, which sets panoPath and loads the strip image.
        panoramaPresenter.getPanoramaPath(device_id);
    }

    /**
     * The cover follows the finger on the strip and sends a pan angle only when the finger lifts
     * or the gesture is cancelled.
     */
    private void setOnTouch() {
        left = DensityConverter.dp2px(this, 5);
        right = ScreenUtil.getRealScreenWidth(this) - left;

        overall.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();

                // Example: with left 15 and a cover 150 wide, a touch at x 100 gives 100 - 75 =
                // 25, which stays 25; a touch at x 20 gives -55, clamped to 15.
                if (x >= left && x <= right) {
                    int startx = x - coverOverall.getWidth() / 2;
                    startx = startx <= left ? left
                            : (startx > right - coverOverall.getWidth())
                            ? right - coverOverall.getWidth() : startx;
                    coverOverall.setX(startx);

                    if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // Without a known panorama the cover can still be moved but no pan command
                        // is sent.
                        if(TextUtils.isEmpty(panoPath)) {
                            return true;
                        }
                        ptz(startx);
                    }
                }
                // Every event is consumed, including touches outside the strip bounds, so the rest
                // of the gesture keeps coming here.
                return true;
            }
        });
    }

    /**
     * Same owner/non-owner split as the title bar's right button, for callers that pass the anchor
     * view.
     */
    public void onClickSetting(View v) {
        if (DeviceHelper.isMyDevice(device)) {
            showMenu(v);
        } else {
            setting();
        }
    }

    private void initPopup() {
        // Before layout these heights can be 0, so the offset set now is replaced by the post
        // below once the title bar has been measured.
        int with = title_layout.getHeight() - titleRightFirst.getHeight();

        titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        titlePopup.setHeightDiff(with / 2);
        title_layout.post(() -> titlePopup.setHeightDiff(
                (title_layout.getHeight() - titleRightFirst.getHeight()) / 2));

        titlePopup.setItemOnClickListener(this);

        // Item order must match onItemClick: index 0 opens messages and index 1 opens settings.
        titlePopup.addAction(new ActionItem(this,
                getString(com.garviza.libappad.R.string.main_menu_message), R.drawable.information_white));
        titlePopup.addAction(new ActionItem(this,
                getString(R.string.action_settings), R.drawable.set_white));
    }

    public void showMenu(View v) {

        titlePopup.show(v);
    }

    /**
     * menu click
     */
    @Override
    public void onItemClick(ActionItem item, int position) {
        switch (position) {
            case 0:
                message();
                break;
            case 1:
                setting();
                break;
            default:
                break;
        }

    }

    /**
     * Volume keys start the stream's audio, and the event is still passed on so the system volume
     * changes as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            getVideoOperateHelper().startAudio();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards an IR code chosen in a remote dialog, with its frequency and data array, to the
     * device this screen shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventSendIR irBean) {
        Log.e("IR", "send ir " + irBean);
        danaIrPresenter.sendIRdata(device_id, irBean.getFrequency(), irBean.getIrDataArray());

    }

    /**
     * Settings always use the IPC product type; when the helper returns no intent, AppConfig opens
     * its default settings screen for the device.
     */
    private void setting() {
        ProductType type = ProductType.IPC;
        Intent intent = IpcJumpHelper.getIntentByTypeDefault(this, type, device, 1);
        if (intent != null) {
            startActivity(intent);
        } else {
            AppConfig.getInstance().toSetting(this, type, device, 0);
        }

    }

    private void message() {
        WarningMessageActivity.startActivity(this, device_id);
    }

    /**
     * A matched remote is serialized to JSON and sent as a new infrared sub-device with its name
     * and mapped product type; the server's reply comes back through onAddIRDev.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMatchSuccess irBean) {
        Gson gson = new Gson();
        String irdevString = gson.toJson(irBean.getIrBean());
        Log.e("CONTROLIR", "onMessageEvent irDevices.size() : " + irDevices.size() + " irdevString : " + irdevString);
        // The grey icon check uses the list size from before this add.
        if (irDevices.size() > 0) {
            imgIrAdd.setImageResource(R.drawable.ir_add_grey);
        }
        irPresenter.addInfraredSubDevice(1,
                device_id,
                irBean.getIrBean().getCustomName(),
                irDeviceType2ProductType(irBean.getIrBean().getDeviceType()),
                irdevString);

    }

    /**
     * One specific command value from the event bus closes this screen; other commands are only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusInfo eventBusInfo) {
        Log.d(TAG, "onMessageEvent,cmd=" + eventBusInfo.getCmd() + " data " + eventBusInfo.getData());
        if(eventBusInfo.getCmd() == 700001) {
            finish();
        }
    }
}
