/*
 * Lists existing face users so that a captured face image can be added to one of them.
 * startActivity passes the face image id, its URL and the user list as extras; onCreate reads
 * them, creates the presenter and then calls initView to fill the list. Tapping a user sends an
 * add request to the presenter unless that user's first relation already holds ten or more face
 * details. The outcome comes back through showAddFaceUserView, which shows a toast and returns
 * result 1001, or through showError, which maps error codes to toasts.
 */
package com.belvilix.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.face.face_manage.FaceUserListAdapter;
import com.belvilix.settings.hqfrs.HqFrsView;
import com.belvilix.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.belvilix.util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AddExistUserActivity extends DoorBellBaseActivity implements HqFrsView {
    @BindView(R.id.recyclerview_faceuser)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView mEmpty_view;
    @BindView(R.id.velravik_socket_title_text)
    TextView msgTitle;

    private List<UserFaceInfo> faceUserInfoList;
    private LinearLayoutManager mLayoutManager;
    private FaceUserListAdapter faceUserListAdapter;
    private String face_image_id,face_url;
    private HQfrsPresenterImpl hQfrsPresenter;

    /**
     * The list is cast to Serializable, so passing a List that does not implement Serializable
     * throws ClassCastException here.
     */
    public static void startActivity(Context context, String face_image_id, String face_url, List<UserFaceInfo> faceUsers) {
        Intent intent = new Intent(context, AddExistUserActivity.class);
        intent.putExtra("face_image_id", face_image_id);
        intent.putExtra("face_url", face_url);
        intent.putExtra("face_user_list", (Serializable) faceUsers);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_exist_user);
        // Binding must come before msgTitle is used, because the bound fields stay null until
        // then.
        ButterKnife.bind(this);
        msgTitle.setText(R.string.add_exist_user_title);
        face_image_id = getIntent().getStringExtra("face_image_id");
        face_url = getIntent().getStringExtra("face_url");
        // initView calls size() on this list, so the face_user_list extra must be present.
        faceUserInfoList = (List<UserFaceInfo>) getIntent().getSerializableExtra("face_user_list");
        // Built before initView, because the item click listener created there calls the
        // presenter.
        hQfrsPresenter = autoCleared(new HQfrsPresenterImpl(this));
        initView();
    }

    public void initView() {
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        faceUserListAdapter = new FaceUserListAdapter(this);
        faceUserListAdapter.setOnItemClickListener(new FaceUserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, UserFaceInfo userFaceInfo) {
                // Only the first face relation is checked, and the relation list must be non-empty
                // for get(0). A relation with 10 details is refused with a toast, while one with 9
                // goes on to the add request.
                if(userFaceInfo.getUserFaceRelationList().get(0).getFaceDetailList().size()>=10){
                    ToastUtil.showToast(AddExistUserActivity.this
                            ,getResources().getString(R.string.unabled_add_this_user));
                }else {
                    // Sends the stored image id and URL, together with the chosen user's name, to
                    // the presenter, which was created with this activity as its HqFrsView.
                    hQfrsPresenter.HQfrsAddFaceUsers(face_image_id,face_url,userFaceInfo.getUserFaceName());
                }
            }
        });
        // An empty list shows the empty view; the recycler view's visibility is then left as the
        // layout set it.
        if (faceUserInfoList.size() <= 0) {
            mEmpty_view.setVisibility(View.VISIBLE);
        } else {
            mEmpty_view.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // The data set is attached whether or not the list is empty, and the arrow flag is set
        // before the adapter reaches the recycler view.
        faceUserListAdapter.setDataSet(faceUserInfoList);
        faceUserListAdapter.setShowNextArrow(false);
        mRecyclerView.setAdapter(faceUserListAdapter);

    }

    /**
     * Nothing in this activity requests device DPS, so both DPS callbacks stay empty.
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(int code, Map<String, GetDeviceDpsResponse.Dps> deviceInfoMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int code, String msg) {

    }

    /**
     * Codes are matched by substring, in this order: 150004 or 150005 give the user-limit toast,
     * 150007 the non-compliant toast, 3001 the timeout toast, and anything else the generic
     * failure. For example, "err 150007" reaches the second branch, and any text containing 3001
     * that did not match earlier reaches the third.
     */
    @Override
    public void showError(String error) {
        if (error.contains("150004") || error.contains("150005")) {
            ToastUtil.showToast(AddExistUserActivity.this,R.string.face_user_limit_failed);
        }else if (error.contains("150007")){
            ToastUtil.showToast(AddExistUserActivity.this,R.string.face_no_compliant);
        }else if (error.contains("3001")){
            ToastUtil.showToast(AddExistUserActivity.this,R.string.net_time_out_failed);
        }else {
            ToastUtil.showToast(AddExistUserActivity.this,R.string.add_face_failed);
        }
    }

    @Override
    public void showSetFaceStatus(String string) {

    }

    @Override
    public void showHqfrsStatus(int status) {

    }

    /**
     * A successful add shows the success toast and then reuses onClickBack, which sets the result
     * and finishes.
     */
    @Override
    public void showAddFaceUserView(String string) {
        ToastUtil.showToast(AddExistUserActivity.this,getResources().getString(R.string.add_face_success));
        onClickBack();
    }

    @Override
    public void showUpdateFaceUserView(String string) {

    }

    @Override
    public void showDeleteView(int position) {

    }

    @Override
    public void showFaceUserList(List<UserFaceInfo> faceUserInfoList1) {

    }

    @Override
    public void showDeleteImageView(List<String> FaceIDList) {

    }

    @OnClick(R.id.txt_exist_face_hint)
    public void existUserHint() {
        TextDescDialog.create(this).show();
    }

    /**
     * Both the back button and a successful add end here, so result code 1001 with ADD_FACE_RESULT
     * true is returned in either case.
     */
    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        Intent intent =new Intent();
        intent.putExtra("ADD_FACE_RESULT",true);
        setResult(1001,intent);
        finish();
    }
}
