/*
 * Lets the user edit a nickname: the field is prefilled from the launching intent's "nickname"
 * extra, the save button is enabled only while the field has text, and a tap checks the text
 * before passing it to the presenter. The presenter answers through notifySetAliasState. On
 * "SUCCESS" the activity returns RESULT_OK with the new text and the MODIFIED_TYPE it was launched
 * with, then closes. initviews must run before setDefault, because setting the text fires the
 * watcher, which touches btnSave.
 */
package com.velravik.video.personalcenter.view.setalias;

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

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.personalcenter.presenter.setalias.SetAliasPresenterImpl;
import com.velravik.video.util.StringUtils;
import com.zendanor.video.util.ToastUtil;

public class SetAliasActivity extends BaseActivity implements ISetAliasView {

    private RelativeLayout titleBar;
    private RelativeLayout nickNamaLayout;
    private Button btnSave;
    private EditText edtNickname;
    /**
     * Read once from the launching intent, 0 if absent, and returned unchanged in the result
     * intent.
     */
    private int MODIFIED_TYPE;
    private SetAliasPresenterImpl setAliasPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alias);
        setAliasPresenter = new SetAliasPresenterImpl(this);
        MODIFIED_TYPE = getCurrentIntent().getIntExtra("MODIFIED_TYPE", 0);
        initviews();
        setDefault();
    }

    private void initviews() {
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        TextView tvTitle = (TextView) titleBar.findViewById(R.id.tv_titlebar_title);
        tvTitle.setText(R.string.nickname);
        ImageView imgLeft = (ImageView) titleBar.findViewById(R.id.img_titlebar_left);
        imgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetAliasActivity.this.finish();
            }
        });
        nickNamaLayout = (RelativeLayout) findViewById(R.id.nickname);
        edtNickname = (EditText) findViewById(R.id.edt_acc_item);
        ImageView imgRightclose = (ImageView) nickNamaLayout.findViewById(R.id.img_right);
        imgRightclose.setBackgroundResource(R.drawable.close);
        imgRightclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                edtNickname.setText("");
            }
        });

        // Both callbacks apply the same rule: empty text disables the save button and greys it,
        // and any text enables it. btnSave is assigned only after this listener is attached, which
        // works because no text changes until setDefault runs after initviews.
        edtNickname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(edtNickname.getText().toString())) {
                    btnSave.setEnabled(false);
                    btnSave.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    btnSave.setEnabled(true);
                    btnSave.setTextColor(getResources().getColor(R.color.dark_grey));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(edtNickname.getText().toString())) {
                    btnSave.setEnabled(false);
                    btnSave.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    btnSave.setEnabled(true);
                    btnSave.setTextColor(getResources().getColor(R.color.dark_grey));

                }
            }
        });
        btnSave = (Button) findViewById(R.id.btn_saveAlias);
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button is already disabled for empty text, but checkAliasPattern checks
                // emptiness again and also rejects flagged characters, showing an error toast
                // instead of calling the presenter.
                if (checkAliasPattern(edtNickname.getText().toString())) {
                    setAliasPresenter.setAlias(edtNickname.getText().toString());
                } else {
                    ToastUtil.showToast(HQApplication.mContext, R.string.alias_pattern_error);
                }
            }
        });
    }

    private boolean checkAliasPattern(String aliasName) {

        if (TextUtils.isEmpty(aliasName)) {
            return false;
        } else if (containsEmoji(aliasName)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true as soon as one char falls outside the ranges isEmojiCharacter accepts, and
     * false for an empty string. It scans UTF-16 chars, so a character beyond the Basic
     * Multilingual Plane appears as surrogates in 0xD800–0xDFFF, which fall outside every range.
     * For "a😀", 'a' (0x61) passes and the high surrogate 0xD83D returns true.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD, so the caller flags other control
     * chars, surrogates and 0xFFFE/0xFFFF.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    private void setDefault() {
        // A missing extra leaves the field empty, which the watcher turns into a disabled save
        // button. Moving the selection to the end puts the cursor after the prefilled text.
        edtNickname.setText(getIntent().getStringExtra("nickname"));
        edtNickname.setSelection(edtNickname.getText().length());
    }

    @Override
    public void notifySetAliasState(String aliasString) {
        // Only the exact string "SUCCESS" counts as success. Any other value is shown verbatim as
        // a short toast, and the screen stays open.
        if (aliasString.equals("SUCCESS")) {
            Intent it = new Intent();
            it.putExtra("MODIFIED_TEXT", StringUtils.getEdtText(edtNickname));
            it.putExtra("MODIFIED_TYPE", MODIFIED_TYPE);
            setResult(RESULT_OK, it);
            ToastUtil.showToast(getApplicationContext(), R.string.set_alias_success);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), aliasString, Toast.LENGTH_SHORT).show();
        }

    }
}
