/*
 * Shows and edits alarm sensitivity levels for motion, person and pet detection on each camera
 * channel of a device. onCreate picks one or two channels from ProductFeature and builds one
 * inflated channel layout per channel. onResume then marks every item as loading and fetches each
 * channel's alarm settings through the presenter, caching each response in resultMap by channel
 * number. Tapping an item opens one shared radio dialog preset to the cached level; confirming
 * sends the new level and, on success, updates the item text and the cache. channelViewList is
 * indexed by channel minus one, so addChannelViews must run before any load.
 */
package com.garviza.video.plugin.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.garviza.common.dialog.RadioSettingDialog
import com.garviza.libIPCdouble.databinding.ActivityDoubleSetVideoDetectionBinding
import com.garviza.libIPCdouble.databinding.LayoutChannelSetVideoDetectionBinding
import com.garviza.video.web.AiDescriptionH5Activity
import com.velravik.sdk.device.constant.AlarmLevel
import com.velravik.sdk.device.service.response.GetAlarmResponse
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseDeviceActivity
import presenter.VgregionDetectContract
import presenter.VgregionDetectPresenter

class SetVideoDetectActivity : BaseDeviceActivity() {

    companion object {
        /**
         * Maps a level to its label resource; null or any level not listed falls back to the
         * "close" label.
         */
        fun getAlarmLevelString(alarmLevel: AlarmLevel?): Int =
            when (alarmLevel) {
                AlarmLevel.Low -> R.string.alarm_level_low
                AlarmLevel.Medium -> R.string.alarm_level_medium
                AlarmLevel.High -> R.string.alarm_level_high
                AlarmLevel.Close -> R.string.alarm_level_close
                else -> R.string.alarm_level_close
            }

        /**
         * Returns a title and tip resource pair for a detection tag. Tag 3, which the person item
         * uses, has no branch and falls to else, so it gets the human-move title. Only the title
         * is read in this class.
         */
        fun getDialogStr(type: Int): Pair<Int, Int> {
            return when (type) {
                0 -> {
                    R.string.guard_view_change to R.string.motion_level_tip
                }

                1 -> {
                    R.string.sound_detect to R.string.sound_level_tip
                }

                4 -> {
                    R.string.babycry to R.string.motion_level_tip
                }

                5 -> {
                    R.string.house_guard_pet_detect to R.string.motion_level_tip
                }

                else -> {
                    R.string.house_guard_human_move to R.string.motion_level_tip
                }
            }
        }

        /**
         * Puts the device id under the "device_id" extra before launching.
         */
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, SetVideoDetectActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    private var isDoubleDev = false
    /**
     * Channel count, 1 or 2, set in onCreate; addChannelViews and onResume both loop over
     * 1..times.
     */
    private var times = 1
    /**
     * One binding per channel, in channel order, so channel n sits at index n - 1.
     */
    private val channelViewList: MutableList<LayoutChannelSetVideoDetectionBinding> = ArrayList()
    /**
     * Latest alarm response per channel, filled by loadData and by successful level changes, and
     * read to preselect the dialog.
     */
    private val resultMap = HashMap<Int, GetAlarmResponse>()
    private lateinit var binding: ActivityDoubleSetVideoDetectionBinding
    private lateinit var mSecurityPresenter: VgregionDetectContract
    /**
     * Created on first use and then reused for every item and channel.
     */
    private val detectDialogLazy by lazy {
        createDetectDialog()
    }

    private fun createDetectDialog(): RadioSettingDialog {
        val detectDialog =
            RadioSettingDialog(this)
        return detectDialog
    }

    private fun getDetectDialog() = detectDialogLazy

    /**
     * newType holds the clicked item's channel, and item.tag holds its detection type. Before that
     * channel's response arrives, -1 is passed as the selected position.
     */
    private val itemClickListener = View.OnClickListener {
        val item = it as NormalSettingItem
        var newType = item.channel
        val index = if (resultMap[newType] != null) {
            resultMap[newType]!!.getDetectionLevel(item.tag as Int)
        } else {
            -1
        }
        // The dialog is shared, so the level list and ensure flag are set only on its first
        // opening; later openings just change the title to match the tapped item.
        if (!getDetectDialog().hasItems()) {
            val items = arrayListOf(
                getString(R.string.alarm_level_close),
                getString(R.string.alarm_level_low),
                getString(R.string.alarm_level_medium),
                getString(R.string.alarm_level_high)
            )
            getDetectDialog().setNeedEnsure(true)
                .setDialogTitle(getDialogStr(item.tag as Int).first)
                .setTipText(R.string.motion_level_tip_v2)
                .setItems(items)
        } else {
            getDetectDialog().setDialogTitle(getDialogStr(item.tag as Int).first)
        }
        // The listener is replaced on each opening, so onEnsure acts on the item and channel
        // tapped this time.
        getDetectDialog().setSelectedPosition(index).setListener(
            object : RadioSettingDialog.RadioSettingListener {
                override fun onDismiss() {}

                override fun onRadioSelected(s: String?, i: Int) {}

                // index is the chosen position in the close, low, medium and high list above,
                // which is converted with AlarmLevel.getAlarmLevel. On error the loading indicator
                // is cleared and the old status text stays.
                override fun onEnsure(rs: String?, index: Int) {
                    showloading()
                    mSecurityPresenter.setAlarmLevel(
                        getDeviceId(),
                        AlarmLevel.getAlarmLevel(index),
                        item.tag as Int,
                        newType
                    )
                        .subscribe({ response ->
                            cancelLoading()
                            (it as NormalSettingItem).setStatusText(
                                getAlarmLevelString(
                                    AlarmLevel.getAlarmLevel(
                                        index
                                    )
                                )
                            )
                            // Storing the returned response means the next opening preselects the
                            // level that was just set.
                            resultMap[newType] = response
                        }, { _ ->
                            cancelLoading()
                        })
                }
            }

        )
        getDetectDialog().show()

    }

    /**
     * The help view's tag picks the web page module; tag 0, and any tag other than 3 and 5, open
     * "picturechange".
     */
    private val guideClickListener = View.OnClickListener { view: View ->
        val module = when (view.tag as Int) {
            5 -> {
                "petdetection"
            }

            3 -> {
                "personmove"
            }

            else -> {
                "picturechange"
            }
        }
        AiDescriptionH5Activity.startActivity(this, module)
    }

    // Item tags: 0 = motion detection, 3 = person detection, 5 = pet detection
    private fun addChannelViews() {
        // For each channel, the three items get the channel number, the shared click listener and
        // their detection tag. Each help view gets the same tag, because guideClickListener reads
        // the tag of the view that was clicked.
        for (i in 1..times) {
            val inflater = LayoutChannelSetVideoDetectionBinding.inflate(
                LayoutInflater.from(
                    this@SetVideoDetectActivity
                )
            )
            inflater.itemPersonDetection.setChannel(i)
            inflater.itemPersonDetection.setOnClickListener(itemClickListener)
            inflater.itemPersonDetection.tag = 3
            inflater.itemPersonDetection.guideHelpView.tag = 3
            inflater.itemPersonDetection.setGuideHelp(guideClickListener)

            inflater.itemMotionDetection.setChannel(i)
            inflater.itemMotionDetection.setOnClickListener(itemClickListener)
            inflater.itemMotionDetection.tag = 0
            inflater.itemMotionDetection.guideHelpView.tag = 0
            inflater.itemMotionDetection.setGuideHelp(guideClickListener)

            inflater.itemPetDetection.setChannel(i)
            inflater.itemPetDetection.setOnClickListener(itemClickListener)
            inflater.itemPetDetection.tag = 5
            inflater.itemPetDetection.guideHelpView.tag = 5
            inflater.itemPetDetection.setGuideHelp(guideClickListener)

            // The label is the camera text with the channel number appended, for example the
            // cam_text string followed by 2 for the second channel.
            inflater.tvCameraName.text = getString(R.string.cam_text) + i
            channelViewList.add(inflater)
            // Views are added in the same order as channelViewList, so screen order matches list
            // index.
            binding.llChannelContainer.addView(inflater.root)
        }
    }

    /**
     * binding must be assigned before addChannelViews, which adds rows into llChannelContainer.
     */
    fun initView() {
        binding = ActivityDoubleSetVideoDetectionBinding.inflate(
            LayoutInflater.from(
                this@SetVideoDetectActivity
            )
        )
        setNeedUpdateWidthView(binding.llChannelContainer)
        setContentView(binding.root)
        binding.titleBar.tvTitle.setText(R.string.video_detection)
        binding.titleBar.imgBack.setOnClickListener {
            finish()
        }
        addChannelViews()
    }


    /**
     * type is a 1-based channel number. On success the cache and all three labels are set; on
     * failure all three items of that channel are marked FAILED.
     */
    private fun loadData(type: Int) {
        mSecurityPresenter.getAlarm(getDeviceId(), type)
            .subscribe({ response ->
                resultMap[type] = response
                Log.i(TAG, "loadData $type success")
                channelViewList[type - 1].itemPetDetection.setStatusText(getAlarmLevelString(response.pet_detection))
                channelViewList[type - 1].itemPersonDetection.setStatusText(
                    getAlarmLevelString(
                        response.person_detection
                    )
                )
                channelViewList[type - 1].itemMotionDetection.setStatusText(
                    getAlarmLevelString(
                        response.motion_detection
                    )
                )
            }, { e ->
                Log.e(TAG, "loadData", e)
                channelViewList[type - 1].itemPetDetection.state = NormalSettingItem.State.FAILED
                channelViewList[type - 1].itemPersonDetection.state = NormalSettingItem.State.FAILED
                channelViewList[type - 1].itemMotionDetection.state = NormalSettingItem.State.FAILED
            })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // times must be known before initView, because addChannelViews builds one row per channel.
        isDoubleDev = ProductFeature.get().isDoubleDev
        times = if (isDoubleDev) 2 else 1
        mSecurityPresenter = VgregionDetectPresenter()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so levels are fetched again, for example after returning from the
        // help page.
        for (i in 1..times) {
            channelViewList[i - 1].itemPetDetection.state = NormalSettingItem.State.LOADING
            channelViewList[i - 1].itemPersonDetection.state = NormalSettingItem.State.LOADING
            channelViewList[i - 1].itemMotionDetection.state = NormalSettingItem.State.LOADING
            loadData(i)
        }

    }
}
