/*
 * Screen that searches for nearby devices and hands a chosen one to InputWifiInfoActivity. A scan
 * runs on creation and whenever either scan button is tapped. doScanWork checks Wi-Fi, location
 * services and permissions before asking ApSearchPresenter to search. The ApSearchView2 callbacks
 * fill the adapter, set the error text and move mViewState, whose observer starts or stops the
 * progress animation. A single result, or a tap on an item's connect view, opens the next screen
 * and finishes this one.
 */
package com.velravik.video.aplink.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.garviza.smarthome.databinding.ActivityAddDeviceBySearchBinding;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;
import com.lanlevio.adapter.lemon.LocationUtil;
import com.velravik.video.adddevice.util.WifiUtil;
import com.velravik.video.aplink.presenter.ApSearchPresenter;
import com.velravik.video.aplink.view.ApSearchView2;
import com.zendanor.video.util.ToastUtil;
import com.garviza.app.views.SimpleItemDecoration;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

public class AddDeviceBySearchActivity extends AppCompatActivity implements ApSearchView2 {
    private static final String TAG = "AddDeviceBySearchActivity";
    /**
     * Starts as READY and is also handed to the layout through setViewState; the observer in
     * onCreate runs the progress view only while it is SEARCHING.
     */
    private final MutableLiveData<ViewState> mViewState = new MutableLiveData<>(ViewState.READY);
    private ApSearchPresenter mPresenter;
    ActivityAddDeviceBySearchBinding dataBinding;
    private ApSearchResultAdapter mAdapter;

    /**
     * The product mode passed here is read back in doScanWork and given to the presenter's search.
     */
    public static void start(Context context, String productMode) {
        Intent starter = new Intent(context, AddDeviceBySearchActivity.class);
        starter.putExtra("product_mode", productMode);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_device_by_search);
        // Setting the lifecycle owner lets layout expressions on mViewState refresh as its value
        // changes.
        dataBinding.setLifecycleOwner(this);
        dataBinding.setViewState(mViewState);
        dataBinding.deviceRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        dataBinding.deviceRecycler.addItemDecoration(new SimpleItemDecoration());
        mAdapter = new ApSearchResultAdapter();
        dataBinding.deviceRecycler.setAdapter(mAdapter);
        // Only taps on the tv_connect child reach the listener, which passes the item at that
        // position to performConnect.
        mAdapter.addChildClickViewIds(R.id.tv_connect);
        mAdapter.setOnItemChildClickListener(new BaseAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                if (view.getId() == R.id.tv_connect) {
                    performConnect(mAdapter.getItem(position));
                }

            }
        });
        mPresenter = new ApSearchPresenter(this);

        dataBinding.titlebar.tvTitlebarTitle.setText(R.string.velravik_main_empty_add_devices);
        dataBinding.titlebar.imgTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceBySearchActivity.this.finish();
            }
        });
        dataBinding.tvBeginScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doScanWork();
            }
        });
        dataBinding.tvRestartScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doScanWork();
            }
        });
        // READY and SUCCESS both stop the animation, and only SEARCHING runs it.
        mViewState.observe(this, new Observer<ViewState>() {
            @Override
            public void onChanged(ViewState vs) {
                Log.d(TAG, "onChanged vs =" + vs);
                switch (vs) {
                    case READY:
                        dataBinding.ivProgress.stopView();
                        break;
                    case SEARCHING:
                        dataBinding.ivProgress.startView();
                        break;
                    case SUCCESS:
                        dataBinding.ivProgress.stopView();
                        break;
                }
            }
        });
        // A scan is tried right away on creation, so the two buttons serve for retries.
        doScanWork();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the presenter to release its device search when the screen is destroyed.
        mPresenter.releaseSearchDev();
    }

    @Override
    public void onSearchDev(List<AplinkInfoWrap> devWrapList) {
        mViewState.setValue(ViewState.SUCCESS);
        mAdapter.setNewData(devWrapList);
        // With exactly one device found it connects without waiting for a tap; with zero or
        // several devices the list is shown for the user to pick from.
        if (devWrapList.size() == 1) {
            performConnect(devWrapList.get(0));
        }
    }

    @Override
    public void onSearchStart() {
        dataBinding.tvSearching2.setText(R.string.search_devcie_tip);
        mViewState.setValue(ViewState.SEARCHING);
    }

    @Override
    public void onSearchFailed(int errorCode) {
        // Each code picks a message and appends a new line with the code; for example, -101 shows
        // the scan_wifi_failed_frequently text and then ERROR_CODE:-101. The default label sits in
        // the middle of the switch, but -5, -4 and -2 still reach their own case because Java
        // matches case labels regardless of their order.
        switch (errorCode) {
            case -102: {
                dataBinding.tvSearching2.setText(getString(R.string.get_wifi_list_failed_pls_check) + "\n" + "ERROR_CODE:" + errorCode);
                break;
            }
            case -101: {
                dataBinding.tvSearching2.setText(getString(R.string.scan_wifi_failed_frequently) + "\n" + "ERROR_CODE:" + errorCode);
                break;
            }
            default:
                dataBinding.tvSearching2.setText(getString(R.string.scan_wifi_failed) + "\n" + "ERROR_CODE:" + errorCode);
                break;
            case -5:
            case -4:
            case -2: {
                dataBinding.tvSearching2.setText(getString(R.string.error_form_cloud_server) + "\n" + "ERROR_CODE:" + errorCode);
                break;
            }
        }
        // Any failure returns the state to READY, which stops the progress animation.
        mViewState.setValue(ViewState.READY);
    }

    private void doScanWork() {
        boolean isWifiOpen = WifiUtil.getWifiEnabled(this);
        boolean isGpsOn = LocationUtil.isGpsEnabled(getApplicationContext());
        // Thanks to short-circuiting, setWifiEnabled is tried only when Wi-Fi is off. If Wi-Fi is
        // off and cannot be switched on, a toast is shown and nothing else runs.
        if (isWifiOpen || WifiUtil.setWifiEnabled(this, true)) {
            // Location services must be on before scanning. The dialog only offers the settings
            // screen and then returns, so within this class a scan needs another tap on a scan
            // button afterwards.
            if (!isGpsOn) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.title_tips)
                        .setMessage(R.string.confirm_gps_permiss)
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LocationUtil.openLocationSettings(AddDeviceBySearchActivity.this);
                            }
                        })
                        .setCancelable(true).create().show();
                return;
            }
            RxPermissions rxPermissions = new RxPermissions(this);
            // RxPermissions emits true only when all three permissions are granted. Any refusal
            // shows the location-permission toast, and no search starts.
            rxPermissions.request(Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CHANGE_WIFI_STATE
            ).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        String productMode = getIntent().getStringExtra("product_mode");
                        mPresenter.searchDev(productMode, false);
                    } else {
                        ToastUtil.showToast(AddDeviceBySearchActivity.this, R.string.confirm_gps_permiss);
                    }
                }
            });
        } else {
            ToastUtil.showToast(this, R.string.confirm_wifi_tips);
        }
    }

    private void performConnect(AplinkInfoWrap wrap) {
        // finishAfterTransition removes this screen, so going back from the Wi-Fi input screen
        // skips the search list.
        InputWifiInfoActivity.start(this, wrap.getApLinkInfo(), wrap.getDeviceBssid());
        finishAfterTransition();
    }

    public enum ViewState {
        READY, SEARCHING, SUCCESS
    }
}
