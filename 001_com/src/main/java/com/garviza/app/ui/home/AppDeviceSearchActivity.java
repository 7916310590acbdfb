/*
 * Lists the devices held in DeviceCache and narrows them as the user types in the search box.
 * onCreate inflates the binding and runs initView before initData, so the adapter exists by the
 * time updateDeviceList first calls replaceItems. The devices field keeps the full list.
 * filterDevices only replaces what the adapter shows, so clearing the text restores every device.
 * A tapped device opens the page IpcJumpHelper returns for its first product type, and AppConfig
 * handles the click when no intent comes back.
 */
package com.garviza.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garviza.app.adapter.BaseDataBindingAdapter;
import com.garviza.app.adapter.DeviceManagerAdapter;
import com.garviza.app.base.BaseAppActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityDeviceSearchBinding;
import com.garviza.appalcidae.databinding.RecyclerItemDeviceShareBinding;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.IpcJumpHelper;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.github.promeg.pinyinhelper.Pinyin;
import com.zhy.adapter.recyclerview.base.SectionSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备搜索页，以设备列表 item 形式展示，支持关键字筛选
 */
public class AppDeviceSearchActivity extends BaseAppActivity {

    /**
     * Full device list from DeviceCache, read once in initData. Filtering builds new lists and
     * leaves this one as it is.
     */
    public List<Device> devices;
    public AppActivityDeviceSearchBinding binding;

    public DeviceManagerAdapter adapter;

    /**
     * With a null or empty list it shows the empty layout and disables the search box, so no text
     * can be typed to filter nothing. Otherwise it shows the list, enables search and hands every
     * device to the adapter.
     */
    public final void updateDeviceList() {
        if (devices == null || devices.size() == 0) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.searchText.setEnabled(false);
            return;
        }
        binding.emptyLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.searchText.setEnabled(true);
        adapter.replaceItems(devices);
    }

    public final void initData() {
        devices = DeviceCache.getInstance().getAllDevices();
        updateDeviceList();
    }

    public final void initView() {
        binding.titlebar.titleText.setOnClickListener(v -> AppDeviceSearchActivity.this.onBackPressed());
        binding.titlebar.titleTextview.setText(getString(R.string.title_tab_device) + getString(R.string.time_zone_search));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        new SectionSupport<CountryCode>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_country_code_header;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tv_title;
            }

            @Override
            public String getTitle(CountryCode item) {
                return TextUtils.isEmpty(item.getRegionName()) ? null :
                        Pinyin.toPinyin(item.getRegionName().charAt(0)).substring(0, 1);
            }
        };

        adapter = new DeviceManagerAdapter(this);
        // For each item, own devices hide the share label, while shared devices show it filled
        // with the share_from text and the owner alias.
        adapter.setOnItemBindHelper(new DeviceManagerAdapter.OnItemBindListener() {
            @Override
            public void onItemBind(@NonNull RecyclerItemDeviceShareBinding itemBinding, @NonNull Device device, int position) {
                if (DeviceHelper.isMyDevice(device)) {
                    itemBinding.deviceShareNum.setVisibility(View.GONE);
                } else {
                    itemBinding.deviceShareNum.setVisibility(View.VISIBLE);
                    itemBinding.deviceShareNum.setText(getString(R.string.share_from, device.getOwnerAlias()));
                }
                itemBinding.setShareable(true);
                // Every item but the last is checkable. With 4 items, positions 0 to 2 give true
                // and position 3 gives false.
                boolean checked = position < adapter.getItemCount() - 1;
                itemBinding.setCheckable(checked);
            }
        });
        adapter.setOnCustomItemClickListener(new BaseDataBindingAdapter.ItemClickListener<RecyclerItemDeviceShareBinding, Device>() {
            @Override
            public void onItemClick(RecyclerItemDeviceShareBinding itemBinding, int position, Device item) {
                //点击设备item
                Intent intent = IpcJumpHelper.getIntentByTypeDefault(AppDeviceSearchActivity.this, item.getProductTypes().get(0), item, 0);
                if (null != intent) {
                    startActivity(intent);
                } else {
                    // No intent exists for this type, so AppConfig handles the click itself, with
                    // null as its second argument and the list position.
                    AppConfig.getInstance().onClickDeviceItem(AppDeviceSearchActivity.this, null, item.getProductTypes().get(0), item, position
                    );
                }
            }

            @Override
            public void onItemLongClick(RecyclerItemDeviceShareBinding itemBinding, int position, Device item) {

            }
        });
        binding.recyclerView.setAdapter(adapter);


        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前的监听
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入中的监听
                filterDevices(s);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入后的监听
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityDeviceSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    /**
     * Keeps devices whose alias contains the typed text as a case-sensitive substring. For
     * example, "Cam" keeps "Front Cam" but not "camera". Empty text falls back to updateDeviceList
     * and the full list.
     */
    public final void filterDevices(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            //若输入框没有内容，则加载所有设备
            updateDeviceList();
            return;
        }
        List<Device> searchDevices = new ArrayList<>();
        for (Device device : devices) {
            if (device.getAlias().contains(s)) {
                searchDevices.add(device);
            }
        }

        // With matches, only they are shown. With none, the empty layout is shown and the adapter
        // keeps its last items behind the hidden list. The search box stays enabled either way, so
        // the text can still be edited.
        if (searchDevices.size() > 0) {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            adapter.replaceItems(searchDevices);
        } else {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }

    }
}
