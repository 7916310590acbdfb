/*
 * Shows the account-security screen: the account name, whether one third-party account (Huawei) is
 * bound, and a device-lock icon. Lookups, unbinding and lock-state reads are sent to a
 * BindThirdAccPreImpl presenter, which reports back through the IBindThirdAccView callbacks. The
 * callbacks rebuild the shared lists and map, then redraw the Huawei row. The lists must be filled
 * before a row click can act. The lock flag from syncDeviceLockState is later passed on to the
 * login-device screen.
 */
package com.velravik.video.personalcenter.view.thirdaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdAccount;
import com.velravik.video.account.thirdlogin.BindAccountActivity;
import com.velravik.video.account.thirdlogin.SetThirdAccPwdActivity;
import com.velravik.video.account.view.LoginDeviceManager;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.personalcenter.presenter.thirdaccount.BindThirdAccPreImpl;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.util.ActivityUtil;
import com.zendanor.video.util.ToastUtil;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:账号安全界面<br>
 */
public class AccountSecurityActivity extends BaseActivity implements IBindThirdAccView {


    @BindView(R.id.tv_titlebar_title)
    TextView tvTitle;
    @BindView(R.id.third_acc)
    LinearLayout thirdAccL;
    @BindView(R.id.tv_third_account1_title)
    TextView tvThird1;
    @BindView(R.id.tv_third_account1_value)
    TextView tvThirdValue1;
    @BindView(R.id.tv_account_value)
    TextView tvAcc;
    @BindView(R.id.lock_state)
    ImageView lockImg;

    /**
     * Account type codes sent with every third-account query; onCreate fills it once with 1
     * through 7.
     */
    private ArrayList<Integer> accSearchType = new ArrayList<>();
    /**
     * Types currently bound, rebuilt on each query result; row clicks and initItem test membership
     * here.
     */
    private ArrayList<AccountType> accBindTypes = new ArrayList<>();
    private ArrayList<ThirdAccount> thirdAccounts = new ArrayList<>();
    private HashMap<AccountType, String> accTypeNickHashMap = new HashMap<>();
    private CountryCode countryCode = new CountryCode();
    private BindThirdAccPreImpl bindThirdAccPre;
    /**
     * Last lock state reported by the presenter; onClickLoginDevice forwards it as the "isOpened"
     * extra, and it stays false until the first report.
     */
    boolean isOpened;
    public static void startActivity(Context context, CountryCode countryCode) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        intent.putExtra("countryCode", countryCode);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        // Replaces the default CountryCode; getSerializableExtra gives null if the caller did not
        // use startActivity with an extra.
        countryCode = (CountryCode) getIntent().getSerializableExtra("countryCode");
        bindThirdAccPre = new BindThirdAccPreImpl(this);
        // Collects 1 to 7 (i stops before 8), so the query asks for seven type codes.
        for (int i = 1; i < 8; i++) {
            accSearchType.add(i);
        }
        bindThirdAccPre.getUserThirdAccount(1, accSearchType);
        initThirdPlatForm();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initViews();
        bindThirdAccPre.getDeviceLock();
    }

    private void initViews() {
        tvTitle.setText(R.string.acc_security);
        if (UserCache.getCache().getUser().getIs_perfect()) {
            tvAcc.setText(UserCache.getCache().getUser().getAccountName());
        }
    }

    @Override
    public void onSuccessBindThirdAcc(AccountType account_type) {
        // Queries again instead of editing the lists locally, so the row shows the server's state
        // after binding.
        bindThirdAccPre.getUserThirdAccount(1, accSearchType);
        ToastUtil.showToast(getApplicationContext(), R.string.set_success);
    }

    @Override
    public void onFailBindThirdAcc(String errorMsg) {
        ToastUtil.showToast(getApplicationContext(), errorMsg);
    }

    @Override
    public void onSuccessUnbindThirdAcc(AccountType account_type) {
        bindThirdAccPre.getUserThirdAccount(1, accSearchType);
        ToastUtil.showToast(getApplicationContext(), R.string.set_success);
    }

    @Override
    public void onFailUnbindThirdAcc(String errorMsg) {
        ToastUtil.showToast(getApplicationContext(), errorMsg);
    }

    @Override
    public void onGetUserThirdAcc(List<ThirdAccount> thirdAccountList) {
        // Clears then refills all three collections so no binding removed on the server survives;
        // with duplicate types the list keeps both and the map keeps the last nickname.
        thirdAccounts.clear();
        thirdAccounts.addAll(thirdAccountList);
        accBindTypes.clear();
        accTypeNickHashMap.clear();
        for (int i = 0; i < thirdAccounts.size(); i++) {
            accBindTypes.add(thirdAccounts.get(i).getAccountType());
            accTypeNickHashMap.put(thirdAccounts.get(i).getAccountType(), thirdAccounts.get(i).getNickName());
        }
        initItem();
    }

    @Override
    public void onFailGetUserThirdAcc(String errorMsg) {
        ToastUtil.showToast(getApplicationContext(), errorMsg);
    }

    private void initItem() {
        tvThird1.setText("Huawei");
        // Shows the Huawei nickname when that type is bound, otherwise the "unbind" string.
        tvThirdValue1.setText(accBindTypes.contains(AccountType.HUAWEI) ? accTypeNickHashMap.get(AccountType.HUAWEI) : getString(R.string.unbind));
    }

    private void initThirdPlatForm() {
    }

    /**
     * Scans every installed package and returns true on the first name equal to the literal below;
     * a null list or no match gives false.
     */
    private boolean isWXinstall() {
        final PackageManager packageManager = getPackageManager();
        @SuppressLint("WrongConstant")
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm"))
                    return true;
            }
        }
        return false;
    }

    private boolean isSupportGooglePlay() {
        // A result of 0 is ConnectionResult.SUCCESS, so this is true only when Play services are
        // fully usable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(HQApplication.get()) == 0;
    }

    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        AccountSecurityActivity.this.finish();
    }

    @OnClick(R.id.account_rl)
    void onClickChangeBind() {
        // An account with is_perfect set goes straight to the password screen; otherwise the user
        // is asked to bind an account first.
        if (UserCache.getCache().getUser().getIs_perfect()) {
            SetThirdAccPwdActivity.startActivity(this, "", "", 102);
        } else {
            InfoDialog.create(AccountSecurityActivity.this).onDialogClick(new InfoDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                    // Only OK opens the bind screen; every button dismisses the dialog.
                    if (button == InfoDialog.BUTTON.OK)
                        BindAccountActivity.startActivity(AccountSecurityActivity.this, BindAccountActivity.BIND_ACC);
                    infoDialog.dismiss();
                }
            }).hasTitleView(false).setInfoMessage(R.string.bind_tip).setokButtonText(R.string.go_bind).show();
        }
    }

    @OnClick(R.id.third_account1_rl)
    void onClickBind1() {
        // A tap does nothing unless Huawei is in the bound list, so this row can only unbind.
        if (accBindTypes.contains(AccountType.HUAWEI)) {
            unbindThird(AccountType.HUAWEI);
        }
    }

    @OnClick(R.id.login_device_rl)
    void onClickLoginDevice() {
        Intent mIntent = new Intent();
        mIntent.putExtra("isOpened", isOpened);
        ActivityUtil.start(this, LoginDeviceManager.class, mIntent);
    }


    private void unbindThird(final AccountType accountType) {
        InfoDialog.create(AccountSecurityActivity.this).hasTitleView(false).setInfoMessage(R.string.unbind_tip).onDialogClick(new InfoDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                // Unbinding runs only after OK; onSuccessUnbindThirdAcc then queries again to
                // refresh the row.
                if (button == InfoDialog.BUTTON.OK)
                    bindThirdAccPre.unbindThirdAccount(1, accountType);
                infoDialog.dismiss();
            }
        }).show();
    }

    private void authOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        authOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        // Posts to the main looper so presenter callbacks on any thread can show the loader; both
        // runnables use that one queue, so a show followed by a hide runs in that order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            loading();
        }
    };

    @Override
    public void hideLoading() {
        new Handler(Looper.getMainLooper()).post(runnable2);

    }

    final Runnable runnable2 = new Runnable() {

        @Override
        public void run() {
            cancelLoading();
        }
    };

    @Override
    public void syncDeviceLockState(boolean isOpened) {
        this.isOpened=isOpened;
        // True shows dana_unlock and false shows dana_lock.
        lockImg.setImageResource(isOpened?R.drawable.dana_unlock:R.drawable.dana_lock);
    }

}
