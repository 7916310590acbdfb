/*
 * Lists the enrolled face users of one device and lets the user add, rename and delete them.
 * onCreate binds the layout, registers on the default EventBus, builds the swipeable RecyclerView
 * over faceUserList, creates a HqFrsPresenterImpl with this activity as its FaceUserListView,
 * shows a loading dialog and calls presenter.onRecognitionFailed(). As a FaceUserListView, the
 * activity offers callbacks such as showFaceUsers, which refills faceUserList and refreshes the
 * adapter, and showCount, which removes one row. Tapping a row records selectedPosition and opens
 * the name editor, and the EventBus handler later applies edits to the entry at that index. Adding
 * is capped at ten users and needs the camera permission before the upload camera screen opens.
 */
package com.garviza.common.activity.setting.ai.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityFaceManangeBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.ErrorDialog;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.lanlevio.adapter.lemon.FaceUserView;
import com.lanlevio.adapter.lemon.HqFrsPresenterImpl;
import com.lanlevio.adapter.lemon.PermissionNames;
import com.lanlevio.adapter.lemon.PermissionTips;
import com.lanlevio.adapter.lemon.PermissionLauncher;
import com.lanlevio.adapter.lemon.ImageLoader2;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.StrangerFaceHelper;
import com.lanlevio.adapter.lemon.EmptyHelper;
import com.lanlevio.adapter.lemon.FaceUserListView;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.StringExtensionsKt;
import com.zendanor.video.base.context.BaseApplication;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class FaceManangeActivity extends BaseActivity implements FaceUserListView {
    /**
     * Created in initPresenter. The list reloads, row deletion and the refresh after an alias
     * result all go through it.
     */
    public FaceUserView presenter;
    /**
     * The same list instance is shared by the adapter, the click listeners and the event handler.
     * It is cleared and refilled in place, so the adapter keeps the reference it got at
     * construction.
     */
    public List<IFaceUserFetcher> faceUserList = new ArrayList<>();
    public String deviceId;
    /**
     * Index of the last tapped row, 0 until a tap. showFaceUsers and editFaceUserSuccess read the
     * entry at this index only after checking that it is below the list size.
     */
    public int selectedPosition;
    public final int requestCode = 1001;
    /**
     * Set by showAliasResult. It is dismissed only when showFaceUsers later receives a non-empty
     * list.
     */
    public ErrorDialog errorDialog;
    public PermissionLauncher permissionRequester;
    public CommonAdapter<IFaceUserFetcher> adapter;
    public ActivityFaceManangeBinding binding;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, FaceManangeActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFaceManangeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Pairs with the unregister in onDestroy. editFaceUserSuccess is the subscriber that
        // receives the bus events.
        EventBus.getDefault().register(this);
        binding.titlebar.titleTextview.setText(R.string.face_manange);
        deviceId = getIntent().getStringExtra("device_id");
        // The adapter is created here and every list callback uses it, so it has to exist before
        // the presenter request below.
        initRecyclerView();
        initPresenter();
        // This dialog is closed in showFaceUsers through LoadingDialog.getDialog().
        LoadingDialog.createDefault(this).show();
        presenter.onRecognitionFailed();
        setNeedUpdateWidthView(binding.llHqfrsStatus);
        bindClickListeners();
        // Registered inside onCreate as AndroidX requires, before the activity starts. Both add
        // buttons rely on it through requestCameraPermission.
        permissionRequester = new PermissionLauncher(
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                        permissions -> onPermissionsResult(permissions))
        );
    }

    public final void bindClickListeners() {
        binding.titlebar.rightIcon.setOnClickListener(this::onAddClick);
        binding.btnFaceAdd.setOnClickListener(this::onEmptyAddClick);
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClick);
    }

    private void onAddClick(View v) {
        onClickAdd();
    }

    private void onEmptyAddClick(View v) {
        onClickAdd();
    }

    private void onBackClick(View v) {
        closeActivity();
    }

    public void initPresenter() {
        presenter = new HqFrsPresenterImpl(this);
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerviewFaceuser.setLayoutManager(layoutManager);
        // Binds one row. The divider is hidden on the last row, and an empty name falls back to
        // the stranger string. The thumbnail is the URL of the first face image after
        // guardStartWithHttp, or a default header when the user has no images or that URL is
        // empty.
        adapter = new CommonAdapter<IFaceUserFetcher>(this, getItemLayoutId(), faceUserList) {
            @Override
            public void convert(ViewHolder holder, IFaceUserFetcher myFaceInfo, int position) {
                holder.setVisible(R.id.view_line, position != faceUserList.size() - 1);
                String username = TextUtils.isEmpty(myFaceInfo.getFaceUserName()) ? getResources().getString(R.string.stranger) : myFaceInfo.getFaceUserName();
                holder.setText(R.id.tv_faceuser_name, username);
                int cnt = myFaceInfo.GetFaceDataCount();
                Log.d(FaceManangeActivity.this.TAG, "convert: data count = " + cnt + " info:" + myFaceInfo);
                String url = cnt > 0 ? myFaceInfo.getFaceData(0).getFaceDataImageUrl() : "";
                if (url.isEmpty()) {
                    holder.setImageResource(R.id.iv_face, R.drawable.default_header);
                } else {
                    url = StringExtensionsKt.guardStartWithHttp(url);
                    Log.i(FaceManangeActivity.this.TAG, "faceUserListAdapter path: " + url);
                    ImageView iv = holder.getView(R.id.iv_face);
                    ImageLoader2.loadStringSimple(mContext, url, iv);
                }
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectedPosition = position;
                ArrayList<String> userNameList = new ArrayList<String>();
                for (IFaceUserFetcher faceInfo : faceUserList) {
                    userNameList.add(faceInfo.getFaceUserName());
                }
                openEditName(position, userNameList);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        // Every row gets the same right-side menu, which holds a single delete item.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                buildDeleteMenu(rightMenu);
            }
        };
        binding.recyclerviewFaceuser.setSwipeMenuCreator(mSwipeMenuCreator);
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the dialog opens, so the row does not stay swiped
                // open. The entry is looked up by adapter position, which indexes faceUserList
                // directly.
                menuBridge.closeMenu();
                int position = menuBridge.getPosition();
                int adapterPosition = menuBridge.getAdapterPosition();
                final IFaceUserFetcher myFaceInfo = faceUserList.get(adapterPosition);
                showDeleteConfirm(position, adapterPosition, myFaceInfo);
            }
        };
        binding.recyclerviewFaceuser.setSwipeMenuItemClickListener(mMenuItemClickListener);
        binding.recyclerviewFaceuser.setAdapter(adapter);
    }

    public int getItemLayoutId() {
        return R.layout.item_face_user_list_recyclerview;
    }

    /**
     * The dialog title is the user's name placed between two string resources, and the OK button
     * is red. Only OK deletes, but every button dismisses the dialog.
     */
    public void showDeleteConfirm(int position, int adapterPosition, IFaceUserFetcher fetcher) {
        CommonDialog.create(this)
                .setInfoTitle(getString(R.string.delete_face_hint_pre) + fetcher.getFaceUserName() + getString(R.string.delete_face_hint_suf))
                .setokButtonText(R.string.delete)
                .setOkButtonTextColor(getResources().getColor(R.color.hm_red026))
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            // The face is identified by the id of the user's first face image.
                            // A user with no images passes an empty id.
                            deleteFace(fetcher.GetFaceDataCount() > 0 ? fetcher.getFaceData(0).getFaceDataId() : "", fetcher, adapterPosition);
                        }
                        dialog.dismiss();
                    }
                }).show();
    }

    public void buildDeleteMenu(SwipeMenu rightMenu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(FaceManangeActivity.this);
        int width = getResources().getDimensionPixelSize(R.dimen.dp72);
        deleteItem.setWidth(width);
        deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        deleteItem.setBackgroundColorResource(R.color.hm_activity_bg_color);
        deleteItem.setImage(R.drawable.btn_red_delete);
        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * Only UserFaceInfo entries are deleted, and other fetcher types return before any call. The
     * presenter gets the entry and its adapter position. In the Huawei flavor, a second delete by
     * faceId also goes to the smart home manager with the application's Huawei device id, and both
     * of its callbacks only log.
     */
    public final void deleteFace(String faceId, IFaceUserFetcher fetcher, int adapterPosition) {
        if (!(fetcher instanceof UserFaceInfo)) {
            return;
        }
        presenter.onFaceUserUpdated((UserFaceInfo) fetcher, adapterPosition);
        if (DataApplication.isFlavorHuaWei()) {
            AppHelper.getSmartHomeManager2().delFace(VelravikApplication.get().getHuaweiDeviceId(), faceId, new DeviceEventListener() {
                @Override
                public void onDeviceAdded(int code, String message, String data) {
                    Log.e("SmarthomeManager2", "deleteHuaweiFace onFailure : i : " + code + " s: " + message + " s1 : " + data);
                }

                @Override
                public void onDeviceRemoved(int code, String message, String data) {
                    Log.e("SmarthomeManager2", "deleteHuaweiFace :  s: " + message + " s1 : " + data);
                }
            });
        }
    }

    /**
     * Casts the entry at position to UserFaceInfo for the editor and passes every current name
     * along with it.
     */
    public void openEditName(int position, ArrayList<String> userNameList) {
        EditFaceNameActivity2.startActivity(this, deviceId, (UserFaceInfo) faceUserList.get(position), userNameList);
    }

    /**
     * The cap counts existing users. With 9 users the permission request goes ahead, while with 10
     * or more only a short toast is shown.
     */
    public void onClickAdd() {
        if (faceUserList.size() >= 10) {
            String hint = getResources().getString(R.string.add_face_max_num);
            ToastHelper.showShortWithContext(BaseApplication.mContext, hint);
        } else {
            requestCameraPermission();
        }
    }

    public void requestCameraPermission() {
        permissionRequester.request("android.permission.CAMERA");
    }

    /**
     * Handled the same way as in FaceDecorateActivity. Denied permission labels are collected into
     * a set and joined for one tip, and only a result with no denials opens the upload camera
     * screen.
     */
    private void onPermissionsResult(Map<String, Boolean> result) {
        Set<Map.Entry<String, Boolean>> set = result.entrySet();
        Set<String> denyList = new HashSet<>();
        for (Map.Entry<String, Boolean> entry : set) {
            Boolean grant = entry.getValue();
            if (!grant) {
                String permission = entry.getKey();
                String permissionName = PermissionNames.getPermissionLabel(permission, this);
                denyList.add(permissionName);
            }
        }
        if (!denyList.isEmpty()) {
            String permissionNames = String.join(",", denyList);
            PermissionTips.INSTANCE.showDeniedTips(this, permissionNames);
        } else {
            openUploadCamera();
        }
    }

    public void openUploadCamera() {
        UploadCameraActivity.startActivity(this, deviceId, "");
    }

    /**
     * Removes the row at position from both faceUserList and the adapter. When that leaves the
     * list empty, the add icon is hidden and the empty view is shown in place of the list.
     */
    @Override
    public void showCount(int position) {
        faceUserList.remove(position);
        adapter.notifyItemRemoved(position);
        Log.i(TAG, "showDeleteView notifyDataSetChanged");
        if (faceUserList.isEmpty()) {
            binding.titlebar.rightIcon.setVisibility(View.GONE);
            showFaceView(false);
        } else {
            // The removed row was the old last index. Example: with 3 users and position 2,
            // a delete leaves size 2, and row 1 is rebound as the new last row so its divider is
            // hidden.
            if (position == faceUserList.size()) {
                adapter.notifyItemChanged(position - 1);
            }
        }
    }

    /**
     * The keys open and close are replaced by the face detection on and off strings, and any other
     * text is shown as given. The dialog closes itself after 1000 ms through a Handler bound to
     * the calling thread's looper.
     */
    @Override
    public void showMessage(String s) {
        if (s.equals("open")) {
            s = getResources().getString(R.string.ipc_setting_facedect_open);
        } else if (s.equals("close")) {
            s = getResources().getString(R.string.ipc_setting_facedect_close);
        }
        ErrorDialog dialog = ErrorDialog.create(this, s);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        }, 1000);
    }

    /**
     * Shows a dialog naming the added face and then calls presenter.onRecognitionFailed() again.
     * The dialog stays open until showFaceUsers receives a non-empty list.
     */
    @Override
    public void showAliasResult(String address, String faceName) {
        String msg = "[" + faceName + "] 成功加入人脸库";
        errorDialog = ErrorDialog.create(this, msg);
        errorDialog.show();
        presenter.onRecognitionFailed();
    }

    /**
     * Always toasts the generic face-loading failure string. When the activity is paused, it also
     * posts addFaceUserSuccess2 with null data.
     */
    @Override
    public void showErrorMessage(String errorMsg) {
        String msg = getResources().getString(R.string.get_face_failed);
        ToastHelper.showShortWithContext(BaseApplication.mContext, msg);
        if (isActivityPaused) {
            EventBus.getDefault().post(new EventBusData<IFaceUserFetcher>("addFaceUserSuccess2", null));
        }
    }

    @Override
    public void showErrorCode(int errorNumber) {
        binding.llHqfrsStatus.setVisibility(View.VISIBLE);
        FaceFuncStatus.ON.getValue();
    }

    @Override
    public void showUserNames(List<String> users) {
    }

    /**
     * Exactly one of the empty view and the list is visible after this call.
     */
    public void showFaceView(boolean isShowFaceView) {
        Log.d(TAG, "isShowFaceView: " + getClass().toString());
        binding.emptyView.setVisibility(isShowFaceView ? View.GONE : View.VISIBLE);
        binding.recyclerviewFaceuser.setVisibility(isShowFaceView ? View.VISIBLE : View.GONE);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void showInfoMessage(String s) {
        showFaceView(true);
        showAddButton();
        Log.i(TAG, "showAddFaceUserView notifyDataSetChanged");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFaceUsers(List<IFaceUserFetcher> faceUsers) {
        // Both cancelLoading and the static LoadingDialog are closed, which covers the dialog
        // shown in onCreate.
        cancelLoading();
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null)
            dialog.dismiss();
        // A null or empty result clears faceUserList, shows the empty view and returns.
        if (faceUsers == null || faceUsers.isEmpty()) {
            Log.i(TAG, "showFaceUserList null ");
            faceUserList.clear();
            adapter.notifyDataSetChanged();
            binding.titlebar.rightIcon.setVisibility(View.GONE);
            showFaceView(false);
            return;
        }
        faceUserList.clear();
        Log.i(TAG, "showFaceUserList size: " + faceUsers.size());
        faceUserList.addAll(faceUsers);
        // The refreshed entry at the tapped index is posted only when that index is in range and
        // the activity is paused. For example, selectedPosition 2 with a 3-user result posts the
        // third user, but with 2 users nothing is posted.
        if (faceUserList.size() > selectedPosition) {
            if (faceUserList.get(selectedPosition) != null) {
                if (isActivityPaused) {
                    EventBus.getDefault().post(new EventBusData<IFaceUserFetcher>("addFaceUserSuccess2", faceUserList.get(selectedPosition)));
                }
            }
        }
        showAddButton();
        showFaceView(true);
        // A pending alias-result dialog is closed only after a non-empty list has been shown.
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        Log.i(TAG, "showFaceUserList notifyDataSetChanged faceUserInfoList：" + faceUserList.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFaceUsers2(List faceUsers) {
        EmptyHelper.apply(this, faceUsers);
    }

    @Override
    public void showStrangerFaces(Pair info) {
        StrangerFaceHelper.apply(this, info);
    }

    public void showAddButton() {
        binding.titlebar.rightIcon.setImageDrawable(getDrawable(R.drawable.ic_add));
        binding.titlebar.rightIcon.setVisibility(View.VISIBLE);
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Runs on the main thread for every EventBusData posted on the default bus and switches on its
     * command. Posts of addFaceUserSuccess2 from this class match no case. info is the entry at
     * selectedPosition, or null once the list has shrunk below that index. In that case deleteFace
     * and freshFaceName do nothing, as they also do for entries with a null user id. Both
     * addFaceUserSuccess and updateFaceUserInfoList ask the presenter again through
     * onRecognitionFailed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editFaceUserSuccess(EventBusData<String> eventBusData) {
        Log.i(TAG, "cmd: " + eventBusData.getCmd());
        IFaceUserFetcher info = null;
        if (faceUserList.size() > selectedPosition) {
            info = faceUserList.get(selectedPosition);
        }
        switch (eventBusData.getCmd()) {
            case "addFaceUserSuccess":
                presenter.onRecognitionFailed();
                break;
            case "deleteFace":
                if (info != null) {
                    if (info.getFaceUserId() != null) {
                        // The entry is removed by object rather than by index, and the row at
                        // selectedPosition is then animated out.
                        faceUserList.remove(info);
                        adapter.notifyItemRemoved(selectedPosition);
                    }
                }
                break;
            case "freshFaceName":
                Log.e(TAG, "editFaceUserSuccess: 刷新");
                if (info != null) {
                    if (info.getFaceUserId() != null) {
                        // The event data is the new name. It is written into the shared entry, so
                        // the rebound row shows it.
                        String newName = eventBusData.getData();
                        info.setFaceUserName(newName);
                        adapter.notifyItemChanged(selectedPosition);
                    }
                }
                break;
            case "updateFaceUserInfoList":
                presenter.onRecognitionFailed();
                break;
            case "deleteFaceUrl":
                // Here the event data is the id of the deleted image.
                String delImageId = eventBusData.getData();
                if (info != null && info.GetFaceDataCount() > 0) {
                    int size = info.GetFaceDataCount();
                    // Removes the first image whose id matches. The loop must break after removal
                    // because later entries shift down and size is stale. The row is rebound only
                    // when the match was the first image, which serves as the thumbnail.
                    for (int pos = 0; pos < size; pos++) {
                        if (TextUtils.equals(info.getFaceData(pos).getFaceDataId(), delImageId)) {
                            info.removeFaceData(pos);
                            Log.i(TAG, "editFaceUserSuccess deleteFaceUrl imageId: " + delImageId);
                            if (pos == 0) {
                                adapter.notifyItemChanged(selectedPosition);
                            }
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so that events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
