/*
 * Dropdown adapter for an AutoCompleteTextView that lists saved account names, with a delete
 * button on each row. Rows and counts come from mList, which the custom ArrayFilter replaces with
 * the prefix matches from a snapshot taken on the first filter pass. Deleting a row removes the
 * name from the adapter's lists, the snapshot and UserCache, and closes the dropdown once nothing
 * is left.
 */
package com.velravik.video.account.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.UserCache;

import java.util.ArrayList;
import java.util.List;

public class AccAdapter extends ArrayAdapter<String> implements Filterable {


    /**
     * The list currently shown; it starts as the caller's list and is swapped for each filter
     * result.
     */
    private List<String> mList;
    private AutoCompleteTextView autoCompleteTextView;
    public ArrayFilter mFilter;
    private Context context;
    /**
     * Copy of mList taken on the first filter pass; every later filter searches it, so names added
     * to mList afterwards are not seen by the filter.
     */
    private ArrayList<String> mUnfilteredData;

    public AccAdapter(Context context, AutoCompleteTextView autoCompleteTextView, int textViewResourceId,
                      List<String> list) {
        super(context, textViewResourceId, list);
        this.context = context;
        this.mList = list;
        this.autoCompleteTextView = autoCompleteTextView;
    }


    /**
     * Passes resource id 0 to ArrayAdapter; rows are never built from it because getView inflates
     * its own layout.
     */
    public AccAdapter(Context context, AutoCompleteTextView autoCompleteTextView, List<String> list) {
        this(context, autoCompleteTextView, 0, list);
        this.mList = list;
        this.context = context;
        mFilter = getFilter();

    }

    @Override
    public ArrayFilter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    /**
     * Count and items read mList rather than ArrayAdapter's own storage, so the dropdown follows
     * the latest filter result.
     */
    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; the holder kept as the
            // tag saves repeated findViewById calls.
            convertView = View.inflate(context, R.layout.history_account_layout, null);
            holder = new ViewHolder();
           holder.mAcc = (TextView) convertView.findViewById(R.id.account_name);
            holder.mDelete = (Button) convertView.findViewById(R.id.account_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final String username = mList.get(position);
        if (username != null) {
            holder.mAcc.setText(username);
            holder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the name from ArrayAdapter's storage and from mList, which may be
                    // different lists after filtering.
                    AccAdapter.this.remove(username);
                    AccAdapter.this.mList.remove(username);
                    // After an empty-prefix filter, mList is the snapshot itself, so the reference
                    // check avoids a second removal from the same list.
                    if (mUnfilteredData != null && mUnfilteredData != AccAdapter.this.mList) {
                        mUnfilteredData.remove(username);
                    }
                    List<UserCache> cache = new ArrayList<>();
                    UserCache.getCache().deleteUserCache(username);
                    // With no entries left, an open dropdown is closed instead of being shown
                    // empty.
                    if (AccAdapter.this.getCount() <= 0 && autoCompleteTextView.isShown()) {
                        autoCompleteTextView.dismissDropDown();
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        public TextView mAcc;
        public Button mDelete;
    }

    class ArrayFilter extends Filter {
        /**
         * Runs on the Filter's worker thread. Matching is case-sensitive: with 'user01' and
         * 'User02' stored, the prefix 'user' keeps only 'user01'.
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<String>(mList);
            }
            // An empty or null prefix shows the whole snapshot, passing the snapshot object itself
            // as the result.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<String> list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString();
                final ArrayList<String> unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();
                final ArrayList<String> newValues = new ArrayList<String>(count);
                for (int i = 0; i < count; i++) {
                    final String value = unfilteredValues.get(i);
                    if (value != null && value.startsWith(prefixString)) { // 是否是以输入框中的字出现的前缀
                        newValues.add(value);
                    }

                }
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        /**
         * Runs on the UI thread; an empty result invalidates the list instead of just refreshing
         * it.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            mList = (List<String>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
