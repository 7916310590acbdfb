/*
 * Shows push time plans as swipeable rows, each with a time range, the weekdays, an on/off toggle
 * and a delete button revealed by swiping. generateView inflates a row and attaches a ViewHolder
 * as its tag, and fillValues later reads that tag and binds the plan at the given position through
 * setData. Toggling, tapping and confirming a delete are not handled here: they are passed as
 * positions to the listeners the owner registers. The adapter reads from the caller's plan list
 * directly, and removeItem changes that same list.
 */
package com.velravik.video.settings.msgpushplan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.belvilix.util.DensityUtil;
import com.velravik.video.settings.msgpushplan.model.MsgPushPlan;
import com.velravik.video.settings.safeguard.SwipeAdapter;
import com.velravik.video.settings.safeguard.model.SafeGuardStatus;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.util.TimeFormatUtil;
import com.velravik.video.util.WeekUtil;
import com.velravik.video.widget.MySwipeLayout;
import com.amulyakhare.textdrawable.TextDrawable;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.List;

public class TimePlanAdapter extends SwipeAdapter {

    /**
     * The caller's list, held by reference; removeItem deletes from it directly.
     */
    private List<MsgPushPlan> planList;
    private Context context;
    OnItemClickListener onItemClickListener;
    private OnDeleteListener onDeleteListener;
    private OnSwitchStatusListener onSwitchStatusListener;

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public void setOnSwitchStatusListener(OnSwitchStatusListener onSwitchStatusListener) {
        this.onSwitchStatusListener = onSwitchStatusListener;
    }

    public TimePlanAdapter(List<MsgPushPlan> planList, Context context) {
        this.planList = planList;
        this.context = context;
    }

    /**
     * Positions outside the list are ignored instead of throwing.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        planList.remove(position);
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params; fillValues depends on the holder set as the tag here.
        final View view = LayoutInflater.from(context).inflate(R.layout.time_plan_adapter_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    /**
     * Draws the delete label as a red rounded rectangle, 160 by 200 with corner radius 10, holding
     * the text in bold white capitals.
     */
    private TextDrawable buildTextDrawable(String text) {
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
    public void fillValues(final int position, View view) {
        // Listeners are set again on every bind, so each click reports the position this row
        // currently shows.
        final ViewHolder holder = (ViewHolder) view.getTag();
        setData(position, holder);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteRecordDialog(position);
            }
        });
    }

    private void initToggle(Context context, SmoothToggleButton toggle) {
        toggle.setIndictorColor(Color.WHITE);
        toggle.setBorderColor(context.getResources().getColor(R.color.cl_0099ff));
        toggle.setStatusOnColor(context.getResources().getColor(R.color.cl_0099ff));
        toggle.setStatusOffColor(context.getResources().getColor(R.color.gray));
        toggle.setBorderColor(context.getResources().getColor(R.color.gray));
        toggle.setBorderWidth(DensityUtil.dptopx(context, 2));
    }


    /**
     * Fills one row from its plan and wires the toggle, tap and swipe callbacks for that position.
     */
    private void setData(final int position, final ViewHolder holder) {
        MsgPushPlan plan = planList.get(position);
        String startTime = plan.getStartTime();
        int startHour = TimeFormatUtil.getHour(startTime);
        int startMinute = TimeFormatUtil.getMinute(startTime);
        String keepTime = plan.getKeepTime();
        int endHour = TimeFormatUtil.getHour(keepTime);
        int endMinute = TimeFormatUtil.getMinute(keepTime);
        String timeStr = "";
        // Times are compared in minutes since midnight; an end at or before the start means the
        // plan ends the next day. Example: start 22:00 and end 06:00 give 1320 >= 360, so the text
        // reads "22:00 - " then the next-day string then "06:00".
        if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
            timeStr = modifyTime(plan.getStartTime()) + " - " + context.getString(R.string.morrow) + " " + modifyTime(plan.getKeepTime());
        } else {
            timeStr = modifyTime(plan.getStartTime()) + " - " + modifyTime(plan.getKeepTime());
        }
        holder.timeTv.setText(timeStr);
        holder.dayTv.setText(WeekUtil.getWeekFormat(context, plan.getWeekday()));

        holder.toggle.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
            @Override
            public void onSwitch(View toggleableView, boolean isOn) {
                onSwitchStatusListener.onSwitch(isOn, position);
            }
        });

        holder.mySwipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does not open the plan while the row is swiped open; it only counts when
                // the swipe layout also reports itself closed.
                if (isOpen(position)) {
                    return;
                }
                if (holder.mySwipeLayout.isClose()) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });

        // Rows are reused, so the swipe listener is added only once per holder; adding it on every
        // bind would stack duplicate listeners.
        if (holder.swipeListener == null) holder.mySwipeLayout.addSwipeListener(holder.swipeListener = new SimpleSwipeListener() {

            @Override
            public void onClose(SwipeLayout layout) {
                super.onClose(layout);
                // Keeps the layout's close flag in step with the swipe so the click handler above
                // can read it.
                holder.mySwipeLayout.setClose(true);
            }

            @Override
            public void onStartOpen(SwipeLayout layout) {
                super.onStartOpen(layout);
                holder.mySwipeLayout.setClose(false);
            }

        });

        // The toggle is on only when the plan's status equals the open value of SafeGuardStatus.
        holder.toggle.setChecked(plan.getStatus() == SafeGuardStatus.OPEN.getValue() ? true : false);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Cuts a seconds part off a time string. Example: "08:30:00" has its last colon at index 5 and
     * becomes "08:30"; "08:30" has it at index 2 and is kept; null or empty gives "".
     */
    private String modifyTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        } else {
            if (time.lastIndexOf(":") == 5) {
                return time.substring(0, 5);
            } else {
                return time;
            }
        }
    }

    /**
     * Asks for confirmation before deleting; OK passes the position to the delete listener, which
     * is left to remove the plan, and either button closes the dialog.
     */
    public void showDeleteRecordDialog(final int position) {
        InfoDialog deleteRecordDialog = new InfoDialog(context);
        deleteRecordDialog.setInfoMessage(context.getString(R.string.delete_guardplan_tip))
                .hasTitleView(false)
                .setokButtonText(R.string.ok)
                .setcancelButtonText(R.string.cancel)
                .onDialogClick(new InfoDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(InfoDialog dialog, View view, InfoDialog.BUTTON button) {
                        if (button == InfoDialog.BUTTON.OK) {
                            onDeleteListener.onDelete(position);
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }


    class ViewHolder {
        TextView timeTv;
        TextView dayTv;
        SmoothToggleButton toggle;
        View layout;
        ImageView delete;
        public MySwipeLayout mySwipeLayout;
        SimpleSwipeListener swipeListener;

        ViewHolder(View view) {
            timeTv = (TextView) view
                    .findViewById(R.id.sd_manage_tv_time);
            dayTv = (TextView) view
                    .findViewById(R.id.sd_manage_tv_day);
            toggle = (SmoothToggleButton) view
                    .findViewById(R.id.sd_manage_toggle);
            layout = view
                    .findViewById(R.id.clock_item_background);
            // The delete image is looked up through a different R class from the other views of
            // the row.
            delete = (ImageView) view.findViewById(com.garviza.veiws.R.id.delete);
            delete.setImageDrawable(buildTextDrawable(context.getString(R.string.delete)));
            mySwipeLayout = (MySwipeLayout) view.findViewById(R.id.swipe);
            initToggle(context, toggle);
        }
    }

    /**
     * 开关状态监听器
     */
    public interface OnSwitchStatusListener {
        void onSwitch(boolean open, int position);
    }

    /**
     * 删除按钮的监听器
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
