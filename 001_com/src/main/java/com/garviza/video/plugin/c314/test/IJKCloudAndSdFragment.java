/*
 * Hosts a pager with up to two recording pages, one for cloud recordings and one for SD card
 * recordings, under one date bar. It also decides which pages the user may see. onViewCreated sets
 * the permission flags: an owner device gets all of them, and any other device gets them from the
 * cached device's granted permissions. showPermissView then builds the adapter from those flags,
 * sets both date sets to today and starts loading the record-day lists. Arrow, picker and
 * checkDate changes all go through onDateSelectedBy, which sends the date to the current page's
 * child and stores it per source; updateDateButtonStatus then sets the arrows. The getters find
 * the source by the page titles "cloudFragment" and "sdVideoFragment".
 */
package com.garviza.video.plugin.c314.test;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.garviza.foundation.logger.Log;
import com.garviza.foundation.pecker.Pecker;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.cloudsd.presenter.CalreRioExistPresenter;
import com.garviza.video.plugin.c314.cloudsd.presenter.CalreRioExistPresenterImpl;
import com.garviza.video.plugin.c314.cloudsd.presenter.CalreRioExistView;
import com.garviza.common.adapter.FragmentAdapter;
import com.garviza.video.plugin.c314.main.CloudServiceManager;
import com.garviza.video.plugin.c314.test.listener.LoadingListener;
import com.garviza.video.plugin.databinding.FragmentIpcCloundAndSdBinding;
import com.app.fenravio.calender.DatePicker2;
import com.app.fenravio.calender.DatePickerDialog;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.utils.device.ProductFeature;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.device.presenter.RecPeriodPresenter;
import com.velravik.sdk.device.callback.RecPeriodView;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.widget.timerule.TimeRuleUtil;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 显示
 *  1：是否有权限访问云录像和sd 云录像
 *  2：天数控制方位选择
 *  3：两个Fragment的管理
 *  4：组合有，时间轴控制元素
 *
 */
public class IJKCloudAndSdFragment extends BaseCloundSdFragment implements View.OnClickListener, RecPeriodView {
    /**
     * Sets how many days getRecordDays asks for. The window starts 149 days before now, so it
     * covers today plus the 149 days before it.
     */
    private static final int REC_PERIOD_DAYS = 150;
    private static final String TAG = "IjkCloundAndSdFragment";

    /**
     * Set in onCreateView. showPermissView does nothing while this is still null, and most other
     * methods use it without checking.
     */
    private FragmentIpcCloundAndSdBinding mBinding;

    /**
     * A new adapter is built on each showPermissView call. Cloud is added first, then SD, and the
     * getters use the titles passed to addFragment as keys to tell the pages apart.
     */
    protected FragmentAdapter mCloudSdPagerAdapter;
    /**
     * Created only when cloud or share-message permission is held, so it stays null on SD-only
     * devices.
     */
    private IJKCloudFragmentV2 mCloundFragmnet;

    /**
     * Created only when SD permission is held.
     */
    private IJKSdFragmentV2 mSdFragment;

    /**
     * The selected cloud date. The month is 1-based because it is set from Calendar.MONTH + 1 or
     * from parsed year-month-day strings.
     */
    private int mYear_clound;
    private int mMonth_clound;
    private int mDay_clound;

    /**
     * The selected SD date. onDateSelectedBy updates it only while the cached device is ONLINE.
     */
    private int mYear_sd;
    private int mMonth_sd;
    private int mDay_sd;

    /**
     * Both dialogs are created lazily and set to null again in their dismiss listeners, so each
     * opening after a dismiss builds a new dialog.
     */
    private DatePickerDialog mDialogCloud;
    private DatePickerDialog mDialogSDCard;
    /**
     * The SD picker passes 360 selectable days. This matches the 359-day limit
     * updateDateButtonStatus uses for the left arrow off page 0.
     */
    private static final int SD_CALENDAR_SELECTABLE_DAYS = 360;
    /**
     * 云存储能够选择最近的天数
     */
    private static final int CLOUD_CALENDAR_SELECTABLE_DAYS = 30;

    /**
     * Cloud days that have recordings, filled by initData or pickDate. Only non-empty lists are
     * stored, so it is either null or non-empty.
     */
    private List<String> recordListFromPlatform;
    /**
     * SD days that have recordings, set only by onGetPecPeriod. It can still be null when the SD
     * picker first opens.
     */
    private List<String> recordListFromPlatformSD;
    /**
     * Assigned only through newInstance.
     */
    private String mDeviceId;
    /**
     * Created in onViewCreated only when the product supports record-period queries. Otherwise
     * getRecordDays is never reached.
     */
    RecPeriodPresenter recPeriodPresenter;
    /**
     * Set by changeOrientation. cancelLoading reads it so that the day button stays unclickable in
     * landscape.
     */
    private boolean isLandscape = false;


    /**
     * Kept with no arguments. Callers use newInstance to supply the device id and resume listener.
     */
    public IJKCloudAndSdFragment() {
    }


    private void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    /**
     * Sets the device id and resume listener on the new instance before it is attached.
     * onViewCreated and showPermissView read both.
     */
    public static IJKCloudAndSdFragment newInstance(String deviceId, OnResumeListener listener) {
        IJKCloudAndSdFragment ijkCloundAndSdFragment = new IJKCloudAndSdFragment();
        ijkCloundAndSdFragment.setDeviceId(deviceId);
        ijkCloundAndSdFragment.setOnResumeListener(listener);
        return ijkCloundAndSdFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //1 获取SD卡录像的日期列表
    private void getRecordDays() {
        // Converts now to epoch seconds and steps back whole days. For example, 86400 × (150 − 1)
        // = 12,873,600 seconds earlier. The presenter answers through onGetPecPeriod.
        long timeSecond = System.currentTimeMillis() / 1000;
        long startTime = timeSecond - 60 * 60 * 24 * (REC_PERIOD_DAYS - 1);
        Log.i(TAG, "getRecordDays()  " +
                        "支持拉起本地录像日期列表 getRecordDays() " +
                        "startTime =" + startTime
        );
        // The start is cast to int for the presenter. REC_PERIOD_DAYS is passed as the day count
        // from that start.
        recPeriodPresenter.getRecPeriod((int) startTime, REC_PERIOD_DAYS, 1);
    }


    /**
     * Only inflates the binding here. Listeners and permission handling wait for onViewCreated,
     * when the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.w(TAG, "onCreateView");
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ipc_clound_and_sd, container, false);
        return mBinding.getRoot();
    }


    /**
     * Forwards the alarm refresh to whichever children exist. Either one may be null depending on
     * permissions.
     */
    @Override
    public void onRefreshAlarmView(String pushMsg) {
        if (mCloundFragmnet != null) {
            mCloundFragmnet.onRefreshAlarmView(pushMsg);
        }

        if (mSdFragment != null) {
            mSdFragment.onRefreshAlarmView(pushMsg);
        }
    }

    /**
     * Posts to rlBottom, so the date change runs later on the UI thread instead of inside the
     * caller's stack. It then goes through the same path as the picker and arrow selections.
     */
    @Override
    public void checkDate(final int year, final int month, final int day) {
        mBinding.rlBottom.post(new Runnable() {

            @Override
            public void run() {
                onDateSelectedBy(year, month, day);
            }
        });

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.w(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // The presenter has to exist before showPermissView runs, because the SD branch there
        // calls getRecordDays only when it is non-null.
        if (ProductFeature.get().isSupportGetRecPeriod()) {
            //默认创建日期列表
            recPeriodPresenter = new RecPeriodPresenter(mDeviceId, this);
        }

        Log.w(TAG, "onViewCreated isOwnerDevice =" + ProductFeature.get().isOwnerDevice());
        if (ProductFeature.get().isOwnerDevice()) {
            // On an owner device all four flags are true, so the pager is built at once with both
            // pages.
            mHasSD = true;
            mHasCloud = true;
            mHasShareMessagePermission = true;
            mIsMy = true;
            showPermissView();
        } else {
            mIsMy = false;
            // Non-owner path: the flags come from the cached device. A null device or an empty
            // permission list leaves the flags as they were, and no pages are built here;
            // setPermission later calls showPermissView.
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device != null) {
                List<DevSharePermission> givenPermissions = device.getGivenPermissions();
                // Only a non-empty list is scanned. Otherwise the flags keep their earlier values,
                // which may be their defaults.
                if (givenPermissions != null && givenPermissions.size() > 0) {
                    Log.w(TAG, "已经请求过权限了");
                    findPermissions(givenPermissions);
                } else {
                    Log.w(TAG, "givenPermissions is null");
                }
            } else {
                Log.w(TAG, "device is null");
            }
        }

        //更新sd不存储视频的UI
        if (ProductFeature.get().getLocalRecordSpace() == 0) {
            // When the product reports zero local record space, the SD tab uses a different
            // selector drawable.
            mBinding.llCloudSd.ivSd.setImageResource(R.drawable.btn_sd_selector);
        }

        //初始化View&Listener
        initListener();
    }

    //寻找权限：如果本地设备未授权，则客户端做假拦截，辅以页面提示"无权限看视频"
    public void findPermissions(List<DevSharePermission> full) {
        // These two results live only in locals, so they appear in the log but affect nothing
        // else.
        boolean hasTalk = false;//语音对讲
        boolean hasVideoCtrl = false;//视频云控

        // A flag is set only by an entry with the matching permission code and status 1. Nothing
        // here clears a flag, so a flag that is already true stays true. Duplicate entries are
        // harmless.
        for (DevSharePermission item : full) {
            //消息权限
            if (item.getPermissionValue() == 10004 && item.getStatus() == 1) {
                mHasShareMessagePermission = true;
            }
            //云录像权限
            if (item.getPermissionValue() == 10006 && item.getStatus() == 1) {
                mHasCloud = true;
            }
            //语音对讲权限
            if (item.getPermissionValue() == 10002 && item.getStatus() == 1) {
                hasTalk = true;
            }
            //云台控制
            if (item.getPermissionValue() == 10003 && item.getStatus() == 1) {
                hasVideoCtrl = true;
            }
            //SD卡录像权限
            if (item.getPermissionValue() == 10007 && item.getStatus() == 1) {
                mHasSD = true;
            }
        }

        Log.i(TAG, "hasMsg: " + mHasShareMessagePermission
                + "   mHasCloud: " + mHasCloud
                + "   hasTalk: " + hasTalk
                + "   hasVideoCtrl: " + hasVideoCtrl
                + "   mHasSD: " + mHasSD
        );
    }

    /**
     * Prefetches the cloud record days so the cloud picker can mark them. The request runs only
     * when the cloud page will exist, using the same condition showPermissView uses to add that
     * page.
     */
    private void initData() {
        if (mHasCloud || mHasShareMessagePermission) {
            CalreRioExistPresenter calreRioExistPresenter = new CalreRioExistPresenterImpl(new CalreRioExistView() {
                @Override
                public void onCalreRioExistResult(List<String> list) {
                    // A null or empty answer is ignored. pickDate therefore sees null and fetches
                    // again when the picker is opened.
                    if (list != null && list.isEmpty() == false) {
                        recordListFromPlatform = list;
                        Log.w(TAG, "recordListFromPlatform =" + String.valueOf(recordListFromPlatform));
                    }
                }

                @Override
                public void onCalreRioExistError(Throwable e) {

                }
            });

            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the + 1. The day count is 30 + 1 = 31, one more
            // than the days the cloud picker can select.
            calreRioExistPresenter.getRecordExistedSince(mDeviceId, 1, c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), CLOUD_CALENDAR_SELECTABLE_DAYS + 1);
        }

    }


    @Override
    public void setPermission(boolean cloud, boolean sharemessage, boolean sd) {
        // All three flags are overwritten, not combined with earlier values, and then the pages
        // are rebuilt from them.
        Log.w(TAG, "setPermission hasCloud=" + cloud + ",hasShareMessagePermission=" + sharemessage + ",hasSD=" + sd);
        mHasCloud = cloud;
        mHasShareMessagePermission = sharemessage;
        mHasSD = sd;
        showPermissView();
    }

    //初始化点击和翻页监听
    private void initListener() {
        // The two source icons, the day button and both arrows share onClick, which tells them
        // apart by view id.
        mBinding.llCloudSd.ivCloud.setOnClickListener(this);
        mBinding.llCloudSd.ivSd.setOnClickListener(this);
        mBinding.llCloudSd.llDay.setOnClickListener(this);

        mBinding.llCloudSd.ivDayLeft.setOnClickListener(this);
        mBinding.llCloudSd.ivDayRight.setOnClickListener(this);
        /*
            两个子Fragment通知下面监听
        */
        setFragmentCallBack(mCallBack);
        // Keeps the date bar, push messages and the landscape timeline in step when the user
        // swipes between pages.
        mBinding.llCloudSd.viewPagerCloudSd.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Clears the pending push message on both children, so a message chosen on one
                // page does not carry over to the other.
                toResetPushMsg();//消息清除
                // Posted so that the icon and arrow updates run after this callback returns and
                // the pager has settled on the new page.
                mBinding.llCloudSd.viewPagerCloudSd.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageSelectChange(position);
                    }
                });
                // mCallBack comes from the base class. It receives the selected position and, for
                // the timeline, the record list, the cloud service create time, the day start and
                // the current playback time.
                if (mCallBack != null) {
                    // 1 切换横屏状态下的，录像显示
                    mCallBack.onPageSelectedChange(position);
                    // 2 时间轴道
                    //1.获取翻页的个数
                    int count = mCloudSdPagerAdapter.getCount();
                    //2. 获取设备的云录制信息,用于为时间轴准备数据
                    GetCVRsInfo2Response findCloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
                    // With two pages, position 0 is always cloud and position 1 is SD. The cloud
                    // create time falls back to 0 when no cloud service entry is cached for the
                    // device.
                    if (count == 2) {
                        if (mCloundFragmnet != null && position == 0) {
                            mCallBack.onLandScreenTimeLineInfo(position, mCloundFragmnet.getCalreRioInfoList(),
                                    findCloudServiceCache != null?findCloudServiceCache.getCreateTime():0L,
                                    mCloundFragmnet.getDayZeorTime(), mCloundFragmnet.getCurrentTime());
                        }
                        if (mSdFragment != null && position == 1) {
                            mCallBack.onLandScreenTimeLineInfo(position, mSdFragment.getRecordInfoList(),
                                    findCloudServiceCache != null?findCloudServiceCache.getCreateTime():0L,
                                    mSdFragment.getDayZeorTime(), mSdFragment.getCurrentTime());
                        }

                    } else {
                        // With one page, each non-null child reports its timeline at the given
                        // position. In that case it is the only page showing.
                        if (mCloundFragmnet != null) {
                            mCallBack.onLandScreenTimeLineInfo(position, mCloundFragmnet.getCalreRioInfoList(),
                                    findCloudServiceCache != null?findCloudServiceCache.getCreateTime():0L,
                                    mCloundFragmnet.getDayZeorTime(), mCloundFragmnet.getCurrentTime());
                        }
                        if (mSdFragment != null) {
                            mCallBack.onLandScreenTimeLineInfo(position, mSdFragment.getRecordInfoList(),
                                    findCloudServiceCache != null?findCloudServiceCache.getCreateTime():0L,
                                    mSdFragment.getDayZeorTime(), mSdFragment.getCurrentTime());
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //离线显示，直接调用
    public void showEmmcOfflineSleepView(PlayStatus.VideoStatus status) {
        // The offline or sleep status is passed only to the SD child, and only when it exists.
        if (mSdFragment != null) {
            mSdFragment.showOffLineView(status);
        }
    }

    /*
    * 根据权限显示云录像/SD卡页面，或无权限提示
    */
    public void showPermissView() {
        Log.w(TAG, "showPermissView 11111 mHasCloud=" + mHasCloud + ",mHasShareMessagePermission=" + mHasShareMessagePermission + ",mHasSD=" + mHasSD);
        // Returns before onCreateView has inflated the binding. Flags set before that are applied
        // by a later call, such as the one onViewCreated makes.
        if (mBinding == null) return;
        Log.w(TAG, "showPermissView mHasCloud=" + mHasCloud + ",mHasShareMessagePermission=" + mHasShareMessagePermission + ",mHasSD=" + mHasSD);
        // With no permission at all, only the no-permission panel is shown. No adapter is built
        // and the children stay null.
        if (!mHasCloud && !mHasShareMessagePermission && !mHasSD) {//此处必须拦截
            mBinding.rlShareNoPermission.getRoot().setVisibility(View.VISIBLE);
            mBinding.llCloudSd.getRoot().setVisibility(View.GONE);
        } else {
            // 索要设备支持的云录历史周期

            initData();

            // mBinding.llCloudSd.viewPagerCloudSd 这个View 是一个自定义ViewPager里面装着两个Fragment
            //mCloudSdPagerAdapter 是上面的最大框架的，里面有多个Fragment,底部有时间轴那个
            mCloudSdPagerAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager());
            //更新标志
            mBinding.rlShareNoPermission.getRoot().setVisibility(View.GONE);
            // The adapter is built before this point and the pager is shown. From here each
            // permitted page is added, cloud first.
            mBinding.llCloudSd.getRoot().setVisibility(View.VISIBLE);

            // 1 云插件的的开始
            // 云功能开始显示
            if (mHasCloud || mHasShareMessagePermission) {
                // The cloud icon is selected by default whenever the cloud page exists. The gap
                // between the icons appears only when the SD icon is shown too.
                mBinding.llCloudSd.ivCloud.setVisibility(View.VISIBLE);
                mBinding.llCloudSd.ivCloud.setSelected(true);
                // 是否显示
                if (mHasSD) {
                    mBinding.llCloudSd.ivGap.setVisibility(View.VISIBLE);
                } else {
                    mBinding.llCloudSd.ivGap.setVisibility(View.GONE);
                }
                //转入时间轴直到开始回放的主要过程，这个底部有时间轴的拟定，都叫云服务
                mCloundFragmnet = IJKCloudFragmentV2.newInstance(mDeviceId, onResumeListener);
                // While the cloud child is loading, the date bar is dimmed to 0.5 alpha and both
                // arrows and the day button stop taking clicks, so the date cannot change
                // mid-load.
                mCloundFragmnet.setLoadingListener(new LoadingListener() {
                    @Override
                    public void onLoading() {
                        //正在加载时，禁用条按键
                        Log.e(TAG, "onLoading()");
                        if(mBinding != null) {
                            mBinding.llCloudSd.llSelectDate.setAlpha(0.5f);
                            mBinding.llCloudSd.ivDayLeft.setClickable(false);
                            mBinding.llCloudSd.ivDayRight.setClickable(false);
                            mBinding.llCloudSd.llDay.setClickable(false);
                        }
                    }

                    @Override
                    public void cancelLoading() {
                        //取消加载，启用条按键
                        Log.e(TAG, "cancelLoading()");
                        if(mBinding != null) {
                            mBinding.llCloudSd.llSelectDate.setAlpha(1.0f);
                            mBinding.llCloudSd.ivDayLeft.setClickable(true);
                            mBinding.llCloudSd.ivDayRight.setClickable(true);
                            // The day button comes back only in portrait, matching
                            // changeOrientation, which disables it in landscape.
                            mBinding.llCloudSd.llDay.setClickable(!isLandscape);
                        }
                    }
                });
                // 给它一个权限标识
                mCloundFragmnet.setPermission(mHasCloud, mHasShareMessagePermission, mHasSD);
                mCloundFragmnet.setFragmentCallBack(mCallBack);
                // Added first, so it is page 0. Every title lookup in this class relies on the
                // string "cloudFragment".
                mCloudSdPagerAdapter.addFragment(mCloundFragmnet, "cloudFragment");

            } else {
                mBinding.llCloudSd.ivCloud.setVisibility(View.GONE);
            }

            // 2. 是否有存储的前执行
            if (mHasSD) {
                //重要：平台的存储的日期列表
                //获取SD卡已录制时间的日期列表
                if (ProductFeature
                        .get()
                        .isSupportGetRecPeriod()) {
                    // The SD day list is requested only when the feature is supported and
                    // onViewCreated created the presenter. The result fills
                    // recordListFromPlatformSD through onGetPecPeriod.
                    if (recPeriodPresenter != null) {
                        getRecordDays();
                    }
                }

                mBinding.llCloudSd.ivSd.setVisibility(View.VISIBLE);
                // The SD icon starts selected only when it is the only page. Otherwise the cloud
                // icon keeps the selection.
                if (!mHasCloud && !mHasShareMessagePermission) {
                    mBinding.llCloudSd.ivSd.setSelected(true);
                }

                //sd卡存储的录像扔过来的
                mSdFragment = IJKSdFragmentV2.newInstance(mDeviceId);
                mSdFragment.setPermission(mHasCloud, mHasShareMessagePermission, mHasSD);
                mSdFragment.setFragmentCallBack(mCallBack);
                // The SD page is added after cloud, so it is page 1 when both exist and page 0
                // when it is alone. The getters find it by "sdVideoFragment".
                mCloudSdPagerAdapter.addFragment(mSdFragment, "sdVideoFragment");
            } else {
                mBinding.llCloudSd.ivSd.setVisibility(View.GONE);

            }

            // 3. 设置ViewPager底部的适配器
            mBinding.llCloudSd.viewPagerCloudSd.setAdapter(mCloudSdPagerAdapter);
            // One Calendar snapshot seeds every child and both date sets, so they all agree on
            // today even near midnight.
            Calendar c = Calendar.getInstance();
            //4 云/SD日历
            for (int i = 0; i < mCloudSdPagerAdapter.getCount(); i++) {
                //0 - cloud日历， 1 -SD日历
                ((BaseCloundSdFragment) mCloudSdPagerAdapter.getItem(i)).checkDate(
                        c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            }

            // 5 右极显示处理
            // 4.1 云的日历
            mYear_clound = c.get(Calendar.YEAR);
            // Both sources start at today, which is why the right arrow, which moves to a later
            // date, is disabled right after this.
            mMonth_clound = c.get(Calendar.MONTH) + 1;
            mDay_clound = c.get(Calendar.DAY_OF_MONTH);
            //4.2 默认的SD日历
            mYear_sd = c.get(Calendar.YEAR);
            mMonth_sd = c.get(Calendar.MONTH) + 1;
            mDay_sd = c.get(Calendar.DAY_OF_MONTH);
            //禁用向后切换日期按钮
            mBinding.llCloudSd.ivDayRight.setEnabled(false);
            // 4.4 更换它的透明度
            mBinding.llCloudSd.ivDayRight.setAlpha(0.3f);
            // 4.5 云日历按钮
            mBinding.llCloudSd.tvDay.setText(String.format(getStringSafe(R.string.date_month_day), String.valueOf(mMonth_clound), String.valueOf(mDay_clound)));
        }
    }

    // 4.1 云的日历 使用接口 BaseCloudFragment.class :IJKCloudFragmentV2, IJKSdFragmentV2
    public void onDateSelectedBy(int year, int month, int day) {
        //更新下面的按钮 摁下的时间按钮
        if (!mHasCloud && !mHasShareMessagePermission) {//SD卡
            // SD-only mode. The SD child is asked for the day, and the SD date is stored, only
            // while the cached device is ONLINE. The label and arrows below are updated in either
            // case.
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device != null && device.getOnlineType() == OnlineType.ONLINE) {
                //三：请求SD卡录像视频
                if (mSdFragment != null) {
                    mSdFragment.checkDate(year, month, day);
                }
                mYear_sd = year;
                mMonth_sd = month;
                mDay_sd = day;
            }
            Log.d(TAG, "only sd perssiom onDateSelected,"
                    + " year: " + year
                    + ", month: " + month
                    + ", day: " + day);
        } else {//云
            Log.d(TAG, "have clound perssiom onDateSelected,"
                    + " year: " + year
                    + ", month: " + month
                    + ", day: " + day);
            // With cloud permission, page 0 is the cloud page, so the date goes to the cloud child
            // and the cloud date set. Any other page is SD and follows the same online rule as
            // SD-only mode.
            if (mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem() == 0) {
                // 1. 是选项自动跳到 显示云录现在的界面上
                if (mCloundFragmnet != null) {
                    //二： 请求云录视屏
                    mCloundFragmnet.checkDate(year, month, day);
                }
                mYear_clound = year;
                mMonth_clound = month;
                mDay_clound = day;
            } else {
                // 却认整是SD序列
                Device device = DeviceCache.getInstance().getDevice(mDeviceId);
                if (device != null && device.getOnlineType() == OnlineType.ONLINE) {
                    if (mSdFragment != null) {
                        //三：请求sd卡视频
                        mSdFragment.checkDate(year, month, day);
                    }
                    mYear_sd = year;
                    mMonth_sd = month;
                    mDay_sd = day;
                }
            }
        }
        //四 更新日期按钮状态
        updateDateButtonStatus(year, month, day);
    }

    /**
     * Sets the date label and the arrow states for the given day. dateDiff comes from
     * DateUtil.dateDiff2, measured from the selected day's start to now, and is compared with 1,
     * 29 and 359. Below 1 means today: the right arrow is off and the left arrow on. Above 29
     * turns the left arrow off on page 0; on any other page the left arrow goes off only above
     * 359. For example, 45 gives both arrows enabled on page 1, but only the right arrow on page
     * 0.
     */
    public void updateDateButtonStatus(int year, int month, int day) {
        //更新左能日历的按钮
        mBinding.llCloudSd.tvDay.setText(String.format(getStringSafe(R.string.date_month_day), String.valueOf(month), String.valueOf(day)));
        String lastDay = TimeRuleUtil.getLastDay(year + "-" + month + "-" + day, 1);
        // 选中日期距今的天数
        float dateDiff = DateUtil.dateDiff2(TimeRuleUtil.getLastDay1(year + "-" + month + "-" + day, 0),
                System.currentTimeMillis());
        Log.d(TAG, "updateDateButtonStatus, compareTo: " + lastDay.compareTo(TimeRuleUtil.getCurrentDate()) + "---v=" + dateDiff);
        if (dateDiff < 1f) {
            mBinding.llCloudSd.ivDayRight.setEnabled(false);
            mBinding.llCloudSd.ivDayRight.setAlpha(0.3f);
            mBinding.llCloudSd.ivDayLeft.setEnabled(true);
            mBinding.llCloudSd.ivDayLeft.setAlpha(1f);
        } else if (dateDiff > 29f) {
            mBinding.llCloudSd.ivDayRight.setEnabled(true);
            mBinding.llCloudSd.ivDayRight.setAlpha(1f);
            if (mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem() == 0) {
                mBinding.llCloudSd.ivDayLeft.setEnabled(false);
                mBinding.llCloudSd.ivDayLeft.setAlpha(0.3f);
            } else if (dateDiff > 359f) {
                mBinding.llCloudSd.ivDayLeft.setEnabled(false);
                mBinding.llCloudSd.ivDayLeft.setAlpha(0.3f);
            } else {
                mBinding.llCloudSd.ivDayLeft.setEnabled(true);
                mBinding.llCloudSd.ivDayLeft.setAlpha(1f);
            }
        } else {
            mBinding.llCloudSd.ivDayRight.setEnabled(true);
            mBinding.llCloudSd.ivDayRight.setAlpha(1f);
            mBinding.llCloudSd.ivDayLeft.setEnabled(true);
            mBinding.llCloudSd.ivDayLeft.setAlpha(1f);
        }
    }

    // 防空
    public String getStringSafe(@StringRes int resId) throws Resources.NotFoundException {
        // Returns an empty string rather than throwing when the fragment has no context. The date
        // label is then formatted from that empty pattern.
        Context ctx = getContext();
        if (ctx == null) {
            Log.w(TAG, "getStringSafe, ctx == null");
            return "";
        }
        return ctx.getString(resId);
    }

    //按天数切换选中的日期
    public void changeDaySelect(int change) {
        // Fallback: the cloud date with no shift. It is used when the SD branches below find the
        // device offline, so the selection moves to the stored cloud date.
        String lastDay = TimeRuleUtil.getLastDay(mYear_clound + "-" + mMonth_clound + "-" + mDay_clound, 0);
        if (!mHasCloud && !mHasShareMessagePermission) {
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device != null && device.getOnlineType() == OnlineType.ONLINE) {
                //更新选择的日期
                lastDay = TimeRuleUtil.getLastDay(mYear_sd + "-" + mMonth_sd + "-" + mDay_sd, change);
            }
        } else {
            // The current page decides which stored date is shifted. onClick passes 1 from the
            // left arrow and -1 from the right arrow.
            if (mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem() == 0) {
                //更新选择的日期
                lastDay = TimeRuleUtil.getLastDay(mYear_clound + "-" + mMonth_clound + "-" + mDay_clound, change);
            } else {
                Device device = DeviceCache.getInstance().getDevice(mDeviceId);
                if (device != null && device.getOnlineType() == OnlineType.ONLINE) {
                    lastDay = TimeRuleUtil.getLastDay(mYear_sd + "-" + mMonth_sd + "-" + mDay_sd, change);
                }
            }
        }
        Log.w(TAG, "lastDay =" + lastDay);
        // Expects "year-month-day" from TimeRuleUtil. Integer.valueOf throws NumberFormatException
        // if a part is not numeric.
        String[] split = lastDay.split("-");
        //更新上面的提示栏目的文字
        onDateSelectedBy(
                Integer.valueOf(split[0]),
                Integer.valueOf(split[1]),
                Integer.valueOf(split[2])
        );
    }

    //显示SD卡的时间选择UI
    public void showSdPickDialog() {
        // Built once per opening. If the SD day list has not arrived yet, the dialog starts with
        // null, and onGetPecPeriod pushes the list in later while the dialog exists.
        if (mDialogSDCard == null) {
            mDialogSDCard = new DatePickerDialog(getActivity(), recordListFromPlatformSD, SD_CALENDAR_SELECTABLE_DAYS, new DatePicker2.OnDateChangListener() {
                @Override
                public void onYearChange(int year) {

                }

                @Override
                public void onMonthChange(int month, int year, int month1) {
                    Log.e(TAG, "onMonthChange month =" + month + ",year =" + year);
                }

                @Override
                public void onDayChange(int day) {

                }
            });
            mDialogSDCard.setDateSelectListener(new DatePickerDialog.IDateSelectListener() {
                @Override
                public void onDateSelect(String dateString) {
                    // Ignores empty strings and strings with fewer than three dash-separated
                    // parts. Anything else is parsed as year, month and day, so a non-numeric part
                    // would throw from parseInt.
                    if (!TextUtils.isEmpty(dateString)) {
                        String[] dateArray = dateString.split("-");
                        if (dateArray.length < 3) {
                            return;
                        }
                        int selYear = Integer.parseInt(dateArray[0]);
                        int selMonth = Integer.parseInt(dateArray[1]);
                        int selDay = Integer.parseInt(dateArray[2]);
                        //对选择的时间进行判断
                        onDateSelectedBy(selYear, selMonth, selDay);
                    }
                }

                @Override
                public void onSelectIllegalDate() {
                }
            });
            // On dismiss, the day button is unselected and the dialog is cleared and set to null.
            // The next showSdPickDialog call then builds a new dialog with the current SD list.
            mDialogSDCard.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d(TAG, "mDialogSDCard onDismiss");
                    mBinding.llCloudSd.imgDay.setSelected(false);
                    //内存释放
                    mDialogSDCard.clear();
                    mDialogSDCard = null;
                }
            });
        }

        // Preselects the stored SD date, which may differ from the cloud date.
        mDialogSDCard.setCurrentDay(mYear_sd + "-" + mMonth_sd + "-" + mDay_sd);
        mDialogSDCard.show();
    }

    //显示云服务或SD卡视频的选时间的UI操作
    public void pickDate() {
        // 点击摁键的行为 日历历史SD
        if (!mHasCloud && !mHasShareMessagePermission) {//SD卡
            // With no cloud or share-message permission the only page is SD, so the SD picker is
            // always used.
            showSdPickDialog();
        } else {
            // 如果页面是显示云存储这一页
            if (mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem() == 0) {
                // If no cloud day list is held, a fetch starts, and its callback opens the picker
                // once the answer arrives. A failure also opens it, just without marked days.
                if (recordListFromPlatform == null) {
                    CalreRioExistPresenter calreRioExistPresenter = new CalreRioExistPresenterImpl(new CalreRioExistView() {
                        @Override
                        public void onCalreRioExistResult(List<String> list) {
                            if (list == null || list.isEmpty()) {
                                //无录像日期
                            } else {
                                recordListFromPlatform = list;
                            }
                            doDatePicker();
                            doDatePicker();
                        }

                        @Override
                        public void onCalreRioExistError(Throwable e) {
                            doDatePicker();
                        }
                    });
                    Calendar calendar = Calendar.getInstance();
                    calreRioExistPresenter.getRecordExistedSince(mDeviceId, 1, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), CLOUD_CALENDAR_SELECTABLE_DAYS + 1);
                }

                // Opens the picker at once only when a non-empty list is already held. Since only
                // non-empty lists are ever stored, a null list leaves the opening to the fetch
                // callback above.
                if (recordListFromPlatform != null && !recordListFromPlatform.isEmpty()) {
                    doDatePicker();
                }
            } else {//如果页面是显示sd卡这一页
                showSdPickDialog();
            }
        }
    }

    /**
     * Builds the cloud picker lazily with the cloud day list, or with null when none is held,
     * allowing 30 selectable days. It then shows the dialog preselected on the stored cloud date.
     */
    private void doDatePicker() {
        if (mDialogCloud == null) {
            if (recordListFromPlatform != null) {
                mDialogCloud = new DatePickerDialog(getActivity(), recordListFromPlatform, CLOUD_CALENDAR_SELECTABLE_DAYS);
            } else {
                mDialogCloud = new DatePickerDialog(getActivity(), null, CLOUD_CALENDAR_SELECTABLE_DAYS);
            }
            mDialogCloud.setDateSelectListener(new DatePickerDialog.IDateSelectListener() {
                @Override
                public void onDateSelect(String dateString) {
                    if (!TextUtils.isEmpty(dateString)) {
                        String[] dateArray = dateString.split("-");
                        if (dateArray.length < 3) {
                            return;
                        }
                        int selYear = Integer.parseInt(dateArray[0]);
                        int selMonth = Integer.parseInt(dateArray[1]);
                        int selDay = Integer.parseInt(dateArray[2]);
                        //对选择的时间进行判断
                        onDateSelectedBy(selYear, selMonth, selDay);
                    }
                }

                @Override
                public void onSelectIllegalDate() {
                }
            });

            // Dismissal unselects the day button and sets the dialog to null, so the next opening
            // picks up any newer recordListFromPlatform.
            mDialogCloud.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d(TAG, "mDialogCloud onDismiss");
                    mBinding.llCloudSd.imgDay.setSelected(false);
                    //内存释放
                    mDialogCloud.clear();
                    mDialogCloud = null;
                }
            });
        }

        //设置当前选中的日期
        mDialogCloud.setCurrentDay(mYear_clound + "-" + mMonth_clound + "-" + mDay_clound);
        //显示UI控件
        mDialogCloud.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left arrow passes 1 and the right arrow passes -1 to changeDaySelect. The right
        // arrow starts disabled because the default date is today.
        if (id == R.id.iv_day_left) {//向前切换日期按钮

            changeDaySelect(1);
        } else if (id == R.id.ll_day) {//日期弹窗选择日期

            // The day icon is marked selected while a picker is open. The dismiss listeners of
            // both dialogs unselect it.
            pickDate();
            mBinding.llCloudSd.imgDay.setSelected(true);
        } else if (id == R.id.iv_day_right) {//向后切换日期按钮
            changeDaySelect(-1);

        } else if (id == R.id.iv_cloud) {//切换到云录像显示页面
            // The icons switch pages directly. onPageSelectChange maps index 1 to page 0 when SD
            // is the only page.
            onPageSelectChange(0);
        } else if (id == R.id.iv_sd) {//切换到sd卡页面显示
            onPageSelectChange(1);
        }
    }

    //云或者sd卡控制栏
    public void onPageSelectChange(int index) {
        // Index 0 shows page 0 with the cloud icon selected and the cloud date on the bar. Any
        // other index selects the SD icon and the SD date, on page 1 or on page 0 when the adapter
        // holds one page.
        if (index == 0) {
            //显示这个Fragment
            mBinding.llCloudSd.viewPagerCloudSd.setCurrentItem(0);
            // 切换选项
            mBinding.llCloudSd.ivCloud.setSelected(true);
            mBinding.llCloudSd.ivSd.setSelected(false);

            //更新对应的日期
            updateDateButtonStatus(mYear_clound, mMonth_clound, mDay_clound);
        } else {
            //显示这个Fragment
            if (mCloudSdPagerAdapter.getCount() == 1) {
                mBinding.llCloudSd.viewPagerCloudSd.setCurrentItem(0);
            } else {
                mBinding.llCloudSd.viewPagerCloudSd.setCurrentItem(1);
            }
            //切换选项
            mBinding.llCloudSd.ivCloud.setSelected(false);
            mBinding.llCloudSd.ivSd.setSelected(true);


            //更新对应的日期
            updateDateButtonStatus(mYear_sd, mMonth_sd, mDay_sd);
        }
    }

    /**
     * Maps the current page title to 0 for cloud and 1 for SD. It falls back to 0 when there is no
     * adapter or the title is not recognised.
     */
    public int getPageType() {
        int index = mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem();
        if (mCloudSdPagerAdapter != null) {
            if (mCloudSdPagerAdapter.getPageTitle(index).equals("cloudFragment")) {
                return 0;
            } else if (mCloudSdPagerAdapter.getPageTitle(index).equals("sdVideoFragment")) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Uses getPageType, so the default of 0 goes to the cloud child.
     */
    public DownloadVideoType getFragmentVideoType() {
        int index = getPageType();
        if (index == 0) {
            return mCloundFragmnet.getVideoType();
        } else {
            return mSdFragment.getVideoType();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears pending push messages on both children whenever the fragment stops.
        toResetPushMsg();/*重置推送消息*/
    }

    /**
     * The title decides which stored year is returned: cloud or SD. An unrecognised title gives 0,
     * and getMonth and getDay follow the same pattern.
     */
    public int getYear() {
        int index = mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem();
        if (mCloudSdPagerAdapter.getPageTitle(index).equals("cloudFragment")) {
            return mYear_clound;
        } else if (mCloudSdPagerAdapter.getPageTitle(index).equals("sdVideoFragment")) {
            return mYear_sd;
        }
        return 0;
    }

    public int getDay() {
        int index = mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem();
        if (mCloudSdPagerAdapter.getPageTitle(index).equals("cloudFragment")) {
            return mDay_clound;
        } else if (mCloudSdPagerAdapter.getPageTitle(index).equals("sdVideoFragment")) {
            return mDay_sd;
        }
        return 0;
    }

    public int getMonth() {
        int index = mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem();
        if (mCloudSdPagerAdapter.getPageTitle(index).equals("cloudFragment")) {
            return mMonth_clound;
        } else if (mCloudSdPagerAdapter.getPageTitle(index).equals("sdVideoFragment")) {
            return mMonth_sd;
        }
        return 0;
    }

    public View getCloudSDCardView() {
        return mBinding.llCloudSd.ivCloud;
    }

    public View getCloudSDView() {
        return mBinding.llCloudSd.viewPagerCloudSd;
    }

    /**
     * Both children are checked for null, since either can be missing depending on permissions.
     */
    public void toResetPushMsg() {
        if (mCloundFragmnet != null) {
            mCloundFragmnet.resetPushMsg();
        }
        if (mSdFragment != null) {
            mSdFragment.resetPushMsg();
        }
    }

    /**
     * On the SD page this returns the child's push message. On the cloud page it returns the
     * child's message when there is one or when isAlarm is false. Otherwise it makes a message
     * from the recording segment that contains the playback position. It returns null when no page
     * or segment matches.
     */
    public PushMsg getToDownPushMsg(boolean isAlarm) {
        Log.d(TAG, "getToDownPushMsg()," +
                "isAlarm = " + isAlarm);
        int index = mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem();
        if (mCloudSdPagerAdapter.getPageTitle(index).equals("cloudFragment")) {
            if (!isAlarm) {
                return mCloundFragmnet.getPushMsg();
            } else {
                if (mCloundFragmnet.getPushMsg() != null) {
                    return mCloundFragmnet.getPushMsg();
                } else {
                    ArrayList<CalreRioInfo> calreRioInfoList = mCloundFragmnet.getCalreRioInfoList();
                    // The position is the selected day's start plus currentTime × 1000 plus 1000.
                    // For example, currentTime 3600 gives dayStart + 3,601,000.
                    long ts = DateUtil.formatDate(getYear(), getMonth(), getDay()) +
                            (mCloundFragmnet.getCurrentTime() * 1000) + 1000L;
                    Log.d(TAG, "getDownloadType,ts = " + ts + ",size = " + calreRioInfoList.size());
                    for (CalreRioInfo list : calreRioInfoList) {
                        Log.d(TAG, list.getStartTime() + "," + list.getTimeLen() + "," + list.getRealTimeLen());
                        // Strict bounds: a segment matches only when start < ts < start + timeLen.
                        // The first matching segment becomes a new PushMsg with its start, length
                        // and real length.
                        if (list.getStartTime() < ts &&
                                ts < list.getStartTime() + list.getTimeLen()) {
                            PushMsg push = new PushMsg();
                            push.setCreateTime(list.getStartTime());
                            push.setRealTimeLen(list.getRealTimeLen());
                            push.setTimeLen(list.getTimeLen());
                            return push;
                        }
                    }
                }
            }
        } else if (mCloudSdPagerAdapter.getPageTitle(index).equals("sdVideoFragment")) {
            return mSdFragment.getPushMsg();
        }
        return null;
    }

    /**
     * Gives the current page child's playback time, or -1 when the page title is not recognised.
     */
    public int getCurrentTime() {
        int index = mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem();
        if (mCloudSdPagerAdapter.getPageTitle(index).equals("cloudFragment")) {
            return mCloundFragmnet.getCurrentTime();
        } else if (mCloudSdPagerAdapter.getPageTitle(index).equals("sdVideoFragment")) {
            return mSdFragment.getCurrentTime();
        }
        return -1;
    }

    //获取当前页的录像列表
    public ArrayList<CalreRioInfo> getRecordListInfo() {
        // The current page's record list, or null for an unrecognised title.
        int index = mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem();
        if (mCloudSdPagerAdapter.getPageTitle(index).equals("cloudFragment")) {
            return mCloundFragmnet.getCalreRioInfoList();
        } else if (mCloudSdPagerAdapter.getPageTitle(index).equals("sdVideoFragment")) {
            return mSdFragment.getRecordInfoList();
        }
        return null;
    }

    /**
     * getPageTitle returns a CharSequence, so contentEquals compares its contents. An unknown
     * title is logged, reported through Pecker, and counted as 0.
     */
    @Override
    public int getVisibleRecordListCount() {
        int index = mBinding.llCloudSd.viewPagerCloudSd.getCurrentItem();
        CharSequence pageTitle = mCloudSdPagerAdapter.getPageTitle(index);
        if ("cloudFragment".contentEquals(pageTitle)) {
            return mCloundFragmnet.getVisibleRecordListCount();
        } else if ("sdVideoFragment".contentEquals(pageTitle)) {
            return mSdFragment.getVisibleRecordListCount();
        }

        Log.e(TAG, "getVisibleRecordListCount, unknown type!");
        Pecker.reportUnexpectedThrowableEvent(new IllegalStateException("unknown type=" + pageTitle),
                "getVisibleRecordListCount");
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "onConfigurationChanged, newConfig=" + newConfig.orientation);
        // Open pickers are dismissed before the layout changes. Their dismiss listeners set them
        // to null, so the next opening builds them for the new orientation.
        if(mDialogSDCard != null && mDialogSDCard.isShowing()){
            mDialogSDCard.dismiss();
        }
        if(mDialogCloud != null && mDialogCloud.isShowing()){
            mDialogCloud.dismiss();
        }
        changeOrientation(newConfig.orientation);
    }

    /**
     * 根据屏幕方向切换布局
     */
    private void changeOrientation(int orientation) {
        //竖屏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: white rounded background, the portrait timeline label margin, and the day
            // button clickable again.
            mBinding.llCloudSd.llRoot.setBackgroundResource(R.drawable.bg_cornor_white_normal);
            updateTimeLineTable(getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin));
            isLandscape = false;
            mBinding.llCloudSd.llDay.setClickable(true);
        } else {//横屏
            // Landscape: screenshot background color, the landscape label margin, and the day
            // button disabled. isLandscape records this so that cancelLoading does not turn the
            // button back on.
            mBinding.llCloudSd.llRoot.setBackgroundColor(
                    getContext().getResources().getColor(R.color.hm_screenshot_background));
            updateTimeLineTable(getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin_land));
            isLandscape = true;
            mBinding.llCloudSd.llDay.setClickable(false);
        }
    }

    private void updateTimeLineTable(int dimension) {
        // Moves the timeline label on each child that exists and already has a timeline view.
        if (mCloundFragmnet != null && mCloundFragmnet.getTimeLineView() != null) {
            mCloundFragmnet.getTimeLineView().updateTsLabel(dimension);
        }
        if (mSdFragment != null && mSdFragment.getTimeLineView() != null) {
            mSdFragment.getTimeLineView().updateTsLabel(dimension);
        }
    }

    /**
     * Receives the SD record days requested by getRecordDays. A null list is logged and leaves the
     * previous list in place. Otherwise the list is stored and passed to an open SD picker.
     */
    @Override
    public void onGetPecPeriod(List<String> dayList) {
        if (dayList == null) {
            Log.e(TAG, "onGetPecPeriod 获取到空值!");
            return;
        }

        recordListFromPlatformSD = dayList;
        if (mDialogSDCard != null) {
            mDialogSDCard.setRecordList(recordListFromPlatformSD);
        }
    }
}
