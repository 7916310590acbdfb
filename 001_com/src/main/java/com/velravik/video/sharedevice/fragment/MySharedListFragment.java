/*
 * Lists the current user's own devices that are shared with others, and opens
 * SharedFriendListActivity for a device when its row is tapped. onCreateView binds the views,
 * shows loading, builds the presenter and adapter, then reads the device id list from ShareUtil.
 * Each onResume asks the presenter for the sharing state of those ids. The answer arrives in
 * onGetSharedUser, which shows the hint or fills the adapter and ends loading. A full refresh also
 * requests logos, and onGetDevsLogoOver redraws the list when they arrive.
 */
package com.velravik.video.sharedevice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.cloud.presenter.DevLogoPresenterImpl;
import com.velravik.video.cloud.presenter.IDevLogoPresenter;
import com.velravik.video.cloud.view.IDevLogoView;
import com.velravik.video.sharedevice.SharedDeviceRecyclerViewAdapter;
import com.velravik.video.sharedevice.SharedFriendListActivity;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.velravik.video.sharedevice.presenter.SharedDevicePresenterImpl;
import com.velravik.video.sharedevice.util.ShareUtil;
import com.velravik.video.sharedevice.view.SharedDeviceViewInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MySharedListFragment extends BaseFragment implements SharedDeviceViewInterface, IDevLogoView {
    /**
     * Read once in initData and reused on every resume, so devices added after the view was
     * created are not included.
     */
    private List<String> allMyDevices;
    private Map<String, List<SharedUserInfo>> deviceSharedUserInfos;
    private LinearLayoutManager mLayoutManager;
    private SharedDeviceRecyclerViewAdapter mAdapter;
    private String mDeviceId;

    @BindView(R.id.rl_share_hint)
    RelativeLayout rlShareHint;
    @BindView(R.id.recyclerview_share_device)
    RecyclerView recyclerview;

    private SharedDevicePresenterImpl mPresenter;
    private IDevLogoPresenter mLoadDevLogoPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_device_list, null);
        ButterKnife.bind(this, view);
        // Cancelled only in onGetSharedUser, which runs in every branch of that method.
        loading();
        init();
        // onCreateView runs before onResume, so mPresenter and allMyDevices are both set when
        // onResume first uses them.
        initData();
        return view;
    }

    private void init() {
        mPresenter = new SharedDevicePresenterImpl(this, getContext());

        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mAdapter = new SharedDeviceRecyclerViewAdapter(getContext());
        recyclerview.setLayoutManager(mLayoutManager);
        // The clicked row supplies only its device id; the friend list screen is started from this
        // fragment's context.
        mAdapter.setOnItemClickListener(new SharedDeviceRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String deviceId) {
                SharedFriendListActivity.startActivity(MySharedListFragment.this.getContext(), deviceId);
            }
        });
        recyclerview.setAdapter(mAdapter);
    }

    private void initData() {
        mLoadDevLogoPresenter = new DevLogoPresenterImpl(this);
        allMyDevices = ShareUtil.getAllMyDeviceIdList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from SharedFriendListActivity reloads the sharing
        // state.
        mPresenter.getSharedDeviceList(allMyDevices, false);
    }

    @Override
    public void onGetSharedStatus(int sharedStatus) {
    }

    @Override
    public void onShowSharedDeviceList(List<SimpleDeviceInfo> deviceList, boolean isCache) {
    }

    @Override
    public void onCancelShareDevice(boolean isSuccessful, List<String> deviceIds) {
    }

    /**
     * When deviceList is empty, the hint is shown and the adapter keeps its old rows. When
     * isCancelShare is true, the rows go to insertDataItems without the map and without a logo
     * request. Otherwise, for example with three devices, logos are requested for the three ids
     * and setDataSet receives the three devices together with the map.
     */
    @Override
    public void onGetSharedUser(Map<String, List<SharedUserInfo>> deviceSharedMap, List<SimpleDeviceInfo> deviceList, boolean isCancelShare) {
        deviceSharedUserInfos = deviceSharedMap;
        if (deviceList.isEmpty()) {
            rlShareHint.setVisibility(View.VISIBLE);
        } else {
            rlShareHint.setVisibility(View.GONE);
            if (isCancelShare) {
                mAdapter.insertDataItems(deviceList);
            } else {
                loadDevLogo(deviceList);
                mAdapter.setDataSet(deviceList, deviceSharedMap);
            }
        }
        cancelLoading();
    }

    /**
     * A null list sends no request, but an empty list still sends an empty id list.
     */
    private void loadDevLogo(List<SimpleDeviceInfo> deviceList) {
        if (deviceList != null) {
            List<String> deviceIds = new ArrayList<>();
            for (SimpleDeviceInfo device : deviceList) {
                deviceIds.add(device.getDeviceId());
            }
            mLoadDevLogoPresenter.loadDevicesLogo(deviceIds);
        }
    }

    @Override
    public void onGetDevsLogoOver() {
        // The null check covers a logo reply that arrives before init has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
