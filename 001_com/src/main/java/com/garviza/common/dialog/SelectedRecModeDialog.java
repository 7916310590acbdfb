/*
 * Shows a dialog at the bottom of the screen with two radio buttons for choosing one of the two
 * SelectedRecMode values. The constructor's mode is shown as checked, each button click updates
 * mItem, and the submit button dismisses the dialog and passes mItem to the listener. The item
 * labels use one of two text pairs, depending on ProductFeature's isSupportRecMode2.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.common.R;
import com.velravik.sdk.utils.device.ProductFeature;

public class SelectedRecModeDialog extends BaseDialog {

    private RadioButton rbAllRec;
    private RadioButton rbAlarmRec;
    private TextView txtAllRec;
    private TextView txtAlarmRec;
    private TextView tvSubmit;

    private ModeCallback listener;

    private SelectedRecMode mItem = SelectedRecMode.ALL_REC;

    public SelectedRecModeDialog(@NonNull Context context, SelectedRecMode mItem) {
        super(context);
        this.mItem = mItem;
        configView();
    }

    /**
     * setSelectedItem runs after initView, because it checks the buttons that initView looks up.
     */
    private void configView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_selected_rec_mode, null);
        setContentView(view, new ViewGroup.LayoutParams(-1, -2));

        initView(view);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;

        // Padding of dp12 on the sides and bottom leaves a gap between the dialog and the screen
        // edges.
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dp12);
        getWindow().getDecorView().setPadding(padding, 0, padding, padding);
        getWindow().setAttributes(layoutParams);

        setSelectedItem(mItem);
    }

    private void initView(View view) {
        rbAllRec = view.findViewById(R.id.cbAllRec);
        rbAlarmRec = view.findViewById(R.id.cbAlarmRec);

        txtAllRec = view.findViewById(R.id.tvAllRecItem);
        txtAlarmRec = view.findViewById(R.id.tvAlarmRecItem);


        rbAllRec.setOnClickListener(v -> updateRecButton(true));
        rbAlarmRec.setOnClickListener(v -> updateRecButton(false));

        if (ProductFeature.get().isSupportRecMode2()) {
            txtAllRec.setText(R.string.service_mode_continuous_new);
            txtAlarmRec.setText(R.string.service_mode_event_new);
        } else {
            txtAllRec.setText(R.string.record_all);
            txtAlarmRec.setText(R.string.record_alarm);
        }

        tvSubmit = view.findViewById(R.id.tvSubmit);
        // Dismisses only while the dialog is showing, then reports mItem; with no listener set,
        // the button just closes the dialog.
        tvSubmit.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
            if (listener != null)
                listener.onModeSelected(mItem);
        });
    }

    /**
     * Sets both buttons explicitly so exactly one stays checked; true selects ALL_REC and false
     * selects ALARM_REC.
     */
    private void updateRecButton(boolean updated) {
        mItem = updated ? SelectedRecMode.ALL_REC : SelectedRecMode.ALARM_REC;
        rbAllRec.setChecked(updated);
        rbAlarmRec.setChecked(!updated);
    }

    /**
     * Any value other than ALL_REC, null included, ends up as ALARM_REC, because updateRecButton
     * overwrites mItem.
     */
    public void setSelectedItem(SelectedRecMode item) {
        mItem = item;
        boolean isAllRec = item == SelectedRecMode.ALL_REC;
        updateRecButton(isAllRec);
    }

    /**
     * Only applies the theme: configView is not called, so no layout is inflated and the view
     * fields stay null.
     */
    public SelectedRecModeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnSelectedModeListener(ModeCallback callback) {
        this.listener = callback;
    }

    public enum SelectedRecMode {
        ALL_REC,
        ALARM_REC
    }

    public interface ModeCallback {
        void onModeSelected(SelectedRecMode mode);
    }
}
