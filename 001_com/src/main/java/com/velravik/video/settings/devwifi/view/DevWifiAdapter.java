/*
 * Feeds a ListView whose first row is the network the device is on now and whose other rows are
 * mWifiInfoList shifted down by one. setmWifiInfo stores the current network and prefers the
 * matching list entry, so row 0 can show that entry's quality. getView reuses row views through a
 * ViewHolder kept in the view's tag. setQualityIMG turns each entry's quality number into a signal
 * icon.
 */
package com.velravik.video.settings.devwifi.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.bean.ApWifiInfo;

import java.util.List;

public class DevWifiAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so the owner's in-place changes show up after
     * notifyDataSetChanged.
     */
    private List<ApWifiInfo> mWifiInfoList;


    Context context;
    protected ApWifiInfo mWifiInfo;

    public DevWifiAdapter(Context context, List<ApWifiInfo> mWifiInfoList) {
        this.mWifiInfoList = mWifiInfoList;
        this.context = context;
    }

    public ApWifiInfo getmWifiInfo() {
        return mWifiInfo;
    }

    public void setmWifiInfo(ApWifiInfo mWiFiInfo) {
        // Matches by ESSID against the current list. On a match, the list's own entry replaces the
        // argument; with no match, or with an empty list, the passed object is kept.
        for (int i = 0; i < mWifiInfoList.size(); i++) {
            if (mWiFiInfo.getEssid().equals(mWifiInfoList.get(i).getEssid())) {
                this.mWifiInfo = mWifiInfoList.get(i);
                return;
            }
        }
        this.mWifiInfo = mWiFiInfo;
    }

    @Override
    public int getCount() {
        // One extra row at position 0 is kept for the current network. A null list gives no rows,
        // and an empty list still gives that one row.
        return mWifiInfoList != null ? mWifiInfoList.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return mWifiInfoList != null ? mWifiInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.dev_wifi_listitem, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // row 0 shows the network the device is currently connected to
        if (i == 0) {
            // Until the current network is known, row 0 keeps whatever a recycled view already
            // shows.
            if (mWifiInfo != null) {
                viewHolder.mWifiNameTv.setText(mWifiInfo.getEssid());
                viewHolder.mWifiChecked.setVisibility(View.VISIBLE);
                setQualityIMG(mWifiInfo, viewHolder);
            }
        } else {
            ApWifiInfo apWifiInfo = mWifiInfoList.get(i - 1);
            String essidStr = apWifiInfo.getEssid();
            // TextUtils.isEmpty covers both a null and an empty ESSID, and either one is shown as
            // "unknown".
            viewHolder.mWifiNameTv.setText(TextUtils.isEmpty(essidStr) ? "unknown" : essidStr);
            viewHolder.mWifiChecked.setVisibility(View.GONE);
            setQualityIMG(apWifiInfo, viewHolder);
        }


        return convertView;
    }

    private void setQualityIMG(ApWifiInfo apWifiInfo, ViewHolder holder) {
        // Quality below 1 gives icon 0, 1 to 25 gives icon 1, 26 to 50 gives icon 2, and 51 or
        // more gives icon 3; quality 40, for example, fails the first two tests and takes icon 2.
        if (apWifiInfo.getQuality() < 1) {
            holder.mWifiSignalStrength.setImageResource(R.drawable.ic_signal_strength_0);
        } else if (apWifiInfo.getQuality() < 26) {
            holder.mWifiSignalStrength.setImageResource(R.drawable.ic_signal_strength_1);
        } else if (apWifiInfo.getQuality() < 51) {
            holder.mWifiSignalStrength.setImageResource(R.drawable.ic_signal_strength_2);
        } else if (apWifiInfo.getQuality() < 76) {
            holder.mWifiSignalStrength.setImageResource(R.drawable.ic_signal_strength_3);
        } else {
            holder.mWifiSignalStrength.setImageResource(R.drawable.ic_signal_strength_3);
        }

    }

    class ViewHolder {
        TextView mWifiNameTv;
        TextView mWifiChecked;
        ImageView mWifiSignalStrength;

        public ViewHolder(View convertView) {
            mWifiNameTv = convertView.findViewById(R.id.wifi_name);
            mWifiChecked = convertView.findViewById(R.id.wifi_checked);
            mWifiSignalStrength = convertView.findViewById(R.id.wifi_signal_strength);

        }
    }

}
