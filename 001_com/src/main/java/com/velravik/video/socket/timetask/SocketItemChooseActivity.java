/*
 * Shows a single-choice list of the items of the device named in the launching intent and returns
 * the picked index. startActivty opens the screen for a result and passes the current index.
 * onCreate reads the intent, binds the views, then fills the list from the cached device. Tapping
 * a row stores its position in which, and submit() returns it as the "which" extra with RESULT_OK.
 */
package com.velravik.video.socket.timetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;
import com.velravik.sdk.platform.entity.device.extend.SwitchExtendData;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.OnSingleCheckSelectCallback;
import com.velravik.video.settings.SingleCheckAdapter;

import java.util.ArrayList;
import java.util.List;

public class SocketItemChooseActivity extends BaseActivity {

    @BindView(R.id.velravik_light_title_text)
    TextView titleTv;
    @BindView(R.id.velravik_light_title_setting)
    ImageView submitIv;
    @BindView(R.id.velravik_light_title_share)
    ImageView shareIv;
    @BindView(R.id.socket_item_choose_lv)
    ListView itemLv;

    private String deviceId;
    private Device device;
    private ProductType productType;

    private int which; // 当前menu选项位置

    @OnClick(R.id.velravik_light_title_back)
    void back() {
        finish();
    }

    /**
     * Returns the current which to the caller. Both the title-bar view (hidden in initView) and
     * the list's select callback call this.
     */
    @OnClick(R.id.velravik_light_title_setting)
    void submit() {
        Intent intent = new Intent();
        intent.putExtra("which", which);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * The caller gets the chosen index back under the same requestCode as the "which" extra. The
     * which passed here sets the row that starts checked.
     */
    public static void startActivty(Activity from, int requestCode, String deviceId, int which) {
        Intent intent = new Intent(from, SocketItemChooseActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("which", which);
        from.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket_item_choose);

        // loadIntent runs before loadData because getItemCount and getItemName read device and
        // productType. bind must come before initView and loadData, since both touch the bound
        // views.
        loadIntent();
        ButterKnife.bind(this);

        initView();
        loadData();
    }


    private void loadData() {
        // One name is added per index from 0 to count-1, so a list position equals the item index
        // sent back to the caller.
        List<String> names = new ArrayList<String>();
        int total = getItemCount();
        for (int i = 0; i < total; i++) {
            names.add(getItemName(i));
        }

        // which is passed as the row checked at first. Selecting a row finishes the screen at once
        // rather than waiting for a confirm tap.
        SingleCheckAdapter adapter = new SingleCheckAdapter(this, names, which, new OnSingleCheckSelectCallback() {
            @Override
            public void onSelect(View view, String name, int pos) {
                which = pos;
                submit();
            }
        });

        itemLv.setAdapter(adapter);
    }

    /**
     * Looks up the name from the device's extend data, cast by product type. Any other type falls
     * back to the index as text, so 2 gives "2".
     */
    private String getItemName(int which) {
        String name = "";
        if (productType == ProductType.SMART_SOCKET) {
            SocketExtendData extendData = (SocketExtendData) device.getExtendData();
            name = extendData.getItemName(which);
        } else if (productType == ProductType.SMART_SWITCH) {
            SwitchExtendData extendData = (SwitchExtendData) device.getExtendData();
            name = extendData.getItemName(which);
        } else {
            name = which + "";
        }

        return name;
    }

    private int getItemCount() {
        int itemCount = 0;

        if (productType == ProductType.SMART_SOCKET) {
            SocketExtendData extendData = (SocketExtendData) device.getExtendData();
            // Jacks and USB ports share one index range: 3 jacks and 2 USB ports give 5 rows,
            // indexes 0 to 4.
            itemCount = extendData.getJackCount() + extendData.getUsbCount();
        } else if (productType == ProductType.SMART_SWITCH) {
            SwitchExtendData extendData = (SwitchExtendData) device.getExtendData();
            // A switch gets one item per entry in its power status list.
            itemCount = extendData.getItemsPowerStatuses().size();
        }

        // Any other product type gives 0, which leaves the list empty.
        return itemCount;
    }

    private void loadIntent() {
        Intent intent = getIntent();
        // Without an intent, productType stays null, neither branch of getItemCount matches, and
        // the list stays empty.
        if (intent == null) {
            return;
        }
        deviceId = intent.getStringExtra("deviceId");
        device = DeviceCache.getInstance().getDevice(deviceId);
        // Only the first product type decides how items are counted and named.
        productType = device.getProductTypes().get(0);

        // Defaults to 0 when the caller passed no index.
        which = intent.getIntExtra("which", 0);
    }

    private void initView() {
        titleTv.setText(R.string.select_socket_item);
        shareIv.setVisibility(View.GONE);
        submitIv.setImageResource(R.drawable.cancel_green);
        submitIv.setVisibility(View.GONE);   // 只要先将这个隐藏了，然后监听列表点击时显式地设定回调就可以了
    }


}
