/*
 * Shows the users one device is shared with, and lets the owner open a user's permissions, share
 * the device with someone new, or select users and remove their access. The device id comes from
 * the launching intent and is looked up in DeviceCache in init, which also builds the presenter,
 * the adapter and the click handlers. onResume asks the presenter to update permissions for that
 * one device, and showSharedDevices fills sharedUsers from the result. A boolean editMode switches
 * the list between opening a user's permissions and multi-select for deletion; updateListView and
 * setEditMode keep the adapter and the bars in step with it.
 */
package com.garviza.app.ui.settings.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garviza.app.adapter.SharedFriendRecyclerViewAdapterNew;
import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.dialog.AppCommonDialog;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityShareFriendListBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.SharePresenter;
import com.lanlevio.adapter.lemon.ShareDeviceContract;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.SharedDeviceAndUserInfo;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;

import java.util.ArrayList;
import java.util.List;

public class AppSharedFriendListActivity extends BaseAppActivity
        implements ShareDeviceContract.ShareDeviceView, ShareDeviceContract.ShareLoadingView {
    public AppActivityShareFriendListBinding binding;
    public SharedFriendRecyclerViewAdapterNew friendAdapter;
    public Device device;
    public ShareDeviceContract.ShareActionModel presenter;
    public LinearLayoutManager layoutManager;
    /**
     * True only while every listed user is checked; the select-all text flips it, and
     * updateListView or a per-item selection count recomputes it.
     */
    public boolean allSelected;
    /**
     * Users of this device only, filtered from the presenter's result; this same list object is
     * passed to the adapter in updateListView.
     */
    public List<SharedUserInfo> sharedUsers = new ArrayList<>();
    /**
     * When true, taps check items for deletion instead of opening the permission screen.
     */
    public boolean editMode = false;

    /**
     * The serial number goes under the "deviceId" key, which init reads back, so both must use the
     * same key.
     */
    public static void startActivity(Context context, String sn) {
        Intent intent = new Intent(context, AppSharedFriendListActivity.class);
        intent.putExtra("deviceId", sn);
        context.startActivity(intent);
    }

    @Override
    public void onShareResult(boolean success, List<String> userList) {
        if (success) {
            // Matches are collected first and removed afterwards, so sharedUsers is not changed
            // while the loop walks over it.
            List<SharedUserInfo> removeUsers = new ArrayList<>();
            for (SharedUserInfo sharedUserInfo : sharedUsers) {
                for (String user : userList) {
                    if (sharedUserInfo.getUser_name().equals(user)) {
                        removeUsers.add(sharedUserInfo);
                    }
                }
            }
            sharedUsers.removeAll(removeUsers);
            editMode = false;
            updateListView();
        }
    }

    @Override
    public void onLoading() {
        loading();
    }

    @Override
    public void onShareError(int code) {
    }

    @Override
    public void onDismiss() {
        cancelLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_share_friend_list);
        this.setNeedUpdateWidthView(binding.rootConstraintLayout);
        this.setNeedUpdateWidthButton(binding.actionText);
        init();
        bindShareButton();
    }

    /**
     * The share button is disabled and dimmed here, and only updateListView turns it back on, so
     * it stays inert until a list refresh arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (device != null) {
            List<String> cids = new ArrayList<>();
            cids.add(device.getDeviceId());
            binding.actionText.setEnabled(false);
            binding.actionText.setAlpha(0.5f);
            presenter.updatePermissions(cids,false);
        }
    }

    @Override
    public void showSharedDevices(@NonNull List<? extends SharedDeviceAndUserInfo> sharedDevices, boolean isCacheData) {
        // The old list is cleared first, so an empty result shows the empty-state layout rather
        // than stale users.
        sharedUsers.clear();
        if (sharedDevices == null || sharedDevices.size() == 0) {
            updateListView();
            return;
        }
        // Only the entry whose device id equals this screen's device is used; its users are added
        // and the loop stops at the first match. If nothing matches, the list stays empty and
        // updateListView is not called from here.
        for (SharedDeviceAndUserInfo sharedDeviceAndUserInfo : sharedDevices) {
            if (TextUtils.equals(sharedDeviceAndUserInfo.getDevice_id(), device.getDeviceId())) {
                sharedUsers.addAll(sharedDeviceAndUserInfo.getShared_users());
                updateListView();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            editMode = false;
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * If the id is not in DeviceCache, the method returns before the presenter and adapter are
     * created, so later uses of presenter or friendAdapter assume the lookup succeeded.
     */
    public final void init() {
        String deviceId = getIntent().getStringExtra("deviceId");
        device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        String deviceName = DeviceCache.getInstance().getDevice(deviceId).getAlias();
        binding.titleBar.setTitle(deviceName);
        binding.titleBar.rightIconView.setVisibility(View.VISIBLE);
        binding.titleBar.rightIconView.setImageResource(R.mipmap.ic_edit);
        binding.titleBar.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        presenter = new SharePresenter(this, this);
        this.layoutManager = new LinearLayoutManager(this);
        this.layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.friendRecyclerView.setLayoutManager(this.layoutManager);
        this.friendAdapter = new SharedFriendRecyclerViewAdapterNew(this);
        // This listener captures the intent's deviceId; setEditMode installs an equivalent one
        // using device.getDeviceId() whenever edit mode is left.
        this.friendAdapter.setOnItemClickListener(new SharedFriendRecyclerViewAdapterNew.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SharedUserInfo sharedUserInfo) {
                AppSelectPermissionShareActivity.Companion.startActivity(
                        AppSharedFriendListActivity.this, deviceId, sharedUserInfo.getUser_name(), sharedUserInfo.getUser_id(), true);
            }
        });
        this.friendAdapter.setmOnItemSelectListener(new SharedFriendRecyclerViewAdapterNew.OnItemSelectListener() {

            @Override
            public void onItemSelect(int selectNum) {
                Log.i(TAG,"selectNum:"+selectNum);
                binding.fourthHintText.setText(getString(R.string.text_item_selected,selectNum));

                if(sharedUsers!=null){
                    allSelected = selectNum == sharedUsers.size();
                    binding.setShareFinished(allSelected);
                }

                if (selectNum == 0) {
                    binding.contentLayout.setEnabled(false);
                    binding.headerIcon.setAlpha(0.5f);
                    binding.secondHintText.setAlpha(0.5f);
                } else {
                    binding.contentLayout.setEnabled(true);
                    binding.headerIcon.setAlpha(1f);
                    binding.secondHintText.setAlpha(1f);
                }
            }
        });
        binding.friendRecyclerView.setAdapter(this.friendAdapter);

        binding.titleBar.rightIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(true);
            }
        });

        binding.firstHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(false);
            }
        });

        // Toggles between checking every user and clearing all checks, and updates the count text
        // and the delete bar to match without waiting for the adapter callback.
        binding.thirdHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allSelected = !allSelected;
                binding.setShareFinished(allSelected);
                if (allSelected) {
                    // 1 selects every item
                    friendAdapter.setCheckMode(1);
                    binding.fourthHintText.setText(getString(R.string.text_item_selected,sharedUsers.size()));
                    binding.contentLayout.setEnabled(true);
                    binding.headerIcon.setAlpha(1f);
                    binding.secondHintText.setAlpha(1f);
                } else {
                    // 2 clears the selection
                    friendAdapter.setCheckMode(2);
                    binding.fourthHintText.setText(getString(R.string.text_item_selected,0));
                    binding.contentLayout.setEnabled(false);
                    binding.headerIcon.setAlpha(0.5f);
                    binding.secondHintText.setAlpha(0.5f);
                }
            }
        });

        // Deletion goes through a confirmation dialog; only OK sends the checked user names to the
        // presenter, and any button closes the dialog.
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (friendAdapter == null) {
                    return;
                }
                Log.d(TAG,"delete share 1");
                AppCommonDialog.create(AppSharedFriendListActivity.this).hasTitleView(false)
                        .hasTextView(true).setTextInfo(getString(R.string.share_delete_user))
                        .setGravity(Gravity.CENTER)
                        .onDialogClick(new AppCommonDialog.DialogClickListener() {
                            @Override
                            public void onDialogClick(AppCommonDialog dialog, View view, AppCommonDialog.BUTTON button) {
                                if (button == AppCommonDialog.BUTTON.OK) {
                                    // The list is not changed here; entries are removed in
                                    // onShareResult once the presenter reports success.
                                    presenter.removeUsers(friendAdapter.getSelectedNameList(), device.getDeviceId());
                                }
                                dialog.dismiss();
                            }
                        }).show();
                Log.d(TAG,"delete share 2");
            }
        });
    }

    /**
     * Every refresh clears the select-all state and re-enables the share button that onResume
     * disabled. It also re-applies the current editMode so the adapter and bars match the new
     * data.
     */
    public final void updateListView() {
        allSelected = false;
        binding.setShareFinished(false);
        friendAdapter.setDataSet(sharedUsers);
        friendAdapter.notifyDataSetChanged();
        // An empty list hides the recycler and its title and shows the action layout instead.
        if(sharedUsers.size()==0){
            binding.actionLayout.setVisibility(View.VISIBLE);
            binding.friendRecyclerView.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        }else{
            binding.actionLayout.setVisibility(View.GONE);
            binding.friendRecyclerView.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
        }

        binding.actionText.setEnabled(true);
        binding.actionText.setAlpha(1f);

        setEditMode(editMode);
    }

    /**
     * Does nothing when the adapter has not been created, which happens if init returned early.
     */
    public final void setEditMode(boolean select) {
        if(friendAdapter!=null){
            editMode = select;
            binding.setShareAllowed(select);
            friendAdapter.setSelectMode(select);
            // In select mode the item click and long-click listeners are removed so taps only
            // toggle checks, the share button is hidden and the delete bar is shown.
            if (select) {
                binding.actionText.setVisibility(View.GONE);
                friendAdapter.setOnItemClickListener(null);
                friendAdapter.setOnItemLongClickListener(null);
                binding.contentLayout.setVisibility(View.VISIBLE);
            } else {
                // With no users the edit icon is disabled and dimmed to 0.2 opacity, since there
                // is nothing to select.
                if (sharedUsers == null || sharedUsers.isEmpty()) {
                    binding.titleBar.rightIconView.setEnabled(false);
                    binding.titleBar.rightIconView.setAlpha(0.2f);
                } else {
                    binding.titleBar.rightIconView.setEnabled(true);
                    binding.titleBar.rightIconView.setAlpha(1f);
                }

                // Restores the item click that opens the permission screen, because entering
                // select mode cleared it.
                friendAdapter.setOnItemClickListener(new SharedFriendRecyclerViewAdapterNew.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, SharedUserInfo sharedUserInfo) {
                        AppSelectPermissionShareActivity.Companion.startActivity(
                                AppSharedFriendListActivity.this, device.getDeviceId(), sharedUserInfo.getUser_name(), sharedUserInfo.getUser_id(), true);
                    }
                });
                binding.actionText.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);

            }

            friendAdapter.notifyDataSetChanged();
        }
    }


    public final void bindShareButton() {
        binding.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device == null) {
                    return;
                }
                // A new ArrayList of the current users is passed, so the share screen gets its own
                // list rather than this field.
                AppShareByAccountActivity.startActivity(AppSharedFriendListActivity.this, device.getDeviceId(), new ArrayList<>
                        (sharedUsers));
            }
        });
    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
