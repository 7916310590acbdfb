/*
 * Searches for nearby devices with a Wi-Fi access-point search and a Bluetooth LE scan at once,
 * merges both result sets into mixSearchInfos and shows them in one list. The connect button hands
 * the chosen entry to a Wi-Fi input screen or a PIN screen. Once the parent's permission check
 * leads to startScanning, a Bluetooth and location state receiver is registered and
 * checkSwitchToScan decides, from the cached switch states and a type code, which scans to start.
 * The callback methods update the list and the viewState LiveData, which drives the progress
 * animation. A SearchHandler timeout repeats the Wi-Fi search after 3 or 10 seconds, and onPause
 * and onDestroy cancel it and stop both searches.
 */
package com.garviza.app.ui.adddevice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.app.beans.adddevice.MixSearchInfo;
import com.garviza.app.platform.api.ble.BleDeviceInfo;
import com.garviza.app.ui.home.presenter.ApSearchPresenter;
import com.garviza.app.ui.home.presenter.BleSearchPresenter;
import com.garviza.app.views.SimpleItemDecoration;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.ActivityAddDeviceBySearchMixBinding;
import com.garviza.foundation.logger.Log;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.BleDeviceListener;
import com.lanlevio.adapter.lemon.BaseCallback;
import com.lanlevio.adapter.lemon.BleManager;
import com.lanlevio.adapter.lemon.ScanStateListener;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.PrefStore;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoWrap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AddDeviceBySearchMixActivity extends AddDevicePermissionActivity implements BaseCallback, BleDeviceListener {
    /**
     * Merged results: type 3 entries wrap an AP search result and type 4 entries wrap a BLE
     * device. Both result callbacks append to it and give the adapter the whole list each time.
     * Nothing in this class clears it, so results stay for the activity's life.
     */
    public List<MixSearchInfo> mixSearchInfos = new ArrayList<>();

    public MixSearchResultProAdapter mixSearchResultAdapter;
    public ApSearchPresenter apSearchPresenter;
    /**
     * Both flags are read from the launching intent: isOnlyBle makes startWifiScan return at once,
     * and isOnlyAP does the same for startBleScan.
     */
    public boolean isOnlyBle = false;
    public boolean isOnlyAP = false;

    public ActivityAddDeviceBySearchMixBinding binding;

    /**
     * Starts at READY, and onViewStateChanged reacts to every value set, so repeated SUCCESS
     * values only retry the one-time shrink.
     */
    public final MutableLiveData<ViewState> viewState = new MutableLiveData<>(ViewState.READY);

    /**
     * Wall-clock time of the first Wi-Fi search in the current timing round. startWifiScan sets it
     * only while searchTiming is false, and onSearchResult reads it to choose the next retry
     * delay.
     */
    public long searchStartTime;
    /**
     * Lets shouldStopBleScan keep the BLE scan running when the user leaves with back and
     * auto-scan is turned on.
     */
    public boolean backPressed = false;

    /**
     * shrinkScanLayout replaces this animator; the empty initial one lets that method call cancel
     * without a null check.
     */
    public ValueAnimator sizeAnimator = ValueAnimator.ofInt();

    /**
     * Guards shrinkScanLayout so the shrink animation runs at most once per activity instance.
     */
    public boolean layoutShrunk = false;

    /**
     * True from the first Wi-Fi search of a round until onSearchResult sees a result 6 or more
     * seconds later; while it is false, the next startWifiScan begins a new round.
     */
    public boolean searchTiming = false;

    public BleSearchPresenter bleSearchPresenter;

    public SearchHandler searchHandler;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddDeviceBySearchMixActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        binding = ActivityAddDeviceBySearchMixBinding.inflate(getLayoutInflater());
        setNeedUpdateWidthView(binding.mainBody);
        setContentView(binding.getRoot());
        // Data binding needs a lifecycle owner before the layout's bound viewState LiveData can
        // update the views.
        binding.setLifecycleOwner(this);

        binding.setViewState(viewState);

        mixSearchResultAdapter = new MixSearchResultProAdapter();
        apSearchPresenter = new ApSearchPresenter(this);
        bleSearchPresenter = new BleSearchPresenter(this);

        searchHandler = new SearchHandler(this);

        // initView and initListeners read the binding and mixSearchResultAdapter, so they run only
        // after both exist.
        initView();
        initListeners();

        // The only-mode flags are read before checkPermissions, so they are in place before any
        // scan that follows a grant.
        isOnlyBle = getIntent().getBooleanExtra("isOnlyBle", false);
        isOnlyAP = getIntent().getBooleanExtra("isOnlyAP", false);
        // mixMode must be true before checkPermissions runs, so the parent adds the Bluetooth
        // permissions and the mixed-search prompt.
        mixMode = true;
        checkPermissions();
        binding.titleBarBinding.titleTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pending timeout is removed first, so the handler cannot restart a Wi-Fi search after
        // the presenters are stopped.
        searchHandler.removeMessages(SearchHandler.MSG_SEARCH_TIMEOUT);

        apSearchPresenter.stopSearch();
        // shouldStopBleScan decides whether the BLE scan is stopped as well or left running after
        // this screen closes.
        bleSearchPresenter.resetSearch(shouldStopBleScan());

        // Pairs with the registerReceiver call in startScanning.
        BleManager.getInstance().unregisterReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing cancels the retry timer and stops both searches; onResume restarts them when
        // isActivityPaused is set.
        searchHandler.removeMessages(SearchHandler.MSG_SEARCH_TIMEOUT);

        apSearchPresenter.stopSearch();

        bleSearchPresenter.releaseSearchDevice(shouldStopBleScan());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after super.onBackPressed begins finishing the activity;
        // shouldStopBleScan reads it later in onPause and onDestroy.
        backPressed = true;
    }

    @Override
    public void startScanning() {
        Velravik.get().createMulticastLock();
        // Bluetooth turning on passes 3, which restarts only the BLE scan. Bluetooth off passes 2
        // and location off passes 4; neither starts a scan, but both refresh the switch layouts.
        // Location on passes 0, which may start both scans.
        BleManager.getInstance().registerReceiver(this, new ScanStateListener() {
            @Override
            public void onBluetoothStateChanged(boolean isOpen) {
                Log.d(TAG, "bluetoothStates isOpen " + isOpen);
                checkSwitchToScan(isOpen ? 3 : 2);
            }

            @Override
            public void onLocationStateChanged(boolean isOpen) {
                Log.d(TAG, "locationStates isOpen " + isOpen);
                checkSwitchToScan(isOpen ? 0 : 4);
            }
        });
        // The first check after permissions are granted uses type 0, which allows both scans.
        checkSwitchToScan(0);
    }

    @Override
    public void onResume() {
        // Restarts scans from the switch states cached at the last refresh, not fresh ones. This
        // happens before super.onResume, which may run checkPermissions again if the pre-check
        // dialog asked for a recheck.
        if (isActivityPaused) {
            if (wifiEnabled) {
                startWifiScan();
            }
            if (bleEnabled) {
                startBleScan();
            }
        }

        super.onResume();
    }

    /**
     * 创建拼接后的 String
     */
    public SpannableStringBuilder getSpannableStringBuilder(int content) {
        // The click and colour spans cover only the appended text. For example, with contentText of
        // 10 chars and linkText of 4, both span [10, 14).
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        String contentText = getResources().getString(content);
        String linkText = getString(R.string.add_by_hand);
        spannableStringBuilder.append(contentText).append(linkText);

        // 设置点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Log.d(TAG, "getSpannableStringBuilder onClick");
                AppWebDevAddActivity.start(AddDeviceBySearchMixActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 取消下划线
                ds.setUnderlineText(false);
            }
        };
        spannableStringBuilder.setSpan(clickableSpan, contentText.length(), contentText.length() + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF6B00"));
        spannableStringBuilder.setSpan(foregroundColorSpan, contentText.length(), contentText.length() + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public final void initView() {
        binding.deviceRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.deviceRecycler.addItemDecoration(new SimpleItemDecoration());
        binding.deviceRecycler.setAdapter(mixSearchResultAdapter);
        binding.titleBarBinding.titleTextview.setText(R.string.velravik_main_empty_add_devices);
        // A transparent highlight hides the tint LinkMovementMethod draws over the link while it
        // is pressed.
        binding.noSearchHintText.setHighlightColor(Color.TRANSPARENT);
        binding.noSearchHintText.setText(getSpannableStringBuilder(R.string.no_search_fail_02));
        binding.noSearchHintText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void initListeners() {
        mixSearchResultAdapter.addChildIds(R.id.tv_connect);
        // Only taps on tv_connect reach connectDevice, and the entry is looked up by position in
        // the adapter's current data.
        mixSearchResultAdapter.setOnItemChildClickListener((view, position) -> {
            if (view.getId() == R.id.tv_connect) {
                MixSearchInfo mixLinkInfo = mixSearchResultAdapter.getItem(position);
                connectDevice(mixLinkInfo);
            }
        });

        binding.titleBarBinding.leftIcon.setOnClickListener(this::onBackClick);
        // With this activity as owner, onViewStateChanged runs only while the activity is started,
        // and it first receives the current value, READY at creation.
        viewState.observe(this, this::onViewStateChanged);

        binding.addByScanText.setOnClickListener(this::onScanQrClick);
        binding.addByHandText.setOnClickListener(this::onManualAddClick);
    }

    private void onViewStateChanged(ViewState vs) {
        Log.d(TAG, "onChanged vs =" + vs);
        // READY and SUCCESS both try the shrink, which needs at least two results; SEARCHING only
        // starts the progress view animation.
        switch (vs) {
            case READY:
            case SUCCESS: {
                shrinkScanLayout();
                break;
            }

            case SEARCHING:
                binding.progressView.startView2();
                break;
        }
    }

    private void onScanQrClick(View view) {
        UMManager.getInstance().reportCommonEvent(getApplicationContext(), "connecting_add_device_scan_click").apply();
        AppQRLinkActivity.start(this, true);
    }

    private void onManualAddClick(View view) {
        UMManager.getInstance().reportCommonEvent(getApplicationContext(), "connecting_add_device_hand_click").apply();
        AppWebDevAddActivity.start(this);
    }

    public final void connectDevice(MixSearchInfo mixLinkInfo) {
        Log.d(TAG, "performConnect");
        UMManager.getInstance().reportCommonEvent(getApplicationContext(), "connecting_connect_device_click").apply();

        // Type 3 entries came from the AP search and pass the device BSSID on; any other type is
        // treated as BLE and passes an empty BSSID. In both paths a null or empty PIN leads to the
        // Wi-Fi input screen and a present PIN leads to the PIN confirm screen, each given type 3
        // or 4 to match.
        if (mixLinkInfo.getType() == 3) {
            ApLinkInfo apLinkInfo = mixLinkInfo.getAplinkInfoWrap().getApLinkInfo();

            if (apLinkInfo.getPin() == null || apLinkInfo.getPin().isEmpty()) {
                AppInputWifiInfoActivity.startWithMixLinkInfo(this,
                        AppInputWifiInfoActivity.createIntent(this, apLinkInfo.getImage_url(), apLinkInfo.getProduct_code(), 3),
                        mixLinkInfo, mixLinkInfo.getAplinkInfoWrap().getDeviceBssid());
            } else {
                Log.d(TAG, "performConnect: has pin");
                PinCodeConfirmActivity.launch(this, mixLinkInfo, "", apLinkInfo.getImage_url(), apLinkInfo.getProduct_code(), 3);
            }
            // The search screen closes after handing off, and its onPause and onDestroy then stop
            // both searches.
            finishAfterTransition();
        } else {
            Log.d(TAG, "performConnect ble");
            BleDeviceInfo bleDeviceInfo = mixLinkInfo.getBleDeviceInfo();

            if (bleDeviceInfo.getPin() == null || bleDeviceInfo.getPin().isEmpty()) {
                AppInputWifiInfoActivity.startWithMixLinkInfo(this,
                        AppInputWifiInfoActivity.createIntent(this, bleDeviceInfo.getImage_url(), bleDeviceInfo.getProduct_code(), 4),
                        mixLinkInfo, "");
            } else {
                Log.d(TAG, "onConfirm: has pin");
                PinCodeConfirmActivity.launch(this, mixLinkInfo, "", bleDeviceInfo.getImage_url(), bleDeviceInfo.getProduct_code(), 4);
            }
            finishAfterTransition();
        }
    }

    /**
     * Re-checks the switches and restarts the Wi-Fi scan when the search timeout fires.
     */
    public static final class SearchHandler extends Handler {
        public static final int MSG_SEARCH_TIMEOUT = 101;
        /**
         * A weak reference lets a delayed timeout wait without holding the activity; a cleared or
         * destroyed activity makes the message do nothing.
         */
        public final WeakReference<AddDeviceBySearchMixActivity> activityRef;

        public SearchHandler(AddDeviceBySearchMixActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            AddDeviceBySearchMixActivity activity = activityRef.get();
            if (activity != null && !activity.isDestroyed()) {
                switch (msg.what) {
                    case MSG_SEARCH_TIMEOUT: {
                        // Type 1 permits only the Wi-Fi scan in checkSwitchToScan, so the timer
                        // never restarts the BLE scan.
                        activity.checkSwitchToScan(1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 缩小搜索动画区域
     */
    public final void shrinkScanLayout() {

        // Runs at most once and only after more than one result exists; with zero or one result
        // the large animation area stays.
        if (layoutShrunk) {
            return;
        }

        if (mixSearchInfos == null || mixSearchInfos.size() <= 1) {
            return;
        }

        layoutShrunk = true;

        final ViewGroup.LayoutParams progressParams = binding.progressView.getLayoutParams();
        final ViewGroup.LayoutParams groupParams = binding.searchGroup.getLayoutParams();

        progressParams.width = ScreenUtil.dpToPxContext(VelravikApplication.get(), 120);
        progressParams.height = ScreenUtil.dpToPxContext(VelravikApplication.get(), 120);

        // The group's starting height is captured once, so each frame subtracts from it how far
        // the progress view has shrunk from 240 dp. At density 1 with a 400 px group, a frame
        // value of 180 gives 400 - (240 - 180) = 340 px, and the end value 120 gives 280 px.
        final int groupHeight = groupParams.height;

        // Any running animation is cancelled before the field is replaced, so two animators never
        // write the same layout params.
        sizeAnimator.cancel();
        sizeAnimator = ValueAnimator.ofInt(
                ScreenUtil.dpToPxContext(VelravikApplication.get(), 240),
                ScreenUtil.dpToPxContext(VelravikApplication.get(), 120));
        sizeAnimator.setDuration(300);
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                progressParams.width = animatedValue;
                progressParams.height = animatedValue;

                binding.progressView.setLayoutParams(progressParams);

                groupParams.height = groupHeight - (ScreenUtil.dpToPxContext(VelravikApplication.get(), 240) - animatedValue);
                binding.searchGroup.setLayoutParams(groupParams);
            }
        });
        sizeAnimator.start();
    }

    /**
     * Only AP entries are compared, by BSSID, and a null BSSID never matches, so such results are
     * always added.
     */
    private boolean containsAp(String bssid) {
        for (MixSearchInfo info : mixSearchInfos) {
            if (info.getType() == 3 && bssid != null && bssid.equals(info.getAplinkInfoWrap().getDeviceBssid())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSearchResult(List<AplinkInfoWrap> aplinkInfoWrapList) {
        // An AP result is added only if no listed entry has the same BSSID, so repeated searches
        // do not duplicate access points.
        for (AplinkInfoWrap aplinkInfoWrap : aplinkInfoWrapList) {
            if (!containsAp(aplinkInfoWrap.getDeviceBssid())) {
                mixSearchInfos.add(new MixSearchInfo(aplinkInfoWrap));
            }
        }

        if (mixSearchInfos != null && mixSearchInfos.size() > 0) {
            // The full list, BLE entries included, goes to the adapter, and the manual-add hint
            // becomes visible once anything has been found.
            mixSearchResultAdapter.updateData(mixSearchInfos);
            viewState.setValue(ViewState.SUCCESS);
            binding.noSearchHintText.setVisibility(View.VISIBLE);
        }

        // While a timing round is open, the elapsed time picks the next Wi-Fi retry. A result
        // 7,500 ms after the round started gives useTime 7, so the round ends and the retry comes
        // in 10 s; the startWifiScan of that retry then opens a new round. A result at 2,000 ms
        // gives 2 and a retry in 3 s. Only one timeout is pending at a time, because any earlier
        // one is removed first.
        if (searchTiming) {
            int useTime = (int) (System.currentTimeMillis() - searchStartTime) / 1000;
            Log.d(TAG, "onSearchDev useTime = " + useTime);

            if (useTime >= 6) {
                searchTiming = false;
                searchHandler.removeMessages(SearchHandler.MSG_SEARCH_TIMEOUT);
                searchHandler.sendEmptyMessageDelayed(SearchHandler.MSG_SEARCH_TIMEOUT, 10000);
            } else {
                searchHandler.removeMessages(SearchHandler.MSG_SEARCH_TIMEOUT);
                searchHandler.sendEmptyMessageDelayed(SearchHandler.MSG_SEARCH_TIMEOUT, 3000);
            }
        }
    }

    @Override
    public void onSearchFailed(int searchType, int errorCode) {
        Log.d(TAG, "onSearchFailed code = " + errorCode);

        String errorMessage = null;
        // Codes -4, -5 and -2 share one message and -202 and -203 share another. Every code not
        // listed gets the general Wi-Fi failure text, and each message ends with the numeric code.
        switch (errorCode) {
            case -4:
            case -5:
            case -2: {
                errorMessage = getString(R.string.error_form_cloud_server) + "\nERROR_CODE:" + errorCode;
                break;
            }

            case -101: {
                errorMessage = getString(R.string.scan_wifi_failed_frequently) + "\nERROR_CODE:" + errorCode;
                break;
            }

            case -102: {
                errorMessage = getString(R.string.get_wifi_list_failed_pls_check) + "\nERROR_CODE:" + errorCode;
                break;
            }

            case -201: {
                errorMessage = getString(R.string.scan_ble_failed) + "\nERROR_CODE:" + errorCode;
                break;
            }

            case -202:
            case -203: {
                errorMessage = getString(R.string.scan_ble_failed_no_regex) + "\nERROR_CODE:" + errorCode;

                break;
            }

            default: {
                errorMessage = getString(R.string.scan_wifi_failed) + "\nERROR_CODE:" + errorCode;
                break;
            }
        }

        // The manual-add hint is hidden only when nothing has been found; an earlier success keeps
        // it visible.
        if (mixSearchInfos == null || mixSearchInfos.size() == 0) {
            binding.noSearchHintText.setVisibility(View.GONE);
        }

        ToastUtil.showShort(errorMessage);
        // SUCCESS is set on failure too, so the observer leaves the searching state and may shrink
        // the layout.
        viewState.setValue(ViewState.SUCCESS);

        // Only a failure with searchType 3 schedules a retry, after 3 s; other failures leave the
        // timer as it was.
        if (searchType == 3) {
            searchHandler.removeMessages(SearchHandler.MSG_SEARCH_TIMEOUT);
            searchHandler.sendEmptyMessageDelayed(SearchHandler.MSG_SEARCH_TIMEOUT, 3000);
        }
    }

    public final boolean shouldStopBleScan() {
        // Returns false, keeping the BLE scan alive, only when the user left with back and the
        // stored AUTO_SCAN_DEVICE value is 1. Leaving any other way, or with the value unset
        // (default 0), stops the scan.
        if (backPressed && PrefStore.getDefaultInt("AUTO_SCAN_DEVICE", 0) == 1) {
            Log.d(TAG, "isStopScanBle  false  ");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBleDevicesFound(List<BleDeviceInfo> bleDeviceInfoList) {
        Log.d(TAG, "onSearchBleDev bleDeviceInfoList = " + bleDeviceInfoList);

        // Each reported device is appended as a type 4 entry, and the whole list goes back to the
        // adapter.
        for (BleDeviceInfo bleDeviceInfo : bleDeviceInfoList) {
            mixSearchInfos.add(new MixSearchInfo(4, bleDeviceInfo));
        }

        if (mixSearchInfos != null && mixSearchInfos.size() > 0) {
            mixSearchResultAdapter.updateData(mixSearchInfos);
            viewState.setValue(ViewState.SUCCESS);
        }
    }

    @Override
    public void onSearchStart() {
        binding.searchingText2.setText(R.string.search_devcie_tip);
        viewState.setValue(ViewState.SEARCHING);
    }

    public final void checkSwitchToScan(int type) {
        // Clearing the recheck flag here ends the cycle in which the parent's onResume re-runs
        // checkPermissions after a settings screen set it.
        if (getPreCheckDialog() != null) {
            getPreCheckDialog().setNeedRecheck(false);
        }

        Log.d(TAG, "checkSwitch2Scan type " + type);
        // Switch states are re-read on every call, so each decision uses the current system state.
        refreshEnableStates(true, true);
        Log.d(TAG, "checkSwitch2Scan gpsEnabled =" + gpsEnabled + " wifiEnabled " + wifiEnabled + "  bleEnable " + bleEnabled);
        // Searching needs location plus Wi-Fi or Bluetooth. Otherwise the tip layout replaces the
        // search layout and names what is off.
        if (gpsEnabled && (wifiEnabled || bleEnabled)) {
            binding.switchTipLayout.setVisibility(View.GONE);
            binding.searchLayout.setVisibility(View.VISIBLE);

            checkWhichNotEnabled(wifiEnabled, bleEnabled);

            // The type decides which scans this call may start: 0 allows both, 1 only Wi-Fi, 3
            // only BLE, and 2 or 4 only refresh the layouts.
            if (wifiEnabled && type <= 1) {
                startWifiScan();
            }
            if (bleEnabled && (type == 0 || type == 3)) {
                startBleScan();
            }
        } else {
            String switchText = getNotEnabledTip();
            binding.witchNotOpenText.setText(switchText);
            binding.switchTipLayout.setVisibility(View.VISIBLE);
            binding.searchLayout.setVisibility(View.GONE);

            binding.enableText.setOnClickListener(this::onSwitchClick);
        }
    }

    private void onSwitchClick(View view) {
        // The cached flags decide. With location on, this listener exists only when Wi-Fi and
        // Bluetooth were both off, and only the Wi-Fi screen is offered.
        if (!gpsEnabled) {
            openLocationSettings();
        } else {
            openWifiSettings();
        }
    }

    /**
     * With both off, the Bluetooth tip would win because it is assigned last, but
     * checkSwitchToScan calls this only when at least one is on. With both on, the tip row becomes
     * INVISIBLE and keeps its space.
     */
    public final void checkWhichNotEnabled(boolean type1, boolean type2) {
        int notOpen = 0;
        int notOpenDialog = 0;
        if (!type1) {
            notOpen = R.string.open_wifi_to_scan;
            notOpenDialog = R.string.open_wifi_to_scan_dialog;
        }

        if (!type2) {
            notOpen = R.string.open_ble_to_scan;
            notOpenDialog = R.string.open_ble_to_scan_dialog;
        }

        if (notOpen != 0) {
            Log.d(TAG, "checkWhitchNotEnable tipRes =" + getString(notOpen));
            binding.notOpenTipLayout.setVisibility(View.VISIBLE);
            binding.notOpenText.setText(notOpen);
            // The dialog string id serves both as the dialog text and, in onEnableTipClick, as the
            // key that picks which settings screen to open.
            int finalNotOpenDialog = notOpenDialog;
            binding.notOpenTipLayout.setOnClickListener((view) -> {
                showEnableDialog(finalNotOpenDialog, finalNotOpenDialog, view);
            });
        } else {
            Log.d(TAG, "checkWhitchNotEnable INVISIBLE =");
            binding.notOpenTipLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void showEnableDialog(int tipRes, int onCkicklistener, View view) {
        showOpenDialog(tipRes, view1 -> onEnableTipClick(onCkicklistener, view1));
    }

    private void onEnableTipClick(int onCkicklistener, View view) {
        if (onCkicklistener == R.string.open_wifi_to_scan_dialog) {
            openWifiSettings();
        } else if (onCkicklistener == R.string.open_ble_to_scan_dialog) {
            openBluetoothSettings();
        }
    }

    public final void startBleScan() {
        Log.d(TAG, "doScanBleWork isOnlyAP " + isOnlyAP);
        if (isOnlyAP) {
            return;
        }
        viewState.setValue(ViewState.SEARCHING);
        bleSearchPresenter.startSearch("");
    }

    public final void startWifiScan() {
        Log.d(TAG, "doScanWiFiWork isOnlyBle " + isOnlyBle);
        if (isOnlyBle) {
            return;
        }

        // The start time is taken only when no round is open, so repeated searches within a round
        // are measured from the first one.
        if (!searchTiming) {
            searchTiming = true;
            searchStartTime = System.currentTimeMillis();
        }
        Log.d(TAG, "searchDev");
        apSearchPresenter.searchDevices("", false);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBluetoothEnabled() {
    }

    @Override
    public void onWifiEnabled() {
        // The parent calls this after the Wi-Fi screen returns with location and Wi-Fi both on.
        startWifiScan();
    }

    public enum ViewState {
        /**
         * READY is the initial value; SEARCHING starts the progress animation, and READY or
         * SUCCESS try the shrink.
         */
        READY,
        SEARCHING,
        SUCCESS,
    }
}
