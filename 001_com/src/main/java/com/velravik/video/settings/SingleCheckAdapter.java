/*
 * Backs a list of strings in which at most one row at a time shows a check icon. Tapping a row's
 * text records its position, reports the string and position to an optional callback and redraws
 * the list so the icon moves. setSelectItem changes the selection from outside without firing the
 * callback.
 */
package com.velravik.video.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.smarthome.R;

import java.util.List;

/**
 * 单选
 */
public class SingleCheckAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    /**
     * Index of the checked row; any value outside 0..size-1, such as -1, leaves every row
     * unchecked.
     */
    private int selectPosition;
    private List<String> stringList;
    private final OnSingleCheckSelectCallback callback;

    public SingleCheckAdapter(Context context, List<String> stringList, int selectPosition, OnSingleCheckSelectCallback callback) {
        this.context = context;
        this.selectPosition = selectPosition;
        this.stringList = stringList;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int i) {
        return stringList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.time_zone_list, null);
            ViewHolder holder = new ViewHolder(view);
            // The listener and tag are set only when a row is first inflated; recycled rows rely
            // on the tag refresh below.
            initData(holder, i);
            view.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.zoneNameTv.setText(stringList.get(i));
        if (selectPosition == i) {
            holder.zoneSelectIv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space reserved in every row.
            holder.zoneSelectIv.setVisibility(View.INVISIBLE);
        }
        // This refresh matters on reuse: a row inflated for position 0 and reused for position 5
        // must report 5 when clicked.
        holder.zoneNameTv.setTag(i);
        return view;
    }

    class ViewHolder {
        TextView zoneNameTv;
        ImageView zoneSelectIv;

        public ViewHolder(View view) {
            zoneNameTv = (TextView) view.findViewById(R.id.time_zone_list_tv);
            zoneSelectIv = (ImageView) view.findViewById(R.id.time_zone_list_iv);
        }
    }

    private void initData(ViewHolder holder, int i) {
        holder.zoneNameTv.setOnClickListener(this);
        holder.zoneNameTv.setTag(i);
    }

    @Override
    public void onClick(View view) {
        // Example: with selectPosition 2, tapping row 0 sets it to 0 and passes stringList.get(0)
        // and 0 to the callback. The redraw then shows the icon on row 0 and hides it on row 2.
        int position = (Integer) view.getTag();
        selectPosition = position;
        if (null != callback) {
            callback.onSelect(view, stringList.get(position), position);
        }
        notifyDataSetChanged();
    }

    public void setSelectItem(int position){
        this.selectPosition = position;
        notifyDataSetChanged();
    }
}
