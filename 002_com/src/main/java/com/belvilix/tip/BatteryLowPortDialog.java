/*
 * Builds a content-sized dialog that the back key and outside taps cannot close, with a
 * description, an image, a checkbox and two buttons. The constructor installs the inflated layout
 * before initView looks up the views and registers this object as click handler. Tapping either
 * button first saves the checkbox state to PreferencesStore under the application's device id,
 * then reports the button to the one OnDialogClickListener. Chained setters that return the same
 * instance set the texts and the cancel button's visibility.
 */
package com.belvilix.tip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.preferences.PreferencesStore;
import com.garviza.video.plugin.db001.R;

public class BatteryLowPortDialog extends BatteryLowCommonDialog implements View.OnClickListener {
    public enum BUTTON {
        OK, CANCEL, TEXT
    }

    public interface OnDialogClickListener {
        void onDialogClick(BatteryLowPortDialog dialog, View view, BUTTON which);
    }

    TextView cancel;
    View line;
    TextView ok;
    TextView tvDescription;
    /**
     * Starts false, so description taps are ignored until setCanClickText(true) is called.
     */
    boolean canClickText;
    ImageView imageView;
    private CheckBox mCheckBox;

    /**
     * Only one listener is kept; a later onDialogClick call replaces it, and with none set taps
     * still save the preference but report nothing.
     */
    private OnDialogClickListener onDialogClickListener;

    /**
     * The preference is written before the listener runs, so code in the listener that reads it
     * already sees the new value.
     */
    void onClickOk() {
        // A checked box means the dialog should not be shown again for this device
        boolean isChecked = mCheckBox.isChecked();
        PreferencesStore.setShouldShowLowPowerNotifyDialog(getContext(), VelravikApplication.getDeviceId_2(), !isChecked);

        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    /**
     * Saves the same preference as onClickOk, so the checkbox choice is kept whichever button is
     * tapped; for example, a checked box stores false here too.
     */
    void onClickCancel() {
        boolean isChecked = mCheckBox.isChecked();
        PreferencesStore.setShouldShowLowPowerNotifyDialog(getContext(), VelravikApplication.getDeviceId_2(), !isChecked);

        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    void onClickText() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, tvDescription, BUTTON.TEXT);
        }
    }

    public BatteryLowPortDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View contentLayout =
                getLayoutInflater().inflate(R.layout.battery_port_dialog_layout, null);
        // Must come before initView, whose button lookups use Dialog.findViewById on the installed
        // content.
        setContentView(contentLayout, new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(contentLayout);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowParams);
        // Blocks the back key and outside taps, so the only way out for the user is a button,
        // whose handler saves the checkbox choice first.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(View contentLayout) {
        // Unlike BatteryLowLandDialog, no title view is looked up and no image resource is set
        // here, so the image shows whatever the layout defines.
        mCheckBox = contentLayout.findViewById(R.id.cb);
        tvDescription = contentLayout.findViewById(R.id.tv_text_dialog);
        imageView = contentLayout.findViewById(R.id.my_gif);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        tvDescription.setOnClickListener(this);
    }

    public BatteryLowPortDialog setCanClickText(boolean canClickText) {
        this.canClickText = canClickText;
        return this;
    }

    /**
     * Shows or hides the divider together with the cancel button.
     */
    public BatteryLowPortDialog hasButtonCancel(boolean isHave) {

        cancel.setVisibility(isHave ? View.VISIBLE : View.GONE);
        line.setVisibility(isHave ? View.VISIBLE : View.GONE);
        return this;
    }

    public BatteryLowPortDialog setDescription(String description) {
        tvDescription.setText(description);
        return this;
    }

    public BatteryLowPortDialog setDescription(int descriptionRes) {
        tvDescription.setText(descriptionRes);
        return this;
    }

    public BatteryLowPortDialog setcancelButtonText(int cancelRes) {
        cancel.setText(cancelRes);
        return this;
    }

    public BatteryLowPortDialog setokButtonText(int okRes) {
        ok.setText(okRes);
        return this;
    }

    public BatteryLowPortDialog onDialogClick(OnDialogClickListener onDialogClick) {
        onDialogClickListener = onDialogClick;
        return this;
    }

    @Override
    public void onClick(View v) {
        // A description tap is forwarded only when canClickText is true and never writes the
        // preference; other ids are ignored.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        } else if (v.getId() == R.id.tv_text_dialog) {
            if (canClickText) {
                onClickText();
            }
        }
    }

    /**
     * Static shortcut for the constructor, so chained setup can start with create(context).
     */
    public static BatteryLowPortDialog create(Context context) {
        return new BatteryLowPortDialog(context);
    }
}
