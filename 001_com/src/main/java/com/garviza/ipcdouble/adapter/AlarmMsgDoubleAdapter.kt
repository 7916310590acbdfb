/*
 * Shows alarm-message filter tags in a RecyclerView and tracks which push message types the user
 * has picked. The tag list is built once at construction, and the selection lives only in
 * selectedMsgTypes, which both the full and payload bind paths read. Position 0 is the catch-all
 * tag: it shows as selected exactly when no type is picked, so tapping it clears the set and
 * picking any other type deselects it.
 */
package com.garviza.ipcdouble.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garviza.app.DataApplication
import com.garviza.common.bean.AlarmMsgTag
import com.garviza.common.databinding.LiAlertMsgTagBinding
import com.garviza.libIPCdouble.R
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.device.ProductFeature

/**
 * isForDevice and isAllDay are used only to build the tag list and are not kept as properties.
 */
class AlarmMsgDoubleAdapter(val context: Context,isForDevice: Boolean,isAllDay: Boolean) :
    RecyclerView.Adapter<AlarmMsgDoubleAdapter.ViewHolder>() {
    class ViewHolder(val binding: LiAlertMsgTagBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Evaluated once during construction, so the tags shown stay fixed for the adapter's lifetime.
     */
    private val alarmTags: MutableList<AlarmMsgTag> = buildTags(isForDevice,isAllDay)
    /**
     * Empty means the catch-all tag is the selection; the click handlers never add PushMsgType.ALL
     * here.
     */
    private val selectedMsgTypes: MutableList<PushMsgType> = mutableListOf()

    companion object {
        fun create(context: Context, isForDevice: Boolean,isAllDay: Boolean = false): AlarmMsgDoubleAdapter =
            AlarmMsgDoubleAdapter(context, isForDevice, isAllDay)
    }


    /**
     * Removes msgType if present, otherwise adds it, then refreshes the tapped row and row 0 with
     * a payload. Row 0 must be refreshed because its state depends on emptiness: with nothing
     * picked, tapping MOTION at position 1 gives [MOTION], selecting row 1 and deselecting row 0;
     * tapping it again empties the list and row 0 is selected again.
     */
    fun toggleMsgType(pushMsgTypes: MutableList<PushMsgType>, msgType: PushMsgType, position: Int) {
        if (pushMsgTypes.contains(msgType)) {
            pushMsgTypes.remove(msgType)
        } else {
            pushMsgTypes.add(msgType)
        }
        notifyItemChanged(position,"update pushMsgType")
        notifyItemChanged(0,"update pushMsgType")
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val alarmMsgTag = alarmTags[position]
        holder.itemView.tag = alarmMsgTag
        holder.binding.name.setText(alarmMsgTag.text)
        // A zero leftDrawable means no icon; the image is cleared as well as hidden so a recycled
        // holder drops the previous row's icon.
        if (alarmMsgTag.leftDrawable != 0) {
            holder.binding.icon.setImageResource(alarmMsgTag.leftDrawable)
            holder.binding.icon.visibility = View.VISIBLE
        } else {
            holder.binding.icon.visibility = View.GONE
            holder.binding.icon.setImageDrawable(null)
        }

        holder.itemView.isSelected = if (position == 0) {
            selectedMsgTypes.isEmpty()
        } else {
            selectedMsgTypes.contains(alarmMsgTag.msgType)
        }

        // Tapping row 0 clears every pick and rebinds all rows by payload; other rows toggle using
        // bindingAdapterPosition, so the refreshed row is where the holder currently sits.
        holder.itemView.setOnClickListener {
            if (position == 0) {
                selectedMsgTypes.clear()
                notifyItemRangeChanged(0, itemCount, "update pushMsgType")
            } else {
                toggleMsgType(selectedMsgTypes, alarmMsgTag.msgType, holder.bindingAdapterPosition)
            }
        }
    }

    /**
     * Any non-empty payload only recomputes isSelected, keeping text, icon and listener from the
     * last full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder,position)
        } else {
            holder.itemView.isSelected = if (position == 0) {
                selectedMsgTypes.isEmpty()
            } else {
                selectedMsgTypes.contains(alarmTags[position].msgType)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.li_alert_msg_tag,
                parent,
                false
            )
        ).apply {
            //适配英文
            if ("EN-US" == LanguageUtil.getSystemLanguage(context)) {
                // Inflating against parent without attaching gives the root layout params, whose
                // width is then set to WRAP_CONTENT so English tags size to their text.
                binding.root.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
    }

    /**
     * Replaces the whole selection and refreshes every row; an empty list selects only row 0.
     * Duplicates are copied as given, and each toggle removes only one occurrence.
     */
    fun setSelectedMsgTypes(pushMsgTypes: List<PushMsgType>) {
        selectedMsgTypes.clear()
        selectedMsgTypes.addAll(pushMsgTypes)
        notifyItemRangeChanged(0, itemCount, "update pushMsgType")
    }

    /**
     * Returns a copy, so callers cannot change the selection through it; empty means the catch-all
     * tag.
     */
    fun getSelectedMsgTypes(): List<PushMsgType> {
        return selectedMsgTypes.toList()
    }

    override fun getItemCount(): Int {
        return alarmTags.size
    }

    /**
     * The catch-all tag must stay first, since the bind and click code treat position 0 as it.
     * Five tags are always added; pet, call and region tags depend on product features, while
     * face, stranger and the flavor-specific tag need isForDevice false. For example, isForDevice
     * true with only pet detection supported gives six tags.
     */
    private fun buildTags(isForDevice: Boolean,isAllDay:Boolean): MutableList<AlarmMsgTag> {
        return mutableListOf<AlarmMsgTag>().apply {
            add(
                AlarmMsgTag(
                    if(isAllDay){ R.string.message_filtrate_tag_all_type}else{R.string.message_filtrate_tag_all},
                    R.drawable.ic_all_alarm,
                    PushMsgType.ALL
                )
            )

            add(
                AlarmMsgTag(
                    R.string.guard_view_change,
                    R.drawable.ic_huamianbianhua24x24,
                    PushMsgType.MOTION
                )
            )


            add(
                AlarmMsgTag(
                    R.string.human_move_switch,
                    R.drawable.ic_yourenyidong24x24,
                    PushMsgType.HUMAN_DETECTG
                )
            )
            add(
                AlarmMsgTag(
                    R.string.sound_detect,
                    R.drawable.ic_shengyin24x24,
                    PushMsgType.SOUND
                )
            )
            add(
                AlarmMsgTag(
                    R.string.babycry,
                    R.drawable.ic_yingerkunao24x24,
                    PushMsgType.VOICEDET_BABYCRY
                )
            )

            if (ProductFeature.get().isSupportPetDetection) {
                add(
                    AlarmMsgTag(
                        R.string.house_guard_pet_appears, R.drawable.ic_pet_detect24x24,PushMsgType.PET_DETECT))
            }

            if (!isForDevice) {
                // Face and stranger tags are added together or not at all.
                if (ProductFeature.get().hasFaceDetection()) {

                    add(
                        AlarmMsgTag(
                            R.string.recognized_face,
                            R.drawable.ic_biaojirenliuan24x24,
                            PushMsgType.FACE_DETECT
                        )
                    )
                    add(
                        AlarmMsgTag(
                            R.string.stranger_face,
                            R.drawable.ic_moshengrenlian24x24,
                            PushMsgType.STRANGER_DETECT
                        )
                    )

                }
            }

            if (ProductFeature.get().hasHwCallEnhance() || ProductFeature.get().hasFeatureGestureCallForOK()) {
                add(
                    AlarmMsgTag(
                        R.string.warn_message_call,
                        R.drawable.ic_dianhua24x24,
                        PushMsgType.CALL
                    )
                )

            }
            if (!isForDevice) {
                if(DataApplication.isFlavorHuaWei()) {
                    add(
                        AlarmMsgTag(
                            R.string.hlink_record,
                            R.drawable.icon_hlink,
                            PushMsgType.HILINK_PUSH_MSG
                        )
                    )
                }
            }
            if (ProductFeature.get().hasVgregionDetect()) {
                add(
                    AlarmMsgTag(
                        R.string.warn_message_vgregion_detect,
                        R.drawable.ic_vgregion_detect24,
                        PushMsgType.VGREGION_DETECT_IN
                    )
                )
            }

        }
    }
}
