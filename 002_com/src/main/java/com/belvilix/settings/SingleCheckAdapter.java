/*
 * Backs a single-choice list in which each row shows one string and a check image that is visible
 * only on the row at the stored selected index. Tapping a row's text moves the selection there,
 * passes the string and index to the optional callback, and redraws every row.
 */
package com.belvilix.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.db001.R;
import com.velravik.video.settings.OnSingleCheckSelectCallback;

import java.util.List;

public class SingleCheckAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<String> stringList;
	/**
	 * Starts at the constructor's pos and may be outside the list range, in which case no row
	 * shows the check.
	 */
	private int selectPosition;
	private final OnSingleCheckSelectCallback callback;

	public SingleCheckAdapter(Context context, List<String> stringList, int pos, OnSingleCheckSelectCallback callback) {
		this.context = context;
		this.selectPosition = pos;
		this.stringList = stringList;
		this.callback = callback;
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
		// Only a newly inflated row gets a holder and the click listener; recycled rows reuse both
		// through the view tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.time_zone_list, null);
			ViewHolder holder = new ViewHolder(convertView);
			initData(holder, position);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.zoneNameTv.setText(stringList.get(position));
		if (selectPosition == position) {
			holder.zoneSelectIv.setVisibility(View.VISIBLE);
		} else {
			holder.zoneSelectIv.setVisibility(View.INVISIBLE);
		}
		// Reset on every bind so that a recycled row reports its current index, not the index it
		// was created for.
		holder.zoneNameTv.setTag(position);
		return convertView;
	}

	private void initData(ViewHolder holder, int position) {
		holder.zoneNameTv.setOnClickListener(this);
		holder.zoneNameTv.setTag(position);
	}

	class ViewHolder {
		TextView zoneNameTv;
		ImageView zoneSelectIv;

		public ViewHolder(View convertView) {
			zoneNameTv = convertView.findViewById(R.id.time_zone_list_tv);
			zoneSelectIv = convertView.findViewById(R.id.time_zone_list_iv);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the row index written in getView, so tapping the third row gives 2.
		int clickPos = (int) v.getTag();
		selectPosition = clickPos;
		if (callback != null) {
			callback.onSelect(v, stringList.get(clickPos), selectPosition);
		}
		// Redraws the rows so the check moves from the old index to the new one.
		notifyDataSetChanged();
	}

	public void setSelectItem(int position) {
		selectPosition = position;
		notifyDataSetChanged();
	}
}
