package com.belvilix.face.face_manage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.belvilix.view.CircleImageView;

import java.util.List;

//用户脸型列表
public class FaceUserListAdapter extends RecyclerView.Adapter<FaceUserListAdapter.FaceViewHolder> {
    /**
     * Read at bind time; setShowNextArrow does not notify the adapter, so rows already on screen
     * keep their old arrow until they are rebound.
     */
    private boolean isShowNextArrow=true;
    private List<UserFaceInfo> mFaceUserInfoList;

    private LayoutInflater mInflater;
    protected boolean isScrolling = false;//用于判断列表是否在滑动
    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }
    private Context mContext;

    public FaceUserListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the caller's list by reference, so later edits to that list need another notify call
     * to appear. synchronized guards only this setter.
     */
    public synchronized void setDataSet(List<UserFaceInfo> list) {
        this.mFaceUserInfoList = list;
        notifyDataSetChanged();
    }

    public boolean isShowNextArrow() {
        return isShowNextArrow;
    }

    public void setShowNextArrow(boolean showNextArrow) {
        isShowNextArrow = showNextArrow;
    }

    /**
     * Returns the adapter's own list object, or null before setDataSet is called.
     */
    public List<UserFaceInfo> getDataSet() {
        return mFaceUserInfoList;
    }

    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        // The parent is passed so that the row's layout params apply, but attachToRoot is false
        // because RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.doorbell_item_face_user_list_recyclerview, parent, false);

        return new FaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FaceViewHolder holder, final int position) {
         // Visibility is set on every bind because recycled holders keep the state of the row they
         // showed before.
         if(isShowNextArrow()){
             holder.tvNextArrow.setVisibility(View.VISIBLE);
         }else {
             holder.tvNextArrow.setVisibility(View.GONE);

         }
        UserFaceInfo faceInfo = mFaceUserInfoList.get(position);

        String showName = "";

        // TextUtils.isEmpty treats null and "" the same, so both fall back to the fixed
        // placeholder name.
        if (!TextUtils.isEmpty(faceInfo.getUserFaceName())) {
            showName = faceInfo.getUserFaceName();
        } else {
            showName = "陌生人";
        }
        holder.tv_faceName.setText(showName);

        String tempfaceUrl = "";
        // Only emptiness is checked, so both lists must be non-null. Only index 0 is used:
        // relations [r0, r1] where r0 has no details give the default image even if r1 has some.
        if (!faceInfo.getUserFaceRelationList().isEmpty()) {
            UserFaceInfo.UserFaceRelation relation = faceInfo.getUserFaceRelationList().get(0);
            List<UserFaceInfo.FaceDetail> faceDetailList = relation.getFaceDetailList();
            if (!faceDetailList.isEmpty()) {
                tempfaceUrl = faceDetailList.get(0).getFaceUrl();
            }
        }
        final String faceUrl = tempfaceUrl;
        if (faceUrl.isEmpty()) {
            // Setting the default image here also replaces any face left in a recycled holder from
            // an earlier row.
            holder.iv_face.setImageResource(R.drawable.default_header);
        } else {

            String path = "http://" + faceUrl;
            Log.e("WarnMsgTypeAdapter", "path: " + path);
            Glide.with(mContext).load(path).into(holder.iv_face);
        }

        holder.rl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, and the listener is rebuilt on every
                // bind.
                mOnItemClickListener.onItemClick(v, position, mFaceUserInfoList.get(position));
            }
        });


    }

    @Override
    public int getItemCount() {
        // Shows zero rows until setDataSet receives a non-null list.
        return mFaceUserInfoList == null ? 0 : mFaceUserInfoList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion, UserFaceInfo faceInfo);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int postion);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    /**
     * The fields are package-private so that FaceUserListAdapter$FaceViewHolder_ViewBinding can
     * assign them.
     */
    public static final class FaceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_face)
        CircleImageView iv_face;
        @BindView(R.id.tv_faceuser_name)
        TextView tv_faceName;
        @BindView(R.id.rl_body)
        RelativeLayout rl_body;
        @BindView(R.id.ll_delete)
        LinearLayout ll_delete;

        @BindView(R.id.txt_arrow_next)
        TextView tvNextArrow;


        public FaceViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view, and throws if a required id is missing
            // from the row layout.
            ButterKnife.bind(this, itemView);


        }
    }
}
