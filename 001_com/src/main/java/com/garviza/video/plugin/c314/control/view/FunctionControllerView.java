/*
 * Lays out the camera player's function panel: a two-page ViewPager of control buttons
 * (screenshot, talk, record, PTZ, multi-screen, preset point, dormancy, customer service), plus a
 * cloud/SD row and a download icon with a circular progress view. Button clicks go through onClick
 * to the IFunctionControlViewCallback set with setEventCallBack; if no callback is set, clicks are
 * logged and dropped. The player side pushes state back through the setters: device status, talk
 * state, recording and download progress. These setters change enabled flags, alpha and selection,
 * often by posting to the UI queue. The current pager item, isOpenCloud, isHaveFreeCloud and
 * isSupportDown together decide whether the download icon is shown and enabled, and they are also
 * pushed into the DownIconStatus singleton.
 */
package com.garviza.video.plugin.c314.control.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.VelravikApplication;

import com.garviza.config.centor.ConfigObserver;
import com.garviza.config.centor.entity.ConfigEvent;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.control.adapter.FunctionControlAdapter;
import com.garviza.video.plugin.c314.download.status.DownIconStatus;
import com.garviza.common.constant.PlayerPresenter;
import com.garviza.video.plugin.c314.setting.widget.CircleProgress;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.device.activity.ForbidScrollViewPager;
import com.zendanor.video.util.ToastUtil;
import com.fenravio.libijkplayer.OnLimitClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the plain click listener and the OnLimitClickHelper listener, so wrapped and
 * unwrapped views reach the same onClick dispatch.
 */
public class FunctionControllerView extends RelativeLayout implements IFunctionControllerView, View.OnClickListener, OnLimitClickHelper.OnLimitClickListener, ConfigObserver {

    private static final String TAG = "FunctionControllerView";
    private final DownIconStatus downIconStatus = DownIconStatus.getINSTANCE();

    ForbidScrollViewPager mViewPager;
    DotView mDotView;

    RelativeLayout mRlScreenshot;
    RelativeLayout mRlRecord;
    RelativeLayout mRlPtz;
    public RelativeLayout mRlCustomerService;
    RelativeLayout mRlMultScreen;
    RelativeLayout mRlPspPoint;
    RelativeLayout mRlDormancy;

    ImageView mScreenShotImg;
    TextView mScreenShotTv;
    ImageView mIvTalk;
    TextView mTalkTv;
    ImageView mIvRecord;
    TextView mRecordTv;
    ImageView mIvPtz;
    TextView mPtzTv;
    ImageView mIvPsp;
    TextView mPspTv;
    ImageView mDormancyIv;

    TextView mDormancyTv;
    ImageView mMultiScreenImg;
    TextView mMultiScreenTv;

    RelativeLayout mRlScreenshot_cloudOrSd;
    RelativeLayout mRlRecord_cloudOrSd;
    RelativeLayout mRlDownload_cloudOrSd;
    ImageView mIvRecord_cloudOrSd;
    ImageView mIvScreenShot_cloudOrSd;

    public RelativeLayout mRlTalk;

    RelativeLayout mRlCenter_0;
    RelativeLayout mRlCenter_1;
    private List<View> mViews;
    private FunctionControlAdapter mPagerAdapter;

    private IFunctionControlViewCallback mFunctionControlViewCallback;

    CircleProgress downProgressView;
    /**
     * Stays null until setBtnEnable(DEV_STATUS) or onDeviceStatusChanged runs; setTalkingState
     * reads it and treats null as online.
     */
    private PlayerPresenter.DEV_STATUS mDeviceStatus;
    ImageView ivCancelDown;
    ImageView ivDownload;
    String deviceId;
    /**
     * Public and written from outside; switchLayerView copies it into DownIconStatus, and
     * checkShowDownload uses it to decide whether the download icon shows.
     */
    public boolean isOpenCloud;
    /**
     * Pager item of the surrounding player screen, set by checkShowDownload: 0 is the cloud page
     * and 1 is the SD page, going by that method's own comments. Other values make
     * setDownloadEnabled enable the download controls unconditionally.
     */
    private int ipcCurrentItem = 0;
    /**
     * Only consulted on the SD page (item 1), both for visibility in checkShowDownload and for
     * enabling in setDownloadEnabled.
     */
    private boolean isSupportDown;

    public boolean isHaveFreeCloud = false;
    public ServiceRecordType myServiceType;

    /**
     * Keeps the dot indicator in step with the visible page and forwards the page index to the
     * callback; scrollToPage detaches it briefly to skip that forwarding.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ignore
        }

        @Override
        public void onPageSelected(int position) {
            mDotView.setSelected(position);
            if (mFunctionControlViewCallback != null) {
                mFunctionControlViewCallback.onPageChange(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // ignore
        }

    };

    /**
     * Set only through onChange from a CUSTOM_SERVICE config event; stays false until such an
     * event arrives.
     */
    private boolean isOnlineCustomService = false;

    public FunctionControllerView(Context context) {
        this(context, null);
    }

    public FunctionControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor ends here, so the layout is inflated and all view fields are bound
     * no matter how the view is created.
     */
    public FunctionControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private void initView(Context context) {
        // Inflated without a parent and then added, so this RelativeLayout wraps the inflated
        // layout as its only child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_special_fragment_center_control, null);
        addView(view);
        ivCancelDown = (ImageView) view.findViewById(R.id.cancel_download);
        ivCancelDown.setOnClickListener(this);
        mViewPager = (ForbidScrollViewPager) view.findViewById(R.id.view_pager);
        ivDownload = (ImageView) view.findViewById(R.id.download_message_image);
        mDotView = (DotView) view.findViewById(R.id.dot_view);

        mRlCenter_0 = (RelativeLayout) view.findViewById(R.id.rl_center_0);
        mRlCenter_1 = (RelativeLayout) view.findViewById(R.id.rl_center_1);

        mRlScreenshot_cloudOrSd = (RelativeLayout) view.findViewById(R.id.rl_screenshot_);
        mRlRecord_cloudOrSd = (RelativeLayout) view.findViewById(R.id.rl_record_);
        mRlDownload_cloudOrSd = (RelativeLayout) view.findViewById(R.id.rl_download_);
        mIvRecord_cloudOrSd = (ImageView) view.findViewById(R.id.iv_record_);
        mIvScreenShot_cloudOrSd = (ImageView) view.findViewById(R.id.btn_screenshot_);

        downProgressView = (CircleProgress) view.findViewById(R.id.message_down_view);
        // Download progress and cancel button start hidden; setDownView shows them and
        // stopDownloadUI or onDownCloudFinish hides them again.
        downProgressView.setVisibility(View.GONE);
        ivCancelDown.setVisibility(View.GONE);

        // Must run before the flavor check below, because mRlMultScreen is only assigned inside
        // initViewPager and would still be null before it.
        initViewPager(context);

        if (VelravikApplication.isFlavorFenraVio()) {
            mRlMultScreen.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the two pager pages from separate layouts: page one holds screenshot, talk, record
     * and PTZ, and page two holds multi-screen, preset point, dormancy and customer service.
     */
    private void initViewPager(Context context) {
        mViewPager.setOnPageChangeListener(pageChangeListener);
        // Two dots to match the two pages added to mViews below.
        mDotView.setNum(2);

        View center_1_view = LayoutInflater.from(context).inflate(R.layout.layout_special_fragment_center_menu_1, null);
        View center_2_view = LayoutInflater.from(context).inflate(R.layout.layout_special_fragment_center_menu_2, null);
        mRlScreenshot = (RelativeLayout) center_1_view.findViewById(R.id.rl_screenshot);
        mScreenShotImg = (ImageView) center_1_view.findViewById(R.id.btn_screenshot);
        mScreenShotTv = (TextView) center_1_view.findViewById(R.id.tv_screenshot);

        mRlTalk = (RelativeLayout) center_1_view.findViewById(R.id.rl_talk);
        mTalkTv = (TextView) center_1_view.findViewById(R.id.tv_talk);

        mRlRecord = (RelativeLayout) center_1_view.findViewById(R.id.rl_record);
        mRecordTv = (TextView) center_1_view.findViewById(R.id.tv_record);

        mRlPtz = (RelativeLayout) center_1_view.findViewById(R.id.rl_yaokong);
        mPtzTv = (TextView) center_1_view.findViewById(R.id.tv_ptz);

        mRlMultScreen = (RelativeLayout) center_2_view.findViewById(R.id.rl_mult_screen);

        mMultiScreenImg = (ImageView) center_2_view.findViewById(R.id.btn_multi_screen);
        mMultiScreenTv = (TextView) center_2_view.findViewById(R.id.tv_multi_screen);

        mRlPspPoint = (RelativeLayout) center_2_view.findViewById(R.id.rl_psp_point);
        mPspTv = (TextView) center_2_view.findViewById(R.id.tv_psp);

        mRlDormancy = (RelativeLayout) center_2_view.findViewById(R.id.rl_dormancy);
        mDormancyIv = (ImageView) center_2_view.findViewById(R.id.btn_dormancy);
        mDormancyTv = (TextView) center_2_view.findViewById(R.id.tv_dormancy);

        mRlCustomerService = (RelativeLayout) center_2_view.findViewById(R.id.rl_customer_service);

        // The row is hidden only when ProductFeature exists and has an empty FAQ URL; with no
        // ProductFeature at all it is shown. When shown, it starts half-transparent and disabled,
        // so its listener fires only after other code enables it.
        if (ProductFeature.get() != null && TextUtils.isEmpty(ProductFeature.get().getUrlFaq())) {
            mRlCustomerService.setVisibility(View.GONE);
        } else {
            mRlCustomerService.setVisibility(View.VISIBLE);
            mRlCustomerService.setAlpha(0.5f);
            mRlCustomerService.setEnabled(false);
            mRlCustomerService.setOnClickListener(this);
        }

        // Each of these rows gets its own OnLimitClickHelper wrapping this view, and the helper
        // hands the click on to onClick.
        mRlScreenshot.setOnClickListener(new OnLimitClickHelper(this));
        mRlTalk.setOnClickListener(new OnLimitClickHelper(this));
        mRlRecord.setOnClickListener(new OnLimitClickHelper(this));
        mRlPtz.setOnClickListener(new OnLimitClickHelper(this));

        // The multi-screen row only gets a click listener in this flavor; in other flavors it can
        // still be enabled and dimmed but clicks reach nothing here.
        if (VelravikApplication.isFlavorHuaWei()) {
            mRlMultScreen.setOnClickListener(new OnLimitClickHelper(this));
        }
        mRlPspPoint.setOnClickListener(new OnLimitClickHelper(this));
        mRlDormancy.setOnClickListener(new OnLimitClickHelper(this));

        mRlScreenshot_cloudOrSd.setOnClickListener(new OnLimitClickHelper(this));
        mRlRecord_cloudOrSd.setOnClickListener(new OnLimitClickHelper(this));
        mRlDownload_cloudOrSd.setOnClickListener(new OnLimitClickHelper(this));
        ivDownload.setOnClickListener(new OnLimitClickHelper(this));

        mIvTalk = (ImageView) center_1_view.findViewById(R.id.iv_talk);
        mIvRecord = (ImageView) center_1_view.findViewById(R.id.iv_record);
        mIvPtz = (ImageView) center_1_view.findViewById(R.id.iv_yaokong);
        mIvPsp = (ImageView) center_2_view.findViewById(R.id.iv_psp);


        // Page order in this list fixes the indexes used by setCurrentPage, scrollToPage and
        // onPageChange: index 0 is center_1_view and index 1 is center_2_view.
        mViews = new ArrayList<>();
        mViews.add(center_1_view);
        mViews.add(center_2_view);

        mPagerAdapter = new FunctionControlAdapter(mViews);
        mViewPager.setAdapter(mPagerAdapter);
    }

    public void setCurrentPage(int flag) {
        mViewPager.setCurrentItem(flag);
    }

    /**
     * Posts the update to the progress view's queue so it may be called from a non-UI thread;
     * reaching exactly 100 resets the whole download UI through stopDownloadUI.
     */
    public void setDownProgress(final int progress) {
        downProgressView.post(new Runnable() {
            @Override
            public void run() {
                downProgressView.setCurrentProgress(progress);
                if (progress == 100) {
                    stopDownloadUI();
                }
            }
        });
    }

    /**
     * Unlike setDownProgress, it updates the view at once on the calling thread and never resets
     * the UI at 100; onDownCloudFinish handles the end of a cloud download.
     */
    public void setDownProgressForCloud(final int progress) {
        downProgressView.setCurrentProgress(progress);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        Log.d(TAG, "onClick, id=" + id);
        // A null callback stops every branch below, including the cancel branch, so the download
        // UI is not reset in that case either.
        if (mFunctionControlViewCallback == null) {
            Log.e(TAG, "onClick, callback is null");
            return;
        }


        // 通用
        if (id == R.id.rl_screenshot) { // 截图
            mFunctionControlViewCallback.clickScreenShot();
        } else if (id == R.id.rl_talk) { // 对讲
            mFunctionControlViewCallback.clickTalk();
        } else if (id == R.id.rl_record) { // 本地录像
            mFunctionControlViewCallback.clickRecord();
        } else if (id == R.id.rl_yaokong) { // 万向控制
            mFunctionControlViewCallback.clickPtz();
        } else if (id == R.id.rl_mult_screen) { // 多窗
            mFunctionControlViewCallback.clickMultiScreen();
        } else if (id == R.id.rl_psp_point) { // 预置点
            mFunctionControlViewCallback.clickPsp();
        } else if (id == R.id.rl_dormancy) { // 设备休眠
            mFunctionControlViewCallback.clickSleep();
        } else if (id == R.id.rl_screenshot_) { // 截图 --- 云/sd
            mFunctionControlViewCallback.clickScreenShot_CloudSd();
        } else if (id == R.id.rl_record_) { // 本地录像 --- 云/sd
            mFunctionControlViewCallback.clickRecord_CloudSd();
        } else if (id == R.id.rl_download_) { // 下载 --- 云/sd
            // The row and the download image both toggle the download view through onClickDownload
            // with true.
            onClickDownload(true);
        } else if (id == R.id.rl_customer_service) {
            mFunctionControlViewCallback.clickCustomerService();
        } else if (id == R.id.download_message_image) {
            onClickDownload(true);
        } else if (id == R.id.cancel_download) {
            // The callback is told before the UI is reset, so at that moment the progress view
            // still shows its last state.
            mFunctionControlViewCallback.cancelDownload(true);
            stopDownloadUI();
        }
    }

    /**
     * @param curSelectedPage 用户是点击downimage 时传true
     *                        触发fragment刷新 传false
     */
    public void onClickDownload(boolean curSelectedPage) {
        // With true the icon's selection flips and the callback fires on every click. With false
        // the callback fires only if the icon was selected, and the icon is then deselected.
        // Example: the icon is selected and a refresh calls this with false, so it becomes
        // unselected and clickDownload_CloudSd runs once; a second false call does nothing.
        if (curSelectedPage) {
            //用户点击，在download界面
            ivDownload.setSelected(!ivDownload.isSelected());
            mFunctionControlViewCallback.clickDownload_CloudSd();
        } else {
            //不再download 界面
            if (ivDownload.isSelected()) {
                ivDownload.setSelected(!ivDownload.isSelected());
                mFunctionControlViewCallback.clickDownload_CloudSd();
            }
        }
    }

    /**
     * Clears only the icon's selection, without notifying the callback, unlike
     * onClickDownload(false).
     */
    public void closeDownViewUI() {
        if (ivDownload.isSelected()) {
            ivDownload.setSelected(false);
        }
    }

    /**
     * Puts the download area back into its idle state: progress hidden and zeroed, cancel hidden,
     * icon visible and unselected.
     */
    public void stopDownloadUI() {
        downProgressView.setVisibility(View.GONE);
        downProgressView.setCurrentProgress(0);
        ivCancelDown.setVisibility(View.GONE);
        ivDownload.setSelected(false);
        ivDownload.setVisibility(View.VISIBLE);
        // Replaces the OnLimitClickHelper set in initViewPager, so after the first reset, clicks
        // on this row reach onClick directly.
        mRlDownload_cloudOrSd.setOnClickListener(this);
    }


    @Override
    public void setEventCallBack(IFunctionControlViewCallback callback) {
        Log.d(TAG, "setEventCallBack, callback=" + callback);
        mFunctionControlViewCallback = callback;
    }

    @Override
    public void switchLayerView(int flag) {
        // Only layer 0 pushes the cloud flag into the singleton, so DownIconStatus holds the
        // isOpenCloud value from the last time layer 0 was shown.
        if (flag == 0) {// 层0：云或sd或没开通云
            DownIconStatus.getINSTANCE().setOpenCloud(isOpenCloud);
        }

        // Flag 0 shows only layer 0 and flag 1 shows only layer 1; any other value hides both
        // layers.
        mRlCenter_0.setVisibility(flag == 0 ? VISIBLE : GONE);
        mRlCenter_1.setVisibility(flag == 1 ? VISIBLE : GONE);
    }

    @Override
    public void setTalkingState(final MediaState talkState) {
        LogUtil.d(TAG, "setTalkingState, talkState : " + talkState);
        // Posted to the talk row's queue, so callers on any thread can report talk state; each
        // branch sets enabled, alpha, selection and label colour together.
        mRlTalk.post(new Runnable() {
            @Override
            public void run() {
                // While starting, the button is disabled and dimmed to 0.6 so a second start
                // cannot be sent.
                if ((talkState == MediaState.STARTED) || (talkState == MediaState.STARTING)) {
                    // 正在请求开启
                    mRlTalk.setEnabled(false);
                    mRlTalk.setAlpha(0.6f);
                    mRlTalk.setSelected(false);
                    mTalkTv.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
                } else {
                    // Talk is already active elsewhere: the button is re-enabled but left
                    // unselected and the user gets a retry toast.
                    if (talkState == MediaState.TALK_ALREADY) {
                        mRlTalk.setEnabled(true);
                        mRlTalk.setAlpha(1.0f);
                        mRlTalk.setSelected(false);
                        mTalkTv.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
                        ToastUtil.showToastMore(VelravikApplication.mContext, R.string.talking_retry);
                    } else if (talkState == MediaState.START_FAIL) {
                        // 对讲开启失败
                        mRlTalk.setEnabled(true);
                        mRlTalk.setAlpha(1.0f);
                        mRlTalk.setSelected(false);
                        mTalkTv.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.open_talk_fail);
                    } else if (talkState == MediaState.RUNNING) {
                        // 对讲开启成功
                        mRlTalk.setEnabled(true);
                        mRlTalk.setAlpha(1.0f);
                        mRlTalk.setSelected(true);
                        mTalkTv.setTextColor(getResources().getColor(R.color.hm_primary_blue));
                    } else if (talkState == MediaState.STOPPING) {
                        mRlTalk.setEnabled(false);
                        mRlTalk.setAlpha(1.0f);
                        mRlTalk.setSelected(false);
                        mTalkTv.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
                    } else if (talkState == MediaState.STOP_FAIL) {
                        mRlTalk.setEnabled(true);
                        mRlTalk.setAlpha(1.0f);
                        mRlTalk.setSelected(true);
                        mTalkTv.setTextColor(getResources().getColor(R.color.hm_primary_blue));
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.close_talk_fail);
                    } else {
                        // For any other state the button is reset to idle, except when the device
                        // is known to be asleep or offline; then the method returns and the button
                        // keeps whatever state setItemEnabled last gave it.
                        if (mDeviceStatus != null && mDeviceStatus != PlayerPresenter.DEV_STATUS.ONLINE) {
                            return;
                        }
                        mRlTalk.setEnabled(true);
                        mRlTalk.setAlpha(1.0f);
                        mRlTalk.setSelected(false);
                        mTalkTv.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
                    }
                }
            }
        });
    }


    /**
     * Selects both the main and the cloud/SD record icons without touching the label colour;
     * setRecordSelected also recolours the label.
     */
    @Override
    public void showRecording() {
        mIvRecord.setSelected(true);
        mIvRecord_cloudOrSd.setSelected(true);//云&sd
    }

    @Override
    public void showRecordStop() {
        mIvRecord.setSelected(false);
        mIvRecord_cloudOrSd.setSelected(false);//云&sd
    }

    /**
     * Keeps the page-one record icon, its label colour and the cloud/SD record icon in one state
     * with a single call.
     */
    @Override
    public void setRecordSelected(boolean isRecording) {
        mIvRecord.setSelected(isRecording);
        if (isRecording) {
            mRecordTv.setTextColor(getResources().getColor(R.color.hm_primary_blue));
        } else {
            mRecordTv.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
        }
        // 图标发生状态切换
        mIvRecord_cloudOrSd.setSelected(isRecording);
    }

    @Override
    public void setRecordSelected_cloudOrSd(boolean isRecording) {
        mIvRecord_cloudOrSd.setSelected(isRecording);
    }

    /**
     * Enables the whole row but dims only its icon, so the row's own alpha is left unchanged.
     */
    @Override
    public void setCloudSdRecordBtnEnable(boolean isenable) {
        mRlRecord_cloudOrSd.setEnabled(isenable);
        if (isenable) {
            mIvRecord_cloudOrSd.setAlpha(1.0f);
        } else {
            mIvRecord_cloudOrSd.setAlpha(0.5f);
        }
    }


    /**
     * While PTZ is shown the pager is locked so swipes go to the PTZ controls; setPspSelected
     * writes the same lock, so whichever of the two runs last decides it.
     */
    @Override
    public void showPtz(boolean isShowPtz) {
        mIvPtz.setSelected(isShowPtz);
        if (isShowPtz) {
            mPtzTv.setTextColor(getResources().getColor(R.color.hm_primary_blue));
            mViewPager.setCanScroll(false);
        } else {
            mPtzTv.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
            mViewPager.setCanScroll(true);
        }
    }

    @Override
    public void setPspSelected(boolean isPspSet) {
        mIvPsp.setSelected(isPspSet);
        if (isPspSet) {
            mPspTv.setTextColor(getResources().getColor(R.color.hm_primary_blue));
            mViewPager.setCanScroll(false);
        } else {
            mPspTv.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
            mViewPager.setCanScroll(true);
        }
    }

    /**
     * Leaves the view unchanged; the dormancy label and icon are driven by onDeviceStatusChanged
     * instead.
     */
    @Override
    public void setSleepSelected(boolean isSleep) {
    }


    @Override
    public void showSyviRia(String path) {

    }


    @Override
    public void setDownSelected(boolean isDown) {
        ivDownload.setSelected(isDown);
    }

    /**
     * The second flag goes to setItemEnabled's isOff parameter, which only governs the cloud/SD
     * screenshot row.
     */
    @Override
    public void setBtnEnable(boolean isOn, boolean hasVideo) {
        setItemEnabled(isOn, hasVideo);
    }


    @Override
    public void showMultiScreen(boolean show) {
        // 不进行更改
    }


    /**
     * Stores the status first so setTalkingState can read it. ONLINE enables every control, while
     * SLEEP and OFFLINE disable them all; any other status only records the value.
     */
    @Override
    public void setBtnEnable(PlayerPresenter.DEV_STATUS dev_status) {
        this.mDeviceStatus = dev_status;
        switch (dev_status) {
            case ONLINE:
                setItemEnabled(true, false);
                break;
            case SLEEP:
                setItemEnabled(false, false);
                // The dormancy row stays usable so the device can be turned on again.
                mRlScreenshot.post(new Runnable() {
                    @Override
                    public void run() {
                        mRlDormancy.setEnabled(true);
                        mDormancyIv.setAlpha(1.0f);
                        mDormancyTv.setAlpha(1.0f);
                    }
                });
                break;
            case OFFLINE:
                setItemEnabled(false, false);
                break;

            default:
                break;

        }
    }

    /**
     * Changes only the dormancy label, colour and icon; other statuses such as OFFLINE keep the
     * last label. It does not change enabled flags, which setBtnEnable handles.
     */
    @Override
    public void onDeviceStatusChanged(PlayerPresenter.DEV_STATUS dev_status) {
        LogUtil.d(TAG, "onDeviceStatusChanged, status: " + dev_status);
        this.mDeviceStatus = dev_status;

        if (mDeviceStatus == PlayerPresenter.DEV_STATUS.SLEEP) {
            mDormancyTv.setText(R.string.device_on);
            mDormancyTv.setTextColor(getResources().getColor(R.color.hm_primary_blue));
            mDormancyIv.setImageResource(R.drawable.ic_kaiguan_on);

        } else if (mDeviceStatus == PlayerPresenter.DEV_STATUS.ONLINE) {
            mDormancyTv.setText(R.string.device_off);
            mDormancyTv.setTextColor(getResources().getColor(R.color.hm_main_text_second_color));
            mDormancyIv.setImageResource(R.drawable.ic_kaiguan_off);
        }
    }


    /**
     * Dims a single view to 0.5 when disabled and restores it to 1.0 when enabled; a null view is
     * only logged.
     */
    private void setItemEnabled(boolean isOn, View v) {
        if (null != v) {
            if (isOn) {
                v.setAlpha(1.0f);
            } else {
                v.setAlpha(0.5f);
            }
            v.setEnabled(isOn);
        } else {
            Log.e(TAG, "VIEW == null!");
        }
    }

    /**
     * All changes are posted to the screenshot row's queue, so they land on the UI thread after
     * any runnable already queued there. The download controls are not touched here;
     * setDownloadEnabled handles them.
     */
    private void setItemEnabled(boolean isOn, boolean isOff) {
        Log.w(TAG, "setItemEnabled =" + isOn + "isSupportDown =" + isSupportDown +
                ",isPause =" + isOff + ",ipcCurrentItem=" + ipcCurrentItem
                + ",isOpenCloud=" + isOpenCloud + ",isHaveFreeCloud=" + isHaveFreeCloud);
        mRlScreenshot.post(new Runnable() {
            @Override
            public void run() {
                // The dormancy row is included here, so callers that want it usable while the rest
                // is disabled must re-enable it afterwards, as setBtnEnable does for SLEEP.
                mRlScreenshot.setEnabled(isOn);
                mRlTalk.setEnabled(isOn);
                mRlRecord.setEnabled(isOn);
                mRlPtz.setEnabled(isOn);
                mRlMultScreen.setEnabled(isOn);
                mRlPspPoint.setEnabled(isOn);
                mRlDormancy.setEnabled(isOn);
                mRlRecord_cloudOrSd.setEnabled(isOn);
                // When isOff is true, the cloud/SD screenshot row keeps its current enabled flag;
                // in the disabled branch it also keeps its alpha. Example: isOn false and isOff
                // true leaves it clickable while everything else is dimmed.
                if (!isOff) {
                    mRlScreenshot_cloudOrSd.setEnabled(isOn);
                }

                // Icons and labels are dimmed separately from their rows, since the rows
                // themselves only change their enabled flag here.
                if (isOn) {
                    mScreenShotImg.setAlpha(1.0f);
                    mScreenShotTv.setAlpha(1.0f);
                    mIvTalk.setAlpha(1.0f);
                    mTalkTv.setAlpha(1.0f);
                    mIvRecord.setAlpha(1.0f);
                    mRecordTv.setAlpha(1.0f);
                    mIvPtz.setAlpha(1.0f);
                    mPtzTv.setAlpha(1.0f);
                    mMultiScreenImg.setAlpha(1.0f);
                    mMultiScreenTv.setAlpha(1.0f);
                    mIvPsp.setAlpha(1.0f);
                    mPspTv.setAlpha(1.0f);
                    mDormancyIv.setAlpha(1.0f);
                    mDormancyTv.setAlpha(1.0f);
                    mIvRecord_cloudOrSd.setAlpha(1.0f);
                    mIvScreenShot_cloudOrSd.setAlpha(1.0f);
                } else {
                    if (!isOff) {
                        mIvScreenShot_cloudOrSd.setAlpha(0.5f);
                    }
                    mScreenShotImg.setAlpha(0.5f);
                    mScreenShotTv.setAlpha(0.5f);
                    mIvTalk.setAlpha(0.5f);
                    mTalkTv.setAlpha(0.5f);
                    mIvRecord.setAlpha(0.5f);
                    mRecordTv.setAlpha(0.5f);
                    mIvPtz.setAlpha(0.5f);
                    mPtzTv.setAlpha(0.5f);
                    mMultiScreenImg.setAlpha(0.5f);
                    mMultiScreenTv.setAlpha(0.5f);
                    mIvPsp.setAlpha(0.5f);
                    mPspTv.setAlpha(0.5f);
                    mDormancyIv.setAlpha(0.5f);
                    mDormancyTv.setAlpha(0.5f);
                    mIvRecord_cloudOrSd.setAlpha(0.5f);
                }

            }
        });
    }

    /**
     * Example: on page 1 with enable true but isSupportDown false, both download views end up
     * disabled at alpha 0.5.
     */
    public void setDownloadEnabled(boolean enable) {
        Log.d(TAG, "setDownloadEnabled,enabled = " + enable);
        // The cloud page follows the flag alone, and the SD page also needs device support.
        if (ipcCurrentItem == 0) {
            setItemEnabled(enable, ivDownload);
            setItemEnabled(enable, mRlDownload_cloudOrSd);
        } else if (ipcCurrentItem == 1) {
            setItemEnabled(enable && isSupportDown, ivDownload);
            setItemEnabled(enable && isSupportDown, mRlDownload_cloudOrSd);
        } else {
            setItemEnabled(true, ivDownload);
            setItemEnabled(true, mRlDownload_cloudOrSd);
        }
    }

    /**
     * Enabling is taken from the DownIconStatus singleton rather than from this view's own fields;
     * checkShowDownload updates the singleton's page type before calling this.
     */
    public void checkDownIconEnable() {
        boolean isEnable = DownIconStatus.getINSTANCE().CheckDownEnable();
        if (isEnable) {
            setDownloadEnabled(true);
        } else {
            setDownloadEnabled(false);
        }
    }

    @Override
    public void scrollToPage(int index, boolean smooth) {
        // Indexes outside 0..count-1 are ignored; with two pages, scrollToPage(2, ...) does
        // nothing.
        if (index < 0 || index >= mViewPager.getAdapter().getCount()) {
            return;
        }
        // A jump without animation detaches the page listener so the callback does not get
        // onPageChange for a move that the caller itself made. The dots are then set by hand and
        // the listener is put back.
        if (!smooth) {
            mViewPager.setOnPageChangeListener(null);
            mViewPager.setCurrentItem(index, false);
            mDotView.setSelected(index);
            mViewPager.setOnPageChangeListener(pageChangeListener);
        } else {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * Swaps the download icon for the progress ring and cancel button, and starts the ring at 0.
     */
    public void setDownView() {
        downProgressView.setCurrentProgress(0);
        downProgressView.setVisibility(View.VISIBLE);
        ivCancelDown.setVisibility(View.VISIBLE);
        ivDownload.setVisibility(View.GONE);
        ivDownload.setSelected(false);
    }

    /**
     * Matches stopDownloadUI except that the download row's click listener is left as it is.
     */
    public void onDownCloudFinish() {
        ivCancelDown.setVisibility(View.GONE);
        ivDownload.setVisibility(View.VISIBLE);
        ivDownload.setSelected(false);
        downProgressView.setVisibility(View.GONE);
        downProgressView.setCurrentProgress(0);
    }

    /**
     * 是否展示下载按键ui
     */
    public void setDownIconVisiable(boolean enable) {
        Log.d(TAG, "setDownIconVisiable,enable = " + enable);
        // A hidden row is also disabled and dimmed, so it cannot be clicked if something later
        // makes it visible.
        if (mRlDownload_cloudOrSd != null) {
            mRlDownload_cloudOrSd.setVisibility(enable ? View.VISIBLE : View.GONE);
            mRlDownload_cloudOrSd.setEnabled(enable);
            ivDownload.setEnabled(enable);
            mRlDownload_cloudOrSd.setAlpha(enable ? 1.0f : 0.5f);
        }
    }


    /**
     * Clears only the selection, without notifying the callback, like closeDownViewUI.
     */
    public void reSetDownloadIcon() {
        ivDownload.setSelected(false);
    }

    /**
     * The page index is stored and sent to the singleton before checkDownIconEnable, so both the
     * enabled check and the visibility below see the new page.
     */
    public void checkShowDownload(int currentItem) {
        this.ipcCurrentItem = currentItem;
        Log.d(TAG, "I = " + ipcCurrentItem);
        DownIconStatus.getINSTANCE().setPageType(currentItem);

        checkDownIconEnable();// 是否展示无效状态

        if (currentItem == 0) {//云视界
            // Despite its name, isDowldable being true leads to the icon being hidden. Example:
            // isOpenCloud false and isHaveFreeCloud false give true, so the icon is hidden because
            // there is no cloud service to download from.
            boolean isDowldable = !isOpenCloud && !isHaveFreeCloud;

            // 不能下载
            if (!isDowldable && ProductFeature.get() != null && (ProductFeature.get().isUnSupportCloudDownload() ||
                    ProductFeature.get().hasJsonRecListCompatible())) { // 不支持云下载
                isDowldable = true;
            }

            // With cloud open, the icon still hides if the product does not support cloud download
            // or uses the JSON recording-list mode, since either turns isDowldable back to true.
            setDownIconVisiable(!isDowldable);
        } else if (currentItem == 1) {//sd 界面
            // On the SD page visibility follows device support alone; for other pages visibility
            // is left as it was.
            setDownIconVisiable(isSupportDown);
        }
    }

    public int getIpcCurrentItem() {
        return ipcCurrentItem;
    }

    public boolean isSupportDown() {
        return isSupportDown;
    }

    public void setSupportDown(boolean supportDown) {
        isSupportDown = supportDown;
    }

    /**
     * Config-center callback: a null event is ignored, and only CUSTOM_SERVICE events are used,
     * which copy their isOpen flag into isOnlineCustomService.
     */
    @Override
    public void onChange(ConfigEvent event) {
        Log.i(TAG, "onChange 获取到配置事件");
        if (null == event) {
            return;
        }
        Log.i(TAG, "onChange event =" + event);
        switch (event.cmd) {
            case CUSTOM_SERVICE:
                isOnlineCustomService = event.isOpen;
                break;

            default:
                break;
        }
    }

    /**
     * Returns the flag from the last CUSTOM_SERVICE event, or false if none has arrived yet, and
     * logs every read.
     */
    public boolean isOnlineCustomService() {
        Log.i(TAG, "isOnlineCustomService =" + isOnlineCustomService);
        return isOnlineCustomService;
    }

}
