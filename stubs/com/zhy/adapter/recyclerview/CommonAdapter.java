/* Stand-in for base-rvadapter's CommonAdapter (not served on Maven Central): one item layout,
 * filled by convert() for each item; payload updates go to convert(holder, item, position, payloads). */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mLayoutId);
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) onBindViewHolder(holder, position);
        else convert(holder, mDatas.get(position), holder.getAdapterPosition(), payloads);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    protected void convert(ViewHolder holder, T t, int position, List<Object> payloads) {
        convert(holder, t, position);
    }
}
