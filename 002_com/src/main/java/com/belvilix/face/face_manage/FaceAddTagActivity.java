/*
 * Lets the user attach a captured face picture to an existing face user of a device. The picture's
 * local path, its image id, its URL and the device id arrive as intent extras. onStart fetches the
 * user list through HQfrsPresenterImpl, and showFaceUserList then fills the adapter or shows the
 * no-face panel. Tapping a user asks the presenter to add the image under that user's name. The
 * answer comes back through showAddFaceUserView or showError, and both of them set a result
 * holding ADD_FACE_RESULT and finish the screen.
 */
package com.belvilix.face.face_manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.VelravikApplication;

import com.garviza.app.arch.di.AppComponents;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.face.UploadCaremaActivity;
import com.belvilix.settings.hqfrs.HqFrsView;
import com.belvilix.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.CircleImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FaceAddTagActivity extends DoorBellBaseActivity implements HqFrsView {

    SwipeMenuRecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Starts empty so the adapter has a list before the first fetch returns; showFaceUserList
     * replaces it with the fetched list.
     */
    private List<UserFaceInfo> faceUserInfoList = new ArrayList<>();
    private FaceUserListAdapter faceUserListAdapter;

    private String deviceId;// 设备id
    private HQfrsPresenterImpl hQfrsPresenter;
    private LoadingDialog loadingDialog;
    private ArrayList<String> faceUserNames;
    CircleImageView iv_face;
    private String jpgpath;
    /**
     * Both face_imageid and face_url must be non-empty, or tapping a user only logs.
     */
    private String face_imageid;
    private String face_url;
    private RelativeLayout rl_no_face;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_add_tag);

        jpgpath = getIntent().getStringExtra("jpgpath");
        deviceId = getIntent().getStringExtra("deviceId");
        face_imageid = getIntent().getStringExtra("face_imageid");
        face_url = getIntent().getStringExtra("face_url");
        // The presenter is given this activity as the HqFrsView that receives its callbacks.
        hQfrsPresenter = autoCleared(new HQfrsPresenterImpl(this));

        mRecyclerView = findViewById(R.id.recyclerview_faceuser);
        iv_face = findViewById(R.id.iv_face);
        TextView titleText = findViewById(R.id.velravik_socket_title_text);
        titleText.setText(getString(R.string.face_biaozhu));
        findViewById(R.id.velravik_socket_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaceAddTagActivity.this.finish();
            }
        });
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);


        faceUserListAdapter = new FaceUserListAdapter(this);
        faceUserListAdapter.setOnItemClickListener(new FaceUserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, UserFaceInfo userFaceInfo) {
                Log.w("TIME_COST", "onItemClick=" + viewType + "--userFaceInfo =" + userFaceInfo.getUserFaceName());
                // The add request needs both the image id and its URL from the intent. The user's
                // name, not an id, tells the presenter which face user gets the image.
                if (!TextUtils.isEmpty(face_imageid) && !TextUtils.isEmpty(face_url)) {
                    showLoadingDialog();
                    // showLoadingDialog may keep a dialog that is already showing, so the message
                    // is set on whichever dialog is current.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.setMessage(R.string.add_face_biaozhu);
                    }
                    hQfrsPresenter.HQfrsAddFaceUsers(face_imageid, face_url, userFaceInfo.getUserFaceName());
                }

            }
        });

        faceUserListAdapter.setDataSet(faceUserInfoList);
        mRecyclerView.setAdapter(faceUserListAdapter);
        Log.w("TIME_COST", "jpgpath=" + jpgpath);
        // Shows the captured picture from the jpgpath extra, with the default icon while it loads;
        // RESOURCE caches the decoded result on disk rather than the source data.
        Glide.with(VelravikApplication.get()).load(jpgpath).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.c314_icon).into(iv_face);
        findViewById(R.id.tv_add_face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the capture screen for a brand-new face, passing the device id and an
                // empty second argument.
                UploadCaremaActivity.startActivity(FaceAddTagActivity.this, deviceId, "");
            }
        });

        rl_no_face = findViewById(R.id.rl_no_face);
    }

    /**
     * Reuses a dialog that is already showing, so a tap during the onStart fetch does not stack a
     * second dialog; a dismissed dialog is replaced by a new instance.
     */
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                return;
            }
        }
        loadingDialog = LoadingDialog.createDefault(FaceAddTagActivity.this);
        loadingDialog.show();

    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is fetched on every start, so returning from another screen reloads it.
        // The loading dialog is shown here, and showFaceUserList dismisses it.
        showLoadingDialog();
        hQfrsPresenter.getFaceUserList();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void showError(String msg) {
        // Any error the presenter reports ends the screen. The caller gets ADD_FACE_RESULT false
        // with result code RESULT_FIRST_USER + 1000, that is 1 + 1000 = 1001.
        dismissLoadingDialog();
        ToastUtil.showToast(FaceAddTagActivity.this, getString(R.string.add_face_biaozhu_fail));
        Intent intent = new Intent();
        intent.putExtra("ADD_FACE_RESULT", false);
        setResult(RESULT_FIRST_USER + 1000, intent);
        finish();

    }

    @Override
    public void showFaceUserList(List<UserFaceInfo> faceUserInfos) {
        Log.w("TIME_COST", "showFaceUserList=" + faceUserInfos.size());
        dismissLoadingDialog();
        // The field now refers to the presenter's list, and the adapter below is given that same
        // list.
        faceUserInfoList = faceUserInfos;

        faceUserNames = new ArrayList<>();
        for (UserFaceInfo info : faceUserInfos) {
            Log.w("TIME_COST", "faceUserNames=" + info.getUserFaceName());
            faceUserNames.add(info.getUserFaceName());
        }

        // An empty list shows the no-face panel and hides the list, and the adapter keeps whatever
        // data it had before.
        if (faceUserInfos.size() <= 0) {
            rl_no_face.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            rl_no_face.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            faceUserListAdapter.setDataSet(faceUserInfos);
            if (faceUserListAdapter != null) {
                Log.w("TIME_COST", "notifyDataSetChanged=");
                faceUserListAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void showUpdateFaceUserView(String userFaceName) {

    }

    @Override
    public void showDeleteImageView(List<String> faceImgId) {

    }

    @Override
    public void showDeleteView(int pos) {

    }

    @Override
    public void showAddFaceUserView(String userFaceId) {

        // Both the base class loading state and this screen's dialog are closed. The screen then
        // finishes with ADD_FACE_RESULT true, under the same code 1001 that showError uses.
        cancelLoading();
        dismissLoadingDialog();
        ToastUtil.showToast(FaceAddTagActivity.this, getString(R.string.add_face_biaozhu_success));
        Intent intent = new Intent();
        intent.putExtra("ADD_FACE_RESULT", true);
        setResult(RESULT_FIRST_USER + 1000, intent);
        finish();

    }

    @Override
    public void showSetFaceStatus(String face_detect_status) {

    }

    @Override
    public void showHqfrsStatus(int status) {

    }

    @Override
    public void detachPresenters() {

    }

    @Override
    public AppComponents getComponents() {
        return super.getComponents();
    }
}
