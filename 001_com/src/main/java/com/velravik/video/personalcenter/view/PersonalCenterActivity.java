/*
 * Shows the signed-in user's profile screen with portrait, account, nickname, QR code and logout
 * rows, backed by PersonalPresenterImpl, which answers through the IPersonalView callbacks. The
 * nickname first comes from UserCache. The presenter's getUserInfo result then overwrites it and
 * loads the portrait with Glide, and the same request is repeated whenever a child screen returns.
 * The cached account name kept in username and the portrait URL received from the presenter are
 * shared state used by later clicks and by the QR dialog. Leaving through the title bar or the
 * back key marks the application as needing a user info refresh.
 */
package com.velravik.video.personalcenter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.HQApplication;

import butterknife.ButterKnife;

import com.garviza.smarthome.R;
import com.garviza.ui.TitleBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.countrycode.CountryCode;
import com.velravik.video.account.view.login.LoginActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.personalcenter.presenter.PersonalPresenterImpl;
import com.velravik.video.personalcenter.view.setalias.SetAliasActivity;
import com.velravik.video.personalcenter.view.setportrait.SetPortraitActivity;
import com.velravik.video.tip.InfoDialog;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.view.CircleImageView;
import com.velravik.video.widget.QRDialog;

public class PersonalCenterActivity extends BaseActivity implements IPersonalView {

    private TitleBar titleBar;
    private RelativeLayout portraitLayout, accountLayout, nickNameLayout,qrcodeLayout;
    private TextView btnLogout, tvAccValue, tvNickNameValue;
    private PersonalPresenterImpl personalPresenter;
    private CountryCode countryCode;
    private AlertDialog logoutDialog;
    private CircleImageView imgPortrait;
    private String portraitUrl;
    private String username;
    /**
     * Request code used when opening the portrait screen; onActivityResult does not look at it.
     */
    protected static final int RESULT_CODE_SET_PORTRAIT = 9;
    /**
     * Sent as the MODIFIED_TYPE extra to SetAliasActivity.
     */
    private static final int TYPE_NICKNAME = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PersonalCenterActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);
        // The presenter must exist before initviews and setDefault run, because setDefault calls
        // getUserInfo on it; the country code answer arrives later through
        // notifyCurrentCountryCode.
        personalPresenter = new PersonalPresenterImpl(this);
        personalPresenter.getCurrentCountryCode();
        initviews();
        setDefault();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initviews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnLeftBtnClickListener(new TitleBar.LeftBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                // finishAfterTransition exists only from Lollipop (API 21), so older devices fall
                // back to plain finish; onBackPressed repeats the same steps.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    PersonalCenterActivity.this.finishAfterTransition();
                } else {
                    PersonalCenterActivity.this.finish();
                }
                // The refresh flag is set after finishing has been requested; the refresh itself
                // is left to whatever reads HQApplication.
                HQApplication.get().setNeedRefreshUserInfo(true);
            }
        });
        portraitLayout = (RelativeLayout) findViewById(R.id.profile_photo);
        portraitLayout.setOnClickListener(setPortraitListener());
        TextView tvProfilePhoto = portraitLayout.findViewById(R.id.tv_acc_list_title);
        imgPortrait = portraitLayout.findViewById(R.id.img_portrait);
        tvProfilePhoto.setText(R.string.profile);
        accountLayout = (RelativeLayout) findViewById(R.id.account);
        accountLayout.setOnClickListener(getAccDetailListener());
        TextView tvAccTitle = accountLayout.findViewById(R.id.tv_acc_list_title);
        tvAccValue = accountLayout.findViewById(R.id.tv_value);
        tvAccTitle.setText(R.string.myaccount);
        nickNameLayout = (RelativeLayout) findViewById(R.id.nickname);
        nickNameLayout.setOnClickListener(setAliasListener());
        TextView tvNickNameTitle = nickNameLayout.findViewById(R.id.tv_acc_list_title);
        tvNickNameTitle.setText(R.string.nickname);
        tvNickNameValue = nickNameLayout.findViewById(R.id.tv_value);
        qrcodeLayout = findViewById(R.id.qrcode);
        qrcodeLayout.setOnClickListener(getQrCodeListener());
        TextView tvQrCodeTitle = qrcodeLayout.findViewById(R.id.tv_acc_list_title);
        tvQrCodeTitle.setText(R.string.qrcode);
        ImageView imgQrCode = qrcodeLayout.findViewById(R.id.img_qr);
        imgQrCode.setVisibility(View.VISIBLE);
        btnLogout = (TextView) findViewById(R.id.btn_logout);
        btnLogout.setOnClickListener(logoutListener());
    }

    /**
     * username is set only when a user is cached; otherwise it stays null and that null is what
     * getUserInfo receives. The cached alias shows at once and is replaced when
     * notifyGetUserInfoState arrives.
     */
    private void setDefault() {
        if (UserCache.getCache().getUser() != null) {
            username = UserCache.getCache().getUser().getAccountName();
        }
        personalPresenter.getUserInfo(username);
        if (UserCache.getCache().getUser() != null) {
            tvNickNameValue.setText(UserCache.getCache().getUser().getAlias());
        }
    }

    private OnClickListener setPortraitListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, SetPortraitActivity.class);
                // portraitUrl is known only after notifyGetUserInfoState has run; before that, the
                // portrait screen opens without the extra.
                if (portraitUrl != null) {
                    intent.putExtra("portraitUrl", portraitUrl);
                }
                startActivityForResult(intent, RESULT_CODE_SET_PORTRAIT);
            }
        };
    }

    private OnClickListener getAccDetailListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account details open only when a user is cached and getIs_perfect returns true;
                // otherwise a toast with not_bind_phoneoremail is shown and nothing opens.
                if (UserCache.getCache().getUser() != null && UserCache.getCache().getUser().getIs_perfect()) {
                    Intent intent = new Intent(PersonalCenterActivity.this, AccountDetailActivity.class);
                    startActivityForResult(intent, 8);
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.not_bind_phoneoremail);
                }
            }
        };
    }

    private OnClickListener setAliasListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, SetAliasActivity.class);
                intent.putExtra("MODIFIED_TYPE", TYPE_NICKNAME);
                // Passes the nickname currently on screen, either the cached alias or the
                // presenter's value, as a CharSequence extra.
                intent.putExtra("nickname", tvNickNameValue.getText());
                startActivityForResult(intent, 8);
            }
        };
    }

    @Override
    public void onBackPressed() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            finishAfterTransition();
        }else {
            finish();
        }
        HQApplication.get().setNeedRefreshUserInfo(true);
    }

    private OnClickListener getQrCodeListener(){
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                showQRDialog();
            }
        };
    }

    private OnClickListener logoutListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutDialog();
            }
        };
    }

    private void showLogoutDialog() {
        // Only the OK button triggers logout, and every button press dismisses the dialog.
        InfoDialog.create(this).onDialogClick(new InfoDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(InfoDialog infoDialog, View view, InfoDialog.BUTTON button) {
                if (button == InfoDialog.BUTTON.OK) {
                    personalPresenter.logout();
                }
                infoDialog.dismiss();
            }
        }).hasTitleView(false).setInfoMessage(R.string.sure_to_logout).show();
    }

    @Override
    public void notifyLogoutState(String string) {
        LoginActivity.toLoginActivityClearTop(this);
        finish();
    }

    @Override
    public void notifyGetUserInfoState(String nickname, String portraitUrl) {
        tvNickNameValue.setText(nickname);
        // Glide.with(this) ties the load to this activity's lifecycle, and the decoded bitmap is
        // set directly on the CircleImageView.
        Glide.with(this).asBitmap().load(portraitUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imgPortrait.setImageBitmap(resource);
            }
        });
        // Kept so that the next portrait click can hand the URL to SetPortraitActivity.
        this.portraitUrl = portraitUrl;
    }

    @Override
    public void showloading() {
        loading();
    }

    @Override
    public void hideloading() {
        cancelLoading();
    }

    @Override
    public void notifyCurrentCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Any returning child (portrait with 9, account details or alias with 8) triggers a fresh
     * getUserInfo whatever the request or result code, so edits made there show up here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        personalPresenter.getUserInfo(username);
    }

    /**
     * The QR content is built from the nickname currently shown, the cached account name and the
     * fixed value 1; tapping outside the dialog closes it.
     */
    private void showQRDialog(){
        QRDialog qrDialog = new QRDialog(PersonalCenterActivity.this)
                .createQrDialog()
                .setQrInfo(tvNickNameValue.getText().toString(),username, 1);
        qrDialog.show();
        qrDialog.setCanceledOnTouchOutside(true);
    }
}
