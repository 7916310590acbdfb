/*
 * Lists a hub's sub-devices and lets the user start or cancel adding new ones. The hub id comes
 * from the fragment arguments; initData resolves it in DeviceCache and builds a HubDevicePresenter
 * that reports back through the IHubDeviceView methods here. Pressing the add button shows a
 * pairing dialog and asks the presenter to start adding, and the presenter's start and stop
 * callbacks switch mIsAdding and the button text. A STOP pairing state dismisses the dialog, and
 * the dismiss listener stops adding. If the list grew after adding began, destroying the fragment
 * opens the home screen with a refresh request.
 */
package com.velravik.video.hub.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.iotdevice.func.hub.MakePairState;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.hub.adapter.SubDevAdapter;
import com.velravik.video.hub.presenter.HubDevicePresenter;
import com.velravik.video.hub.presenter.IHubDevicePresenter;
import com.garviza.app.ui.home.AppHomeActivity;

import java.util.List;

public class HubDetailFragment extends Fragment implements IHubDeviceView {

    @BindView(R.id.recycview_sub_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btn_add_sub_dev)
    public Button mAddSubDevBtn;

    private IHubDevicePresenter mPresenter;
    private Device mDevice;

    private SubDevAdapter mAdapter;

    private AlertDialog mMakePairDialog;

    /**
     * mIsAdding follows the presenter callbacks. isStartAdd becomes true the first time the user
     * starts adding and is never reset here. hasNewDevice records that some list update grew after
     * that point.
     */
    private boolean mIsAdding = false;
    private boolean isStartAdd;
    private boolean hasNewDevice;

    public static HubDetailFragment newInstance(String hubDeviceId){
        HubDetailFragment fragment = new HubDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", hubDeviceId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hub_detail, null);
        ButterKnife.bind(this, view);

        // initViews comes first so mAdapter exists before the presenter can deliver a list.
        // onLoadSubDeviceList skips any update while mAdapter is null.
        initViews();
        initData();

        return view;
    }

    private void initViews() {
        mAdapter = new SubDevAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
    }

    private void initData() {
        Bundle bundle = getArguments();
        String deviceId = bundle.getString("device_id");
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        if(null == mDevice){
            getActivity().finish();
        }
        mPresenter = new HubDevicePresenter(this, mDevice);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The sub-device list is reloaded on every resume, not only when the fragment is created.
        mPresenter.loadDevice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any add in progress is stopped on destroy, whatever mIsAdding says.
        mPresenter.stopAddSubDev();

        if (hasNewDevice) {
            final int INIT_SUB_LIST = 1;
            // The value 1, named INIT_SUB_LIST, is passed to AppHomeActivity as the kind of
            // refresh to do.
            AppHomeActivity.startActivityWithRefresh(getActivity(), INIT_SUB_LIST);
        }
    }

    @OnClick(R.id.btn_add_sub_dev)
    void onClickAddSubDev(){
        // The button toggles between cancel and start. Its text and mIsAdding change only when the
        // presenter reports back through onStartAddSubDevice or onStopAddSubDevice.
        if(mIsAdding){
            mPresenter.stopAddSubDev();
        }else{
            showAddSubDeviceDialog();
            isStartAdd = true;
            mPresenter.startAddSubDev();
        }
    }

    @Override
    public void onLoadSubDeviceList(List<Device> deviceList) {
        if (null != mAdapter) {
            // Example: with 2 rows shown and a new list of 3 after adding started, 2 < 3 sets
            // hasNewDevice. An equal or shorter list leaves it as it is, so once true it stays
            // true.
            if (isStartAdd && mAdapter.getItemCount() < deviceList.size()) {
                hasNewDevice = true;
            }
            mAdapter.updateData(deviceList);
        }
    }

    @Override
    public void onStartAddSubDevice(Result result) {
        mAddSubDevBtn.setText(R.string.hub_cancel_subdev);
        mIsAdding = true;
    }

    @Override
    public void onStopAddSubDevice(Result result) {
        mAddSubDevBtn.setText(R.string.hub_add_subdev);
        mIsAdding = false;
    }

    @Override
    public void onMakePairState(MakePairState state) {
        // The dialog closes only on STOP while adding. Dismissing it also fires the dismiss
        // listener, which calls stopAddSubDev.
        if (mIsAdding && state == MakePairState.STOP) {
            if (null != mMakePairDialog && mMakePairDialog.isShowing()) {
                mMakePairDialog.dismiss();
            }
        }
    }

    private void showAddSubDeviceDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.hub_make_pair_alert);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mMakePairDialog = builder.create();
        // With both turned off, the dialog closes only through its cancel button or a dismiss call
        // in code, and both paths reach the dismiss listener.
        mMakePairDialog.setCanceledOnTouchOutside(false);
        mMakePairDialog.setCancelable(false);
        mMakePairDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This runs for the cancel button and for the dismiss in onMakePairState alike, so
                // either way adding is stopped.
                if (mPresenter != null) {
                    mPresenter.stopAddSubDev();
                }
            }
        });
        mMakePairDialog.show();
    }
}
