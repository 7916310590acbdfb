/*
 * Collects an account and a password and passes them to BindAccPresenterImpl.combineGarvizaAcc,
 * which answers through the IBindAccview callbacks this class implements. The caller starts it for
 * a result and learns the outcome from the result code: RESULT_OK after onCombineGarvizaAcc, or
 * RESULT_CANCELED when the user leaves by either back path. Two text watchers keep the submit
 * button enabled only while both fields hold text. On a failed combine the screen stays open and
 * shows the presenter's message.
 */
package com.belvilix.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.account.presenter.BindAccPresenterImpl;
import com.belvilix.account.view.IBindAccview;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.ToastUtil;

import java.util.Map;

public class BindAccActivity extends DoorBellBaseActivity implements IBindAccview {
    @BindView(R.id.et_acc)
    EditText edtAcc;
    @BindView(R.id.et_pwd)
    EditText edtPwd;
    @BindView(R.id.btn_next)
    Button btnCommit;
    public static int BIND_ACC_REQUEST = 1006;

    /**
     * Starts the screen for a result, so the caller's onActivityResult gets requestCode together
     * with the result code this activity sets.
     */
    public static void startActivity(Activity activity, int  requestCode) {
        Intent intent = new Intent(activity, BindAccActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private BindAccPresenterImpl bindAccPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_acc);
        // Binding must come first, because addEdtTextWatcher uses edtAcc, edtPwd and btnCommit,
        // which stay null until bound.
        ButterKnife.bind(this);
        bindAccPresenter = new BindAccPresenterImpl(this);
        addEdtTextWatcher();
    }

    @OnClick(R.id.btn_back)
    void onClickTitleBack() {
        // Reports cancel and hands over to DoorBellActivityStack.clearAll; this handler does not
        // call finish itself.
        setResult(RESULT_CANCELED);
        DoorBellActivityStack.clearAll();
    }

    @OnClick(R.id.btn_next)
    void onClickCommit() {
        // Each submit creates a new trace id and passes it to the presenter with the request.
        int traceId = BaseRequest.createTraceId();
        bindAccPresenter.combineGarvizaAcc(traceId, edtAcc.getText().toString().contains("@")?1:2, "86",
                edtAcc.getText().toString().toString(), edtPwd.getText().toString().toString(), "","");
    }

    @Override
    public void onBackPressed() {
        // Takes the same exit path as the title back button: a cancel result, then
        // DoorBellActivityStack.clearAll.
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        DoorBellActivityStack.clearAll();
    }

    @Override
    public void onCombineGarvizaAcc() {
        // Sets RESULT_OK before finish so the caller sees success.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onErrorCombineGarvizaAcc(String msg) {
        // Uses the application context for the toast; the fields keep their text so the user can
        // retry.
        ToastUtil.showToast(VelravikApplication.mContext, msg);
    }

    /**
     * Both watchers apply the same check to both fields, so the button reflects whichever field
     * changed. Whitespace-only input counts as non-empty.
     */
    private void addEdtTextWatcher() {
        edtAcc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For example, with account "a" and an empty password the button is disabled, and
                // typing one password character enables it.
                btnCommit.setEnabled(!edtAcc.getText().toString().isEmpty() && !edtPwd.getText().toString().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                btnCommit.setEnabled(!edtAcc.getText().toString().isEmpty() && !edtPwd.getText().toString().isEmpty());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int errorCode, String message) {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int errorCode, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }
}
