/*
 * Base fragment for a list of devices of one product type. A static factory picks a concrete card
 * subclass for the type and stores the type and two flags as arguments; subclasses supply
 * showData, showDevicePage and onItemClick. onCreateView reads the arguments, builds the presenter
 * and asks for the title. onResume reloads devices from local storage and creates the firmware
 * presenter, while pull-to-refresh loads them remotely. Each delivered list is shown, its ids go
 * to upgrade-status and ROM update checks, the saved scroll position is restored, and a pending
 * push message for a listed device is dispatched; the host is told of changes through
 * onFragmentCallback string keys.
 */
package com.velravik.video.mainpage.devicelist;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.baoyz.widget.PullRefreshLayout;
import com.velravik.firmupgrade.helper.UpgradeStatusHelper;
import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.aqi.AqiListFragment;
import com.velravik.video.mainpage.OnFragmentCallback;
import com.velravik.video.mainpage.devicelist.card.curtain.CurtainFragment;
import com.velravik.video.mainpage.devicelist.card.doorbell.BellDoorListFragment;
import com.velravik.video.mainpage.devicelist.card.ephoto.EPhotoFragment;
import com.velravik.video.mainpage.devicelist.card.garagedoor.GarageDoorListFragment;
import com.velravik.video.mainpage.devicelist.card.hub.HubListFragment;
import com.velravik.video.mainpage.devicelist.card.ipc.IpcListFragment;
import com.velravik.video.mainpage.devicelist.card.light.LightListFragment;
import com.velravik.video.mainpage.devicelist.card.sensor.SensorListFragment;
import com.velravik.video.mainpage.devicelist.card.smartlock.SmartlockListFragment;
import com.velravik.video.mainpage.devicelist.card.socket.SocketSwitchListFragment;
import com.velravik.video.mainpage.devicelist.card.temperature.TemperatureListFragment;
import com.velravik.video.mainpage.devicelist.model.MainListModelImpl;
import com.velravik.video.mainpage.devicelist.presenter.FirmwareListPresenterImpl;
import com.velravik.video.mainpage.devicelist.presenter.MainListPresenter;
import com.velravik.video.mainpage.devicelist.presenter.MainListPresenterImpl;
import com.garviza.app.ui.home.AppHomeActivity;
import com.velravik.video.mainpage.main.MainBaseFragment;
import com.velravik.video.mainpage.main.MainNewFragment;
import com.velravik.video.mainpage.util.MainUtil;
import com.velravik.video.mainpage.util.UnSupportProductException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbsMainListFragment extends MainBaseFragment implements MainListView, FirmwareListView, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, PullRefreshLayout.OnRefreshListener {

    /**
     * Built from the runtime class, so log lines name the concrete subclass rather than this base
     * class.
     */
    private final String TAG = this.getClass().getSimpleName();


    /**
     * Holds the ProductType.getType() string; initData turns it back into mProductType, and
     * onDeviceEmpty compares it with ad class codes.
     */
    protected static final String BUNDLE_KEY = "AbsMainListFragment.BUNDLE_KEY";

    private static final String BUNDLE_ONLY_ONE_CATEGORY = "AbsMainListFragment.BUNDLE_ONLY_ONE_CATEGORY";

    private static final String BUNDLE_FROM_ITEM_CLICK = "AbsMainListFragment.BUNDLE_FROM_ITEM_CLICK";

    protected ProductType mProductType;

    protected ListView mListView;

    private PullRefreshLayout mRefreshLayout;

    private MainListPresenter mPresenter;


    /**
     * Saved in onPause and reapplied with setSelectionFromTop after every device list arrives;
     * resetListView zeroes both so a pull refresh lands at the top.
     */
    protected int mFirstVisiblePosition;
    protected int mScrollY;

    /**
     * Read from the arguments, then set back to false on every pause by recordListPostion.
     */
    protected boolean mFromItemClick;
    private boolean mOnlyOneCategory;

    private static final String KEY_ = "AbsMainListFragment.";
    /**
     * With the KEY_ prefix this equals "AbsMainListFragment.COM_KEY_TITLE", which is a different
     * key from the bare "COM_KEY_TITLE" literal that setTitle sends.
     */
    public static final String COM_KEY_TITLE = KEY_ + "COM_KEY_TITLE";
    public static final String COM_KEY_DEVICE_PAGE = KEY_ + "COM_KEY_DEVICE_PAGE";
    public static final String COM_KEY_REFRESH = KEY_ + "COM_KEY_REFRESH";


    /**
     * Unlike the neighbouring keys, this one has no KEY_ prefix.
     */
    public static final String COM_KEY_REFRESH_TAB_LAYOUT = "COM_KEY_REFRESH_TAB_LAYOUT";

    public static final String COM_EMPTY_DEVICE = KEY_ + "COM_EMPTY_DEVICE";

    @Override
    public void setOnFragmentCallback(OnFragmentCallback onFragmentCallback) {
        this.onFragmentCallback = onFragmentCallback;
    }

    @Override
    public void reloadData() {
        // mPresenter is created in onCreateView, so this is only usable after the view exists.
        mPresenter.loadDevicesLocal();
    }

    public static AbsMainListFragment newInstance(ProductType productType) {
        return newInstance(productType, false, false);
    }

    public static AbsMainListFragment newInstance(ProductType productType, boolean onlyOneCategory,
                                                  boolean fromItemClick) {
        Bundle bundle = new Bundle();
        // The arguments keep the caller's type, not the one folded by getSimilarType inside
        // switchFragment.
        bundle.putString(AbsMainListFragment.BUNDLE_KEY, productType.getType());
        bundle.putBoolean(AbsMainListFragment.BUNDLE_ONLY_ONE_CATEGORY, onlyOneCategory);
        bundle.putBoolean(AbsMainListFragment.BUNDLE_FROM_ITEM_CLICK, fromItemClick);

        // Throws UnSupportProductException for a type with no card, before any fragment is
        // returned.
        AbsMainListFragment fm = switchFragment(productType);
        fm.setArguments(bundle);
        return fm;
    }

    public void resetListView() {
        mFirstVisiblePosition = 0;
        mScrollY = 0;
    }

    private static AbsMainListFragment switchFragment(ProductType productType) {
        // Related types are folded to one type first, so they share a card; any result outside the
        // twelve cases below throws.
        productType = MainUtil.getSimilarType(productType);
        Log.d("ProductType", productType + "");
        switch (productType) {
            case IPC: {
                return new IpcListFragment();
            }
            case DOORBELL: {
                return new BellDoorListFragment();
            }
            case HUB: {
                return new HubListFragment();
            }

            case VISUAL_GARAGE_DOOR: {
                return new GarageDoorListFragment();
            }

            case BODY_SENSING: {
                return new SensorListFragment();
            }

            case SMART_SOCKET: {
                return new SocketSwitchListFragment();
            }
            case SMART_LIGHT: {
                return new LightListFragment();
            }
            case SMART_CURTAIN: {
                return new CurtainFragment();
            }
            case TEMPERATURE_CONTROL: {
                return new TemperatureListFragment();
            }
            case SYLPH: {
                return new AqiListFragment();
            }
            case SMART_PHOTO: {
                return new EPhotoFragment();
            }
            case SMART_LOCK:{
              return new SmartlockListFragment();
            }
            default:
                throw new UnSupportProductException();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.velravik_main_list_fragment, null);
        mListView = (ListView) v.findViewById(R.id.velravik_main_list_lv);

        mListView.setOnItemClickListener(this);


        mRefreshLayout = (PullRefreshLayout) v.findViewById(R.id.velravik_main_list_fragment_refresh_swl);
        mRefreshLayout.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light)
        );
        mRefreshLayout.setOnRefreshListener(this);
        // Runs before the presenter is built, so mProductType and both flags are already set by
        // the time the presenter can call getProductType.
        initData();


        mPresenter = new MainListPresenterImpl(this, new MainListModelImpl());

        mPresenter.loadTitle();
        // The loading indicator stays up until onGetDevices or hideLoading calls cancelLoading.
        loading();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.loadDevicesLocal();
        notifyOnlyOneCategory();
        // devIds still holds the previous list here, so upgrade status is asked for at once,
        // before the fresh local load is delivered.
        if(!devIds.isEmpty()){
            UpgradeStatusHelper.getDevsUpgradeStatus(getContext(),devIds);
        }
        // A new firmware presenter is created on every resume; onGetDevices and onPause use it, so
        // both depend on onResume having run first.
        firmwareListPresenter=new FirmwareListPresenterImpl(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        recordListPostion();
        firmwareListPresenter.cancelTimeCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void recordListPostion() {
        // Example: if row 5 is first and its view's top is -40, the next load calls
        // setSelectionFromTop(5, -40), putting row 5 forty pixels above the list's top edge.
        mFirstVisiblePosition = mListView.getFirstVisiblePosition();
        View view = mListView.getChildAt(0);
        // With no child views (an empty list) the offset falls back to 0.
        if (view == null) {
            mScrollY = 0;
        } else {
            mScrollY = view.getTop();
        }
        mFromItemClick = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String type = bundle.getString(BUNDLE_KEY);
            if (!TextUtils.isEmpty(type)) {
                mProductType = ProductType.getProductType(type);
            }
            mOnlyOneCategory = bundle.getBoolean(AbsMainListFragment.BUNDLE_ONLY_ONE_CATEGORY, false);
            mFromItemClick = bundle.getBoolean(AbsMainListFragment.BUNDLE_FROM_ITEM_CLICK, false);
        }
    }

    @Override
    public void setTitle(String title) {
        if (onFragmentCallback != null) {
            // When only one category is shown, the app name replaces the title supplied by the
            // presenter.
            if (mOnlyOneCategory) {
                onFragmentCallback.communicate("COM_KEY_TITLE", getResources().getString(R.string.garviza_app_name));
            } else {
                onFragmentCallback.communicate("COM_KEY_TITLE", title);
            }
        }
    }


    @Override
    public void onGetDevices(List<Device> devices)  {
        // No null check on onFragmentCallback here, unlike setTitle, so the host must set it
        // before any list is delivered.
        onFragmentCallback.communicate(COM_KEY_REFRESH_TAB_LAYOUT, null);
        mRefreshLayout.setRefreshing(false);
        cancelLoading();
        showData(devices);
        int size = devices.size();

        if(size > 0){
            // The first device's id goes out under "COM_KEY_ONE_DEVICE_IN_LIST_REFRESH", a
            // different key from the "COM_KEY_ONE_DEV_IN_LIST_REFRESH" used by
            // onGetOneDeviceOnline.
            onFragmentCallback.communicate("COM_KEY_ONE_DEVICE_IN_LIST_REFRESH",devices.get(0).getDeviceId());
        }

        Log.i("onGetDevices", "onGetDevices SIZE: " + size);
        // Cleared and refilled in list order so devIds mirrors exactly the latest list; add(i,
        // ...) on the emptied list is an append.
        devIds.clear();
        for (int i = 0; i < size; i++) {
            Device device = devices.get(i);
            devIds.add(i,device.getDeviceId());
            Log.i("onGetDevices", "updateinfo i: " + i);
        }

        Log.i("onGetDevices", "updateinfo xxx ");
        if(!devIds.isEmpty()){
            UpgradeStatusHelper.getDevsUpgradeStatus(getContext(),devIds);
        }

        if (mListView != null) {
            // After a pull refresh both values are 0, so the list starts at its first row.
            mListView.setSelectionFromTop(mFirstVisiblePosition, mScrollY);
        }

        firmwareListPresenter.checkRomUpdateState(getContext(),devIds);

        //展示新的设备数据的时候，判断是否收到了推送消息，若有，进行通知栏推送的展示，否则不展示
        if(AppHomeActivity.pushMsg != null){
            Log.i(TAG, "onGetDevices: AppHomeActivity.pushMsg != null " + AppHomeActivity.pushMsg);
            for (int i = 0; i < devices.size(); i++) {
                // The pending message is matched by device id; on a match it is wrapped in an
                // alarm intent for PushDog's static watcher and cleared, so it fires once. With no
                // match it stays pending for a later list.
                if (devices.get(i).getDeviceId().equals(AppHomeActivity.pushMsg.getDeviceId())){
                    Intent intent = new Intent("com.fenravio.video.sdk.intent.ACTION_ALARM_MSG");
                    intent.putExtra("extra_msg",AppHomeActivity.pushMsg);
                    intent.putExtra("push_platform",PushPlatform.GT);
                    PushDog.staticWatcher.onReceive(intent);
                    AppHomeActivity.pushMsg = null;
                    break;
                }
            }
        }
    }

    @Override
    public ProductType getProductType() {
        return mProductType;
    }

    @Override
    public void showLoadedFailed(String msg) {
        // Only the pull-refresh indicator is stopped here; the loading indicator started in
        // onCreateView is left as it is.
        mRefreshLayout.setRefreshing(false);
        getContext();
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDeviceEmpty() {
        // requireParentFragment throws if this fragment is not nested in another fragment.
        Fragment fragment = requireParentFragment();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String type = bundle.getString(BUNDLE_KEY);
            if(fragment instanceof MainNewFragment) {
                List<AdAttentionInfo> adInfoList = ((MainNewFragment)fragment).adList;
                for (AdAttentionInfo info:adInfoList) {
                    // Ad class codes are compared as strings with the stored type: a class code of
                    // 3 matches only a type string of "3". A match shows an empty list in place
                    // instead of asking the host to refresh.
                    if(TextUtils.equals(type,String.valueOf(info.getClass_code()))) {
                        onGetDevices(new ArrayList<Device>());
                        return;
                    }
                }
            }
        }

        // These bare keys differ from the prefixed COM_KEY_REFRESH constant.
        onFragmentCallback.communicate("COM_KEY_REFRESH", null);
        onFragmentCallback.communicate(COM_KEY_REFRESH_TAB_LAYOUT, null);
    }

    @Override
    public void onGetOneDeviceOnline(Device device) {
        onFragmentCallback.communicate("COM_KEY_ONE_DEV_IN_LIST_REFRESH",device.getDeviceId());
    }

    public abstract void showData(List<Device> devices);


    @Override
    public abstract void showDevicePage(Device device);

    @Override
    public void notifyToDevicePage() {

    }


    /**
     * Ids of the last delivered list, kept so onResume can request their upgrade status before new
     * data arrives.
     */
    private   List<String>  devIds=new ArrayList<>();


    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onRefresh() {
        resetListView();
        mPresenter.loadDevicesRemote();
        notifyRegetNewMsg();
    }

    public void onRefreshDevState(){
        // Unlike onRefresh, this keeps the saved scroll position and does not ask the host to
        // recheck messages.
        mPresenter.loadDevicesRemote();
    }

    private void notifyRegetNewMsg() {
        if (onFragmentCallback != null) {
            onFragmentCallback.communicate("COM_KEY_RECHECK_HAS_NEW_MSG", null);
        }
    }


    public void setOnlyOneCategory(final boolean value) {
        mOnlyOneCategory = value;
        // The flag changes at once, but the host hears about it only after a one-second delay,
        // delivered on the main thread; errors are dropped.
        Observable.just(value)
                .subscribeOn(Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        notifyOnlyOneCategory();
                    }
                });
    }


    private FirmwareListPresenterImpl firmwareListPresenter;


    /**
     * The title is sent only when the flag is true, while the add-button flag is sent either way,
     * true or false.
     */
    private void notifyOnlyOneCategory() {
        if (onFragmentCallback != null) {
            if (mOnlyOneCategory) {
                onFragmentCallback.communicate(COM_KEY_TITLE, getResources().getString(R.string.garviza_app_name));
                onFragmentCallback.communicate("COM_KEY_TITLE_HAS_ADD_BUTTON", true);
            } else {
                onFragmentCallback.communicate("COM_KEY_TITLE_HAS_ADD_BUTTON", false);
            }
        }
    }
}
