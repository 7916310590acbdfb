/* Stand-in for base-rvadapter's SectionAdapter (not served on Maven Central): a CommonAdapter that
 * puts a header row (SectionSupport.sectionHeaderLayoutId) before the first item of each title. */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.SectionSupport;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

public abstract class SectionAdapter<T> extends CommonAdapter<T> {
    private static final int TYPE_SECTION = 1;
    private final SectionSupport<T> mSectionSupport;
    private final LinkedHashMap<String, Integer> mSections = new LinkedHashMap<>();

    public SectionAdapter(Context context, int layoutId, List<T> datas, SectionSupport<T> sectionSupport) {
        super(context, layoutId, datas);
        mSectionSupport = sectionSupport;
        findSections();
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                findSections();
            }
        });
    }

    private void findSections() {
        mSections.clear();
        if (mDatas == null) return;
        int n = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            String title = mSectionSupport.getTitle(mDatas.get(i));
            if (title != null && !mSections.containsKey(title)) mSections.put(title, i + n++);
        }
    }

    /** Maps an adapter position (headers included) to the data index. */
    public int getIndexForPosition(int position) {
        int n = 0;
        for (int p : mSections.values()) if (p < position) n++;
        return position - n;
    }

    @Override
    public int getItemViewType(int position) {
        return mSections.containsValue(position) ? TYPE_SECTION : super.getItemViewType(getIndexForPosition(position));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + mSections.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION) return ViewHolder.createViewHolder(mContext, parent, mSectionSupport.sectionHeaderLayoutId());
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int index = getIndexForPosition(position);
        if (holder.getItemViewType() == TYPE_SECTION) {
            holder.setText(mSectionSupport.sectionTitleTextViewId(), mSectionSupport.getTitle(mDatas.get(index)));
            return;
        }
        super.onBindViewHolder(holder, index);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty() || holder.getItemViewType() == TYPE_SECTION) onBindViewHolder(holder, position);
        else convert(holder, mDatas.get(getIndexForPosition(position)), position, payloads);
    }
}
