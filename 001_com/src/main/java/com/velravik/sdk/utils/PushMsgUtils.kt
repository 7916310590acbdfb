/*
 * Collapses runs of overlapping push messages into single messages that carry several types, and
 * builds a localized title from a message's types. mergePushMsgByChannel splits the input by
 * channel and runs mergePushMsgType on each part. That pass seeds each message's types and id
 * list, folds mergeable messages into the next one, and finishes each emitted group with
 * filterMsgType, which drops MOTION when a more specific detection type is present. Both the
 * merging and the title building change the messages' types collections in place.
 */
package com.velravik.sdk.utils

import android.content.Context
import com.garviza.foundation.logger.Log
import com.velravik.sdk.R
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.IPushMsgMerge
import com.velravik.sdk.platform.entity.v3.PushMsg
import java.text.SimpleDateFormat
import java.util.Date

object PushMsgUtils {

    const val tag = "PushMsgUtils"

    /**
     * Types listed here always stay as separate messages; SOUND and baby-cry are kept apart only
     * when isMergeVoice is false.
     */
    private fun <T: IPushMsgMerge>checkNotMergeType(msg: T, isMergeVoice: Boolean): Boolean {
        return (msg.type == PushMsgType.FACE_DETECT || msg.type == PushMsgType.CALL
                || msg.type == PushMsgType.HILINK_PUSH_MSG || msg.type == PushMsgType.VGREGION_DETECT_IN
                || msg.type == PushMsgType.VGREGION_DETECT_OUT || msg.type == PushMsgType.AUDIO_CTRL_TAKE_PHOTO
                || msg.type == PushMsgType.RANGE_ALARM
                || (!isMergeVoice && (msg.type == PushMsgType.SOUND || msg.type == PushMsgType.VOICEDET_BABYCRY)))
    }

    /**
     * Each MOTION check runs on the set left by the one before it, so MOTION is removed once any
     * of the four specific types is present. A group left with one type takes that type as its
     * own; types is not empty here because mergePushMsgType adds each message's own type first.
     */
    private fun <T : IPushMsgMerge> filterMsgType(msg: T): T {
        if (msg.types.contains(PushMsgType.MOTION) && msg.types.contains(PushMsgType.HUMAN_DETECTG)) {
            msg.types.remove(PushMsgType.MOTION)
        }
        if (msg.types.contains(PushMsgType.MOTION) && msg.types.contains(PushMsgType.PET_DETECT)) {
            msg.types.remove(PushMsgType.MOTION)
        }
        if (msg.types.contains(PushMsgType.MOTION) && msg.types.contains(PushMsgType.CAR_DETECT)) {
            msg.types.remove(PushMsgType.MOTION)
        }
        if (msg.types.contains(PushMsgType.MOTION) && msg.types.contains(PushMsgType.BOUNDARY_DETECT)) {
            msg.types.remove(PushMsgType.MOTION)
        }
        if (msg.types.size > 1) {
            msg.setIsMerged(true)
        } else {
            msg.refreshMsgType(msg.types.iterator().next())
        }
        return msg
    }

    /**
     * Formats epoch milliseconds using the default time zone and locale, with a new formatter
     * built on each call.
     */
    fun getDateTime(datetime: Long): String? {
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return timeFormat.format(Date(datetime))
    }

    /**
     * Applies the same MOTION pruning as filterMsgType, but to the message's own types, so calling
     * this changes the message. Names are joined with an ideographic comma; a type with no mapped
     * name adds an empty string, which can leave two separators next to each other.
     */
    fun getMsgTitleByTypes(pushMsg: IPushMsgMerge, context: Context): String {
        val types = pushMsg.types
        val builder = StringBuilder()
        if (types.contains(PushMsgType.MOTION) && types.contains(PushMsgType.HUMAN_DETECTG)) {
            types.remove(PushMsgType.MOTION)
            Log.i(tag, "getMsgTitleByTypes remove motion from human ${types.size}")
        }
        if (types.contains(PushMsgType.MOTION) && types.contains(PushMsgType.PET_DETECT)) {
            types.remove(PushMsgType.MOTION)
            Log.i(tag, "getMsgTitleByTypes remove motion from pet ${types.size}")
        }
        if (types.contains(PushMsgType.MOTION) && types.contains(PushMsgType.CAR_DETECT)) {
            types.remove(PushMsgType.MOTION)
            Log.i(tag, "getMsgTitleByTypes remove motion from pet ${types.size}")
        }
        if (types.contains(PushMsgType.MOTION) && types.contains(PushMsgType.BOUNDARY_DETECT)) {
            types.remove(PushMsgType.MOTION)
            Log.i(tag, "getMsgTitleByTypes remove motion from pet ${types.size}")
        }
        // first only records whether a name has been written yet, so the separator goes before
        // every name except the first.
        var first: PushMsgType? = null
        types.forEach { type ->
            when {
                first == null -> builder.append(pushMsgTypeToString(type, context)).also {
                    first = type
                }
                else -> builder.append("、").append(pushMsgTypeToString(type, context))
            }
        }
        return builder.toString()
    }

    /**
     * Messages on channels other than 1 and 2 are dropped. Voice types are never merged here
     * because isMergeVoice is passed as false.
     */
    fun <T : IPushMsgMerge> mergePushMsgByChannel(messages: List<T>): ArrayList<T> {
        val msgs1 = messages.filter {
            it.channel == 1
        }
        val msgs2 = messages.filter {
            it.channel == 2
        }
        val msgList1 = mergePushMsgType(false, msgs1.toMutableList())
        val msgList2 = mergePushMsgType(false, msgs2.toMutableList())
        val originalMsgList = ArrayList<T>()
        originalMsgList.addAll(msgList1)
        originalMsgList.addAll(msgList2)
        // Groups from both channels are interleaved by ascending startTime; the sort is stable, so
        // on equal starts channel 1 groups stay first.
        if (originalMsgList.size > 1) {
            originalMsgList.sortWith(object : Comparator<T> {
                override fun compare(o1: T, o2: T): Int = compareValues(o1.startTime, o2.startTime)
            })
        }
        return originalMsgList
    }

    /**
     * last holds the pending mergeable group. Non-mergeable messages are emitted at once, so they
     * can appear before a group that came earlier in the input.
     */
    fun <T : IPushMsgMerge> mergePushMsgType(isMergeVoice: Boolean, messages: List<T>): ArrayList<T> {
        val originalMsgList = ArrayList<T>()
        var last: T? = null
        messages.forEach { msg->
            msg.types.add(msg.type)
            // Seeds each message with its own type and id, so the unions below carry every merged
            // member.
            msg.mergeMsgIds.add(msg.takeMsgId())
            if (msg is PushMsg) {
                // Playback state is reset on every PushMsg passed through.
                msg.isPlaying = false
            }
            if (last == null) {
                if (checkNotMergeType(msg, isMergeVoice)) {
                    originalMsgList.add(msg)
                } else {
                    last = msg
                }
            } else if (checkNotMergeType(msg, isMergeVoice)) {
                originalMsgList.add(msg)
            } else {
                // Example: last spans 1000..8000 and msg spans 1000..4000; 4000+5000 >= 8000, so
                // msg absorbs last. If msg ends at 2000, then 7000 < 8000 and last is emitted. A
                // zero-length msg never absorbs.
                if (msg.startTime <= last!!.startTime
                        && msg.endTime + 5000 >= last!!.endTime && msg.startTime != msg.endTime) {
                    msg.types.addAll(last!!.types)
                    msg.mergeMsgIds.addAll(last!!.mergeMsgIds)
                } else {
                    originalMsgList.add(filterMsgType(last!!))
                }
                // In both branches msg becomes the pending group; after a merge, the old group
                // lives on only through msg's types and ids.
                last = msg
            }
        }

        // Flushes the final pending group, which the loop itself never emits.
        last?.let {
            originalMsgList.add(filterMsgType(it))
        }
        Log.i(tag, " size22 = ${originalMsgList.size}")
        return originalMsgList
    }

    fun pushMsgTypeToString(type: PushMsgType?, context: Context): String? {
        var typeInString = ""
        when (type) {
            PushMsgType.MOTION -> typeInString = context.getString(R.string.view_change_merge_type)
            PushMsgType.HUMAN_DETECTG -> typeInString = context.getString(R.string.human_motion_merge_type)
            PushMsgType.VOICEDET_BABYCRY -> typeInString = context.getString(R.string.baby_cry_merge_type)
            PushMsgType.PET_DETECT -> typeInString = context.getString(R.string.pet_merge_type)
            PushMsgType.SOUND -> typeInString = context.getString(R.string.sound_merge_type)
            PushMsgType.CAR_DETECT -> typeInString = context.getString(R.string.car_detect_type)
            PushMsgType.BOUNDARY_DETECT -> typeInString = context.getString(R.string.boundary_alarm_type)
            else ->{
            }
        }
        return typeInString
    }
}
