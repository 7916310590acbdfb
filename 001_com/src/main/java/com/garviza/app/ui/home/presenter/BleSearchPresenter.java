/*
 * Finds nearby BLE devices that the platform recognises and passes their link info to a
 * BleDeviceListener. startSearch loads name regexes, from cachedRegexInfos or the network, and
 * only then starts a BLE scan. Each new named scan result goes to onBleDeviceFound, which matches
 * the name against the regexes, takes the type 0xFF AD payload from the scan record, queries the
 * link service and posts results or errors to the view on the main thread. Rx chains are kept in
 * searchDisposables so releaseSearchDevice, resetSearch and detach can cancel them, and
 * scannedDevices stops a device being handled twice until a reset. Separately, scanPinCodeDir
 * decodes QR images into qrCodeInfoMap, which getQrCodeInfo looks up by the last four characters
 * of a pin code.
 */
package com.garviza.app.ui.home.presenter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.app.DataApplication;
import com.garviza.app.beans.adddevice.DeviceQrCodeInfo;
import com.garviza.app.platform.api.ble.BleDeviceInfo;
import com.garviza.app.platform.api.ble.BleRegexInfo;
import com.garviza.app.platform.api.ble.DipGetBleLinkInfoRequest;
import com.garviza.app.platform.api.ble.DipGetBleLinkInfoResponse;
import com.garviza.app.platform.api.ble.DipGetBleRegexResponse;
import com.garviza.foundation.logger.Log;
import com.garviza.app.arch.mvp.Detachable;
import com.lanlevio.adapter.lemon.BleLinkService;
import com.lanlevio.adapter.lemon.BleManager;
import com.lanlevio.adapter.lemon.BleScanCallback;
import com.lanlevio.adapter.lemon.BleDeviceListener;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.HexUtils;
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * 蓝牙查找presenter
 */
public class BleSearchPresenter implements Detachable {

    public static final String TAG = "BleSearchPresenter";
    /**
     * Receives all callbacks; detach sets it to null, and every callback checks it, so results are
     * dropped once detached.
     */
    public BleDeviceListener view;

    /**
     * Filled by scanPinCodeDir and keyed by the last four characters of the QR "u" parameter; a
     * later file with the same suffix overwrites an earlier entry.
     */
    public final ConcurrentHashMap<String, DeviceQrCodeInfo> qrCodeInfoMap = new ConcurrentHashMap<>();

    /**
     * Latest per-device pipeline from onBleDeviceFound; each new device overwrites it, and earlier
     * pipelines stay reachable only through searchDisposables.
     */
    public Disposable searchDisposable = null;

    /**
     * Holds the regex-loading chain and every per-device pipeline; clear() in releaseSearchDevice
     * disposes them all and leaves the container reusable.
     */
    private final CompositeDisposable searchDisposables = new CompositeDisposable();

    // 临时缓存数据
    public volatile List<BleRegexInfo> cachedRegexInfos = new ArrayList<>();

    /**
     * Devices already handled in this search; repeat advertisements are ignored until resetSearch
     * clears it.
     */
    public volatile List<BluetoothDevice> scannedDevices = new ArrayList<>();

    public BleSearchPresenter(BleDeviceListener view) {
        this.view = view;
    }

    public void startSearch(final String bleName) {

        // The seed value 1 is ignored by loadRegexInfo. The scan starts only after regexes are
        // loaded, so onBleDeviceFound has a filled cache to match against; a load failure goes to
        // handleSearchError and no scan starts.
        this.searchDisposables.add(Observable.just(1)
                .flatMap(this::loadRegexInfo) // 加载正则信息
                .doOnNext(BleSearchPresenter::logRegexInfoList) // 打印正则信息列表
                .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程
                .subscribe(
                        regexInfoList -> onRegexLoaded(bleName, regexInfoList),
                        this::onSearchError));
    }

    /**
     * 加载正则信息的方法
     */
    private Observable<List<BleRegexInfo>> loadRegexInfo(Object ignored) throws Throwable {
        // A non-empty cache skips the network; resetSearch replaces the list, so the next search
        // reloads.
        if (this.cachedRegexInfos != null && !this.cachedRegexInfos.isEmpty()) {
            Log.d(TAG, "regexInfoList local cache");
            return Observable.just(this.cachedRegexInfos);
        } else {
            // 从网络加载
            return BleLinkService.getInstance().getBleRegex()
                    .subscribeOn(Schedulers.io())
                    .flatMap(this::convertToRegexMap);
        }
    }

    /**
     * 校验响应并缓存正则列表
     */
    private ObservableSource<List<BleRegexInfo>> convertToRegexMap(DipGetBleRegexResponse response) throws Throwable {
        // A missing or empty regex list stops any running scan and fails the chain with StepError
        // -202, which handleSearchError only logs.
        if (response == null || response.body == null || response.body.regex == null
                || response.body.regex.isEmpty()) {
            BleManager.getInstance().stopScan();
            return Observable.error(new StepError(-202, new Throwable()));
        } else {
            // Refills the current list object in place and returns that same reference, which
            // onBleDeviceFound later reads.
            this.cachedRegexInfos.clear();
            this.cachedRegexInfos.addAll(response.body.regex);
            return Observable.just(this.cachedRegexInfos);
        }
    }

    /**
     * 打印正则信息
     */
    public static void logRegexInfoList(List regexInfoList) throws Throwable {
        // The raw List is cast on the assumption that every element is a BleRegexInfo, as produced
        // by loadRegexInfo.
        Log.d(TAG, "regexInfoList result: 总计" + regexInfoList.size() + "个");
        for (BleRegexInfo info : (List<BleRegexInfo>) regexInfoList) {
            Log.d(TAG, "scan ble result: " + info.ble_name_regex + " , " + info.provider);
        }
    }

    /**
     * 处理正则信息加载成功
     */
    private void onRegexLoaded(String bleName, List regexInfoList) throws Throwable {
        // The loaded list is not passed on; matching later reads cachedRegexInfos directly.
        startBleScan(bleName);
    }

    /**
     * 处理搜索错误
     */
    private void onSearchError(Throwable error) throws Throwable {
        handleSearchError(error);
    }

    /**
     * 开始扫描蓝牙的方法
     */
    public final void startBleScan(final String bleName) {
        BleManager.getInstance().startScan(new BleScanCallback() {
            @Override
            public void onBatchScanResults(@NonNull List<ScanResult> list) {
                // Batch results are only logged; devices reach onBleDeviceFound only through
                // onScanResult.
                Log.d(TAG, "onBatchScanResults " + list.toString());
            }

            @Override
            public void onScanFailed(@NonNull String str) {
                Log.d(TAG, "onScanFailed " + str.toString());
                if (view != null) {
                    view.onSearchFailed(4, -201);
                }
            }

            @Override
            public void onScanResult(@NonNull ScanResult scanResult) {
                // Results without scan data or without a name are dropped before deduplication, so
                // they are not added to scannedDevices and are examined again on their next
                // advertisement.
                if (scanResult == null || scanResult.getScanRecord() == null) {
                    return;
                }
                String name = scanResult.getDevice().getName();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                Log.d(TAG, "onScanResult getName " + name);
                // bleName is the optional exact-name filter given to startSearch.
                onBleDeviceFound(bleName, scanResult.getDevice(),
                        scanResult.getScanRecord().getBytes());
            }
        });
    }

    public final void handleSearchError(Throwable throwable) {
        // Two cases end with an empty list sent to the view: no regex matched (or a match lacked
        // AD data), and StepError -4. Other StepError codes such as -202 and -203, and any other
        // throwable, are only logged, and the view is not told.
        if (throwable instanceof EmptyDataException) {
            Log.e(TAG, "没有找到适合的ble");
            if (this.view != null) {
                this.view.onBleDevicesFound(Collections.emptyList());
            }
        } else {
            // Stays 0 for throwables that are not StepError, so they never take the -4 branch.
            int errorCode = 0;
            if (throwable instanceof StepError) {
                errorCode = ((StepError) throwable).code;
                Log.e(TAG, "searchDev finally failed StepError code:"
                        + errorCode);
            } else {
                Log.e(TAG, "searchDev finally failed :", throwable);
            }

            if (errorCode == -4) {
                if (this.view != null) {
                    this.view.onBleDevicesFound(Collections.emptyList());
                }
                return;
            }
        }
    }

    /**
     * 释放搜索信息
     */
    public void releaseSearchDevice(boolean isStopScan) {
        // The latest pipeline is disposed directly; clear() then disposes the rest, and disposing
        // one twice does nothing.
        if (this.searchDisposable != null && !this.searchDisposable.isDisposed()) {
            this.searchDisposable.dispose();
        }
        this.searchDisposable = null;
        this.searchDisposables.clear();
        Log.d(TAG, "releaseSearchDev  isStopScan " + isStopScan);
        // Passing false cancels pending lookups but leaves the BLE scan running.
        if (isStopScan) {
            BleManager.getInstance().stopScan();
        }
    }

    public void resetSearch(boolean isStopScan) {
        releaseSearchDevice(isStopScan);
        // Uses a new list instead of clear(), so a pipeline already holding the old list keeps its
        // contents, and the next startSearch finds an empty cache and reloads from the network.
        this.cachedRegexInfos = new ArrayList<>();
        this.scannedDevices.clear();
    }

    @Override
    public void detach() {
        // Disposes pipelines and stops the scan before dropping the view; any callback still
        // running then finds view null.
        resetSearch(true);
        this.view = null;
    }

    /**
     * 扫描PinCode二维码文件夹的方法
     */
    public void scanPinCodeDir(Context context) {
        // Returns quietly when there is no path, the path is not a directory, or listing fails;
        // existing qrCodeInfoMap entries are kept, since nothing here clears them.
        String pinCodeDirPath = FilePathUtil.getPinCodeDir(context);
        if (pinCodeDirPath == null || pinCodeDirPath.isEmpty()) {
            Log.d(TAG, "scanPinCodeDir: pinCodeDirPath is null");
            return;
        }
        File mediaDir = new File(pinCodeDirPath);
        if (!mediaDir.isDirectory()) {
            return;
        }

        File[] files = mediaDir.listFiles();
        if (files == null) {
            Log.d(TAG, "scanPinCodeDir: pinCodeDirPath is null");
            return;
        }
        for (File file : files) {
            String name = file.getName();
            // The suffix test is case-sensitive and needs no dot, so "a.PNG" is skipped while any
            // name ending in "jpg" is tried.
            if (name.endsWith("png") || name.endsWith("jpg") || name.endsWith("jpeg")) {
                // 解析二维码图片
                String parseText = DataApplication.get().getSmartHomeManager().decodeQrCode(context, file.getPath());
                if (!TextUtils.isEmpty(parseText)) {
                    // 解析URL参数
                    Uri uri = Uri.parse(parseText);
                    // Parameters absent from the decoded URI come back as null.
                    String p = uri.getQueryParameter("p");
                    String n = uri.getQueryParameter("n");
                    String u = uri.getQueryParameter("u");

                    Log.d(TAG, "解析二维码URL参数: p=" + p + ", n=" + n + ", u=" + u);

                    // 将解析结果存入缓存
                    if (!TextUtils.isEmpty(u) && u.length() >= 4) {
                        // 后缀截取
                        String tag = u.substring(u.length() - 4);
                        // Example: u = "AB123456" is stored under "3456"; a u shorter than four
                        // characters is not stored.
                        DeviceQrCodeInfo info = new DeviceQrCodeInfo(p, n, u);
                        qrCodeInfoMap.put(tag, info);
                    }
                }
            }
        }
    }

    /**
     * Carries the step code that handleSearchError reads; this class raises -202 for no regexes
     * and -203 for no link results, and handleSearchError treats -4 specially.
     */
    public static class StepError extends Exception {
        int code;

        public StepError(int i, Throwable th) {
            super(th);
            this.code = i;
        }

        @Nullable
        public String getMessage() {
            // The cause is passed to super, so super.getMessage() is the cause's toString(); with
            // new Throwable() this gives "code = -202\njava.lang.Throwable".
            return "code = " + this.code + "\n" + super.getMessage();
        }
    }


    /**
     * Means no link request could be built; handleSearchError turns it into an empty result list,
     * not a failure.
     */
    public static class EmptyDataException extends Exception {

        public EmptyDataException(String message) {
            super(message);
        }
    }

    /**
     * Uses matches(), so the trimmed regex must cover the whole trimmed name. Each matching regex
     * adds one request with its provider and the hex of the first AD structure of type 0xFF (byte
     * -1), so two matching regexes give two requests with the same payload.
     */
    private Observable filterBleLinkRequests(String bleName, byte[] content, List list) throws Throwable {
        ArrayList arrayList = new ArrayList();
        for (BleRegexInfo regexInfo : (List<BleRegexInfo>) list) {
            Log.i(TAG, "checkBle device.getName() " + bleName);
            if (Pattern.compile(regexInfo.ble_name_regex.trim()).matcher(bleName.trim())
                    .matches()) {
                Log.i(TAG, "checkBle bytes " + HexUtils.bytesToHex(content));
                byte[] adData = this.getBleADData(content, 0, (byte) -1);
                if (adData != null && adData.length != 0) {
                    String bleValue = HexUtils.bytesToHex(adData);
                    Log.i(TAG, "checkBle bleValue " + bleValue);
                    arrayList.add(
                            new DipGetBleLinkInfoRequest.BleLinkRequest(bleName, regexInfo.provider, bleValue));
                    continue;
                }
                // A match without such AD data fails the device at once, even if later regexes
                // would also match.
                return Observable.error(new EmptyDataException("筛选后没有符合正则的蓝牙"));
            }
        }
        // Also reached when cachedRegexInfos is empty, for example when startBleScan is called
        // without startSearch.
        if (arrayList.isEmpty()) {
            return Observable.error(new EmptyDataException("筛选后没有符合正则的蓝牙"));
        }
        Log.d(TAG, "筛选后剩余:" + arrayList.size() + "个");
        return Observable.just(arrayList);
    }

    @SuppressLint("MissingPermission")
    public void onBleDeviceFound(String deviceNameFromScript, BluetoothDevice device,
            byte[] bytes) {
        String name = device.getName();
        // A null record returns before the device is added, so that device can still be handled
        // later.
        if (this.scannedDevices.contains(device) || bytes == null) {
            Log.d(TAG, "checkBle contains return, device.getName:" + name);
            return;
        }
        // Added before the name filter, so a device rejected by name is also skipped on later
        // advertisements.
        this.scannedDevices.add(device);

        // An empty filter accepts any name; otherwise the name must match exactly.
        if (!TextUtils.isEmpty(deviceNameFromScript) && !TextUtils.equals(name, deviceNameFromScript)) {
            Log.d(TAG, "checkBle bleName not right, device.getName:" + name + " bleName " + deviceNameFromScript);
            return;
        }
        // The cache reference is taken now. The later subscribeOn(io) makes filtering and the link
        // request run on an io thread, while results and errors arrive on the main thread.
        this.searchDisposable = Observable.just(this.cachedRegexInfos)
                .flatMap((Function<List<BleRegexInfo>, Observable<List<DipGetBleLinkInfoRequest.BleLinkRequest>>>) s -> BleSearchPresenter.this.filterBleLinkRequests(name,
                        bytes, s))
                .flatMap(BleSearchPresenter::requestBleLinkInfo)
                .map(new Function<List<BleDeviceInfo>, List<BleDeviceInfo>>() {

                    @Override
                    public List<BleDeviceInfo> apply(List<BleDeviceInfo> bleDeviceInfos) {
                        List<BleDeviceInfo> newBleDeviceInfos = new ArrayList<>();
                        for (BleDeviceInfo bleDeviceInfo : bleDeviceInfos) {
                            // Entries without a product name get the default Chinese and English
                            // display names, so the view always receives one.
                            if (bleDeviceInfo.getProduct_name() == null) {
                                Log.e(TAG, "平台返回的productName 为空");
                                ProductSeriesDisplayName productSeriesDisplayName = new ProductSeriesDisplayName();
                                productSeriesDisplayName.cn = ProductSeriesDisplayName.getDefaultNameCn();
                                productSeriesDisplayName.en = ProductSeriesDisplayName.getDefaultNameEn();
                                bleDeviceInfo.setProduct_name(productSeriesDisplayName);
                            }
                            // Each result is tied to the device whose advertisement started this
                            // lookup.
                            bleDeviceInfo.setDevice(device);
                            newBleDeviceInfos.add(bleDeviceInfo);
                        }
                        return newBleDeviceInfos;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        // Runs at subscription, before the link request, so the view can show
                        // progress for each found device.
                        Log.d(TAG, "search device start ");
                        if (view != null) {
                            view.onSearchStart();
                        }
                    }
                })
                .subscribe(new Consumer<List<BleDeviceInfo>>() {
                               @Override
                               public void accept(List<BleDeviceInfo> bleDeviceInfo) {
                                   Log.d(TAG, "search device success " + bleDeviceInfo.size());
                                   if (view != null) {
                                       view.onBleDevicesFound(bleDeviceInfo);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                handleSearchError(throwable);
                            }
                        });
        // Kept in the composite so it can still be cancelled after searchDisposable is overwritten
        // by the next device.
        this.searchDisposables.add(this.searchDisposable);
    }

    /**
     * 提取BLE设备信息
     */
    public static ObservableSource<List<BleDeviceInfo>> extractBleDevices(DipGetBleLinkInfoResponse response) throws Throwable {
        // No results fails with StepError -203, which handleSearchError only logs, so the view
        // gets no callback for this device.
        if (response == null || response.body == null || response.body.results == null
                || response.body.results.size() <= 0) {
            return Observable.error(new StepError(-203, new Throwable()));
        } else {
            return Observable.just(response.body.results);
        }
    }

    /**
     * 查询PinCode二维码对应的配网信息的方法
     */
    public DeviceQrCodeInfo getQrCodeInfo(String pinCode) {
        // pinCode must not be null. It uses the same last-four key as scanPinCodeDir, so
        // "00123456" looks up "3456"; shorter codes return null.
        if (pinCode.length() >= 4) {
            // 后缀截取
            String tag = pinCode.substring(pinCode.length() - 4);
            return qrCodeInfoMap.get(tag);
        }
        return null;
    }

    /**
     * 查询匹配的蓝牙信息的方法
     */
    public static Observable<List<BleDeviceInfo>> requestBleLinkInfo(List list) throws Throwable {
        // No scheduler is set here; in onBleDeviceFound the later subscribeOn(io) decides where
        // this request is subscribed.
        return BleLinkService.getInstance()
                .getBleLinkInfo(list)
                .flatMap(BleSearchPresenter::extractBleDevices);
    }

    /**
     * Walks the scan record as length, type and data structures from position, and returns the
     * data of the first structure whose type equals ADType, or null.
     */
    public final byte[] getBleADData(byte[] bytes, int position, byte ADType) {
        // 确认是否越界处理
        if (position + 1 >= bytes.length) {
            Log.i(TAG, "getBleADData length error 1 ");
            Log.i(TAG, "getBleADData length " + position + " bytes.length  " + bytes.length);
            return null;
        }
        // The length is read unsigned and counts the type byte plus the data bytes.
        int length = bytes[position] & 0xFF;
        Log.i(TAG,
                "getBleADData bytes[position + 1] " + bytes[position + 1] + " ADType  " + ADType);

        // 找到我们需要的数据直接返回
        if (bytes[position + 1] == ADType) {
            // Example: for bytes 02 01 06 05 FF AA BB CC DD, position 0 has length 2 and type 01,
            // which misses, so the next position is 3. There the length is 5 and the type is FF,
            // so beginIdx is 5 and endIdx is 9, returning AA BB CC DD.
            int beginIdx = 1 + position + 1;
            int endIdx = 1 + position + length;
            // A length that runs past the array returns null, and so does a zero length, where
            // endIdx is one below beginIdx.
            if (endIdx > bytes.length || endIdx < beginIdx) {
                Log.i(TAG, "getBleADData length error 2 ");
                return null;
            }
            return Arrays.copyOfRange(bytes, beginIdx, endIdx);
        }

        // 提取下一组
        return getBleADData(bytes, position + length + 1, ADType);
    }
}
