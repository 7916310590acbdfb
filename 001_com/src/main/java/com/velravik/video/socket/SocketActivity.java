/*
 * Shows and controls a multi-channel smart socket or smart switch, found by a device id taken from
 * the launching intent. On every resume the presenter fetches the product type. onGetProductType
 * then picks the on/off images and asks the presenter to load the page. The presenter's results
 * come back through the SocketView callbacks, which choose the single-button or list layout and
 * fill in the title, timer and share controls. The list adapter reads each channel's power status
 * from the cached Device's extend data and flips it in place when a toggle is switched. It then
 * recomputes the main icon and sends the change through the SDK.
 */
package com.velravik.video.socket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSocketPowerResult;
import com.velravik.sdk.iotdevice.func.smartswitch.result.ControlSwitchPowerResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;
import com.velravik.sdk.platform.entity.device.extend.SwitchExtendData;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.socket.model.SocketModelImpl;
import com.velravik.video.socket.presenter.SocketPresenter;
import com.velravik.video.socket.presenter.SocketPresenterImpl;
import com.velravik.video.socket.timetask.SocketTimeTaskListActivity;
import com.velravik.video.socket.view.SocketView;
import com.velravik.video.tip.ErrorDialog;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 多路智能插座控制页面
 */

public class SocketActivity extends BaseActivity implements SocketView {


    @BindView(R.id.velravik_socket_many_lv)
    ListView itemLv;

    @BindView(R.id.velravik_socket_many_onoff_iv)
    ImageView onoffIv;

    @BindView(R.id.velravik_socket_many_switch_iv)
    ImageView mainIv;

    @BindView(R.id.velravik_socket_many_time_iv)
    ImageView timeIv;

    @BindView(R.id.velravik_socket_title_share)
    View shareView;

    @BindView(R.id.velravik_socket_title_text)
    TextView titleTextIv;

    @BindView(R.id.socket_activity_onoff_ll)
    View onoffLL;

    /**
     * Device id read in loadIntent; every presenter call and every DeviceCache lookup on this
     * screen uses it.
     */
    private String mDeviceId;
    private SocketPresenter presenter;

    /**
     * Drawable ids for the main icon's on and off states. onGetProductType sets them and
     * onGetChiefPowerStatus uses them; until then they are 0.
     */
    private int mPowerOnImage;
    private int mPowerOffImage;

    /**
     * Set by the presenter's callback. SubItemAdapter copies it when first created, so it decides
     * socket or switch rendering for that adapter's whole lifetime.
     */
    private ProductType mProductType;


    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.velravik_socket_title_share)
    void onClickShare() {
        // Opens the scan screen in share mode for this device, starting with an empty friend list.
        QrScanActivity.startActivity(this, mDeviceId, new
                ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
    }

    @OnClick(R.id.velravik_socket_title_settting)
    void onClickSetting() {
        SettingActivity.toSettingActivity(this, mDeviceId);
    }


    @OnClick(R.id.velravik_socket_many_onoff_iv)
    void onClickOnOff() {
        presenter.controlPowerStatus(mDeviceId);
    }

    @OnClick(R.id.velravik_socket_many_time_iv)
    void onClickTimeTask() {
        SocketTimeTaskListActivity.startActivity(this, 0x0004BC, mDeviceId);
    }

    /**
     * The key is prefixed with this class's full name, so it cannot clash with other extras in the
     * intent.
     */
    public static final String BUNDLE_KEY_DEVICEID =
            SocketActivity.class.getName() + ".BUNDLE_KEY_DEVICEID";

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        // The target is named by class name within the caller's package, and the id travels under
        // BUNDLE_KEY_DEVICEID for loadIntent to read back.
        intent.setClassName(context, SocketActivity.class.getName());
        intent.putExtra(BUNDLE_KEY_DEVICEID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket_many);
        ButterKnife.bind(this);
        // A finish() inside loadIntent does not stop onCreate, so the presenter is still created
        // even when the id is missing.
        loadIntent();
        // The presenter is given this activity as its view, so its results come back through the
        // SocketView methods below.
        presenter = new SocketPresenterImpl(new SocketModelImpl(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the settings, share or timer screens reloads
        // the product type and, through onGetProductType, the page.
        presenter.loadProductType(mDeviceId);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadIntent() {
        Intent intent = getIntent();

        if (intent == null) {
            finish();
            return;
        }

        mDeviceId = intent.getStringExtra(BUNDLE_KEY_DEVICEID);

        // An absent or empty id also closes the screen, while onCreate and onResume still run with
        // that id.
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
        }
    }

    @Override
    public void onGetProductType(ProductType productType) {
        mProductType = productType;

        // Only SMART_SOCKET gets the socket images; every other product type falls to the switch
        // images. The main icon starts at the off image until onGetChiefPowerStatus reports a
        // state.
        if (productType == ProductType.SMART_SOCKET) {
            mPowerOnImage = R.drawable.sccket_on;
            mPowerOffImage = R.drawable.sccket_off;
            mainIv.setImageResource(R.drawable.sccket_off);
            presenter.loadPage(mDeviceId);
        } else {
            mPowerOnImage = R.drawable.switch_on;
            mPowerOffImage = R.drawable.switch_off;
            mainIv.setImageResource(R.drawable.switch_off);
            presenter.loadPage(mDeviceId);
        }
    }

    @Override
    public void showManyItemView() {
        //one on off icon
        onoffIv.setVisibility(View.GONE);

        //show listview
        showListView();

        // loadData is shared with the single-item layout, so both layouts request sub items,
        // title, timer support and owner in the same way.
        loadData();
    }

    private void showListView() {
        // The list starts one dp240 below its place and fully transparent, then after 200 ms
        // slides up and fades in over 400 ms.
        float itemHeight = getResources().getDimensionPixelSize(R.dimen.dp240);

        itemLv.setTranslationY(itemHeight);
        itemLv.setAlpha(0f);
        itemLv.setVisibility(View.VISIBLE);

        itemLv.animate().setStartDelay(200).translationY(0).alpha(1f)
                .setDuration(400).setInterpolator(new AccelerateInterpolator()).start();
    }

    private void loadData() {
        //get sub items
        presenter.loadSubItems(mDeviceId);
        //get title
        presenter.loadTitle(mDeviceId);

        //get support time task
        presenter.checkSupportTimeTask(mDeviceId);

        //get device if my
        presenter.loadDeviceOwner(mDeviceId);
    }

    @Override
    public void showSingleItemView() {
        //one on off icon
        onoffIv.setVisibility(View.VISIBLE);
        // The on/off button starts 100 pixels low and slides into place after a 400 ms delay over
        // 200 ms; supportTimeTask animates the timer icon the same way.
        onoffIv.setTranslationY(100);
        onoffIv.animate().setStartDelay(400).translationY(0).setDuration(200).start();

        changeViewFromManyToSingle();

        loadData();
    }

    private void changeViewFromManyToSingle() {
        itemLv.setVisibility(View.GONE);
        // The casts need mainIv and onoffLL to sit directly inside LinearLayouts, or a
        // ClassCastException is thrown. With the list hidden, the top margins change to dp144 and
        // dp80 to respace the single layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mainIv.getLayoutParams();

        int mainTopMargin = getResources().getDimensionPixelSize(R.dimen.dp144);
        lp.topMargin = mainTopMargin;
        mainIv.setLayoutParams(lp);

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) onoffLL.getLayoutParams();

        int onoffTopMargin = getResources().getDimensionPixelSize(R.dimen.dp80);
        lp1.topMargin = onoffTopMargin;
        onoffLL.setLayoutParams(lp1);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String error) {
        // isActivityPaused comes from BaseActivity; while it is set, the error is dropped without
        // a dialog.
        if (isActivityPaused) return;
        new ErrorDialog(this, error).show();
    }

    @Override
    public void showTitle(String title) {
        titleTextIv.setText(title);
    }

    @Override
    public void onGetSubItemPowerStatus(List<Integer> powerStatuses) {
        // Despite the name, the Integers are 1-based channel ids, not statuses; the adapter reads
        // each status from the device's extend data at channelId - 1.
        if (powerStatuses == null) return;
        // Statuses are shown from the Device held in DeviceCache; if that cache has no entry for
        // the id, nothing is built.
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        //有可能是设备不在列表
        if (device == null) return;
        // The adapter is built only on the first call. Later calls just refresh it and do not pass
        // on the new list, so it keeps the ids and Device it was created with.
        ListAdapter adapter = itemLv.getAdapter();
        if (adapter != null) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        } else {
            SubItemAdapter subItemAdapter = new SubItemAdapter(powerStatuses,
                    this, device, mProductType);
            itemLv.setAdapter(subItemAdapter);
        }
    }

    @Override
    public void onGetChiefPowerStatus(PowerStatus powerStatus) {

        // Any status other than ON, null included, shows the off image.
        if (powerStatus == PowerStatus.ON) {
            mainIv.setImageResource(mPowerOnImage);
        } else {
            mainIv.setImageResource(mPowerOffImage);
        }
    }


    @Override
    public void supportTimeTask(boolean support) {
        // When timers are supported, the timer icon slides in like the on/off button; otherwise it
        // is removed from the layout.
        if (support) {
            timeIv.setVisibility(View.VISIBLE);
            timeIv.setTranslationY(100);
            timeIv.animate().setStartDelay(400).translationY(0).setDuration(200).start();
        } else {
            timeIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetDeviceIsMine(boolean isMine) {
        // The share button is shown only when the presenter reports that the current user owns the
        // device.
        if (isMine) {
            shareView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetOnlineType(OnlineType onlineType) {
    }

    /**
     * 判断已选中的开关中，是否有开着的，总电源状态则开着
     */
    private void checkAllSubItems(Device device, ProductType productType) {

        // Starts empty, so a null device, missing or mismatched extend data, or any other product
        // type ends in OFF.
        List<PowerStatus> powerStatuses = new ArrayList<>();
        if (productType == ProductType.SMART_SOCKET) {
            if (device != null && device.getExtendData() != null && device.getExtendData() instanceof SocketExtendData) {
                powerStatuses = ((SocketExtendData) device.getExtendData()).getItemsPowerStatuses();
            }
        } else if (productType == ProductType.SMART_SWITCH) {
            if (device != null && device.getExtendData() != null && device.getExtendData() instanceof SwitchExtendData) {
                powerStatuses = ((SwitchExtendData) device.getExtendData()).getItemsPowerStatuses();
            }
        }

        // The overall status is ON if any channel is ON. For [OFF, ON, OFF] the loop sets ON at
        // the second entry and the main icon shows the on image; [OFF, OFF] stays OFF.
        PowerStatus hasPowerOn = PowerStatus.OFF;
        for (PowerStatus powerStatus1 : powerStatuses) {
            if (powerStatus1 == PowerStatus.ON) {
                hasPowerOn = PowerStatus.ON;
            }
        }

        onGetChiefPowerStatus(hasPowerOn);
    }

    private class SubItemAdapter extends BaseAdapter implements SmoothToggleButton.OnToggleSwitchListener {
        /**
         * 1-based channel ids in display order; the status of each id is read and written at index
         * id - 1 of the device's status list.
         */
        List<Integer> itemIdList;
        Context context;
        /**
         * The cached Device, also passed to checkAllSubItems; toggles edit its extend data's
         * status list in place.
         */
        Device device;

        private final ProductType productType;


        public SubItemAdapter(List<Integer> lockStatusList, Context context, Device device, ProductType productType) {
            this.itemIdList = lockStatusList;
            this.context = context;
            this.device = device;
            this.productType = productType;
        }

        @Override
        public int getCount() {
            return itemIdList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemIdList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row view gets its holder and the toggle listener once. Recycled views reuse
            // both, so only the data and the position tag change on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.socket_timetask_item, null);
                ViewHolder holder = new ViewHolder(convertView);

                //设置开关
                holder.toggle.setOnToggleSwitchListener(this);

                convertView.setTag(holder);
            }
            //初始化开关状态
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The toggle's tag is refreshed on every bind, so onSwitch reads the row's current
            // position, not the one it first had.
            holder.toggle.setTag(position);
            putData(holder, position);
            return convertView;
        }

        /**
         * 给listviewitem 传值
         */
        private void putData(ViewHolder holder, int position) {

            // Any product type other than SMART_SOCKET is drawn as a switch, the same as in
            // onGetProductType.
            if (productType == ProductType.SMART_SOCKET) {
                putSocketData(holder, position);
            } else {
                putSwitchData(holder, position);
            }
        }

        private void putSwitchData(ViewHolder holder, int position) {
            // If the extend data is missing or of another type, the row keeps whatever label, icon
            // and toggle state a recycled view had.
            if (device.getExtendData() != null && device.getExtendData() instanceof SwitchExtendData) {
                SwitchExtendData switchExtendData = (SwitchExtendData) device.getExtendData();
                int channelId = itemIdList.get(position);
                //设置power status
                PowerStatus powerStatus = switchExtendData.getItemsPowerStatuses().get(channelId - 1);

                //set name
                String name = "S" + channelId;
                // Switch channels are named S plus their id, so channel 2 shows "S2".
                holder.tv.setText(name);

                int resId = powerStatus == PowerStatus.ON ? R.drawable.switch_list_on : R.drawable.switch_list_off;

                holder.iv.setImageResource(resId);

                // Any non-ON status greys the label and sets the toggle off; ON uses the dark
                // label and sets it on. putSocketData does the same.
                if (powerStatus != PowerStatus.ON) {
                    holder.tv.setTextColor(context.getResources().getColor(R.color.colorcccccc));
                    holder.toggle.toggle(false, false);
                } else {
                    holder.tv.setTextColor(context.getResources().getColor(R.color.color222222));
                    holder.toggle.toggle(true, false);
                }
            }
        }

        private void putSocketData(ViewHolder holder, int position) {
            if (device.getExtendData() != null && device.getExtendData() instanceof SocketExtendData) {
                SocketExtendData socketExtendData = (SocketExtendData) device.getExtendData();
                int channelId = itemIdList.get(position);

                //设置power status
                PowerStatus powerStatus = socketExtendData.getItemsPowerStatuses().get(channelId - 1);

                String name = getSocketItemName(socketExtendData, channelId);
                holder.tv.setText(name);

                int resId = getSocketItemIcon(powerStatus, socketExtendData, channelId);
                holder.iv.setImageResource(resId);

                //根据电源状态，设置toggle 开关状态
                if (powerStatus != PowerStatus.ON) {
                    holder.tv.setTextColor(context.getResources().getColor(R.color.colorcccccc));
                    holder.toggle.toggle(false, false);
                } else {
                    holder.tv.setTextColor(context.getResources().getColor(R.color.color222222));
                    holder.toggle.toggle(true, false);
                }
            }
        }

        /**
         * 根据power status,jack 数量，当前id决定icon
         */
        private int getSocketItemIcon(PowerStatus powerStatus, SocketExtendData socketExtendData, int id) {
            int resId = 0;

            // Ids above the jack count are USB ports. With 3 jacks, id 4 gets a USB icon and id 3
            // a jack icon.
            if (id > socketExtendData.getJackCount()) {
                //usb
                resId = powerStatus == PowerStatus.ON ? R.drawable.sccket_usb_on : R.drawable.sccket_usb_off;
            } else {
                //jack
                resId = powerStatus == PowerStatus.ON ? R.drawable.sccket_jack_on : R.drawable.sccket_jack_off;
            }
            return resId;
        }


        private String getSocketItemName(SocketExtendData socketExtendData, int id) {


            // Jacks are numbered first and USB ports after them. With jackCount 3, id 2 becomes
            // the jack prefix plus 2 and id 5 the USB prefix plus 2.
            int jackCount = socketExtendData.getJackCount();

            if (id > jackCount) {
                //如果是usb
                int usbNum = id - jackCount;

                return socketExtendData.getUsbPrefix() + usbNum;
            } else {
                return socketExtendData.getJackPrefix() + id;
            }
        }

        @Override
        public void onSwitch(View view, boolean on) {
            // The on flag is passed along but never read; each handler derives the new state by
            // inverting the cached status instead.
            if (productType == ProductType.SMART_SOCKET) {
                onSocketToggle(view, on);
            } else {
                onSwitchToggle(view, on);
            }
        }

        private void onSwitchToggle(View view, boolean on) {
            // The position tag set in getView maps the toggled row to its channel id.
            int position = (int) view.getTag();
            int channelId = itemIdList.get(position);
            if (device != null && device.getExtendData() != null && device.getExtendData() instanceof SwitchExtendData) {

                List<PowerStatus> powerStatuses = ((SwitchExtendData) device.getExtendData()).getItemsPowerStatuses();
                //已经toggle,根据toggle的最新状态
                PowerStatus powerStatus = powerStatuses.get(channelId - 1) == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
                // The cached status is flipped before the request goes out, so the rows and main
                // icon show the new state at once. A failed request only shows an error dialog.
                powerStatuses.set(channelId - 1, powerStatus);
                //更新toggle
                notifyDataSetChanged();
                //网络执行
                controlSubItemPowerStatus(channelId, device, powerStatus);
            }
        }

        private void onSocketToggle(View view, boolean on) {
            int position = (int) view.getTag();
            int channelId = itemIdList.get(position);

            if (device != null && device.getExtendData() != null && device.getExtendData() instanceof SocketExtendData) {

                List<PowerStatus> powerStatuses = ((SocketExtendData) device.getExtendData()).getItemsPowerStatuses();
                //已经toggle,根据toggle的最新状态
                PowerStatus powerStatus = powerStatuses.get(channelId - 1) == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
                // The same in-place flip as onSwitchToggle: for channel 1, index 0 goes from OFF
                // to ON, then the rows refresh and the socket request is sent.
                powerStatuses.set(channelId - 1, powerStatus);
                //更新toggle
                notifyDataSetChanged();
                //网络执行
                controlSubItemPowerStatus(channelId, device, powerStatus);

            }
        }

        private void controlSubItemPowerStatus(int channelId, Device device, PowerStatus powerStatus) {
            //通过当前状态判断总电源
            checkAllSubItems(device, productType);

            // checkAllSubItems has already recomputed the main icon from the flipped statuses; the
            // request then goes to the socket or switch function, chosen by product type.
            if (productType == ProductType.SMART_SOCKET) {
                controlSocketSubItemPower(channelId, device, powerStatus);
            } else {
                controlSwitchSubItemPower(channelId, device, powerStatus);
            }
        }

        private void controlSwitchSubItemPower(int index, Device mDevice, PowerStatus status) {
            // Results are observed on the main thread, so the callbacks can show dialogs and
            // refresh the adapter.
            Velravik.get().getIotDeviceService().getSmartSwitchFunc(mDevice)
                    .controlSwitchPower(1091, index, status)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ControlSwitchPowerResult>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // While the activity is paused, the error is dropped without a dialog.
                            if (isActivityPaused) return;
                            ErrorDialog.create(context, e.getMessage()).show();
                        }

                        @Override
                        public void onNext(ControlSwitchPowerResult controlSwitchPowerResult) {
                            // A success redraws the rows from the device's status list, which
                            // already holds the flipped value.
                            notifyDataSetChanged();
                        }
                    });
        }

        private void controlSocketSubItemPower(int index, Device mDevice, PowerStatus status) {
            // If the device lacks the socket function, the NotSupportFuncException is only printed
            // and no request is sent.
            try {
                Velravik.get().getIotDeviceService().getSmartSocketFunc(mDevice)
                        .controlSocketPower(1090, index, status)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<ControlSocketPowerResult>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (!isActivityPaused) {
                                    ErrorDialog.create(context, e.getMessage()).show();
                                }
                            }

                            @Override
                            public void onNext(ControlSocketPowerResult controlSocketPowerResult) {
                                notifyDataSetChanged();
                            }
                        });
            } catch (NotSupportFuncException e) {
                e.printStackTrace();
            }
        }


        class ViewHolder {

            ImageView iv;
            TextView tv;
            SmoothToggleButton toggle;

            public ViewHolder(View convertView) {
                // Looks up the row's icon, label and toggle once per inflated view; getView stores
                // the holder as the view's tag.
                iv = (ImageView) convertView.findViewById(R.id.velravik_socket_sub_item_iv);
                tv = (TextView) convertView.findViewById(R.id.velravik_socket_sub_item_tv);
                toggle = (SmoothToggleButton) convertView.findViewById(R.id.velravik_socket_sub_item_toggle);
            }
        }


    }
}
