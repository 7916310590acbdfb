/*
 * Lets the user name a face that was just uploaded and then registers it. onCreate reads the
 * UserFaceModel from the intent, shows its saved image and then deletes that file. onResume does
 * one of two things: it fills in a fixed name that was passed in, or it asks the HQfrs presenter
 * for existing face users to offer as name labels. Tapping a label copies its text into the field.
 * Save, or the keyboard Done action, checks the trimmed name and calls HQfrsAddFaceUsers with the
 * model's image id and url. The presenter answers through showFaceUserList, showAddFaceUserView or
 * showError.
 */
package com.belvilix.face;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.entity.v5.DevMsgAbxIdsModel;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.donkingliang.labels.LabelsView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.face.model.UserFaceModel;
import com.belvilix.face.presenter.IGetDevMsgIdxAbsPresenterImpl;
import com.belvilix.face.view.GetDevMsgIdxAbsView;
import com.belvilix.face.view.IDevMsgIdxAbsPresenter;
import com.belvilix.face.wigdet.FaceGuideDialog;
import com.belvilix.settings.hqfrs.HqFrsView;
import com.belvilix.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.belvilix.util.FileUtils;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UploadFaceSuceessActivity extends DoorBellBaseActivity implements GetDevMsgIdxAbsView, HqFrsView, TextView.OnEditorActionListener {

    @BindView(R.id.velravik_socket_title_text)
    TextView msgTitle;

    @BindView(R.id.txt_no_face_name)
    TextView txtNoFaceName;

    @BindView(R.id.circle_face_image)
    CircleImageView imgFaceUrl;

    @BindView(R.id.edt_user_face_name)
    EditText        editFaceName;

    @BindView(R.id.btn_save_face_name)
    Button          btnSaveFaceName;

    @BindView(R.id.labels)
    LabelsView      labelsView;

    /**
     * The model sent by UploadCaremaActivity, holding the image id, url, local path and optional
     * name. initView calls its getters straight away, so the extra must be present.
     */
    private UserFaceModel        addUserFace;

    private IDevMsgIdxAbsPresenter iGetDevMsgAbxIdsPresenter;
    private HQfrsPresenterImpl     hQfrsPresenter;

    /**
     * Display names for the labels, built in showFaceUserList. An empty name is replaced by the
     * "stranger" string.
     */
    private List<String>           nameList;
    /**
     * Holds the first relation's user-face id for each user, in the same order as nameList.
     */
    private List<String> faceUserIds;

    /**
     * The model is read back with getSerializableExtra in onCreate, so this activity works on its
     * own deserialized copy.
     */
    public static void startActivity(Context context, String deviceId, UserFaceModel model) {
        Intent intent = new Intent(context, UploadFaceSuceessActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("user_face_model",model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doorbell_activity_upload_face_suceess);
        // Binding must follow setContentView, so the bound views exist before initView uses them.
        ButterKnife.bind(this);
        iGetDevMsgAbxIdsPresenter = new IGetDevMsgIdxAbsPresenterImpl(this);
        hQfrsPresenter = autoCleared(new HQfrsPresenterImpl(this));
        msgTitle.setText(getResources().getString(R.string.upload_face_success));
        addUserFace = (UserFaceModel)  getIntent().getSerializableExtra("user_face_model");
        initView();
    }

    public void initView(){
        // The image is decoded before the file is deleted below. If the activity is created again
        // later, decodeFile finds no file and returns null, so no image is shown.
        imgFaceUrl.setImageBitmap(BitmapFactory.decodeFile(addUserFace.getFaceLocalPath()));
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                editFaceName.setText((String)data);
                editFaceName.setSelection(((String)data).length());
            }
        });
        FileUtils.deleteFile(addUserFace.getFaceLocalPath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        editFaceName.setOnEditorActionListener(this);
        if(TextUtils.isEmpty(addUserFace.getFace_user_name())){
            hQfrsPresenter.getFaceUserList();
        }else {
            editFaceName.setText(addUserFace.getFace_user_name());
            editFaceName.setFocusable(false);
            labelsView.setVisibility(View.GONE);
            txtNoFaceName.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.velravik_socket_title_back)
    public void onClickBack(){
        onBackPressed();
    }
    @OnClick(R.id.btn_save_face_name)
    public void onClickSave(){
        setAddUserFace();
    }

    @OnClick(R.id.txt_face_guide)
    public void onClickGuide(){
        FaceGuideDialog.create(this).show();
    }

    /**
     * Trimming runs before both checks. For example, "  Alice  " becomes "Alice" (5 characters)
     * and passes. A 9-character name gets the max-length toast. A name of only spaces trims to ""
     * and gets the minimum-length toast.
     */
    public  void  setAddUserFace(){
        String userFaceName = editFaceName.getText().toString().trim();
        if (userFaceName.length() > 8){
            ToastUtil.showToast(this,getResources().getString(R.string.face_name_max_char));
            return;
        }
        if (userFaceName.length() == 0){
            ToastUtil.showToast(this,getResources().getString(R.string.set_name_min_tip));
            return;
        }
        // The result comes back through showAddFaceUserView on success or showError on failure.
        hQfrsPresenter.HQfrsAddFaceUsers(addUserFace.getFace_image_id(), addUserFace.getFace_url(),userFaceName);
    }
    @Override
    public void showDeleteImageView(List<String> faceImageIds) {

    }

    @Override
    public void showDeleteView(int nRemoved) {

    }


    @Override
    public void showHqfrsStatus(int status) {
    }

    @Override
    public void showSetFaceStatus(String setStatus) {

    }


    @Override
    public void getDevMsgAbxIdsSuccess(List<DevMsgAbxIdsModel> devMsgAbxIdsFaceModelsList) {
        labelsView.setVisibility(devMsgAbxIdsFaceModelsList!=null&& devMsgAbxIdsFaceModelsList.size() > 0 ?  View.VISIBLE:View.GONE);
        txtNoFaceName.setVisibility(devMsgAbxIdsFaceModelsList!=null&& devMsgAbxIdsFaceModelsList.size() > 0 ?  View.VISIBLE:View.GONE);
        if (devMsgAbxIdsFaceModelsList != null && devMsgAbxIdsFaceModelsList.size() >= 10){
            editFaceName.setHint(getResources().getString(R.string.face_max_10));
            editFaceName.setFocusable(false);
        }
    }

    @Override
    public void getDevMsgAbxIdsFailed(String errorMsg) {
        labelsView.setVisibility(View.GONE);
        txtNoFaceName.setVisibility(View.GONE);
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int cmdId, Map<String, GetDeviceDpsResponse.Dps> map) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int errorCode, String errorMsg) {

    }

    @Override
    public void showError(String errorMsg) {
        if (errorMsg.contains("150004") || errorMsg.contains("150005") ){
            ToastUtil.showToast(this,R.string.face_user_limit_failed);
        }else if (errorMsg.contains("150007")){
            ToastUtil.showToast(this,R.string.face_no_compliant);
        }else  if (errorMsg.contains("3001")){
            ToastUtil.showToast(this,R.string.net_time_out_failed);
        }else {
            ToastUtil.showToast(this,R.string.add_face_failed);
        }

    }

    @Override
    public void showFaceUserList(List<UserFaceInfo> userFaceList) {
        nameList = new ArrayList<>();
        faceUserIds = new ArrayList<>();
        for (UserFaceInfo model : userFaceList ){
            faceUserIds.add(model.getUserFaceRelationList().get(0).getUserFaceId());
            String faceName = !TextUtils.isEmpty(model.getUserFaceName()) ? model.getUserFaceName() : getResources().getString(R.string.stranger);
            nameList.add(faceName);
        }
        labelsView.setVisibility(nameList!=null && nameList.size() > 0  ?  View.VISIBLE:View.GONE);
        txtNoFaceName.setVisibility(nameList!=null && nameList.size() > 0  ?  View.VISIBLE:View.GONE);
        if (nameList.size() >= 10){
            editFaceName.setHint(getResources().getString(R.string.face_max_10));
            editFaceName.setFocusable(false);
            labelsView.setLabels(nameList.subList(0, 10));
        }else {
            labelsView.setLabels(nameList);
        }

    }

    @Override
    public void showUpdateFaceUserView(String result) {
        ToastUtil.showToast(this,getResources().getString(R.string.update_face_success));
        finish();
    }

    @Override
    public void showAddFaceUserView(String result) {
          ToastUtil.showToast(this,getResources().getString(R.string.add_face_success));
        if (!TextUtils.isEmpty(addUserFace.getFace_user_name())){
            EventBus.getDefault().post(addUserFace);
        }
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId ==  EditorInfo.IME_ACTION_DONE){
            setAddUserFace();
        }
        return  true;
    }
}
