/*
 * Edits the account nickname. The field is filled from the launching intent's nickname. Each edit
 * enables or dims the title-bar save text. On save, the text goes through a character check and
 * then to AccountAliasPresenter. The presenter answers through onAccountAliasResult, which on
 * "SUCCESS" returns the trimmed nickname and the incoming MODIFIED_TYPE to the caller and closes
 * the screen. The title-bar save text and the bottom save button run the same check and the same
 * request. initViews must run before fillNicknameFromIntent, because initViews assigns
 * nicknameEdit.
 */
package com.garviza.app.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.appalcidae.R;
import com.lanlevio.adapter.lemon.AccountAliasPresenter;
import com.lanlevio.adapter.lemon.AccountAliasContract;
import com.lanlevio.adapter.lemon.TextContentChecker;
import com.lanlevio.adapter.lemon.ToastHelper;

/**
 * 设置别名
 *
 */
public class AppSetAliasActivity extends BaseAppActivity implements AccountAliasContract.View {

    /**
     * Accepts tab, line feed, carriage return and the ranges allowed in XML text. The argument is
     * a single UTF-16 char, so a surrogate half (0xD800 to 0xDFFF), such as either half of an
     * emoji, falls outside every range and is rejected, as are 0xFFFE and 0xFFFF.
     */
    public static boolean isValidXmlChar(char c) {
        return c == 0x9 ||
               c == 0xA ||
               c == 0xD ||
               (c >= 0x20   && c <= 0xD7FF )||
               (c >= 0xE000 && c <= 0xFFFD ) ||
               (c >= 0x10000 && c <= 0x10FFFF);
    }

    public static boolean containsInvalidChar(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!isValidXmlChar(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigned in initViews and read by the listeners, through getNicknameEdit, and by the result
     * handler.
     */
    public EditText nicknameEdit;
    public Button saveButton;
    /**
     * Taken from the launching intent's MODIFIED_TYPE extra, or 0 when that extra is absent, and
     * echoed back unchanged in the result intent.
     */
    public int modifiedType = 0;
    public AccountAliasPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_set_alias);
        // The presenter holds this activity as its view and reports the outcome through
        // onAccountAliasResult.
        presenter = new AccountAliasPresenter(this);
        modifiedType = getCurrentIntent().getIntExtra("MODIFIED_TYPE", 0);
        initViews();
        // Must come after initViews, which looks up nicknameEdit.
        fillNicknameFromIntent();
    }

    public final void fillNicknameFromIntent() {
        nicknameEdit.setText(getIntent().getStringExtra("nickname"));
        // Puts the cursor after the last character, so typing appends to the existing nickname.
        nicknameEdit.setSelection(nicknameEdit.getText().length());
    }

    public final void initViews() {
        setNeedUpdateWidthView(findViewById(R.id.nickname));
        ConstraintLayout titleBar = findViewById(R.id.layout_title_bar);
        TextView titleTextView = titleBar.findViewById(R.id.tv_title);
        titleTextView.setText(R.string.nickname_set);
        ImageView leftIcon = titleBar.findViewById(R.id.iv_left_icon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView rightText = titleBar.findViewById(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.save);
        rightText.setTextColor(getResources().getColor(R.color.blue_27));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save check only rejects empty text and chars outside the XML ranges. The
                // special-symbol, emoji and all-space checks in the text watcher only decide
                // whether this text is enabled.
                if (validateNickname(AppSetAliasActivity.this, getNicknameEdit(AppSetAliasActivity.this).getText().toString())){
                    getPresenter(AppSetAliasActivity.this).setAccountAlias(getNicknameEdit(AppSetAliasActivity.this).getText().toString());
                }else {
                    ToastHelper.showShortRes(AppSetAliasActivity.this.getApplicationContext(), R.string.alias_pattern_error);
                }
            }
        });

        RelativeLayout nicknameItemLayout = findViewById(R.id.nickname);
        nicknameEdit = nicknameItemLayout.findViewById(R.id.edt_acc_item);
        ImageView deleteIcon = nicknameItemLayout.findViewById(R.id.img_right);
        deleteIcon.setBackgroundResource(R.mipmap.ic_close);
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires onTextChanged with empty text, which dims the title-bar
                // save text and shows the minimum-length tip.
                getNicknameEdit(AppSetAliasActivity.this).setText("");
            }
        });
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 这里没有什么需要做的
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // True here means the title-bar save text gets enabled. It becomes true only when
                // neither a special character nor an emoji is found; the later checks can only
                // turn it back to false.
                boolean isSpecialSymbols = false;
                // 含有不支持的字符时，限制保存
                if (TextContentChecker.containsSpecialChar(s.toString()) || TextContentChecker.containsEmoji(s.toString())) {
                    isSpecialSymbols = false;
                    ToastHelper.showShortWithContext(getApplicationContext(), getString(R.string.special_symbols_not_supported));
                } else {
                    isSpecialSymbols = true;
                }
                boolean isSpaces = false;
                // 不能只输入空格
                if (s.length() > 0 && s.charAt(0) == ' ') {
                    int i;
                    for (i = 0; i < s.length(); i++) {
                        if (s.charAt(i) == ' ') {
                            continue;
                        }
                        break;
                    }
                    if (i == s.length()) {
                        isSpaces = true;
                    }
                    if (isSpaces) {
                        ToastHelper.showShortWithContext(getApplicationContext(), getString(R.string.only_spaces_not_supported));
                        isSpecialSymbols = false;
                    }
                }

                // Empty text always blocks saving and shows the minimum-length tip, whatever the
                // earlier checks decided.
                if (s.length() <= 0) {
                    isSpecialSymbols = false;
                    ToastHelper.showShortWithContext(getApplicationContext(), getString(R.string.set_name_min_tip));
                }

                // Only the title-bar text is toggled here; saveButton keeps its state and still
                // runs its own check on click.
                if (isSpecialSymbols) {
                    rightText.setEnabled(true);
                    rightText.setAlpha(1f);
                } else {
                    rightText.setEnabled(false);
                    rightText.setAlpha(0.5f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 这里没有什么需要做的
            }
        });

        saveButton = findViewById(R.id.btn_saveAlias);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateNickname(AppSetAliasActivity.this, getNicknameEdit(AppSetAliasActivity.this).getText().toString())){
                    getPresenter(AppSetAliasActivity.this).setAccountAlias(getNicknameEdit(AppSetAliasActivity.this).getText().toString());
                }else {
                    ToastHelper.showShortRes(AppSetAliasActivity.this.getApplicationContext(), R.string.alias_pattern_error);
                }
            }
        });
    }

    /**
     * Returns false for null or empty text; otherwise returns true unless containsInvalidChar
     * finds a rejected char. Text made only of spaces passes this check.
     */
    public final boolean isValidNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return false;
        }
        return !containsInvalidChar(nickname);
    }

    @Override
    public void onAccountAliasResult(String result) {
        // Any other result string is shown verbatim as a short toast, and the screen stays open.
        if (result.equals("SUCCESS")) {
            Intent intent = new Intent();
            intent.putExtra("MODIFIED_TEXT",
                    nicknameEdit.getText().toString().trim());
            intent.putExtra("MODIFIED_TYPE", modifiedType);
            setResult(RESULT_OK, intent);
            ToastHelper.showShortRes(getApplicationContext(), R.string.set_alias_success);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static accessors through which the anonymous listeners reach the activity's fields.
     */
    public static EditText getNicknameEdit(AppSetAliasActivity activity) {
        return activity.nicknameEdit;
    }

    public static boolean validateNickname(AppSetAliasActivity activity, String nickname) {
        return activity.isValidNickname(nickname);
    }

    public static AccountAliasPresenter getPresenter(AppSetAliasActivity activity) {
        return activity.presenter;
    }
}
