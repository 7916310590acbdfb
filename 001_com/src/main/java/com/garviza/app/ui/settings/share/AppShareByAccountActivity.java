/*
 * Shares the device given by the "device_id" extra with another account, which is typed in,
 * scanned through AppQRShareActivity, or picked from users loaded by SharedUsersPresenter.
 * onCreate runs init, which reads the extras and builds the presenters and adapter, then wires the
 * clicks, shows loading and requests the user list. onSharedUsersLoaded hides the loading and
 * lists only users missing from the "Old_Sharers" extra. Typed and scanned accounts both go
 * through shareWithAccount. For a smart lock it shares directly with the "password" extra; for
 * other devices it asks the share presenter to check the user against the existing sharers' names.
 * onUserIsNewSharer then opens the permission selection screen. Share outcomes are shown as
 * toasts, and success or completion finishes the activity.
 */
package com.garviza.app.ui.settings.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garviza.app.adapter.SharedFriendRecyclerViewAdapter;
import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.beans.ConnectionMode;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityShareByAccountBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DeviceAddContract;
import com.lanlevio.adapter.lemon.DeviceAddPresenter;
import com.lanlevio.adapter.lemon.DeviceShareContract;
import com.lanlevio.adapter.lemon.ListExtensions;
import com.lanlevio.adapter.lemon.ShareContract;
import com.lanlevio.adapter.lemon.SharePresenterImpl;
import com.lanlevio.adapter.lemon.SharedUsersPresenter;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfoSimple;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class AppShareByAccountActivity extends BaseAppActivity implements DeviceAddContract.AddView, ShareContract.ShareView, DeviceShareContract.SharedUsersView {

    /**
     * Matched in onActivityResult to pick out results coming back from AppQRShareActivity.
     */
    public final int REQUEST_SCAN_QR = 0x1001;
    public AppActivityShareByAccountBinding binding;

    /**
     * Replaced by the filtered list on each non-empty load.
     */
    public List<SharedUserInfoSimple> friendList = new ArrayList<>();
    /**
     * Starts empty so the sharer checks and the list filter still work when no "Old_Sharers" extra
     * was passed.
     */
    public List<SharedUserInfo> oldSharers = new ArrayList<>();

    public SharedFriendRecyclerViewAdapter friendAdapter;
    public LinearLayoutManager layoutManager;
    public SharedUsersPresenter presenter;

    // device
    public ConnectionMode connectionMode;
    /**
     * Null when the activity is started through the one-argument startActivity, because that extra
     * is then never put.
     */
    public String deviceId;
    public DeviceAddContract.Presenter devicePresenter;

    public ShareContract.SharePresenter sharePresenter;
    public String devicePassword; // 设备密码

    /**
     * Caps the list at 220dp converted to pixels. For example, at density 2.0 the limit is 440px,
     * so a 600px list is set to 440px. Later layouts then measure exactly 440px, which is not
     * greater, so the params are not set again.
     */
    private void limitListHeight(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
        boolean limit = binding.recentSharersRecyclerView.getHeight() > h;
        if (limit) {
            ViewGroup.LayoutParams layoutParams = binding.recentSharersRecyclerView.getLayoutParams();
            layoutParams.height = h;
            binding.recentSharersRecyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onRequestError(String message) {
        ToastUtil.showShortWithContext(getApplicationContext(), message);
    }

    @Override
    public void onShareSuccess(String message) {
        ToastUtil.showShortWithContext(getApplicationContext(), message);
        finish();
    }

    @Override
    public void onShareFailed(String message) {
        ToastUtil.showShortWithContext(getApplicationContext(), message);
    }

    @Override
    public void onShareCompleted(String message) {
        ToastUtil.showShortWithContext(getApplicationContext(), message);
        finish();
    }

    @Override
    public void onShareError(String message) {

    }

    public static void startActivity(Context context) {
        startActivity(context, null);
    }

    public static void startActivity(Context context, String deviceId) {
        startActivity(context, deviceId, null);
    }

    /**
     * Each extra is put only when non-null, so the hasExtra check and a null deviceId in init
     * reflect exactly what the caller passed. The sharers list is an ArrayList so it can travel as
     * a Serializable extra.
     */
    public static void startActivity(Context context, String deviceId, @Nullable ArrayList<SharedUserInfo> oldSharers) {
        Intent intent = new Intent(context, AppShareByAccountActivity.class);
        if (oldSharers != null) {
            intent.putExtra("Old_Sharers", oldSharers);
        }

        if (deviceId != null) {
            intent.putExtra("device_id", deviceId);
        }

        context.startActivity(intent);
    }

    public final void shareWithAccount(String userId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        // For smart locks, an id equal to the signed-in account name only shows the share-to-self
        // toast and sends no request. Any other id is shared directly with the device password.
        if (device != null && device.getProductTypes().contains(ProductType.SMART_LOCK)) {
            User user = UserCache.getCache().getUser();
            if (user != null && TextUtils.equals(user.getAccountName(), userId)) {
                onShareToSelf(userId);
            } else {
                Log.d(TAG, "start shareDeviceWith");
                sharePresenter.shareDeviceWith(deviceId, userId, devicePassword);
            }
        } else {
            Log.d(TAG, "start ??");
            // For other devices, the user names of the existing sharers are passed so the
            // presenter can judge the entered id. Of the callbacks here, onUserIsNewSharer is the
            // one that leads on to permission selection.
            List<String> list = new ArrayList<>();
            for (SharedUserInfo userInfo : oldSharers) {
                list.add(userInfo.getUser_name());
            }
            sharePresenter.checkSharer(userId, list);
        }
    }

    public final void init() {
        presenter = new SharedUsersPresenter(this, this);

        layoutManager = new LinearLayoutManager(this);
        friendAdapter = new SharedFriendRecyclerViewAdapter(this, false);

        friendAdapter.setOnItemClickListener(new SharedFriendRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SharedUserInfoSimple userInfo) {
                // A list pick skips checkSharer. A user whose shared devices already include this
                // device gets a toast; anyone else goes straight to permission selection.
                if (userInfo.getShared_devices().contains(deviceId)) {
                    ToastUtil.showShortRes(AppShareByAccountActivity.this, R.string.device_has_been_shared_with_him);
                } else {
                    AppSelectPermissionShareActivity.Companion.startActivity(AppShareByAccountActivity.this, deviceId, userInfo.getUser_name());
                }
            }
        });
        binding.titleBar.setTitle(getString(R.string.share_add_user));

        binding.titleBar.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // None of the startActivity helpers here put "connection_mode", so it is null unless a
        // caller adds it some other way.
        connectionMode = (ConnectionMode) getIntent().getSerializableExtra("connection_mode");
        deviceId = getIntent().getStringExtra("device_id");
        if (getIntent().hasExtra("Old_Sharers")) {
            // Cast back to the ArrayList that startActivity put, which replaces the empty default.
            oldSharers = (List<SharedUserInfo>) getIntent().getSerializableExtra("Old_Sharers");
        }

        // The device's photo URL is loaded into the scan code image with Glide. The image is
        // hidden when the device is not in the cache or the URL is empty.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device != null) {
            String qrCodeUrl = device.getPhotoUrl();
            if (TextUtils.isEmpty(qrCodeUrl)) {
                binding.scanCodeImage.setVisibility(View.GONE);
            } else {
                binding.scanCodeImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(qrCodeUrl).into(binding.scanCodeImage);
            }
        } else {
            binding.scanCodeImage.setVisibility(View.GONE);
        }

        devicePresenter = new DeviceAddPresenter(this, this, connectionMode);

        binding.recentSharersRecyclerView.setLayoutManager(layoutManager);

        binding.recentSharersRecyclerView.setAdapter(friendAdapter);

        // Used only by the smart-lock branch of shareWithAccount; no helper here puts this extra
        // either.
        devicePassword = getIntent().getStringExtra("password");
        sharePresenter = new SharePresenterImpl(this, this);

        binding.accountInput.setHint(R.string.text_please_input_username);

        setNeedUpdateWidthView(binding.mainBody);
        setNeedUpdateWidthButton(binding.shareOkText);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFailed(String message) {

    }

    @Override
    public void onDeviceAlreadyShared(String deviceId) {
        ToastUtil.showShortRes(this, R.string.device_has_been_shared_with_him);
    }

    @Override
    public void onUserIsNewSharer(String userId) {
        Log.i(TAG, "onUserIsNewSharer");
        // Without a device id there is nothing to set permissions for, so the callback does
        // nothing.
        if (deviceId != null) {
            AppSelectPermissionShareActivity.Companion.startActivity(this, deviceId, userId);
        }
    }

    @Override
    public void onUserChecked(String userId) {

    }

    @Override
    public void onUserFound(String userId) {

    }

    @Override
    public void onDeviceShared(String deviceId, String userId) {

    }

    @Override
    public void onUserNotExist(String message) {
        Toast.makeText(getApplicationContext(), R.string.user_not_exist, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShareToSelf(String message) {
        Toast.makeText(getApplicationContext(), R.string.not_share_for_yourself, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckFailed(String message) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful scan returns the account id, which then follows the same path as typed
        // input.
        if (requestCode == REQUEST_SCAN_QR && resultCode == RESULT_OK) {
            String result = data.getStringExtra(AppQRShareActivity.EXTRA_RESULT);
            shareWithAccount(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_share_by_account);

        init();
        setupClickListeners();
        // Loading is shown before the request; both branches of onSharedUsersLoaded call
        // cancelLoading.
        loading();
        presenter.loadSharedUsers(null);
    }

    /**
     * 设置按键事件
     */
    public void setupClickListeners() {
        binding.deviceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only when the device cache holds at least one device;
                // otherwise a toast explains why.
                if (DeviceCache.getInstance().getAllDevices().size() == 0) {
                    Toast.makeText(AppShareByAccountActivity.this.getApplicationContext(), R.string.share_no_device, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(AppShareByAccountActivity.this, AppQRShareActivity.class);
                    startActivityForResult(intent, REQUEST_SCAN_QR);
                }
            }
        });

        binding.shareOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty. Input such as "  bob " is shared as
                // "bob".
                if (binding.accountInput.getText() == null || binding.accountInput.getText().toString().trim().equals("")) {
                    Toast.makeText(AppShareByAccountActivity.this.getApplicationContext(), R.string.qr_no_input, Toast.LENGTH_SHORT).show();
                    return;
                }

                shareWithAccount(binding.accountInput.getText().toString().trim());
            }
        });
    }

    @Override
    public void onSharedUsersLoaded(List<? extends SharedUserInfoSimple> allFriends) {
        Log.i(TAG, "onLoadSharedFriendList friends=" + allFriends);
        // A null list hides the recent sharers but still ends the loading state.
        if (allFriends == null) {
            binding.recentSharersRecyclerView.setVisibility(View.GONE); //不显示
            cancelLoading();
            return;
        }

        // Keeps users whose user_id matches no old sharer. For example, friends A, B and C with
        // old sharer B leave A and C. This compares user ids, whereas shareWithAccount compares
        // user names.
        List<SharedUserInfoSimple> filterMapUserInfoList = ListExtensions.filter(allFriends, new Function1<SharedUserInfoSimple, Boolean>() {
            @Override
            public Boolean invoke(SharedUserInfoSimple sharee) {
                for (SharedUserInfo oldSharer : oldSharers) {
                    if (TextUtils.equals(oldSharer.getUser_id(), sharee.getUser_id())) {
                        return false;
                    }
                }
                return true;
            }
        });

        if (filterMapUserInfoList.isEmpty()) {
            binding.recentSharersRecyclerView.setVisibility(View.GONE); //不显示
        } else {
            binding.recentSharersRecyclerView.setVisibility(View.VISIBLE);//显示
            // Height capping runs after each layout pass, because the list's real height is only
            // known once it has been laid out.
            binding.recentSharersRecyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> limitListHeight(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
            friendList = filterMapUserInfoList;
            friendAdapter.setDataSet(friendList);
        }
        cancelLoading();
    }
}
