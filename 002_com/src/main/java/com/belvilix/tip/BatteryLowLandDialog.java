/*
 * Builds a centered, content-sized dialog from an inflated layout with a title, a description, an
 * image picked by system language and two buttons, set up through chained setters that each return
 * the same instance. The constructor installs the layout, then initView looks up the views and
 * registers this object as click handler for both buttons and the description. onClick maps the
 * tapped view's id to a BUTTON value and passes it, with the dialog and the view, to the one
 * registered OnDialogClickListener. No click handler here dismisses the dialog; the listener gets
 * the dialog so it can do that itself.
 */
package com.belvilix.tip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.utils.LanguageUtil;

public class BatteryLowLandDialog extends BatteryLowCommonDialog implements View.OnClickListener {
    /**
     * Tells the listener which view was tapped; TEXT is reported only while description clicks are
     * enabled.
     */
    public enum BUTTON {
        OK, CANCEL, TEXT
    }

    public interface OnDialogClickListener {
        void onDialogClick(BatteryLowLandDialog dialog, View view, BUTTON which);
    }

    TextView title;
    TextView cancel;
    View line;
    TextView ok;
    TextView tvDescription;
    /**
     * Java's default of false means description taps are ignored until setCanClickText(true) is
     * called.
     */
    boolean canClickText;
    ImageView imageView;

    /**
     * Only one listener is kept: a later onDialogClick call replaces it, and with none set every
     * tap does nothing.
     */
    private OnDialogClickListener onDialogClickListener;

    void onClickOk() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }

    void onClickCancel() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    void onClickText() {
        if (null != onDialogClickListener) {
            onDialogClickListener.onDialogClick(this, tvDescription, BUTTON.TEXT);
        }
    }

    public BatteryLowLandDialog(Context context) {
        super(context, R.style.common_dialog_style);

        View contentLayout =
                getLayoutInflater().inflate(R.layout.battery_land_dialog_layout, null);
        // Must run before initView, because the button lookups there go through
        // Dialog.findViewById, which searches the installed content and would find nothing
        // earlier.
        setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(contentLayout);
        // Clears the window background so only the layout draws; width is then set to WRAP_CONTENT
        // and gravity to center, so the window fits the content and sits in the middle of the
        // screen.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(windowParams);
    }

    private void initView(View contentLayout) {
        title = contentLayout.findViewById(R.id.tv_title_dialog);
        tvDescription = contentLayout.findViewById(R.id.tv_text_dialog);
        imageView= contentLayout.findViewById(R.id.my_gif);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        line = findViewById(R.id.id_line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        tvDescription.setOnClickListener(this);

        // The image is chosen once, here: a Chinese system gets icon_low_battery and any other
        // language gets icon_low_battery_en; a later language change does not update it.
        if (LanguageUtil.isChineseSystem(getContext())) {
            imageView.setImageResource(R.drawable.icon_low_battery);
        }else{
            imageView.setImageResource(R.drawable.icon_low_battery_en);
        }
    }


    public BatteryLowLandDialog setCanClickText(boolean canClickText) {

        this.canClickText = canClickText;
        return this;

    }

    public BatteryLowLandDialog hasTitleView(boolean isHave) {

        title.setVisibility(isHave ? View.VISIBLE : View.GONE);
        return this;

    }

    /**
     * Shows or hides the divider together with the cancel button, so neither is left on screen
     * without the other.
     */
    public BatteryLowLandDialog hasButtonCancel(boolean isHave) {

        cancel.setVisibility(isHave ? View.VISIBLE : View.GONE);
        line.setVisibility(isHave ? View.VISIBLE : View.GONE);
        return this;
    }

    public BatteryLowLandDialog setInfoTitle(String infoTitle) {

        title.setText(infoTitle);
        return this;

    }

    public BatteryLowLandDialog setInfoTitle(int infoTitleRes) {

        title.setText(infoTitleRes);
        return this;
    }

    public BatteryLowLandDialog setDescription(String description) {

        tvDescription.setText(description);
        return this;

    }

    public BatteryLowLandDialog setDescription(int descriptionRes) {

        tvDescription.setText(descriptionRes);
        return this;

    }

    public BatteryLowLandDialog setcancelButtonText(int cancelRes) {

        cancel.setText(cancelRes);
        return this;
    }

    public BatteryLowLandDialog setokButtonText(int okRes) {

        ok.setText(okRes);
        return this;
    }

    public BatteryLowLandDialog onDialogClick(OnDialogClickListener onDialogClick) {
        onDialogClickListener = onDialogClick;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id; a description tap is forwarded only when canClickText is
        // true, otherwise it is dropped, and any other id is ignored.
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
     * Static shortcut for the constructor, so setup can be one chain, for example
     * create(context).setDescription(res).onDialogClick(listener).
     */
    public static BatteryLowLandDialog create(Context context) {
        return new BatteryLowLandDialog(context);
    }
}
