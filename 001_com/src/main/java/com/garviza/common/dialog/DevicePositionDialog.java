/*
 * Bottom-anchored dialog that lists device position names as single-choice rows, with OK, cancel
 * and an optional tip line; each of the three reports the current choice to a DialogClickListener.
 * PositionAdapter keeps a checked flag for each row. Tapping a row stores its name in
 * devicePosition, makes it the only checked row and redraws the list. The buttons never dismiss
 * the dialog themselves, so the listener decides what happens. setSelect must run before setList,
 * because the adapter constructor compares selectName with each item and would fail on a null
 * selectName.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.common.R;

public class DevicePositionDialog extends BaseDialog implements View.OnClickListener  {

    ListView mListview;
    TextView ok, cancel, message, errorTip;
    Context mContext;
    /**
     * The name marked as checked when setList builds the adapter.
     */
    String selectName;
    private PositionAdapter positionAdapter;
    private DevicePositionDialog.DialogClickListener onDialogClickListener;
    /**
     * The name reported with every button click. It starts as the setSelect value and then follows
     * row taps.
     */
    private String devicePosition;

    public enum BUTTON {
        OK, CANCEL, TIP
    }

    public class PositionAdapter extends BaseAdapter {
        public String[] items;
        public boolean[] checked;

        public Context context;

        public PositionAdapter(Context context, String[] items) {
            // A null or empty array leaves items and checked null, and getCount then returns 0, so
            // no row is bound. Each item equal to selectName starts checked, so duplicate names
            // all start checked.
            if (items != null && items.length > 0) {
                this.items = items;
                this.checked = new boolean[items.length];
                for (int i = 0; i < items.length; i++) {
                    if (selectName.equals(items[i])) {
                        checked[i] = true;
                    } else {
                        checked[i] = false;
                    }
                }
            }

            this.context = context;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public Object getItem(int arg0) {
            return items[arg0];
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        public class PositionHolder {
            public ImageView checkImage;
            public RelativeLayout layout;
            public TextView name;
            public View separator;

            public PositionHolder(View view) {
                layout = view.findViewById(R.id.select_position_layout);
                name = view.findViewById(R.id.tv_position);
                checkImage = view.findViewById(R.id.img_selected);
                separator = view.findViewById(R.id.separator_line);
            }

        }

        /**
         * Binds one row: sets the dot from checked, hides the separator only on the first row, and
         * attaches a new listener that captures this position each time the view is reused.
         */
        public final void bindHolder(PositionHolder holder, final int position) {
            holder.checkImage.setImageResource(checked[position] ? R.drawable.dot_choose : R.drawable.dot_not_choose);
            if (position == 0) {
                holder.separator.setVisibility(View.GONE);
            } else {
                holder.separator.setVisibility(View.VISIBLE);
            }
            holder.name.setText(items[position]);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    devicePosition = items[position];
                    // Tapping the row that is already checked only records its name and skips the
                    // redraw.
                    if (checked[position]){
                        return;
                    }
                    // Clearing every flag before setting one leaves a single checked row, even if
                    // several rows started checked.
                    for (int i = 0; i < checked.length; i++) {
                        checked[i] = false;
                    }
                    checked[position] = true;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup parent) {

            PositionHolder holder;
            // Rows are recycled. A new view gets a PositionHolder stored as its tag; a reused view
            // takes its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.position_select_item, null);
                holder = new PositionHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PositionHolder) convertView.getTag();
            }

            bindHolder(holder, arg0);
            return convertView;
        }

    }

    public interface DialogClickListener {
        void onDialogButtonClick(DevicePositionDialog dialog, View view, DevicePositionDialog.BUTTON button, String position);
    }

    public DevicePositionDialog(Context context) {
        super(context, R.style.inputDialog);
        this.mContext = context;
        View view = getLayoutInflater().inflate(R.layout.device_position_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // This must come after setContentView, because OK and cancel are looked up through the
        // dialog's own findViewById, which searches the content view.
        initView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    private void initView(View rootView){
        mListview = rootView.findViewById(R.id.lv_position);
        message = rootView.findViewById(R.id.tv_title_dialog);
        errorTip = rootView.findViewById(R.id.tv_tip_dialog);
        cancel = (TextView) findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = (TextView) findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        errorTip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        } else if (v.getId() == R.id.tv_tip_dialog && this.onDialogClickListener != null) {
            this.onDialogClickListener.onDialogButtonClick(this, this.errorTip, DevicePositionDialog.BUTTON.TIP, devicePosition);
        }
    }

    public void onClickCancel() {
        if (this.onDialogClickListener != null) {
            this.onDialogClickListener.onDialogButtonClick(this, this.cancel, DevicePositionDialog.BUTTON.CANCEL, devicePosition);
        }
    }

    public void onClickOk() {
        if (this.onDialogClickListener != null) {
            this.onDialogClickListener.onDialogButtonClick(this, this.ok, DevicePositionDialog.BUTTON.OK, devicePosition);
        }
    }

    /**
     * Replaces the bottom gravity set in the constructor and keeps the full width.
     */
    public void setDialogAttributes(int gravity, String message) {
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = gravity;
        this.getWindow().setAttributes(params);
    }

    /**
     * Builds a new adapter on every call, which resets the row checks from selectName.
     */
    public  DevicePositionDialog setList(String[] list){
        positionAdapter = new PositionAdapter(mContext, list);
        mListview.setAdapter(positionAdapter);
        return this;
    }

    public DevicePositionDialog setSelect(String selected){
        this.selectName = selected;
        this.devicePosition = selected;
        return this;
    }

    public void setTip(String error) {
        this.errorTip.setText(error);
        this.errorTip.setVisibility(View.VISIBLE);
    }

    public static DevicePositionDialog create(Context context) {
        DevicePositionDialog dialog = new DevicePositionDialog(context);
        return dialog;
    }

    public DevicePositionDialog onDialogClick(DevicePositionDialog.DialogClickListener onDialogClick) {
        this.onDialogClickListener = onDialogClick;
        return this;
    }

    public DevicePositionDialog setMessage(String message) {
        this.message.setText(message);
        return this;
    }
}
