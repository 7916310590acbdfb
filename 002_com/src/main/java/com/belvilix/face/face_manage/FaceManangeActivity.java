/*
 * Lists the face users of one device, given by the device_id extra that startActivity sets, and
 * lets the user open, delete or add them. Requests go to HQfrsPresenterImpl and come back through
 * the HqFrsView callbacks. showFaceUserList replaces the list and the add-button state,
 * showDeleteView drops one row, and showUpdateFaceUserView shows a dialog and refetches. The list
 * is fetched in onCreate and again in onRestart, each time behind loading(), which
 * showFaceUserList or showError ends with cancelLoading(). Adding is capped at 10 users and asks
 * for camera and storage permissions before UploadCaremaActivity opens; deleting goes through a
 * swipe menu and a confirm dialog.
 */
package com.belvilix.face.face_manage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.HQApplication;
import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.libcore.mediastore.MediaStorageController33;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.constant.message.FaceFuncStatus;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.face.UploadCaremaActivity;
import com.belvilix.settings.hqfrs.HqFrsView;
import com.belvilix.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.belvilix.settings.unit.MobileInfoUtils;
import com.belvilix.tip.CommonDialog;
import com.belvilix.tip.ErrorDialog;
import com.belvilix.util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaceManangeActivity extends DoorBellBaseActivity implements HqFrsView {
    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until it runs.
     */
    @BindView(R.id.recyclerview_faceuser)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.velravik_socket_title_text)
    TextView msgTitle;
    @BindView(R.id.txt_add_face)
    TextView txtAddFace;
    @BindView(R.id.iv_tian_jia)
    ImageView ivTianJia;
    @BindView(R.id.ll_hqfrs_status)
    LinearLayout linearLayout;
    @BindView(R.id.rl_txt_add_face)
    RelativeLayout rlTxtAddFace;
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds the latest fetched list; addFaceUser checks its size against the limit of 10, and
     * showFaceUserList replaces it.
     */
    private List<UserFaceInfo> faceUserInfoList = new ArrayList<>();
    private FaceUserListAdapter faceUserListAdapter;
    private String mDeivceId;//设备id
    private HQfrsPresenterImpl hQfrsPresenter;
    /**
     * Set by showUpdateFaceUserView; showFaceUserList dismisses it once a non-empty list arrives.
     */
    private ErrorDialog errorDialog;
    private UserFaceInfo testAddFace;
    /**
     * Names of all current users, rebuilt on each fetch and handed to EditFaceNameActivity
     * together with the tapped user.
     */
    private ArrayList<String> faceUserNames;
    @BindView(R.id.empty_view)
    TextView mEmpty_view;
    /**
     * Wraps the permission launcher registered in onCreate; requestPermission asks through it for
     * storage access plus the camera.
     */
    private MediaStorageController33 mPermissionController;

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doorbell_activity_face_manange);
        // Binding must run right after setContentView and before any bound view, such as msgTitle,
        // is used.
        ButterKnife.bind(this);
        msgTitle.setText(R.string.face_manange);
        mDeivceId = getIntent().getStringExtra("device_id");
        hQfrsPresenter = autoCleared(new HQfrsPresenterImpl(this));


        mLayoutManager = new LinearLayoutManager(this);


        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);


        faceUserListAdapter = new FaceUserListAdapter(this);
        faceUserListAdapter.setOnItemClickListener(new FaceUserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, UserFaceInfo userFaceInfo) {
                // The full name list goes along with the tapped user and the device id.
                EditFaceNameActivity.startActivity(FaceManangeActivity.this, mDeivceId, userFaceInfo, faceUserNames);

            }
        });
        // Every row gets the same single right-side item: a delete icon 72dp wide and as tall as
        // the row.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // MATCH_PARENT自适应高度，保持和内容一样高；也可以指定菜单具体高度，也可以用WRAP_CONTENT。
                // 添加右侧的，如果不添加，则右侧不会出现菜单。
                {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(FaceManangeActivity.this)
                            .setWidth(getResources().getDimensionPixelSize(R.dimen.dp72))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setBackgroundColor(getResources().getColor(R.color.special_bg))
                            .setImage(getResources().getDrawable(R.drawable.ic_del));
                    swipeRightMenu.addMenuItem(deleteItem);

                }
            }
        };
        // 然后把它们加入到RecyclerView中
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

        // The menu is closed first, and the tapped user is read from the adapter's data set by
        // adapter position, so the dialog names the right user. Deletion happens only on OK, and
        // any button dismisses the dialog.
        SwipeMenuItemClickListener mItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                int adapterPosition = menuBridge.getAdapterPosition();// RecyclerView的Item的position。
                final UserFaceInfo userFaceInfo = faceUserListAdapter.getDataSet().get(adapterPosition);
                final String userName = userFaceInfo.getUserFaceName();

                // 确认后删除对应的人脸用户
                final int finalAdapterPosition = adapterPosition;

                CommonDialog.create(FaceManangeActivity.this)
                        .setInfoTitle(getString(R.string.delete_face_hint_pre) + "[" + userName + "]" + getString(R.string.delete_face_hint_suf))
                        .onDialogClick(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(CommonDialog dialog, View snippet, CommonDialog.BUTTON which) {
                                if (CommonDialog.BUTTON.OK == which) {

                                    // Only the user object and its position reach the presenter
                                    // through deleteHuaweiFace; the relation id argument is read
                                    // from the first relation entry.
                                    deleteHuaweiFace(userFaceInfo.getUserFaceRelationList()
                                            .get(0).getUserFaceId(), userFaceInfo, finalAdapterPosition);
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }

        };

        mRecyclerView.setSwipeMenuItemClickListener(mItemClickListener);
        // Tells the adapter whether the list is moving: true while dragging or settling, false
        // once idle.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    faceUserListAdapter.setScrolling(false);
                } else {
                    faceUserListAdapter.setScrolling(true);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // The adapter gets the empty starting list, then the first fetch starts behind loading();
        // showFaceUserList or showError ends the loading state.
        faceUserListAdapter.setDataSet(faceUserInfoList);
        mRecyclerView.setAdapter(faceUserListAdapter);
        loading();
        hQfrsPresenter.getFaceUserList();
        // The launcher is registered in onCreate because AndroidX requires registration before the
        // activity is started. If any requested permission is denied, the user is sent to the
        // system settings. If all are granted, or the result map is empty, the upload screen opens
        // for this device.
        mPermissionController = new MediaStorageController33(registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    boolean classAPermission = false;
                    for (Map.Entry<?, Boolean> perm : result.entrySet()) {
                        if (!perm.getValue()) {
                            classAPermission = true;
                        }
                    }

                    if (classAPermission) {
                        MobileInfoUtils.jumpSettingPermission(this);
                    } else {
                        UploadCaremaActivity.startActivity(this, mDeivceId, "");
                    }
                })
        );
    }

    private void deleteHuaweiFace(String userFaceRelationId, UserFaceInfo userFaceInfo, int position) {
        hQfrsPresenter.deleteFaceUser(userFaceInfo, position);
    }

    /**
     * 读写、相机权限的请求码
     */
    private final int GET_PERMISSION_REQUEST = 1001;

    /**
     * Asks for the camera together with the storage permissions that MediaStorageController33
     * adds; the answer arrives in the launcher callback set up in onCreate.
     */
    private void requestPermission() {
        mPermissionController.requestReadWriteStorageAndOtherPermission(android.Manifest.permission.CAMERA);
    }

    /**
     * 权限回调
     *
     * @param requestCode  申请码
     * @param permissions  申请的权限
     * @param grantResults 申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is handled. With no denied result the upload screen opens. If
        // Android will not show a rationale for the camera, as after a permanent denial, the user
        // is sent to settings; otherwise a denial toast is shown.
        if (requestCode == GET_PERMISSION_REQUEST) {
            int size = 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    size++;
                }
            }
            if (size == 0) {
                UploadCaremaActivity.startActivity(this, mDeivceId, "");
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                    MobileInfoUtils.jumpSettingPermission(FaceManangeActivity.this);

                } else {
                    ToastUtil.showToast(this, R.string.permission_deny);
                }
            }
        }
    }

    /**
     * The device id goes under the device_id extra that onCreate reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, FaceManangeActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from the edit or upload screens, refetches the
        // list; without a device id nothing is reloaded.
        if (TextUtils.isEmpty(mDeivceId)) {
            return;
        }
        loading();
        hQfrsPresenter.getFaceUserList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void showError(String msg) {
        // A failed request only ends the loading state and shows a toast; the list keeps its
        // previous content.
        cancelLoading();
        ToastUtil.showToast(VelravikApplication.mContext, getResources().getString(R.string.get_face_failed));
    }

    @OnClick(R.id.rl_txt_add_face)
    public void addFaceUser() {

        // At 10 or more users the tap does nothing; showFaceUserList has already switched the
        // label to the maximum text.
        if (faceUserInfoList.size() < 10) {
            requestPermission();

        }
    }


    @Override
    public void showFaceUserList(List<UserFaceInfo> faceUserInfos) {
        cancelLoading();
        faceUserInfoList = faceUserInfos;
        faceUserNames = new ArrayList<>();
        for (UserFaceInfo info : faceUserInfos) {
            faceUserNames.add(info.getUserFaceName());
        }
        // With 10 users the label shows the maximum text and the plus icon is hidden; with 9 users
        // the normal add text and the icon show.
        txtAddFace.setText(faceUserInfos.size() >= 10 ? getResources().getString(R.string.add_face_max_num) : getResources().getString(R.string.add_face));
        ivTianJia.setVisibility(faceUserInfos.size() >= 10 ? View.GONE : View.VISIBLE);

        // The add row is shown once the first list arrives, whatever its size.
        rlTxtAddFace.setVisibility(View.VISIBLE);

        // An empty list shows the empty view and still pushes the empty data to the adapter, so
        // the old rows disappear.
        if (faceUserInfos.size() <= 0) {
            mEmpty_view.setVisibility(View.VISIBLE);
            faceUserListAdapter.setDataSet(faceUserInfos);
            faceUserListAdapter.notifyDataSetChanged();

        } else {
            mEmpty_view.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            faceUserListAdapter.setDataSet(faceUserInfos);
            // The adapter is notified here only when an add-success dialog was created earlier;
            // that dialog is dismissed as the refreshed list arrives.
            if (errorDialog != null) {
                 errorDialog.dismiss();
                if (faceUserListAdapter != null) {
                    faceUserListAdapter.notifyDataSetChanged();
                }
            }


        }
    }


    @Override
    public void showDeleteImageView(List<String> list) {

    }

    @Override
    public void showDeleteView(int pos) {
        // The entry in HQApplication.HQfrsMap is keyed by the first photo's face_image_id. It is
        // removed before the row leaves the data set, because the key is read from that row.
        HQApplication.HQfrsMap.remove(faceUserListAdapter.getDataSet().get(pos).getUserFaceRelationList()
                .get(0).getFaceDetailList().get(0).face_image_id);

        VelravikApplication.get().setIsDeleteFace(true);

        // The row is removed from the adapter's data set by position, and the label is then
        // recomputed from that set, so going from 10 users to 9 brings back the add text.
        faceUserListAdapter.getDataSet().remove(pos);
        faceUserListAdapter.notifyItemRemoved(pos);
        faceUserListAdapter.notifyDataSetChanged();
        txtAddFace.setText(faceUserListAdapter.getDataSet().size() >= 10 ? getResources().getString(R.string.add_face_max_num) : getResources().getString(R.string.add_face));


    }

    @Override
    public void showUpdateFaceUserView(String userFaceName) {

        // The dialog is kept in the field so that showFaceUserList can dismiss it after the
        // refetch started on the next line.
        errorDialog = ErrorDialog.create(FaceManangeActivity.this, "[" + userFaceName + "] 成功加入人脸库");
        errorDialog.show();
        hQfrsPresenter.getFaceUserList();

    }


    @Override
    public void showSetFaceStatus(String face_detect_status) {
        String msg;
        // open and close map to localized messages; any other status text is shown as it came.
        if (face_detect_status.equals("open")) {
            msg = getResources().getString(R.string.ipc_setting_facedect_open);

        } else if (face_detect_status.equals("close")) {
            msg = getResources().getString(R.string.ipc_setting_facedect_close);

        } else {
            msg = face_detect_status;
        }
        // This local dialog is separate from the errorDialog field and closes itself after 1000 ms
        // through a Handler on the current thread's looper.
        final ErrorDialog errorDialog = ErrorDialog.create(FaceManangeActivity.this, msg);
        errorDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                errorDialog.dismiss();
            }
        }, 1000);

    }

    @Override
    public void showHqfrsStatus(int status) {
        // The status row is made visible whatever status value arrives.
        linearLayout.setVisibility(View.VISIBLE);
        FaceFuncStatus.ON.getValue();
    }

    @Override
    public void showAddFaceUserView(String userFaceName) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmpty_view.setVisibility(View.GONE);
        // The label switches to the maximum text when the list held from the last fetch already
        // has 10 or more users.
        if (faceUserInfoList.size() >= 10) {
            txtAddFace.setText(getResources().getString(R.string.add_face_max_num));
        }
        faceUserListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int code, String msg) {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int code, Map<String, GetDeviceDpsResponse.Dps> deviceDps) {

    }

}
