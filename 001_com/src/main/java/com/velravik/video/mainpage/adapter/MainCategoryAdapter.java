/*
 * Feeds a list widget with one row per product type. For each row, getView reuses or inflates the
 * row and looks up the devices of that type. It takes the icon and name from the type's similar
 * type and a summary text from the device list. updateDatas replaces the backing list's contents
 * in place and asks the widget to redraw.
 */
package com.velravik.video.mainpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.util.MainUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设别种类item
 */
public class MainCategoryAdapter extends BaseAdapter {

	private final List<ProductType> mCates;
	private final Context mContext;
	private int layoutId;

	/**
	 * The caller's list is stored, not copied, so updateDatas clears and refills that same object.
	 */
	public MainCategoryAdapter(Context context, List<ProductType> cates) {
		mContext = context;
		mCates = cates;
		layoutId = R.layout.velravik_main_category_adapter_using;
	}

	public void updateDatas(List<ProductType> cates) {
		mCates.clear();
		mCates.addAll(cates);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCates.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mCates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only a freshly inflated row gets a holder in its tag and the entry animation; a recycled
		// convertView already carries its holder and is not animated again.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(layoutId, null);
			ViewHolder holder = new ViewHolder(view);
			view.setTag(holder);
			MainUtil.animateListViewItem(view, position);
		}
		ViewHolder holder = (ViewHolder) view.getTag();

		List<Device> devices = getCategoryDevices(mCates.get(position));

		ProductType cate = MainUtil.getSimilarType(mCates.get(position));
		holder.icon.setImageResource(MainUtil.getCategoryIcon(cate));
		int nameId = MainUtil.getCategoryName(cate);
		// A name id of 0 means there is no string resource; the text is still set to empty so a
		// recycled row does not keep the previous row's name.
		if (nameId != 0) {
			holder.text1.setText(nameId);
		} else {
			holder.text1.setText("");
		}

		holder.text2.setText(MainUtil.getCategoryText(devices));
		return view;
	}

	private List<Device> getCategoryDevices(ProductType cate) {
		List<Device> devices = new ArrayList<Device>();
		devices = MainUtil.getSameTypeDevices(cate);
		return devices;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		TextView text1;
		TextView text2;

		public ViewHolder(View view) {
			super(view);
			icon = (ImageView) view.findViewById(R.id.velravik_main_category_adapter_1_image);
			text1 = (TextView) view.findViewById(R.id.velravik_main_category_adapter_1_text1);
			text2 = (TextView) view.findViewById(R.id.velravik_main_category_adapter_1_text2);
		}
	}
}
