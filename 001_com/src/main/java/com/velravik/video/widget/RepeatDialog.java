package com.velravik.video.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velravik.video.settings.msgpushplan.listener.OnMultiSelectListener;
import com.velravik.video.util.WeekUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick the weekdays (1 Monday to 7 Sunday) a plan repeats on; OK reports the ticked
 * days in order and closes the dialog.
 */
public class RepeatDialog extends Dialog {
    private final CheckBox[] mDays = new CheckBox[7];

    public RepeatDialog(Context context, final OnMultiSelectListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 7; i++) {
            mDays[i] = new CheckBox(context);
            mDays[i].setText(WeekUtil.getWeekDesc(context, i + 1));
            root.addView(mDays[i]);
        }
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> selected = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    if (mDays[i].isChecked()) {
                        selected.add(i + 1);
                    }
                }
                if (listener != null) {
                    listener.onSelected(WeekUtil.listToArrays(selected));
                }
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    public void setSelected(List<Integer> selected) {
        for (int i = 0; i < 7; i++) {
            mDays[i].setChecked(selected.contains(i + 1));
        }
    }
}
