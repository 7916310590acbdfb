/*
 * Shows guard plans in a swipeable list, where each row has a time range, its repeat days, an
 * on/off switch and a delete button revealed by swiping. generateView inflates a row and draws the
 * red delete label, and fillValues binds a row for a position and wires its delete button. Time
 * strings are parsed into minutes to decide whether the end falls on the next day. Switch changes
 * and confirmed deletes are reported by position to the two listeners, which must be set before
 * rows are bound or clicked. removeItem deletes from the very list passed to the constructor.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.common.bean.GuardPlan;
import com.amulyakhare.textdrawable.TextDrawable;
import com.daimajia.swipe.SwipeLayout;
import com.velravik.sdk.device.constant.Weekday;
import com.garviza.common.bean.RepeatBean;
import com.velravik.video.settings.safeguard.SwipeAdapter;
import com.velravik.video.tip.InfoDialog;

import java.util.List;
import java.util.Locale;

public class AlarmPlanAdapter extends SwipeAdapter {
    /**
     * Holds the swipe layout of the most recently generated row only.
     */
    private SwipeLayout swipeLayout;
    private OnDeleteListener onDeleteListener;
    private OnSwitchStatusListener onSwitchStatusListener;
    /**
     * These row views are reassigned on each fillValues call and point to the last row bound;
     * setData reads them right after they are set.
     */
    TextView timeTv;
    TextView dayTv;
    Switch toggle;
    View layout_2;
    private List<GuardPlan> planList;
    private Context context;

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /**
     * 通知外面 打开或者关闭事件
     */
    public interface OnSwitchStatusListener {
        void onSwitch(boolean open, int position);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnSwitchStatusListener(OnSwitchStatusListener listener) {
        this.onSwitchStatusListener = listener;
    }

    public AlarmPlanAdapter(List<GuardPlan> planList, Context context) {
        this.planList = planList;
        this.context = context;
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored; a valid one is removed from the shared list and the
        // list redraws.
        if (position >= 0 && position < getCount()) {
            planList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return planList.size();
    }

    @Override
    public Object getItem(int position) {
        return planList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an item is removed.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.alarm_plan_adapter_layout, null);
        ImageView image = (ImageView) v.findViewById(R.id.delete);
        image.setImageDrawable(buildTextDrawable(context.getString(R.string.delete)));
        swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        return v;
    }

    private TextDrawable buildTextDrawable(String text) {
        // Draws the delete label as a 160 by 200 red rounded rectangle with corner radius 10 and
        // white, bold, uppercase text of size 44.
        return TextDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .useFont(Typeface.DEFAULT)
                .fontSize(44)
                .width(160)
                .height(200)
                .bold()
                .toUpperCase()
                .endConfig()
                .buildRoundRect(text, Color.RED, 10);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        timeTv = (TextView) convertView.findViewById(R.id.sd_manage_tv_time);
        dayTv = (TextView) convertView.findViewById(R.id.sd_manage_tv_day);
        toggle = (Switch) convertView.findViewById(R.id.sd_manage_toggle);
        layout_2 = convertView.findViewById(R.id.clock_item_background);
        // setData runs after the four views are looked up, since it writes into them.
        setData(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.delete);
        // The listener captures this call's position; the delete happens only after OK in the
        // dialog.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteRecordDialog(position);
            }
        });
    }

    private void setData(final int position) {
        GuardPlan plan = planList.get(position);

        // Start and end fall back to 0 when a part is not all digits; "22:30:00" gives 22 and 30.
        int originStartHour = 0;
        int originStartMin = 0;
        //计算开始时间
        String[] temp = plan.getStart_time().split(":");
        if (temp != null && temp.length > 1) {
            if (TextUtils.isDigitsOnly(temp[0])) {
                originStartHour = Integer.parseInt(temp[0]);
            }
            if (TextUtils.isDigitsOnly(temp[1])) {
                originStartMin = Integer.parseInt(temp[1]);
            }
        }
        String startTime = modifyTime(plan.getStart_time());

        int planEndHour = 0;
        int planEndMin = 0;
        String[] endtemp = plan.getEnd_time().split(":");
        if (endtemp != null && endtemp.length > 1) {
            if (TextUtils.isDigitsOnly(endtemp[0])) {
                planEndHour = Integer.parseInt(endtemp[0]);
            }
            if (TextUtils.isDigitsOnly(endtemp[1])) {
                planEndMin = Integer.parseInt(endtemp[1]);
            }
        }

        //如果开始时间不早于结束时间，则结束时间属于次日
        String period;
        // Compared as minutes since midnight, 22:30 (1350) to 06:00 (360) shows "22:30 - <morrow>
        // 06:00", and equal times also show as next day; unlike the activity, there is no product
        // feature check here.
        if (originStartHour * 60 + originStartMin >= planEndHour * 60 + planEndMin) {
            period = startTime + " - " + context.getString(R.string.morrow) + " " + modifyTime(plan.getEnd_time());
        } else {
            period = startTime + " - " + modifyTime(plan.getEnd_time());
        }
        timeTv.setText(period);

        String day = getPlanString(plan.getWeek());
        dayTv.setText(day);

        // The listener is detached while the plan's state is applied, so binding a reused switch
        // does not report through onSwitch.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(plan.isStatus_open());
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports with the position captured when the row was bound.
                onSwitchStatusListener.onSwitch(isChecked, position);
            }
        });
    }

    private String modifyTime(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        // Drops the seconds only when the last colon is at index 5: "08:30:00" becomes "08:30",
        // while "8:30:00" (last colon at 4) and "08:30" come back unchanged.
        if (raw.lastIndexOf(":") == 5) {//removed seconds
            return raw.substring(0, 5);
        }

        return raw;

    }

    private String getPlanString(List<Weekday> week) {
        // Day text comes from RepeatBean.getRepeatString with this adapter's context.
        return RepeatBean.getRepeatString(context, week);
    }

    public void showDeleteRecordDialog(final int position) {
        new InfoDialog(context)
                .setInfoMessage(context.getString(R.string.delete_guardplan_tip))
                .setInfoTitle("")
                .setokButtonText(R.string.ok)
                .setcancelButtonText(R.string.cancel)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View tempView, InfoDialog.BUTTON button) {
                        // Only OK calls onDeleteListener with the row's position; both buttons
                        // dismiss the dialog.
                        if (InfoDialog.BUTTON.OK == button) {
                            onDeleteListener.onDelete(position);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * 如果结束时间小于开始时间，那么这个plan就要拆成2条
     */
    private void modifyAccrossPlan(GuardPlan plan, boolean open) {
        //计算开始时间
        int originStartHour = 0;
        int originStartMin = 0;
        String[] temp = plan.getStart_time().split(":");
        if (temp != null && temp.length > 1) {
            if (TextUtils.isDigitsOnly(temp[0])) {
                originStartHour = Integer.parseInt(temp[0]);
            }
            if (TextUtils.isDigitsOnly(temp[1])) {
                originStartMin = Integer.parseInt(temp[1]);
            }
        }

        int planEndHour = 0;
        int planEndMin = 0;
        String[] endtemp = plan.getEnd_time().split(":");
        if (endtemp != null && endtemp.length > 1) {
            if (TextUtils.isDigitsOnly(endtemp[0])) {
                planEndHour = Integer.parseInt(endtemp[0]);
            }
            if (TextUtils.isDigitsOnly(endtemp[1])) {
                planEndMin = Integer.parseInt(endtemp[1]);
            }
        }

        // When the start is not before the end, two new plans are built, split at midnight, with
        // the same days and the given state. For example, 22:30:00 to 06:00:00 gives plan 1 from
        // 22:30:00 to 24:00:00 and plan 2 from 00:00:00 to 06:00:00. A plan within one day only
        // has its status set.
        if (originStartHour * 60 + originStartMin >= planEndHour * 60 + planEndMin) {
            GuardPlan accrossPlan01 = new GuardPlan();
            GuardPlan accrossPlan02 = new GuardPlan();

            accrossPlan01.setStart_time(plan.getStart_time());
            accrossPlan01.setEnd_time(String.format(Locale.US, "%02d:%02d:00", 24, 0));
            accrossPlan01.setPlan_num(1);
            accrossPlan01.setStatus_open(open);
            accrossPlan01.setWeek(plan.getWeek());

            accrossPlan02.setStart_time(String.format(Locale.US, "%02d:%02d:00", 0, 0));
            accrossPlan02.setEnd_time(plan.getEnd_time());
            accrossPlan02.setPlan_num(2);
            accrossPlan02.setStatus_open(open);
            accrossPlan02.setWeek(plan.getWeek());
        } else {//plan不跨天
            plan.setStatus_open(open);
        }
    }
}
