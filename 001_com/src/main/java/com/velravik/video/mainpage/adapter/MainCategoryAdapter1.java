/*
 * RecyclerView adapter that shows one tile per group of devices. Each group's first device decides
 * the category icon and name, and the whole group feeds the summary text. Clicks on a tile's icon
 * go, with the tile's position, to an optional listener. The tile layout is fixed at construction
 * from the group count.
 */
package com.velravik.video.mainpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.mainpage.util.MainUtil;

import java.util.List;

/**
 * 设别种类item
 */
public class MainCategoryAdapter1 extends RecyclerView.Adapter<MainCategoryAdapter1.ViewHolder> {

	private final List<List<Device>> mCates;
	private final Context mContext;
	private int layoutId;

	public MainCategoryAdapter1(Context context, List<List<Device>> cates) {
		mContext = context;
		mCates = cates;
		// Three or fewer groups use the adapter_1 layout and four or more use adapter_2; for
		// example, 3 groups give adapter_1 and 4 give adapter_2. The choice is not revisited if
		// the list later changes size.
		if (mCates.size() <= 3) {
			layoutId = R.layout.velravik_main_category_adapter_1;
		} else {
			layoutId = R.layout.velravik_main_category_adapter_2;
		}
	}

	public Object getItem(int position) {
		return this.mCates.get(position);
	}

	public interface OnItemListener {
		public void onItemClick(View v, int position);
	}

	private OnItemListener onItemListener;

	public OnItemListener getOnItemListener() {
		return onItemListener;
	}

	public void setOnItemListener(OnItemListener onItemListener) {
		this.onItemListener = onItemListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The click listener is attached once per holder and reads the position from the icon's
		// tag, so a recycled holder reports whatever position it was last bound to.
		View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
		ViewHolder holder = new ViewHolder(view);
		holder.icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the icon's tag holds the adapter position set in onBindViewHolder
				int position = (int) v.getTag();
				itemListener(v, position);
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {

		List<Device> devices = mCates.get(position);

		// Each group must hold at least one device; an empty group makes get(0) throw.
		ProductType cate = MainUtil.getDeviceMajorType(devices.get(0));
		holder.icon.setImageResource(MainUtil.getCategoryIcon(cate));
		int nameId = MainUtil.getCategoryName(cate);
		if (nameId != 0) {
			holder.text1.setText(nameId);
		} else {
			holder.text1.setText("");
		}

		holder.text2.setText(MainUtil.getCategoryText(devices));
		holder.icon.setTag(position);
	}

	/**
	 * Clicks are dropped silently when no listener is set.
	 */
	private void itemListener(View v, int pos) {
		if (onItemListener != null) {
			onItemListener.onItemClick(v, pos);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return mCates.size();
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
