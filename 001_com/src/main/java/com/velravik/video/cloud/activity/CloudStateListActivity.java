/*
 * Lists the user's own video devices with their cloud service state. onCreate binds views, sets up
 * the list and pull-to-refresh, then picks the devices from DeviceCache once. Each onResume either
 * shows the empty layout or starts a refresh, asking the cloud state presenter for states and the
 * logo presenter for logos. Results come back through the ICloudStateView and IDevLogoView
 * callbacks, which fill the adapter, stop the refresh spinner and redraw rows when logos arrive.
 */
package com.velravik.video.cloud.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.baoyz.widget.PullRefreshLayout;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.adapter.CloudStateAdapter;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.cloud.presenter.CloudStatePresenterImpl;
import com.velravik.video.cloud.presenter.DevLogoPresenterImpl;
import com.velravik.video.cloud.presenter.ICloudStatePresenter;
import com.velravik.video.cloud.presenter.IDevLogoPresenter;
import com.velravik.video.cloud.view.ICloudStateView;
import com.velravik.video.cloud.view.IDevLogoView;
import com.velravik.video.message.HorizontalDecoration;

import java.util.ArrayList;
import java.util.List;

public class CloudStateListActivity extends BaseActivity implements ICloudStateView, IDevLogoView {

    @BindView(R.id.imgbtn_action_bar_left)
    ImageView mBackBtn;
    @BindView(R.id.tv_action_bar_title)
    TextView mTitleTv;
    @BindView(R.id.rv_cloud_list)
    RecyclerView mCloudRecyclerView;
    @BindView(R.id.sl_refresh)
    PullRefreshLayout mSwipeLayout;
    @BindView(R.id.rl_cloud_list_empty)
    RelativeLayout mCloudListEmptyLayout;

    /**
     * Set once in initData and not re-read afterwards, so devices added to DeviceCache later
     * appear only after the activity is recreated.
     */
    private List<Device> mMyVideoDevices;

    private ICloudStatePresenter mCloudStatePresenter;
    private IDevLogoPresenter mDevLogoPresenter;

    /**
     * Created on the first non-empty result, so it stays null until cloud state arrives.
     */
    CloudStateAdapter mAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CloudStateListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_state_list);
        ButterKnife.bind(this);
        // initViews runs before initData, but the refresh listener reads mCloudStatePresenter only
        // when a refresh fires, by which time initData has set it.
        initViews();
        initData();
    }

    private void initData() {
        mMyVideoDevices = filterSupportCloudDev();
        mCloudStatePresenter = new CloudStatePresenterImpl(this);
        mDevLogoPresenter = new DevLogoPresenterImpl(this);
    }

    private void initViews() {
        mBackBtn.setImageResource(R.drawable.icon_return);
        mBackBtn.setVisibility(View.VISIBLE);

        mTitleTv.setText(R.string.cloud_service);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mCloudRecyclerView.setLayoutManager(layoutManager);
        mCloudRecyclerView.addItemDecoration(new HorizontalDecoration(this, R.drawable.shared_friend_item_divider));

        mSwipeLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light)
                , getResources().getColor(android.R.color.holo_orange_light)
                , getResources().getColor(android.R.color.holo_green_light));
        mSwipeLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads cloud state only; logos are requested just in onResume.
                mCloudStatePresenter.loadCloudState(mMyVideoDevices);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so states and logos reload each time; the spinner
        // turned on here is turned off in onShowCloudStateComplete or onLoadCloudStateFailed.
        if (mMyVideoDevices != null && mMyVideoDevices.size() > 0) {
            mCloudListEmptyLayout.setVisibility(View.GONE);
            mSwipeLayout.setVisibility(View.VISIBLE);
            mSwipeLayout.setRefreshing(true);
            mCloudStatePresenter.loadCloudState(mMyVideoDevices);
            mDevLogoPresenter.loadDevicesLogo(filterSupportCloudDevIds(mMyVideoDevices));
        } else {
            mCloudListEmptyLayout.setVisibility(View.VISIBLE);
            mSwipeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 只保留自己的视频设备
     *
     * @return 自己的视频设备
     */
    private List<Device> filterSupportCloudDev() {
        List<Device> devices = DeviceCache.getInstance().getAllDevices();
        List<Device> myDeviceList = new ArrayList<>();
        for (Device device : devices) {
            // Selection is by ownership and video type alone; no cloud-capability check is made
            // here.
            if (DeviceHelper.isMyDevice(device) && DeviceHelper.isVideoDevice(device)) {
                myDeviceList.add(device);
            }
        }
        return myDeviceList;
    }

    private List<String> filterSupportCloudDevIds(List<Device> devices) {
        // One ID per device in the same order, duplicates kept.
        List<String> deviceIds = new ArrayList<>();
        for (Device dev : devices) {
            deviceIds.add(dev.getDeviceId());
        }

        return deviceIds;
    }

    @OnClick({R.id.imgbtn_action_bar_left})
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onShowCloudState(List<DeviceCloudInfo> deviceCloudInfoList) {
        // A null or empty result leaves the current rows as they were; the spinner is stopped
        // separately by the completion callback.
        if (deviceCloudInfoList == null || deviceCloudInfoList.isEmpty()) {
            return;
        }

        // The adapter is attached to the RecyclerView only when the first data arrives.
        if (mAdapter == null) {
            mAdapter = new CloudStateAdapter(this);
            mCloudRecyclerView.setAdapter(mAdapter);
            mAdapter.updateData(deviceCloudInfoList);
        } else {
            mAdapter.updateData(deviceCloudInfoList);
        }
    }

    @Override
    public void onShowCloudStateComplete() {
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadCloudStateFailed(String errorMsg) {
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onGetDevsLogoOver() {
        // If logos arrive before any cloud state, there is no adapter yet and nothing is redrawn
        // here.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
