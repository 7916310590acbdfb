/*
 * Shows one face user of a device: its name in the title and in a label, and a two-column grid of
 * its face images. The grid is padded with one add cell while it has fewer than maxFaceCount
 * entries. The user, the device id and the list of all user names come in as intent extras.
 * Renames and deletes are handed to the presenter, and the FaceUserListView callbacks update the
 * screen. Tapping the add cell asks for the camera permission and then opens UploadCameraActivity,
 * while event bus messages refresh the grid after images are added or removed elsewhere.
 */
package com.garviza.common.activity.setting.ai.face;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityEditFaceName2Binding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.EditDialog;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.common.view.GlidePaddingRecycleViewDivider;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.garviza.oasis.android.bean.IFaceUserFetcher.IFaceDataFetcher;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.DeviceEventListener;
import com.lanlevio.adapter.lemon.EmptyHelper;
import com.lanlevio.adapter.lemon.FaceUserListView;
import com.lanlevio.adapter.lemon.FaceUserView;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.HqFrsPresenterImpl;
import com.lanlevio.adapter.lemon.PermissionLauncher;
import com.lanlevio.adapter.lemon.PermissionNames;
import com.lanlevio.adapter.lemon.PermissionTips;
import com.lanlevio.adapter.lemon.StrangerFaceHelper;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.StringExtensionsKt;
import com.zendanor.video.base.context.BaseApplication;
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

public class EditFaceNameActivity2 extends BaseActivity implements FaceUserListView {

    public ActivityEditFaceName2Binding binding;
    public IFaceUserFetcher userFetcher;
    public String deviceId;
    public FaceUserView presenter;
    /**
     * Position of userName in allUserNames, or -1 when it is absent; showAliasResult uses it to
     * overwrite the old name in place.
     */
    public int userNameIndex;
    public String userName;
    /**
     * Given to the adapter in createFaceAdapter, and notifyDataSetChanged is called after each
     * later change; it may end with one placeholder entry whose id is empty or "null".
     */
    public List<IFaceDataFetcher> faceDataList = new ArrayList();
    public CommonAdapter<IFaceDataFetcher> adapter;
    /**
     * Cap on grid cells including the add placeholder; with the default 2, a user with one saved
     * face shows that face plus one add cell.
     */
    public int maxFaceCount = 2;
    
    /**
     * Names of all face users, read from the intent; initViews calls indexOf on it, so the extra
     * must be present.
     */
    public ArrayList<String> allUserNames;
    public PermissionLauncher permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditFaceName2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("device_id");
        intent.setExtrasClassLoader(this.getClassLoader());

        userFetcher = (IFaceUserFetcher) intent.getSerializableExtra("current_user_face");
        allUserNames = intent.getStringArrayListExtra("all_user_names");

        initPresenter();
        initViews();
        setNeedUpdateWidthView(binding.editFaceNameMain);
        setNeedUpdateWidthButton(binding.tvBottomBtn);
        bindClickListeners();


        // registerForActivityResult has to be called while the activity is being created, before
        // it starts; the answers arrive in onPermissionResult.
        this.permissionHelper = new PermissionLauncher(registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult));
    }

    private void onBackClick(View v) {
        closeActivity();
    }

    private void onEditNameClick(View v) {
        showEditNameForCurrentUser();
    }

    private void onEditButtonClick(View v) {
        onClickEdit();
    }

    private void onBottomButtonClick(View v) {
        // The button's current text picks the action: when it reads the delete string the delete
        // dialog opens, otherwise onAddFaceClick runs.
        if (TextUtils.equals(binding.tvBottomBtn.getText(),
                getResources().getString(R.string.delete))) {
            showDeleteDialog();
        } else {
            onAddFaceClick();
        }
    }
    
    public final void bindClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClick);
        binding.rlEditUserFaceName.setOnClickListener(this::onEditNameClick);
        binding.tvBottomBtn.setOnClickListener(this::onBottomButtonClick);
        binding.tvEditFacePic.setOnClickListener(this::onEditButtonClick);
    }

    /**
     * Shows the edit-images button only when more than one face is listed, then pads the list
     * while it is below maxFaceCount. Example with the cap at 2: one saved face hides the button
     * and yields two cells, the second an add cell.
     */
    public void refreshFaceList(List<IFaceDataFetcher> dataList) {
        setDeleteButtonVisible(dataList.size() > 1);
        if (dataList.size() < maxFaceCount)
            fillFaceDataList(dataList);
    }

    /**
     * Strips placeholder entries, then appends one fresh placeholder from
     * userFetcher.createFaceData() if the list is still under maxFaceCount, so this call leaves at
     * most one add cell.
     */
    public void fillFaceDataList(List<IFaceDataFetcher> dataList) {

        // Walks backwards so removing an entry does not shift the indexes still to be visited.
        for (int index = dataList.size() - 1; index >= 0; index--) {
            IFaceDataFetcher face = dataList.get(index);
            // Drop entries without a real face id, including the literal "null"
            if (TextUtils.isEmpty(face.getFaceDataId()) ||
                    TextUtils.equals("null", face.getFaceDataId())) {
                dataList.remove(index);
            }
        }

        if (dataList.size() < maxFaceCount)
            dataList.add(userFetcher.createFaceData());
    }

    public void onAddFaceClick() {
    }

    /**
     * Opens the rename dialog for the current user's id; userFetcher must not be null here.
     */
    public void showEditNameForCurrentUser() { showEditNameWindow(this.userFetcher.getFaceUserId()); }

    public void onClickEdit() {

        if (userFetcher != null) {
            EditFaceUrlActivity.startActivity(this, userFetcher);
        }
    }

    /**
     * Asks for confirmation with the current name in the title; OK deletes the whole user through
     * deleteFace at position 0, and every button dismisses the dialog.
     */
    public void showDeleteDialog() {

        CommonDialog.create(this)
                .setInfoTitle(getString(R.string.delete_face_hint_pre) + userName + getString(R.string.delete_face_hint_suf))
                .setokButtonText(R.string.delete)
                .setOkButtonTextColor(getResources().getColor(R.color.hm_red026))
                .onDialogClick((CommonDialog.OnDialogClickListener) (commonDialog, view, button) -> {
                    if (button == CommonDialog.BUTTON.OK) {
                        deleteFace(userFetcher.getFaceUserId(), userFetcher,0);
                    }

                    commonDialog.dismiss();
                })
                .show();
    }

    /**
     * Posts a "deleteFace" event and closes this screen; totalCount is not used.
     */
    @Override
    public void showCount(int totalCount) {
        EventBus.getDefault().post(new EventBusData("deleteFace",""));
        this.finish();
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        // Messages containing 3001 get the network time-out text; any other error gets the
        // image-deletion failure text.
        if (errorMsg.contains("3001"))
            ToastUtil.showShortWithContext(this, getResources().getString(R.string.net_time_out_failed));
        else
            ToastUtil.showShortWithContext(this, getResources().getString(R.string.delete_user_face_image_failed));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showInfoMessage(String message) {

    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void showFaceUsers(List<IFaceUserFetcher> userList) {

    }

    @Override
    public void showFaceUsers2(List userList) {
        EmptyHelper.apply(this, userList);
    }

    @Override
    public void showStrangerFaces(Pair pair) {
        StrangerFaceHelper.apply(this, pair);
    }

    @Override
    public void showUserNames(List<String> userNames) {

    }

    public static String getItemClickLogTag(EditFaceNameActivity2 obj) {
        return obj.TAG;
    }

    public void closeActivity() { this.finish(); }

    /**
     * Only the camera permission is requested; the answer comes back to onPermissionResult.
     */
    public void requestCameraPermission() {

        permissionHelper.request(Manifest.permission.CAMERA);
    }

    /**
     * Collects a readable label for each denied permission; the HashSet drops repeated labels and
     * keeps no fixed order. With any denial the labels are shown joined by commas, and with none
     * the upload screen opens.
     */
    private void onPermissionResult(Map<String, Boolean> result) {
        Log.i(TAG, "ActivityResultCallback result");
        Set<Map.Entry<String, Boolean>> grants = result.entrySet();
        Set<String> deniedList = new HashSet<String>();
        for (Map.Entry<String, Boolean> grant : grants) {
            if (!grant.getValue())
                deniedList.add(PermissionNames.getPermissionLabel(grant.getKey(), this));
        }

        if (!deniedList.isEmpty()) {
            String message = String.join(",", deniedList);
            PermissionTips.INSTANCE.showDeniedTips(this, message);
        } else
            startUploadCamera();
    }

    /**
     * Starts the upload screen for this device with the current name, which may be the stranger
     * label.
     */
    public void startUploadCamera() {
        UploadCameraActivity.startActivity(this, deviceId, userName);
    }

    public void initViews() {
        // fall back to the stranger label when no user name is set
        if (userFetcher != null) {
            userName = TextUtils.isEmpty(userFetcher.getFaceUserName()) ?
                    getResources().getString(R.string.stranger) : userFetcher.getFaceUserName();
        } else {
            userName = getResources().getString(R.string.stranger);
        }
        // indexOf gives -1 when the name, the stranger fallback included, is not in the list.
        userNameIndex = allUserNames.indexOf(userName);
        binding.titlebar.titleTextview.setText(userName);
        binding.txtUserFaceName.setText(userName);
        // Copies the user's faces and pads them with an add cell before the adapter is built, so
        // the first layout already shows it.
        faceDataList.addAll(userFetcher.getFaceDataList());
        refreshFaceList(faceDataList);
        Log.i(TAG, "faceDetailList size: " + faceDataList.size());

        // The adapter is built from the filled list and the click listener is set on that adapter,
        // so these calls keep this order.
        createFaceAdapter();
        setItemClickListener();

        // Two columns, matching the span count given to the divider.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        GlidePaddingRecycleViewDivider itemDecoration = new GlidePaddingRecycleViewDivider(2,
                getResources().getDimensionPixelSize(R.dimen.dp12));
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setAdapter(adapter);
    }


    /**
     * Rename dialog at the bottom of the screen, limited to 8 characters without emoji or special
     * characters, prefilled with the current name.
     */
    public void showEditNameWindow(final String faceId) {
        EditDialog.create(this)
                .setMessage(getResources().getString(R.string.ir_face_edit))
                .setCheckEmoji(true)
                .setCheckSpecialChar(true)
                .setMaxLength(8)
                .setDialogAttributes(Gravity.BOTTOM, userName)
                .setEditHint(getString(R.string.edit_face_name_hint))
                .onDialogClick((dialog, v, choose, edittext) -> {
                    if (choose == EditDialog.BUTTON.OK) {
                        String confirmName = edittext;
                        // A name equal to the current one apart from case closes the dialog
                        // without a request.
                        if (userName.equalsIgnoreCase(confirmName)) {
                            dialog.dismiss();
                        } else if (allUserNames.contains(confirmName)) {
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.rename_face_unabled);
                        } else {
                            dialog.dismiss();
                            // The dialog closes before the request; the screen shows the new name
                            // only once showAliasResult is called.
                            presenter.onFaceAdded(faceId, confirmName);
                        }
                    } else if (choose == EditDialog.BUTTON.CANCEL) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showAliasResult(String userId, String alias ) {
        // callback when edit face name
        binding.titlebar.titleTextview.setText(alias);
        binding.txtUserFaceName.setText(alias);
        userName = alias;
        userFetcher.setFaceUserName(alias);
        // The renamed entry replaces the old one in place, or is appended when the old name was
        // not listed, so userNameIndex stays valid for further renames.
        if (userNameIndex >= 0) {
            allUserNames.set(userNameIndex, alias);
        } else {
            // Example: with three names and the old one absent, the alias lands at index 3 and
            // userNameIndex becomes 3.
            allUserNames.add(alias);
            userNameIndex = allUserNames.size() - 1;
        }
        // Posts the new name as "freshFaceName" for any subscriber.
        EventBus.getDefault().post(new EventBusData<>("freshFaceName", alias));
    }

    /**
     * Runs on the main thread because it touches views. "addFaceUserSuccess" shows a loading
     * dialog, "addFaceUserSuccess2" carries the updated user and dismisses it, and "deleteFaceUrl"
     * carries one image id to drop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editFaceUserSuccess(EventBusData data) {
        Log.i(TAG, "cmd: " + data.getCmd());
        switch (data.getCmd()) {
            case "addFaceUserSuccess":
                LoadingDialog.createDefault(EditFaceNameActivity2.this).show();
                break;

            case "addFaceUserSuccess2":
                IFaceUserFetcher newFetcher = (IFaceUserFetcher) data.getData();
                if (newFetcher != null) {
                    userFetcher = newFetcher;
                    // The grid is rebuilt only when the new user has at least one face; otherwise
                    // the old list stays.
                    if (userFetcher.GetFaceDataCount() > 0) {
                        faceDataList.clear();
                        faceDataList.addAll(userFetcher.getFaceDataList());
                        setDeleteButtonVisible(faceDataList.size() > 1);
                        if (faceDataList.size() < maxFaceCount)
                            fillFaceDataList(faceDataList);
                        adapter.notifyDataSetChanged();
                    }
                }

                // The loading dialog is dismissed even when the event carried no user.
                LoadingDialog loadingDialog = LoadingDialog.getDialog();
                if (loadingDialog != null) loadingDialog.dismiss();
                break;

            case "deleteFaceUrl": {
                String imageId = (String) data.getData();
                // Removes only the first image with a matching id; the break ends the loop right
                // after the removal shifted the list.
                for (int index = 0; index < faceDataList.size(); index++) {
                    if (TextUtils.equals(faceDataList.get(index).getFaceDataId(), imageId)) {
                        faceDataList.remove(index);
                        Log.i(TAG, "editFaceUserSuccess deleteFaceUrl imageId: " + imageId);
                        // After a removal the edit-images button is hidden and the add cell
                        // restored if there is room.
                        setDeleteButtonVisible(false);
                        if (faceDataList.size() < maxFaceCount)
                            fillFaceDataList(faceDataList);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Toggles tvEditFacePic, the button that opens the image editor.
     */
    public void setDeleteButtonVisible(boolean show) { binding.tvEditFacePic.setVisibility(show ?  View.VISIBLE : View.GONE);  }

    /**
     * Only later padding uses the new cap; the current list is not trimmed or refilled here.
     */
    public void setMaxFaceCount(int maxVal) {
        maxFaceCount = maxVal;
    }

    public int getItemLayoutId() {
        return R.layout.item_edit_user_face_name2;
    }

    /**
     * A cell whose id is empty or "null" is the add cell and starts the camera-permission flow;
     * any other cell opens FaceShowActivity with its image URL. position indexes faceDataList, the
     * list given to the adapter.
     */
    public void setItemClickListener() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (TextUtils.isEmpty(faceDataList.get(position).getFaceDataId()) ||
                        TextUtils.equals("null", faceDataList.get(position).getFaceDataId())) {
                    requestCameraPermission();
                } else {
                    Log.d(getItemClickLogTag(EditFaceNameActivity2.this), "onItemClick: " + faceDataList.get(position));
                    FaceShowActivity.startActivity(EditFaceNameActivity2.this, faceDataList.get(position).getFaceDataImageUrl());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public static String getFaceIdLogTag(EditFaceNameActivity2 obj) {
        return obj.TAG;
    }
    public static String getFacePathLogTag(EditFaceNameActivity2 obj) {
        return obj.TAG;
    }

    /**
     * Binds each cell: the add cell gets a black background, no image and the add icon, while a
     * saved face hides the icon and loads its URL, or the default picture when the URL is empty.
     */
    public void createFaceAdapter() {
        adapter = new CommonAdapter<IFaceDataFetcher>(this,
                getItemLayoutId(),
                faceDataList) {
            @Override
            public void convert(ViewHolder holder, IFaceDataFetcher eventInfo, int position) {

                ImageView imgView = (ImageView) holder.getView(R.id.riv_img);
                Log.i(TAG, "faceDetailList isEmpty: " + TextUtils.isEmpty(eventInfo.getFaceDataId()) +
                        "  " + TextUtils.equals("null", eventInfo.getFaceDataId()));
                if (TextUtils.isEmpty(eventInfo.getFaceDataId()) ||
                        TextUtils.equals("null", eventInfo.getFaceDataId())) {
                    Log.i(getFaceIdLogTag(EditFaceNameActivity2.this), "faceDetailList getFaceId: " + eventInfo.getFaceDataId());
                    imgView.setBackgroundResource(R.drawable.bg_black);
                    // Clearing the image here and setting iv_add in both branches matters because
                    // RecyclerView reuses cells for other entries.
                    imgView.setImageResource(0);
                    holder.setVisible(R.id.iv_add, true);
                } else {
                    holder.setVisible(R.id.iv_add, false);
                    String imgPath = eventInfo.getFaceDataImageUrl();
                    if (imgPath.isEmpty()) {
                        imgView.setImageResource(R.drawable.psp_default);
                    } else {
                        // The path goes through guardStartWithHttp before Glide loads it with
                        // psp_default as the placeholder.
                        String faceUri = StringExtensionsKt.guardStartWithHttp(imgPath);
                        Log.i(getFacePathLogTag(EditFaceNameActivity2.this), "convert facepath: " + faceUri);
                        GlideUtil.loadStringPlaceholder(BaseApplication.mContext, faceUri,
                                R.drawable.psp_default, imgView);
                    }
                }
            }
        };

    }
    public static String getConvertLogTag(EditFaceNameActivity2 obj) {
        return obj.TAG;
    }

    /**
     * Hands the user to the presenter's onFaceUserUpdated. When DataApplication's flavor check
     * returns true, it also asks SmartHomeManager2 to delete strID for the application's device
     * id, and both listener callbacks only log.
     */
    public final void deleteFace(String strID, IFaceUserFetcher userFetcher, final int userPos) {
        presenter.onFaceUserUpdated(userFetcher, userPos);
        if (DataApplication.isFlavorHuaWei()) {
            AppHelper.getSmartHomeManager2().delFace(VelravikApplication.get().getHuaweiDeviceId(),strID,new DeviceEventListener() {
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

    public void initPresenter() { presenter = new HqFrsPresenterImpl(this); }

    /**
     * user must be a UserFaceInfo because it is cast before being stored; onCreate reads these
     * three extras back under the same keys.
     */
    public static void startActivity(Context context, String deviceId, IFaceUserFetcher user,
                                     ArrayList<String> allUserNames) {
        Intent intent = new Intent(context, EditFaceNameActivity2.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("current_user_face", (UserFaceInfo)user);
        intent.putStringArrayListExtra("all_user_names", allUserNames);
        context.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
