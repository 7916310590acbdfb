/*
 * ListView-style adapter with one row per product type. It works like the other category adapter
 * but picks its row layout from how many types it starts with. Each row shows an icon and name
 * from the type's similar type and a summary text from the devices MainUtil returns for that type.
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
public class MainCategoryAdapter2 extends BaseAdapter {

	private final List<ProductType> mCates;
	private final Context mContext;
	private int layoutId;

	public MainCategoryAdapter2(Context context, List<ProductType> cates) {
		mContext = context;
		mCates = cates;
		// Up to three types select the adapter_1 layout and more select adapter_2; for example, 2
		// types give adapter_1 and 5 give adapter_2.
		if (mCates.size()<=3){
			layoutId = R.layout.velravik_main_category_adapter_1;
		}else {
			layoutId = R.layout.velravik_main_category_adapter_2;
		}
	}

	/**
	 * Replaces the contents of the list held since construction without choosing the layout again,
	 * so rows keep the layout picked from the original count even if the new count crosses three.
	 */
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
		// Rows are inflated and animated only when no convertView is supplied; reused rows keep
		// the holder in their tag.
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
		// Zero stands for no name resource, and the empty text clears any name left over from a
		// recycled row.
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
