/*
 * Shows one face entry for a device: its name and a two-column grid of its face images, taken from
 * the first relation of the UserFaceInfo passed in by startActivity. Renaming goes from an edit
 * dialog to FacePresenter2, which calls back onRenameSuccess. Deleting the whole entry goes from a
 * confirm dialog to onDeleteUserFaceSuccess. A blank add slot asks for the camera permission and
 * then opens UploadCaremaActivity, while the edit-images row opens EditFaceUrlActivity. EventBus
 * messages keep the grid in step: addFaceUserSuccess2 replaces the image list and deleteFaceUrl
 * removes one image, so registering in onCreate must be paired with unregistering in onDestroy.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import imageloader.ImageLoader;

import com.garviza.app.DataApplication;
import com.garviza.app.DeleteFaceCallback;
import com.garviza.app.FaceManager;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.belvilix.face.UploadCaremaActivity;
import com.garviza.common.view.GlidePaddingRecycleViewDivider;
import com.garviza.common.databinding.ActivityEditFaceName2Binding;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.EditDialog;
import com.garviza.common.dialog.LoadingDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import faceview.FaceDetectView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import facepresenter.FacePresenter2;

import permissiontip.PermissionTipHelper;

import com.lanlevio.adapter.lemon.ToastUtil;

import com.lanlevio.adapter.lemon.PermissionHelper;

import permissionname.PermissionNameMapper;

public class EditFaceNameActivity2 extends BaseActivity implements FaceDetectView {
    private String tag = EditFaceNameActivity2.class.getSimpleName();
    private String deviceId;
    private CommonAdapter<UserFaceInfo.FaceDetail> adapter;
    private ActivityEditFaceName2Binding binding;
    private FacePresenter2 presenter;
    /**
     * Backing list of the grid adapter. It is handed to the adapter in initViews and afterwards
     * only changed in place, followed by notifyDataSetChanged.
     */
    private List<UserFaceInfo.FaceDetail> faceDetails = new ArrayList<>();
    /**
     * First relation of userFaceInfo. It is null when the info has no relations, and then rename,
     * image editing and delete all do nothing.
     */
    private UserFaceInfo.UserFaceRelation userFaceRelation;
    private UserFaceInfo userFaceInfo;
    private ArrayList<String> allUserNames;
    private String currentName;
    /**
     * Position of currentName in allUserNames, or -1 when the name is absent; onRenameSuccess
     * writes the new name at this index.
     */
    private int currentNameIndex;
    private PermissionHelper permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditFaceName2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Paired with unregister in onDestroy. While registered, editFaceUserSuccess receives the
        // add and delete-image events.
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("device_id");
        userFaceInfo = (UserFaceInfo) getIntent().getSerializableExtra("current_user_face");
        // Must be non-null: initViews calls indexOf on it and the rename dialog checks duplicates
        // against it.
        allUserNames = getIntent().getStringArrayListExtra("all_user_names");
        presenter = new FacePresenter2(this);
        initViews();
        setNeedUpdateWidthView(binding.layoutContent);
        setNeedUpdateWidthButton(binding.btnDelete);
        initListener();
        // The launcher is registered during onCreate because the activity result API requires
        // registration before the activity starts; requestCameraPermission launches it later.
        permissionHelper = new PermissionHelper(registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    Log.i(tag, "ActivityResultCallback result");
                    Set<Map.Entry<String, Boolean>> set = result.entrySet();
                    Set<String> permissionName = new HashSet<>();
                    // Collects a display name for each permission the user refused. For a request
                    // of CAMERA alone that was denied, the set holds one name and the tip lists
                    // it.
                    for (Map.Entry en : set) {
                        if (!((boolean) en.getValue())) {
                            permissionName.add(PermissionNameMapper.getPermissionName((String) en.getKey(), this));
                        }
                    }
                    // Any denial shows the comma-joined names in a tip. The upload screen opens
                    // for this device and name only when every requested permission was granted.
                    if (!permissionName.isEmpty()) {
                        String s = String.join(",", permissionName);
                        PermissionTipHelper.INSTANCE.showPermissionDeniedTip(this, s);
                    } else {
                        UploadCaremaActivity.startActivity(this, deviceId, currentName);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initViews() {
        if (userFaceInfo != null) {
            // An empty or missing name is shown as the stranger label, and that label is also what
            // is looked up in allUserNames.
            currentName = TextUtils.isEmpty(userFaceInfo.getUserFaceName()) ? getResources().getString(R.string.stranger) : userFaceInfo.getUserFaceName();
        } else {
            currentName = getResources().getString(R.string.stranger);
        }
        currentNameIndex = allUserNames.indexOf(currentName);
        binding.titleBar.tvTitle.setText(currentName);
        binding.tvFaceName.setText(currentName);
        // Only the first relation's images are shown. An absent or empty relation list leaves the
        // grid empty and userFaceRelation null.
        if (userFaceInfo != null && userFaceInfo.getUserFaceRelationList() != null && userFaceInfo.getUserFaceRelationList().size() > 0) {
            userFaceRelation = userFaceInfo.getUserFaceRelationList().get(0);
            faceDetails.addAll(userFaceRelation.getFaceDetailList());
        }
        // The image-editing row appears only with at least two real images, counted before the add
        // slot is appended.
        if (faceDetails.size() > 1) {
            binding.layoutEditFaceImages.setVisibility(View.VISIBLE);
        } else {
            binding.layoutEditFaceImages.setVisibility(View.GONE);
        }
        // a single face gets an empty slot that opens the camera
        if (faceDetails.size() == 1) {
            // With zero images no slot is added, so the grid stays empty; with two or more images
            // there is no add slot.
            faceDetails.add(new UserFaceInfo.FaceDetail());
        }
        Log.i(tag, "faceDetailList size: " + faceDetails.size());
        adapter = new CommonAdapter<UserFaceInfo.FaceDetail>(this, R.layout.item_edit_user_face_name2, faceDetails) {
            @Override
            public void convert(ViewHolder viewHolder, UserFaceInfo.FaceDetail faceDetail, int position) {
                ImageView riv = viewHolder.getView(R.id.riv_img);
                // A detail whose id is empty or the literal text "null" is drawn as the add slot:
                // black background, no image, and the plus icon shown.
                if (TextUtils.isEmpty(faceDetail.getFaceId()) || TextUtils.equals("null", faceDetail.getFaceId())) {
                    riv.setBackgroundResource(R.drawable.bg_black);
                    riv.setImageResource(0);
                    viewHolder.setVisible(R.id.iv_add, true);
                } else {
                    viewHolder.setVisible(R.id.iv_add, false);
                    String facePath = faceDetail.getFaceUrl();
                    if (facePath.isEmpty()) {
                        riv.setImageResource(R.drawable.psp_default);
                    } else {
                        facePath = "http://" + facePath;
                        Log.i(tag, "convert facepath: " + facePath);
                        ImageLoader.loadImage(BaseApplication.mContext, facePath, R.drawable.psp_default, riv);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Uses the same empty-or-"null" test as convert, so tapping the add slot starts
                // the camera permission request and tapping a real image opens it full screen.
                if (TextUtils.isEmpty(faceDetails.get(position).getFaceId()) || TextUtils.equals("null", faceDetails.get(position).getFaceId())) {
                    requestCameraPermission();
                } else {
                    FaceShowActivity.startActivity(EditFaceNameActivity2.this, faceDetails.get(position).getFaceUrl());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Two columns with a 12dp divider; the divider is given the same column count of 2.
        binding.rvFaceList.setLayoutManager(new GridLayoutManager(this, 2));
        GlidePaddingRecycleViewDivider divider = new GlidePaddingRecycleViewDivider(2, getResources().getDimensionPixelSize(R.dimen.dp12));
        binding.rvFaceList.addItemDecoration(divider);
        binding.rvFaceList.setAdapter(adapter);
    }

    private void initListener() {
        binding.titleBar.imgTitleBack.setOnClickListener(this::onBackClick);
        binding.layoutEditName.setOnClickListener(this::onEditNameClick);
        binding.btnDelete.setOnClickListener(this::onDeleteClick);
        binding.layoutEditFaceImages.setOnClickListener(this::onEditUrlClick);
    }

    private void onBackClick(View view) {
        finishSelf();
    }

    private void onEditNameClick(View view) {
        openNameEditor();
    }

    private void onDeleteClick(View view) {
        showDeleteConfirm();
    }

    private void onEditUrlClick(View view) {
        onClickEdit();
    }

    private void requestCameraPermission() {
        // Runs the launcher registered in onCreate; its callback decides whether the upload screen
        // opens.
        permissionHelper.requestPermissions("android.permission.CAMERA");
    }

    private void deleteFace(String userFaceId, UserFaceInfo userFaceInfo, int deletePosition) {
        // The presenter call decides the outcome: its success callback onDeleteUserFaceSuccess
        // closes this screen, and onDeleteFailed shows a toast.
        presenter.deleteUserFace(userFaceInfo, deletePosition);
        // On the flavour selected by isFlavorHuaWei, the face is also removed through FaceManager.
        // That call's result is only logged and does not change the screen.
        if (DataApplication.isFlavorHuaWei()) {
            FaceManager.getInstance().delFace(VelravikApplication.get().getHuaweiDeviceId(), userFaceId, new DeleteFaceCallback() {
                @Override
                public void onFailure(int code, String msg, String result) {
                    Log.e("SmarthomeManager2", "deleteHuaweiFace onFailure : i : " + code + " s: " + msg + " s1 : " + result);
                }

                @Override
                public void onSuccess(int code, String msg, String result) {

                    Log.e("SmarthomeManager2", "deleteHuaweiFace :  s: " + msg + " s1 : " + result);
                }
            });
        }

    }

    @Override
    public void onGetUserFacesSuccess(List<UserFaceInfo> result) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editFaceUserSuccess(EventBusData eventData) {
        Log.i(tag, "cmd: " + eventData.getCmd());
        switch (eventData.getCmd()) {
            case "addFaceUserSuccess":
                // This dialog is not kept in a field; the addFaceUserSuccess2 case finds it again
                // through getShowingDialog to dismiss it.
                LoadingDialog loading = LoadingDialog.create(this);
                loading.show();
                break;
            case "addFaceUserSuccess2":
                UserFaceInfo result = (UserFaceInfo) eventData.getData();
                if (result != null) {
                    // The new info replaces the old one, and the grid is rebuilt by the same rules
                    // as initViews: the edit row only for two or more images, and an add slot when
                    // there is exactly one.
                    userFaceInfo = result;
                    if (result.getUserFaceRelationList() != null && userFaceInfo.getUserFaceRelationList().size() > 0) {
                        userFaceRelation = userFaceInfo.getUserFaceRelationList().get(0);
                        faceDetails.clear();
                        faceDetails.addAll(userFaceRelation.getFaceDetailList());
                        if (faceDetails.size() > 1) {
                            binding.layoutEditFaceImages.setVisibility(View.VISIBLE);
                        } else {
                            binding.layoutEditFaceImages.setVisibility(View.GONE);
                        }
                        if (faceDetails.size() == 1) {
                            faceDetails.add(new UserFaceInfo.FaceDetail());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // Dismissed whether or not the event carried data, so the loading dialog shown for
                // addFaceUserSuccess is closed in both cases.
                LoadingDialog addSuccess2 = LoadingDialog.getShowingDialog();
                if (addSuccess2 != null) {
                    addSuccess2.dismiss();
                }
                break;
            case "deleteFaceUrl":
                String imgId = (String) eventData.getData();
                // Removes only the first detail whose image id matches, then stops. With two
                // images and one deleted, one remains and a blank add slot is appended, giving two
                // cells again.
                for (int i = 0; i < faceDetails.size(); i++) {
                    if (TextUtils.equals(faceDetails.get(i).face_image_id, imgId)) {
                        faceDetails.remove(i);
                        Log.i(tag, "editFaceUserSuccess deleteFaceUrl imageId: " + imgId);
                        binding.layoutEditFaceImages.setVisibility(View.GONE);
                        if (faceDetails.size() == 1) {
                            faceDetails.add(new UserFaceInfo.FaceDetail());
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
        }
    }

    public void openNameEditor() {
        // Does nothing without a relation, since the rename needs its user face id.
        if (userFaceRelation != null) {
            showEditNameWindow(userFaceRelation.getUserFaceId());
        }
    }

    public void onClickEdit() {
        if (userFaceRelation != null) {
            EditFaceUrlActivity.startActivity(this, userFaceRelation);
        }
    }

    private void showEditNameWindow(String userFaceId) {
        EditDialog.create(this).setTitleText(getResources().getString(R.string.ir_face_edit))
                .setCancelButtonVisible(true).setOkButtonVisible(true).setTipVisibility(8).setInputText(80, currentName).setInputHint(getString(R.string.edit_face_name_hint)).setOnDialogClickListener((dialog, view, button, newName) -> onNameEditResult(userFaceId, dialog, view, button, newName)).show();
    }

    private void onNameEditResult(String userFaceId, EditDialog dialog, View view, EditDialog.BUTTON button, String newName) {
        if (button == EditDialog.BUTTON.OK) {
            // The case-insensitive check means changing "Tom" to "tom" just closes the dialog with
            // no request. The duplicate check below is case-sensitive and keeps the dialog open so
            // the text can be changed.
            if (currentName.equalsIgnoreCase(newName)) {
                dialog.dismiss();
                return;
            }
            if (allUserNames.contains(newName)) {
                ToastUtil.showToastRes(BaseApplication.mContext, R.string.rename_face_unabled);
                return;
            }
            dialog.dismiss();
            presenter.renameUserFace(userFaceId, newName);
        } else if (button == EditDialog.BUTTON.CANCEL) {
            dialog.dismiss();
        }
    }

    @Override
    public void onRenameSuccess(String newName) {
        // Keeps the title, the label, the field, the model and the name list in step, then posts
        // freshFaceName with the new name on the EventBus.
        binding.titleBar.tvTitle.setText(newName);
        binding.tvFaceName.setText(newName);
        currentName = newName;
        userFaceInfo.setUserFaceName(currentName);
        // Overwrites the old name in place, so a later rename checks duplicates against the new
        // name rather than the old one.
        allUserNames.set(currentNameIndex, currentName);
        EventBus.getDefault().post(new EventBusData<>("freshFaceName", currentName));
    }

    @Override
    public void onCreateUserFaceSuccess(String userFaceId) {

    }

    @Override
    public void onDeleteUserFaceSuccess(int deletePosition) {
        // Posts deleteFace on the EventBus before this screen closes.
        EventBus.getDefault().post(new EventBusData<>("deleteFace", ""));
        finish();
    }

    @Override
    public void onDeleteFaceImageSuccess(int deleteImagePosition) {
    }

    @Override
    public void onDeleteFailed(String errorCode) {
        // Error codes containing 3001 get the network time-out message; every other code gets the
        // generic delete-failed message.
        if (errorCode.contains("3001")) {
            ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.delete_user_face_image_failed));
        }
    }

    @Override
    public void onFaceRequestFailed(String errorCode) {

    }

    @Override
    public void onDeleteFaceImagesSuccess(List<String> faceImageIds) {
    }

    public void showDeleteConfirm() {
        CommonDialog.create(this).setTitleText(getString(R.string.delete_face_hint_pre) + currentName + getString(R.string.delete_face_hint_suf))
                .setOkButtonText(R.string.delete).setOkButtonTextColor(getResources().getColor(R.color.hm_red026))
                .setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog commonDialog, View view, CommonDialog.BUTTON button) {
                        // Delete runs only for OK with a relation present, always with position 0;
                        // the dialog is dismissed for every button.
                        if (button == CommonDialog.BUTTON.OK && userFaceRelation != null) {
                            deleteFace(userFaceRelation.getUserFaceId(), userFaceInfo, 0);
                        }
                        commonDialog.dismiss();
                    }
                }).show();
    }

    public void finishSelf() {
        finish();
    }

    /**
     * The extra keys must match those read in onCreate, and allUserNames must not be null.
     */
    public static void startActivity(Context context, String deviceId, UserFaceInfo userFaceInfo, ArrayList<String> allUserNames) {
        Intent in = new Intent(context, EditFaceNameActivity2.class);
        in.putExtra("device_id", deviceId);
        in.putExtra("current_user_face", userFaceInfo);
        in.putStringArrayListExtra("all_user_names", allUserNames);
        context.startActivity(in);
    }
}
