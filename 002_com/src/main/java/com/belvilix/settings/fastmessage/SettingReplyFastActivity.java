/*
 * Lets the user tick quick-reply messages of a device and delete them by writing the remaining
 * list back to the device through a data point. startActivity puts the list source in a static
 * field and the device id in the intent. onCreate binds the views and builds the adapter, and
 * onResume asks that source to deliver the list, which arrives in getFastMessageView together with
 * its raw JSON. Taps move items in and out of deleteMulMsgs. After confirmation, deleteMsgList
 * removes the ticked ids from the stored JSON and sends the rest through the presenter, whose
 * success callback closes the screen.
 */
package com.belvilix.settings.fastmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.message.ProgressDialog;
import com.belvilix.settings.fastmessage.view.FastMessageListView;
import com.belvilix.settings.fastmessage.view.GetFastMessageListView;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.tip.CommonDialog;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceDpsView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the FastMessageListView that the list source calls back with data, and as the
 * DeviceDpsView that DeviceDpsPresenterImpl reports to.
 */
public class SettingReplyFastActivity extends DoorBellBaseActivity implements FastMessageListView, DeviceDpsView {
    @BindView(R.id.velravik_socket_title_back)
    ImageView back;
    @BindView(R.id.velravik_socket_title_text)
    TextView titleTv;
    @BindView(R.id.recyclerview_warning_msg)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.select_all)
    Button imgSelectAll;
    @BindView(R.id.delete)
    Button imgDelete;
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private String mDeviceId;
    private LinearLayoutManager mLayoutManager;
    private DeviceDpsPresenter deviceDpsPresenter;
    private deleteFastMessageRecyclerViewAdapter mAdapter;
    /**
     * Messages currently ticked for deletion, each with its select flag set; the click handler
     * enables the delete button when this list gains an entry and disables it when the list
     * empties.
     */
    private List<FastMessage> deleteMulMsgs = new ArrayList<FastMessage>();
    /**
     * Replaced by each showDeleteingDialog call, so dismissDeleteingDialog closes only the most
     * recent progress dialog.
     */
    private ProgressDialog progressDeleteDialog;
    /**
     * Static, so startActivity can hand the list source to the new instance. It is null when the
     * activity is recreated without startActivity, and onResume then skips the request.
     */
    static GetFastMessageListView getFastMessageListView;

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.delete)
    void onClickDelete() {
        deleteMsgList();
    }

    /**
     * Asks for confirmation first; only the OK button starts the delete, and any other button just
     * closes the dialog.
     */
    public void deleteMsgList() {
        CommonDialog.create(this)
                .setInfoTitle(R.string.door_fast_message_delete)
                .setokButtonText(R.string.Delete)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON b) {
                        dialog.dismiss();
                        if (b == CommonDialog.BUTTON.OK) {
                            showDeleteingDialog();
                            // Works on the JSON text last delivered to getFastMessageView, not on
                            // the adapter's objects, so the entries that remain are written back
                            // exactly as they were received.
                            JsonArray jsonArray = new JsonParser().parse(fastMessagesJson).getAsJsonArray();
                            Gson gson = new Gson();
                            JsonArray jsonArray1 = new JsonArray();
                            // Collect the raw JSON entries of the selected messages
                            for (JsonElement jsonElement : jsonArray) {
                                // Each entry is decoded only to read its id, which is compared by
                                // string equality against every ticked message.
                                FastMessageRes fastMessageRes = gson.fromJson(jsonElement, FastMessageRes.class);
                                for (FastMessage fastMessage : deleteMulMsgs) {
                                    if (fastMessage.id.equals(fastMessageRes.id)) {
                                        Log.e("zzq-delete-fast", "jsonArray1.add(jsonElement)");
                                        jsonArray1.add(jsonElement);
                                    }
                                }
                            }
                            // Removal runs in a second pass because removing from jsonArray inside
                            // the for-each above would disturb that iteration. Example: entries A,
                            // B, C with B ticked give jsonArray1 = [B] and a result of [A, C].
                            for (JsonElement jsonElement : jsonArray1) {
                                Log.e("zzq-delete-fast", "jsonArray.remove(jsonElement)");
                                jsonArray.remove(jsonElement);
                            }
                            Log.e("zzq-delete-fast", "o :" + jsonArray.toString());
                            int traceId = BaseRequest.createTraceId();
                            Device mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
                            // The device type decides which data point receives the list; both
                            // branches send the same value 9 and the remaining-entries JSON.
                            if (DeviceHelper.isDbPcnDevice(mDevice)) {
                                deviceDpsPresenter.setDeviceDps(traceId, mDeviceId, DpsModel.F_R_M_PCN.getType(), 9, jsonArray.toString());
                            } else {
                                deviceDpsPresenter.setDeviceDps(traceId, mDeviceId, DpsModel.F_R_M.getType(), 9, jsonArray.toString());
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Called right after the confirm dialog closes and before the request is sent, so the progress
     * dialog covers the whole request until a set callback dismisses it.
     */
    public void showDeleteingDialog() {
        progressDeleteDialog = ProgressDialog.create(this);
        progressDeleteDialog.setInfo(getResources().getString(R.string.deleteing_msg));
        progressDeleteDialog.show();
    }

    public void dismissDeleteingDialog() {
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
    }

    /**
     * Stores listView in the static field before starting, so the new instance finds it in
     * onResume. A later call replaces the source for any instance still open.
     */
    public static void startActivity(Context context, GetFastMessageListView listView, String deviceId) {
        Intent intent = new Intent();
        getFastMessageListView = listView;
        intent.setClass(context, SettingReplyFastActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_fast_delete);
        ButterKnife.bind(this);
        back.setImageResource(R.drawable.ic_guanbi_0);
        // The title is built as prefix, count and suffix; on a fresh screen the count is 0.
        titleTv.setText(getString(R.string.delete_message_select) + deleteMulMsgs.size() + getString(R.string.delete_message_select_g));
        titleTv.setTextColor(getResources().getColor(R.color.black90));
        // Select-all is hidden, so rows can be picked only one tap at a time.
        imgSelectAll.setVisibility(View.GONE);
        // Must run after ButterKnife.bind, because initView configures the bound RecyclerView.
        loadIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the list on every resume, so coming back to the screen reloads it, and
        // getFastMessageView then clears the current selection.
        if (getFastMessageListView != null) {
            getFastMessageListView.getFastMessageListView(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("zzq", "验证是否被销毁");
    }

    private void loadIntent() {
        Intent intent = getIntent();
        // With no intent the screen closes without running initView, which leaves mAdapter null so
        // that getFastMessageView ignores any data.
        if (intent != null) {
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            initView(device);
        } else
            finish();
    }

    private void initView(Device device) {
        // The presenter reports the result of setDeviceDps to this activity through the set
        // callbacks below.
        deviceDpsPresenter = autoCleared(new DeviceDpsPresenterImpl(this));
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new deleteFastMessageRecyclerViewAdapter(this);
        // Rows are selectable only for a device that DeviceHelper.isMyDevice accepts; otherwise no
        // listener is set and the adapter removes the row click handlers.
        if (DeviceHelper.isMyDevice(device)) {
            mAdapter.setOnItemClickListener(new deleteFastMessageRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, FastMessage item, int location) {
                    // Toggling keeps deleteMulMsgs and each item's select flag in step, since the
                    // adapter draws the checkbox from the flag.
                    if (item.isSelect()) {
                        deleteMulMsgs.remove(item);
                        item.setSelect(false);
                        if (deleteMulMsgs.size() <= 0) {
                            imgDelete.setAlpha(.2f);
                            imgDelete.setEnabled(false);
                        }
                    } else {
                        item.setSelect(true);
                        deleteMulMsgs.add(item);
                        if (deleteMulMsgs.size() > 0) {
                            imgDelete.setAlpha(1f);
                            imgDelete.setEnabled(true);
                        }
                    }
                    titleTv.setText(getString(R.string.delete_message_select) + deleteMulMsgs.size() + getString(R.string.delete_message_select_g));
                    // A full refresh redraws every checkbox; the clicked position is not used.
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The last list and its raw JSON from the source; deleteMsgList filters the JSON, not this
     * list.
     */
    List<FastMessage> fastMessages = new ArrayList<>();
    private String fastMessagesJson;

    @Override
    public void getFastMessageView(List<FastMessage> fastMessageList, String fastMessage) {
        // Skips the data when initView never ran.
        if (mAdapter != null) {
            fastMessages = fastMessageList;
            fastMessagesJson = fastMessage;
            mAdapter.setDataSet(fastMessages);
            mAdapter.notifyDataSetChanged();
            // A fresh list drops any earlier selection and resets the delete button and the title
            // count to 0.
            deleteMulMsgs.clear();
            imgDelete.setAlpha(.2f);
            imgDelete.setEnabled(false);
            titleTv.setText(getString(R.string.delete_message_select) + deleteMulMsgs.size() + getString(R.string.delete_message_select_g));
            if (mAdapter.getDataSet() != null) {
                if (mAdapter.getDataSet().size() > 0) {
                    // Clears the select flag on every new item, so no row shows ticked while
                    // deleteMulMsgs is empty.
                    for (FastMessage item : mAdapter.getDataSet()) {
                        item.setSelect(false);
                    }
                }
            }
        }
    }

    @Override
    public void setDeviceDpsSuccess(int i) {
        // Runs once the reduced list has been written; it closes both the progress dialog and the
        // screen.
        ToastUtil.showToast(this, R.string.door_delete_success);
        dismissDeleteingDialog();
        finish();
    }

    @Override
    public void setDeviceDpsFail(String s) {
        // On failure the screen stays open with the selection unchanged, so delete can be tried
        // again.
        dismissDeleteingDialog();
        ToastUtil.showToast(this, R.string.delete_fail);
    }

    /**
     * This screen only writes data points, so the read callbacks have no work.
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(int i, Map<String, GetDeviceDpsResponse.Dps> map) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int i, String s) {

    }

    @Override
    public void getDeviceDpsFail(String s) {

    }

    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> map) {

    }


}
