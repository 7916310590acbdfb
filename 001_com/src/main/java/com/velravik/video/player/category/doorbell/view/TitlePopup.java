package com.velravik.video.player.category.doorbell.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garviza.smarthome.databinding.TitlePopupBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu under the title bar's "more" button; a tapped entry is reported with its position
 * in the order the actions were added, and the menu closes.
 */
public class TitlePopup extends PopupWindow {
    private final Context mContext;
    private final List<ActionItem> mActionItems = new ArrayList<>();
    private final BaseAdapter mAdapter;
    private OnItemOnClickListener mItemOnClickListener;
    private int heightDiff;

    public TitlePopup(Context context, int width, int height) {
        super(width, height);
        this.mContext = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        TitlePopupBinding binding = TitlePopupBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mActionItems.size();
            }

            @Override
            public Object getItem(int position) {
                return mActionItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                ActionItem item = mActionItems.get(position);
                int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding * 2, padding);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setCompoundDrawablePadding(padding);
                textView.setText(item.mTitle);
                textView.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
                return textView;
            }
        };
        binding.titleList.setAdapter(mAdapter);
        binding.titleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
    }

    /** How far the menu moves up over the anchor, so it lines up with the title bar's bottom. */
    public void setHeightDiff(int heightDiff) {
        this.heightDiff = heightDiff;
    }

    public void addAction(ActionItem action) {
        if (action != null) {
            mActionItems.add(action);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor, 0, -heightDiff);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.mItemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
