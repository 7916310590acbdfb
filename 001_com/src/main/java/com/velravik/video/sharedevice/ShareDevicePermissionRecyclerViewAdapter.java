/*
 * Shows one row per share permission of a device, using parallel name, value, icon, forced and
 * default arrays that SharePermissionUtil derives once from the context and device. Binding a row
 * first resets its check icon. If the row's value is forced, the icon is then checked and locked.
 * Finally the row takes its saved status from the given permission list, or the default selection
 * when that list is null. A tap on an unlocked icon reports the row's permission value to the
 * listener and flips the icon. The adapter keeps no selection of its own, so the chosen state
 * lives in the views and in whatever the listener records.
 */
package com.velravik.video.sharedevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.sharepermission.DevSharePermission;
import com.velravik.video.util.SharePermissionUtil;

import java.util.List;

public class ShareDevicePermissionRecyclerViewAdapter extends RecyclerView.Adapter<ShareDevicePermissionRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "ShareDevicePermissionRecyclerViewAdapter";
    /**
     * When this is null, a tap only flips the icon.
     */
    private OnItemSelectListener mOnItemSelectListener;

    /**
     * The click handler reads this field at tap time, so a listener set after rows are bound still
     * receives their taps.
     */
    public void setmOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }


    /**
     * 所有的权限值
     */
    private final int[] permissionValues;
    /**
     * 默认选定的权限值
     */
    private final int[] permissionDefaultValues;
    /**
     * 强制要求选定的权限值
     */
    private final int[] permissionForceValues;
    /**
     * Its size sets the item count, and every array read in onBindViewHolder is indexed by the
     * same position, so each must be at least this long.
     */
    private final List<String> permissionArray;
    private final int[] permissionImageArray;
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Saved permission states for the device; null makes binding fall back to the default
     * selection.
     */
    private List<DevSharePermission> devSharePermissions;


    /**
     * All arrays are computed once here, so the rows reflect the device as it was when the adapter
     * was built.
     */
    public ShareDevicePermissionRecyclerViewAdapter(Context context, List<DevSharePermission> devSharePermissions, Device device) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.devSharePermissions = devSharePermissions;
        permissionArray = SharePermissionUtil.getPermissionNameList(context, device);
        permissionValues = SharePermissionUtil.getPermissionValues(context, device);
        permissionImageArray = SharePermissionUtil.getPermissionImageIds(context, device);
        permissionForceValues = SharePermissionUtil.getPermissionForceValues(context, device);
        permissionDefaultValues = SharePermissionUtil.getPermissionSelectedByDefault(context, device);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached to the parent here; RecyclerView adds it itself, and passing the
        // parent only supplies its layout params.
        View view = mInflater.inflate(R.layout.item_share_permission_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Log.d(TAG, "onBindViewHolder");
        holder.ivDeviceIcon.setImageDrawable(mContext.getResources().getDrawable(permissionImageArray[position]));
        holder.permissionValue = permissionValues[position];
        holder.tvDeviceAlias.setText(permissionArray.get(position));

        // Holders are recycled, so the icon is reset to enabled, opaque, unselected and unchecked
        // first; without this, a row reused from a forced item would stay locked and faded.
        holder.ivChecked.setEnabled(true);
        holder.ivChecked.setImageAlpha(255);
        holder.ivChecked.setSelected(false);
        holder.ivChecked.setImageResource(R.drawable.unchecked_solid);

        //是否是强制选中的权限
        for (int val : permissionForceValues) {
            if (holder.permissionValue == val) {
                // 选中并不可以取消
                holder.ivChecked.setImageResource(R.drawable.selected_wireframe);
                holder.ivChecked.setImageAlpha(140);
                holder.ivChecked.setSelected(true);
                holder.ivChecked.setEnabled(false);
                break;
            }
        }

        // 获取已选定的permission
        if (devSharePermissions != null) {
            Log.d(TAG, "devSharePermissions != null");
            for (DevSharePermission permission : devSharePermissions) {
                // The first entry with a matching value wins. Status 1 means checked and any other
                // status means unchecked. This also runs for forced rows, which keep their
                // disabled, faded look but show the saved state.
                if (permission.permission_value == permissionValues[position]) {
                    Log.d(TAG, "permission_value:" + permission.permission_value + "permissionValues[position]" + permissionValues[position]);
                    if (permission.status == 1) {
                        holder.ivChecked.setSelected(true);
                        holder.ivChecked.setImageResource(R.drawable.selected_wireframe);
                    } else {
                        holder.ivChecked.setSelected(false);
                        holder.ivChecked.setImageResource(R.drawable.unchecked_solid);
                    }


                    break;
                }
            }
        } else {
            Log.d(TAG, "devSharePermissions is null");
            // 默认选中
            for (int val : permissionDefaultValues) {
                if (holder.permissionValue == val) {
                    holder.ivChecked.setImageResource(R.drawable.selected_wireframe);
                    holder.ivChecked.setSelected(true);
                    break;
                }
            }
        }

        // A new listener is set on every bind and captures this holder, so it reports the value of
        // whichever permission the holder shows at tap time.
        holder.ivChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemSelectListener != null) {
                    // The listener gets only the value, before the icon flips, and is called the
                    // same way for checking and unchecking; two taps report the same value twice.
                    mOnItemSelectListener.onItemSelected(holder.permissionValue);
                }
                if (v.isSelected()) {
                    v.setSelected(false);
                    holder.ivChecked.setImageResource(R.drawable.unchecked_solid);
                } else {
                    v.setSelected(true);
                    holder.ivChecked.setImageResource(R.drawable.selected_wireframe);

                }
            }
        });

        // The single-row case is tested first because a lone row is both first and last. Example
        // with three rows: position 0 has rounded top corners, position 1 is plain, and position 2
        // has rounded bottom corners.
        if (getItemCount() == 1){
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_white);
        }
        else if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_top_white);
        } else if (position == (getItemCount() - 1)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_bottom_white);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_white);
        }
    }

    @Override
    public int getItemCount() {
        // A null name list yields no rows.
        return permissionArray == null ? 0 : permissionArray.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device_icon)
        ImageView ivDeviceIcon;
        @BindView(R.id.iv_device_checked)
        ImageView ivChecked;
        @BindView(R.id.tv_device_alias)
        TextView tvDeviceAlias;
        @BindView(R.id.rl_device_item)
        RelativeLayout rlDeviceItem;
        /**
         * Set on each bind from permissionValues and read by the click handler.
         */
        int permissionValue;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through the generated binding class, which throws if a
            // view id is missing.
            ButterKnife.bind(this, view);

        }

    }

    /**
     * Called with a row's permission value on each tap of an unlocked row, whichever way the check
     * flips.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int value);
    }

    /**
     * Returns the default-selected values computed at construction, or null when none were
     * provided.
     */
    public int[] getRequiredPermissionValues() {
        if (permissionDefaultValues != null) {
            return permissionDefaultValues;
        }
        return null;
    }
}
