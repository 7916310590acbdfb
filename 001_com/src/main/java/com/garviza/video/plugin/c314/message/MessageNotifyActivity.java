/*
 * Hosts the message list for one device. It reads the device id from the launching intent, makes
 * sure the user is signed in and owns the device, and then places MessageNotifyFragment in the
 * layout. With a cached user token the fragment is shown at once. Otherwise initAccount gets a
 * sign-in code and hands it to AccountPresenterImpl, whose IAccountView callbacks decide between
 * showing the fragment, opening another account screen or finishing. The title bar also drives an
 * edit mode whose state lives in isEditing and is passed to the fragment through editDeviceMsg.
 */
package com.garviza.video.plugin.c314.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.video.plugin.R;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.account.activity.BindAccActivity;
import com.zendanor.video.account.activity.DevAddByOtherActivity;
import com.zendanor.video.account.presenter.AccountPresenterImpl;
import com.zendanor.video.account.view.IAccountView;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyActivity extends BaseActivity implements IAccountView {

    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;

    @BindView(R.id.img_titlebar_left)
    ImageView msgBack;

    @BindView(R.id.txt_title_right)
    TextView msgEditTxt;

    /**
     * Lower-cased id of the device whose messages are shown; it stays null when the intent carried
     * no "uuid" extra.
     */
    String deviceId;
    /**
     * Null until initFragment runs, so any code that uses it must check for null first.
     */
    MessageNotifyFragment messageFragment;


    private AccountPresenterImpl accountPresenter;
    /**
     * Device list sent with the ownership query. onGetVelravikToken appends to it on each call,
     * and this class does not clear it.
     */
    private List<PlugDevInfo> devInfos = new ArrayList<>();

    private String huaweiToken;
    private String huaweiOpenid;
    private String huaweiNickname;
    private String huaweiTokenAndNameAndOpenid;
    /**
     * True while the list is in multi-select delete mode; only onClickEdit flips it.
     */
    private boolean isEditing = false;

    /**
     * Puts the serial under the "uuid" key that onCreate reads back.
     */
    public static void startActivity(Context context, String serial) {
        Intent intent = new Intent(context, MessageNotifyActivity.class);
        intent.putExtra("uuid", serial);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notify);

        // Must follow setContentView, because the binding searches the window's decor view for the
        // title bar views.
        ButterKnife.bind(this);

        msgTitle.setText(R.string.message_notify_title);
        msgEditTxt.setText(getResources().getString(R.string.delete_device_msg_edit));
        msgEditTxt.setVisibility(View.VISIBLE);

        accountPresenter = new AccountPresenterImpl(this, new PromotionDBManager((this)));

        // Because of the lower-casing, a serial such as "AB12" is handled as "ab12" from here on.
        String fromUuid = getIntent().getStringExtra("uuid");
        if (!TextUtils.isEmpty(fromUuid)) {
            deviceId = fromUuid.toLowerCase();
        }
        // An empty or missing id stops here with only a toast, which leaves the activity open with
        // no fragment.
        if (!TextUtils.isEmpty(deviceId)) {
            String userToken = UserCache.getCache().getUser().getUserToken();
            if (TextUtils.isEmpty(userToken)) {
                initAccount();
            } else {
                initFragment();
            }
        } else {
            ToastUtil.showToast(this, "未获取到设备ID");
        }
    }

    /**
     * replace swaps out any fragment already in fragment_wrap_message, so a repeated call still
     * leaves a single list. The commit is applied asynchronously.
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        messageFragment = MessageNotifyFragment.newInstance(deviceId);
        fragmentTransaction.replace(R.id.fragment_wrap_message, messageFragment);
        fragmentTransaction.commit();
    }

    @OnClick({R.id.img_titlebar_left})
    public void onClickBack(){
        // While editing, back leaves edit mode instead of closing the screen.
        if (isEditing){
            onClickEdit();
        }else {
            onBackPressed();
        }
    }

    @OnClick({R.id.txt_title_right})
    public void onClickEdit(){
        // Both labels are chosen from the value before the flip. From false, the right text
        // becomes done, the title becomes selected plus "0" plus item, and the back icon is
        // hidden. From true, each returns to its normal state.
        String strEdit = !isEditing ? getResources().getString(R.string.done) : getResources().getString(R.string.delete_device_msg_edit);
        msgTitle.setText(!isEditing ? getString(R.string.selected) + "0" + getString(R.string.item) : getString(R.string.message_notify_title));
        msgBack.setVisibility(!isEditing ? View.GONE : View.VISIBLE);
        msgEditTxt.setText(strEdit);
        // The flip comes before the fragment call so that editDeviceMsg receives the new mode,
        // which is true when entering edit mode.
        isEditing = !isEditing;
        if (messageFragment != null){
            messageFragment.editDeviceMsg(isEditing);
        }
    }

    /**
     * Rewrites the edit-mode title with a count; with i = 3 it reads selected, then "3", then
     * item.
     */
    public void setEditSelectedNums(int i){
        msgTitle.setText(getString(R.string.selected) + i + getString(R.string.item));
    }

    private void initAccount() {
        // When isFlavorFenraVio() is true, the code request is skipped and the ownership check runs at once.
        if (VelravikApplication.isFlavorFenraVio()){
            onGetVelravikToken(null);
            return;
        }

        // The code request runs on this thread's looper 300 ms later. On success, resultMsg is
        // passed as the code to getVelravikToken; on any failure the activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppHelper.getSmartHomeManager().getHmsCode(VelravikApplication.get().getHiLinkPluginAppID(), new ISmartHomeCallBack() {
                    @Override
                    public void onSuccess(int resultCode, String resultMsg, String extra) {
                        LogUtil.e("plugin-push", "gethmscode success   s1: " + extra);
                        LogUtil.e("getHmsCode", " MessageNotifyActivity  init huawei code");
                        LogUtil.s("getHmsCode", " MessageNotifyActivity  init huawei code");
                        LogUtil.e("getHmsCode", "MessageNotifyActivity  init huaweiPlatform start");
                        accountPresenter.getVelravikToken(1, AccountType.getAccoutType(7), resultMsg, 0, 0, "", "", VelravikApplication.get().getDeviceId_2(), ThirdMode.CODE.getType());
                    }

                    @Override
                    public void onFailure(int resultCode, String resultMsg, String errorMsg) {
                        LogUtil.e("getHmsCode", " MessageNotifyActivity init huaweiPlatform start");
                        LogUtil.s("getHmsCode", " MessageNotifyActivity init huaweiPlatform start");
                        if (resultCode == -1000) {
                            LogUtil.e("getHmsCode", "MessageNotifyActivity  init huaweiPlatform start not support code");
                            LogUtil.s("getHmsCode", "MessageNotifyActivity  init huaweiPlatform start not support code");
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
            }
        }, 300);
    }

    @Override
    public void autoLoginSuccess() {

    }

    @Override
    public void onGetVelravikToken(String cacheToken) {
        // Builds a single entry that marks deviceId as the main device, with its name and cloud
        // fields left empty.
        PlugDevInfo plugDevInfo = new PlugDevInfo();
        plugDevInfo.setLike_name("");
        plugDevInfo.setTrd_cloud_role("");
        plugDevInfo.setTrd_cloud_devid("");
        plugDevInfo.setDevice_id(deviceId);
        plugDevInfo.setMain_device(1);
        devInfos.add(plugDevInfo);

        // The isFlavorFenraVio branch sends the device name instead of the token and the device
        // list.
        if (VelravikApplication.isFlavorFenraVio()){
            accountPresenter.getIxraLiaInfo(1, deviceId, VelravikApplication.get().getDeviceName());
        }else {
            accountPresenter.getIxraLiaInfo(1, deviceId, cacheToken, VelravikApplication.get().getHiLinkPluginAppID(), huaweiOpenid, devInfos);
        }
    }

    /**
     * The callbacks with empty bodies leave the screen unchanged when the presenter reports these
     * outcomes.
     */
    @Override
    public void onRoleError() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void onReGetVelravikToken() {

    }

    @Override
    public void onErrorGetVelravikToken(String errCode) {

    }

    @Override
    public void onGetIxraLiaIsMy(Device device) {
        initFragment();
    }

    @Override
    public void onGetIxraLiaIsOthers(String shareName, boolean isFamily) {
        DevAddByOtherActivity.startActivity(this, shareName, deviceId, isFamily);
    }

    @Override
    public void onGetIxraLiaMaybeMy(String shareName) {
        // Opens account binding with the request code REQUEST_CODE_BIND.
        BindAccActivity.startActivity(this, BindAccActivity.REQUEST_CODE_BIND);
    }

    @Override
    public void onGetIxraLiaIsShare(Device sharedDevice) {

    }

    @Override
    public void onErrorGetIxraLia(String errCode) {

    }

    @Override
    public void onDeviceShareError() {

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onErrorEnterPlugin() {
        // Ends the activity without showing the message list.
        finish();
    }

    @Override
    public void hideloading() {

    }

    @Override
    public void showCloudActivityDialog(GetActivityServiceListResult.ActivityService activityService) {

    }

    @Override
    public void onFirstDeviceOffline() {

    }

    @Override
    public void onNewMessage(boolean newMsg) {

    }
}
