/*
 * Lets the user change the password through old, new and confirm fields, each with its own eye
 * toggle. The new password is graded for strength as it is typed, and the save button is enabled
 * only when the inputs agree. Every text change goes through updateCommitButtonState, which reads
 * newPasswordOk as last set by the new-password watcher. Save hides the keyboard and asks
 * ModifyPwdPresenterImpl to check the new password. notifyNewPwd reports that verdict and, on
 * PWD_ACCESS, calls modifyPwd with both fields, whose outcome arrives in notifyModifyPwdState.
 */
package com.velravik.video.personalcenter.view.modifypwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.video.account.presenter.SetPasswordPresenterImpl;
import com.velravik.video.account.view.SetPasswordActivity;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.personalcenter.presenter.modifypwd.ModifyPwdPresenterImpl;
import com.zendanor.video.util.ToastUtil;

public class ModifyPwdActivity extends BaseActivity implements IModifyPwdView {

    private static final String TAG = "ModifyPwdActivity";
    private RelativeLayout titleBar;
    private Button btnCommit;
    private RelativeLayout oldPwdLayout;
    private EditText oldPasswordInput, newPasswordInput, passwordConfirmInput;
    private ImageView imgoldPwdVisible, imgnewPwdVisible, newPasswordConfirmVisibleSwitch;
    private ModifyPwdPresenterImpl modifyPwdPresenter;
    TextView passwordStrengthTipTxt, passwordConfirmTipTxt;
    /**
     * Set by the new-password watcher to true when isWeakPassword rejects nothing, and read by the
     * confirm watcher and updateCommitButtonState; it starts false in onCreate, so the button
     * stays disabled until an acceptable new password is typed.
     */
    private boolean newPasswordOk;
    /**
     * A password that is not weak and has lower case, upper case and a digit counts as strong once
     * it also contains any of these characters.
     */
    private static final String SYMBOLS = "`!@\"$%^*()~=#{}[];':,./?-_+|<>";
    /**
     * Records what the last eye toggle set; each toggle flips its own field based on that field's
     * input type.
     */
    private SetPasswordActivity.PwdVisibility pwdVisibility = SetPasswordActivity.PwdVisibility.INVISIBLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        modifyPwdPresenter = new ModifyPwdPresenterImpl(this);
        newPasswordOk = false;
        initViews();
    }

    private void initViews() {
        // The title bar here is a plain RelativeLayout, so its title text and back icon are found
        // by id and wired by hand.
        titleBar = findViewById(R.id.titlebar);
        TextView tvTitle = titleBar.findViewById(R.id.tv_titlebar_title);
        tvTitle.setText(R.string.changePwd);
        titleBar.findViewById(R.id.img_titlebar_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        passwordStrengthTipTxt = findViewById(R.id.password_strength_tip);
        passwordConfirmTipTxt = findViewById(R.id.password_confirm_tip);
        passwordConfirmInput = findViewById(R.id.new_password_confirm_input);
        newPasswordConfirmVisibleSwitch = findViewById(R.id.new_password_confirm_visible_switch);
        newPasswordConfirmVisibleSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPasswordVisible(newPasswordConfirmVisibleSwitch, passwordConfirmInput);
            }
        });

        oldPasswordInput = findViewById(R.id.old_password_input);
        oldPasswordInput.setHint(R.string.oldPwd);
        oldPasswordInput.setTextColor(getResources().getColor(R.color.color222222));
        imgoldPwdVisible = findViewById(R.id.old_password_visible_switch);
        imgoldPwdVisible.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPasswordVisible(imgoldPwdVisible, oldPasswordInput);
            }
        });
        newPasswordInput = findViewById(R.id.new_password_input);
        newPasswordInput.setHint(R.string.newpwd);
        newPasswordInput.setTextColor(getResources().getColor(R.color.color222222));
        imgnewPwdVisible = findViewById(R.id.new_password_visible_switch);
        imgnewPwdVisible.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPasswordVisible(imgnewPwdVisible, newPasswordInput);
            }
        });
        btnCommit = findViewById(R.id.btn_save);

        // For the old field only emptiness matters, so its watcher just recomputes the button.
        oldPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCommitButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A null sequence disables the button and leaves newPasswordOk and the strength
                // tip as they were.
                if (s == null) {
                    btnCommit.setEnabled(false);
                    return;
                }

                // Example: "abcdefgh" is weak because it is all lower case, so the red tip shows;
                // "abc12345" passes and goes to changePasswordStrengthTip, which picks the
                // mid-strength tip because it has no upper case.
                if (isWeakPassword(s.toString())) {
                    Log.d(TAG, "onTextChanged: isWeakPassword");
                    newPasswordOk = false;
                    passwordStrengthTipTxt.setText(R.string.tip_weak_password);
                    passwordStrengthTipTxt.setTextColor(ModifyPwdActivity.this.getResources().getColor(R.color.red));
                } else {
                    Log.d(TAG, "onTextChanged: isStrongPassword");
                    newPasswordOk = true;
                    changePasswordStrengthTip(s.toString());
                }

                // Recomputed after newPasswordOk changes, so a confirmation typed earlier is
                // compared again against the new value.
                updateCommitButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordConfirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // While the new password is weak this watcher does nothing, leaving the tip and
                // button as the last update set them.
                if (newPasswordOk) {
                    if (TextUtils.equals(newPasswordInput.getText(), passwordConfirmInput.getText())) {
                        passwordConfirmTipTxt.setVisibility(View.GONE);
                        // The button state is recomputed on a match and on a mismatch.
                        updateCommitButtonState();
                    } else {
                        passwordConfirmTipTxt.setVisibility(View.VISIBLE);
                        updateCommitButtonState();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCommit.setOnClickListener(modifyPwdListener());
    }

    /**
     * An empty old password always disables the button. Otherwise the button is enabled only when
     * newPasswordOk holds and the new and confirm texts are equal by content. The mismatch tip
     * shows only when the new password is acceptable but differs from the confirmation. Example:
     * old "x", new "Abcdefg1", confirm "Abcdefg" makes the tip visible and the button disabled and
     * gray.
     */
    private void updateCommitButtonState() {
        if (TextUtils.isEmpty(oldPasswordInput.getText())) {
            btnCommit.setEnabled(false);
            btnCommit.setTextColor(getResources().getColor(R.color.gray));
            return;
        }

        if (newPasswordOk) {
            if (TextUtils.equals(newPasswordInput.getText(), passwordConfirmInput.getText())) {
                btnCommit.setEnabled(true);
                btnCommit.setTextColor(getResources().getColor(R.color.dark_grey));
                passwordConfirmTipTxt.setVisibility(View.GONE);
                return;
            } else {
                passwordConfirmTipTxt.setVisibility(View.VISIBLE);
            }
        } else {
            passwordConfirmTipTxt.setVisibility(View.GONE);
        }

        btnCommit.setEnabled(false);
        btnCommit.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Called only for passwords that already passed isWeakPassword, so it chooses between the
     * strong tip in green and the mid tip in dark yellow.
     */
    private void changePasswordStrengthTip(String password) {
        if (isStrongPassword(password)) {
            passwordStrengthTipTxt.setText(R.string.tip_strong_password);
            passwordStrengthTipTxt.setTextColor(getResources().getColor(com.garviza.veiws.R.color.green));
        } else {
            passwordStrengthTipTxt.setText(R.string.tip_mid_strength_password);
            passwordStrengthTipTxt.setTextColor(getResources().getColor(R.color.dark_yellow));
        }
    }

    /**
     * Strong means not weak, with at least one lower-case letter, one upper-case letter and one
     * digit, plus at least one character from SYMBOLS. Example: "Abcdefg1" fails only the symbol
     * step and is graded mid; "Abcdefg1!" returns true.
     */
    private boolean isStrongPassword(String password){
        if (isWeakPassword(password)) {
            return false;
        }

        // String.matches must match the whole string, hence the .* before and after each character
        // class.
        if (!password.matches(".*[a-z]+.*") || !password.matches(".*[A-Z]+.*") || !password.matches(".*\\d+.*")) {
            Log.d(TAG, "isStrongPassword: 没有同时含有大小写数字");

            return false;
        }
        Log.d(TAG, "isStrongPassword: 大小写");

        String symbol = SYMBOLS;
        // Loops over the pieces split("") produces from SYMBOLS and returns true on the first
        // piece the password contains.
        for (String c : symbol.split("")) {
            if (password.contains(c)) {
                Log.d(TAG, "isMidStrengthPassword: c=" + c);

                return true;
            }
        }
        Log.d(TAG, "isStrongPassword: 没有符号");

        return false;
    }

    /**
     * Weak means fewer than 8 characters, or made only of lower-case letters, only of upper-case
     * letters, or only of digits. Example: "1234567" is weak by length, "12345678" is weak as
     * digits only, and "abc12345" is not weak.
     */
    private boolean isWeakPassword(String password) {
        if (password.length() < 8) {
            return true;
        }

        if (password.matches("^[a-z]+$")) {
            return true;
        }

        if (password.matches("^[A-Z]+$")) {
            return true;
        }

        if (password.matches("^\\d+$")) {
            return true;
        }

        return false;
    }

    private void setPasswordVisible(ImageView imgPasswordVisible, EditText passwordInput) {
        // Masking with TYPE_MASK_VARIATION isolates the variation bits whatever class flags the
        // field carries; any variation other than visible-password switches the field to visible.
        if ((passwordInput.getInputType() & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            pwdVisibility = SetPasswordActivity.PwdVisibility.VISIBLE;
            imgPasswordVisible.setImageResource(R.drawable.eye_on);

            // pwd input type: visible
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pwdVisibility = SetPasswordActivity.PwdVisibility.INVISIBLE;
            imgPasswordVisible.setImageResource(R.drawable.eye_off);

            // pwd input type: invisible
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // reset cursor
        Editable text = passwordInput.getText();
        // After the input type change, the cursor is placed after the last character; Selection
        // needs Spannable text, so other text is left alone.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    private OnClickListener modifyPwdListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden through newPasswordInput's window token; checkNewPwd then
                // validates only the new password, and the old one is sent later from
                // notifyNewPwd.
                hideInput();
                modifyPwdPresenter.checkNewPwd(newPasswordInput.getText().toString());
            }
        };
    }

    @Override
    public void oldPwdTrue(boolean exitFlag) {
        if (exitFlag) {
            modifyPwdPresenter.checkNewPwd(newPasswordInput.getText().toString());
        } else {
            Toast.makeText(ModifyPwdActivity.this, R.string.oldpwd_incorrect, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void notifyModifyPwdState(String resString) {
        // Only the literal "SUCCESS" closes the screen; any other string is shown to the user as
        // it is.
        if (resString.equals("SUCCESS")) {
            Toast.makeText(ModifyPwdActivity.this, getString(R.string.change_pwd_success), Toast.LENGTH_SHORT).show();
            ModifyPwdActivity.this.finish();
        } else {
            Toast.makeText(ModifyPwdActivity.this, resString, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void notifyNewPwd(SetPasswordPresenterImpl.IllegalType newPwdResult) {
        if (newPwdResult == SetPasswordPresenterImpl.IllegalType.PWD_LESS6) {
            ToastUtil.showToast(getApplicationContext(), R.string.password_login_error_tips_less6);
        } else if (newPwdResult == SetPasswordPresenterImpl.IllegalType.PWD_MORE20) {
            ToastUtil.showToast(getApplicationContext(), R.string.password_login_error_tips_more20);
        } else if (newPwdResult == SetPasswordPresenterImpl.IllegalType.PWD_NULL) {
            ToastUtil.showToast(getApplicationContext(), R.string.pwd_null);
        } else if (newPwdResult == SetPasswordPresenterImpl.IllegalType.PWD_ACCESS) {
            modifyPwdPresenter.modifyPwd(oldPasswordInput.getText().toString(), newPasswordInput.getText().toString());
        }
    }

    /**
     * Closes the soft keyboard so the toasts and the result are not hidden behind it.
     */
    private void hideInput(){
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow( newPasswordInput.getWindowToken(), 0);
    }
}
