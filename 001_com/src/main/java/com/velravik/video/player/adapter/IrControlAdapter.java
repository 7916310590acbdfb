/*
 * Feeds a list of IRDevice entries into an AdapterView and shows one grey icon per row, chosen
 * from the device-type code of each entry's IRBean. getView inflates a row only when no recycled
 * view is handed in, keeps a ViewHolder as that view's tag, and then setData fills the holder for
 * the position. The constructor keeps the caller's list reference, so getCount and getItem read
 * that same list.
 */
package com.velravik.video.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garviza.smarthome.R;
import com.garviza.smarthome.ir.data.db.IRBean;
import com.velravik.video.player.edition1.ir.model.IRDevice;

import java.util.ArrayList;
import java.util.List;

public class IrControlAdapter extends BaseAdapter {

    private List<IRDevice> mBeans = new ArrayList<>();
    private Context context;


    public IrControlAdapter(List<IRDevice> beans, Context context) {
        this.mBeans = beans;
        this.context = context;
    }

    /**
     * Codes 5, 3, 8, 2 and 1 each select their own grey drawable. Any other code clears the image,
     * so a recycled row does not keep the icon of an earlier position.
     */
    private void setData(ViewHolder holder, int position) {
        IRBean irBean = mBeans.get(position).getIrBean();
        if (irBean.getDeviceType() == 5) {
            holder.irItem.setImageResource(R.drawable.ir_air_condition_grey);
        } else if (irBean.getDeviceType() == 3) {
            holder.irItem.setImageResource(R.drawable.ir_net_box_grey);
        } else if (irBean.getDeviceType() == 8) {
            holder.irItem.setImageResource(R.drawable.ir_fan_grey);
        } else if (irBean.getDeviceType() == 2) {
            holder.irItem.setImageResource(R.drawable.ir_tv_grey);
        } else if (irBean.getDeviceType() == 1) {
            holder.irItem.setImageResource(R.drawable.ir_stb_grey);
        } else {
            holder.irItem.setImageDrawable(null);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView leads to inflation and a new holder, so findViewById runs once
        // per inflated view, not on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_ir_control_layout, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        setData((ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's ImageView so setData can reach it without another lookup.
     */
    public class ViewHolder {
        ImageView irItem;

        public ViewHolder(View v) {
            irItem = (ImageView) v.findViewById(R.id.img_ir_control_item);
        }

    }
}
