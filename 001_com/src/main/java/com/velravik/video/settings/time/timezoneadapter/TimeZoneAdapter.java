/*
 * Shows the sorted time-zone entries in a RecyclerView, one row per entry with its GMT label and
 * name, and reports a tapped row's zone id back to the hosting screen. Entries with a match type
 * of 1 or 2 get part of the name or the label tinted through a shared span. The last tapped
 * position is remembered, so that row shows a marker when it is bound.
 */
package com.velravik.video.settings.time.timezoneadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.video.settings.time.TimeSettingView;
import com.velravik.video.settings.time.presenter.VelravikTimeZone;

import java.util.ArrayList;

public class TimeZoneAdapter extends RecyclerView.Adapter<TimeZoneAdapter.ViewHolder>
{

    private  Context context;
    private  String deviceId;
    private final LayoutInflater mInflater;

    private final ArrayList<VelravikTimeZone> contactLists;

    private final ForegroundColorSpan blueSpan;
    /**
     * One builder is reused across binds; clear() at each use drops both the previous text and its
     * span.
     */
    SpannableStringBuilder textBuild = new SpannableStringBuilder();
    TimeSettingView timeSettingView;

    public TimeZoneAdapter(Context context, ArrayList<VelravikTimeZone> contactLists, String deviceId) {
        this.context=context;
        // The context must implement TimeSettingView, or this cast throws ClassCastException.
        this.timeSettingView=(TimeSettingView)context;
        this.deviceId=deviceId;
        mInflater = LayoutInflater.from(context);
        // The list is held by reference, so the owner's later changes show here once the adapter
        // is notified.
        this.contactLists = contactLists;
        blueSpan = new ForegroundColorSpan(Color.parseColor("#3fd27b"));
    }


    @Override
    public TimeZoneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_time_zone, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the row's current adapter position; no rows are rebound here, so the
                // marker appears only when a row is next bound.
                diviViewId = viewHolder.getAdapterPosition();
                timeSettingView.onNotifyTimeZoneID(contactLists.get(diviViewId).getTime_zoneId());
                Log.e("onCreateViewHolder", "onClick : "+ System.currentTimeMillis());
            }
        });


        return viewHolder;
    }

    /**
     * -3 means no row has been tapped yet. It is compared with positions, not zone ids, so if the
     * list changes the marker stays on the same index.
     */
    private int diviViewId = -3;

    @Override
    public void onBindViewHolder(final TimeZoneAdapter.ViewHolder holder, int position) {
        VelravikTimeZone contactList = contactLists.get(position);
        // Match type 1 tints the name, 2 tints the GMT label, and anything else shows both plain.
        // The highlight start and end must lie within the tinted text, or setSpan throws.
        if(contactList.getMatchType() == 1) {
            textBuild.clear();
            textBuild.append(contactList.getName());
            textBuild.setSpan(
                    blueSpan,
                    contactList.getHighlightedStart(),
                    contactList.getHighlightedEnd(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            holder.tvNumber.setText(contactList.getNumber());
            holder.nickName.setText(textBuild);
        } else if(contactList.getMatchType() == 2) {
            textBuild.clear();
            textBuild.append(contactList.getNumber());
            textBuild.setSpan(
                    blueSpan,
                    contactList.getHighlightedStart(),
                    contactList.getHighlightedEnd(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            holder.tvNumber.setText(textBuild);
            holder.nickName.setText(contactList.getName());
        } else {

            holder.tvNumber.setText(contactList.getNumber());
            holder.nickName.setText("" + contactList.getName());
        }


        Log.e("onBindViewHolder", "diviViewIds : "+ diviViewId);
        if (position == diviViewId && diviViewId!= -3) {
            holder.diviView.setVisibility(View.VISIBLE);
        } else {

            holder.diviView.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return contactLists.size();
    }



    /**
     * Looks up the row's click target, the two text views and the marker image once per inflated
     * row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        private final RelativeLayout view;
        private final TextView nickName;
        private final TextView tvNumber;
        private final ImageView diviView;

        public ViewHolder(View itemView) {
            super(itemView);

            view = itemView.findViewById(R.id.time_zone_list_view);
            nickName = itemView.findViewById(R.id.time_zone_display_name);
            tvNumber = itemView.findViewById(R.id.time_zone_offset);
            diviView = itemView.findViewById(R.id.cancel_green);
        }
    }


}
