/*
 * Builds and displays a horizontal list of alarm-message filter tags. The static builders assemble
 * AlarmMsgTag lists from device and product feature checks, and each list starts with the all and
 * motion tags. filterResourceIds trims a typed resource array using the same call, face and flavor
 * checks. An adapter instance copies a list in through setTags and binds each tag to a row. On a
 * click it updates selectedTag, rebinds the old and new rows and reports the new index to
 * ItemClickListener. Row highlighting instead compares each tag's msgType with pushMsgType, which
 * only setCurrentPushMsgType changes.
 */
package com.garviza.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.bean.AlarmMsgTag;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AlarmMsgAdapter extends RecyclerView.Adapter<AlarmMsgAdapter.ViewHolder> {
    public static final String TAG = "AlarmMsgAdapter";
    public static final int MODE_ALTERNATE = 1;
    public static final int MODE_DEFAULT = 0;
    /**
     * Icons in the same order as LABEL_RES_IDS without its leading all entry: the call icon is at
     * index 3 and the face icons are at 5 and 6.
     */
    public static int[] ICON_RES_IDS = new int[]{
            R.drawable.ic_huamianbianhua24x24, //huamianbianhua
            R.drawable.ic_yourenyidong24x24,
            R.drawable.ic_yingerkunao24x24,//yingerkunao
            R.drawable.ic_dianhua24x24,//dianhuazhaohu
            R.drawable.ic_shengyin24x24,//shengyin
            R.drawable.ic_biaojirenliuan24x24,//biaojirenliuan
            R.drawable.ic_moshengrenlian24x24,//moshengrenlian
            R.drawable.icon_hlink};//Huawei only Hlink

    /**
     * Labels start with the all entry, so label index i+1 pairs with icon index i.
     */
    public static int[] LABEL_RES_IDS = new int[]{R.string.message_filtrate_tag_all,
            R.string.guard_view_change,
            R.string.human_move_switch,
            R.string.babycry,
            R.string.warn_message_call,
            R.string.sound_detect,
            R.string.recognized_face,
            R.string.stranger_face,
            R.string.hlink_record};//Huawei only R.string.hlink_record
    public final Context context;
    public ItemClickListener itemClickListener;
    public List<AlarmMsgTag> tags = new ArrayList<>();
    /**
     * Decides which row is highlighted in onBindViewHolder; it starts as ALL, so a tag of type ALL
     * is highlighted first.
     */
    public PushMsgType pushMsgType = PushMsgType.ALL;
    /**
     * Feeds getSelectedPushType and the index reported on click; a click changes it without
     * touching pushMsgType.
     */
    public AlarmMsgTag selectedTag;
    public View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int selectedPublishTag;
            // onBindViewHolder stores the tag on the row view, so every bound row carries its
            // AlarmMsgTag here.
            AlarmMsgTag newTag = (AlarmMsgTag) v.getTag();
            AlarmMsgTag lastTag = selectedTag;
            setSelectedTag(newTag);
            // Rebinds the previously selected row and then the new one; indexOf finds each by
            // equality within the current tags list.
            notifyItemChanged(tags.indexOf(lastTag));
            selectedPublishTag = tags.indexOf(selectedTag);
            notifyItemChanged(selectedPublishTag);
            if (itemClickListener != null) {
                // Called only after both rows have been notified; a null listener just skips the
                // callback.
                itemClickListener.onItemClicked(selectedPublishTag, newTag);
            }
        }
    };

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        /**
         * Looks up the icon and name views once per inflated row, so binding does not search the
         * row again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.name = (TextView) itemView.findViewById(R.id.name);
        }

        /**
         * Fires the row's click listener, which is tagClickListener once the row has been bound.
         */
        public void performItemClick() {
            this.itemView.performClick();
        }
    }

    public interface ItemClickListener {
        void onItemClicked(int position, AlarmMsgTag alarmMsgTag);
    }

    public AlarmMsgAdapter(Context context) {
        this.context = context;
    }

    /**
     * get(0) cannot fail because buildAlarmTags always adds the all and motion tags, so the all
     * tag becomes selectedTag.
     */
    public static AlarmMsgAdapter createAdapterWithTags(Context context, boolean hasFeatureFaceDetection, boolean useTypeLabel) {
        AlarmMsgAdapter adapter = new AlarmMsgAdapter(context);
        List<AlarmMsgTag> alarmMsgTags = getAlarmTags(hasFeatureFaceDetection, useTypeLabel);
        adapter.setTags(alarmMsgTags);
        adapter.setSelectedTag(alarmMsgTags.get(0));
        return adapter;
    }

    /**
     * Reads the resource ids of the typed array resId and returns them without unsupported
     * entries. Mode 0 treats the entries as string ids and any other mode as drawable ids. For
     * example, a nine-entry array with no call feature and hasFaceDetect false comes back with
     * eight ids, the call entry removed.
     */
    public static int[] filterResourceIds(Context context, int resId, int mode, boolean hasFaceDetect) {
        int removeId;
        TypedArray typedArray = context.getResources().obtainTypedArray(resId);
        List<Integer> idList = new LinkedList<>();
        for (int i = 0; i < typedArray.length(); i++) {
            idList.add(typedArray.getResourceId(i, 0));
        }
        int[] resourceArrayIds = new int[typedArray.length()];
        for (int i = 0; i < resourceArrayIds.length; i++) {
            resourceArrayIds[i] = typedArray.getResourceId(i, 0);
        }


        if (!(ProductFeature.get().hasHwCallEnhance() || ProductFeature.get().isSupportVoiceActivatedCall() || ProductFeature.get().hasFeatureGestureCall() || ProductFeature.get().hasFeatureGestureCallForOK())) {
            // Declared as Object so that List.remove(Object) removes by value; an int would call
            // remove(int) and drop whatever entry sits at that index.
            Object removeKey;
            if (mode == 0) {
                removeId = R.string.warn_message_call;
            } else {
                removeId = R.drawable.ic_dianhua24x24;
            }
            removeKey = removeId;
            // Removes only the first matching id and does nothing if the array does not contain
            // it.
            idList.remove(removeKey);
        }
        // The face pair is dropped only when the caller asks for face filtering and the product
        // has no face detection.
        if (hasFaceDetect && !ProductFeature.get().hasFaceDetection()) {
            Object removeKey;
            if (mode == 0) {
                removeId = R.string.recognized_face;
            } else {
                removeId = R.drawable.ic_biaojirenliuan24x24;
            }
            removeKey = removeId;
            idList.remove(removeKey);
            if (mode == 0) {
                removeId = R.string.stranger_face;
            } else {
                removeId = R.drawable.ic_moshengrenlian24x24;
            }
            removeKey = removeId;
            idList.remove(removeKey);
        }
        // Drops the hlink_record entry for any flavor other than the one DataApplication checks,
        // again only when hasFaceDetect is true.
        if (hasFaceDetect && !DataApplication.isFlavorHuaWei()) {
            Object removeKey;
            if (mode == 0) {
                removeId = R.string.hlink_record;
            } else {
                removeId = R.drawable.icon_hlink;
            }
            removeKey = removeId;
            idList.remove(removeKey);
        }
        int[] toUseInts = new int[idList.size()];
        for (int i = 0; i < idList.size(); i++) {
            toUseInts[i] = idList.get(i);
        }

        // Recycled only after all reads, since a TypedArray must not be used once it has been
        // recycled.
        typedArray.recycle();
        return toUseInts;
    }

    /**
     * The first argument is passed on as hideMoreAlarmTags, so true leaves out the face tags and
     * the hlink_record tag. The empty device id makes buildAlarmTags use the device from
     * ProductFeature.
     */
    public static List<AlarmMsgTag> getAlarmTags(boolean showExtendsAlarmTag, boolean usePushMsgType) {
        return buildAlarmTags(showExtendsAlarmTag, usePushMsgType, "");
    }

    public static List<AlarmMsgTag> getDefaultAlarmTags(boolean hideMoreAlarmTags) {
        return getAlarmTags(hideMoreAlarmTags, false);
    }

    /**
     * Adds tags in a fixed order: all, motion, human, sound, cry, pet, boundary, the face pair,
     * call, hlink_record, vgregion and car, each optional tag only when its check passes. For
     * example, a device that supports only human detection, on a product with none of the product
     * features, gives ALL, MOTION, HUMAN_DETECTG and SOUND.
     */
    public static List<AlarmMsgTag> buildAlarmTags(boolean hideMoreAlarmTags, boolean usePushMsgType, String deviceId) {
        List<AlarmMsgTag> tags2 = new ArrayList<>();
        int i;
        if (usePushMsgType) {
            // Picks the label of the all tag when push message types are shown; the tag's type is
            // ALL either way.
            i = R.string.message_filtrate_tag_all_type;
        } else {
            i = R.string.message_filtrate_tag_all;
        }
        tags2.add(new AlarmMsgTag(i, R.drawable.ic_all_alarm, PushMsgType.ALL));
        tags2.add(new AlarmMsgTag(R.string.guard_view_change, R.drawable.ic_huamianbianhua24x24, PushMsgType.MOTION));
        Device device;
        // An empty id uses the product's current device; any other id is looked up in DeviceCache,
        // and the result may be null.
        if (TextUtils.isEmpty(deviceId)) {
            device = ProductFeature.get().getDevice();
        } else {
            device = DeviceCache.getInstance().getDevice(deviceId);
        }
        // A null device skips every device-feature tag, while the product-level tags below still
        // apply.
        if (device != null && device.isSupportFeature(Feature.SUPPORT_DETECTION_HUMAN)) {
            tags2.add(new AlarmMsgTag(R.string.human_move_switch, R.drawable.ic_yourenyidong24x24, PushMsgType.HUMAN_DETECTG));
        }
        tags2.add(new AlarmMsgTag(R.string.sound_detect, R.drawable.ic_shengyin24x24, PushMsgType.SOUND));
        if (device != null && device.isSupportFeature(Feature.SUPPORT_DETECTION_CRY)) {
            tags2.add(new AlarmMsgTag(R.string.babycry, R.drawable.ic_yingerkunao24x24, PushMsgType.VOICEDET_BABYCRY));
        }
        if (ProductFeature.get().isSupportPetDetection()){
            tags2.add(new AlarmMsgTag(R.string.house_guard_pet_appears, R.drawable.ic_pet_detect24x24, PushMsgType.PET_DETECT));
        }

        if(ProductFeature.get().hasBoundaryAlarm()){
            tags2.add(new AlarmMsgTag(R.string.boundary_alert, R.drawable.ic_boundary_alarm, PushMsgType.BOUNDARY_DETECT));
        }

        if (!hideMoreAlarmTags && ProductFeature.get().hasFaceDetection()) {
            tags2.add(new AlarmMsgTag(R.string.recognized_face, R.drawable.ic_biaojirenliuan24x24, PushMsgType.FACE_DETECT));
            tags2.add(new AlarmMsgTag(R.string.stranger_face, R.drawable.ic_moshengrenlian24x24, PushMsgType.STRANGER_DETECT));
        }
        if (ProductFeature.get().hasHwCallEnhance() || ProductFeature.get().isSupportVoiceActivatedCall() || ProductFeature.get().hasFeatureGestureCall() || ProductFeature.get().hasFeatureGestureCallForOK()) {
            tags2.add(new AlarmMsgTag(R.string.warn_message_call, R.drawable.ic_dianhua24x24, PushMsgType.CALL));
        }
        if (!hideMoreAlarmTags && DataApplication.isFlavorHuaWei()) {
            tags2.add(new AlarmMsgTag(R.string.hlink_record, R.drawable.icon_hlink, PushMsgType.HILINK_PUSH_MSG));
        }
        if (ProductFeature.get().hasVgregionDetect()) {
            tags2.add(new AlarmMsgTag(R.string.warn_message_vgregion_detect, R.drawable.ic_vgregion_detect24, PushMsgType.VGREGION_DETECT_IN));
        }
        if (device != null && device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_CAR_DETECT)) {
            tags2.add(new AlarmMsgTag(R.string.house_guard_car_detect, R.drawable.ic_car_detection, PushMsgType.CAR_DETECT));
        }
        return tags2;
    }

    /**
     * Works like buildAlarmTags, but the pet, boundary, vgregion, audio-control photo and car tags
     * come from the device's own features, with no hide flag and no flavor tag. productFeature is
     * dereferenced, so it must not be null, while device may be.
     */
    public static List<AlarmMsgTag> buildAlarmTagsForDevice(Device device, ProductFeature productFeature) {
        List<AlarmMsgTag> tags2 = new ArrayList<>();

        tags2.add(new AlarmMsgTag(R.string.message_filtrate_tag_all, R.drawable.ic_all_alarm, PushMsgType.ALL));
        tags2.add(new AlarmMsgTag(R.string.guard_view_change, R.drawable.ic_huamianbianhua24x24, PushMsgType.MOTION));

        if (device != null && device.isSupportFeature(Feature.SUPPORT_DETECTION_HUMAN)) {
            tags2.add(new AlarmMsgTag(R.string.human_move_switch, R.drawable.ic_yourenyidong24x24, PushMsgType.HUMAN_DETECTG));
        }
        tags2.add(new AlarmMsgTag(R.string.sound_detect, R.drawable.ic_shengyin24x24, PushMsgType.SOUND));
        if (device != null && device.isSupportFeature(Feature.SUPPORT_DETECTION_CRY)) {
            tags2.add(new AlarmMsgTag(R.string.babycry, R.drawable.ic_yingerkunao24x24, PushMsgType.VOICEDET_BABYCRY));
        }

        if (device != null && device.isSupportFeature(Feature.SUPPORT_PET_DETECT)) {
            tags2.add(new AlarmMsgTag(R.string.house_guard_pet_appears, R.drawable.ic_pet_detect24x24, PushMsgType.PET_DETECT));
        }

        if (device != null && device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_BOUNDARY_ALARM)) {
            tags2.add(new AlarmMsgTag(R.string.boundary_alert, R.drawable.ic_boundary_alarm, PushMsgType.BOUNDARY_DETECT));
        }

        if (productFeature.hasFaceDetection()) {
            tags2.add(new AlarmMsgTag(R.string.recognized_face, R.drawable.ic_biaojirenliuan24x24, PushMsgType.FACE_DETECT));
            tags2.add(new AlarmMsgTag(R.string.stranger_face, R.drawable.ic_moshengrenlian24x24, PushMsgType.STRANGER_DETECT));
        }
        if (productFeature.hasHwCallEnhance() || productFeature.isSupportVoiceActivatedCall() || productFeature.hasFeatureGestureCall() || productFeature.hasFeatureGestureCallForOK()) {
            tags2.add(new AlarmMsgTag(R.string.warn_message_call, R.drawable.ic_dianhua24x24, PushMsgType.CALL));
        }
        if (device != null && device.isSupportFeature(Feature.HAVE_VGREGION_DETECT)) {
            tags2.add(new AlarmMsgTag(R.string.warn_message_vgregion_detect, R.drawable.ic_vgregion_detect24, PushMsgType.VGREGION_DETECT_IN));
        }
        if (device != null && device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_AUDIO_CTRL_TAKE_PHOTO)) {
            tags2.add(new AlarmMsgTag(R.string.text_audio_ctrl_take_photo, R.drawable.ic_voice_take_photo_alarm, PushMsgType.AUDIO_CTRL_TAKE_PHOTO));
        }
        if (device != null && device.isSupportFeature(Feature.DANA_VIDEO_HAVE_SUPPORT_CAR_DETECT)) {
            tags2.add(new AlarmMsgTag(R.string.house_guard_car_detect, R.drawable.ic_car_detection, PushMsgType.CAR_DETECT));
        }

        return tags2;
    }


    public static AlarmMsgAdapter createAdapter(Context context, boolean isSupportAlarmFilter) {
        return createAdapterWithTags(context, isSupportAlarmFilter, false);
    }

    @Override
    public int getItemCount() {
        return this.tags.size();
    }

    public AlarmMsgTag getSelectedTag() {
        return this.selectedTag;
    }

    public PushMsgType getSelectedPushType() {
        // Falls back to ALL when no tag has been selected yet.
        return this.selectedTag == null ? PushMsgType.ALL : this.selectedTag.getPushType();
    }

    public List<AlarmMsgTag> getTags() {
        return this.tags;
    }

    /**
     * Returns 0 when no recognized-face tag exists, which is also the all tag's index, so a caller
     * cannot tell the two cases apart.
     */
    public int getRecognizedFaceIndex() {
        int position = 0;
        for (int i = 0; i < this.tags.size(); i++) {
            if (this.tags.get(i).text == R.string.recognized_face) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlarmMsgTag alarmMsgTag = this.tags.get(position);
        // The row carries its tag so the shared tagClickListener can tell which tag was tapped.
        holder.itemView.setTag(alarmMsgTag);
        holder.itemView.setOnClickListener(this.tagClickListener);
        holder.name.setText(alarmMsgTag.text);
        // A zero drawable id hides the icon and clears it, so a recycled row does not keep the
        // previous tag's image.
        if (alarmMsgTag.leftDrawable != 0) {
            holder.icon.setImageResource(alarmMsgTag.leftDrawable);
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.icon.setImageDrawable(null);
        }
        // The highlight follows pushMsgType, not selectedTag.
        holder.itemView.setSelected(alarmMsgTag.msgType == this.pushMsgType);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(this.context).inflate(R.layout.li_alert_msg_tag, parent, false);
        if ("EN-US".equals(LanguageUtil.getSystemLanguage(this.context))) {
            // -2 is WRAP_CONTENT, so rows size to the English label instead of the width given in
            // the layout.
            item.getLayoutParams().width = -2;
        }
        return new ViewHolder(item);
    }

    /**
     * Moves selectedTag to the first tag and rebinds the old row and row 0; pushMsgType is not
     * changed here.
     */
    public void selectFirstTag() {
        if (this.tags != null && this.tags.size() > 0) {
            AlarmMsgTag lastTag = this.selectedTag;
            this.selectedTag = this.tags.get(0);
            notifyItemChanged(this.tags.indexOf(lastTag));
            notifyItemChanged(0);
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void setCurrentPushMsgType(PushMsgType alarmMsgTag) {
        Log.e(TAG, "setCurrentPushMsgType: alarmMsgTag = <" + alarmMsgTag + ">");
        this.pushMsgType = alarmMsgTag;
        Iterator<AlarmMsgTag> it = this.tags.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            AlarmMsgTag tag = it.next();
            if (tag.msgType == alarmMsgTag) {
                setSelectedTag(tag);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickedListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void setSelectedTag(AlarmMsgTag alarmMsgTag) {
        this.selectedTag = alarmMsgTag;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to tags2 do not
     * reach the adapter, then rebinds everything. selectedTag is not reset here, and
     * createAdapterWithTags sets it right after.
     */
    public void setTags(List<AlarmMsgTag> tags2) {
        this.tags.clear();
        this.tags.addAll(tags2);
        notifyDataSetChanged();
    }


}
