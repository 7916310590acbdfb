/*
 * Shows two user lists for a lock: remote users it is shared with and local users, each under a
 * header that expands or collapses its list. It is opened through startActivity with a device id
 * and a password. onCreate binds the views, reads those extras, ends the screen when the id is
 * empty, and creates the presenter before building both lists. Every onResume asks the presenter
 * for both lists, and the presenter answers through the ILockShareUserView callbacks.
 * Long-pressing a remote user asks for confirmation and then cancels that share, and the add
 * button opens QR scanning to share the device.
 */
package com.velravik.video.smartlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.entity.v5.DevLocalUser;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.message.HorizontalDecoration;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.sharedevice.SharedFriendRecyclerViewAdapter;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.smartlock.presenter.LockSharePresenterImpl;
import com.velravik.video.smartlock.view.ILockShareUserView;
import com.velravik.video.smartlock.view.LocalUserRecyclerViewAdapter;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareUserLockActivity extends BaseActivity implements ILockShareUserView {

    /**
     * Extra keys written by startActivity and read back by initData; the two places must use the
     * same keys.
     */
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_DEVICE_PASSWORD = "password";
    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_middle)
    TextView tvTitle;
    @BindView(R.id.tv_add_user)
    TextView tvAddUser;
    @BindView(R.id.recyclerview_lock_share_user)
    RecyclerView remoteUserRCView;
    @BindView(R.id.recyclerview_lock_local_user)
    RecyclerView localUserRCView;
    @BindView(R.id.local_user_list)
    TextView localUser;
    @BindView(R.id.local_user_list_right)
    ImageView localUserRight;
    @BindView(R.id.remote_user_list)
    TextView remoteShareUser;
    @BindView(R.id.remote_user_list_right)
    ImageView remoteShareUserRight;
    @BindView(R.id.rl_share_hint)
    RelativeLayout rlShareHint;
    @BindView(R.id.rl_local_hint)
    RelativeLayout rlLocalHint;

    private SharedFriendRecyclerViewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private LocalUserRecyclerViewAdapter localUserAdapter;
    private LinearLayoutManager localLayoutManager;

    /**
     * Device id and password from the launching intent; both are passed on to the presenter and to
     * QR scanning.
     */
    private String mDeviceID;
    private String password;

    private LockSharePresenterImpl lockSharePresenter;
    /**
     * Latest results from the presenter. A null value means that list has not been delivered yet,
     * and the header toggles rely on this.
     */
    private List<FriendInfo> mFriends;
    private List<DevLocalUser> mlocalUsers;

    /**
     * Expanded state of each header. Both start false, so the first tap expands.
     */
    private boolean isRemoteClicked;
    private boolean isLocalClicked;

    public static void startActivity(Context context, String deviceID, String password) {
        Intent intent = new Intent(context, ShareUserLockActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceID);
        intent.putExtra(KEY_DEVICE_PASSWORD, password);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_user_lock);
        // Binding must come before initview, since the @BindView fields are null until then.
        ButterKnife.bind(this);
        initData();
        initview();
    }

    /**
     * When the intent is missing, finish() is called but execution goes on. The id then stays
     * null, so the empty check below ends the screen again and returns before the presenter is
     * made.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceID = intent.getStringExtra(KEY_DEVICE_ID);
            password = intent.getStringExtra(KEY_DEVICE_PASSWORD);
        } else {
            finish();
        }
        if (TextUtils.isEmpty(mDeviceID)) {
            finish();
            return;
        }
        lockSharePresenter = new LockSharePresenterImpl(this);
    }

    private void initview() {
        tvTitle.setText(R.string.user);
        //远程用户
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        remoteUserRCView.setLayoutManager(mLayoutManager);
        mAdapter = new SharedFriendRecyclerViewAdapter(this, false);
        mAdapter.setOnItemClickListener(new SharedFriendRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, FriendInfo item) {

            }
        });

        // The item position indexes mFriends directly. This works because onLoadShareUser always
        // gives the adapter either mFriends itself or an empty list. The imagePath argument is not
        // used.
        mAdapter.setOnItemLongClickListener(new SharedFriendRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position, String imagePath) {
                new InfoDialog(ShareUserLockActivity.this)
                        .hasTitleView(false)
                        .setInfoMessage(R.string.share_delete_user)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON which) {
                                if (which == InfoDialog.BUTTON.OK) {
                                    // On OK, the share for this user's account is cancelled using
                                    // the password from the intent; success comes back through
                                    // onCancelShareSuccess, which reloads the remote list.
                                    lockSharePresenter.cancelShareWithPwd(mDeviceID, mFriends.get(position).getAccount(), password);
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        remoteUserRCView.setAdapter(mAdapter);
        remoteUserRCView.addItemDecoration(new HorizontalDecoration(this, R.drawable.shared_friend_item_divider));
        //本地用户

        localLayoutManager = new LinearLayoutManager(this);
        localUserRCView.setLayoutManager(localLayoutManager);
        localUserAdapter = new LocalUserRecyclerViewAdapter(this);
        localUserAdapter.setOnItemClickListener(new LocalUserRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, DevLocalUser item) {

            }
        });

        localUserAdapter.setOnItemLongClickListener(new LocalUserRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position, String id) {
                new InfoDialog(ShareUserLockActivity.this)
                        .hasTitleView(false)
                        .setInfoMessage(R.string.share_delete_user)
                        .onDialogClick(new InfoDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(InfoDialog dialog, View v, InfoDialog.BUTTON which) {
                                if (which == InfoDialog.BUTTON.OK) {

                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        localUserRCView.setAdapter(localUserAdapter);
        localUserRCView.addItemDecoration(new HorizontalDecoration(this, R.drawable.shared_friend_item_divider));

    }

    /**
     * Both lists reload on every resume, so they are fetched again after returning from another
     * screen such as QR scanning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lockSharePresenter.loadSharedFriendList(mDeviceID);
        lockSharePresenter.loadDevLocalUserList(mDeviceID);
    }

    @Override
    public void onLoadShareUser(List<FriendInfo> friendInfo) {
        // mFriends takes every result, so the toggles see a null list as not loaded. The adapter
        // is cleared for a null or empty result so its rows match mFriends.
        if (friendInfo == null || friendInfo.size() == 0) {
            mFriends=friendInfo;
            mAdapter.setDataSet(new ArrayList<FriendInfo>());
        } else {
            mFriends = friendInfo;
            mAdapter.setDataSet(friendInfo);
        }
    }

    /**
     * A null or empty result is ignored. The previous list and adapter stay as they were, and
     * mlocalUsers stays null until a non-empty list arrives.
     */
    @Override
    public void onLoadLocalUsr(List<DevLocalUser> localUser) {
        if (localUser != null && localUser.size() != 0) {
            mlocalUsers = localUser;
            localUserAdapter.setDataSet(localUser);
        }
    }

    /**
     * Loading display is handed to BaseActivity's loading and cancelLoading.
     */
    @Override
    public void showloading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToast(getApplicationContext(), message);
    }

    @Override
    public void onCancelShareFailure() {

    }

    /**
     * Only the remote list is reloaded after a cancelled share.
     */
    @Override
    public void onCancelShareSuccess() {
        lockSharePresenter.loadSharedFriendList(mDeviceID);
    }

    /**
     * 远程用户的收放列表
     */
    @OnClick(R.id.remote_user_list)
    public void onClickRemoteList() {
        // Each tap flips the state. Because size() is never negative, the list and hint change
        // only once mFriends is non-null, while the arrow flips either way. Example: after a load,
        // the first tap shows the list and hides the hint, and the second tap hides both.
        isRemoteClicked = !isRemoteClicked;
        if (isRemoteClicked) {
            if (mFriends != null && mFriends.size() >= 0) {
                remoteUserRCView.setVisibility(View.VISIBLE);
                rlShareHint.setVisibility(View.GONE);
            }
            remoteShareUserRight.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_up);
        } else {
            if (mFriends != null && mFriends.size() >= 0) {
                remoteUserRCView.setVisibility(View.GONE);
                rlShareHint.setVisibility(View.GONE);
            }
            remoteShareUserRight.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_down);
        }
    }

    /**
     * 本地用户的收放列表
     */
    @OnClick(R.id.local_user_list)
    public void onClickLocalList() {
        // Works like onClickRemoteList, but for the local list. It is gated by mlocalUsers, which
        // stays null until a non-empty load.
        isLocalClicked = !isLocalClicked;
        if (isLocalClicked) {
            if (mlocalUsers != null && mlocalUsers.size() >= 0) {
                localUserRCView.setVisibility(View.VISIBLE);
                rlLocalHint.setVisibility(View.GONE);
            }
            localUserRight.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_up);
        } else {
            if (mlocalUsers != null && mlocalUsers.size() >= 0) {
                localUserRCView.setVisibility(View.GONE);
                rlLocalHint.setVisibility(View.GONE);
            }
            localUserRight.setImageResource(R.drawable.velravik_cloud_ic_title_arrow_down);
        }
    }


    @OnClick(R.id.iv_left)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.tv_add_user)
    void onClickAdduser() {
        // The scan screen gets the device id, an empty FriendInfo list, the SHARE_DEVICE scan type
        // and the password.
        QrScanActivity.startActivity(this, mDeviceID,
                new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE, password);

    }
}
