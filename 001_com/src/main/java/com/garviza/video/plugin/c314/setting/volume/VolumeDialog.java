/*
 * Bottom-anchored dialog for picking a volume percentage with a seek bar. Dragging updates
 * currentVolume, optionally snapped to the nearest ten, and updates the label. Releasing the bar
 * reports the value through onVolumeChanged, and the OK button reports it through onEnsure. A
 * caller builds it with create, then chains the setters for the listener, rounding and starting
 * volume, and can swap the seek bar for a progress spinner with showSeekBar.
 */
package com.garviza.video.plugin.c314.setting.volume;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.BaseDialog;
import com.velravik.sdk.utils.LogUtil;

import java.util.Objects;

public class VolumeDialog extends BaseDialog implements View.OnClickListener{
    public static final String logTag = VolumeDialog.class.getSimpleName();
    public TextView volumeText;
    public TextView titleView;
    public Button okButton;
    /**
     * When true, dragged values snap to multiples of ten; values passed to setVolume are not
     * snapped.
     */
    public boolean roundToTen = true;
    public int lastVolume = 100;
    public int currentVolume = 100;

    public AppCompatSeekBar seekBar;
    public VolumeListener listener;
    public ProgressBar progressBar;


    public static VolumeDialog create(Context context, String title) {
        VolumeDialog dialog = new VolumeDialog(context);
        // This works because the constructor has already bound titleView; a null title keeps the
        // layout's own text.
        dialog.setTitleText(title);
        return dialog;
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    @Override
    public void onClick(View view) {
        LogUtil.d(logTag, "onEnsure currentVolume = " + currentVolume);
        // The dialog does not dismiss itself here, but the listener receives the dialog so it can.
        if (listener != null) {
            listener.onEnsure(this, currentVolume);
        }
    }

    public interface VolumeListener {
        void onVolumeChanged(VolumeDialog dialog, int volume);
        void onEnsure(VolumeDialog dialog, int volume);
    }

    public VolumeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.setting_volume_dialog, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Together with width -1, gravity 80
        // (Gravity.BOTTOM) and zero decor padding, the dialog spans the screen width along the
        // bottom edge.
        setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        Window window = getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = -1;
        params.gravity = 80;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // Must follow setContentView, because the progress bar and seek bar are looked up on the
        // dialog itself.
        bindViews(view);
    }

    public final void bindViews(View view) {
        titleView = view.findViewById(R.id.velravik_setting_alarm_popup_title);
        volumeText = view.findViewById(R.id.tv_volume);
        progressBar = findViewById(R.id.progress);
        seekBar = findViewById(R.id.seek_bar2);
        seekBar.setProgress(currentVolume);
        seekBar.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressInt, boolean fromUser) {
                // Stops the re-entry caused by setProgress below and by setVolume, both of which
                // store the value before moving the bar.
                if (currentVolume == progressInt) {
                    return;
                }
                if (roundToTen) {
                    // Rounds half up to a multiple of ten: 47 gives 4 + 1 = 5, so 50; 44 gives 40;
                    // 95 gives 100.
                    currentVolume = (progressInt / 10 + ((progressInt % 10 > 4) ? 1 : 0)) * 10;
                } else {
                    currentVolume = progressInt;
                }
                Log.d(logTag, "onProgressChanged progressInt = " + progressInt);
                Log.d(logTag, "onProgressChanged currentVolume = " + currentVolume);
                // Moves the thumb to the snapped value so that the bar and the label agree.
                seekBar.setProgress(currentVolume);
                seekBar.invalidate();
                updateVolumeText();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastVolume = seekBar.getProgress();
                LogUtil.d(logTag, "onStartTrackingTouch lastVolume = " + lastVolume);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtil.d(logTag, "onStopTrackingTouch lastVolume = " + lastVolume + " currentVolume = " + currentVolume);
                // Only the final value after a drag is reported, not each step along the way.
                if (listener != null) {
                    listener.onVolumeChanged(VolumeDialog.this, currentVolume);
                }
            }
        });
        okButton = view.findViewById(R.id.velravik_setting_alarm_popup_ok);
        okButton.setOnClickListener(this);
    }

    public VolumeDialog setTitleRes(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
        return this;
    }

    public VolumeDialog setTitleText(String text) {
        if (titleView != null && text != null) {
            titleView.setText(text);
        }
        return this;
    }

    public VolumeDialog setVolume(int volume) {
        currentVolume = volume;
        updateVolumeText();
        // currentVolume is set before setProgress, so the change listener returns early and the
        // value stays unrounded; for example, 47 shows as 47%.
        seekBar.setProgress(volume);
        return this;
    }

    public void showSeekBar(boolean show){
        // true shows the seek bar and hides the progress bar, and false does the reverse.
        int res = show ? View.GONE : View.VISIBLE;
        progressBar.setVisibility(res);
        seekBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    public VolumeDialog setListener(VolumeListener listener) {
        this.listener = listener;
        return this;
    }

    public VolumeDialog setRoundToTen(boolean round) {
        roundToTen = round;
        return this;
    }

    public final void updateVolumeText() {
        volumeText.setText(String.valueOf(currentVolume) + "%");
    }
}
