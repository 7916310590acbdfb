package com.garviza.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks an hour (0-23) and a minute (0-59) on two wheels. OK reports the picked time; the listener
 * also hears when the dialog goes away, whichever way.
 */
public class WheelTimePickerDialog extends AlertDialog {

    public interface OnTimeSelectedListener {
        void onTimeSelected(int hour, int minute);

        void onDismiss();
    }

    public interface TimePickerListener extends OnTimeSelectedListener {
    }

    /** The same report, named onEnsure. */
    public interface Listener extends OnTimeSelectedListener {
        void onEnsure(int hour, int minute);

        @Override
        default void onTimeSelected(int hour, int minute) {
            onEnsure(hour, minute);
        }
    }

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private OnTimeSelectedListener listener;

    protected WheelTimePickerDialog(Context context) {
        super(context);
        hourPicker = wheel(context, 23);
        minutePicker = wheel(context, 59);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(hourPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(minutePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setView(layout);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onTimeSelected(hourPicker.getValue(), minutePicker.getValue());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    private static NumberPicker wheel(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(value -> String.format("%02d", value));
        return picker;
    }

    public static WheelTimePickerDialog create(Context context) {
        return new WheelTimePickerDialog(context);
    }

    /** Hour 24 (an end of day) shows as 00. */
    public WheelTimePickerDialog withInitialTime(int hour, int minute) {
        hourPicker.setValue(hour % 24);
        minutePicker.setValue(minute);
        return this;
    }

    public WheelTimePickerDialog withTitleText(int titleRes) {
        setTitle(titleRes);
        return this;
    }

    public WheelTimePickerDialog withTitleText(CharSequence title) {
        setTitle(title);
        return this;
    }

    public WheelTimePickerDialog withListener(OnTimeSelectedListener listener) {
        this.listener = listener;
        return this;
    }
}
