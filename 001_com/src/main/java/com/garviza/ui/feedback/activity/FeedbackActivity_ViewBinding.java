/*
 * ButterKnife binding that finds the activity's views under a root view, stores them in its
 * fields, and wires clicks to setSelectTime, submit and onClickBack through
 * DebouncingOnClickListener. The clickable views are also kept here, so that unbind can detach
 * their listeners and null every field. Binding runs once in a constructor, and unbind can run
 * only once after it.
 */
package com.garviza.ui.feedback.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velravik.player.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * With no root given, the window's decor view is searched.
     */
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the view is missing or of the wrong type.
        // The quoted description goes into that error message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'title'", TextView.class);
        target.spinner = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.issueSourceSpinner, "field 'spinner'", Spinner.class);
        target.contactInput = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.contactInput, "field 'contactInput'", EditText.class);
        target.detailInput = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.detailInput, "field 'detailInput'", EditText.class);
        // This view is both a field and a click target, so it is found once, cast, and also kept
        // for unbind.
        View view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.selectTimeTxt, "field 'selectTimeTxt' and method 'setSelectTime'");
        target.selectTimeTxt = Utils.castView(view, com.garviza.smarthome.R.id.selectTimeTxt, "field 'selectTimeTxt'", TextView.class);
        selectTimeTxtView = view;
        // DebouncingOnClickListener ignores repeated clicks that come in a rapid burst, so a quick
        // double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSelectTime();
            }
        });
        target.checkBox = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.uploadLogCheckbox, "field 'checkBox'", CheckBox.class);
        target.exList = Utils.findRequiredViewAsType(source, com.garviza.smarthome.R.id.extraMediaList, "field 'exList'", RecyclerView.class);
        // The submit button has no field on the activity; only its click handler is bound.
        view = Utils.findRequiredView(source, com.garviza.smarthome.R.id.submitBtn, "method 'submit'");
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_bar_left_menu_icon, "method 'onClickBack'");
        titleBarLeftMenuIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // target is cleared before the views are released, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.spinner = null;
        target.contactInput = null;
        target.detailInput = null;
        target.selectTimeTxt = null;
        target.checkBox = null;
        target.exList = null;

        // The listeners are removed so that the views no longer reference the target activity.
        selectTimeTxtView.setOnClickListener(null);
        selectTimeTxtView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        titleBarLeftMenuIconView.setOnClickListener(null);
        titleBarLeftMenuIconView = null;
    }

    /**
     * These fields are kept only so that unbind can reach the clickable views.
     */
    private View selectTimeTxtView;
    private View submitBtnView;
    private View titleBarLeftMenuIconView;
}
