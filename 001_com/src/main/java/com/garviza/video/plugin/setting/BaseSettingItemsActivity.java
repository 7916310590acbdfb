/*
 * Serves as the shared base for device setting screens that show a sectioned list of setting rows.
 * onCreate reads the "device_id" extra and looks up the Device in DeviceCache. It then calls the
 * subclass hooks initPresenter and initSettingItems before initView builds a SettingAdapter over
 * settingItems, so subclasses must fill that list in initSettingItems. Every onResume re-reads the
 * device's online type and passes it to the overridable hooks onDeviceOnline, onDeviceStateChanged
 * and onOnlineTypeChanged. checkRemoteImages separately fetches product image resources, stores
 * them as JSON through SpUtil and downloads voice GIFs in the background.
 */
package com.garviza.video.plugin.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import helper.ImageLoader;
import helper.SpUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.pro.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.common.databinding.ActivitySettingProBinding;
import com.garviza.common.databinding.TitlebarBinding;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.ImgResInfo;
import com.velravik.sdk.platform.response.device.GetProductStaticResourceReponse;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.base.SectionSupport;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSettingItemsActivity extends BaseActivity {
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name rather than this
     * base class name.
     */
    public final String tag = getClass().getSimpleName();
    public ActivitySettingProBinding binding;
    public TitlebarBinding titleBarBinding;
    public RecyclerView recyclerView;
    /**
     * Must be non-null and populated by initSettingItems, because initView passes it straight into
     * the SettingAdapter constructor.
     */
    public List<SettingItem> settingItems;
    public SettingAdapter adapter;

    public String deviceId;
    public boolean isOwner;
    /**
     * Set once in onCreate and stays null when DeviceCache has no entry for the id. The online
     * check treats a null device as offline, and the remote image fetch skips it.
     */
    public Device device;
    public TextView titleTextView;


    public abstract void initSettingItems();

    public abstract SettingAdapter.SettingItemListener createItemListener();

    public abstract void initPresenter();

    /**
     * These no-op defaults let subclasses override only the hooks they need; checkDeviceOnline
     * decides which of them fire.
     */
    public void onDeviceStateChanged(boolean isOnline) {

    }

    public void onDeviceOnline() {

    }

    public void onOnlineTypeChanged(OnlineType onlineType) {

    }

    /**
     * Dispatch order matters to subclasses. When online, onDeviceOnline runs before
     * onDeviceStateChanged(true); otherwise onDeviceStateChanged(false) runs before
     * onOnlineTypeChanged gets the actual type. A null device only triggers
     * onDeviceStateChanged(false), so onOnlineTypeChanged never sees that case.
     */
    public void checkDeviceOnline() {
        if (device != null) {
            if (OnlineType.ONLINE.equals(device.getOnlineType())) {
                Log.w(tag, "checkDeviceOnline online");
                onDeviceOnline();
                onDeviceStateChanged(true);
            } else {
                Log.w(tag, "checkDeviceOnline getOnlineType" + device.getOnlineType());
                onDeviceStateChanged(false);
                onOnlineTypeChanged(device.getOnlineType());
            }
        } else {
            Log.w(tag, "checkDeviceOnline null");
            onDeviceStateChanged(false);
        }
    }

    /**
     * Builds the list of resource types to request: "img_voice" when checkVoice is true, and
     * "img_led" when ProductFeature reports -2 for the LED tips image. For example,
     * checkVoice=false with that value -2 requests only {"img_led"}. No request is made when the
     * list is empty or the device is unknown.
     */
    public void checkRemoteImages(boolean checkVoice) {
        final List<String> requireResList = new ArrayList<>();
        if (checkVoice) {
            requireResList.add("img_voice");
        }

        if (ProductFeature.get().getLedTipsImageRes() == -2) {
            requireResList.add("img_led");
        }
        if (requireResList.size() == 0) {
            Log.i(tag, "checkRemoteImg,list empty return ");
            return;
        }
        if (device == null) {
            Log.i(tag, "checkRemoteImg,device null return ");
            return;
        }
        String[] resourceTypes = requireResList.toArray(new String[requireResList.size()]);
        Log.i(tag, "checkRemoteImg,device sn " + device.getSn());
        DeviceInfoService.getDeviceInfoService()
                .getProductStaticResource(device.getProductCode(),
                        resourceTypes, device.getSn(), LanguageUtil.isChineseSystem(this),
                        VelravikApplication.get().showExtraDebugSettings)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Runs on the main thread because of observeOn above. A null response or body
                    // is only logged, and request errors are logged without any retry.
                    Log.i(tag, "checkRemoteImg:response " + response);
                    Gson gson = new Gson();
                    if (response != null && response.getBody() != null) {
                        if (response.getBody().getImg_led() != null) {
                            List<ImgResInfo> ledInfos = response.getBody().getImg_led();
                            // Stored per product code. Each list is written only when present in
                            // the body, so a body missing one type leaves that key's earlier value
                            // in place.
                            SpUtil.put("img_led_" + device.getProductCode(),
                                    gson.toJson(ledInfos));
                        }
                        if (response.getBody().getImg_voice() != null) {
                            List<ImgResInfo> voiceInfos = response.getBody().getImg_voice();
                            SpUtil.put("img_voice_gif_" + device.getProductCode(),
                                    gson.toJson(voiceInfos));
                            // Each GIF download is scheduled as its own task on the RxJava io
                            // scheduler, which keeps it off the main thread the subscriber runs
                            // on.
                            for (ImgResInfo imgResInfo : voiceInfos) {
                                Schedulers.io().scheduleDirect(
                                        () -> downloadGifResource(imgResInfo));
                            }
                        }
                    } else {
                        Log.i(tag, "checkRemoteImg:body error ");
                    }
                }, throwable -> Log.i(tag, "checkRemoteImg:throwable " + throwable));
    }


    /**
     * The md5 is passed to ImageLoader together with the URL. Only the boolean outcome is logged,
     * and a failed download is not retried.
     */
    private void downloadGifResource(ImgResInfo imgResInfo) {
        boolean downLoad = ImageLoader.downloadImage(VelravikApplication.get(), imgResInfo.getResource_url(),
                imgResInfo.getResource_md5());
        Log.i(tag, "checkRemoteImg:gif downloaded " + downLoad);
    }

    /**
     * Does nothing before initView has created the adapter. Each position is notified separately,
     * so a repeated position is simply rebound twice.
     */
    public void notifyItemsChanged(int... positions) {
        if (adapter != null) {
            for (int position : positions) {
                adapter.notifyItemChanged(position);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingProBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        isOwner = ProductFeature.get().isOwnerDevice();
        deviceId = getIntent().getStringExtra("device_id");
        device = DeviceCache.getInstance().getDevice(deviceId);
        Log.i(tag, "onCreate isMine : " + isOwner);
        Log.i(tag, "onCreate mDeviceId : " + deviceId);
        Log.i(tag, "onCreate device : " + device);
        // Order is required: the presenter exists before items are built, and items exist before
        // initView hands them to the adapter. recyclerView is assigned only inside initView, so
        // setNeedUpdateWidthView must come last.
        initPresenter();
        initSettingItems();
        initView();
        setNeedUpdateWidthView(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag, "onResume: current time " + System.currentTimeMillis());
        // Re-run on every resume, so the rows reflect the cached device state each time the screen
        // returns to the foreground.
        checkDeviceOnline();
    }

    @Override
    public void setTitle(int titleId) {
        // titleTextView is assigned in initView, so this works only after this class's onCreate
        // has finished; subclasses call it after super.onCreate.
        titleTextView.setText(titleId);
    }

    private void initView() {
        titleBarBinding = binding.titleBar;
        titleTextView = titleBarBinding.titleText;
        titleBarBinding.titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBarBinding.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        titleBarBinding.titleLayout.setOnLongClickListener(this::onTitleLongClick);
        recyclerView = binding.recyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // A zero change duration makes notifyItemChanged rebind a row without the default
        // cross-fade when its switch state or status updates.
        itemAnimator.setChangeDuration(0);
        recyclerView.setItemAnimator(itemAnimator);
        SectionSupport sectionSupport = new SectionSupport<SettingItem>() {

            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_title;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.title_text;
            }

            @Override
            public String getTitle(SettingItem settingItem) {
                // A title id of -1 means the item has no section title, so null is returned
                // instead of resolving a string resource.
                if (settingItem.getTitleId() == -1) {
                    return null;
                }
                return getString(settingItem.getTitleId());
            }
        };
        adapter = new SettingAdapter(this, R.layout.item_common, settingItems, sectionSupport);
        adapter.setSettingItemListener(createItemListener());
        recyclerView.setAdapter(adapter);
    }

    private boolean onTitleLongClick(View view) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

}
