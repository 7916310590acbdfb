/*
 * Feeds a RecyclerView with one row per FourDeviceInfo, showing its image file, alias, an offline
 * marker and a check state. setDataSet replaces the list and redraws every row; onBindViewHolder
 * reads the entry at the position and sets visibility and alpha from its online type and
 * deviceCheck. Two listeners set from outside receive taps: the close text reports the device id,
 * and the image reports the whole entry, but only while the device is unchecked. The list and both
 * listeners must be set before rows are counted, bound or tapped, since none of them is checked
 * for null.
 */
package com.garviza.video.plugin.c314.four.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.R2;
import com.garviza.video.plugin.c314.four.model.FourDeviceInfo;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.DeviceCheck;

import java.util.List;

//设备列表
public class DevceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list itself is stored, not a copy, so later edits to it appear only after
     * another notify.
     */
    private List<FourDeviceInfo> fourDeviceInfos;
    private OnCloseDeviceVideoItemClickListener onCloseDeviceVideoItemClickListener;//关闭设备视频
    private OnDeviceListLayoutItemClickListener onDeviceListLayoutItemClickListener;//设备视频item点击
    public DevceListAdapter(Context context){
        this.context= context;
        this.inflater= LayoutInflater.from(context);
    }
    /**
     * Replaces the list and makes RecyclerView rebind every row, not just the changed ones.
     */
    public synchronized void setDataSet(List<FourDeviceInfo> datas) {
       this.fourDeviceInfos =datas;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.item_device_recyclerview, parent, false);
        return new DevceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
           FourDeviceInfo fourDeviceInfo= fourDeviceInfos.get(position);
           DevceListViewHolder devceListViewHolder = (DevceListViewHolder) holder;
            // With no img_path the image is cleared. If the file cannot be decoded,
            // decodeFile gives null and the image is cleared.
            if(fourDeviceInfo.img_path!=null) {
                Bitmap decodeFile = BitmapFactory.decodeFile(fourDeviceInfo.img_path);
                devceListViewHolder.deviceListImage.setImageBitmap(decodeFile);
            } else {
                devceListViewHolder.deviceListImage.setImageBitmap(null);
            }
           // Any online type other than ONLINE shows the offline marker; it is set to GONE
           // otherwise, so it takes no space.
           if(fourDeviceInfo.device.getOnlineType()!= OnlineType.ONLINE){
               devceListViewHolder.deviceListImageOffine.setVisibility(View.VISIBLE);
           }else{
               devceListViewHolder.deviceListImageOffine.setVisibility(View.GONE);
           }
           devceListViewHolder.deviceName.setText(fourDeviceInfo.device.getAlias());

           // Three states: checked shows the select mark and the close text at full alpha,
           // unchecked hides both at full alpha, and any other value hides them and dims the row
           // to half alpha.
           if(fourDeviceInfo.deviceCheck== DeviceCheck.DEVICE_CHECKED){
               //插播设备

               viewVisible(devceListViewHolder,true,View.VISIBLE);
           }else if(fourDeviceInfo.deviceCheck== DeviceCheck.DEVICE_UNCHECK){
               //未插播
                viewVisible(devceListViewHolder,false,View.GONE);
           }else{
               //插播中，不可点
               devceListViewHolder.deviceListImageSelect.setVisibility(View.INVISIBLE);
               devceListViewHolder.closeDeviceVideo.setVisibility(View.GONE);
               devceListViewHolder.deviceListLayout.setAlpha(0.5f);
           }


        //关闭设备视频
        devceListViewHolder.closeDeviceVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and the device id are those captured when this row was bound.
                onCloseDeviceVideoItemClickListener.onItemClick(v, position, fourDeviceInfo.device.getDeviceId());

            }
        });
        //点击图片插播
        devceListViewHolder.deviceListImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only unchecked devices pass the tap on; in the checked or dimmed states a tap on
                // the image does nothing.
                if(fourDeviceInfo.deviceCheck== DeviceCheck.DEVICE_UNCHECK) {
                    onDeviceListLayoutItemClickListener.onItemClick(v, position, fourDeviceInfo);
                }
            }
        });


    }

    /**
     * isVisible picks VISIBLE or INVISIBLE for the select mark, so the mark keeps its space when
     * hidden, while visiable is applied to the close text as given. Alpha is reset to 1 because a
     * recycled row may still be dimmed from the third state.
     */
    private void viewVisible(DevceListViewHolder devceListViewHolder,boolean isVisible,int visiable) {
        devceListViewHolder.deviceListImageSelect.setVisibility(isVisible?View.VISIBLE:View.INVISIBLE);
        devceListViewHolder.closeDeviceVideo.setVisibility(visiable);
        devceListViewHolder.deviceListLayout.setAlpha(1f);
    }

    @Override
    public int getItemCount() {
        // The list starts null, so setDataSet must run before RecyclerView asks for the count.
        return fourDeviceInfos.size();
    }

    public static class DevceListViewHolder extends RecyclerView.ViewHolder{
         @BindView(R2.id.device_list_layout)
         RelativeLayout deviceListLayout;
         @BindView(R2.id.device_body)
         RelativeLayout deviceBody;
         @BindView(R2.id.device_list_image)
         ImageView deviceListImage;
         @BindView(R2.id.device_list_image_offine)
         ImageView deviceListImageOffine;
         @BindView(R2.id.device_list_image_select)
         ImageView deviceListImageSelect;
         @BindView(R2.id.close_device_video)
         TextView closeDeviceVideo;
         @BindView(R2.id.device_name)
         TextView deviceName;

       public DevceListViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated holder binding; the returned
            // unbinder is not kept.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnDeviceListLayoutItemClickListener{
        void onItemClick(View view, int pos, FourDeviceInfo fourDeviceInfo);
    }

    public void setOnDeviceListLayoutItemClickListener(OnDeviceListLayoutItemClickListener onDeviceListLayoutItemClickListener) {
        this.onDeviceListLayoutItemClickListener = onDeviceListLayoutItemClickListener;
    }
    public interface OnCloseDeviceVideoItemClickListener{
        void onItemClick(View view, int pos, String device_id);
    }

    public void setOnCloseDeviceVideoItemClickListener(OnCloseDeviceVideoItemClickListener onCloseDeviceVideoItemClickListener) {
        this.onCloseDeviceVideoItemClickListener = onCloseDeviceVideoItemClickListener;
    }
}
