/*
 * A screen for choosing which permissions to grant when sharing one device, working in one of two
 * modes set by the isFromProfile extra. In profile mode it fetches the permissions already given
 * to a friend, flips their statuses in place as rows are tapped, and saves them from the title
 * bar. Otherwise it shows the friend's account, starts from the adapter's required permission
 * values and sends an invitation from the commit button under a loading dialog. Presenter results
 * come back through the view-interface callbacks, and the friend's avatar is loaded into the head
 * view in both modes.
 */
package com.velravik.video.sharedevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.presenter.DevLogoPresenterImpl;
import com.velravik.video.cloud.presenter.IDevLogoPresenter;
import com.velravik.video.cloud.view.IDevLogoView;
import com.velravik.video.message.HorizontalDecoration;
import com.velravik.video.personalcenter.presenter.PersonalPresenterImpl;
import com.velravik.video.personalcenter.view.IPersonalView;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.velravik.video.sharedevice.presenter.SharePermissionPresenterImpl;
import com.velravik.video.sharedevice.view.SelectNotSharedDevicesViewInterface;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.tip.LoadingDialog;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectPermissionShareActivity extends BaseActivity implements SelectNotSharedDevicesViewInterface,
        IDevLogoView, IPersonalView {
    private static final String TAG = "SelectPermissionShareActivity";
    @BindView(R.id.recyclerview_share_permission)
    RecyclerView permissionRecyclerview;
    @BindView(R.id.recyclerview_share_device)
    RecyclerView recyclerview;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private ShareDevicePermissionRecyclerViewAdapter permissionRecyclerViewAdapter;
    private LinearLayoutManager mLayoutManager;
    private IDevLogoPresenter mLoadDevLogoPresenter;
    private ArrayList<Integer> mSelectedPermissions;
    private String mDeviceId;
    private String mFriendAccount;
    private LoadingDialog mDialog;
    @BindView(R.id.view_margin)
    View viewMargin;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.user_acc)
    public TextView userAcc;
    @BindView(R.id.user_alias)
    public TextView userAlias;
    @BindView(R.id.device_info)
    RelativeLayout rlDeviceInfo;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.head_layout)
    View rlHeadLayout;
    private PersonalPresenterImpl personalPresenter;
    private SharePermissionPresenterImpl mPermissionPresenter;
    private boolean isFromProfile;
    private SharedDeviceRecyclerViewAdapter mAdapter;
    private ArrayList<String> mNotSharedDeviceIds;
    private List<DevSharePermission> newDevSharePermissions;
    /**
     * Only message 1 is handled; it closes the screen, posted with a delay after a successful
     * invitation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //邀请发送成功后, 延时关闭页面
                finish();
            }

        }
    };

    /**
     * Opens the screen in the mode chosen by isFromProfile. user_id names the friend whose granted
     * permissions profile mode reads and saves.
     */
    public static void startActivity(Context context, String deviceId, String account, String ownerId, boolean isFromProfile) {
        Intent intent = new Intent(context, SelectPermissionShareActivity.class);
        intent.putExtra("isFromProfile", isFromProfile);
        intent.putExtra("Device_Id", deviceId);
        intent.putExtra("Friend_Account", account);
        intent.putExtra("user_id", ownerId);
        context.startActivity(intent);
    }

    /**
     * Always opens invitation mode with no user_id. The value passed as deviceName becomes
     * Friend_Account, which the screen shows and sends the invitation to.
     */
    public static void startActivity(Context context, String deviceId, String deviceName) {
        Intent intent = new Intent(context, SelectPermissionShareActivity.class);
        intent.putExtra("isFromProfile", false);
        intent.putExtra("Friend_Account", deviceName);
        intent.putExtra("Device_Id", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_permission_list);
        ButterKnife.bind(this);
        // Created before init, because the invitation branch adds the required permission values
        // to it.
        mSelectedPermissions = new ArrayList<>();
        init();
    }

    private void init() {
        titleBar.setTitle(R.string.share_permission);
        titleBar.setDefaultOnBackClickListener(this);
        viewMargin.setVisibility(View.GONE);
        tvCommit.setText(R.string.share_send_invitation);
        mDeviceId = getIntent().getStringExtra("Device_Id");
        isFromProfile = getIntent().getBooleanExtra("isFromProfile", false);
        mPermissionPresenter = new SharePermissionPresenterImpl(this, getApplicationContext());
        if (isFromProfile) {
            Log.d(TAG, " isFromProfile : " + true);
            rlHeadLayout.setVisibility(View.GONE);
            rlDeviceInfo.setVisibility(View.GONE);
            tvCommit.setVisibility(View.GONE);
            titleBar.setRightMenuText(R.string.save);
            titleBar.setRightMenuColor(ContextCompat.getColor(this, R.color.black_d9));
            titleBar.setOnRightBtnClickListener(new TitleBar.RightBtnClickListener() {
                @Override
                public void onRightBtnClick() {
                    // The list stays null until onGetSHareToOtherPermissions delivers it, so a tap
                    // on Save before that only logs.
                    if (newDevSharePermissions != null) {
                        mPermissionPresenter.setSharedPermission(getIntent().getStringExtra("user_id"),
                                getIntent().getStringExtra("Device_Id"), newDevSharePermissions);
                    } else {
                        Log.e(TAG, "newDevSharePermissions is null!");
                    }
                }
            });
            String friend = getIntent().getStringExtra("user_id");
            Log.d(TAG, "friend:" + friend + "device: " + mDeviceId);
            mPermissionPresenter.getShareToOtherPermissions(friend, mDeviceId);
        } else {
            userAcc.setText(getIntent().getStringExtra("Friend_Account"));
            userAlias.setText(getIntent().getStringExtra("Friend_Account"));
            // A null permission list is passed here, unlike profile mode, which passes the list
            // fetched from the server.
            permissionRecyclerViewAdapter = new ShareDevicePermissionRecyclerViewAdapter(this, null, DeviceCache.getInstance().getDevice(mDeviceId));
            permissionRecyclerViewAdapter.setmOnItemSelectListener(new ShareDevicePermissionRecyclerViewAdapter.OnItemSelectListener() {
                @Override
                public void onItemSelected(int permissionValue) {
                    if (mSelectedPermissions == null) {
                        mSelectedPermissions = new ArrayList<>();
                    }

                    // Each tap toggles the value. remove(indexOf(...)) removes the element, since
                    // remove with a bare int would treat the value as an index. With [3, 5] and
                    // value 5, indexOf gives 1 and the list becomes [3].
                    if (mSelectedPermissions.contains(permissionValue)) {
                        mSelectedPermissions.remove(mSelectedPermissions.indexOf(permissionValue));
                    } else {
                        mSelectedPermissions.add(permissionValue);
                    }
                }
            });
            permissionRecyclerview.setAdapter(permissionRecyclerViewAdapter);
            // The required values are selected up front, so they go into the invitation even if no
            // row is tapped.
            int[] requiredPermissions = permissionRecyclerViewAdapter.getRequiredPermissionValues();
            for (int i = 0; i < requiredPermissions.length; i++) {
                mSelectedPermissions.add(requiredPermissions[i]);
            }
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            // For devices that DeviceHelper.isRing accepts, the value 10002 is always added to the
            // selection as well.
            if (DeviceHelper.isRing(device)) {
                mSelectedPermissions.add(10002);
            }
        }
        mFriendAccount = getIntent().getStringExtra("Friend_Account");
        personalPresenter = new PersonalPresenterImpl(SelectPermissionShareActivity.this);
        // In both modes the friend's details are looked up by Friend_Account, and the avatar
        // arrives in notifyGetUserInfoState.
        personalPresenter.getUserInfo(getIntent().getStringExtra("Friend_Account"));
        mLoadDevLogoPresenter = new DevLogoPresenterImpl(this);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is attached after the adapter; both modes reach this line.
        permissionRecyclerview.setLayoutManager(mLayoutManager);
    }

    @OnClick(R.id.tv_commit)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // The dialog stays up until onShareDevicesResult or onShareDevicesException dismisses
            // it.
            showLoadingDialog();
            Log.i(TAG, "mSelectedPermissions size:" + mSelectedPermissions.size());
            mPermissionPresenter.shareDevicesToFriend(mFriendAccount, mSelectedPermissions, mDeviceId);
        }
    }

    private void showLoadingDialog() {
        // One dialog is built lazily and reused for later sends.
        if (mDialog == null) {
            mDialog = new LoadingDialog(this).setMessage(R.string.share_sending_invitation);
        }
        mDialog.show();
    }

    private void dismissLoadingDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onShowDevices(List<SimpleDeviceInfo> devices) {
        loadDevLogo(devices);
    }

    @Override
    public void onShareDevicesException(Throwable throwable) {
        dismissLoadingDialog();
        // A platform error shows its own description; any other throwable shows its message.
        if (throwable instanceof PlatformApiError) {
            PlatformApiError error = (PlatformApiError) throwable;
            new ErrorDialog(this, error.getErrorDescription()).show();
        } else {
            new ErrorDialog(this, throwable.getMessage()).show();
        }
    }

    @Override
    public void onSetSharePermissions() {
        ToastUtil.showToast(this, R.string.change_permissions_success);
        finish();
    }

    @Override
    public void onGetSHareToOtherPermissions(List<DevSharePermission> devSharePermissions) {
        // The fetched list is kept by reference. The row listener below edits these objects and
        // Save sends the same list back.
        newDevSharePermissions = devSharePermissions;
        Log.d(TAG, "devSharePermissions!=null");
        permissionRecyclerViewAdapter = new ShareDevicePermissionRecyclerViewAdapter(this, devSharePermissions, DeviceCache.getInstance().getDevice(mDeviceId));
        permissionRecyclerview.addItemDecoration(new HorizontalDecoration(this, R.drawable.message_item_divider));
        permissionRecyclerViewAdapter.setmOnItemSelectListener(new ShareDevicePermissionRecyclerViewAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int permissionValue) {
                // Every entry with the tapped value is flipped, not just the first. Status 0
                // becomes 1 and any other status becomes 0, and the update time is set to now.
                for (DevSharePermission devSharePermission : newDevSharePermissions) {
                    if (devSharePermission.permission_value == permissionValue) {
                        if (devSharePermission.status == 0) {
                            devSharePermission.status = 1;
                        } else {
                            devSharePermission.status = 0;
                        }
                        devSharePermission.update_time = System.currentTimeMillis();
                    }
                }
            }
        });
        permissionRecyclerview.setAdapter(permissionRecyclerViewAdapter);
    }

    @Override
    public void onGetShareToOtherPermissionsFailed() {
        Log.e(TAG, "onGetShareToOtherPermissionsFailed ");
    }

    @Override
    public void onShareDevicesResult(boolean isShareSuccess) {
        dismissLoadingDialog();
        if (isShareSuccess) {
            Toast.makeText(getApplicationContext(), R.string.share_send_invitation_ok, Toast.LENGTH_SHORT).show();
            // The toast is shown first, and message 1 closes the screen one second later through
            // the handler.
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            new ErrorDialog(this, R.string.share_send_invitation_wait).show();
        }
    }

    @Override
    public void onGetDevsLogoOver() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list is ignored. Otherwise only the device ids are sent to the logo presenter, which
     * reports back through onGetDevsLogoOver.
     */
    private void loadDevLogo(List<SimpleDeviceInfo> devices) {
        if (devices != null) {
            List<String> list = new ArrayList<>();
            for (SimpleDeviceInfo device : devices) {
                list.add(device.getDeviceId());
            }
            mLoadDevLogoPresenter.loadDevicesLogo(list);
        }
    }

    @Override
    public void showloading() {

    }

    @Override
    public void hideloading() {

    }

    @Override
    public void notifyGetUserInfoState(String userAcc, String photoUrl) {
        // The avatar is decoded as a bitmap and set straight on the head view once ready.
        Glide.with(this).asBitmap().load(photoUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                head.setImageBitmap(resource);
            }
        });
    }

    @Override
    public void notifyLogoutState(String result) {
    }

    @Override
    public void notifyCurrentCountryCode(CountryCode countryCode) {

    }
}
