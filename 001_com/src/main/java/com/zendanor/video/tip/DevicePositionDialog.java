/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists device position names
 * as single-choice rows and reports the chosen name through a button listener. The caller sets the
 * default with setDefaultPosition before calling setPositions, because the PositionAdapter
 * constructor compares every name with defaultPosition to decide which row starts checked. Tapping
 * a row writes selectedPosition and redraws the check icons. Pressing OK or Cancel passes
 * selectedPosition, together with the pressed button, to the registered OnButtonClickListener.
 */
package com.zendanor.video.tip;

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

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.BaseDialog;

/**
 * 设备位置设置对话框。
 */
public class DevicePositionDialog extends BaseDialog implements View.OnClickListener {
    public ListView listView;
    public TextView titleView;
    public TextView tipView;
    public TextView cancelButton;
    public TextView okButton;
    public Context context;
    /**
     * Starts equal to the default and is overwritten on every row tap, including a tap on the row
     * that is already checked; stays null if neither setDefaultPosition nor a row tap has set it.
     */
    public String selectedPosition;
    /**
     * Read only by the PositionAdapter constructor to choose the initially checked rows, so
     * changing it after setPositions has no effect on the list.
     */
    public String defaultPosition;

    public PositionAdapter positionAdapter;
    /**
     * The layout is inflated and set as content before initViews runs, because initViews looks up
     * the buttons through the dialog itself; the window is then made transparent, full width and
     * bottom-aligned with no decor padding.
     */
    public DevicePositionDialog(Context context) {
        super(context, R.style.inputDialog);
        this.context = context;
        LayoutInflater inflater = getLayoutInflater();
        View view=inflater.inflate(R.layout.device_position_dialog_layout,null);
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public static DevicePositionDialog createDialog(Context context) {
        return new DevicePositionDialog(context);
    }

    /**
     * 初始化控件。
     *
     * @param v 布局对象，调用{@code findViewById}用。
     */
    public final void initViews(View v) {
        listView = (ListView) v.findViewById(R.ViewIds.lv_position);
        titleView = (TextView) v.findViewById(R.ViewIds.tv_title_dialog);
        tipView = (TextView) v.findViewById(R.ViewIds.tv_tip_dialog);
        // Looked up through the dialog rather than v, which only works because setContentView has
        // already attached the layout in the constructor.
        cancelButton = (TextView) findViewById(R.ViewIds.velravik_info_dialog_cancel_btn);
        okButton = (TextView) findViewById(R.ViewIds.velravik_info_dialog_ok_btn);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        tipView.setOnClickListener(this);

    }

    /**
     * 响应取消按钮点击事件。
     */
    public void onCancel() {
        if (null != buttonListener) {
            // The listener receives selectedPosition even on cancel, so it may get a tapped but
            // unconfirmed name or null.
            buttonListener.onButtonClick(this, cancelButton, BUTTON.CANCEL, selectedPosition);
        }
    }

    /**
     * 响应确定按钮点击事件。
     */
    public void onConfirm() {
        if (null != buttonListener) {
            buttonListener.onButtonClick(this, okButton, BUTTON.OK, selectedPosition);
        }
    }

    public OnButtonClickListener buttonListener;

    public DevicePositionDialog setButtonListener(OnButtonClickListener listener) {
        this.buttonListener = listener;
        return this;
    }

    /**
     * 按钮点击事件监听。
     */
    public interface OnButtonClickListener {
        /**
         * 某个按钮被点击。
         *
         * @param dialog 被点击的按钮所属对话框。
         * @param button 被点击的具体按钮。
         * @param btn    被点击的按钮枚举类型。
         * @param text   当前选中的位置。
         */
        public void onButtonClick(DevicePositionDialog dialog, View button, DevicePositionDialog.BUTTON btn, String text);
    }

    /**
     * 按钮类型
     *
     */
    public static enum BUTTON {
        OK,
        CANCEL,
        TIP
    }

    /**
     * 设置对话框的窗口属性。
     *
     * @param gravity  对话框的显示位置。
     * @param fullFlag 未使用。
     */
    public void setWindowGravity(int gravity, String fullFlag) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = gravity;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * 设置位置内容。
     *
     * @param names 位置名数组。
     */
    public DevicePositionDialog setPositions(String[] names) {
        // Builds a fresh adapter each call, so the checked flags are recomputed from
        // defaultPosition and any earlier tap selection is dropped from the list display.
        positionAdapter = new PositionAdapter(context, names);
        listView.setAdapter(positionAdapter);
        return this;
    }

    /**
     * 设置标题内容。
     */
    public DevicePositionDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public DevicePositionDialog setDefaultPosition(String position) {
        defaultPosition = position;
        selectedPosition = position;
        return this;
    }

    /**
     * 设置提示内容并显示。
     */
    public void setTipText(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
    }


    /**
     * Keeps a boolean array parallel to positions that records which rows show the chosen dot;
     * after any row tap exactly one entry is true.
     */
    public class PositionAdapter extends BaseAdapter {
        public String[] positions;
        public Context context;
        public boolean[] checked;

        public PositionAdapter(Context context, String[] positions) {
            // Null or empty names leave positions and checked null; getCount then returns 0, so
            // getView and bindView are never reached with those arrays.
            if (positions != null && positions.length > 0) {
                this.positions = positions;
                checked = new boolean[positions.length];
                for (int i = 0; i < positions.length; i++) {
                    // Every name equal to the default starts checked, so duplicate names can start
                    // with more than one dot until the first tap clears the others.
                    if (defaultPosition.equals(positions[i])) {
                        checked[i] = true;
                    }else{
                        checked[i] = false;
                    }
                }
            }
            this.context=context;
        }

        public final void bindView(ViewHolder2 holder2, final int position) {
            holder2.checkIcon.setImageResource(checked[position]?R.drawable.dot_choose:R.drawable.dot_not_choose);
            // The first row hides its separator so the list has no line above its top item; the
            // branch has to set VISIBLE explicitly because recycled rows keep the state of their
            // previous position.
            if (position==0) {
                holder2.separatorLine.setVisibility(View.GONE);
            }else {
                holder2.separatorLine.setVisibility(View.VISIBLE);
            }
            holder2.positionText.setText(positions[position]);
            holder2.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updated before the early return, so tapping the already checked row still
                    // records it as the selection.
                    selectedPosition=positions[position];
                    if (checked[position]){
                        return;
                    }else {
                        // Clears all flags and sets only the tapped one, then notifyDataSetChanged
                        // makes the list rebind its visible rows so the old dot switches off.
                        for (int i=0;i<checked.length;i++){
                            checked[i]=false;
                        }
                        checked[position]=true;
                        notifyDataSetChanged();
                    }
                }
            });


        }

        @Override
        public int getCount() {
            return positions == null ? 0 : positions.length;
        }

        @Override
        public Object getItem(int position) {
            return positions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view gets a holder stored in its tag, and a reused
            // convertView returns that holder, so findViewById runs once per inflated row.
            ViewHolder2 holder2 = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.position_select_item, null);
                holder2 = new ViewHolder2(convertView);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            bindView(holder2, position);
            return convertView;
        }
        public class ViewHolder2 {

            public RelativeLayout layout;
            public TextView positionText;
            public ImageView checkIcon;
            public View separatorLine;
            public ViewHolder2(View convertView) {
                layout= (RelativeLayout) convertView.findViewById(R.ViewIds.select_position_layout);
                positionText= (TextView) convertView.findViewById(R.ViewIds.tv_position);
                checkIcon= (ImageView) convertView.findViewById(R.ViewIds.img_selected);
                separatorLine= convertView.findViewById(R.ViewIds.separator_line);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the OK and Cancel ids are dispatched; any other view's click falls through both
        // branches and does nothing.
        if (v.getId() == R.ViewIds.velravik_info_dialog_ok_btn) {
            this.onConfirm();
        } else if (v.getId() == R.ViewIds.velravik_info_dialog_cancel_btn) {
            this.onCancel();
        }
    }
}
