/*
 * Shows the message hub: one row summarising system messages and a list with one entry per device,
 * each with a red dot for unread messages. onCreate asks TotalMessagePresenterImpl for both
 * summaries once. The answers arrive in onLoadSystemMsgAbstract and onLoad, and each of these then
 * asks CheckHasNewMessagePresenter for unread state, which comes back in hasNewSysMsg and
 * hasNewWarnMsg. The empty text shows only when both the system row and the device list are
 * hidden, so each callback checks the other part's visibility and the two may arrive in either
 * order.
 */
package com.velravik.video.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.libreplugin.IpcActManager;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.app.beans.message.model.TotalMessage;
import com.velravik.video.message.presenter.TotalMessagePresenterImpl;
import com.zendanor.video.message.reddot.CheckHasNewMessagePresenter;
import com.zendanor.video.message.reddot.HasNewMessageViewInterface;
import com.velravik.video.message.view.TotalMessageViewInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TotalMessageActivity extends BaseActivity implements TotalMessageViewInterface, HasNewMessageViewInterface {
    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_middle)
    TextView tvTitle;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    @BindView(R.id.content_view1)
    LinearLayout mContentView;
    @BindView(R.id.rl_system_message)
    RelativeLayout rlSystemMsg;
    @BindView(R.id.recyclerview_total_msg)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_message_icon)
    ImageView ivMessageIcon;
    @BindView(R.id.iv_sys_red_dot)
    ImageView ivSysRedDot;
    @BindView(R.id.tv_message_title)
    TextView tvMessageTitle;
    @BindView(R.id.tv_message_content)
    TextView tvMessageContent;
    @BindView(R.id.tv_message_time)
    TextView tvMessageTime;
    private LinearLayoutManager mLayoutManager;
    private TotalMessageRecyclerViewAdapter mAdapter;
    private TotalMessagePresenterImpl mPresenter;
    private CheckHasNewMessagePresenter mCheckHasNewMessagePresenter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TotalMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_message);
        ButterKnife.bind(this);

        init();
        // The summaries are loaded once, here; onResume does not reload them.
        mPresenter.loadSystemMsgAbstract();
        mPresenter.loadAllMyDeviceMsgAbstract();
    }

    private void init() {
        tvTitle.setText(getResources().getString(R.string.message));

        mPresenter = new TotalMessagePresenterImpl(this, getApplicationContext());
        mCheckHasNewMessagePresenter = new CheckHasNewMessagePresenter(this);

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new TotalMessageRecyclerViewAdapter(this);

        mAdapter.setOnItemClickListener(new TotalMessageRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String deviceId) {
                // Chooses the screen by device type. C314 and Db003 devices open IPC screens,
                // passing 2 for a shared device and 1 for one of the user's own. HQ8 devices and
                // all others open WarningMessageActivity with the device id.
                Device device = DeviceCache.getInstance().getDevice(deviceId);
                if (DeviceHelper.isC314Device(device)){
                    // 2: shared device, 1: own device
                    int value = !DeviceHelper.isMyDevice(device)? 2 : 1;
                    IpcActManager.startIPCMessageActivity(TotalMessageActivity.this, device, value);
                }else if(DeviceHelper.isHQ8Device(device)){
                    boolean isMyDevice = DeviceHelper.isMyDevice(device);
                    WarningMessageActivity.startActivity(TotalMessageActivity.this, deviceId);
                }else if(DeviceHelper.isDb003Device(device)){
                    int value = !DeviceHelper.isMyDevice(device)? 2 : 1;
                    IpcActManager.startIPCMainActivity(TotalMessageActivity.this, device, value);
                } else {
                    WarningMessageActivity.startActivity(TotalMessageActivity.this, deviceId);
                }
                // After navigating, the row's unread flag is cleared locally and only that row is
                // redrawn.
                List<TotalMessage> totalMessageList = mAdapter.getDataSet();
                totalMessageList.get(position).setHasNewMsg(false);
                mAdapter.notifyItemChanged(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDecoration(this, R.drawable.message_item_divider));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh(TotalMessage totalMessage) {
        mAdapter.updateItem(totalMessage);
    }

    @Override
    public void onLoad(List<TotalMessage> dataSet) {
        // A null list and an empty one are handled the same way.
        if (dataSet == null || dataSet.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            // The empty text appears only if the system row is also hidden; otherwise that row
            // still has content to show.
            if (rlSystemMsg.getVisibility() == View.GONE) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mAdapter.setDataSet(dataSet);

            // Collects the device ids in list order for the unread check, whose answer arrives in
            // hasNewWarnMsg.
            List<String> deviceIdList = new ArrayList<>();
            for (TotalMessage msg : dataSet) {
                deviceIdList.add(msg.getDeviceId());
            }
            mCheckHasNewMessagePresenter.checkHasNewWarnMsg(deviceIdList);
        }
    }

    @Override
    public void onLoadSystemMsgAbstract(TotalMessage totalMessage) {
        if (totalMessage == null) {
            rlSystemMsg.setVisibility(View.GONE);
            if (mRecyclerView.getVisibility() == View.GONE) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            rlSystemMsg.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            ivMessageIcon.setImageDrawable(totalMessage.getIcon());
            tvMessageTitle.setText(totalMessage.getTitle());
            tvMessageContent.setText(totalMessage.getContent());
            // Compares formatted date strings using the default locale and time zone. A message
            // from the current calendar day shows the "today" text, and any other day shows its
            // date as year/month/day.
            DateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            String formatTime = format.format(new Date(totalMessage.getUtcTime()));
            String currentTime = format.format(new Date());
            if (formatTime.equals(currentTime)) {//如果是今天，显示：今天
                tvMessageTime.setText(R.string.warn_message_today);
            } else {
                tvMessageTime.setText(formatTime);
            }

            // The red-dot check for system messages runs only when a system summary exists.
            mCheckHasNewMessagePresenter.checkHasNewSysMsg();

        }
    }

    @OnClick({R.id.iv_left, R.id.rl_system_message})
    public void onClick(View v) {
        if (v.getId() == ivBack.getId()) {
            finish();
        } else if (v.getId() == rlSystemMsg.getId()) {
            SystemMessageActivity.startActivity(this);
        }
    }

    @Override
    public void hasNewSysMsg(boolean has) {
        ivSysRedDot.setVisibility(has ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hasNewWarnMsg(Map<String, Boolean> hasNewMap) {
        // With no answer, every row keeps its current unread flag.
        if (hasNewMap == null) {
            return;
        }
        Set<String> deviceIds = hasNewMap.keySet();
        List<TotalMessage> totalMsgList = mAdapter.getDataSet();
        if (totalMsgList != null) {
            for (TotalMessage msg : totalMsgList) {
                // Only devices named among the map's keys are updated; the rest keep their current
                // flag.
                if (deviceIds.contains(msg.getDeviceId())) {
                    msg.setHasNewMsg(hasNewMap.get(msg.getDeviceId()));
                }
            }
            // Redraws the whole list, because any number of rows may have changed.
            mAdapter.notifyDataSetChanged();
        }
    }
}
