/*
 * Backs a list in which each row shows one string and a check mark for the rows marked as
 * selected. Selection lives in a separate list of one-based numbers rather than in the rows, so
 * getView looks each row up in it with isCheck on every bind. Callers change the marks by passing
 * a new list to setSelectPositions, which redraws the list.
 */
package com.velravik.video.settings.msgpushplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.smarthome.R;

import java.util.List;

public class MultiCheckAdapter extends BaseAdapter {

    private Context context;

    private List<String> stringList;

    /**
     * One-based row numbers of the checked rows; duplicates are harmless because isCheck stops at
     * the first match.
     */
    private List<Integer> selectPositions;

    public MultiCheckAdapter(Context context, List<String> stringList, List<Integer> selectPositions) {
        this.context = context;
        this.selectPositions = selectPositions;
        this.stringList = stringList;
    }

    @Override
    public int getCount() {
        return this.stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated once per recycled row; the holder stored in the tag lets later binds skip
            // the findViewById lookups.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_multi_check, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.zoneNameTv.setText(stringList.get(position));
        // The divider is hidden only under the last row, so the list ends without a trailing line.
        if (position == stringList.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        // Example: with selectPositions [1, 3], rows 0 and 2 show the check mark and row 1 does
        // not.
        if (isCheck(position)) {
            viewHolder.zoneSelectIv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so row text lines up whether or
            // not it is checked.
            viewHolder.zoneSelectIv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private boolean isCheck(int position) {
        for (Integer i : selectPositions) {
            if (i - 1 == position) {// selected positions are stored one-based
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the passed list itself instead of copying it, then redraws every visible row against
     * it.
     */
    public void setSelectPositions(List<Integer> selectPositions) {
        this.selectPositions = selectPositions;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView zoneNameTv;
        ImageView zoneSelectIv;
        View line;

        public ViewHolder(View itemView) {
            zoneNameTv = (TextView) itemView.findViewById(R.id.time_zone_list_tv);
            zoneSelectIv = (ImageView) itemView.findViewById(R.id.time_zone_list_iv);
            line = itemView.findViewById(R.id.line);
        }
    }
}
