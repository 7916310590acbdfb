/*
 * Bottom-anchored dialog that lets the user pick a volume percentage on a seek bar, optionally
 * snapped to multiples of ten. currentVolume is the single value shared by the seek bar listener,
 * the percentage label, getVolume and both callbacks. Dragging updates the value and the label,
 * releasing the thumb reports onVolumeChanged, and the OK button reports onVolumeConfirmed without
 * dismissing. The constructor sets the content and window layout before initView, so the views are
 * bound once construction finishes; create also sets a title.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.utils.LogUtil;

import java.util.Objects;

public class VolumeDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "VolumeDialog";

    /**
     * Public and read on every progress change, so switching it takes effect from the next
     * movement of the thumb.
     */
    public boolean openStep10 = true; // 默认步进10%
    private VolumeChangeListener callback;
    private TextView titleTv;
    private AppCompatSeekBar seekBar;
    private TextView volumeTv;
    private Button okBtn;
    /**
     * Records the progress when a drag starts; it is only written to the log.
     */
    private int lastVolume = 100;
    private int currentVolume = 100;
    private ProgressBar progressBar;


    /**
     * @param context Context.
     */
    public VolumeDialog(Context context) {
        super(context, R.style.common_dialog_style);

        /** 注意此处要放在show之前 */
        final View view = getLayoutInflater().inflate(R.layout.setting_volume_dialog, null);

        // 设置Content前设定
        setContentView(view, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

        final Window dialogWindow = getWindow();
        Objects.requireNonNull(dialogWindow).setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams dialogWindowAttr = getWindow().getAttributes();
        dialogWindowAttr.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindowAttr.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(dialogWindowAttr);

        // Runs after setContentView, which the dialog-level findViewById calls for the progress
        // bar and the seek bar need.
        initView(view);
    }

    public static VolumeDialog create(@NonNull Context context, String title) {
        VolumeDialog dialog = new VolumeDialog(context);
        dialog.setAlarmTitle(title);
        return dialog;
    }

    private void initView(View view) {
        titleTv = view.findViewById(R.id.velravik_setting_alarm_popup_title);
        volumeTv = view.findViewById(R.id.tv_volume);
        progressBar = findViewById(R.id.progress);
        seekBar = findViewById(R.id.seek_bar2);
        // currentVolume is already 100 here, so the listener's guard ignores any change event this
        // causes, and the label is not written yet.
        seekBar.setProgress(currentVolume);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Needed because setProgress below fires this listener again with the snapped
                // value; an equal value returns at once instead of recursing. As a result, moving
                // to the current value changes nothing.
                if (currentVolume == progress) return;
                if (openStep10) {
                    // 按10%步进处理
                    int tens = progress / 10;
                    // Rounds half up to the nearest ten: progress 47 gives tens 4 and units 7, so
                    // tens becomes 5 and the volume 50; progress 44 stays at 40, and 95 becomes
                    // 100.
                    int units = progress % 10;
                    if (units > 4) {
                        tens++;
                    }
                    currentVolume = 10 * tens;
                } else {
                    currentVolume = progress;
                }
                Log.d(TAG, "onProgressChanged progressInt = " + progress);
                Log.d(TAG, "onProgressChanged currentVolume = " + currentVolume);
                // Moves the thumb onto the snapped value; the nested callback then sees progress
                // equal to currentVolume and stops.
                seekBar.setProgress(currentVolume);
                seekBar.invalidate();
                updateVolumeTv();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastVolume = seekBar.getProgress();
                LogUtil.d(TAG, "onStartTrackingTouch lastVolume = " + lastVolume);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.d(TAG, "onStopTrackingTouch lastVolume = " + lastVolume + " currentVolume = " + currentVolume);
                if (null != callback) {
                    // Reported on every release, even when the value did not change during the
                    // drag.
                    callback.onVolumeChanged(VolumeDialog.this, currentVolume);
                }
            }
        });
        okBtn = (Button) view.findViewById(R.id.velravik_setting_alarm_popup_ok);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LogUtil.d(TAG, "onEnsure currentVolume = " + currentVolume);
        if (null != callback) {
            // The dialog stays open; closing it is left to the listener.
            callback.onVolumeConfirmed(this, currentVolume);
        }
    }

    /**
     * Set dialog title; a {@code null} title is ignored.
     *
     * @param title title of this dialog.
     */
    public VolumeDialog setAlarmTitle(String title) {
        // titleTv is bound in the constructor, so in practice this check guards against a null
        // title.
        if (null != titleTv && null != title) {
            titleTv.setText(title);
        }
        return this;
    }

    public VolumeDialog setInitialVolume(int volume) {
        // Assigned before setProgress so that the listener's guard skips the event and no ten-step
        // rounding is applied to the given value; the label is updated here instead.
        this.currentVolume = volume;
        updateVolumeTv();
        seekBar.setProgress(currentVolume);
        return this;
    }

    public void setLoading(boolean isLoading) {
        // INVISIBLE keeps the seek bar's space so the layout does not jump while loading.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        seekBar.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Set dialog title.
     *
     * @param titleRes title resource id of this dialog.
     */
    public VolumeDialog setAlarmTitle(int titleRes) {
        if (null != titleTv) {
            titleTv.setText(titleRes);
        }
        return this;
    }


    private void updateVolumeTv() {
        volumeTv.setText(String.valueOf(currentVolume) + "%");
    }

    public int getVolume() {
        return currentVolume;
    }

    public VolumeDialog setOnDialogCallback(VolumeChangeListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * 设置是否按10%步进，默认开启
     *
     * @param open 是否按10%步进
     * @return 当前对话框
     */
    public VolumeDialog setStep10(boolean open) {
        this.openStep10 = open;
        return this;
    }

    /**
     * Callback for volume changes and confirmation of {@link VolumeDialog}.
     */
    public interface VolumeChangeListener {
        void onVolumeChanged(VolumeDialog dialog, int volume);


        void onVolumeConfirmed(VolumeDialog dialog, int volume);
    }

}
