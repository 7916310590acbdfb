/*
 * Base registration screen shared by the phone and email subclasses. It shows the agreement text
 * with terms and privacy links and enables submit only while the account input is non-empty. On
 * submit it calls sendRegisterCode, or, when the agreement is not checked, shows a privacy dialog
 * whose agree answer checks the box and retries. sendRegisterCode is empty here; the shown
 * subclasses override it to validate the input and ask vAccountPresenter for a code. Of the
 * VerifyAccountView callbacks, only onSendCodeResult and onAccountIllegal act.
 */
package com.garviza.app.ui.account;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.dialog.AppPrivacyDialog;
import com.garviza.app.ui.account.presenter.VerifyAccountPresenterImpl;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityRegisterBinding;
import com.lanlevio.adapter.lemon.AccountContracts;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.LinkClickSpan;
import com.lanlevio.adapter.lemon.StringCallback2;

/**
 * 帐号注册
 */
public class AppRegisterBaseActivity extends BaseAppActivity implements AccountContracts.VerifyAccountView {
    /**
     * Created in initData; the subclasses' sendRegisterCode sends requests through it.
     */
    public VerifyAccountPresenterImpl vAccountPresenter;
    public AppActivityRegisterBinding binding;
    /**
     * Agreement flag that gates performRegister. It is written by the checkbox listener and by the
     * dialog's answer.
     */
    public boolean isChecked = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    /**
     * Subclasses call this through super first and then change the hint, input type and skip link,
     * so their later settings win over anything set here.
     */
    public void initView() {
        binding.narTitle.leftIcon.setOnClickListener(view -> {
            onBackPressed();
        });
        binding.pageTitle.setText(R.string.acc_register);
        // The same builder is shown under the checkbox and passed to the dialog, so both show
        // identical linked text.
        SpannableStringBuilder spannableStringBuilder = buildAgreementText();
        binding.tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvPrivacy.setText(spannableStringBuilder);

        binding.cbAgree.setOnCheckedChangeListener(this::onAgreeCheckChanged);

        StringCallback2 onPhoneInputChanged = (String value) -> onPhoneInputChanged(value);
        binding.inputPhone.setTextChangedLIstener(onPhoneInputChanged);

        binding.commit.setOnClickListener(view -> onRegisterButtonClick(spannableStringBuilder,view));
    }

    public void initData() {
        vAccountPresenter = new VerifyAccountPresenterImpl(this);
    }

    private void onTermClick(View tv) {
        AppConfig.getInstance().toTerm(this);
    }

    private void onPrivacyClick(View tv) {
        AppConfig.getInstance().toPrivacy(this);
    }

    private void onAgreeCheckChanged(CompoundButton buttonView, boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Only the account input decides whether the button is enabled. Every edit also clears the
     * tip, so an earlier error disappears.
     */
    private void onPhoneInputChanged(String value) {
        if (TextUtils.isEmpty(binding.inputPhone.getText())) {
            binding.commit.setAlpha(0.5f);
            binding.commit.setEnabled(false);
        } else {
            binding.commit.setAlpha(1.0f);
            binding.commit.setEnabled(true);
        }
        binding.inputPhone.setTip("");
    }

    private void onRegisterButtonClick(SpannableStringBuilder spannableStringBuilder,View view) {
        performRegister(spannableStringBuilder);
    }

    /**
     * With agreement, the subclass hook runs. Without it, the dialog is shown, and agreeing in it
     * comes back here.
     */
    public final void performRegister(CharSequence sequence){
        if (isChecked) {
            sendRegisterCode();
        } else {
            showPrivacyDialog(sequence);
        }
    }

    @NonNull
    public final SpannableStringBuilder buildAgreementText(){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(
                getString(R.string.sign_up_law));
        SpannableString string2 = new SpannableString(getString(R.string.agreement_content2));
        int tagLinkColor = R.color.blue_27;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(tagLinkColor));
        string2.setSpan(colorSpan, 0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkClickSpan clickableSpan = new LinkClickSpan(this::onTermClick);
        string2.setSpan(clickableSpan, 0, string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(string2);

        SpannableString string3 = new SpannableString(getString(R.string.and));
        spannableStringBuilder.append(string3);
        SpannableString string4 = new SpannableString(getString(R.string.agreement_content4));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(tagLinkColor));
        string4.setSpan(colorSpan2, 0, string4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkClickSpan clickableSpan2 = new LinkClickSpan(this::onPrivacyClick);
        string4.setSpan(clickableSpan2, 0, string4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(string4);
        return spannableStringBuilder;
    }

    /**
     * Hook with no body; the phone and email screens put validation and the send request here.
     */
    public void sendRegisterCode() {}

    public final void showPrivacyDialog(CharSequence sequence) {
        // Same dialog as on login, but its agree button reads agree_to_register.
        new AppPrivacyDialog(this)
            .setTitle(getString(R.string.agreement_and_privacy))
            .setMovementMethod(sequence)
            .setAgreeText(R.string.agree_to_register)
            .setListener(agree -> onAgreementChecked(sequence,agree))
            .show();
    }

    private void onAgreementChecked(CharSequence sequence, boolean agreed) {
        // Keeps the checkbox in step with the flag. Only an agree answer retries the registration.
        isChecked = agreed;
        binding.cbAgree.setChecked(agreed);
        if (agreed){
            performRegister(sequence);
        }
    }

    /**
     * VerifyAccountView
     */
    @Override
    public void onSendCodeResult(String result) {
        // "SUCCESS" opens the verification screen with 1, the typed account and this screen's TAG.
        // Any other string is shown as the tip under the input.
        if (result.equals("SUCCESS")) {
            //跳转验证页面
            startActivity(AppAccVerifiActivity.class, 1, binding.inputPhone.getText(), TAG);
        } else {
            binding.inputPhone.setTip(result);
        }
    }

    @Override
    public void onVerifyResult(String result) {}

    @Override
    public void onAccessTokenProduced(String result) {}

    @Override
    public void onAccountIllegal(VerifyAccountPresenterImpl.IllegalType type) {
        // Every IllegalType shows the same message.
        binding.inputPhone.setTip(getString(R.string.acc_illegal));//账号格式不对
    }
}
