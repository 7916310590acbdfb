/*
 * Binds InputVerifycodeActivity's annotated fields to the views in its layout and wires the commit
 * and return-to-login clicks to the matching methods. unbind reverses this so the activity no
 * longer holds the views or their listeners.
 */
package com.velravik.video.account.view;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class InputVerifycodeActivity_ViewBinding implements Unbinder {
    private InputVerifycodeActivity target;

    private View view7f0a024c;

    private View view7f0a09d3;

    /**
     * Uses the window's decor view as the search root, so setContentView must have run before
     * binding.
     */
    public InputVerifycodeActivity_ViewBinding(InputVerifycodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InputVerifycodeActivity_ViewBinding(final InputVerifycodeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with a message naming the field if the id is missing or the
        // view has a different type.
        target.inputcodeLayout = Utils.findRequiredViewAsType(source, R.id.activity_inputcode, "field 'inputcodeLayout'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'tvTitle'", TextView.class);
        target.edtLayout = Utils.findRequiredViewAsType(source, R.id.edt_layout, "field 'edtLayout'", RelativeLayout.class);
        target.tvAcc = Utils.findRequiredViewAsType(source, R.id.tv_sent_acc, "field 'tvAcc'", TextView.class);
        target.edtVerifycode = Utils.findRequiredViewAsType(source, R.id.edt_enter_code, "field 'edtVerifycode'", AutoCompleteTextView.class);
        target.btnResend = Utils.findRequiredViewAsType(source, R.id.btn_resend, "field 'btnResend'", Button.class);
        // The commit view is both a field and a click target, so it is looked up once, cast, and
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'commit'");
        target.btnCommit = Utils.castView(view, R.id.commit, "field 'btnCommit'", TextView.class);
        view7f0a024c = view;
        // The debouncing listener drops rapid repeated taps before calling commit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commit();
            }
        });
        view = Utils.findRequiredView(source, R.id.return_tologin, "field 'returnLoginLayout' and method 'returnToLogin'");
        target.returnLoginLayout = Utils.castView(view, R.id.return_tologin, "field 'returnLoginLayout'", RelativeLayout.class);
        view7f0a09d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.returnToLogin();
            }
        });
        target.illegalLayout = Utils.findRequiredViewAsType(source, R.id.ilegal_layout, "field 'illegalLayout'", RelativeLayout.class);
        target.tvIllegal = Utils.findRequiredViewAsType(source, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
    }

    /**
     * A second call throws, because target is cleared on the first call.
     */
    @Override
    public void unbind() {
        InputVerifycodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputcodeLayout = null;
        target.tvTitle = null;
        target.edtLayout = null;
        target.tvAcc = null;
        target.edtVerifycode = null;
        target.btnResend = null;
        target.btnCommit = null;
        target.returnLoginLayout = null;
        target.illegalLayout = null;
        target.tvIllegal = null;

        // Listeners are removed so the views no longer reach the activity through them.
        view7f0a024c.setOnClickListener(null);
        view7f0a024c = null;
        view7f0a09d3.setOnClickListener(null);
        view7f0a09d3 = null;
    }
}
