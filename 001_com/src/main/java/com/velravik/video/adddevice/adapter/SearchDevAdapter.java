/*
 * Shows found devices in a RecyclerView, one row per device, and lets the user start adding any
 * device that is not yet added. The caller fills the rows through updateDataSrc and sets the
 * connection mode separately. Both values are read later, at bind or click time. Each bind either
 * shows the add button with a click handler that opens AddDeviceActivity, or shows the masked
 * owner account and removes that handler. It then fills the id, model and company, and loads the
 * photo with Glide.
 */
package com.velravik.video.adddevice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.activity.AddDeviceActivity;
import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.velravik.video.util.AccountProtectUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchDevAdapter extends RecyclerView.Adapter<SearchDevAdapter.DevViewHolder> {
    /**
     * Owned copy of the rows: updateDataSrc clears it and copies the new items in, so later
     * changes to the caller's list are not seen here.
     */
    private List<DeviceInfoEntity> mDatas = new ArrayList<>();
    private Activity mContext;
    /**
     * Read when an add button is clicked, not when the row is bound, so a mode set after binding
     * still applies; it stays null if setConnectionMode was never called.
     */
    private ConnectionMode mMode;

    public SearchDevAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * A null argument throws from addAll after the old rows have already been cleared.
     */
    public void updateDataSrc(List<DeviceInfoEntity> deviceInfoEntities) {
        mDatas.clear();
        mDatas.addAll(deviceInfoEntities);
        notifyDataSetChanged();
    }

    public void setConnectionMode(ConnectionMode mode) {
        mMode = mode;
    }

    @Override
    public DevViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_search_dev, parent, false);
        return new DevViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DevViewHolder holder, int position) {
        initView(holder, this.mDatas.get(position));
    }

    private void initView(DevViewHolder holder, final DeviceInfoEntity deviceInfoEntity) {
        // The device id is stored on the status view, and the click handler reads it back from the
        // view; because rows are recycled, the tag is reset on every bind.
        holder.mDevStatusTv.setTag(deviceInfoEntity.getDeviceId());
        // Any added state other than NOT_ADDED takes the owner branch.
        if (deviceInfoEntity.getAddedState() == AddedState.NOT_ADDED) {
            holder.mOwnerTv.setVisibility(View.INVISIBLE);
            holder.mOwnerTitleTv.setVisibility(View.INVISIBLE);
            holder.mDevStatusTv.setVisibility(View.VISIBLE);
            holder.mDevStatusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String deviceId = (String) v.getTag();
                    AddDeviceActivity.startActivity(mContext, deviceId, mMode);
                }
            });
        } else {
            holder.mOwnerTv.setVisibility(View.VISIBLE);
            holder.mOwnerTitleTv.setVisibility(View.VISIBLE);
            holder.mOwnerTv.setText(AccountProtectUtil.hidePartAccount(deviceInfoEntity.getOwnerAccount()));
            holder.mDevStatusTv.setVisibility(View.INVISIBLE);
            // Clearing the listener matters because a recycled holder may still carry the handler
            // set earlier for a not-added device.
            holder.mDevStatusTv.setOnClickListener(null);
        }

        holder.mIdTv.setText(deviceInfoEntity.getDeviceId());
        // A null model or company becomes an empty string, so a recycled row does not keep the
        // previous device's text.
        holder.mModelTv.setText(deviceInfoEntity.getModel() == null ? "" : deviceInfoEntity.getModel());
        holder.mCompanyTv.setText(deviceInfoEntity.getCompany() == null ? "" : deviceInfoEntity.getCompany());

        String photoPath = deviceInfoEntity.getPhotoUrl();
        Log.d("photoPath", "dev = " + deviceInfoEntity.getDeviceId() + "; url = " + photoPath);
        // Glide is bound to the activity passed to the constructor, and the placeholder shows
        // while the photo loads.
        Glide.with(mContext)
                .load(photoPath)
                .apply(new RequestOptions().placeholder(R.drawable.default_product_circle))
                .into(holder.mDevLogoIv);
    }

    @Override
    public int getItemCount() {
        return this.mDatas.size();
    }


    class DevViewHolder extends RecyclerView.ViewHolder {

        TextView mDevStatusTv;
        TextView mCompanyTv;
        TextView mModelTv;
        TextView mIdTv;
        TextView mOwnerTv;
        TextView mOwnerTitleTv;
        ImageView mDevLogoIv;

        public DevViewHolder(View itemView) {
            super(itemView);
            mDevStatusTv = (TextView) itemView.findViewById(R.id.tv_dev_status);
            mCompanyTv = (TextView) itemView.findViewById(R.id.tv_company_content);
            mModelTv = (TextView) itemView.findViewById(R.id.tv_model_content);
            mIdTv = (TextView) itemView.findViewById(R.id.tv_id_content);
            mOwnerTv = (TextView) itemView.findViewById(R.id.tv_owner_content);
            mDevLogoIv = (ImageView) itemView.findViewById(R.id.iv_dev_logo);
            mOwnerTitleTv = (TextView) itemView.findViewById(R.id.tv_owner_title);
        }
    }

}
