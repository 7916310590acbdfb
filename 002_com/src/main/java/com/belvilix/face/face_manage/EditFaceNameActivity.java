/*
 * Screen for one face user that shows the user's name and avatar, lists the user's face images in
 * a grid, and lets the user rename the user, add images or delete images. onCreate reads the
 * device id, the UserFaceInfo and the list of all user names from the intent, and initViews fills
 * the views from the face detail list of the first UserFaceRelation. Added images arrive as
 * UserFaceModel events over EventBus. Renames and deletions go through HQfrsPresenterImpl and come
 * back through the HqFrsView callbacks showUpdateFaceUserView and showDeleteImageView. Each change
 * edits mUserFaceInfo in place and rebuilds the grid adapter, and isDeleteing carries delete mode
 * across these rebuilds.
 */
package com.belvilix.face.face_manage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.face.UploadCaremaActivity;
import com.belvilix.face.model.UserFaceModel;
import com.belvilix.settings.hqfrs.HqFrsView;
import com.belvilix.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.belvilix.settings.unit.MobileInfoUtils;
import com.belvilix.tip.EditDialog;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑头像界面
 */
public class EditFaceNameActivity extends DoorBellBaseActivity implements HqFrsView {

    /**
     * Device id from the intent, passed on to the camera upload screen together with the current
     * name.
     */
    private String mDeviceID;
    @BindView(R.id.velravik_socket_title_text)
    TextView msgTitle;
    @BindView(R.id.iv_edit_name)
    ImageView ivEditName;
    @BindView(R.id.txt_user_face_name)
    TextView txtUserFaceName;
    @BindView(R.id.circle_face_image)
    CircleImageView cirUserFaceImage;
    @BindView(R.id.grid_user_face_icon)
    GridView gridAllFace;
    @BindView(R.id.rl_txt_add_face)
    RelativeLayout rlTxtAddFace;
    @BindView(R.id.txt_add_face)
    TextView txtAddFace;
    @BindView(R.id.rl_txt_del_face)
    RelativeLayout rlTxtDelFace;
    @BindView(R.id.txt_del_face)
    TextView txtDelFace;
    @BindView(R.id.iv_del_face)
    ImageView txtDelFaceIv;
    @BindView(R.id.txt_ensure_face)
    TextView txtEnsureFace;
    @BindView(R.id.rl_txt_ensure_face)
    RelativeLayout rlTxtEnsureFace;
    @BindView(R.id.iv_ensure_face)
    ImageView txtEnsureFaceIv;
    /**
     * Name shown in the title and label. It falls back to the literal 陌生人 when the stored name is
     * empty, and it is replaced after a successful rename. The rename dialog also compares its
     * input against it to detect an unchanged name.
     */
    String userfaceName;
    private EditFaceNameAdapter editFaceNameAdapter;
    /**
     * True while the user has fewer than 10 face images. It is recomputed after loading, adding
     * and deleting, and addFace checks it. Because the field is static, every instance of this
     * screen shares one value.
     */
    private static boolean addEnable = true;
    /**
     * Url of the first face image, with no scheme. It stays empty when the list is empty, and then
     * the avatar shows the default drawable.
     */
    String face_url = "";
    private UserFaceInfo mUserFaceInfo;
    private ArrayList<String> userFaceNames;
    private HQfrsPresenterImpl hQfrsPresenter;
    /**
     * Delete mode flag. showDeleteFaceView sets it and completeDelFace clears it. Each new adapter
     * receives it, so a rebuilt grid stays in the same mode.
     */
    private boolean isDeleteing = false;
    /**
     * Must match the code checked in onRequestPermissionsResult.
     */
    private final int GET_PERMISSION_REQUEST = 1001;//获取权限的requestCode

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doorbell_activity_edit_face_name);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mDeviceID = getIntent().getStringExtra("device_id");
        mUserFaceInfo = (UserFaceInfo) getIntent().getSerializableExtra("current_user_face");
        userFaceNames = getIntent().getStringArrayListExtra("all_user_names");
        // Results of presenter calls come back through the HqFrsView methods implemented below.
        hQfrsPresenter = autoCleared(new HQfrsPresenterImpl(this));
        // initViews finishes the activity straight away when the intent carried no UserFaceInfo.
        initViews();
    }

    /**
     * Runs on the main thread when a UserFaceModel is posted for a newly uploaded image. It
     * appends a FaceDetail with the image's url and id to the first relation's list and recomputes
     * the limit. For example, going from 9 to 10 images switches the label to the max-number text.
     * It then rebuilds the grid in the current mode and enables delete only when more than one
     * image exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFaceUserSuccess(UserFaceModel userFaceModel) {
        List<UserFaceInfo.UserFaceRelation> userFaceRelationList = mUserFaceInfo.getUserFaceRelationList();
        List<UserFaceInfo.FaceDetail> faceDetailList = userFaceRelationList.get(0).getFaceDetailList();
        UserFaceInfo.FaceDetail faceDetail = new UserFaceInfo.FaceDetail();
        faceDetail.setFaceUrl(userFaceModel.getFace_url());
        faceDetail.face_image_id = userFaceModel.getFace_image_id();
        faceDetailList.add(faceDetail);
        addEnable = faceDetailList.size() < 10;
        txtAddFace.setText(addEnable ? getResources().getString(R.string.add_face) : getResources().getString(R.string.add_face_max_num));

        setAdapter(isDeleteing);
        if (faceDetailList.size() > 1) {// >1才能删除
            txtDelFace.setAlpha(1.0f);
            txtDelFace.setEnabled(true);
            rlTxtDelFace.setAlpha(1.0f);
            rlTxtDelFace.setEnabled(true);
            txtDelFaceIv.setAlpha(1.0f);
            txtDelFaceIv.setEnabled(true);
        } else {
            txtDelFace.setAlpha(0.2f);
            txtDelFace.setEnabled(false);
            rlTxtDelFace.setAlpha(0.2f);
            rlTxtDelFace.setEnabled(false);
            txtDelFaceIv.setAlpha(0.2f);
            txtDelFaceIv.setEnabled(false);
        }
    }

    /**
     * Builds a new adapter on every call, so editFaceNameAdapter always refers to the grid's
     * current adapter. The adapter's delete listener sends a one-element id list to the presenter.
     * Local data changes only when showDeleteImageView reports the deletion. The footer then shows
     * the delete button outside delete mode and the ensure button inside it.
     */
    public void setAdapter(Boolean isDeletable) {
        editFaceNameAdapter = new EditFaceNameAdapter(this);
        editFaceNameAdapter.setDataSet(mUserFaceInfo, isDeletable);
        gridAllFace.setAdapter(editFaceNameAdapter);
        editFaceNameAdapter.setOnDeleteImageListener(new EditFaceNameAdapter.OnDeleteImageListener() {
            @Override
            public void onDelete(String deleteImageId) {
                List<String> images = new ArrayList<>();
                images.add(deleteImageId);
                hQfrsPresenter.deleteFaceImage(images);
            }
        });

        if (isDeletable) {
            txtDelFace.setVisibility(View.GONE);
            rlTxtDelFace.setVisibility(View.GONE);
            txtDelFaceIv.setVisibility(View.GONE);
            txtEnsureFace.setVisibility(View.VISIBLE);
            rlTxtEnsureFace.setVisibility(View.VISIBLE);
        } else {
            txtDelFace.setVisibility(View.VISIBLE);
            txtDelFaceIv.setVisibility(View.VISIBLE);
            rlTxtDelFace.setVisibility(View.VISIBLE);
            txtEnsureFace.setVisibility(View.GONE);
            rlTxtEnsureFace.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Expects mUserFaceInfo to hold at least one relation, because the first relation is read
     * without a size check.
     */
    public void initViews() {
        if (mUserFaceInfo == null) {
            finish();
            return;
        }

        userfaceName = TextUtils.isEmpty(mUserFaceInfo.getUserFaceName()) ?
                "陌生人" : mUserFaceInfo.getUserFaceName();

        msgTitle.setText(userfaceName);
        txtUserFaceName.setText(userfaceName);
        setAdapter(isDeleteing);
        // A tap on a grid cell opens the face detail at position + 1, so cell 0 maps to the second
        // entry. The first entry is opened from the avatar through onShowFace.
        gridAllFace.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<UserFaceInfo.UserFaceRelation> userFaceRelationList = mUserFaceInfo.getUserFaceRelationList();
                List<UserFaceInfo.FaceDetail> faceDetailList = userFaceRelationList.get(0).getFaceDetailList();
                String faceUrl = "";
                if (!faceDetailList.isEmpty()) faceUrl = faceDetailList.get(position + 1).getFaceUrl();
                FaceShowActivity.startActivity(EditFaceNameActivity.this, faceUrl);
            }
        });

        List<UserFaceInfo.UserFaceRelation> userFaceRelationList = mUserFaceInfo.getUserFaceRelationList();
        List<UserFaceInfo.FaceDetail> faceDetailList = userFaceRelationList.get(0).getFaceDetailList();

        addEnable = faceDetailList.size() < 10;
        txtAddFace.setText(addEnable ? getResources().getString(R.string.add_face) : getResources().getString(R.string.add_face_max_num));
        if (!faceDetailList.isEmpty()) face_url = faceDetailList.get(0).getFaceUrl();
        if (face_url.isEmpty()) {
            cirUserFaceImage.setImageResource(R.drawable.upload_face_default);
        } else {
            String imageUrl = "http://" + face_url;
            Glide.with(VelravikApplication.mContext).load(imageUrl).into(cirUserFaceImage);
        }

        // Delete stays dimmed to 0.2 alpha and disabled unless more than one image exists, so
        // delete mode cannot be entered with a single image.
        if (faceDetailList.size() > 1) {// >1才能删除
            txtDelFace.setAlpha(1.0f);
            txtDelFace.setEnabled(true);
            rlTxtDelFace.setAlpha(1.0f);
            rlTxtDelFace.setEnabled(true);
            txtDelFaceIv.setAlpha(1.0f);
            txtDelFaceIv.setEnabled(true);
        } else {
            txtDelFace.setAlpha(0.2f);
            txtDelFace.setEnabled(false);
            rlTxtDelFace.setAlpha(0.2f);
            rlTxtDelFace.setEnabled(false);
            txtDelFaceIv.setAlpha(0.2f);
            txtDelFaceIv.setEnabled(false);
        }

    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        this.finish();
    }

    /**
     * The name label and the edit icon below do the same thing: each opens the rename dialog for
     * the first relation's user face id.
     */
    @OnClick(R.id.txt_user_face_name)
    public void editUserFaceName() {
        List<UserFaceInfo.UserFaceRelation> userFaceRelations = mUserFaceInfo.getUserFaceRelationList();
        UserFaceInfo.UserFaceRelation userFaceRelation = userFaceRelations.get(0);
        String userFaceId = userFaceRelation.getUserFaceId();
        showEditNameWindow(userFaceId);
    }

    @OnClick(R.id.iv_edit_name)
    public void editUserFaceNameIv() {
        List<UserFaceInfo.UserFaceRelation> userFaceRelations = mUserFaceInfo.getUserFaceRelationList();
        UserFaceInfo.UserFaceRelation userFaceRelation = userFaceRelations.get(0);
        String userFaceId = userFaceRelation.getUserFaceId();
        showEditNameWindow(userFaceId);
    }

    @OnClick(R.id.circle_face_image)
    void onShowFace() {
        FaceShowActivity.startActivity(EditFaceNameActivity.this, face_url);
    }

    /**
     * Does nothing once the limit of 10 images is reached. Otherwise it checks permissions before
     * the upload camera screen opens.
     */
    @OnClick(R.id.rl_txt_add_face)
    public void addFace() {
        if (addEnable) {
            requestPermission();
        }
    }

    /**
     * Enters delete mode by showing each cell's delete icon directly, without rebuilding the
     * adapter. Child views are taken by the same index as the adapter position.
     */
    @OnClick(R.id.rl_txt_del_face)
    public void showDeleteFaceView() {
        isDeleteing = true;
        txtDelFace.setVisibility(View.GONE);
        rlTxtDelFace.setVisibility(View.GONE);
        txtEnsureFace.setVisibility(View.VISIBLE);
        rlTxtEnsureFace.setVisibility(View.VISIBLE);
        for (int i = 0; i < editFaceNameAdapter.getCount(); i++) {
            View gridView = gridAllFace.getChildAt(i);
            ImageView imgDelete = gridView.findViewById(R.id.img_delete);
            imgDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves delete mode by reversing the steps of showDeleteFaceView. showDeleteImageView also
     * calls it when one image or none remains.
     */
    @OnClick(R.id.rl_txt_ensure_face)
    public void completeDelFace() {
        isDeleteing = false;
        txtDelFace.setVisibility(View.VISIBLE);
        rlTxtDelFace.setVisibility(View.VISIBLE);
        txtEnsureFace.setVisibility(View.GONE);
        rlTxtEnsureFace.setVisibility(View.GONE);
        for (int i = 0; i < editFaceNameAdapter.getCount(); i++) {
            View gridView = gridAllFace.getChildAt(i);
            ImageView imgDelete = gridView.findViewById(R.id.img_delete);
            imgDelete.setVisibility(View.GONE);
        }
    }

    /**
     * The extra keys here must match the ones read in onCreate. UserFaceInfo is passed as a
     * Serializable extra.
     */
    public static void startActivity(Context context, String deviceId, UserFaceInfo userFaceInfo, ArrayList<String> userFaceNames) {
        Intent intent = new Intent(context, EditFaceNameActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("current_user_face", userFaceInfo);
        intent.putStringArrayListExtra("all_user_names", userFaceNames);
        context.startActivity(intent);
    }

    /**
     * 申请SD卡和相机的使用权限
     */
    private void requestPermission() {
        // (1) 检测权限
        // 如果版本号大于等于23：
        // (2)通过ActivityCompat申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            // 检测是否开启SD卡权限，用户可能已经拒绝或全选了“不再提示”
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                //如果有权限没有允许
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, GET_PERMISSION_REQUEST);
            } else {
                //如果所有权限已准许
                UploadCaremaActivity.startActivity(EditFaceNameActivity.this, mDeviceID, userfaceName);
            }
        } else {
            // Below API 23 there are no runtime permissions, so the camera screen opens directly.
            UploadCaremaActivity.startActivity(EditFaceNameActivity.this, mDeviceID, userfaceName);
        }
    }

    // (3)请求权限结果的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            // Counts the denied results. With zero denials, for example both storage and camera
            // granted, the camera screen opens.
            int size = 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED)
                    size++;
            }
            if (size == 0) {
                // Permission Granted
                UploadCaremaActivity.startActivity(EditFaceNameActivity.this, mDeviceID, userfaceName);
            } else {
                // Only CAMERA is checked for a rationale. False after a denial is treated as
                // "never ask again" and opens the settings page; true is a plain refusal and only
                // shows a toast.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    //用户选择了禁止不再询问
                    MobileInfoUtils.jumpSettingPermission(EditFaceNameActivity.this);
                } else {
                    //用户拒绝权限请求
                    ToastUtil.showToast(EditFaceNameActivity.this, R.string.permission_deny);
                }
            }
        }
    }

    /**
     * Prefills the dialog with the current name. On OK the input is checked in order: longer than
     * 8 characters, empty, equal to the current name ignoring case, and already in userFaceNames.
     * Each rejected check keeps the dialog open so the name can be corrected, except the
     * unchanged-name case, which just dismisses the dialog. Only input that passes all four checks
     * closes the dialog and asks the presenter to rename. For example, with current name "Anna",
     * the input "anna" closes the dialog and sends no request.
     */
    private void showEditNameWindow(String userFaceId) {
        final EditDialog dialog = EditDialog.create(this);
        dialog.setMessage(getResources().getString(R.string.ir_face_edit));
        dialog.setDialogAttributes(Gravity.BOTTOM, userfaceName);
        dialog.show();
        // The click listener is attached after show(). OK and CANCEL are the only buttons handled.
        dialog.onDialogClick(new EditDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(EditDialog dialog, View view, EditDialog.BUTTON which, String name) {
                if (which == EditDialog.BUTTON.OK) {
                    if (name.length() > 8) {
                        ToastUtil.showToast(EditFaceNameActivity.this, EditFaceNameActivity.this.getResources().getString(R.string.face_name_max_char));
                        return;
                    }
                    if (name.getBytes().length == 0) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.set_name_min_tip);
                        return;
                    }
                    if (userfaceName.equalsIgnoreCase(name)) { //名称未改变
                        dialog.dismiss();
                        return;
                    }
                    // The duplicate check uses exact, case-sensitive list matching.
                    if (userFaceNames.contains(name)) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.rename_face_unabled);
                        return;
                    }
                    dialog.dismiss();
                    hQfrsPresenter.HQfrsUpdateFaceUser(userFaceId, name);
                } else if (which == EditDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * The list, count, add, status and device-dps callbacks are left empty here. Only rename
     * results, image deletion results and errors change this screen.
     */
    @Override
    public void showFaceUserList(List<UserFaceInfo> result) {

    }

    @Override
    public void showDeleteView(int deleteCount) {

    }

    @Override
    public void showError(String error) {
        // Error text containing 3001 shows the network timeout message. Any other error shows the
        // face image delete failure message.
        if (error.contains("3001")) {
            ToastUtil.showToast(EditFaceNameActivity.this, this.getResources().getString(R.string.net_time_out_failed));
        } else ToastUtil.showToast(EditFaceNameActivity.this, this.getResources().getString(R.string.delete_user_face_image_failed));
    }

    @Override
    public void showAddFaceUserView(String user_face_id) {

    }

    /**
     * Called after a successful rename. It updates both labels and userfaceName, so the next
     * dialog prefills and compares against the new name.
     */
    @Override
    public void showUpdateFaceUserView(String username) {
        msgTitle.setText(username);
        txtUserFaceName.setText(username);
        this.userfaceName = username;
    }

    /**
     * Removes every face detail whose id matches a returned id, ignoring case, then writes the
     * list back into mUserFaceInfo and recomputes the add limit. For example, with 3 images and
     * one deleted, 2 remain: delete stays enabled and the grid is rebuilt, still in delete mode.
     */
    @Override
    public void showDeleteImageView(List<String> imageids) {
        List<UserFaceInfo.UserFaceRelation> userFaceRelations = mUserFaceInfo.getUserFaceRelationList();
        List<UserFaceInfo.FaceDetail> faceDetailList = userFaceRelations.get(0).getFaceDetailList();
        List<UserFaceInfo.FaceDetail> removeFaces = new ArrayList<>();

        // Matches are collected first and removed afterwards, so the list is not modified while it
        // is being iterated.
        for (UserFaceInfo.FaceDetail faces : faceDetailList) {
            for (String deleteImageId : imageids) {
                if (faces.face_image_id.equalsIgnoreCase(deleteImageId)) {
                    removeFaces.add(faces);
                }
            }
        }
        faceDetailList.removeAll(removeFaces);
        userFaceRelations.get(0).setFaceDetailList(faceDetailList);
        mUserFaceInfo.setUserFaceRelationList(userFaceRelations);
        addEnable = faceDetailList.size() < 10;
        txtAddFace.setText(addEnable ? getResources().getString(R.string.add_face) : getResources().getString(R.string.add_face_max_num));

        if (faceDetailList.size() <= 1) {
            txtDelFace.setAlpha(0.2f);
            txtDelFace.setEnabled(false);
            rlTxtDelFace.setAlpha(0.2f);
            rlTxtDelFace.setEnabled(false);
            txtDelFaceIv.setAlpha(0.2f);
            txtDelFaceIv.setEnabled(false);
            // Runs before setAdapter, so the rebuilt grid gets isDeleteing false and leaves delete
            // mode.
            completeDelFace();
        }
        setAdapter(isDeleteing);
    }

    @Override
    public void showHqfrsStatus(int totalStatus) {

    }

    @Override
    public void showSetFaceStatus(String faceStatus) {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int total_time, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int retCode, String desc) {

    }

    private void modifyHuaweiFaceName(String user_face_id, String userFaceName) {

    }
}
