/*
 * Shows a list of face profiles as a grid, keeping one cached view per position that is built on
 * first request and kept until the list is replaced. setDataSet must run before the grid asks for
 * counts or views, because it supplies the list and sizes the cache. getView fills a cell only
 * once, and on every call it reapplies the selected or unselected background. setSelectedItem
 * reuses getView to restyle one cell directly. Clicks and the selected cell are reported through
 * OnItemClickListener, which must be set before any cell is shown or clicked.
 */
package com.garviza.video.plugin.c314.cloudsd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.video.view.CircleImageView;

import java.util.List;

public class UserFaceGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<UserFaceInfo> mFaceUserInfoList;
    /**
     * Cache of built cells indexed by position. convertView is never used, so each position keeps
     * its own view and holder.
     */
    private View[] view;

    /**
     * Position of the highlighted cell; -1 highlights none because positions start at 0.
     */
    private int selectionPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    public UserFaceGridAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public synchronized void setDataSet(List<UserFaceInfo> mFaceUserInfoList) {
        this.mFaceUserInfoList = mFaceUserInfoList;
        // Replacing the list discards every cached cell, so each position is rebuilt from the new
        // data on its next getView.
        view = new View[mFaceUserInfoList.size()];
        notifyDataSetChanged();
    }

    /**
     * Stores the selection without redrawing; it takes effect when getView next runs for the
     * affected positions.
     */
    public void setSelectedIndex(int pos) {
        selectionPosition = pos;
    }

    public void setSelectedItem(int selectionPosition) {
        this.selectionPosition = selectionPosition;
        // Restyles only the newly selected cell by calling getView on its cached view, inflating
        // it if it is absent. The previously selected cell keeps its highlight until getView runs
        // for it again. The position must lie within the list, or the array access throws.
        getView(selectionPosition, view[selectionPosition], null);
    }

    public List<UserFaceInfo> getDataSet() {
        return mFaceUserInfoList;
    }

    @Override
    public int getCount() {
        // The list is null until setDataSet has run, so this must not be called before then.
        return mFaceUserInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the face entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Name, image and click listener are bound only here, when the cell is first built; later
        // calls skip straight to the selection styling below.
        if (view[position] == null) {
            view[position] = LayoutInflater.from(mContext).inflate(R.layout.item_face_user_grid_view, null);
            holder = new ViewHolder();
            holder.iv_face = (CircleImageView) view[position].findViewById(R.id.iv_face);
            holder.tv_faceName = (TextView) view[position].findViewById(R.id.tv_faceuser_name);
            holder.rl_body = (LinearLayout) view[position].findViewById(R.id.rl_body);
            UserFaceInfo faceUserInfo = mFaceUserInfoList.get(position);
            // An empty name shows the stranger label. Only named faces read an image URL, taken
            // from the first detail of the first relation, so those lists must be non-empty.
            String faceName = TextUtils.isEmpty(faceUserInfo.getUserFaceName()) ? mContext.getResources().getString(R.string.stranger) : faceUserInfo.getUserFaceName();
            String detailFaceUrl = "";
            if (!TextUtils.isEmpty(faceUserInfo.getUserFaceName())) {
                detailFaceUrl = faceUserInfo.getUserFaceRelationList().get(0).getFaceDetailList().get(0).getFaceUrl();
            }

            holder.tv_faceName.setText(faceName);

            if (TextUtils.isEmpty(faceUserInfo.getUserFaceName())) {
                holder.iv_face.setImageResource(R.drawable.ic_scanpeople);
                // Stranger icons take wrap-content size instead of the size set in the layout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.iv_face.setLayoutParams(layoutParams);
                holder.rl_body.setBackgroundResource(R.drawable.black_circle_bg_xml);
            } else {
                if (detailFaceUrl.isEmpty()) {
                    holder.iv_face.setImageResource(R.drawable.default_header);
                } else {
                    detailFaceUrl = "http://" + detailFaceUrl;
                    Glide.with(VelravikApplication.mContext)
                            .load(detailFaceUrl).into(holder.iv_face);
                }
            }
            holder.rl_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when the cell was built, together with the
                    // cell's label view.
                    mOnItemClickListener.onItemClick(view, position, holder.tv_faceName);
                }
            });
            view[position].setTag(holder);
        } else {
            holder = (ViewHolder) view[position].getTag();
        }
        // The background is chosen from the displayed text: a cell whose label equals the stranger
        // string, ignoring case, gets the stranger backgrounds. For example, with
        // selectionPosition 2, a named cell at position 2 gets today_circle_background and is
        // passed to setSelectView, while the other named cells get no background.
        if (selectionPosition == position) {
            if (mContext.getResources().getString(R.string.stranger).equalsIgnoreCase(holder.tv_faceName.getText().toString())){
                holder.rl_body.setBackgroundResource(R.drawable.blue_circle_bg_xml);
            }else {
                holder.rl_body.setBackgroundResource(R.drawable.today_circle_background);
            }
            holder.tv_faceName.setSelected(true);
            // Reports the selected cell's body and label on every styling pass, including the pass
            // started by setSelectedItem.
            mOnItemClickListener.setSelectView(holder.rl_body, position, ((ViewHolder) view[position].getTag()).tv_faceName);
        } else {
            if (mContext.getResources().getString(R.string.stranger).equalsIgnoreCase(holder.tv_faceName.getText().toString())) {
                holder.rl_body.setBackgroundResource(R.drawable.black_circle_bg_xml);
            } else {
                holder.rl_body.setBackgroundResource(0);
            }
            holder.tv_faceName.setSelected(false);
        }

        return view[position];
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position, TextView tv_title);

        void setSelectView(View view, int position, TextView tv_title);
    }

    class ViewHolder {
        CircleImageView iv_face;
        TextView tv_faceName;
        LinearLayout rl_body;
    }

}
