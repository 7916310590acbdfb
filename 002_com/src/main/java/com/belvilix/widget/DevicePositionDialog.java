/*
 * A bottom dialog that lists position names, one selectable at a time. setSelect sets the starting
 * choice and must be called before setList, because the adapter compares every entry with
 * selectName as it is built. A row tap updates devicePosition. The OK, Cancel and tip views then
 * report that value to the listener, along with which of them was tapped.
 */
package com.belvilix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;

public class DevicePositionDialog extends Dialog implements View.OnClickListener {
    ListView mListview;
    TextView message;
    TextView errorTip;
    TextView cancel;
    TextView ok;
    /**
     * Read only when a PositionAdapter is built, to mark the entry that starts selected.
     */
    String selectName;
    Context mContext;
    private OnDialogClickListener onDialogClickListener;
    private PositionAdapter positionAdapter;
    /**
     * The value sent to the listener.
     */
    private String devicePosition;

    /**
     * initView runs after setContentView, because it looks up the buttons through the dialog's own
     * content view.
     */
    public DevicePositionDialog(Context context) {
        super(context, R.style.inputDialog);
        this.mContext=context;
        View root = getLayoutInflater().inflate(R.layout.device_position_dialog_layout, null);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView(root);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    /**
     * Changes only the gravity; the width stays full.
     */
    public void setDialogAttributes(int gravity, String text) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = gravity;
        getWindow().setAttributes(lp);
    }

    private void initView(View root) {
        mListview = root.findViewById(R.id.lv_position);
        message = root.findViewById(R.id.tv_title_dialog);
        errorTip = root.findViewById(R.id.tv_tip_dialog);
        // Dialog.findViewById searches the content view set in the constructor.
        cancel = findViewById(R.id.velravik_info_dialog_cancel_btn);
        ok = findViewById(R.id.velravik_info_dialog_ok_btn);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        // The tip view gets this listener too; a tap on it is reported as TIP.
        errorTip.setOnClickListener(this);
    }

    public static DevicePositionDialog create(Context context) {
        return new DevicePositionDialog(context);
    }

    @Override
    public void onClick(View v) {
        // A tip tap is ignored when no listener is set. OK and Cancel check for a listener in
        // their own handlers.
        if (v.getId() == R.id.velravik_info_dialog_ok_btn) {
            onClickOk();
        } else if (v.getId() == R.id.velravik_info_dialog_cancel_btn) {
            onClickCancel();
        } else if (v.getId() == R.id.tv_tip_dialog && onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, errorTip, BUTTON.TIP, devicePosition);
        }
    }

    public DevicePositionDialog setMessage(String msg) {
        message.setText(msg);
        return this;
    }

    /**
     * The name stored here both marks the starting row in setList and is the value reported if no
     * row is tapped.
     */
    public DevicePositionDialog setSelect(String distance){
        selectName=distance;
        devicePosition = distance;

        return this;
    }
    /**
     * The tip view is made visible only here.
     */
    public void setTip(String msg) {
        errorTip.setText(msg);
        errorTip.setVisibility(View.VISIBLE);
    }
    /**
     * Builds a new adapter on every call, and its selection flags come from selectName. A
     * non-empty array with a null selectName throws a NullPointerException in the adapter
     * constructor.
     */
    public DevicePositionDialog setList(String[] devicePosValue){
        positionAdapter =new PositionAdapter(mContext,devicePosValue);
        mListview.setAdapter(positionAdapter);
        return this;
    }

    void onClickOk() {
        if (onDialogClickListener != null) {
            // devicePosition starts as the value given to setSelect and changes on every row tap.
            // OK, CANCEL and TIP are sent from this dialog.
            onDialogClickListener.onDialogClick(this, ok, BUTTON.OK,devicePosition);
        }
    }

    void onClickCancel() {
        if (onDialogClickListener != null) {
            onDialogClickListener.onDialogClick(this, cancel, BUTTON.CANCEL,devicePosition);
        }
    }

    /**
     * Sets the listener and returns the dialog for chaining.
     */
    public DevicePositionDialog onDialogClick(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        return this;
    }

    public enum BUTTON {
        OK,
        CANCEL,
        TIP
    }

    public interface OnDialogClickListener {
        void onDialogClick(DevicePositionDialog dialog, View btn, BUTTON button, String distance);
    }
    /**
     * Keeps one selection flag per entry, at the same index as the entry in devPositions.
     */
    class PositionAdapter extends BaseAdapter{
        private String[] devPositions;
        private boolean[] booleans;
        Context context;
        public PositionAdapter(Context context ,String[] devPositions){
            this.devPositions =devPositions;
            booleans=new boolean[devPositions.length];
            for (int i=0;i<devPositions.length;i++){
                // Each entry equal to selectName starts selected, so a name that appears twice
                // marks both rows.
                if(selectName.equals(devPositions[i])){
                    booleans[i]=true;
                }else{
                    booleans[i]=false;
                }
            }
            this.context = context;
        }

        @Override
        public int getCount() {
            return devPositions.length;
        }

        @Override
        public Object getItem(int position) {
            return devPositions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.position_select_item,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            setData(viewHolder, position);
            return convertView;
        }
        private void setData(ViewHolder viewHolder, final int position) {
            // The row's icon reflects its flag, on or off.
            viewHolder.imgSelect.setImageResource(booleans[position]?R.drawable.ic_seitch_on:R.drawable.ic_seitch_off);
            viewHolder.tvPosition.setText(devPositions[position]);
            // A fresh listener is set on each bind, because recycled rows are reused for different
            // positions.
            viewHolder.selectPositionRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is set before the early return, so tapping the row that is already
                    // selected still reports that name.
                    devicePosition =devPositions[position];
                    if(booleans[position]){
                        return;
                    }
                    // Single selection: clear all, then mark the tapped item
                    for(int i=0;i<booleans.length;i++){
                        booleans[i]= false;
                    }
                    booleans[position] =true;
                    // Redraws every row so that only the tapped one shows as on.
                    notifyDataSetChanged();
                }
            });
        }
        /**
         * Holds a row's views so that recycled rows skip the findViewById lookups.
         */
        class ViewHolder{
            RelativeLayout selectPositionRl;
            ImageView imgSelect;
            TextView tvPosition;
            public ViewHolder(View contentView){
                selectPositionRl = contentView.findViewById(R.id.select_position_layout);
                tvPosition = contentView.findViewById(R.id.tv_position);
                imgSelect = contentView.findViewById(R.id.img_selected);

            }
        }
    }
}
