/*
 * Shows a list of strings where tapping a row toggles its check icon, so several rows can be
 * selected at once. The selection is the position list passed to the constructor. onClick and
 * setSelectItem edit that list in place and then call notifyDataSetChanged, so getView redraws
 * every icon from it.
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

import java.util.ArrayList;
import java.util.List;

public class MultiCheckAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<String> stringList;
    /**
     * Positions of checked rows, in the order they were added. This is the caller's own list, so
     * the caller sees every change made here.
     */
    private List<Integer> selectPosition;


    public MultiCheckAdapter(Context context, List<String> stringList, List<Integer> selectPosition) {
        this.context = context;
        this.selectPosition = selectPosition;
        this.stringList = stringList;
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The listener is attached once per inflated row. Recycled rows keep it and only get their
        // tag refreshed below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.time_zone_list, null);
            holder = new ViewHolder(convertView);
            initData(holder, position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.zoneNameTv.setText(stringList.get(position));
        if (selectPosition.contains(position)) {
            holder.zoneSelectIv.setVisibility(View.VISIBLE);
        } else {
            holder.zoneSelectIv.setVisibility(View.INVISIBLE);
        }
        // Retag on every bind, because a recycled row may now show a different position, and
        // onClick reads the position from this tag.
        holder.zoneNameTv.setTag(position);
        return convertView;
    }

    private void initData(ViewHolder holder, int position) {
        holder.zoneNameTv.setOnClickListener(this);
        holder.zoneNameTv.setTag(position);

    }

    @Override
    public void onClick(View v) {
        // Tapping toggles: an unselected position is appended and a selected one is removed by
        // index. For example, tapping 3 on [3, 1] leaves [1].
        int position = (int)v.getTag();
        if (!selectPosition.contains(position)) {
            selectPosition.add(position);
        } else {
            for (int i = 0; i < selectPosition.size(); i++) {
                int index = selectPosition.get(i);
                if (index == position) selectPosition.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * This only adds. Unlike a tap, calling it for an already selected position leaves that
     * position selected.
     */
    public void setSelectItem(int position){
        if (!selectPosition.contains(position)){
            selectPosition.add(position);
        }
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedPositions() {
        return selectPosition;
    }

    /**
     * The result follows selection order, not list order: selecting 3 and then 1 yields the string
     * at 3 and then the string at 1.
     */
    public List<String> getSelectedItems() {
        List<String> selectedStringList = new ArrayList<>();
        if(selectPosition == null || selectPosition.isEmpty()) {
            return selectedStringList;
        }
        for(int index : selectPosition) {
            selectedStringList.add(stringList.get(index));
        }
        return selectedStringList;
    }

    class ViewHolder {
        TextView zoneNameTv;
        ImageView zoneSelectIv;

        public ViewHolder(View view) {
            zoneNameTv = (TextView) view.findViewById(R.id.time_zone_list_tv);
            zoneSelectIv = (ImageView)view.findViewById(R.id.time_zone_list_iv);

        }
    }
}
