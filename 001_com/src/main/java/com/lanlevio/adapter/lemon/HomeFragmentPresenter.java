/*
 * Presenter for the home device screen that pulls data from a HomeModelImpl and pushes it to the
 * AdContract view. Device lists are fetched, persisted and grouped by product type in
 * buildDeviceList. setRefreshing zips them with ad attention data, which formatAdData filters into
 * the shared adAttentionList and an optional dialog ad. Other entry points fetch banner ads at
 * most once per stored day, refresh device online states no more than once every 10 seconds, and
 * report device operations. Every request runs on the RxJava io scheduler and hands its result to
 * the view on the Android main thread.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.beans.SortDevice;
import com.garviza.app.beans.SortDeviceSp;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.DbDevice;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.DeviceDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceOnlineInfo;
import com.velravik.sdk.platform.response.device.SetDevOperationRecordsResponse;
import com.velravik.sdk.platform.result.app.GetAdAttentionInfoResult;
import com.velravik.sdk.platform.result.app.GetAdListResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceOnlineInfoResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeFragmentPresenter extends BasePresenter<AdContract.View2> implements AdContract.Presenter {

    /**
     * Time in milliseconds of the last online-state refresh that got past the 10 second throttle;
     * 0 lets the first call through.
     */
    public long lastFreshTime = 0L;
    public String logTag ="HomeFragmentPresentImpl";
    public AdContract.Model dataSource;
    /**
     * Filled by formatAdData on a background thread and returned by getAttentionList without
     * copying, so readers see it cleared and refilled in place.
     */
    public volatile List<AdAttentionInfo> adAttentionList = new ArrayList<>();

    public HomeFragmentPresenter(AdContract.View2 view) {
        super(view);
        dataSource = new HomeModelImpl();
    }


    @Override
    public void bindContext(Context context) {
        // The day is compared as an eight-digit yyyyMMdd number against the stored banner day. The
        // -1 default is below any such number, so banners are requested whenever no day was
        // stored. This method only reads that preference.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String time = sdf.format(new Date());
        int banner_day = PrefStore.getDefaultInt("app_ad_banner_show_date", -1);
        Log.i(logTag, "getBannerAds time " + time + "  day "+ banner_day);
        if (Integer.parseInt(time) > banner_day && NetStateBaseUtil.isConnected()){
            dataSource.getAdList(context,ScreenUtil.getCachedRealWidth(context), ScreenUtil.getCachedRealHeight(context))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::showAdList,
                            this::onBannerAdError
                    );
        }

    }

    private void showAdList(GetAdListResult getAdListResult) throws Throwable {
        // Only a non-null, non-empty ad list reaches the view; an empty reply shows nothing.
        if (getAdListResult != null && getAdListResult.getAdList() != null && getAdListResult.getAdList().size() > 0) {
            view.showAds(getAdListResult.getAdList());

        }
    }

    private void onBannerAdError(Throwable e) throws Throwable {
        Log.e(logTag,"getBannerAds throwable = "+e);
    }

    @Override
    public void loadDevices(List<Device> dataList) {

    }

    @Override
    public void showAdResult(boolean useDbData, boolean fromCache,String tag) {
        Log.i(logTag,"loadDevicesLocalOrRemote from "+tag);
        loadDeviceData(useDbData, fromCache).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::showLocalDevices,
                        this::onLoadDevicesError
                );
    }

    @Override
    public List<AdAttentionInfo> getAttentionList() {
        return adAttentionList;
    }


    private void showLocalDevices(DeviceAdResult result) throws Throwable {
        ((AdContract.View2) view).showSortedDevices(result.getDevices(),result.getDeviceMap());
    }

    @Override
    public void showError(boolean useDbData,String tag) {
        // Reloads devices with fromCache forced to false.
        showAdResult(useDbData, false,tag);
    }

    @Override
    public void setRefreshing(boolean active) {
        // zipWith pairs the ad reply with the device result index by index, so a merged result is
        // emitted only after both sources have produced a value, and an error from either goes to
        // onLoadDevicesFailure.
        Observable<DeviceAdResult> deviceDataOb = loadDeviceData(active, false).subscribeOn(Schedulers.io());
        dataSource.getAdAttentionInfo(VelravikApplication.get(), new int[]{1, 2})
                .subscribeOn(Schedulers.io())
                .zipWith(deviceDataOb, (adAttentionInfo, result) -> {
                    return mergeAdsIntoDevices(adAttentionInfo, result);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::showDevices,
                        this::onLoadDevicesFailure
                );
    }

    private DeviceAdResult mergeAdsIntoDevices (GetAdAttentionInfoResult response, DeviceAdResult result) throws Throwable{
        // A missing reply or ad list returns the device result untouched and, unlike formatAdData,
        // leaves adAttentionList as it was.
        if (response != null && response.getAdList() != null) {
            List<AdAttentionInfo> adList = response.getAdList();
            return formatAdData(adList,result);
        } else {
            Log.e(logTag, "getDeviceListWithDeviceAds no ad or ad null");
        }
        return result;
    }

    @Override
    public void showEmpty() {
        Log.e(logTag,"freshDeviceStates");
        // Calls within 10 000 ms of the last accepted one are dropped: with lastFreshTime 5 000
        // and a clock of 12 000 the gap is 7 000, so nothing is fetched. The time is stamped
        // before the request, so a failed request also blocks retries for 10 seconds.
        long spaceTime = System.currentTimeMillis() - lastFreshTime;
        if (spaceTime < 10*1000){
            Log.e(logTag,"freshDeviceStates less 10s");
            return;
        }
        lastFreshTime = System.currentTimeMillis();
        dataSource.getDeviceOnlineInfo2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::updateDeviceOnlineStates,
                        this::onFreshError
                );
    }

    private void updateDeviceOnlineStates(GetDeviceOnlineInfoResult result) throws Throwable {
        // onAttentionUpdated fires once, before the loop, and only for a non-empty reply.
        // Local-mode devices are marked Local_Mode whatever their online type. Otherwise OFFLINE,
        // ONLINE and SLEEP or SUSPEND map to their play states, and any other type leaves the
        // status unchanged.
        if (result != null && result.getDeviceOnlineInfos() != null && result.getDeviceOnlineInfos().size() > 0) {
            view.onAttentionUpdated();
            List<DeviceOnlineInfo> deviceOnlineInfoList = result.getDeviceOnlineInfos();
            for (DeviceOnlineInfo deviceOnlineInfo : deviceOnlineInfoList) {
                OnlineType onlineType = OnlineType.getOnlineType(deviceOnlineInfo.getOnlineType());
                Log.e(logTag,"freshDeviceStates onlineType "+onlineType);
                Device device = DeviceCache.getInstance().getDevice(deviceOnlineInfo.getDeviceId());
                // A device missing from the cache skips the online-type update but still gets a
                // play status by id in the else branch.
                if (device != null)
                    device.setOnlineType(onlineType);
                if (device != null && device.isLocalMode()) {
                    PlayStatusManager.getInstance().getPlayStatus(deviceOnlineInfo.getDeviceId()).setVideoStatus(PlayStatus.VideoStatus.Local_Mode);
                } else {
                    if (onlineType == OnlineType.OFFLINE) {
                        PlayStatusManager.getInstance().getPlayStatus(deviceOnlineInfo.getDeviceId()).setVideoStatus(PlayStatus.VideoStatus.Play_Offline);
                    }
                    if (onlineType == OnlineType.ONLINE) {
                        PlayStatusManager.getInstance().getPlayStatus(deviceOnlineInfo.getDeviceId()).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Opened_Sleep);
                    }
                    if (onlineType == OnlineType.SLEEP || onlineType == OnlineType.SUSPEND) {
                        PlayStatusManager.getInstance().getPlayStatus(deviceOnlineInfo.getDeviceId()).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
                    }
                }
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String deviceId) {
        // Null or empty ids are logged and not reported; both success and failure only log.
        if (TextUtils.isEmpty(deviceId)) {
            Log.e(logTag, "reportDeviceOperation error--deviceId为空");
            return;
        }
        Log.d(logTag, "reportDeviceOperation deviceId = " + deviceId);
        Velravik.get().getAccountServiceV5().setDevOperationRecord(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onReportSuccess(deviceId, response),
                        throwable -> onReportFailure(deviceId, throwable)
                );
    }

    private void onReportSuccess(String deviceId, SetDevOperationRecordsResponse response) throws Throwable{
        Log.d(logTag, "reportDeviceOperation success deviceId = " + deviceId);
    }

    private void onReportFailure(String deviceId, Throwable e) throws Throwable {
        Log.e(logTag, "reportDeviceOperation fail deviceId = " + deviceId);
    }



    public final DeviceAdResult formatAdData(List<AdAttentionInfo> adAttentionList, DeviceAdResult result) {
        Log.e(logTag,"formatData");
        // Clearing first means a null or empty input leaves adAttentionList empty too.
        this.adAttentionList.clear();
        if (adAttentionList == null || adAttentionList.size() <= 0) {
            Log.i(logTag, "formatData data null ");
            return result;
        }
        List<AdAttentionInfo> doorbellAd = new ArrayList<>();
        // Type 1 entries are kept only if isDoorbellAdValid accepts them; type 2 entries become
        // dialog candidates; any other type is ignored.
        for (AdAttentionInfo adAttentionInfo : adAttentionList) {
            if (adAttentionInfo.getAttention_type() == 1) {
                if (isDoorbellAdValid(adAttentionInfo)) {
                    this.adAttentionList.add(adAttentionInfo);
                }
            } else if (adAttentionInfo.getAttention_type() == 2) {
                doorbellAd.add(adAttentionInfo);
            }
        }
        Log.e(logTag,"formatData productAdList size "+this.adAttentionList.size());
        if (doorbellAd.size() > 0) {
            // Only the first type 2 entry is considered, and resource type 5 means no dialog ad.
            AdAttentionInfo adAttentionInfo = doorbellAd.get(0);
            if (adAttentionInfo.getResource_type() == 5){
                return result;
            }
            boolean isShowAd = true;
            String localADid = AppPrefsUtil.getString("app_ad_dialog_adid", "");
            Log.i(logTag, "showAdDialog localADid " + localADid + "  getAttention_code " + adAttentionInfo.getAttention_code());
            // When this ad's code equals the stored ad id, elapsed time is cut to whole hours by
            // integer division: 30 hours since the last showing gives 30 and shows it, 23.9 hours
            // gives 23 and hides it. A stored time later than now also hides it. This method reads
            // these preferences but never writes them.
            if (TextUtils.equals(adAttentionInfo.getAttention_code(), localADid)) {
                long lastShowDate = AppPrefsUtil.getLong("app_ad_dialog_show_date", 0L);
                long curDate = System.currentTimeMillis();
                Log.i(logTag, "showAdDialog lastShowDate " + lastShowDate + "  now " + curDate);
                // the dialog for the same ad is shown at most once every 24 hours
                if ((curDate < lastShowDate) || ((curDate - lastShowDate) / 1000 / 60 / 60 < 24)) {
                    isShowAd = false;
                }
            }
            Log.i(logTag, "showAdDialog isShowAd " + isShowAd);
            if (isShowAd) {
                result.setAdInfo(adAttentionInfo);
            }
        }
        return result;
    }

    public final boolean isDoorbellAdValid(AdAttentionInfo adAttentionInfo) {
        // The class code is compared as text with the doorbell product type, and only resource
        // types 2 and 3 pass.
        if (adAttentionInfo == null) {
            return false;
        }
        if (TextUtils.equals(ProductType.DOORBELL.getType(), String.valueOf(adAttentionInfo.getClass_code()))) {
            if (adAttentionInfo.getResource_type() == 2) {
                return true;
            } else if (adAttentionInfo.getResource_type() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Devices are always shown; the attention dialog appears only when formatAdData chose an ad.
     */
    private void showDevices(DeviceAdResult result) throws Throwable {
        ((AdContract.View2) view).showSortedDevices(result.getDevices(), result.getDeviceMap());
        if (result.getAdInfo() != null) {
            view.showAttention(result.getAdInfo());
        }
    }

    /**
     * Carries the flat device list, the same devices grouped by product type, and the optional
     * dialog ad from buildDeviceList through mergeAdsIntoDevices to the view; adInfo stays null
     * unless set.
     */
    public static class DeviceAdResult {
        public List<SortDevice> devices;
        public AdAttentionInfo adInfo;
        public Map<ProductType, List<SortDevice>> deviceMap;

        public DeviceAdResult() {
        }

        public List<SortDevice> getDevices() {
            return devices;
        }

        public AdAttentionInfo getAdInfo() {
            return adInfo;
        }

        public Map<ProductType, List<SortDevice>> getDeviceMap() {
            return deviceMap;
        }

        public void setDevices(List<SortDevice> devices) {
            this.devices = devices;
        }

        public void setAdInfo(AdAttentionInfo adInfo) {
            this.adInfo = adInfo;
        }

        public void setDeviceMap(Map<ProductType, List<SortDevice>> deviceMap) {
            this.deviceMap = deviceMap;
        }
    }

    private void onFreshError(Throwable e) throws Throwable {
        Log.e(logTag,"freshDeviceStates",e);
    }

    /**
     * With an empty or missing device cache the message is empty; otherwise a PlatformApiError
     * shows its description and any other error shows an empty message.
     */
    private void onLoadDevicesError(Throwable throwable) throws Throwable{
        Log.e(logTag, "loadDevicesLocalOrRemote", throwable);
        List<Device> allDeviceInMemory = DeviceCache.getInstance().getAllDevices();
        boolean listEmpty = allDeviceInMemory == null || allDeviceInMemory.isEmpty();
        if (listEmpty) {
            view.showMessage("");
        } else {
            if (throwable instanceof PlatformApiError) {
                view.showMessage(((PlatformApiError) throwable).getErrorDescription());
            } else {
                view.showMessage("");
            }
        }
    }
    /**
     * Same as onLoadDevicesError except that, with devices in the cache, an error that is not a
     * PlatformApiError shows no message at all.
     */
    private void onLoadDevicesFailure(Throwable throwable) throws Throwable{
        Log.e(logTag, "loadDevicesLocalOrRemote", throwable);
        List<Device> allDeviceInMemory = DeviceCache.getInstance().getAllDevices();
        boolean listEmpty = allDeviceInMemory == null || allDeviceInMemory.isEmpty();
        if (listEmpty) {
            view.showMessage("");
        } else {
            if (throwable instanceof PlatformApiError) {
                view.showMessage(((PlatformApiError) throwable).getErrorDescription());
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Each device list the model emits is turned into one DeviceAdResult by buildDeviceList.
     */
    public final Observable<DeviceAdResult> loadDeviceData( boolean initiative, boolean fromCache) {
        return dataSource.getDeviceList2(initiative, fromCache)
                .flatMap(result -> {
                    return buildDeviceList(result);
                });
    }

    /**
     * Elements are cast to Device. Devices with no product types are skipped entirely, while each
     * kept device is saved to DeviceDao with its id and alias.
     */
    public static Observable buildDeviceList (List list) throws Throwable {
        List<SortDevice> devices = new ArrayList<>();
        DeviceAdResult result = new DeviceAdResult();
        Map<ProductType, List<SortDevice>> deviceMap = new HashMap<>();
        Iterator itr = list.iterator();
        while (itr.hasNext()){
            Device device = (Device) itr.next();
            if (device.getProductTypes() != null && !device.getProductTypes().isEmpty()) {
                SortDevice sortDevice = new SortDevice(SortDeviceSp.getSort(device.getDeviceId()), device);
                devices.add(sortDevice);
                DbDevice dbDevice = new DbDevice();
                dbDevice.setDeviceid(device.getDeviceId());
                dbDevice.setLikename(device.getAlias());
                DeviceDao.getInstance().saveOrUpdateDevice(dbDevice);

                // Grouping uses only the first product type: an IPC, a doorbell and a device of
                // another type give groups IPC, DOORBELL and UN_KNOW, while devices keeps the
                // input order. Doorbells, and IPCs with an H1 product code or portrait layout, get
                // setAllowResize(false) and setBig(false).
                ProductType productType = device.getProductTypes().get(0);
                if (productType == ProductType.IPC) {
                    if (DeviceHelper.isH1Device(device.getProductCode()) || device.isPortrait()) {
                        sortDevice.getSort().setAllowResize(false);
                        sortDevice.getSort().setBig(false);
                    }
                } else if (productType == ProductType.DOORBELL) {
                    sortDevice.getSort().setAllowResize(false);
                    sortDevice.getSort().setBig(false);
                } else if (productType == ProductType.VISUAL_GARAGE_DOOR) {
                    // garage doors keep their own group
                } else {
                    productType = ProductType.UN_KNOW;
                }
                List<SortDevice> productList = deviceMap.get(productType);
                if (productList == null) {
                    productList = new ArrayList<>();
                    deviceMap.put(productType, productList);
                }
                productList.add(sortDevice);
            }
        }
        result.setDevices(devices);
        result.setDeviceMap(deviceMap);
        // Runs once, after the loop has read the sort entry of every kept device.
        SortDeviceSp.putSpString();
        return Observable.just(result);
    }
}
