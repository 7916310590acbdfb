package com.velravik.video.mainpage.main.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.mediastore.MediaStorageController33;
import com.garviza.libcore.mediastore.StoragePermissionController;
import com.garviza.smarthome.R;
import com.garviza.ui.common.SimpleBrowserActivity;
import com.garviza.ui.feedback.activity.FeedbackActivity;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.cloud.activity.CloudStateListActivity;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.velravik.video.mainpage.main.tab.presenter.ProfilePresenter;
import com.velravik.video.mainpage.main.tab.view.IProfileView;
import com.velravik.video.message.TotalMessageActivity;
import com.velravik.video.message.presenter.TotalMessagePresenterImpl;
import com.zendanor.video.message.reddot.CheckHasNewMessagePresenter;
import com.zendanor.video.message.reddot.HasNewMessageViewInterface;
import com.lanlevio.adapter.lemon.PermissionHelper;
import com.velravik.video.personalcenter.view.PersonalCenterActivity;
import com.belvilix.settings.AboutUsActivity;
import com.velravik.video.settings.system.SettingsActivity;
import com.velravik.video.settings.system.ThirdVoiceWebActivity;
import com.velravik.video.sharedevice.SharedDeviceListActivity;
import com.velravik.video.view.CircleImageView;
import com.garviza.common.activity.setting.photos.FileExplore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile tab. ButterKnife binds the views in onCreateView. The EventBus registration made there
 * is released only in onDestroy.
 */
public class ProfileFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, IProfileView,HasNewMessageViewInterface {
    private static final String TAG = "ProfileFragment";

    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.user_alias)
    TextView user_alias;
    @BindView(R.id.user_acc)
    TextView user_acc;


    @BindView(R.id.order_rl)
    RelativeLayout orderRl;
    @BindView(R.id.third_voice)
    RelativeLayout thirdVoice;

    /**
     * Opens the same screen as list position -1 in onItemClick.
     */
    @OnClick(R.id.order_rl)
    void onClickOrder(){
        ProfileActivity.startActivity(getContext());
    }

    @OnClick(R.id.msg_rl)
    void onClickMsg(){
        TotalMessageActivity.startActivity(getContext());
    }

    @OnClick(R.id.local_file_rl)
    void onClickFile(){
        checkPermissionAndStartFileExplore();
    }

    @OnClick(R.id.cloud_rl)
    void onClickCloud(){
        CloudStateListActivity.startActivity(getContext());
    }

    @OnClick(R.id.share_rl)
    void onClickShare(){
        SharedDeviceListActivity.startActivity(getContext());
    }

    @OnClick(R.id.set_rl)
    void onClickSet(){
        startActivity(new Intent(getContext(), SettingsActivity.class));
    }

    @OnClick(R.id.about_rl)
    void onClickAbout(){
        startActivity(new Intent(getContext(), AboutUsActivity.class));
    }

    @OnClick(R.id.third_voice)
    void onClickThrid_voice(){
        startActivity(new Intent(getContext(), ThirdVoiceWebActivity.class));
    }

    @OnClick(R.id.feedback_menu)
    void onClickFeedBackMenu(){
        startActivity(new Intent(getContext(), FeedbackActivity.class));
    }

    void onClickHelpMenu(){
        if (getActivity() != null) {
            SimpleBrowserActivity.start(getActivity(),
                    getString(R.string.web_help),
                    "https://guide.example/app-web/user-guide/hq1/index.html?lang=zh-Hans#/");
        }

    }

    /**
     * Parallel to titleIds. The same index must describe the same entry, in the order onItemClick
     * maps as cases 0 to 4.
     */
    private int[] logoIds = {
            R.drawable.garviza_message, R.drawable.garviza_file, R.drawable.garviza_cloud, R.drawable.garviza_share,R.drawable.garviza_setting
    };
    private int[] titleIds = {R.string.main_menu_message, R.string.main_menu_file, R.string.main_menu_subscribe, R.string.main_menu_share, R.string.main_menu_setting};
    @BindView(R.id.iv_warn_red_dot)
    ImageView msgRedHot;
    @BindView(R.id.iv_setting_red_dot)
    ImageView settingRedHot;

    private CheckHasNewMessagePresenter mCheckHasNewMessagePresenter;
    private TotalMessagePresenterImpl mPresenter;
    private StoragePermissionController mPermissionController;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }
    ProfilePresenter profilePresenter;
    private PermissionHelper mPermissionHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the parent supplies no LayoutParams, so the layout root's own layout
        // attributes are not applied.
        View view=inflater.inflate(R.layout.garviza_profile, null);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroy, not onDestroyView. EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);
        initData();
        // This only ever shows the row. setUserVisibleHint also hides it.
        if (HQApplication.isOverSea) {
            thirdVoice.setVisibility(View.VISIBLE);
        }
        profilePresenter=new ProfilePresenter(this);
        // registerForActivityResult must run before the fragment reaches STARTED, so this must
        // stay in onCreateView or earlier.
        mPermissionController = new MediaStorageController33(
                registerForActivityResult(
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        result -> {
                            // every requested permission must be granted
                            boolean allGranted = true;
                            // An empty result map leaves allGranted true, so the file explorer
                            // still opens.
                            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                                if (!entry.getValue()) {
                                    allGranted = false;
                                }
                            }
                            if ( allGranted ) {
                                FileExplore.startActivityToScanALl(getContext());
                            } else {
                                // requireActivity throws if the fragment is no longer attached
                                // when the result arrives.
                                showDeniedDialog( requireActivity() );
                            }
                        } ) );
        return view;
    }

    private void showDeniedDialog(Context context ) {
        // Created on first denial, then reused.
        if ( mPermissionHelper == null ) {
            mPermissionHelper = new PermissionHelper();
        }
        mPermissionHelper.showDialogOnDenied(context, R.string.permission_denied_tips_storage );
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter on every resume. hasNewSysMsg calls back into this field to chain the
        // warning check.
        mCheckHasNewMessagePresenter=new CheckHasNewMessagePresenter(this);
        mCheckHasNewMessagePresenter.checkHasNewSysMsg();
        profilePresenter.loadUserInfo(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reapplies the overseas rule each time the tab becomes visible. Nothing changes on hide.
        if(isVisibleToUser ){
            if (HQApplication.isOverSea){
                thirdVoice.setVisibility(View.VISIBLE);
            }else {
                thirdVoice.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {


    }

    private boolean isChinese() {
        return !HQApplication.isOverSea;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Outside overseas mode the list has an extra leading row. Position 0 becomes -1 and opens
        // ProfileActivity, and position 1 becomes 0 for messages. Overseas, position 0 is
        // messages.
        int positionTemp = position;
        if (isChinese()) {
            positionTemp = positionTemp - 1;
        } else {
            positionTemp = positionTemp + 0;
        }
        if (positionTemp == -1) {
            ProfileActivity.startActivity(getContext());
        } else {
        // Any position above 4 after the shift is ignored.
        switch (positionTemp) {
            case 0://message
                TotalMessageActivity.startActivity(getContext());
                break;
            case 1://files
                checkPermissionAndStartFileExplore();
                break;

            case 2://subscribe
              CloudStateListActivity.startActivity(getContext());
                break;
            case 3://share
                SharedDeviceListActivity.startActivity(getContext());
                break;
            case 4:
                startActivity(new Intent(getContext(), SettingsActivity.class));

                break;

        }

        }
    }

    /**
     * The outcome arrives in the callback registered in onCreateView. That callback opens the
     * explorer or the denial dialog.
     */
    private void checkPermissionAndStartFileExplore() {
        mPermissionController.requestReadWriteStoragePermission( requireContext() );
    }



    @OnClick(R.id.head_layout)
    public void onClickHead() {
        PersonalCenterActivity.startActivity(getContext());
    }

    @Override
    public void onGetUserAlias(String userAlias) {
        user_alias.setText(userAlias);
    }

    @Override
    public void onGetUserAccount(String account) {
        user_acc.setText(account);
    }

    @Override
    public void onGetUserPortrait(String userId,String filePath) {

        // filePath must be non-null. An empty path sets the default image directly. Otherwise
        // Glide shows the default while loading and on error.
        if (filePath.isEmpty()) {
            head.setImageResource(R.drawable.default_header);
        } else {
            Glide.with(head).load(filePath).placeholder(R.drawable.default_header).error(R.drawable.default_header).into(head);
        }

    }

    @Override
    public void hasNewSysMsg(boolean hasNew) {
        //msg-->red hot
        msgRedHot.setVisibility(hasNew ? View.VISIBLE : View.GONE);
        // Warning messages are checked only when there is no new system message. If the device
        // cache is null or empty, the check is skipped and the dot stays hidden.
        if (!hasNew) {
            List<Device> devices = DeviceCache.getInstance().getAllMyDevices();
            if (devices != null && !devices.isEmpty()) {
                List<String> deviceIds = new ArrayList<>();
                for (Device device : devices) {
                    deviceIds.add(device.getDeviceId());
                }
                mCheckHasNewMessagePresenter.checkHasNewWarnMsg(deviceIds);
            }
        }
    }

    @Override
    public void hasNewWarnMsg(Map<String, Boolean> map) {
        // A null map leaves the dot unchanged.
        if (map == null) {
            return;
        } else {
            int count = 0;
            for (String deviceId : map.keySet()) {
                // Only devices listed in HQApplication.deviceIds are counted. A null value in the
                // map would throw when unboxed.
                if (HQApplication.deviceIds.contains(deviceId)) {
                    if (map.get(deviceId)) {
                        count++;
                    }
                }
            }
            msgRedHot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFaceUserSuccess(EventBusData eventBusData) {
        Log.i(TAG,"cmd: " + eventBusData.getCmd());

        // Only this cmd is handled. The payload must be a non-null Boolean, because the cast
        // unboxes it.
        if(eventBusData.getCmd() == 10001){
            boolean isHasFaceUser = (Boolean) eventBusData.getData();
            settingRedHot.setVisibility(isHasFaceUser ? View.VISIBLE : View.GONE);
        }
    }
}
