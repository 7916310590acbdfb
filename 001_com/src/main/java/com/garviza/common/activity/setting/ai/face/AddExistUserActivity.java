/*
 * Lists existing face users given by the caller so that a captured face image can be added to one
 * of them. The static startActivity packs the image id, image URL and user list into extras,
 * onCreate reads them back, and initView fills the list. Tapping a user who has fewer than ten
 * face images calls presenter.onRecognitionResult with the image id, URL and user name. Success
 * arrives in showInfoMessage, which posts an EventBus event carrying the image id and then
 * finishes; errors arrive in showErrorMessage and are shown as toasts.
 */
package com.garviza.common.activity.setting.ai.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garviza.common.R;
import com.garviza.common.adapter.FaceUserListAdapter;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityAddExistUserBinding;
import com.garviza.common.dialog.TextDescDialog;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.lanlevio.adapter.lemon.EmptyHelper;
import com.lanlevio.adapter.lemon.StrangerFaceHelper;
import com.lanlevio.adapter.lemon.FaceUserListView;
import com.lanlevio.adapter.lemon.HqFrsPresenterImpl;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddExistUserActivity extends BaseActivity implements FaceUserListView {

    public ActivityAddExistUserBinding binding;
    public LinearLayoutManager layoutManager;
    public FaceUserListAdapter adapter;

    public HqFrsPresenterImpl presenter;
    public List<UserFaceInfo> userList;
    public String faceUrl;
    public String faceImageId;


    public static void startActivity(Context context, String faceImageId, String faceUrl, List<UserFaceInfo> userList) {
        Intent intent = new Intent(context, AddExistUserActivity.class);
        intent.putExtra("face_image_id", faceImageId);
        intent.putExtra("face_url", faceUrl);
        // The list must implement Serializable, as ArrayList does, or this cast throws
        // ClassCastException; onCreate casts it back to List<UserFaceInfo>.
        intent.putExtra("face_user_list", (Serializable) userList);
        context.startActivity(intent);
    }

    @Override
    public void showInfoMessage(String imageId) {
        // Subscribers get the image id under the addFaceUserSuccessFreshMsg key before this screen
        // finishes with ADD_FACE_RESULT.
        EventBus.getDefault().post(new EventBusData<String>("addFaceUserSuccessFreshMsg", imageId));
        finishWithAddResult();
    }

    @Override
    public void showErrorMessage(String error) {
        // Codes are matched as substrings in this order: 150004 or 150005 give the limit toast,
        // 150007 the non-compliant toast, 3001 the timeout toast, and anything else the generic
        // failure. For example, text containing 150007 shows the non-compliant toast. error must
        // be non-null.
        if (error.contains("150004") || error.contains("150005")) {
            ToastUtil.showShortRes(this, R.string.face_user_limit_failed);
        } else if (error.contains("150007")) {
            ToastUtil.showShortRes(this, R.string.face_no_compliant);
        } else if (error.contains("3001")) {
            ToastUtil.showShortRes(this, R.string.net_time_out_failed);
        } else {
            ToastUtil.showShortRes(this, R.string.add_face_failed);
        }
    }

    @Override
    public void showUserNames(List<String> names) {

    }

    @Override
    public void showAliasResult(String faceUrl, String alias) {

    }

    @Override
    public void showErrorCode(int errorCode) {

    }

    @Override
    public void showFaceUsers(List<IFaceUserFetcher> faceUser) {

    }

    @Override
    public void showMessage(String fetcherMsg) {

    }

    @Override
    public void showCount(int countLeft) {

    }

    @Override
    public void showFaceUsers2(List faceUsers2) {
        EmptyHelper.apply(this, faceUsers2);
    }

    @Override
    public void showStrangerFaces(Pair operationListPair) {
        StrangerFaceHelper.apply(this, operationListPair);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddExistUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titlebarBinding.titleTextview.setText(R.string.add_exist_user_title);

        Intent intent = getIntent();
        faceImageId = intent.getStringExtra("face_image_id");
        faceUrl = intent.getStringExtra("face_url");
        // userList is null if the extra is missing, and initView calls size() on it, so this
        // screen must be opened through startActivity with a non-null list.
        userList = (List<UserFaceInfo>) intent.getSerializableExtra("face_user_list");

        // The presenter is created before initView because the item click listener set there calls
        // it.
        presenter = new HqFrsPresenterImpl(this);
        initView();

        bindClickListeners();
    }

    public final void bindClickListeners() {
        binding.existFaceHint.setOnClickListener(this::handleAddClick);
        binding.titlebarBinding.leftIcon.setOnClickListener(this::handleCloseClick);
    }

    private void handleAddClick(View view) {
        showTextDescDialog();
    }

    private void handleCloseClick(View view) {
        finishWithAddResult();
    }

    public void showTextDescDialog() {
        TextDescDialog.create(this).show();
    }

    public void initView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.faceUserRecyclerView.setLayoutManager(layoutManager);
        adapter = new FaceUserListAdapter(this);
        adapter.setOnItemClickListener(new FaceUserListAdapter.FaceUserClickListener() {

            @Override
            public void onItemClick(View view, int position, UserFaceInfo userFaceInfo) {
                List<UserFaceInfo.UserFaceRelation> userFaceRelationList = userFaceInfo.getUserFaceRelationList();
                // Only the first relation's face details are counted, so the relation list must be
                // non-empty or get(0) throws IndexOutOfBoundsException.
                int count = userFaceRelationList.get(0).getFaceDetailList().size();
                // 该用户的人脸图片已达上限
                if (count >= 10) {
                    // Example: a user with 10 stored images gets this refusal toast, while one
                    // with 9 sends the request.
                    ToastUtil.showShortWithContext(AddExistUserActivity.this, getResources().getString(R.string.unabled_add_this_user));
                } else {
                    presenter.onRecognitionResult(faceImageId, faceUrl, userFaceInfo.getUserFaceName());
                }
            }
        });
        // An empty list shows the empty view. The recycler view is made visible only for a
        // non-empty list and otherwise keeps its visibility from the layout.
        if (userList.size() <= 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
            binding.faceUserRecyclerView.setVisibility(View.VISIBLE);
        }
        adapter.setDataSet(userList);
        adapter.setArrowVisible(false);
        binding.faceUserRecyclerView.setAdapter(adapter);
    }

    public void finishWithAddResult() {
        Intent intent = new Intent();
        intent.putExtra("ADD_FACE_RESULT", true);
        // Success and the close button both go through here, so both return code 1001 with
        // ADD_FACE_RESULT true.
        setResult(1001, intent);
        finish();
    }
}
