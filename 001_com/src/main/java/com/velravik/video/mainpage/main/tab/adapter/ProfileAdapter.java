/*
 * Binds a list of ItemBean entries to list rows, each showing a title from a string resource and a
 * logo from a drawable resource. Rows are inflated once and then recycled, and a ViewHolder kept
 * in the row's tag saves the child lookups on later binds.
 */
package com.velravik.video.mainpage.main.tab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.video.mainpage.main.tab.bean.ItemBean;

import java.util.List;

public class ProfileAdapter extends BaseAdapter {

    private Context context;

    private List<ItemBean> itemBeans;

    public ProfileAdapter(Context context, List<ItemBean> itemBeans) {
        this.context = context;
        this.itemBeans = itemBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return itemBeans != null ? itemBeans.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return itemBeans != null ? itemBeans.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.profile_item, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled row be rebound in the else branch
            // without finding its children again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemBean item = itemBeans.get(position);
        // titleId goes through the int overload of setText, so it is read as a string resource id,
        // not shown as a number.
        holder.title.setText(item.getTitleId());
        holder.logo.setImageResource(item.getLogoId());
        return convertView;
    }

    class ViewHolder {
        ImageView logo;
        TextView title;
        ViewHolder(View convertView) {
            logo = (ImageView) convertView.findViewById(R.id.item_logo);
            title = (TextView) convertView.findViewById(R.id.item_title);
        }
    }

}
