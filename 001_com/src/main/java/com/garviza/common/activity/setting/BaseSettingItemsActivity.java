/*
 * Provides a template for device setting screens that show a sectioned list of SettingItem rows.
 * onCreate inflates the layout, reads the owner flag, and looks up the device for the "device_id"
 * extra in DeviceCache. It then calls the subclass hooks setupData and buildSettingItems before
 * initView wires the title bar and hands settingItems to the adapter. On each resume,
 * checkDeviceOnline passes the cached device's online state to overridable callbacks.
 * checkRemoteImages fetches product image resource lists, stores them as JSON under
 * product-specific keys, and downloads voice GIFs in the background.
 */
package com.garviza.common.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.adapter.SettingAdapter;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.databinding.ActivitySettingProBinding;
import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.ImageLoader2;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.ImgResInfo;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.base.SectionSupport;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSettingItemsActivity extends BaseActivity {

    /**
     * Log tag taken from the runtime class, so each subclass logs under its own simple name.
     */
    public final String tag = this.getClass().getSimpleName();
    public TitlebarBinding titlebarBinding ;
    public TextView titleView;
    public ActivitySettingProBinding binding ;
    public RecyclerView recyclerView;
    public SettingAdapter adapter;
    public List<SettingItem> settingItems;
    public boolean isOwner ;
    public String deviceId ;
    /**
     * Looked up once in onCreate and stays null when the cache has no entry for deviceId;
     * checkDeviceOnline then reports offline and checkRemoteImages returns early.
     */
    public Device device ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingProBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Read once at creation; isOwner does not follow later changes while the screen stays open.
        isOwner = ProductFeature.get().isOwnerDevice();
        deviceId = getIntent().getStringExtra("device_id");
        device = DeviceCache.getInstance().getDevice(deviceId);
        Log.i(tag, "onCreate isOwner : " + isOwner);
        Log.i(tag, "onCreate mDeviceId : " + deviceId);
        Log.i(tag, "onCreate device : " + device);
        // Order matters: subclass data and items are built before initView creates the adapter
        // from settingItems, and setNeedUpdateWidthView comes last because recyclerView is only
        // assigned inside initView.
        setupData();
        buildSettingItems();
        initView();
        setNeedUpdateWidthView(recyclerView);
    }

    public abstract void setupData();

    public abstract void buildSettingItems();

    @Override
    public void setTitle(int titleResId) {
        // titleView is assigned in initView, so this is only usable once onCreate has got that
        // far.
        titleView.setText(titleResId);
    }

    /**
     * Called once from initView, and its result is handed to the adapter through setListener.
     */
    public abstract SettingAdapter.SettingItemListener createAdapterHelper();

    /**
     * Online-state hooks are empty here so subclasses override only the ones they need;
     * checkDeviceOnline is their caller.
     */
    public void onDeviceOnline() {

    }

    public void onDeviceOffline(OnlineType onlineType) {

    }

    public void onOnlineStatusChanged(boolean isOnline) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "onResume: current time " + System.currentTimeMillis());
        checkDeviceOnline();
    }

    /**
     * Uses the Device snapshot taken in onCreate, not a fresh query. For an online device,
     * onDeviceOnline runs before onOnlineStatusChanged(true). Otherwise
     * onOnlineStatusChanged(false) runs before onDeviceOffline with the reported type. A null
     * device only gets onOnlineStatusChanged(false), never onDeviceOffline.
     */
    public void checkDeviceOnline() {
        if (device != null) {
            if (OnlineType.ONLINE.equals(device.getOnlineType())) {
                Log.w(tag, "checkDeviceOnline online");
                onDeviceOnline();
                onOnlineStatusChanged(true);
            } else {
                Log.w(tag, "checkDeviceOnline getOnlineType" + device.getOnlineType());
                onOnlineStatusChanged(false);
                onDeviceOffline(device.getOnlineType());
            }
        } else {
            Log.w(tag, "checkDeviceOnline null");
            onOnlineStatusChanged(false);
        }
    }

    /**
     * Builds the resource types to request from product features, plus img_voice when
     * for_video_plan is true, and returns without a request when the list is empty or device is
     * null. For example, a video plan on a product that only supports the 4G base requests
     * img_voice and img_net_base_guide.
     */
    public void checkRemoteImages(boolean for_video_plan) {
        List<String> imgTypes = new ArrayList<>();
        if (for_video_plan) {
            imgTypes.add("img_voice");
        }
        int led_tips = ProductFeature.get().getLedTipsImageRes();
        // Only a return value of exactly -2 adds the LED image type.
        if (led_tips == -2) {
            imgTypes.add("img_led");
        }
        if (ProductFeature.get().canSupport4GBase()) {
            imgTypes.add("img_net_base_guide");
        }
        if (ProductFeature.get().isSupportAldaTor()) {
            imgTypes.add("img_voice_clone");
        }
        if (imgTypes.isEmpty()) {
            Log.i(tag, "checkRemoteImg,list empty return ");
            return;
        }
        if (device == null) {
            Log.i(tag, "checkRemoteImg,device null return ");
            return;
        }
        String[] arr = imgTypes.toArray(new String[imgTypes.size()]);
        Log.i(tag, "checkRemoteImg,device sn " + device.getSn());
        // The request carries the product code, the requested types, the serial number, whether
        // the system language is Chinese, and the app's extra-debug flag; the response is handled
        // on the main thread.
        DeviceInfoService.getDeviceInfoService().getProductStaticResource(device.getProductCode(), arr, device.getSn(),
                        LanguageUtil.isChineseSystem(this), VelravikApplication.get().showExtraDebugSettings)
                .observeOn(AndroidSchedulers.mainThread())
                // the body may be null
                .subscribe(response -> {
                    Log.i(tag, "checkRemoteImg:response " + response);
                    Gson gson = new Gson();
                    // Each list present in the body is serialized with Gson and stored through
                    // AnalyticsTracker.putString under a prefix plus the product code, such as
                    // img_led_ followed by the code. A list missing from the body writes nothing,
                    // so any earlier value under that key stays.
                    if (response != null && response.getBody() != null) {
                        if (response.getBody().getImg_led() != null) {
                            List<ImgResInfo> list = response.getBody().getImg_led();
                            AnalyticsTracker.putString("img_led_" + device.getProductCode(), gson.toJson(list));
                        }
                        if (response.getBody().getImg_voice() != null) {
                            List<ImgResInfo> list = response.getBody().getImg_voice();
                            AnalyticsTracker.putString("img_voice_gif_" + device.getProductCode(), gson.toJson(list));
                            // Each GIF gets its own IO worker, which disposes itself after the
                            // download; the boolean result is only logged.
                            for (ImgResInfo gif : list) {
                                final Scheduler.Worker worker = Schedulers.io().createWorker();
                                worker.schedule(() -> {
                                    boolean result = ImageLoader2.downloadWithKey(VelravikApplication.get(), gif.getResource_url(),
                                            gif.getResource_md5());
                                    Log.i(tag, "checkRemoteImg:gif downloaded " + result);
                                    worker.dispose();
                                });

                            }

                        }
                        if (response.getBody().getImg_netBase() != null) {
                            List<ImgResInfo> list = response.getBody().getImg_netBase();
                            AnalyticsTracker.putString("img_net_base_guide_" + device.getProductCode(),
                                    gson.toJson(list));
                        }
                        if (response.getBody().getImg_voiceClone() != null) {
                            List<ImgResInfo> list = response.getBody().getImg_voiceClone();
                            AnalyticsTracker.putString("img_voice_clone_intro_" + device.getProductCode(),
                                    gson.toJson(list));
                        }
                    } else {
                        Log.i(tag, "checkRemoteImg:body error ");
                    }
                }, throwable -> {
                    Log.i(tag, "checkRemoteImg:throwable " + throwable);
                });
    }

    /**
     * The left title icon goes back, the right icon's click does nothing, and its long-press
     * listener returns false so the press is not consumed. The list uses a default vertical
     * LinearLayoutManager.
     */
    private void initView() {

        titlebarBinding = binding.titlebar;
        titleView = titlebarBinding.titleTextview;

        titlebarBinding.leftIcon.setOnClickListener(v -> BaseSettingItemsActivity.this.onBackPressed());

        titlebarBinding.rightIcon.setOnClickListener(v -> {
        });
        titlebarBinding.rightIcon.setOnLongClickListener(view -> {
            return false;
        });

        recyclerView = binding.mainBody;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // A zero change duration makes notifyItemChanged redraw rows immediately instead of
        // playing the default change cross-fade.
        itemAnimator.setChangeDuration(0);
        recyclerView.setItemAnimator(itemAnimator);

        SectionSupport sectionSupport = new SectionSupport<SettingItem>() {
            @Override
            public String getTitle(SettingItem setting) {
                // Items whose title is -1, or that are hidden, yield a null title; every other
                // item yields its string resource for the section header.
                if (setting.getTitle() == -1 || !setting.isVisible())
                    return null;
                return getString(setting.getTitle());
            }

            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_title;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.title_text;
            }
        };

        adapter = new SettingAdapter(this, R.layout.item_common, settingItems, sectionSupport);
        adapter.setListener(createAdapterHelper());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Out-of-range indexes are skipped, as is the whole call before the adapter exists. For
     * example, with 5 items, notifyItemsChanged(2, 5, -1) refreshes only position 2.
     */
    public void notifyItemsChanged(int... indexes) {
        if (adapter != null) {
            for (int idx : indexes) {
                if (adapter.getItemCount() > idx && idx >= 0) {
                    adapter.notifyItemChanged(idx);
                }
            }
        }
    }
}
