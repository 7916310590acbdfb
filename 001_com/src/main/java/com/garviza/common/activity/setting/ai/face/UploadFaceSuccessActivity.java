/*
 * Screen shown after a face photo is uploaded: it shows the captured face, lets the user type a
 * name or pick an existing face user, and sends the result through the presenter. onCreate builds
 * the presenter, reads the face model from the intent and only then builds the view, because
 * initView reads faceModel and may call the presenter. Presenter results come back through the
 * FaceUserListView callbacks. The selectFromList flag, set by a list tap, decides whether those
 * callbacks refresh the list or open the edit screen and finish. A loading dialog shown in
 * addUserFace is dismissed by the error, list or success callback.
 */
package com.garviza.common.activity.setting.ai.face;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityUploadFaceSuceessBinding;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.common.dialog.PictureFaceGuideDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.garviza.oasis.android.bean.IRecognizeFaceModel;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.EmptyHelper;
import com.lanlevio.adapter.lemon.FaceUserListView;
import com.lanlevio.adapter.lemon.FaceUserView;
import com.lanlevio.adapter.lemon.FileUtils;
import com.lanlevio.adapter.lemon.HqFrsPresenterImpl;
import com.lanlevio.adapter.lemon.ImageLoader2;
import com.garviza.video.plugin.c314.utils.KeyBoardListenerHelper;
import com.lanlevio.adapter.lemon.StrangerFaceHelper;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.utils.StringExtensionsKt;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class UploadFaceSuccessActivity extends BaseActivity implements FaceUserListView, TextView.OnEditorActionListener {

    /**
     * Names of the existing face users, rebuilt on each non-selection list load; used for the
     * duplicate-name check, passed to the edit screen, and an empty list keeps addFaceLayout
     * hidden.
     */
    public ArrayList<String> allUserNames = new ArrayList<>();

    public ActivityUploadFaceSuceessBinding binding;

    public FaceUserView presenter;

    /**
     * Backed by the same faceUserList instance, so that list is changed in place and then
     * notifyDataSetChanged refreshes the rows.
     */
    public CommonAdapter<IFaceUserFetcher> userListAdapter;

    public List<IFaceUserFetcher> faceUserList = new ArrayList<>();

    public IRecognizeFaceModel faceModel;

    /**
     * Set to true by a row tap and reset by showErrorMessage; it switches both showFaceUsers and
     * showInfoMessage between refreshing the list and finishing.
     */
    public boolean selectFromList;

    public KeyBoardListenerHelper keyBoardHelper;

    /**
     * When a user id is present, decides whether the typed name is sent along with it or replaced
     * by an empty string.
     */
    public boolean keepInputName = true;

    /**
     * The face model goes in under "user_face_model" and is read back with getSerializableExtra in
     * loadFaceModelFromIntent, so both keys must stay in step.
     */
    public static void startActivity(Context context, String deviceId, IRecognizeFaceModel face) {
        Intent intent = new Intent(context, UploadFaceSuccessActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("user_face_model", face);
        context.startActivity(intent);
    }

    /**
     * When a list load returns at least this many users (10), showFaceUsers disables the name
     * field and shows the limit hint.
     */
    public int getMaxFaceUsers() {
        return 10;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadFaceSuceessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        createPresenter();
        binding.titlebar.titleTextview.setText(this.getResources().getString(R.string.upload_face_success));
        loadFaceModelFromIntent();
        initView();
        setNeedUpdateWidthView(binding.uploadFaceMain);
        setNeedUpdateWidthButton(binding.btnSaveFaceName);
        bindClickListeners();
    }

    private void onBackButtonClick(View v) {
        goBack();
    }

    private void onSubmitButtonClick(View v) {
        submitFaceUser();
    }

    private void onGuideButtonClick(View v) {
        showFaceGuideDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only when the face arrived without a name, so it can be null here.
        if (keyBoardHelper != null) {
            keyBoardHelper.destroy();
        }
    }

    /**
     * Sizes the face image to the space the keyboard leaves. Example at density 2: a visible frame
     * of 700 px is 350 dp, below 384, so the side is (350 - 184) * 2 = 332 px. With the keyboard
     * hidden it goes back to 200 dp, which is 400 px at density 2.
     */
    private void adjustLayoutForKeyboard(boolean showKeyboard, int keyBoardHeight) {
        boolean noFaceUsers = allUserNames.isEmpty();
        Log.i("testtest", "isShow: " + showKeyboard + " keyBoardHeight:" + keyBoardHeight);
        setAddButtonVisible(!showKeyboard);
        // The add-face layout shows only when the keyboard is hidden and at least one user name
        // has been loaded.
        binding.addFaceLayout.setVisibility(showKeyboard || noFaceUsers ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = binding.circleFaceImage.getLayoutParams();
        float density = getResources().getDisplayMetrics().density;
        if (showKeyboard) {
            View decorView = getWindow().getDecorView();
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // Pixels converted to dp so the thresholds below are density independent.
            int height = (int) (rect.height() / density);
            // Shrink the face image when the visible area left above the keyboard is small
            if (height < 384.0f) {
                int i = (int) ((height - 184.0f) * density);
                layoutParams.height = i;
                layoutParams.width = i;
            }
        } else {
            layoutParams.height = layoutParams.width = (int) (density * 200.0f);
        }
        binding.circleFaceImage.setLayoutParams(layoutParams);
    }

    /**
     * A face with no name is treated as unrecognised: the user list, presenter request and
     * keyboard tracking are set up. A named face only has its name shown and locked.
     */
    public void initView() {
        showFacePicture();
        binding.edtUserFaceName.setOnEditorActionListener(this);
        Log.i(TAG, "initView getFace_user_name: " + faceModel.getFaceUserName());
        if (TextUtils.isEmpty(faceModel.getFaceUserName())) {
            initRecyclerView();
            presenter.onRecognitionFailed();
            keyBoardHelper = new KeyBoardListenerHelper(this);
            keyBoardHelper.setOnKeyBoardChangeListener(this::adjustLayoutForKeyboard);
        } else {
            binding.edtUserFaceName.setText(faceModel.getFaceUserName());
            // Makes the recognised name read only; it can still be submitted with the save button.
            binding.edtUserFaceName.setFocusable(false);
            binding.edtUserFaceName.hideClearIcon();
        }
    }

    public void loadFaceModelFromIntent() {
        Intent intent = getIntent();
        faceModel = (IRecognizeFaceModel) intent.getSerializableExtra("user_face_model");
        Log.d(TAG, "getIntentExtra: userFaceModel = " + faceModel);
    }

    public void showFacePicture() {
        // The bitmap is decoded before the file is deleted, so the image stays on screen while the
        // local copy is removed; a second decode of this path would find no file.
        binding.circleFaceImage.setImageBitmap(BitmapFactory.decodeFile(faceModel.getFaceLocalPath()));
        Log.i(TAG, "initView getFaceLocalPath: " + faceModel.getFaceLocalPath());
        boolean deleted = FileUtils.deleteFilePath(faceModel.getFaceLocalPath());
        Log.i(TAG, "initView deleted: " + deleted);
    }

    public void bindClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackButtonClick);
        binding.btnSaveFaceName.setOnClickListener(this::onSubmitButtonClick);
        binding.txtFaceGuide.setOnClickListener(this::onGuideButtonClick);
    }

    public void createPresenter() {
        presenter = new HqFrsPresenterImpl(this);
    }

    public void goBack() {
        onBackPressed();
    }

    public void showFaceGuideDialog() {
        PictureFaceGuideDialog.create(this).show();
    }

    public void submitFaceUser() {
        addUserFace(true, null);
    }

    public void onFaceAddDone() {
    }

    public void setAddButtonVisible(boolean visible) {
        binding.txtFaceGuide.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void openEditFaceName(IFaceUserFetcher userFetcher) {
        // Passes on the device id this screen was started with and the current list of names, so
        // the edit screen can check for duplicates.
        EditFaceNameActivity2.startActivity(this, getIntent().getStringExtra("device_id"), userFetcher, allUserNames);
    }

    public void openFaceManageIfAbsent() {
        // Starts the manage screen only when ActivityStack2 finds none already open, so two copies
        // are not stacked.
        if (ActivityStack2.findActivity(FaceManangeActivity.class) == null) {
            FaceManangeActivity.startActivity(this, getIntent().getStringExtra("device_id"));
        }
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerviewFaceuser.setLayoutManager(layoutManager);
        userListAdapter = createUserListAdapter();
        binding.recyclerviewFaceuser.setAdapter(userListAdapter);
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showAliasResult(String id, String result) {
        ToastHelper.showShortWithContext(this, this.getResources().getString(R.string.update_face_success));
        finish();
    }

    @Override
    public void showErrorCode(int code) {
    }

    @Override
    public void showErrorMessage(String message) {
        // Matching is by substring, in this order: "150004" or "150005" gives the user-limit
        // toast, then "150007", then "3001", else the generic failure. A message such as "13001"
        // would also count as a timeout.
        if (!message.contains("150004") && !message.contains("150005")) {
            if (message.contains("150007")) {
                ToastHelper.showShortRes(this, R.string.face_no_compliant);
            } else if (message.contains("3001")) {
                ToastHelper.showShortRes(this, R.string.net_time_out_failed);
            } else {
                ToastHelper.showShortRes(this, R.string.add_face_failed);
            }
        } else {
            ToastHelper.showShortRes(this, R.string.face_user_limit_failed);
        }

        // Cleared so the next list load refreshes rows instead of finishing the screen.
        selectFromList = false;
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showCount(int i) {
    }

    @Override
    public void showFaceUsers(List<IFaceUserFetcher> userList) {
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }

        // A null or empty result only dismisses the dialog, so the list stays as it was.
        if (userList != null && !userList.isEmpty()) {
            int count = userList.size();
            Log.d("FaceR", "showFaceUserList, count=" + count);
            if (count >= this.getMaxFaceUsers()) {
                binding.edtUserFaceName.setEnabled(false);
                binding.edtUserFaceName.setHint(this.getString(R.string.face_user_limit_tip, Integer.valueOf(this.getMaxFaceUsers())));
            }

            Log.e(TAG, "showFaceUserList: " + selectFromList);
            // Set after a row tap: the field holds that row's name, the matching user opens in the
            // edit screen, and the screen finishes whether or not a match was found. A row with an
            // empty name shows the localised stranger label, which matches no user name, so it
            // just finishes.
            if (selectFromList) {
                for (IFaceUserFetcher user : userList) {
                    Editable nameText = binding.edtUserFaceName.getText();
                    String inputName = nameText == null ? "" : nameText.toString().trim();
                    if (TextUtils.equals(inputName, user.getFaceUserName())) {
                        openEditFaceName(user);
                        break;
                    }
                }

                finish();
            } else {
                // Both lists are cleared and refilled in place because the adapter holds a
                // reference to faceUserList.
                allUserNames.clear();
                faceUserList.clear();
                faceUserList.addAll(userList);
                for (IFaceUserFetcher item : this.faceUserList) {
                    allUserNames.add(item.getFaceUserName());
                    Log.e(TAG, "showFaceUserList: add faceUserName:" + item.getFaceUserName());
                }

                binding.recyclerviewFaceuser.setVisibility(View.VISIBLE);
                binding.txtNoFaceName.setVisibility(View.VISIBLE);
                userListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showFaceUsers2(List users) {
        EmptyHelper.apply(this, users);
    }

    @Override
    public void showStrangerFaces(Pair pair) {
        StrangerFaceHelper.apply(this, pair);
    }

    @Override
    public void showUserNames(List<String> names) {
    }

    /**
     * Case-sensitive exact match against the loaded names; shows a toast and returns false on the
     * first duplicate.
     */
    public Boolean checkNameNotExist(String name) {

        for (String s : allUserNames) {
            if (s.equals(name)) {
                Log.i(TAG, "name check fail,name is exist");
                ToastHelper.showShortWithContext(this, this.getResources().getString(R.string.face_name_is_exist_and_input_new));
                return false;
            }
        }

        return true;
    }

    /**
     * Checks run in order: more than 8 UTF-16 characters, empty, duplicate, then allowed
     * characters. Each failure shows its own toast.
     */
    public Boolean validateFaceName(String name) {
        if (name.length() > 8) {
            ToastHelper.showShortWithContext(this, this.getResources().getString(R.string.face_name_max_char));
            return false;
        } else if (name.isEmpty()) {
            ToastHelper.showShortWithContext(this, this.getResources().getString(R.string.set_name_min_tip));
            return false;
        } else if (!checkNameNotExist(name)) {
            return false;
        } else {
            // Allows only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5. The name
            // is trimmed before it reaches here, so "Tom_1" or "Tom 1" fails on the underscore or
            // inner space. The empty case was already rejected above.
            String regEx = "[a-zA-Z0-9一-龥]*";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(name);
            Log.i(TAG, "m：" + m);
            if (!m.matches()) {
                ToastHelper.showShortWithContext(this, this.getResources().getString(R.string.special_symbols_not_supported));
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            // Only the Done action submits, with the same validation as the save button. Returning
            // true consumes every editor action, including the ones ignored here.
            case EditorInfo.IME_ACTION_DONE:  // 6
                addUserFace(true, null);
                break;
        }
        return true;
    }

    /**
     * showName true means the typed name is checked first; a row tap passes false and skips the
     * checks. A non-empty userId argument wins over the model's id. Example: tapping a row with id
     * "u1" skips the checks, sets the id to "u1" and sets the name to the row text placed in the
     * field.
     */
    public void addUserFace(boolean showName, String userId) {
        Editable nameText = binding.edtUserFaceName.getText();
        String inputName = nameText != null ? nameText.toString().trim() : "";
        if (!showName || validateFaceName(inputName)) {
            // Shown before the request; dismissed later by showErrorMessage, showFaceUsers or the
            // non-selection branch of showInfoMessage.
            LoadingDialog.createDefault(this).show();
            String existingUserId = userId != null && !userId.isEmpty() ? userId : faceModel.getFaceUserId();

            if (existingUserId != null && !existingUserId.isEmpty()) {
                Log.d(TAG, "addUserFace: userId = " + existingUserId);
                faceModel.setFaceUserId(existingUserId);
                faceModel.setFaceUserName(keepInputName ? inputName : "");
            } else {
                Log.d(TAG, "addUserFace: userId = " + userId);
                Log.d(TAG, "addUserFace: faceUserId = " + existingUserId);
                faceModel.setFaceUserName(inputName);
                // Reached only when both the argument and the model id are null or empty, so the
                // model keeps no usable id.
                faceModel.setFaceUserId(existingUserId);
            }

            this.presenter.onFaceRecognized(faceModel);
        }
    }

    @Override
    public void showInfoMessage(String message) {
        Log.i(TAG, "showAddFaceUserView : " + faceModel.toString());
        // Sends an "addFaceUserSuccess" event to EventBus subscribers before the success toast.
        EventBus.getDefault().post(new EventBusData<>("addFaceUserSuccess", ""));
        String deviceTypeString = this.getResources().getString(ProductFeature.get().getDeviceTypeString());
        ToastHelper.showShortWithContext(this, this.getResources().getString(R.string.add_face_success, deviceTypeString));
        // After a row tap the presenter is asked again, and the dialog stays open until
        // showFaceUsers dismisses it and finishes. Otherwise the face manage screen is opened if
        // absent and this screen closes.
        if (selectFromList) {
            presenter.onRecognitionFailed();
        } else {
            LoadingDialog dialog = LoadingDialog.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }

            openFaceManageIfAbsent();
            onFaceAddDone();
            finish();
        }
    }

    public CommonAdapter<IFaceUserFetcher> createUserListAdapter() {
        return new CommonAdapter<IFaceUserFetcher>(this, R.layout.item_face_user_list_recyclerview, faceUserList) {
            @Override
            public void convert(ViewHolder viewHolder, IFaceUserFetcher item, int position) {
                // The first row gets a dp4 top padding and the last row a dp4 bottom padding with
                // no divider; a single row gets both paddings and no divider.
                int bigLineTop = getResources().getDimensionPixelSize(R.dimen.dp4);
                int topPadding = (position == 0 ? bigLineTop : 0);
                int bottomPadding = (position == faceUserList.size() - 1 ? bigLineTop : 0);
                viewHolder.setVisible(R.id.view_line, position != faceUserList.size() - 1);
                viewHolder.getView(R.id.rl_body).setPadding(0, topPadding, 0, bottomPadding);
                String name = TextUtils.isEmpty(item.getFaceUserName()) ? mContext.getResources().getString(R.string.stranger) : item.getFaceUserName();
                viewHolder.setText(R.id.tv_faceuser_name, name);
                // Uses the first face image URL when there is one, otherwise the default header
                // drawable.
                String imgUrl = item.GetFaceDataCount() > 0 ? item.getFaceData(0).getFaceDataImageUrl() : "";
                if (imgUrl.isEmpty()) {
                    viewHolder.setImageResource(R.id.iv_face, R.drawable.default_header);
                } else {
                    ImageView ivView = viewHolder.getView(R.id.iv_face);
                    ImageLoader2.loadStringSimple(mContext, StringExtensionsKt.guardStartWithHttp(imgUrl), ivView);
                }
                final String faceName = name;
                viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the selection before submitting so the later callbacks take the
                        // edit-screen path, and fills the field so showFaceUsers can match the
                        // tapped user by name.
                        selectFromList = true;
                        binding.edtUserFaceName.setText(faceName);
                        addUserFace(false, item.getFaceUserId());
                    }
                });
            }
        };
    }
}
