/*
 * Lists the users that one device, named by the "deviceId" intent extra, is shared with. The
 * screen lets the user add users, open a user's permission screen, or switch to edit mode to
 * select and delete users. init resolves the device and builds the presenter and adapter. onResume
 * then asks the presenter for the list, and the presenter answers through onGetSharedUser, which
 * stores sharedUserInfos. syncDataShow pushes that list to the adapter, shows or hides the empty
 * hint and reapplies isEditMode. Deletion is confirmed in a dialog and sent to the presenter, and
 * onCancelShareDevice then removes the deleted users from the local list.
 */
package com.velravik.video.sharedevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.garviza.ui.TitleBar;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.app.ui.settings.share.AppShareByAccountActivity;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.velravik.video.sharedevice.presenter.SharedDevicePresenterImpl;
import com.velravik.video.sharedevice.view.SharedDeviceViewInterface;
import com.velravik.video.sharedevice.view.SharedFriendViewInterface;
import com.velravik.video.tip.InfoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享设备的好友列表，该页面显示某个设备，分享的好友用户，不是单个
 */
public class SharedFriendListActivity extends BaseActivity implements SharedFriendViewInterface, SharedDeviceViewInterface {
    private static final String TAG = "SharedFriendListActivity";

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recyclerview_share_friend)
    RecyclerView recyclerview;
    @BindView(R.id.tv_add_user)
    TextView tvAddUser;
    @BindView(R.id.rl_share_hint)
    RelativeLayout rlShareHint;
    @BindView(com.garviza.veiws.R.id.delete)
    Button bDelete;
    @BindView(R.id.rl_select_all)
    FrameLayout selectAll;
    @BindView(R.id.select_all)
    Button bSelectAll;
    @BindView(com.garviza.veiws.R.id.cancel)
    Button bCancel;
    @BindView(R.id.device_friend_hint)
    TextView tvDeviceFriendHint;

    /**
     * Null when checkDeviceNotNull returns nothing for the id. In that case init sets up no views
     * or presenter, and onResume requests nothing.
     */
    private Device mDevice;

    private LinearLayoutManager mLayoutManager;
    private SharedFriendRecyclerViewAdapterNew mAdapter;

    /**
     * Toggled by the title bar's right button and set back to false after a successful deletion.
     * syncDataShow reapplies it after every data change.
     */
    private boolean isEditMode = false;

    private SharedDevicePresenterImpl sharedDevicePresenter;

    /**
     * The list taken from the presenter's result, or null when the result map is empty. It goes to
     * the adapter as is, and onCancelShareDevice removes entries from it directly.
     */
    private List<SharedUserInfo> sharedUserInfos;

    /**
     * The extra key must match the one init reads.
     */
    public static void startActivity(Context from, String deviceId) {
        Intent intent = new Intent(from, SharedFriendListActivity.class);
        intent.putExtra("deviceId", deviceId);
        from.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friend_list);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the add-user or permission screens, so the
        // list is fetched again each time. It names only this device's id.
        if(mDevice != null) {
            List<String> deviceIds = new ArrayList<>();
            deviceIds.add(mDevice.getDeviceId());
            //get the device shared friend list.
            sharedDevicePresenter.getSharedDeviceList(deviceIds, false);
        }
    }

    @OnClick({R.id.tv_add_user})
    public void onClick(View view) {
        if(view.getId() == tvAddUser.getId()) {
            // Passes a new list, or an empty one before loading, so changes made to that list in
            // the next screen leave sharedUserInfos untouched.
            AppShareByAccountActivity.startActivity(SharedFriendListActivity.this, mDevice.getDeviceId(),
                    sharedUserInfos == null ? new ArrayList<SharedUserInfo>() : new ArrayList<SharedUserInfo>(sharedUserInfos));
        }
    }

    /**
     * Entering selection shows the select-all bar, hides add-user and sets the right menu to
     * cancel. It also removes the item click listeners, so rows stop opening the permission
     * screen. Leaving selection shows a right menu text only when users exist, and restores the
     * row click. The full refresh redraws every row for the new mode.
     */
    private void setAdapterSelect(boolean isSelect) {
        if(mAdapter != null) {
            mAdapter.setNeedSelectImage(isSelect);
            if(isSelect) {
                tvAddUser.setVisibility(View.GONE);
                selectAll.setVisibility(View.VISIBLE);
                titleBar.setRightMenuText(R.string.cancel);
                bCancel.setVisibility(View.GONE);
                mAdapter.setOnItemClickListener(null);
                mAdapter.setOnItemLongClickListener(null);
            }else {
                if(sharedUserInfos == null || sharedUserInfos.isEmpty()) {
                    titleBar.setRightMenuText(null);
                }else {
                    titleBar.setRightMenuText(R.string.light_color5);
                }
                mAdapter.setOnItemClickListener(new SharedFriendRecyclerViewAdapterNew.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, SharedUserInfo sharedUserInfo) {
                        SelectPermissionShareActivity.startActivity(SharedFriendListActivity.this, mDevice.getDeviceId(), sharedUserInfo.getUserAcc(), sharedUserInfo.getUserId(), true);
                    }
                });
                selectAll.setVisibility(View.GONE);
                tvAddUser.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @OnClick(com.garviza.veiws.R.id.delete)
    void delete() {
        if(mAdapter != null) {
            Log.d(TAG,"delete()");
            // Only the OK button sends the selected accounts to the presenter, and either button
            // closes the dialog. The local list changes later, in onCancelShareDevice.
            final InfoDialog dialog = new InfoDialog(this);
            dialog.hasTitleView(false).setInfoMessage(R.string.share_delete_user).onDialogClick(new InfoDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(InfoDialog dialog, View popView, InfoDialog.BUTTON button) {
                    if(button == InfoDialog.BUTTON.OK) {
                       sharedDevicePresenter.deleteSharedDevice(mAdapter.getSelectedFriendAccounts(), mDevice.getDeviceId());
                    }
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @OnClick(R.id.select_all)
    void selectAll() {
        if(mAdapter != null) {
            Log.d(TAG,"selectAll()");
            // The button's current text serves as its state. If it reads select_all, everything is
            // selected and delete is enabled at full opacity; otherwise everything is cleared and
            // delete is disabled at 0.2 alpha.
            if(bSelectAll.getText().equals(getResources().getString(R.string.select_all))){
                mAdapter.selectAll(1);
                bSelectAll.setText(getResources().getString(R.string.unselect_all));
                bSelectAll.setSelected(true);
                bDelete.setEnabled(true);
                bDelete.setAlpha(1f);
            }else{
                mAdapter.selectAll(2);
                bSelectAll.setText(getResources().getString(R.string.select_all));
                bSelectAll.setSelected(false);
                bDelete.setEnabled(false);
                bDelete.setAlpha(0.2f);
            }
        }
    }

    private void init() {
        final String deviceId = getIntent().getStringExtra("deviceId");
        mDevice = checkDeviceNotNull(deviceId);
        if(mDevice != null) {
            // The title is the device alias read again from DeviceCache, followed by the xx_share
            // string.
            String title = DeviceCache.getInstance().getDevice(deviceId).getAlias() + getResources().getString(R.string.xx_share);
            titleBar.setTitle(title);
            titleBar.setDefaultOnBackClickListener(this);
            titleBar.setRightMenuColor(ContextCompat.getColor(this,R.color.black_d9));
            // The activity serves as both view interfaces the presenter reports to.
            sharedDevicePresenter = new SharedDevicePresenterImpl(this, this);

            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(mLayoutManager);

            mAdapter = new SharedFriendRecyclerViewAdapterNew(this);
            mAdapter.setOnItemClickListener(new SharedFriendRecyclerViewAdapterNew.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, SharedUserInfo sharedUserInfo) {
                    SelectPermissionShareActivity.startActivity(SharedFriendListActivity.this, deviceId,sharedUserInfo.getUserAcc(), sharedUserInfo.getUserId(),true);
                }
            });
            // Delete is enabled once one or more rows are selected. The label switches to
            // unselect_all when every user is selected and back when the count is one short. With
            // 4 users, selecting all 4 shows unselect_all; deselecting one gives 3 == 4 - 1 and
            // shows select_all. It reads sharedUserInfos.size(), so the list must be loaded before
            // selection.
            mAdapter.setmOnItemSelectListener(new SharedFriendRecyclerViewAdapterNew.OnItemSelectListener() {
                @Override
                public void onItemSelected(int selectNum) {
                    Log.i(TAG,"selectNum:"+selectNum);
                    if(selectNum == 0){
                        bDelete.setEnabled(false);
                        bDelete.setAlpha(0.2f);
                    }else{
                        bDelete.setEnabled(true);
                        bDelete.setAlpha(1f);
                    }
                    if(selectNum == sharedUserInfos.size()){
                        bSelectAll.setText(R.string.unselect_all);
                        bSelectAll.setSelected(true);
                    }else if(selectNum == sharedUserInfos.size() - 1){
                        bSelectAll.setText(R.string.select_all);
                        bSelectAll.setSelected(false);
                    }
                }
            });
            recyclerview.setAdapter(mAdapter);

            // Each press flips edit mode and applies it through setAdapterSelect.
            titleBar.setOnRightBtnClickListener(new TitleBar.RightBtnClickListener() {
                @Override
                public void onRightBtnClick() {
                    isEditMode = !isEditMode;
                    setAdapterSelect(isEditMode);
                }
            });
        }
    }

    @Override
    public void onLoading() {
        loading();
    }

    @Override
    public void onDismiss() {
        cancelLoading();
    }

    @Override
    public void onShowToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelShareDevice(boolean state, List<String> sharedFriendAccouts) {
        // On success, every local user whose account appears in the returned accounts is collected
        // and removed. The screen then leaves edit mode and redraws. On failure nothing changes.
        if(state) {
            List<SharedUserInfo> deletedList = new ArrayList<>();
            for(SharedUserInfo sharedUserInfo : sharedUserInfos) {
                for(String account : sharedFriendAccouts) {
                    if(sharedUserInfo.getUserAcc().equals(account)) {
                        deletedList.add(sharedUserInfo);
                    }
                }
            }
            sharedUserInfos.removeAll(deletedList);
            isEditMode = false;
            syncDataShow();
        }
    }

    @Override
    public void onGetSharedUser(Map<String, List<SharedUserInfo>> deviceSharedList, List<SimpleDeviceInfo> deviceList, boolean error) {
        // An empty map clears the list so the empty hint shows. Otherwise only the value under the
        // first key of the key set is used; the request from onResume names a single device.
        if(deviceSharedList.keySet().isEmpty()) {
            sharedUserInfos = null;
            syncDataShow();
        }else {
            sharedUserInfos = deviceSharedList.get(deviceSharedList.keySet().toArray()[0]);
            syncDataShow();
        }
    }

    private void syncDataShow() {
        // A null or empty list shows the share hint and hides the list and the friend hint. Any
        // users reverse that. setAdapterSelect runs last so the title menu and click listeners
        // match the new data.
        mAdapter.setDataSet(sharedUserInfos);
        mAdapter.notifyDataSetChanged();
        if(sharedUserInfos == null || sharedUserInfos.size() == 0) {
            rlShareHint.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
            tvDeviceFriendHint.setVisibility(View.GONE);
        }else {
            rlShareHint.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            tvDeviceFriendHint.setVisibility(View.VISIBLE);
        }
        setAdapterSelect(isEditMode);
    }


    /**
     * The three callbacks that follow are required by the view interfaces and do nothing here.
     */
    @Override
    public void onGetSharedStatus(int status) {

    }

    @Override
    public void onLoadSharedFriendList(List<FriendInfo> realSharedFriend) {

    }

    @Override
    public void onShowSharedDeviceList(List<SimpleDeviceInfo> deviceList, boolean error) {

    }
}
