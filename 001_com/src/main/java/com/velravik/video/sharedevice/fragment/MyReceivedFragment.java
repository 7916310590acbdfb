/*
 * Shows the devices other users have shared with the current user and lets the user select some of
 * them in edit mode and remove them. onCreateView binds the views, then initData builds both
 * presenters and the adapter from ShareUtil.getReceivedDevices(), picks the hint panel or the list
 * panel, and requests logos for those devices. When the logos arrive, onGetDevsLogoOver redraws
 * the list. Delete sends the selected ids to the presenter, which answers through
 * onDeleteSuccessful or onDeleteFailed, and both of those end the loading state. Whenever the host
 * is a SharedDeviceListActivity, it is asked to syncEditShow after the list changes.
 */
package com.velravik.video.sharedevice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.cloud.presenter.DevLogoPresenterImpl;
import com.velravik.video.cloud.presenter.IDevLogoPresenter;
import com.velravik.video.cloud.view.IDevLogoView;
import com.velravik.video.sharedevice.ReceivedDeviceRecyclerViewAdapter;
import com.velravik.video.sharedevice.SharedDeviceListActivity;
import com.velravik.video.sharedevice.presenter.SharedDevicePresenterImpl;
import com.velravik.video.sharedevice.util.ShareUtil;
import com.velravik.video.sharedevice.view.DeleteReceivedDevInterface;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyReceivedFragment extends BaseFragment implements DeleteReceivedDevInterface, IDevLogoView {

    private static final String TAG = "MyReceivedFragment";

    /**
     * Filled once in initData and handed to the adapter, so later removals go through the adapter
     * rather than through this field.
     */
    private List<Device> allMyReceivedDevices;
    @BindView(R.id.recyclerview_received_device)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_share_list)
    RelativeLayout rlShareList;
    @BindView(R.id.rl_share_hint)
    RelativeLayout rlShareHint;

    private SharedDevicePresenterImpl mPresenter;
    private ReceivedDeviceRecyclerViewAdapter mAdapter;
    private IDevLogoPresenter mLoadDevLogoPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_received_device_list, null);
        // Binding has to happen before initData, because initData and showNoReceived use
        // mRecyclerView, rlShareHint and rlShareList.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    /**
     * The checks run before loading(), so a click with nothing selected only shows a toast and
     * never leaves a loading indicator that no callback would cancel.
     */
    @OnClick(R.id.delete)
    void Delete() {
        if (mAdapter == null) {
            return;
        }

        ArrayList<Device> selectedList = mAdapter.getSelectedList();
        if (selectedList.isEmpty()) {
            ToastUtil.showToast(requireContext(), R.string.share_no_devices_selected);
            return;
        }

        loading();

        // Only ids go to the presenter; selecting devices "a" and "b" sends ["a", "b"], and the
        // same ids come back in onDeleteSuccessful.
        ArrayList<String> ids = new ArrayList<>();
        for (Device device : selectedList) {
            ids.add(device.getDeviceId());
        }

        mPresenter.deleteReceivedDevice(ids);
    }

    private void initData() {
        mLoadDevLogoPresenter = new DevLogoPresenterImpl(this);
        mPresenter = bindAutoClean(new SharedDevicePresenterImpl(this, getContext()));
        allMyReceivedDevices = ShareUtil.getReceivedDevices();

        mAdapter = new ReceivedDeviceRecyclerViewAdapter(getContext(), allMyReceivedDevices);
        mRecyclerView.setAdapter(mAdapter);
        // The panel choice has to follow the adapter setup; the logo request comes last, and its
        // reply reaches onGetDevsLogoOver.
        showNoReceived();
        loadDevLogo(allMyReceivedDevices);
    }

    /**
     * A null list sends no request, but an empty list still sends an empty id list to the logo
     * presenter.
     */
    private void loadDevLogo(List<Device> deviceList) {
        if (deviceList != null) {
            List<String> deviceIds = new ArrayList<>();
            for (Device device : deviceList) {
                deviceIds.add(device.getDeviceId());
            }
            mLoadDevLogoPresenter.loadDevicesLogo(deviceIds);
        }
    }

    /**
     * Queries ShareUtil again instead of reading the adapter, so after a deletion the panel
     * reflects whatever ShareUtil returns at that moment; requireActivity throws if the fragment
     * is not attached.
     */
    private void showNoReceived() {
        if (ShareUtil.getReceivedDevices().size() == 0) {
            rlShareHint.setVisibility(View.VISIBLE);
            rlShareList.setVisibility(View.GONE);
        } else {
            rlShareHint.setVisibility(View.GONE);
            rlShareList.setVisibility(View.VISIBLE);
        }
        FragmentActivity activity = requireActivity();
        if (activity instanceof SharedDeviceListActivity) {
            ((SharedDeviceListActivity) activity).syncEditShow();
        }
    }

    /**
     * A logo can belong to any row, so the whole data set is redrawn; the null check covers a
     * reply that arrives before initData has created the adapter.
     */
    @Override
    public void onGetDevsLogoOver() {
        if (mAdapter != null) {
            Log.d(TAG, "notifyDataSetChanged()");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteSuccessful(List<String> deviceIds) {
        HQApplication.get().setNeedRefreshDevice(true);
        // Each id is removed from both DeviceCache and the adapter, so the cache and the list stay
        // in step.
        for (String deviceId : deviceIds) {
            DeviceCache.getInstance().removeDevice(deviceId);
            mAdapter.removeDevice(deviceId);
        }
        // Edit mode is turned off before the host syncs, so the host reads the updated state.
        mAdapter.setEditMode(false);

        FragmentActivity activity = requireActivity();
        if (activity instanceof SharedDeviceListActivity) {
            ((SharedDeviceListActivity) activity).syncEditShow();
        }

        showNoReceived();
        // Ends the loading state that Delete started.
        cancelLoading();
    }

    @Override
    public void onDeleteFailed() {
        cancelLoading();
        ToastUtil.showToast(getContext(), R.string.delete_fail);
    }

    /**
     * Calls from the host before the fragment is added are ignored, because mAdapter may not exist
     * yet.
     */
    public void toggleEditMode() {
        if (isAdded()) {
            boolean isEditMode = mAdapter.isEditMode();
            mAdapter.setEditMode(!isEditMode);
        }
    }

    /**
     * Reports false when the fragment is not added, which matches a fragment that has no adapter
     * yet.
     */
    public boolean isEditMode() {
        if (isAdded()) {
            return mAdapter.isEditMode();
        } else {
            return false;
        }
    }
}
