package com.velravik.video.settings.aqinight;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of report interval labels; the row whose label equals the current time is checked.
 */
public class ReportFrequencyAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> data;
    private String time;

    public ReportFrequencyAdapter(Context context, List<String> data, String time) {
        this.context = context;
        this.data = data;
        this.time = time;
    }

    public void setTime(String time) {
        this.time = time;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(data.get(position));
        textView.setChecked(TextUtils.equals(data.get(position), time));
        return convertView;
    }
}
