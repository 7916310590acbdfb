/*
 * RecyclerView adapter that lists sub-devices, each with its alias and an icon chosen by its first
 * product type. Devices that are not ONLINE also show an offline note. updateData replaces the
 * held list and refreshes every row. Tapping an online device opens a control screen picked by
 * that same first product type, and tapping any other device opens its settings. The view holder
 * is an inner class, so its click handler reads the adapter's list and context directly.
 */
package com.velravik.video.hub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.curtain.view.CurtainActivity;
import com.velravik.video.light.LightActivity;
import com.velravik.video.sensor.view.SensorActivity;
import com.velravik.video.settings.SettingActivity;
import com.velravik.video.smartlock.SmartLockActivity;
import com.velravik.video.socket.SocketActivity;
import com.velravik.video.temperature.TemperatureMainActivity;
import com.velravik.video.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class SubDevAdapter extends RecyclerView.Adapter<SubDevAdapter.ViewHolder> {

    /**
     * Used to inflate rows, load strings and start activities from clicks.
     */
    private Context mContext;
    /**
     * Owned by the adapter. updateData copies elements into it instead of keeping the caller's
     * list, so later changes to that list do not reach the rows.
     */
    private List<Device> mDatas = new ArrayList<>();
    public SubDevAdapter(Context _context){
        mContext = _context;
    }

    /**
     * datas must not be null. Clearing, adding and then calling notifyDataSetChanged redraws every
     * row without item animations.
     */
    public void updateData(List<Device> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public SubDevAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_dev, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SubDevAdapter.ViewHolder holder, int position) {
        // Each row looks only at the first entry of getProductTypes, so that list must be
        // non-empty. The online and offline branches differ only in the text and the smoke
        // detector icon.
        Device data = mDatas.get(position);
        if(data.getOnlineType() == OnlineType.ONLINE){
            holder.mAliasTv.setText(data.getAlias());
            // Both body-sensor types share one icon.
            if(data.getProductTypes().get(0) == ProductType.BODY_SENSING || data.getProductTypes().get(0) == ProductType.HUMAN_BODY_SENSER){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_body_sensor);
            } else if(data.getProductTypes().get(0) == ProductType.DOOR_MAGNET){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_door_magic);
            } else if(data.getProductTypes().get(0) == ProductType.SMOKE_DETECTOR){
                holder.mSubDevLogo.setImageResource(R.drawable.card_smoke);
            } else if(data.getProductTypes().get(0) == ProductType.SMART_SOCKET){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_socket);
            } else if(data.getProductTypes().get(0) == ProductType.TEMPERATURE_CONTROL){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_temperature);
            } else if(data.getProductTypes().get(0) == ProductType.SMART_LIGHT){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_light);
            } else if(data.getProductTypes().get(0) == ProductType.SMART_SWITCH){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_switch);
            } else if(data.getProductTypes().get(0) == ProductType.SMART_CURTAIN){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_curtain);
            } else if (data.getProductTypes().get(0) == ProductType.SENSOR_BELL){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_sensor_bell);
            } else if (data.getProductTypes().get(0) == ProductType.SMART_LOCK){
                holder.mSubDevLogo.setImageResource(R.drawable.card_lock);
            }
        } else {
            // setText followed by two appends puts the note on a second line, so alias "Hall"
            // shows "Hall" above the offline string.
            holder.mAliasTv.setText(data.getAlias());
            holder.mAliasTv.append("\n");
            holder.mAliasTv.append(mContext.getString(R.string.dev_is_offline));
            if(data.getProductTypes().get(0) == ProductType.BODY_SENSING || data.getProductTypes().get(0) == ProductType.HUMAN_BODY_SENSER){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_body_sensor);
            } else if(data.getProductTypes().get(0) == ProductType.DOOR_MAGNET){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_door_magic);
            } else if(data.getProductTypes().get(0) == ProductType.SMOKE_DETECTOR){
                // The smoke detector is the only type whose icon changes when offline.
                holder.mSubDevLogo.setImageResource(R.drawable.card_smoke_off);
            } else if(data.getProductTypes().get(0) == ProductType.SMART_SOCKET){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_socket);
            } else if(data.getProductTypes().get(0) == ProductType.TEMPERATURE_CONTROL){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_temperature);
            } else if(data.getProductTypes().get(0) == ProductType.SMART_LIGHT){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_light);
            } else if(data.getProductTypes().get(0) == ProductType.SMART_SWITCH){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_switch);
            } else if(data.getProductTypes().get(0) == ProductType.SMART_CURTAIN){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_curtain);
            } else if (data.getProductTypes().get(0) == ProductType.SENSOR_BELL){
                holder.mSubDevLogo.setImageResource(R.drawable.hub_sensor_bell);
            } else if (data.getProductTypes().get(0) == ProductType.SMART_LOCK){
                holder.mSubDevLogo.setImageResource(R.drawable.card_lock);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Non-static inner class, so onClick can reach mDatas and mContext.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView mSubDevLogo;
        public TextView mAliasTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, not just the icon or the text.
            itemView.setOnClickListener(this);
            mSubDevLogo = (ImageView)itemView.findViewById(R.id.iv_sub_logo);
            mAliasTv = (TextView)itemView.findViewById(R.id.tv_dev_alias);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION while a row is being removed or right after the
            // data changed. This check keeps that value from being used as a list index.
            int position = getAdapterPosition();
            if(mDatas != null && position != RecyclerView.NO_POSITION && mDatas.get(position) != null){
                Device data = mDatas.get(position);
                // Online devices are routed by first product type. Body, door, smoke and bell
                // sensors go to SensorActivity, and sockets and switches go to SocketActivity.
                // Curtains open through ActivityUtil, while temperature, light and lock devices
                // get their own screens. A type not listed here does nothing.
                if(data.getOnlineType() == OnlineType.ONLINE){
                    if(data.getProductTypes().get(0) == ProductType.BODY_SENSING || data.getProductTypes().get(0) == ProductType.HUMAN_BODY_SENSER){
                        SensorActivity.startActivity(mContext, data.getDeviceId());
                    } else if(data.getProductTypes().get(0) == ProductType.DOOR_MAGNET){
                        SensorActivity.startActivity(mContext, data.getDeviceId());
                    } else if(data.getProductTypes().get(0) == ProductType.SMOKE_DETECTOR){
                        SensorActivity.startActivity(mContext, data.getDeviceId());
                    } else if(data.getProductTypes().get(0) == ProductType.SMART_SOCKET){
                        SocketActivity.startActivity(mContext, data.getDeviceId());
                    } else if(data.getProductTypes().get(0) == ProductType.TEMPERATURE_CONTROL){
                        TemperatureMainActivity.startActivity(mContext, data.getDeviceId());
                    } else if(data.getProductTypes().get(0) == ProductType.SMART_CURTAIN){
                        ActivityUtil.startActivityWithSerialize(CurtainActivity.class, mContext, data.getDeviceId());
                    } else if(data.getProductTypes().get(0) == ProductType.SMART_LIGHT){
                        LightActivity.startActivity(mContext, data.getDeviceId());
                    } else if(data.getProductTypes().get(0) == ProductType.SMART_SWITCH){
                        SocketActivity.startActivity(mContext, data.getDeviceId());
                    } else if (data.getProductTypes().get(0) == ProductType.SENSOR_BELL){
                        SensorActivity.startActivity(mContext, data.getDeviceId());
                    } else if (data.getProductTypes().get(0) == ProductType.SMART_LOCK){
                        SmartLockActivity.startActivity(mContext, data.getDeviceId(), 0);
                    }
                } else {
                    // Any device that is not ONLINE opens its settings screen, whatever its type.
                    SettingActivity.toSettingActivity(mContext, data.getDeviceId());
                }
            }
        }
    }
}
