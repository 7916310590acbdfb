/*
 * A bottom-docked dialog that reports Wi-Fi and repeater connection quality. Each of two status
 * TextViews shows a signal-bar icon, chosen either from a negative signal level or from a
 * percentage, next to title, subtitle and tip texts and optional sections. OK and cancel taps go
 * to one optional listener with a BUTTON value, and the dialog never dismisses itself. A signal
 * setter called while its view is null parks the value in a field, where Integer.MAX_VALUE means
 * none, and initViewData replays parked values from initView. The fluent setters and preset button
 * pairs return the dialog for chaining; the show toggles return nothing.
 */
package com.belvilix.tip;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;

public class ConnectionStatusDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ConnectionGoodDialog";
    TextView title;
    TextView cancel;
    TextView ok;
    View line;
    private TextView tipMsg1;
    private TextView tipMsg2;
    private TextView tipMsg3;

    void onClickOk() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK);
        }
    }


    void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL);
        }
    }

    public enum BUTTON {
        OK,
        CANCEL
    }

    private TextView repeaterStatus;
    private TextView wifiStatus;
    private TextView statusTitleTxt;
    private TextView statusTitleSubTxt;

    public interface OnDialogClickListener {
        void onDialogClick(ConnectionStatusDialog dialog, View view, BUTTON button);

    }

    public ConnectionStatusDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // The layout is inflated with a null parent, so its root's layout attributes are dropped;
        // setContentView supplies full width and wrap-content height.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout_connection_status, null);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Must follow setContentView so the Dialog's findViewById calls in initView search the new
        // content.
        initView(dialogView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        // The back key can't close it; only an explicit dismiss does, and the click handlers here
        // don't call it.
        setCancelable(false);
    }

    private OnDialogClickListener onDialogClickListener;
    private LinearLayout bad3mLayer;
    private ViewGroup mTopImages;

    private void initView(View dialogView) {
        title = dialogView.findViewById(R.id.dialog_title);
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        statusTitleTxt = dialogView.findViewById(R.id.status_txt_title);
        statusTitleSubTxt = dialogView.findViewById(R.id.status_txt_title_sub);
        tipMsg1 = dialogView.findViewById(R.id.tip_msg_1);
        tipMsg2 = dialogView.findViewById(R.id.tip_msg_2);
        tipMsg3 = dialogView.findViewById(R.id.tip_msg_3);
        bad3mLayer = dialogView.findViewById(R.id.layout2_bad);
        wifiStatus = findViewById(R.id.wifi_network_status);
        repeaterStatus = findViewById(R.id.device_network_status);
        mTopImages = findViewById(R.id.rl_images);
        line = findViewById(R.id.line);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        // Runs last, so every view field is assigned before any parked signal value is applied.
        initViewData();
    }

    /**
     * Integer.MAX_VALUE marks "nothing pending"; a reading equal to it would never be replayed by
     * initViewData.
     */
    private int wifiSignal = Integer.MAX_VALUE;
    private int repeaterSignal = Integer.MAX_VALUE;
    private int wifiSignalPercentage = Integer.MAX_VALUE;
    private int repeaterSignalPercentage = Integer.MAX_VALUE;

    /**
     * Applies each parked value through its public setter. If the views were found, those setters
     * draw instead of parking again.
     */
    private void initViewData() {
        if (wifiSignal != Integer.MAX_VALUE) {
            setWifiStatus(wifiSignal);
        }
        if (repeaterSignal != Integer.MAX_VALUE) {
            setRepeaterStatus(repeaterSignal);
        }

        if (wifiSignalPercentage != Integer.MAX_VALUE) {
            setWifiSignalPercentage(wifiSignalPercentage);
        }
        if (repeaterSignalPercentage != Integer.MAX_VALUE) {
            setRepeaterSignalPercentage(repeaterSignalPercentage);
        }


    }

    /**
     * While the view is missing, the level is only stored for initViewData. Once the view exists,
     * the level is drawn and not stored.
     */
    public void setWifiStatus(int signal) {
        if (wifiStatus == null) {
            Log.e(TAG, "setWifiStatus is not rendered yet");
            this.wifiSignal = signal;
            return;
        }

        setSignalLevel(wifiStatus, signal);
    }

    /**
     * Same park-or-draw rule as setWifiStatus, but for the percentage mapping.
     */
    public void setWifiSignalPercentage(int percentage) {
        if (wifiStatus == null) {
            Log.e(TAG, "setWifiStatus is not rendered yet");
            this.wifiSignalPercentage = percentage;
            return;
        }

        setSignalPercentage(wifiStatus, percentage);
    }

    public void setRepeaterSignalPercentage(int percentage) {

        if (repeaterStatus == null) {
            Log.e(TAG, "setWifiStatus is not rendered yet");
            this.repeaterSignalPercentage = percentage;
            return;
        }

        setSignalPercentage(repeaterStatus, percentage);
    }

    /**
     * Maps a percentage to one of five bar icons at inclusive thresholds of 90, 75, 50 and 30. For
     * example, 80 fails 90 but passes 75, giving signal_length_3, and 29 falls through to
     * signal_length_0. Values above 100 or below 0 simply land in the top or bottom bucket.
     */
    private void setSignalPercentage(TextView textView, int percentage) {
        int id;
        if (percentage >= 90) {
            id = R.drawable.signal_length_4;
        } else if (percentage >= 75) {
            id = R.drawable.signal_length_3;
        } else if (percentage >= 50) {
            id = R.drawable.signal_length_2;
        } else if (percentage >= 30) {
            id = R.drawable.signal_length_1;
        } else {
            id = R.drawable.signal_length_0;
        }
        // The second argument places the icon above the text, and the text is then cleared so only
        // the icon shows.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
        String text = "";
        textView.setText(text);
    }


    /**
     * Unlike setWifiStatus, this stores the level every time, even when it is drawn at once.
     */
    public void setRepeaterStatus(int signal) {
        this.repeaterSignal = signal;
        if (repeaterStatus == null) {
            Log.e(TAG, "setWifiStatus is not rendered yet");
            return;
        }
        setSignalLevel(repeaterStatus, signal);
    }

    /**
     * The null checks let these four text setters run even if the layout lacks the status views.
     * showTipMsg and the section toggles have no such check and need their views present.
     */
    public void setStatusTitleTxt(int res) {
        if (statusTitleTxt != null) {
            statusTitleTxt.setText(res);
        }
    }

    public void setStatusTitleSubTxt(int res) {
        if (statusTitleSubTxt != null) {
            statusTitleSubTxt.setText(res);
        }
    }

    /**
     * The three tip lines always change visibility together.
     */
    public void showTipMsg(boolean show) {
        if (show) {
            tipMsg1.setVisibility(View.VISIBLE);
            tipMsg2.setVisibility(View.VISIBLE);
            tipMsg3.setVisibility(View.VISIBLE);
        } else {
            tipMsg1.setVisibility(View.GONE);
            tipMsg2.setVisibility(View.GONE);
            tipMsg3.setVisibility(View.GONE);
        }
    }

    /**
     * String counterparts of setStatusTitleTxt and setStatusTitleSubTxt, writing to the same two
     * views.
     */
    public void setMsg(String res) {
        if (statusTitleTxt != null) {
            statusTitleTxt.setText(res);
        }
    }

    public void setMsgSub(String res) {
        if (statusTitleSubTxt != null) {
            statusTitleSubTxt.setText(res);
        }
    }
    /**
     * Maps a negative signal level to a bar icon: at least -55 gives four bars, at least -60
     * three, at least -65 two, above -75 one, otherwise none. For example, -62 fails -60 but
     * passes -65, giving signal_length_2. Exactly -75 fails the strict "> -75" test and gets
     * signal_length_0.
     */
    private void setSignalLevel(TextView textView, int signalLevel) {
        int id;
        if (signalLevel >= -55) {
            id = R.drawable.signal_length_4;
        } else if (signalLevel >= -60) {
            id = R.drawable.signal_length_3;
        } else if (signalLevel >= -65) {
            id = R.drawable.signal_length_2;
        } else if (signalLevel > -75) {
            id = R.drawable.signal_length_1;
        } else {
            id = R.drawable.signal_length_0;
        }

        textView.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
        String text = "";
        // Scans SIGNAL_LEVEL from strongest to weakest and takes the first threshold the level
        // reaches. For example, -58 fails -50 and -55 but passes -60 at index 2, giving "75%".
        // Below -75 nothing matches and text stays empty.
        for (int i = 0; i < SIGNAL_LEVEL.length; i++) {
            if (signalLevel >= SIGNAL_LEVEL[i]) {
                text = SIGNAL_LEVEL_PER[i] + "%";
                break;
            }
        }
        // the percentage text is computed but only the icon is shown
        textView.setText("");
    }


    /**
     * Parallel arrays: SIGNAL_LEVEL must stay in descending order and the same length as
     * SIGNAL_LEVEL_PER, since the loop stops at the first match and reads both at index i.
     */
    private static final int[] SIGNAL_LEVEL = {-50, -55, -60, -65, -71, -75};
    private static final int[] SIGNAL_LEVEL_PER = {100, 90, 75, 50, 30, 10};

    public ConnectionStatusDialog hasTitleView(boolean has) {
        title.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Cancel and the divider line share visibility.
     */
    public ConnectionStatusDialog hasButtonCancel(boolean has) {
        cancel.setVisibility(has ? View.VISIBLE : View.GONE);
        line.setVisibility(has ? View.VISIBLE : View.GONE);
        return this;
    }


    public ConnectionStatusDialog setInfoTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public ConnectionStatusDialog setInfoTitle(int title) {
        this.title.setText(title);
        return this;
    }

    public ConnectionStatusDialog setCancelButtonText(int title) {
        this.cancel.setText(title);
        return this;
    }

    public ConnectionStatusDialog setOkButtonText(int title) {
        this.ok.setText(title);
        return this;
    }

    public ConnectionStatusDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }


    /**
     * Routes by id; initView attaches this listener only to OK and cancel.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        }
    }

    public static ConnectionStatusDialog create(Context context) {
        return new ConnectionStatusDialog(context);
    }


    /**
     * Preset button pair: cancel gets the know string, OK gets view_install_guide, and both are
     * tinted blue. The listener still receives them as CANCEL and OK.
     */
    public ConnectionStatusDialog showButtonsIKnowAndViewInstallGuide() {
        setCancelButtonText(R.string.know);
        setOkButtonText(R.string.view_install_guide);
        cancel.setTextColor(getContext().getResources().getColor(R.color.blue));
        ok.setTextColor(getContext().getResources().getColor(R.color.blue));
        return this;
    }

    /**
     * Same pattern, with close on cancel and check_again on OK.
     */
    public ConnectionStatusDialog showButtonsCheckAgainAndIKnow() {
        setCancelButtonText(R.string.close);
        setOkButtonText(R.string.check_again);
        cancel.setTextColor(getContext().getResources().getColor(R.color.blue));
        ok.setTextColor(getContext().getResources().getColor(R.color.blue));
        return this;
    }

    /**
     * Toggles the layout2_bad block; it throws if that id was not found in initView.
     */
    public void show3mLayer(boolean showLayer) {
        if (showLayer) {
            bad3mLayer.setVisibility(View.VISIBLE);
        } else {
            bad3mLayer.setVisibility(View.GONE);
        }
    }


    public void showTopImages(boolean showImages) {
        if (showImages) {
            mTopImages.setVisibility(View.VISIBLE);
        } else {
            mTopImages.setVisibility(View.GONE);
        }
    }


    /**
     * showCancelBtn and showOkButton both set the shared divider line, so its visibility follows
     * whichever was called last. For example, hiding OK after showing cancel also hides the line.
     */
    public void showCancelBtn(boolean showBtn) {
        if (showBtn) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        line.setVisibility(showBtn ? View.VISIBLE : View.GONE);
    }

    public void showOkButton(boolean showBtn) {
        if (showBtn) {
            ok.setVisibility(View.VISIBLE);
        } else {
            ok.setVisibility(View.GONE);
        }
        line.setVisibility(showBtn ? View.VISIBLE : View.GONE);
    }
}
